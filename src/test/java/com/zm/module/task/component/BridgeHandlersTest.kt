/*
 * Tests the JavaScript bridge of the task module's H5 page fragment from the page's side. Each
 * test sends a handler message into the WVJBWebView, then reads the handler's answer, or its call
 * back to the page, from the last script the shadow web view evaluated. Before each test a fresh
 * member is created on the fake backend and stored as the only online user, a BaseActivity is set
 * up, and the page route is pushed. After each test the activity is taken through pause, stop and
 * destroy. FakeCalendarProvider acts as the system calendar, but only the calendar test registers
 * it.
 */
package com.zm.module.task.component

import android.app.Activity
import android.content.ClipboardManager
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.CalendarContract
import android.view.View
import android.webkit.WebChromeClient
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import backend.BackendServer
import com.ys.module.mine.repository.UserDatabaseHelper
import com.ys.peaswalk.AppTestBase
import com.zm.common.BaseActivity
import com.zm.common.Kue
import com.zm.common.router.KueRouter
import com.zm.libSettings.R as SR
import com.zm.module.task.R
import configs.sp
import data.UserInfoEntity
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import utils.RingUtils
import wendu.webviewjavascriptbridge.WVJBWebView

/** The system calendar, as far as CalendarReminderHelper uses it: rows are kept per table. */
class FakeCalendarProvider : ContentProvider() {
    /**
     * Rows are keyed by the URI's last path segment, such as calendars, events or reminders.
     */
    val rows = mutableMapOf<String, MutableList<ContentValues>>()
    override fun onCreate() = true
    /**
     * Projection and selection are ignored. The cursor lists ids 1 to n for the table, or nothing
     * for a table with no rows, so the calendar helper finds a calendar only after one has been
     * inserted.
     */
    override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor =
        MatrixCursor(arrayOf(CalendarContract.Calendars._ID)).apply {
            rows[uri.lastPathSegment]?.indices?.forEach { addRow(arrayOf(it + 1)) }
        }
    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val table = rows.getOrPut(uri.lastPathSegment!!) { mutableListOf() }
        table.add(values!!)
        // The returned id is the row's 1-based position, so the first event gets id 1.
        return ContentUris.withAppendedId(uri, table.size.toLong())
    }
    override fun getType(uri: Uri): String? = null
    /**
     * Update and delete change nothing and report 0 rows.
     */
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
}

/** The page calls each group of bridge handlers through the H5 page fragment, as the app hosts it. */
@RunWith(RobolectricTestRunner::class)
class BridgeHandlersTest : AppTestBase() {

    /**
     * The controller is kept, not just the activity, so closeHost can drive the lifecycle.
     */
    private lateinit var host: ActivityController<BaseActivity>
    private val activity get() = host.get()
    private lateinit var page: WebViewPageFragment
    private lateinit var webview: WVJBWebView
    /**
     * Counter behind the callback ids cb1, cb2 and so on, one new id per call.
     */
    private var ids = 0
    private lateinit var user: BackendServer.User

    @Before
    fun openPage() {
        // A new member for every test, so coin sums and sign-ins start fresh.
        user = synchronized(server.state) { server.state.newUser("udi-bridge", 1) }
        val token = synchronized(server.state) { server.state.issueToken(user) }
        UserDatabaseHelper.getInstance().userDatabase.userInfoDao().run {
            // All stored users go offline first, so the inserted member is the only online user.
            setAllUserOffline()
            insert(UserInfoEntity("m", "", token).apply { id = user.id.toLong(); member = 1; online = 1 })
        }
        host = Robolectric.buildActivity(BaseActivity::class.java).setup()
        // idle(200) lets the fragment attach and make its view before the web view is looked up.
        KueRouter.push("/module_task/page", mapOf("url" to "http://task.example/h5/game"))
        idle(200)
        page = KueRouter.getCurrentFragment() as WebViewPageFragment
        webview = page.requireView().findViewById(R.id.webview)
    }

