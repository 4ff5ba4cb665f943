/*
 * Defines the home-video event name "sp" and its sub-event codes. For example,
 * reportHomeVideo(HomeVideo.zq_s) reports en "sp" and subEn "zq_s".
 */
package datareport

object HomeVideo {
    /** 首页视频 */
    const val EN = "sp"

    const val zqall_c = "zqall_c"

    const val zqqdy_succ = "zqqdy_succ"

    const val zqqdy_fail = "zqqdy_fail"

    const val zqwc = "zqwc"

    const val zqwwc_c = "zqwwc_c"

    const val zqwc_c = "zqwc_c"

    const val zqyb_fail = "zqyb_fail"

    const val zqyb_succ = "zqyb_succ"

    const val zq_s = "zq_s"

    const val zqyb_c = "zqyb_c"

    const val sp_s = "sp_s"

}
