package com.zm.module_king

import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.view.View
import androidx.core.content.edit
import app.SysNotifyReceiver
import com.bytedance.sdk.dp.DPDrawFragment
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.ys.module.mine.repository.UserDatabaseHelper
import com.ys.peaswalk.AppTestBase
import com.ys.peaswalk.MainActivity
import com.ys.peaswalk.StartActivity
import com.ys.peaswalk.wxapi.WXEntryActivity
import com.ys.peaswalk.wxapi.deliverFromWeChat
import com.zm.common.Kue
import com.zm.common.base.BaseDialogFragment
import com.zm.common.router.KueRouter
import com.zm.libSettings.databinding.DialogWxLoginBinding
import configs.getSp
import data.UserInfoEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import video.MediaServiceImpl

/** The king flavour's main screen, its video tab and user centre, reached from the launcher. */
@RunWith(RobolectricTestRunner::class)
class KingMainTest : AppTestBase() {

    private val app get() = RuntimeEnvironment.getApplication()
    private val sp get() = getSp(Kue.kue)
    private val dao get() = UserDatabaseHelper.getInstance().userDatabase.userInfoDao()
    private lateinit var host: MainActivity
    private lateinit var hostController: ActivityController<MainActivity>

    @Before
    fun settle() {
        // the start's own review-switch call (MainApplication.onCreate) has answered
        assertTrue(waitFor(15000) { sp.getLong("lastTime", 0) > 0 })
        dao.deleteAll()
        SysNotifyReceiver.PUSH_DELAY_ROUTER = ""
        sp.edit { putBoolean("isShowedUserAgreement", true) }
    }

    private fun member(name: String): backend.BackendServer.User {
        val u = synchronized(server.state) { server.state.newUser("udi-king", 1).apply { user_name = name } }
        val token = synchronized(server.state) { server.state.issueToken(u) }
        dao.insert(UserInfoEntity(name, "", token).apply { id = u.id.toLong(); member = 1; online = 1 })
        return u
    }

    @Suppress("UNCHECKED_CAST")
    private fun loginDialog() =
        host.supportFragmentManager.findFragmentByTag("BaseDialogFragment") as BaseDialogFragment<DialogWxLoginBinding>?

    /** The launcher start (StartActivity sets the king home), the host and its splash up to the king main screen. */
    private fun startKing(): KingMainFragment {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val start = Robolectric.buildActivity(StartActivity::class.java, launch).setup().get()
        hostController = Robolectric.buildActivity(MainActivity::class.java, shadowOf(start).nextStartedActivity).setup()
        host = hostController.get()
        if (dao.onlineUser == null) {
            // in review state the splash's login can be closed without logging in
            assertTrue(waitFor { loginDialog() != null })
            loginDialog()!!.mViewBinding.ivClose.performClick()
        }
        assertTrue(waitFor { KueRouter.currentLocation == "/sport_zy/zy_index" })
        return KueRouter.getCurrentFragment() as KingMainFragment
    }

    private fun KingMainFragment.bar() = requireView()

    private fun KingMainFragment.tap(id: Int) {
        assertTrue(bar().findViewById<View>(id).performClick())
        idle(200)
    }

    private fun KingMainFragment.shown(index: Int) = fragmentList[index].let { it.isAdded && !it.isHidden } &&
        bar().findViewById<View>(if (index == 0) R.id.tvVideo else R.id.tvMine).isSelected

    @Test
    fun memberSeesFeedThenUserCentreWithNameAndSettings() {
        member("王小明")
        val king = startKing()
        // the video tab: the app initialised the content SDK, and the feed widget sits in flVideo
        assertTrue(king.shown(0))
        val video = king.fragmentList[0] as KingVideoFragment
        assertSame(king.bar().findViewById<View>(R.id.flMainKing), video.requireView().parent)
        assertTrue(waitFor { video.childFragmentManager.findFragmentById(R.id.flVideo) is DPDrawFragment })
        assertTrue(MediaServiceImpl.getInstance().isDPInited())

        // a member with a token: the mine tab opens the user centre
        king.tap(R.id.tvMine)
        assertNull(loginDialog())
        assertTrue(king.shown(1))
        assertFalse(king.fragmentList[0].isVisible)
        val centre = king.fragmentList[1].requireView()
        assertSame(king.bar().findViewById<View>(R.id.flMainKing), centre.parent)
        assertEquals("王小明", centre.findViewById<android.widget.TextView>(R.id.tvUsername).text.toString())
        assertTrue(centre.findViewById<View>(R.id.tvSetting).performClick())
        assertTrue(waitFor { KueRouter.currentLocation == "/module_mine/index/setting" })

        // back on the main screen: a member whose token is gone gets the login dialog instead
        KueRouter.back()
        assertTrue(waitFor { KueRouter.currentLocation == "/sport_zy/zy_index" })
        king.tap(R.id.tvVideo)
        dao.updateOnlineToken("")
        king.tap(R.id.tvMine)
        assertTrue(loginDialog() != null)
        assertTrue(king.shown(0))
    }

