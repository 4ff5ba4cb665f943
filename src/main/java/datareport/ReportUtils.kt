package datareport

object ReportUtils {

    /** "Online" (active) report after a cold start. */
    fun reportOnline() {
        BigDataReportV2Help.reportDayAlive(DayAliveEvent.DayAliveEvent_SUBEN_O, listOf("1"))
    }
}
