/*
 * Tests the task tab fragment, the H5 page fragment and the customer-service activity as the
 * router opens them, against the fake backend whose baseUrl the web views load. host() sets up a
 * BaseActivity and pushes a blank BaseFragment, so each task page sits above another page. Routes
 * are then opened with a url argument. Helpers act for the web page: answer replies to the app's
 * newest native callback, fromPage calls a handler without expecting a reply, and mainFrameError
 * reports a load failure through the web view client. The app's side is read from the shadow web
 * view's last loaded URL, last evaluated script and reload count.
 */
package com.zm.module.task.component

import android.content.Context
import android.net.ConnectivityManager
import android.net.Uri
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.ys.peaswalk.AppTestBase
import com.ys.peaswalk.component.MainFragment
import com.zm.common.BaseActivity
import com.zm.common.BaseFragment
import com.zm.common.router.KueRouter
import com.zm.module.task.R
import component.ShoesAdditionDialog
import data.ShoesRewardEntity
import data.UserInfoEntity
import livedata.LoginStateLiveData
import livedata.ShoesRewardLiveData
import livedata.WxBindStateLiveData
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import service.ITaskService
import utils.webview.ZmWebViewClient
import wendu.webviewjavascriptbridge.WVJBWebView
import java.net.URL

/** The task tab and the H5 page as their routes show them, and the customer-service page. */
@RunWith(RobolectricTestRunner::class)
class TaskPagesTest : AppTestBase() {

    private lateinit var activity: BaseActivity

    @Before
    fun host() {
        activity = Robolectric.buildActivity(BaseActivity::class.java).setup().get()
        // A blank bottom page, so that going back from a task page has somewhere to return to.
        KueRouter.push(BaseFragment::class.java)
    }

    private fun open(path: String, url: String): Fragment {
        KueRouter.push(path, mapOf("url" to url))
        // idle lets the fragment make its view and web view before it is returned.
        idle(100)
        return KueRouter.getCurrentFragment()!!
    }

    private fun js(w: WVJBWebView): String = shadowOf(w).lastEvaluatedJavascript ?: ""

    /** The page answers the app's last call. */
    private fun answer(w: WVJBWebView, value: String) {
        // The app's calls carry callback ids of the form native_cb_<n>. The last one in the script
        // belongs to the newest call.
        val id = Regex("native_cb_\\d+").findAll(js(w)).last().value
        w._send(JSONObject().put("responseId", id).put("responseData", value).toString())
        idle(100)
    }

    /**
     * The message has no callbackId, so the app sends no answer back.
     */
    private fun fromPage(w: WVJBWebView, handler: String, data: JSONObject) {
        w._send(JSONObject().put("handlerName", handler).put("data", data).toString())
        idle(100)
    }

