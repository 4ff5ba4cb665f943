/*
 * Defines two YuanbaoEvent sub-event code strings, yb_s and yb_c.
 */
package datareport

object YuanbaoEvent {
    const val yb_s = "yb_s"
    //元宝弹窗点击
    const val yb_c = "yb_c"
}
