/*
 * Serializable feedback message: content, image URL and creation time default to empty strings,
 * and type must always be supplied.
 */
package com.ys.module.mine.model

import java.io.Serializable

data class FeedBackMessageEntity(
        var content: String = "", var img_url: String = "", var created_at: String = "", val type: String
) :
        Serializable
