/*
 * Tests how the app's WeChat entry activities handle responses sent the way the WeChat SDK sends
 * them, and how a WeChat pay order is made and its result shown. deliverFromWeChat packs a
 * BaseResp into a bundle, sends it with the SDK's own MMessageActV2 sender and returns the intent
 * Robolectric recorded; each test then builds WXEntryActivity or WXPayEntryActivity from that
 * intent. installWeChat registers a package carrying the signature the SDK reads from its own
 * class, so outgoing pay requests start an activity the test can catch. The tests share the fake
 * backend's state, always read and written under the server.state lock, and the app's user
 * database. clean() resets both before each test.
 */
package com.ys.peaswalk.wxapi

import android.app.Activity
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelpay.PayResp
import com.ys.module.mine.helper.WxPayHelper
import com.ys.module.mine.repository.UserDatabaseHelper
import com.ys.peaswalk.AppTestBase
import com.ys.peaswalk.MainActivity
import configs.Constants
import data.UserInfoEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import service.IQueryBalanceService

/** The WeChat side: sends a response to <package>.wxapi.<entry> with the SDK's own sender, as the WeChat app does. */
fun deliverFromWeChat(resp: BaseResp, entry: String = "WXEntryActivity"): Intent {
    // The app sends to its own package, so the whole delivery stays inside the Robolectric
    // application and its shadow records the result.
    val app = RuntimeEnvironment.getApplication()
    // toBundle writes the response's fields into the bundle, so the entry activity reads back the
    // same errCode, code and state the test set.
    val bundle = Bundle().also { resp.toBundle(it) }
    // The SDK's message token is added beside the response fields, as in a bundle that comes from
    // WeChat.
    bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG)
    // send reports whether it could deliver, so a wrong package or class name fails here and not
    // later as a confusing null intent.
    assertTrue(MMessageActV2.send(app, MMessageActV2.Args().apply {
        targetPkgName = app.packageName
        // For example, entry "WXPayEntryActivity" targets <package>.wxapi.WXPayEntryActivity, so
        // the entry classes must sit in that subpackage.
        targetClassName = app.packageName + ".wxapi." + entry
        content = "weixin://sendresp?appid=YOUR_WX_APP_ID"
        this.bundle = bundle
        launchMode = 1
    }))
    // Robolectric only records started activities. nextStartedActivity removes the recorded intent
    // and returns it, and the caller builds the activity from it.
    return shadowOf(app).nextStartedActivity
}

/** An installed WeChat (the signature the SDK checks), so that auth and pay requests leave the app. */
fun installWeChat() {
    // Reading the value the SDK itself compares against means the fake package passes the SDK's
    // signature check without a copied constant.
    val app = RuntimeEnvironment.getApplication()
    // The field is private and static, so it is made accessible and read with a null receiver.
    val sig = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE")
        .apply { isAccessible = true }.get(null) as String
    shadowOf(app.packageManager).installPackage(PackageInfo().apply {
        packageName = "com.tencent.mm"
        // The deprecated signatures field is the one filled here, because it holds the value the
        // SDK compares.
        @Suppress("DEPRECATION") signatures = arrayOf(Signature(sig))
        applicationInfo = ApplicationInfo().apply {
            packageName = "com.tencent.mm"
            metaData = Bundle().apply {
                // WeChat's meta-data names its pay entry class. The pay test reads the prepay id
                // from the intent that is started once this is declared.
                putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.plugin.base.stub.WXPayEntryActivity")
            }
        }
    })
}

/** The WeChat callback and WeChat pay. */
@RunWith(RobolectricTestRunner::class)
class WxCallbackTest : AppTestBase() {

    /**
     * Getters look the values up again on each use, so they always refer to the application and
     * database of the test that is running.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val dao get() = UserDatabaseHelper.getInstance().userDatabase.userInfoDao()

    /**
     * Runs before every test: no user row survives, the global openid is empty, and orders stay
     * unpaid unless a test sets payPaid.
     */
    @Before
    fun clean() {
        dao.deleteAll()
        // An empty openid lets the bind test wait for any non-empty value as its sign that the
        // bind finished.
        Constants.WX_OPENID = ""
        synchronized(server.state) { server.state.payPaid = false }
    }

    /**
     * setup() runs create, start and resume, so by the time it returns onCreate has already
     * handled the delivered intent.
     */
    private fun <A : Activity> open(cls: Class<A>, intent: Intent): A = Robolectric.buildActivity(cls, intent).setup().get()

    /** A member signed in on the server and in the app's user database. */
    private fun member(): backend.BackendServer.User {
        // The server user and its token are made under the lock. The same id and token then go
        // into the local row marked online, so the app's requests act as this member.
        val u = synchronized(server.state) { server.state.newUser("udi-test", 1) }
        val token = synchronized(server.state) { server.state.issueToken(u) }
        dao.insert(UserInfoEntity("m", "", token).apply { id = u.id.toLong(); member = 1; online = 1 })
        return u
    }

    /**
     * Gives the openid the fake server links to a WeChat code. If the map has no entry for the
     * code, the result is null.
     */
    private fun wxOpenIdFor(code: String) = synchronized(server.state) { server.state.wxOpenIds[code] }

