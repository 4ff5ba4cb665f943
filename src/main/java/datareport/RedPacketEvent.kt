/*
 * Defines five red-packet sub-event code strings for analytics reporting.
 */
package datareport

object RedPacketEvent {
    //红包提现成功
    const val hbtx_succ = "hbtx_succ"
    //红包激励展示
    const val hb_s = "hb_s"
    //红包激励点击
    const val hb_c = "hb_c"
    const val hbjx_c = "hbjx_c"
    const val hblj_c = "hblj_c"
}
