/*
 * Defines KingEvent's event name "yk" and the two sub-event codes used with reportKingEvent.
 */
package datareport

object KingEvent {
    // 埋点EN
    const val KingEvent_EN = "yk"
    const val KingEvent_SUBEN_S = "s"
    const val KingEvent_SUBEN_C = "c"
}
