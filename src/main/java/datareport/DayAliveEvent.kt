/*
 * Defines the daily-active event name "on" and its four sub-event codes.
 */
package datareport

object DayAliveEvent {
    //活跃
    const val DayAliveEvent_EN="on"
    const val DayAliveEvent_SUBEN_O="o"
    const val DayAliveEvent_SUBEN_A="a"
    const val DayAliveEvent_SUBEN_I="i"
    const val DayAliveEvent_SUBEN_L="l"
}
