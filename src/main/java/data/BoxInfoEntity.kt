package data

/**
 * 元宝宝箱: claims left today and the countdown (s) to the next one.
 */
data class BoxInfoEntity(
    val can_receive_times: Int,
    var today_received_times: Int,
    val max_coin: Int,
    val cd_time: Long
)
