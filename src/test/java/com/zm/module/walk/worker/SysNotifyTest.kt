/*
 * Checks the system-notification path. SysNotifyWorkerManager.initWorker fetches the notify
 * entries from the test server and schedules a start alarm and an end alarm for each entry whose
 * window is still ahead or open today. Each alarm carries the entry as JSON in the "entity" extra.
 * Tests read the alarms from the shadow AlarmManager, fire their PendingIntents by hand, and
 * inspect the notification under id 2005, its tap intent, and the route left in
 * SysNotifyReceiver.PUSH_DELAY_ROUTER. notify fixes coin, ad_type and h5_url, so the expected
 * route can be written out literally.
 */
package com.zm.module.walk.worker

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import app.SysNotifyReceiver
import com.google.gson.Gson
import com.ys.peaswalk.AppTestBase
import com.zm.module.walk.loginMember
import data.SysNotifyEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.math.abs

/** Alarms for each notify entry, the notifications they show, and the tap that opens the app. */
@RunWith(RobolectricTestRunner::class)
class SysNotifyTest : AppTestBase() {

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Being a getter, this reads a fresh alarm list from the shadow on every access, so it works
     * inside waitFor.
     */
    private val alarms get() = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))

    /**
     * Formats today's date, appends the given time, and parses the result back to epoch
     * milliseconds in the default zone. For example, "23:59:59" gives the last second of today.
     */
    private fun today(time: String) =
        SimpleDateFormat("yyyy-M-d HH:mm:ss").parse(SimpleDateFormat("yyyy-M-d").format(Date()) + " " + time)!!.time

    /**
     * Reads the intent wrapped by the alarm's PendingIntent through its shadow, without sending
     * it.
     */
    private fun ScheduledAlarm.intent() = shadowOf(operation!!).savedIntent

    /**
     * Decodes the "entity" extra back into SysNotifyEntity so tests can compare show_id and
     * background_img.
     */
    private fun ScheduledAlarm.entity() = Gson().fromJson(intent().getStringExtra("entity"), SysNotifyEntity::class.java)

    /**
     * show_id is set equal to id, so one number identifies the entry in alarms and in the route.
     */
    private fun notify(id: Int, start: String, end: String) = mutableMapOf<String, Any>(
        "id" to id, "show_id" to id, "ad_type" to 2, "coin" to 100, "background_img" to "${server.baseUrl()}files/notify.png",
        "h5_url" to "/module_video/index", "show_start_time" to start, "show_end_time" to end)

    @Test
    fun startAlarmShowsRedPacketAndTapOpensMainWithRoute() {
        val user = loginMember(server)
        synchronized(server.state) { server.state.notifies.clear(); server.state.notifies.add(notify(1, "00:00:00", "23:59:59")) }
        // Reset first, so the assertion below sees only the route set by this tap.
        SysNotifyReceiver.PUSH_DELAY_ROUTER = ""
        SysNotifyWorkerManager(app).initWorker()
        // One all-day entry yields exactly two alarms, one start and one end.
        assertTrue(waitFor { alarms.size == 2 })
        // single fails unless exactly one alarm has isStart set.
        val start = alarms.single { it.intent().getBooleanExtra("isStart", false) }

        // Sending the operation does what the alarm would do when it fires.
        start.operation!!.send()
        assertTrue(waitFor { notifications.getNotification(2005) != null })
        val shown = notifications.getNotification(2005)
        assertNotNull(shown.contentView)
        assertTrue(shown.flags and Notification.FLAG_ONGOING_EVENT != 0)

        // the tap reports the read and opens the host activity; the route waits for the main screen
        shown.contentIntent.send()
        assertTrue(waitFor { shadowOf(app).peekNextStartedActivity() != null })
        assertEquals("com.ys.peaswalk.MainActivity", shadowOf(app).nextStartedActivity.component!!.className)
        // The route is h5_url plus a query built from coin 100, ad_type 2, and id and show_id 1,
        // each with an _int suffix.
        assertEquals("/module_video/index?coin_int=100&adtype_int=2&notify_id_int=1&notify_show_id_int=1",
            SysNotifyReceiver.PUSH_DELAY_ROUTER)
        // The server stores the read with the entry id and the logged-in user's id.
        assertTrue(waitFor { synchronized(server.state) { server.state.notifyReads.any { it["id"] == 1 && it["user_id"] == user.id } } })
    }

    @Test
    fun windowThatEndedEarlierTodayGetsNoAlarm() {
        synchronized(server.state) {
            server.state.notifies.clear()
            server.state.notifies.add(notify(21, "00:00:00", "00:00:01"))
            server.state.notifies.add(notify(22, "00:00:00", "23:59:59"))
        }
        SysNotifyWorkerManager(app).initWorker()
        assertTrue(waitFor { alarms.size >= 2 })
        // Idles briefly so that any extra alarm would have appeared before the exact list is
        // compared.
        idle(200)
        // Both alarms belong to entry 22, because entry 21's window closed at 00:00:01.
        assertEquals(listOf(22, 22), alarms.map { it.entity().show_id })
    }

    @Test
    fun unreachableImageStillShowsTheNotification() {
        // The image path is not served, yet the notification must still be posted.
        val entry = notify(31, "00:00:00", "23:59:59").apply { put("background_img", "${server.baseUrl()}files/gone.jpg") }
        synchronized(server.state) { server.state.notifies.clear(); server.state.notifies.add(entry) }
        SysNotifyWorkerManager(app).initWorker()
        assertTrue(waitFor { alarms.size == 2 })
        alarms.single { it.intent().getBooleanExtra("isStart", false) }.operation!!.send()
        assertTrue(waitFor { notifications.getNotification(2005) != null })
    }

    @Test
    fun alarmTimesFollowEachWindowAndEndShowsKeepAlive() {
        synchronized(server.state) {
            server.state.notifies.clear()
            server.state.notifies.add(notify(11, "00:00:00", "23:59:59"))
            server.state.notifies.add(notify(12, "23:59:58", "23:59:59"))
            // The window ends before it starts, so the entry gets no alarm.
            server.state.notifies.add(notify(13, "12:00:00", "11:00:00"))
        }
        // Captured before initWorker, so an entry whose window holds now should start within 10
        // seconds of this value.
        val now = System.currentTimeMillis()
        SysNotifyWorkerManager(app).initWorker()
        assertTrue(waitFor { alarms.size == 4 })
        // Groups the alarms by show_id into a map from isStart to trigger time, so times[11][true]
        // is entry 11's start.
        val times = alarms.groupBy({ it.entity().show_id }, { it.intent().getBooleanExtra("isStart", false) to it.triggerAtMs })
            .mapValues { (_, list) -> list.toMap() }
        // a window holding now starts now; a later one at its start; a window that ends before it starts gets none
        assertTrue(abs(times[11]!![true]!! - now) < 10_000)
        assertEquals(today("23:59:59"), times[11]!![false])
        assertEquals(today("23:59:58"), times[12]!![true])
        assertEquals(today("23:59:59"), times[12]!![false])
        assertEquals(setOf(11, 12), times.keys)

        // the end alarm carries no image: it leaves the keep-alive notification under the same id
        val end = alarms.single { it.entity().show_id == 11 && !it.intent().getBooleanExtra("isStart", true) }
        // The end alarm's entity has an empty background_img, which makes the receiver post the
        // keep-alive notification.
        assertEquals("", end.entity().background_img)
        end.operation!!.send()
        assertTrue(waitFor { notifications.getNotification(2005) != null })
        val keepAlive = notifications.getNotification(2005)
        assertEquals("点我领福利~~~", keepAlive.extras.getString(Notification.EXTRA_TITLE))
        assertTrue(keepAlive.flags and Notification.FLAG_ONGOING_EVENT != 0)
        keepAlive.contentIntent.send()
        assertTrue(waitFor { shadowOf(app).peekNextStartedActivity() != null })
        assertEquals("com.ys.peaswalk.MainActivity", shadowOf(app).nextStartedActivity.component!!.className)
    }
}
