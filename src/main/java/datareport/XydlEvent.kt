/*
 * Defines the event name "xydl" and its sub-event codes. reportXydlEvent supplies EN, so callers
 * pass only a code.
 */
package datareport

object XydlEvent {
    const val EN = "xydl"

    const val dl_s = "dl_s"

    const val ty_c = "ty_c"

    const val qxtc_c = "qxtc_c"

    const val dlcg = "dlcg"

    const val xy_s = "xy_s"

    const val gsdl_s = "gsdl_s"

    const val ckxy_c = "ckxy_c"

    const val jj_s = "jj_s"

    const val gsdlcg = "gsdlcg"
}
