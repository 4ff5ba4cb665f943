package datareport

/**
 * Holds only sub-event names; no EN constant is defined in this object.
 */
object BaoxiangEvent {
    //宝箱领取失败
    const val bxfail = "bxfail"
    //宝箱领取成功
    const val bxsucc = "bxsucc"
    //首页宝箱展示
    const val bx_s = "bx_s"
    //首页宝箱点击
    const val bx_c = "bx_c"
    //宝箱开启展示
    const val bxk_s = "bxk_s"
    //宝箱开启点击
    const val bxk_c = "bxk_c"
}
