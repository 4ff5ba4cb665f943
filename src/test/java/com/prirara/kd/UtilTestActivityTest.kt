package com.prirara.kd

import android.widget.TextView
import com.ys.peaswalk.AppTestBase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The test screen, as the manifest declares it, shows its layout. */
@RunWith(RobolectricTestRunner::class)
class UtilTestActivityTest : AppTestBase() {

    @Test
    fun showsActivityTest() {
        val activity = Robolectric.buildActivity(TestActivity::class.java).setup().get()
        assertEquals("Test", activity.findViewById<TextView>(R.id.tvTest).text.toString())
    }
}