    // the bridge's dialogs are shared instances: the host's end releases them for the next test
    @After
    fun closeHost() {
        // Pause, stop and destroy are called in the order the activity lifecycle requires.
        host.pause().stop().destroy()
    }

    /** The last message the bridge sent to the page. */
    private fun toPage(): JSONObject? = shadowOf(webview).lastEvaluatedJavascript?.let {
        // The argument of the last _handleMessageFromNative(...) call is a quoted JSON string.
        // Wrapping it as a one-element JSON array removes the quotes, and the inner text is then
        // parsed as the message.
        JSONObject(JSONArray("[" + it.substringAfter("_handleMessageFromNative(").substringBeforeLast(");") + "]").getString(0))
    }

    /** Sends the page's message and returns the handler's answer (null when none came). */
    private fun call(name: String, data: Any? = null, waitMs: Long = 3000): Any? {
        // Each call gets a new id, so an answer left over from an earlier call can never match.
        val id = "cb${++ids}"
        // _send feeds the text in as if the page had sent it. Missing data goes as JSON null.
        webview._send(JSONObject().put("handlerName", name).put("data", data ?: JSONObject.NULL).put("callbackId", id).toString())
        // Only the last evaluated script is checked. If a page callback is evaluated after the
        // answer, the answer is hidden and the call returns null.
        waitFor(waitMs) { toPage()?.optString("responseId") == id }
        return toPage()?.takeIf { it.optString("responseId") == id }?.opt("responseData")
    }

    /**
     * Waits until the last message to the page is a call of that handler rather than a response.
     */
    private fun pageCalled(handler: String) = waitFor { toPage()?.optString("handlerName") == handler }

    /**
     * Dialogs are found by tag on the activity's fragment manager. The result is null when none is
     * shown.
     */
    private fun dialog(tag: String) = activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment?

    private fun text(d: DialogFragment, id: Int) = d.requireView().findViewById<TextView>(id).text.toString()

    /**
     * Sums the coins of every server user under the lock, because claims are credited on the
     * server's thread.
     */
    private fun coins() = synchronized(server.state) { server.state.users.values.sumOf { it.coin } }

    @Test
    fun adHandlersAnswerAndCallThePageBackAfterTheReward() {
        // Each ad handler answers "1" at once, then calls its page callback once the ad's reward
        // comes.
        assertEquals("1", call("showGuessDialog"))
        assertTrue(pageCalled("guessAdCallback"))
        assertEquals("1", call("signInVideoAd"))
        assertTrue(pageCalled("signInVideoAdCallback"))
        assertEquals("1", call("videoAd", JSONObject().put("taskId", 7)))
        assertTrue(pageCalled("videoAdCallback"))
        // videoAd sends the taskId 7 back as the callback's data.
        assertEquals(7, toPage()!!.getInt("data"))
        // showNormalAdVideo calls whatever handler the page names in callBack.
        assertEquals("1", call("showNormalAdVideo", JSONObject().put("callBack", "adDone").put("video_pos", "in_task_video2")))
        assertTrue(pageCalled("adDone"))
        // missing fields
        assertEquals("0", call("videoAd", JSONObject()))
        // Missing fields give "0": videoAd without a taskId, and showNormalAdVideo without
        // video_pos.
        assertEquals("0", call("showNormalAdVideo", JSONObject().put("callBack", "adDone")))
    }