    @Test
    fun bindStateOrMemberBindsInsteadOfLogin() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // a tourist whose auth was asked for a bind (state wechatBind_<type>)
        var wx = open(WXEntryActivity::class.java, deliverFromWeChat(SendAuth.Resp().apply { code = "B1"; state = "wechatBind_1" }))
        // The entry activity finishes as soon as it has handled the response, while the bind
        // request goes on in the background.
        assertTrue(wx.isFinishing)
        // waitFor polls until the bind answer sets the global openid. That value must be the one
        // the server links to B1.
        assertTrue(waitFor { Constants.WX_OPENID.isNotEmpty() })
        assertEquals(wxOpenIdFor("B1"), Constants.WX_OPENID)
        // a member's answer to the login request of MineService (app_1) binds too
        val u = member()
        // "app_1" is a login state, yet the online member from member() makes the response bind
        // instead.
        wx = open(WXEntryActivity::class.java, deliverFromWeChat(SendAuth.Resp().apply { code = "B2"; state = "app_1" }))
        // u.openid is read under the lock because the server's thread writes it. The final check
        // looks for the two marks a login would leave: an account holding B1's openid, or a second
        // account sharing the member's openid.
        assertTrue(waitFor { synchronized(server.state) { u.openid } == wxOpenIdFor("B2") })
        // no login happened: B2's WeChat went to the member's own account, and no account was made for B1's
        assertTrue(synchronized(server.state) { server.state.users.values.none { it.openid == wxOpenIdFor("B1") || it.openid == u.openid && it !== u } })
    }

    @Test
    fun refusedCancelledAndShareResultsShowTheirToasts() {
        // Each pair is a response and the toast expected for it. Auth and share responses share
        // one entry activity.
        val cases = listOf(
            SendAuth.Resp().apply { errCode = BaseResp.ErrCode.ERR_AUTH_DENIED } to "微信授权被拒绝",
            SendAuth.Resp().apply { errCode = BaseResp.ErrCode.ERR_USER_CANCEL } to "微信授权取消",
            SendMessageToWX.Resp().apply { errCode = BaseResp.ErrCode.ERR_OK } to "分享成功",
            SendMessageToWX.Resp().apply { errCode = BaseResp.ErrCode.ERR_USER_CANCEL } to "分享取消",
            SendMessageToWX.Resp().apply { errCode = BaseResp.ErrCode.ERR_AUTH_DENIED } to "微信分享被拒绝")
        for ((resp, toast) in cases) {
            val wx = open(WXEntryActivity::class.java, deliverFromWeChat(resp))
            // The toast is read right after setup, so the entry activity shows it while handling
            // the intent in onCreate.
            assertEquals(toast, ShadowToast.getTextOfLatestToast())
            // The toast text is the assertion message, so a failing case names itself.
            assertTrue(toast, wx.isFinishing)
        }
        // Once the queued work has run, no user is online: none of these responses logged anyone
        // in.
        idle()
        assertEquals(null, dao.onlineUser)
    }

    @Test
    fun payOrderIsUnpaidAndItsPayRequestGoesToWeChat() {
        // The order is made on the server for the signed-in member, so one is needed before
        // launchPay.
        val u = member()
        // Without the installed WeChat the pay request would not leave the app, and no started
        // intent would arrive.
        installWeChat()
        // The second test shows a paid order for "6" raising credit to 6, so the argument is the
        // amount.
        WxPayHelper.launchPay("6")
        var sent: Intent? = null
        // The order request is asynchronous. The loop polls until an intent is started and keeps
        // it in sent.
        assertTrue(waitFor { shadowOf(app).nextStartedActivity?.also { sent = it } != null })
        // single() also checks that exactly one order was made.
        val order = synchronized(server.state) { u.orders.single() }
        // payPaid was reset to false in clean(), so the server leaves the order unpaid and credits
        // nothing.
        assertEquals(false, order["paid"])
        assertEquals(0, u.credit)
        // The prepay id in the server's app_response must arrive unchanged in the pay request's
        // intent extras.
        @Suppress("UNCHECKED_CAST")
        assertEquals((order["app_response"] as Map<String, Any>)["prepayid"], sent!!.getStringExtra("_wxapi_payreq_prepayid"))
    }

    @Test
    fun payResultsShowTheirToastsAndSuccessQueriesTheBalance() {
        // Each failing pay code shows its own toast and closes the pay entry activity.
        for ((code, toast) in listOf(-2 to "取消支付", -1 to "支付错误")) {
            val pay = open(WXPayEntryActivity::class.java, deliverFromWeChat(PayResp().apply { errCode = code }, "WXPayEntryActivity"))
            assertEquals(toast, ShadowToast.getTextOfLatestToast())
            assertTrue(pay.isFinishing)
        }
        val u = member()
        // With payPaid on, the server marks new orders paid and credits the member, which the wait
        // for credit 6 confirms.
        synchronized(server.state) { server.state.payPaid = true }
        WxPayHelper.launchPay("6")
        assertTrue(waitFor { synchronized(server.state) { u.credit } == 6 })
        // The balance LiveData is taken before the success result arrives, so the test sees the
        // refresh that the result starts.
        val balance = ARouter.getInstance().navigation(IQueryBalanceService::class.java).balanceLiveData
        val pay = open(WXPayEntryActivity::class.java, deliverFromWeChat(PayResp().apply { errCode = 0 }, "WXPayEntryActivity"))
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast())
        assertTrue(pay.isFinishing)
        // The success result triggers a balance query. The test allows up to 8 s for it to publish
        // credit 6.
        assertTrue(waitFor(8000) { balance.value?.credit == 6 })
    }
}
