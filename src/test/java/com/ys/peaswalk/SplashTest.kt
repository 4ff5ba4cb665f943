/*
 * Drives the app's start under Robolectric against a backend whose state the tests change: the
 * review switch that MainApplication asks for as it starts, the WeChat login dialog on the splash
 * route, a member who already has a token, and the launcher path through StartActivity. Each test
 * builds real activities and waits for asynchronous work with waitFor and idle from AppTestBase.
 * It then checks KueRouter.currentLocation, shared preferences, the user DAO and the server's
 * records. Server state is read and written here only inside synchronized(server.state).
 */
package com.ys.peaswalk

import android.view.View
import androidx.core.content.edit
import app.SysNotifyReceiver
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.ys.module.mine.repository.UserDatabaseHelper
import com.ys.module.mine.webview.SecretsActivity
import com.ys.peaswalk.wxapi.WXEntryActivity
import com.ys.peaswalk.wxapi.deliverFromWeChat
import com.zm.common.Kue
import com.zm.common.base.BaseDialogFragment
import com.zm.common.router.KueRouter
import com.zm.libSettings.databinding.DialogWxLoginBinding
import configs.APP_MAIN
import configs.Constants
import configs.ServerSetting
import configs.getSp
import data.UserInfoEntity
import livedata.IsHwLiveData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import wendu.webviewjavascriptbridge.WVJBWebView

/** The review switch, the splash and its WeChat login, and the start from the launcher to the splash. */
@RunWith(RobolectricTestRunner::class)
class SplashTest : AppTestBase() {

    /**
     * Getters rather than stored values, so each access looks up the current application,
     * preferences and database singleton again.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val sp get() = getSp(Kue.kue)
    private val dao get() = UserDatabaseHelper.getInstance().userDatabase.userInfoDao()

    @Before
    fun settle() {
        // the start's own review-switch call (MainApplication.onCreate) has answered
        assertTrue(waitFor(20000) { sp.getLong("lastTime", 0) > 0 })
        // Empties the user table so that no online member is left over; the splash then starts
        // with no logged-in user.
        dao.deleteAll()
        // Clears any delayed route left in this static, so it is not opened once the main screen
        // appears.
        SysNotifyReceiver.PUSH_DELAY_ROUTER = ""
    }

    /**
     * initKing is private, so reflection calls it on the running application to repeat the start's
     * review-switch request without building a new application.
     */
    private fun initKing() = MainApplication::class.java.getDeclaredMethod("initKing").run {
        isAccessible = true
        invoke(app)
    }

    private fun review() = Constants.DYNAMIC_REVIEW_STATE

    /**
     * Sets the value the server returns to the next review-switch request; as the first test
     * shows, 0 turns review off and 1 turns it on.
     */
    private fun hwState(state: Int) = synchronized(server.state) { server.state.hwState = state }

    @Test
    fun reviewSwitchIsAskedAtMostEvery20MinutesAndFallsBackToReview() {
        // the start asked: state 0 turns review off, the answer is cached with its time
        assertTrue(waitFor { IsHwLiveData.value == false })
        assertFalse(review())
        assertEquals("{\"state\":0}", sp.getString("hw_state_entity", ""))
        // within 20 minutes the cached answer is used
        hwState(1)
        // The server now answers 1, but lastTime is under 20 minutes old, so the cached answer
        // {"state":0} should be used and review should stay off.
        initKing()
        idle()
        assertFalse(review())
        // an older answer is asked again
        sp.edit { putLong("lastTime", System.currentTimeMillis() - 21 * 60 * 1000) }
        initKing()
        assertTrue(waitFor { review() && IsHwLiveData.value == true })
        assertEquals("{\"state\":1}", sp.getString("hw_state_entity", ""))
        // no answer: review on, and the next start asks again
        hwState(0)
        // lastTime 0 forces a request, and review is reset to false, so a true afterwards can only
        // come from the fallback when the request fails.
        sp.edit { putLong("lastTime", 0) }
        Constants.saveReviewState(false)
        // An address the request cannot reach, so the review-switch call fails.
        ServerSetting.address = "http://127.0.0.1:1/"
        try {
            initKing()
            assertTrue(waitFor { review() })
            idle()
            // A failed request caches nothing, so lastTime stays 0 and the next start asks again.
            assertEquals(0L, sp.getLong("lastTime", 0))
        } finally {
            // Restores the server address even if an assertion fails, so later tests still reach
            // the backend.
            ServerSetting.address = server.baseUrl()
        }
    }

    /**
     * The login dialog sits in the activity's fragment manager under the generic tag
     * "BaseDialogFragment"; the cast is unchecked because of the binding type parameter, and the
     * result is null when the dialog is not shown.
     */
    @Suppress("UNCHECKED_CAST")
    private fun loginDialog(a: MainActivity) =
        a.supportFragmentManager.findFragmentByTag("BaseDialogFragment") as BaseDialogFragment<DialogWxLoginBinding>?

