package data

/**
 * 默认词的搜索
 */
data class DefaultSearchEntity(
    val searchDefaultList: ArrayList<String>?

)