    /**
     * The request is for the web view's current URL. mainFrame decides whether the failure is the
     * page itself or a sub-resource such as an image or script.
     */
    private fun mainFrameError(w: WVJBWebView, mainFrame: Boolean = true) {
        val request = object : WebResourceRequest {
            override fun getUrl() = Uri.parse(w.url)
            override fun isForMainFrame() = mainFrame
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        val error = object : WebResourceError() {
            override fun getErrorCode() = WebViewClient.ERROR_HOST_LOOKUP
            override fun getDescription() = "net::ERR_NAME_NOT_RESOLVED"
        }
        shadowOf(w).webViewClient.onReceivedError(w, request, error)
    }

    @Test
    fun taskTabLoadsServerPageShowsProgressAndRetriesAfterError() {
        val task = open("/module_task/index", "http://task.example/h5/task") as TaskFragment
        val w = task.requireView().findViewById<WVJBWebView>(R.id.webviewTask)
        val url = shadowOf(w).lastLoadedUrl
        assertEquals(server.baseUrl() + "h5/task?goindex=true", url)
        // The URL is fetched for real, showing that the fake server serves HTML there.
        assertTrue(URL(url).readText().contains("<html>"))
        assertTrue(shadowOf(w).webViewClient is ZmWebViewClient)
        // When the page finishes loading, the task fragment calls the page's updateTask handler.
        shadowOf(w).performSuccessfulPageLoadClientCallbacks()
        assertTrue(js(w).contains("updateTask"))

        val progress = task.requireView().findViewById<View>(R.id.pvTask)
        val chrome = shadowOf(w).webChromeClient
        mainFrameError(w)
        val error = task.requireView().findViewById<View>(R.id.clNetError)
        // A main-frame error hides the web view and shows the error view.
        assertEquals(View.VISIBLE, error.visibility)
        assertEquals(View.GONE, w.visibility)

        // Offline, a tap only says so; online, it reloads and the page comes back at 100 %.
        val cm = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // The active network is saved so it can be restored after simulating offline with null.
        val network = cm.activeNetworkInfo
        shadowOf(cm).setActiveNetworkInfo(null)
        error.performClick()
        assertEquals(activity.getString(R.string.tip_net_error), ShadowToast.getTextOfLatestToast())
        assertEquals(View.VISIBLE, error.visibility)
        // Offline, the tap only shows a toast, so no reload happens.
        assertEquals(0, shadowOf(w).reloadInvocations)
        shadowOf(cm).setActiveNetworkInfo(network)
        error.performClick()
        assertEquals(View.GONE, error.visibility)
        // Online, the tap hides the error, shows the progress view and reloads once.
        assertEquals(View.VISIBLE, progress.visibility)
        assertEquals(1, shadowOf(w).reloadInvocations)
        chrome.onProgressChanged(w, 60)
        // The web view stays hidden until progress reaches 100, then the progress view goes.
        assertEquals(View.GONE, w.visibility)
        chrome.onProgressChanged(w, 100)
        assertEquals(View.VISIBLE, w.visibility)
        assertEquals(View.GONE, progress.visibility)
    }

    @Test
    fun backAsksThePageAndLeavesOnlyOnZero() {
        val task = open("/module_task/index", "http://task.example/h5/task")
        val w = task.requireView().findViewById<WVJBWebView>(R.id.webviewTask)
        // Back does not leave at once: it calls the page's clickBack. An answer of "1" keeps the
        // page, and "0" lets the router pop it.
        activity.onBackPressed()
        assertTrue(js(w).contains("clickBack"))
        answer(w, "1")
        assertSame(task, KueRouter.getCurrentFragment())
        activity.onBackPressed()
        answer(w, "0")
        assertTrue(KueRouter.getCurrentFragment() !is TaskFragment)
    }

    @Test
    fun h5PageShowsAdReloadsOnLoginAndBindShowsShoesAndIsDestroyed() {
        val page = open("/module_task/page", "http://web-staging.example/h5/game?adname=game_insert")
        assertTrue(page is WebViewPageFragment)
        val w = page.requireView().findViewById<WVJBWebView>(R.id.webview)
        // The query is kept and goindex=true is appended after it.
        assertEquals(server.baseUrl() + "h5/game?adname=game_insert&goindex=true", shadowOf(w).lastLoadedUrl)
        // The adname parameter makes the helper create an ad view, and its text shows the ad name
        // taken from the URL.
        val ad = WVJBWebViewHelper.adView
        assertNotNull(ad)
        assertEquals("AD\ngame_insert", (ad!!.view as TextView).text.toString())

        // A login state change reloads the page. A bind result with errorCode 0 reloads again and
        // shows a toast.
        LoginStateLiveData.postValue(true)
        idle(100)
        assertEquals(1, shadowOf(w).reloadInvocations)
        WxBindStateLiveData.postValue(UserInfoEntity().apply { errorCode = 0 })
        idle(100)
        assertEquals(2, shadowOf(w).reloadInvocations)
        assertEquals("绑定微信成功！", ShadowToast.getTextOfLatestToast())

        // A shoes reward shows ShoesAdditionDialog with its level and coins. The LiveData is then
        // cleared, so the dialog is not shown again.
        ShoesRewardLiveData.postValue(ShoesRewardEntity(true, 30, 2, server.baseUrl() + "files/shoes.png"))
        idle(200)
        val dialog = activity.supportFragmentManager.findFragmentByTag("shoesAddition") as ShoesAdditionDialog
        val body = dialog.requireView()
        assertEquals("Lv.2", body.findViewById<TextView>(com.zm.libSettings.R.id.tv_level).text.toString())
        assertEquals("+30", body.findViewById<TextView>(com.zm.libSettings.R.id.tv_coin).text.toString())
        assertNull(ShoesRewardLiveData.value)

        // A page that fails keeps the error view until back leaves the page, destroying its web view.
        mainFrameError(w)
        // The error view stays up. Back then removes the page, clearing the web view's history and
        // destroying it.
        assertEquals(View.VISIBLE, page.requireView().findViewById<View>(R.id.clNetError).visibility)
        activity.onBackPressed()
        idle(100)
        assertFalse(page.isAdded)
        assertTrue(shadowOf(w).wasClearHistoryCalled())
        assertTrue(shadowOf(w).wasDestroyCalled())
    }

    @Test
    fun customerServiceLinkOpensTheServicePage() {
        val page = open("/module_task/page", "http://web-staging.example/h5/help")
        val w = page.requireView().findViewById<WVJBWebView>(R.id.webview)
        // This chat link opens in a separate activity instead of a page fragment.
        val chat = "https://ykf-webchat.7moor.com/wapchat.html?accessId=1"
        fromPage(w, "goWebViewPage", JSONObject().put("url", chat))
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(CustomerServiceActivity::class.java.name, intent.component!!.className)

        // The activity is built from the started intent, so it loads the same URL.
        val service = Robolectric.buildActivity(CustomerServiceActivity::class.java, intent).setup().get()
        val sw = service.findViewById<WVJBWebView>(R.id.webview)
        assertEquals(chat, shadowOf(sw).lastLoadedUrl)
        assertEquals(View.VISIBLE, service.findViewById<View>(R.id.app_bar).visibility)
        // The title the web page reports becomes the toolbar title.
        shadowOf(sw).webChromeClient.onReceivedTitle(sw, "在线客服")
        assertEquals("在线客服", service.findViewById<TextView>(R.id.text_title).text.toString())
        service.onBackPressed()
        assertTrue(service.isFinishing)
    }

    @Test
    fun linksLoadInPlaceUnlessTheUrlLeavesThemToTheWebView() {
        open("/module_task/page", "http://web-staging.example/h5/a")
        // The marker jumpyket6=2 is removed. Since it was the only parameter, just goindex=true
        // follows the "?".
        val task = open("/module_task/index", "http://task.example/h5/task?jumpyket6=2")
        val w = task.requireView().findViewById<WVJBWebView>(R.id.webviewTask)
        assertEquals(server.baseUrl() + "h5/task?goindex=true", shadowOf(w).lastLoadedUrl)
        // The task tab's client returns false, so the web view loads links itself.
        assertFalse(shadowOf(w).webViewClient.shouldOverrideUrlLoading(w, server.baseUrl() + "h5/b"))

        val page = open("/module_task/page", "http://web-staging.example/h5/c")
        val pw = page.requireView().findViewById<WVJBWebView>(R.id.webview)
        val client = shadowOf(pw).webViewClient
        // The page's client takes the link, returns true and loads it with goindex=true appended.
        assertTrue(client.shouldOverrideUrlLoading(pw, server.baseUrl() + "h5/d"))
        assertEquals(server.baseUrl() + "h5/d?goindex=true", shadowOf(pw).lastLoadedUrl)
        // A scheme no app handles is consumed without starting any activity.
        assertTrue(client.shouldOverrideUrlLoading(pw, "noapp://open"))
        assertNull(shadowOf(activity).nextStartedActivity)
        // A failed image or script leaves the page up.
        mainFrameError(pw, false)
        // A sub-resource failure leaves the error view hidden.
        assertEquals(View.GONE, page.requireView().findViewById<View>(R.id.clNetError).visibility)
        // a marker first among the parameters leaves the others after the "?"
        val marked = open("/module_task/page", "http://web-staging.example/h5/e?jumpyket6=2&a=1")
        // The marker is removed and a=1 stays, with goindex=true appended after it.
        assertEquals(server.baseUrl() + "h5/e?a=1&goindex=true", shadowOf(marked.requireView().findViewById<WVJBWebView>(R.id.webview)).lastLoadedUrl)
    }

    @Test
    fun otherModulesRefreshTheTaskTabThroughItsService() {
        // The main route builds its tabs slowly in tests, so the wait is 20 s until all three are
        // made.
        KueRouter.replace("/app/main")
        assertTrue(waitFor(20000) { (KueRouter.getCurrentFragment() as? MainFragment)?.mFragments?.size == 3 })
        val task = (KueRouter.getCurrentFragment() as MainFragment).mFragments.filterIsInstance<TaskFragment>().single()
        val w = task.requireView().findViewById<WVJBWebView>(R.id.webviewTask)
        // Other modules reach the task tab through the ITaskService registered at this path.
        val service = KueRouter.service("/task/service") as ITaskService
        // A probe call is evaluated first, so any updateTask seen afterwards comes from
        // refresh(false).
        w.callHandler("probe")
        service.refresh(false)
        assertTrue(js(w).contains("updateTask"))
        // refresh(true) reloads the web view once and leaves the error view hidden.
        service.refresh(true)
        assertEquals(1, shadowOf(w).reloadInvocations)
        assertEquals(View.GONE, task.requireView().findViewById<View>(R.id.clNetError).visibility)
    }
}
