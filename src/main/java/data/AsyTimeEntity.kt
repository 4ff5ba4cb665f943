package data

/**
 * 未下发的时间字段默认为 -1
 */
data class AsyTimeEntity(
    val widget_time:Int?=-1,
    val model_time:Int?=-1,
    val lock_interval_time:Int,
    val lock_player:Int,
    val mp3_file:Int,
    val mp3_master_switch:Int,
    val support_one_pixel:Int,
    val unlock_player:Int
) : BaseEntity()
