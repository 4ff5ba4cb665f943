/*
 * Holds one chapter's text and fields, including the previous and next chapter references, on top
 * of BaseEntity.
 */
package data

import com.google.gson.annotations.SerializedName

data class ChaptersContent (
				@SerializedName("chapter_id") val chapterId:String,
        val chapter_name:String?,
        var content:String?,
        val one_chapter:Int?,
        val one_novel:Int?,
        val discount:Int? = 0,
        val pre_chapter:String?,
        val next_chapter:String?,
        val is_pay:Int?,
        val category:Int?,
        val url:String?

) : BaseEntity()