    @Test
    fun fileInputGetsThePickedImageOrNullOnCancel() {
        val answers = ArrayList<Array<Uri>?>()
        // Minimal parameters for a single-image file input.
        val input = object : WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = arrayOf("image/*")
            override fun isCaptureEnabled() = false
            override fun getTitle(): CharSequence? = null
            override fun getFilenameHint(): String? = null
            override fun createIntent() = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
        }
        // the page's file input opens the chooser; the chooser's result comes back to the activity
        fun choose(): Intent {
            // true means the page's callback is kept to be answered later. The helper then starts
            // the chooser for a result.
            assertTrue(shadowOf(webview).webChromeClient.onShowFileChooser(webview, { answers.add(it) }, input))
            // The chooser intent recorded on the activity is fed back to receiveResult, as the
            // system would do.
            return shadowOf(activity).nextStartedActivityForResult.intent
        }
        val image = Uri.parse("content://media/external/images/media/7")
        shadowOf(activity).receiveResult(choose(), Activity.RESULT_OK, Intent().setData(image))
        // An OK result with data gives the page a one-element array holding the picked image.
        assertEquals(listOf(image), answers.single()!!.toList())
        shadowOf(activity).receiveResult(choose(), Activity.RESULT_CANCELED, null)
        assertEquals(2, answers.size)
        // A cancelled chooser answers the page with null.
        assertNull(answers[1])
        // The helper drops its stored callback after answering, so a second input can open the
        // chooser again.
        assertNull(WVJBWebViewHelper.uploadMessage)
    }

    @Test
    fun soundEffectPlaysTheCoinSound() {
        // The first call only starts loading the sound, so a short wait is enough.
        call("soundEffect", waitMs = 200)
        // the first ring loads the sound and plays it once loaded; the next plays it at once
        val coin = com.ys.peaswalk.R.raw.ring_coin
        shadowOf(RingUtils.soundPool).notifyResourceLoaded(coin, true)
        call("soundEffect", waitMs = 200)
        // Two playbacks: one when the load finished, and one straight away for the second call.
        assertEquals(2, shadowOf(RingUtils.soundPool).getResourcePlaybacks(coin).size)
    }

    @Test
    fun signInDialogDoublesThroughItsVideo() {
        // Without a type the sign-in dialog is not shown and the answer is "0". With type 1 it is
        // shown under the tag checkIn.
        assertEquals("0", call("signInShowDialog", JSONObject().put("coin", 10)))
        assertEquals("1", call("signInShowDialog", JSONObject().put("coin", 10).put("type", 1)))
        val d = dialog("checkIn")!!
        // A coin of 10 shows as +10金币.
        assertEquals("+10金币", text(d, SR.id.txt_tips1))
        assertTrue(d.requireView().findViewById<View>(SR.id.btn_doubleGlod).performClick())
        assertTrue(pageCalled("signInVideoAdCallback"))
        // After the double button's video reward, the page is called back and the dialog removes
        // itself.
        assertTrue(waitFor { !d.isAdded })

        // The lost amount of -50 appears in the text as 50金币, without its sign.
        assertEquals("1", call("showLotteryFailDialog", JSONObject().put("coin", -50)))
        assertTrue(text(dialog("shoesGame")!!, SR.id.txt_content).contains("50金币"))
        // A call without coin answers "0".
        assertEquals("0", call("showLotteryFailDialog", JSONObject()))
    }

    @Test
    fun normalAdDialogRunsThePagesCallbacks() {
        // Type 2 shows the double button, and its click calls the page handler named in callBack.
        val data = JSONObject().put("coin", 30).put("type", 2).put("buttonText", "翻倍").put("vedioAdName", "in_task_video2")
            .put("callBack", "normalDone").put("closeCallBack", "normalClosed")
        call("showNormalAdDialog", data)
        val d = dialog("normalad")!!
        assertEquals("+30金币", text(d, SR.id.txt_tips1))
        assertTrue(d.requireView().findViewById<View>(SR.id.btn_doubleGlod).performClick())
        assertTrue(pageCalled("normalDone"))
    }

    @Test
    fun gameWinsAreClaimedAndDoubledOnTheServer() {
        val before = coins()
        // Here the coins are ten times the level each time: level 3 gives 30, level 2 gives 20 and
        // level 4 gives 40. The win is credited on the server as the dialog opens.
        assertEquals("1", call("showGameAdDialog", JSONObject().put("isSuccess", true).put("energy", "5").put("level", 3)))
        assertTrue(waitFor { dialog("shoesGame")?.view != null })
        val d = dialog("shoesGame")!!
        assertEquals("+30金币", text(d, SR.id.tv_coin))
        assertEquals(before + 30, coins())
        // The video button claims the double, bringing the total to before + 60.
        d.requireView().findViewById<View>(SR.id.view_vedio).performClick()
        assertTrue(waitFor { coins() == before + 60 })

        assertEquals("1", call("showJumpAdDialog", JSONObject().put("level", 2).put("vedioAdName", "in_game_video")))
        assertTrue(waitFor { dialog("showJump")?.view != null })
        assertEquals("+20金币", text(dialog("showJump")!!, SR.id.txt_tips))

        // fankuaiWin passes the server's JSON answer through as a string.
        val win = JSONObject(call("fankuaiWin", JSONObject().put("level", 4)) as String)
        assertEquals(40, win.getJSONObject("data").getInt("coin"))
        // The first double for level 4 pays 40. A second double for the same level gets the
        // server's error answer, passed on unchanged.
        assertEquals(40, JSONObject(call("fankuaiAdView", JSONObject().put("level", 4)) as String).getJSONObject("data").getInt("coin"))
        // server error: nothing left to double
        assertEquals(4001, JSONObject(call("fankuaiAdView", JSONObject().put("level", 4)) as String).getInt("error_code"))
        // a payload that is not JSON, or a level that is not a number, gets no answer and crashes nothing
        val crashes = ArrayList<Throwable>()
        // The default uncaught-exception handler is swapped so that a crash on a background thread
        // is recorded instead of lost. It is put back before the assertion, so a failure cannot
        // leave it installed.
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes.add(e) }
        // No answer is expected, so the wait is cut to 500 ms.
        assertNull(call("fankuaiAdView", "level=4", 500))
        assertNull(call("fankuaiAdView", JSONObject().put("level", "four"), 500))
        Thread.setDefaultUncaughtExceptionHandler(handler)
        assertEquals(emptyList<Throwable>(), crashes)
        // showGameAdDialog without a level answers "0".
        assertEquals("0", call("showGameAdDialog", JSONObject().put("isSuccess", true)))
    }

    @Test
    fun navigationHandlersPushOpenAndGoBack() {
        // A relative url is joined to the H5 base address, as the url argument asserted below
        // shows.
        call("goWebViewPage", JSONObject().put("url", "/h5/sub"), 300)
        idle(200)
        val sub = KueRouter.getCurrentFragment() as WebViewPageFragment
        assertTrue(sub !== page)
        assertEquals("http://test-h5.example/h5/sub", sub.arguments!!.getString("url"))
        // goBack pops the sub page, and the original page instance is on top again.
        call("goBack", null, 300)
        idle(200)
        assertTrue(KueRouter.getCurrentFragment() === page)

        // The browser intent is started from the application context, so it is read from the
        // application's shadow.
        call("jumpBrowser", JSONObject().put("url", "https://example.com/x"), 300)
        val browse = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browse.action)
        assertEquals("https://example.com/x", browse.dataString)
        // pushUri without a uri answers "0".
        assertEquals("0", call("pushUri", JSONObject()))
        // a mini program call lacking a key, or not JSON, is dropped
        assertNull(call("evokeApplet", JSONObject().put("id", "5").put("appId", "wx1"), 300))
        // Like the call above that lacks a key, a payload that is not JSON gets no answer at all,
        // not even "0".
        assertNull(call("evokeApplet", "wx1", 300))
    }

    @Test
    fun storageClipboardAndDeviceInfo() {
        // setValue stores under the key, and valueGet reads the value back as text.
        assertEquals("1", call("setValue", JSONObject().put("key", "score").put("value", "12")))
        assertEquals("12", call("valueGet", JSONObject().put("key", "score")))
        // The _int suffix still finds the value stored under score.
        assertEquals("12", call("valueGet", JSONObject().put("key", "score_int")))
        // Written straight into the same preferences the handlers use, so the _boolean suffix
        // reads it as "true".
        Kue.kue.sp.edit().putBoolean("flag", true).apply()
        assertEquals("true", call("valueGet", JSONObject().put("key", "flag_boolean")))
        // An absent key answers "-1". setValue without a value answers "0".
        assertEquals("-1", call("valueGet", JSONObject().put("key", "nothing")))
        assertEquals("0", call("setValue", JSONObject().put("key", "k")))

        assertEquals("1", call("copyText", JSONObject().put("text", "INV123")))
        val cm = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The copied text is read back from the activity's ClipboardManager.
        assertEquals("INV123", cm.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("0", call("copyText", JSONObject()))

        val info = JSONObject(call("getEquipmentInformation") as String)
        assertEquals("android", info.getString("platform"))
        // Only the presence of these keys is checked, because their values depend on the member
        // and the device.
        assertTrue(info.has("token") && info.has("udi") && info.has("app-id"))
        assertEquals("1", call("sspEvent", JSONObject().put("act", "a").put("name", "n").put("strategy_id", 1)))
    }

    @Test
    fun shareNeedsAUrlAndTheQrPosterFetchesItsImages() {
        // Sharing needs a url. Without one the answer is "0".
        assertEquals("1", call("newShareTextToWx", JSONObject().put("url", "http://x.example/s").put("title", "t")))
        assertEquals("0", call("newShareTextToWx", JSONObject().put("title", "t")))

        val data = JSONObject().put("type", 6).put("callBack", "shareClicked").put("closeCallBack", "c")
        call("showNormalAdDialog", data)
        // For type 6 the red-rain button calls the page with data 6 and fetches the poster's
        // images into the cache directory as share_* files.
        dialog("normalad")!!.requireView().findViewById<View>(SR.id.txt_red_rain_btn).performClick()
        assertTrue(pageCalled("shareClicked"))
        assertEquals(6, toPage()!!.getInt("data"))
        val cache = RuntimeEnvironment.getApplication().cacheDir
        // The wait ends once both share_ files exist.
        assertTrue(waitFor { cache.listFiles { f -> f.name.startsWith("share_") }!!.size == 2 })
    }

    @Test
    fun downloadOfANonApkUrlOpensTheBrowser() {
        // A url that does not point to an APK is opened with a browser intent instead of being
        // downloaded.
        call("downloadAPK", JSONObject().put("url", "https://example.com/page"), 300)
        assertEquals("https://example.com/page", shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.dataString)
    }

    @Test
    fun calendarRemindersReachTheCalendar() {
        // Registered under com.android.calendar, the authority CalendarContract's URIs use, so the
        // helper's inserts land here.
        val calendar = Robolectric.setupContentProvider(FakeCalendarProvider::class.java, "com.android.calendar")
        assertEquals("1", call("addCalendarNotify", JSONObject().put("days", 1)))
        // No calendar existed, so the helper first inserts one.
        assertEquals(1, calendar.rows["calendars"]!!.size)
        val event = calendar.rows["events"]!!.single()
        assertTrue(event.getAsString(CalendarContract.Events.DESCRIPTION).contains("签到啦"))
        // The event start is read in the default time zone, the one the assertion expects 08:30
        // in.
        val start = java.util.Calendar.getInstance().apply { timeInMillis = event.getAsLong(CalendarContract.Events.DTSTART) }
        assertEquals(8, start.get(java.util.Calendar.HOUR_OF_DAY))
        assertEquals(30, start.get(java.util.Calendar.MINUTE))
        // The reminder refers to event id 1, the id the provider returns for the first event.
        assertEquals(1L, calendar.rows["reminders"]!!.single().getAsLong(CalendarContract.Reminders.EVENT_ID))
        assertEquals("1", call("addCalendarRedRain", JSONObject().put("day", "明日").put("time", "20:00:00")))
        assertEquals(2, calendar.rows["events"]!!.size)
        // A time not written as HH:mm:ss is refused with "0".
        assertEquals("0", call("addCalendarRedRain", JSONObject().put("day", "明日").put("time", "8点")))
    }
}
