package utils

import androidx.core.content.edit
import com.ys.peaswalk.AppTestBase
import com.ys.peaswalk.repository.MainRepository
import com.ys.peaswalk.viewmodule.MainViewModel
import com.zm.common.Kue
import configs.Constants
import configs.getSp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** MainRepository's calls against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class UtilRepositoryTest : AppTestBase() {

    @Test
    fun competitorListIsDecodedFromBase64Rc4() {
        assertEquals(mapOf("list" to server.state.competitors), MainRepository.postCompetitor())
        // a key other than the one the code names yields bytes that are no JSON: no list
        server.state.rc4Key = "another key"
        try {
            assertNull(MainRepository.postCompetitor())
        } finally {
            server.state.rc4Key = "RC4_KEY_PLACEHOLDER"
        }
    }

    @Test
    fun pushIdsAndAsyncTimeReachTheServer() {
        getSp(Kue.kue).edit { putString("GETUI_CID", "getui-1"); putString("XM_CID", "xm-1") }
        MainViewModel().initPush() // as SplashFragment starts it
        assertTrue(waitFor { server.state.pushIds[Constants.UDI] == mapOf("getui_cid" to "getui-1", "xm_cid" to "xm-1") })
        assertEquals(30, MainRepository.getAsyTime()!!.widget_time)
    }
}