    @Test
    fun noMemberLogsInWithWeChatThenSplashAdThenMain() {
        val a = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(waitFor { loginDialog(a) != null })
        assertEquals("/app/splash", KueRouter.currentLocation)
        val dialog = loginDialog(a)!!
        val b = dialog.mViewBinding
        // Outside review the dialog cannot be dismissed and its close button is hidden; the
        // agreement box starts ticked.
        assertFalse(dialog.isCancelable)
        assertEquals(View.GONE, b.ivClose.visibility)
        assertTrue(b.scbAgree.isChecked)
        // With the box unticked, the click stops at the agreement toast.
        b.scbAgree.isChecked = false
        b.btnWxLogin.performClick()
        assertEquals("请勾选《隐私政策》和《用户协议》", ShadowToast.getTextOfLatestToast())
        b.scbAgree.isChecked = true
        b.btnWxLogin.performClick()
        // With the box ticked, the click reaches the WeChat call, which ends in this toast because
        // no WeChat client is installed under Robolectric.
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast())

        // WeChat answers the auth request
        val resp = SendAuth.Resp().apply { code = "S1"; state = "app_yqdsp" }
        // The auth response reaches WXEntryActivity through the intent built by deliverFromWeChat,
        // as WeChat would deliver it.
        val wx = Robolectric.buildActivity(WXEntryActivity::class.java, deliverFromWeChat(resp)).setup().get()
        assertTrue(wx.isFinishing)
        // Login and the profile bind are two server calls, hence the longer wait.
        assertTrue(waitFor(8000) { KueRouter.currentLocation == "/app/splashAd" })
        assertNull(loginDialog(a))
        val user = dao.onlineUser!!
        assertEquals(1, user.member)
        assertTrue(user.token.isNotEmpty())
        // common/login/wx made the account for this WeChat account, then common/bind/wx (type 2) gave it the profile
        val account = synchronized(server.state) { server.state.users[user.id.toInt()]!! }
        assertEquals(synchronized(server.state) { server.state.wxOpenIds["S1"] }, account.openid)
        assertTrue(account.withdraw_headimgurl.isNotEmpty())
        // the opening ad plays, then the main screen
        assertTrue(waitFor { KueRouter.currentLocation == APP_MAIN })
    }

    @Test
    fun afterReadingAnAgreementPageTheLoginStillLeavesTheSplash() {
        // The controller is kept so that the host can be paused and resumed around the agreement
        // page.
        val host = Robolectric.buildActivity(MainActivity::class.java).setup()
        assertTrue(waitFor { loginDialog(host.get()) != null })
        // the privacy link opens the agreement page's activity over the host; back, which the page allows, closes it
        loginDialog(host.get())!!.mViewBinding.tvSecretAgreement.performClick()
        // Pauses the host, as Android does when another activity comes in front of it.
        host.pause()
        val page = Robolectric.buildActivity(SecretsActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        idle(200)
        // Back is not handled natively: the page asks its JavaScript through the bridge. The test
        // takes the callback id of the form native_cb_N from the last evaluated script and answers
        // it with "0", after which the page finishes.
        page.get().onBackPressed()
        val web = page.get().findViewById<WVJBWebView>(com.ys.module.mine.R.id.webview)
        val asked = Regex("native_cb_\\d+").find(shadowOf(web).lastEvaluatedJavascript)!!.value
        web._send("{\"responseId\":\"$asked\",\"responseData\":\"0\"}")
        assertTrue(waitFor { page.get().isFinishing })
        // This order follows a real return: the page pauses, the host resumes, then the page stops
        // and is destroyed.
        page.pause()
        host.resume()
        page.stop().destroy()
        // A new code, so this login is handled as a separate WeChat authorization.
        val resp = SendAuth.Resp().apply { code = "S2"; state = "app_yqdsp" }
        Robolectric.buildActivity(WXEntryActivity::class.java, deliverFromWeChat(resp)).setup()
        assertTrue(waitFor(8000) { KueRouter.currentLocation == "/app/splashAd" })
        assertNull(loginDialog(host.get()))
    }

    @Test
    fun memberWithTokenRefreshesItAndMovesOn() {
        val u = synchronized(server.state) { server.state.newUser("udi-test", 1) }
        val token = synchronized(server.state) { server.state.issueToken(u) }
        // The local row marks the account as the online member and holds the token the server just
        // issued.
        dao.insert(UserInfoEntity("m", "", token).apply { id = u.id.toLong(); member = 1; online = 1 })
        val a = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(waitFor { KueRouter.currentLocation == "/app/splashAd" })
        assertNull(loginDialog(a))
        // The member path refreshes the token, so the stored token must differ from the one issued
        // above.
        assertNotEquals(token, dao.onlineUser!!.token)
    }

    @Test
    fun launcherStartsHostAndInReviewTheLoginCanBeClosed() {
        // Marks the agreement as already accepted, so StartActivity goes straight to the host.
        sp.edit { putBoolean("isShowedUserAgreement", true) }
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val start = Robolectric.buildActivity(StartActivity::class.java, launch).setup().get()
        val host = shadowOf(start).nextStartedActivity
        assertEquals(MainActivity::class.java.name, host.component!!.className)
        val a = Robolectric.buildActivity(MainActivity::class.java, host).setup().get()
        assertTrue(waitFor { loginDialog(a) != null })
        assertTrue(review())
        val close = loginDialog(a)!!.mViewBinding.ivClose
        assertEquals(View.VISIBLE, close.visibility)
        // In review the login can be closed. Closing it leaves no online user and goes directly to
        // the index route, without the opening ad.
        close.performClick()
        // review state skips the opening ad
        assertTrue(waitFor { KueRouter.currentLocation == "/sport_zy/zy_index" })
        assertNull(dao.onlineUser)
    }
}
