package data

/**
 * Banner实体
 */
data class BannerEntity(
    val created_at: String,
    val id: Int,
    val img: String,
    val link: String,
    val name: String,
    val pos: String
)
