package data

/**
 * A system notification entry; show times are "HH:mm:ss".
 */
data class SysNotifyEntity(
    val id: Int?,
    val show_id: Int?,
    val ad_type: Int?,
    val coin: Int?,
    var background_img: String?,
    val h5_url: String?,
    val show_start_time: String,
    val show_end_time: String
)