    @Test
    fun nonMemberLogsInWithWeChatAndLandsInUserCentre() {
        val king = startKing()
        king.tap(R.id.tvMine)
        val dialog = loginDialog()!!
        val b = dialog.mViewBinding
        assertFalse(dialog.isCancelable)
        assertEquals(View.VISIBLE, b.ivClose.visibility)
        assertTrue(b.scbAgree.isChecked)
        assertFalse(king.fragmentList[1].isAdded)

        // the agreement box must stay ticked
        b.scbAgree.isChecked = false
        b.btnWxLogin.performClick()
        assertEquals("请勾选《隐私政策》和《用户协议》", ShadowToast.getTextOfLatestToast())
        b.scbAgree.isChecked = true
        // with WeChat installed, the button sends the auth request to it
        val sig = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE")
            .apply { isAccessible = true }.get(null) as String
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.tencent.mm"
            @Suppress("DEPRECATION") signatures = arrayOf(Signature(sig))
        })
        b.btnWxLogin.performClick()
        val req = shadowOf(app).nextStartedActivity
        assertEquals("snsapi_userinfo", req.getStringExtra("_wxapi_sendauth_req_scope"))
        assertEquals("app_yqdsp", req.getStringExtra("_wxapi_sendauth_req_state"))

        // WeChat, in front, answers and the login goes through; back in the app the dialog closes and
        // the user centre shows the member
        hostController.pause().stop()
        val resp = SendAuth.Resp().apply { code = "K1"; state = "app_yqdsp" }
        Robolectric.buildActivity(WXEntryActivity::class.java, deliverFromWeChat(resp)).setup()
        assertTrue(waitFor(8000) { dao.onlineUser?.member == 1 })
        idle(200)
        hostController.restart().resume()
        assertTrue(waitFor(8000) { king.shown(1) })
        assertTrue(waitFor { loginDialog() == null })
        val user = dao.onlineUser!!
        assertEquals(1, user.member)
        assertTrue(user.user_name.endsWith(user.id.toString()))
        assertEquals(user.user_name, king.fragmentList[1].requireView()
            .findViewById<android.widget.TextView>(R.id.tvUsername).text.toString())
    }

    @Test
    fun leavingTheVideoPageBeforeTheContentSdkIsReadyAttachesNoFeed() {
        // the content SDK has not finished its init when the page first shows
        video.MediaInitHelper.isDPInited = false
        Robolectric.buildActivity(com.zm.common.BaseActivity::class.java).setup()
        KueRouter.push(KingVideoFragment::class.java)
        idle(300)
        // the video page on its own, as the router shows any page
        val page = KueRouter.getCurrentFragment() as KingVideoFragment
        assertTrue(page.requireView().isAttachedToWindow)
        assertNull(page.childFragmentManager.findFragmentById(R.id.flVideo))
        // the user leaves the page, then the SDK is ready
        KueRouter.replace("/module_mine/index/setting")
        assertTrue(waitFor { KueRouter.currentLocation == "/module_mine/index/setting" })
        video.MediaInitHelper.isDPInited = true
        idle(500)
        assertEquals("/module_mine/index/setting", KueRouter.currentLocation)
    }

    @Test
    fun backTwiceWithinTheIntervalLeavesForHome() {
        member("m")
        val king = startKing()
        fun back(): Intent? {
            host.onBackPressed()
            return shadowOf(host).nextStartedActivity
        }
        // a pending fake press is only consumed
        king.isPressBackFaked = true
        ShadowToast.reset()
        assertNull(back())
        assertFalse(king.isPressBackFaked)
        assertNull(ShadowToast.getLatestToast())
        // first press: the prompt; the second within the interval: the home screen
        assertNull(back())
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast())
        assertTrue(back()!!.hasCategory(Intent.CATEGORY_HOME))
        // a press after the interval prompts again; the host never finishes
        Thread.sleep(2100)
        ShadowToast.reset()
        assertNull(back())
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast())
        assertFalse(host.isFinishing)
        assertEquals("/sport_zy/zy_index", KueRouter.currentLocation)
    }
}
