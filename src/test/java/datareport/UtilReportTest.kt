package datareport

import app.MyApplication
import com.android.sdk.report.BaseReportSDK
import com.android.sdk.report.BaseReportSDK.Event
import com.ys.peaswalk.AppTestBase
import com.ys.peaswalk.component.ColdStartReportAction
import helpers.DataReportHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The events the code builds reach the report SDK with their fields. */
@RunWith(RobolectricTestRunner::class)
class UtilReportTest : AppTestBase() {

    private val last get() = BaseReportSDK.events.last()

    @Test
    fun coldStartReportsOnlineOnce() {
        // MainFragment runs this 3 s after its first show while the cold-start state is set
        ColdStartReportAction()
        assertEquals(Event("bhOne", null, DayAliveEvent.DayAliveEvent_SUBEN_O, listOf("1")), last)
        assertFalse(MyApplication.coldStartState)
    }

    @Test
    fun eventsCarryTheirNamesAndValues() {
        // the two-value form always sends both places, nulls included
        BigDataReportV2Help.reportHomeVideo("zqwc")
        assertEquals(Event("event", "sp", "zqwc", listOf(null, null)), last)
        BigDataReportV2Help.reportKingEvent("s", "daily_coin")
        assertEquals(Event("event", KingEvent.KingEvent_EN, "s", listOf("daily_coin", null)), last)
        BigDataReportV2Help.reportOneEvent("pk", "o", "1", "2")
        assertEquals(Event("one", "pk", "o", listOf("1", "2")), last)
        // the H5 page's report (ReportEventHandler): en/en_sub name the event, the rest are key=value
        DataReportHelper.onEvent("", mutableMapOf("en" to "rw", "en_sub" to "hb_c", "id" to 7))
        assertEquals(Event("event", "rw", "hb_c", listOf("id=7")), last)
    }
}
