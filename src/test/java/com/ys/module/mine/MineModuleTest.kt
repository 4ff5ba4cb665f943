package com.ys.module.mine

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.edit
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.alibaba.android.arouter.launcher.ARouter
import com.ys.module.mine.component.AboutFragment
import com.ys.module.mine.component.FeedBackFragment
import com.ys.module.mine.helper.DataCleanHelper
import com.ys.module.mine.model.MinelistEntity
import com.ys.module.mine.repository.UserDatabaseHelper
import com.ys.module.mine.viewmodel.UserInfoViewModel
import com.ys.module.mine.webview.SecretsActivity
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.ys.peaswalk.AppTestBase
import com.ys.peaswalk.wxapi.WXEntryActivity
import com.ys.peaswalk.wxapi.deliverFromWeChat
import com.ys.peaswalk.wxapi.installWeChat
import com.zm.common.BaseActivity
import com.zm.common.Kue
import com.zm.common.router.KueRouter
import configs.H5
import configs.TokenHelper
import configs.sp
import livedata.LoginStateLiveData
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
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
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The mine pages as their routes show them in a BaseActivity host, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class MineModuleTest : AppTestBase() {

    private lateinit var host: ActivityController<BaseActivity>
    private val activity get() = host.get()
    private val app get() = RuntimeEnvironment.getApplication()
    private val dao get() = UserDatabaseHelper.getInstance().userDatabase.userInfoDao()
    private val state get() = server.state

    @Before
    fun host() {
        dao.deleteAll()
        host = Robolectric.buildActivity(BaseActivity::class.java).setup()
        // a plain first page, so that closing a page goes back to it
        KueRouter.push(AboutFragment::class.java)
    }

    private val base = AboutFragment::class.java.name

    /** The pages leave (and stop observing the app-wide live data). */
    @After
    fun close() {
        host.pause().stop().destroy()
    }

    private fun at() = KueRouter.currentLocation
    private fun page() = KueRouter.getCurrentFragment()!!.requireView()
    private fun open(path: String): View {
        KueRouter.push(path)
        idle(200)
        return page()
    }

    private fun View.click(id: Int) = assertTrue(findViewById<View>(id).performClick())
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun toast() = ShadowToast.getTextOfLatestToast()

    /** The menu row with that title (the adapter's data and its row view). */
    private fun View.row(list: Int, title: String): Pair<MinelistEntity, View> {
        val recycler = findViewById<RecyclerView>(list)
        recycler.measure(0, 0)
        recycler.layout(0, 0, 1080, 4000)
        for (i in 0 until recycler.childCount) {
            val child = recycler.getChildAt(i)
            if (child.text(R.id.tv_menu_title) == title) {
                return Pair(recycler.adapter!!.javaClass.getDeclaredField("list").let { f ->
                    f.isAccessible = true
                    (f.get(recycler.adapter) as List<*>)[recycler.getChildAdapterPosition(child)] as MinelistEntity
                }, child)
            }
        }
        throw AssertionError("no row $title")
    }

    /** A member logged in by phone (the server user is made first when coins are wanted). */
    private fun member(phone: String): BackendServer.User {
        state.codes[phone] = "123456"
        UserInfoViewModel.repository.phoneLogin(phone, "123456")
        assertTrue(waitFor { dao.getOnlineUser()?.member == 1 })
        return state.users.values.first { it.phone == phone }
    }

    @Test
    fun mineTabTouristCardThenMemberCard() {
        val v = open("/module_mine/index")
        // no online user: a tourist session (common/login/temp)
        assertTrue(waitFor { v.text(R.id.txt_username).startsWith("游客") })
        assertEquals(0, dao.getOnlineUser().member)
        assertEquals(View.VISIBLE, v.findViewById<View>(R.id.btn_login).visibility)
        assertEquals(View.INVISIBLE, v.findViewById<View>(R.id.btn_copy).visibility)
        v.click(R.id.btn_login)
        assertEquals("/module_mine/index/login", at())
        KueRouter.back()
        v.row(R.id.recycler_mine, "设置").second.performClick()
        assertEquals("/module_mine/index/setting", at())
        KueRouter.back()

        state.newUser("d", 1).apply { phone = "13800000001"; coin = 25; money = 1.5 }
        val user = member("13800000001")
        assertTrue(waitFor { v.text(R.id.txt_current_coin) == "25" })
        assertEquals("1.5", v.text(R.id.txt_current_money))
        assertTrue(waitFor { v.findViewById<View>(R.id.btn_login).visibility == View.GONE })
        assertEquals(user.user_name, v.text(R.id.txt_username))
        assertEquals("邀请码：${user.inviteCode}", v.text(R.id.invitation_code))
        v.click(R.id.btn_copy)
        val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals(user.inviteCode, clip.getItemAt(0).text.toString())
        assertEquals("复制成功", toast())
        v.click(R.id.txt_current_money_tip)
        assertEquals("/module_task/page", at())
        assertEquals(H5.EXTRACT_URL, KueRouter.getCurrentFragment()!!.arguments!!.getString("url"))
    }

    @Test
    fun loginGateThenPhoneLoginClosesBothPages() {
        open("/module_mine/index")
        assertTrue(waitFor { dao.getOnlineUser() != null })
        val login = open("/module_mine/index/login")
        // the box unticked: neither way in starts
        for (id in intArrayOf(R.id.button_login, R.id.login_by_wx)) {
            login.click(id)
            assertEquals("请阅读并同意《用户协议》和《隐私政策》", toast())
            assertEquals("/module_mine/index/login", at())
        }
        login.findViewById<CheckBox>(R.id.check_view).isChecked = true
        login.click(R.id.login_by_wx)
        assertEquals("您还未安装微信客户端", toast())
        login.click(R.id.button_login)
        assertEquals("/module_mine/index/phonelogin", at())
        val phone = page()
        phone.findViewById<EditText>(R.id.edit_phone).setText("13800000002")
        phone.click(R.id.btn_send_code)
        assertTrue(waitFor { state.codes["13800000002"] != null })
        phone.findViewById<EditText>(R.id.edit_code).setText("000000")
        phone.click(R.id.btn_phone_login)
        assertTrue(waitFor { toast().startsWith("登录失败") })
        assertEquals("/module_mine/index/phonelogin", at())
        // a failed login leaves the login state as it was (a tourist)
        idle(200)
        assertFalse(LoginStateLiveData.value == true)
        state.codes["13800000002"] = "654321"
        phone.findViewById<EditText>(R.id.edit_code).setText("654321")
        phone.click(R.id.btn_phone_login)
        assertTrue(waitFor { at() == "/module_mine/index" })
        assertEquals(1, dao.getOnlineUser().member)
        assertTrue(TokenHelper.getToken(app).startsWith("Bearer "))
    }

    @Test
    fun weChatLoginEndingWhileWeChatCoversTheAppClosesTheLoginPageOnReturn() {
        open("/module_mine/index")
        assertTrue(waitFor { dao.getOnlineUser() != null })
        val login = open("/module_mine/index/login")
        login.findViewById<CheckBox>(R.id.check_view).isChecked = true
        installWeChat()
        login.click(R.id.login_by_wx)
        val asked = SendAuth.Req().apply { fromBundle(shadowOf(app).nextStartedActivity.extras) }
        // WeChat is in front while it answers and the login ends
        host.pause().stop()
        Robolectric.buildActivity(WXEntryActivity::class.java, deliverFromWeChat(SendAuth.Resp().apply { code = "wx-code-9"; state = asked.state })).setup()
        assertTrue(waitFor { dao.getOnlineUser()?.member == 1 })
        idle(200)
        assertEquals("/module_mine/index/login", at())
        // back in the app: the login page closes
        host.restart().resume()
        assertTrue(waitFor { at() == "/module_mine/index" })
    }

    @Test
    fun deletedAccountShowsNoticeAndStaysOut() {
        state.newUser("d", 1).apply { phone = "13800000003"; deleted = 1 }
        open("/module_mine/index/phonelogin")
        page().findViewById<EditText>(R.id.edit_phone).setText("13800000003")
        state.codes["13800000003"] = "111111"
        page().findViewById<EditText>(R.id.edit_code).setText("111111")
        page().click(R.id.btn_phone_login)
        val fm = activity.supportFragmentManager
        assertTrue(waitFor { fm.findFragmentByTag("shoesAddition") != null })
        val dialog = fm.findFragmentByTag("shoesAddition") as DialogFragment
        assertEquals("该账号已注销，如有疑问请联系在线客服", dialog.requireView().text(R.id.tv_tips))
        assertEquals("/module_mine/index/phonelogin", at())
        assertEquals(null, dao.getOnlineUser())
    }

    @Test
    fun myCenterListAndWeChatBind() {
        val user = member("13800000004")
        val v = open("/module_mine/index/mycenter")
        assertTrue(waitFor { v.findViewById<RecyclerView>(R.id.recycler_mine).adapter?.itemCount == 4 })
        assertEquals(user.inviteCode, v.row(R.id.recycler_mine, "我的邀请码").first.rightText)
        // common/user is stored as the online user (it stays logged in)
        assertTrue(waitFor { dao.getOnlineUser()?.member == 1 })
        val wx = v.row(R.id.recycler_mine, "微信")
        assertEquals("未绑定", wx.first.rightText)
        wx.second.performClick()
        assertEquals("您还未安装微信客户端", toast())
        // with WeChat installed the tap sends the auth request; WeChat answers with a code and the request's state
        installWeChat()
        wx.second.performClick()
        val asked = SendAuth.Req().apply { fromBundle(shadowOf(app).nextStartedActivity.extras) }
        Robolectric.buildActivity(WXEntryActivity::class.java, deliverFromWeChat(SendAuth.Resp().apply { code = "wx-code-4"; state = asked.state })).setup()
        assertTrue(waitFor { toast() == "绑定微信成功！" })
        assertEquals("已绑定", v.row(R.id.recycler_mine, "微信").first.rightText)
        assertEquals(state.wxOpenIds["wx-code-4"], user.openid)
        assertTrue(TokenHelper.getToken(app).isNotEmpty())
    }

    @Test
    fun settingsAboutFeedbackQQAndCache() {
        val user = member("13800000005")
        val cached = File(app.cacheDir, "x/junk.bin").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(1536)) }
        val v = open("/module_mine/index/setting")
        assertTrue(waitFor { v.row(R.id.recycler_setting, "联系客服").first.rightText == state.contactQQ })
        val cache = v.row(R.id.recycler_setting, "清除缓存")
        assertEquals(DataCleanHelper.getCacheSize(app.cacheDir), cache.first.rightText)
        cache.second.performClick()
        assertFalse(cached.exists())
        assertEquals(DataCleanHelper.getCacheSize(app.cacheDir), v.row(R.id.recycler_setting, "清除缓存").first.rightText)

        v.row(R.id.recycler_setting, "关于我们").second.performClick()
        assertEquals("关于我们", page().text(R.id.name_toolbar))
        KueRouter.back()
        v.row(R.id.recycler_setting, "帮助与反馈").second.performClick()
        idle(300)
        val feedback = KueRouter.getCurrentFragment()!!.childFragmentManager.fragments.first { it is FeedBackFragment }
        feedback.requireView().click(R.id.img_edit)
        assertEquals("com.ys.module.mine.component.QuestionFragment", at())
        page().findViewById<EditText>(R.id.edit_feedback_content).setText("视频打不开")
        page().click(R.id.btn_feedback_send)
        assertTrue(waitFor { at() == "com.ys.module.mine.component.HelpFragment" })
        assertEquals("视频打不开", user.feedback[0]["content"])
        assertTrue(waitFor { feedback.requireView().findViewById<RecyclerView>(R.id.recycler_feedback).adapter?.itemCount == 1 })
    }

    @Test
    fun logOutToTouristWithInviteRewardThenDeleteAccount() {
        val inviter = member("13800000006")
        dao.deleteAll()
        member("13800000007")
        Kue.kue.sp.edit {
            putString("invitationCode", JSONObject().put("invitationCode", inviter.inviteCode).toString())
            putBoolean("refreshRWXI", true)
        }
        var v = open("/module_mine/index/setting")
        v.row(R.id.recycler_setting, "退出登录").second.performClick()
        assertTrue(waitFor { at() == base && dao.getOnlineUser()?.member == 0 })
        val tourist = state.users.values.first { it.id.toLong() == dao.getOnlineUser().id }
        assertTrue(waitFor { tourist.invitedBy == inviter.inviteCode })
        assertFalse(Kue.kue.sp.getBoolean("refreshRWXI", true))

        val user = member("13800000007")
        v = open("/module_mine/index/setting")
        val fm = activity.supportFragmentManager
        v.row(R.id.recycler_setting, "注销账号").second.performClick()
        idle(200)
        (fm.findFragmentByTag("deleteBefore") as DialogFragment).requireView().click(R.id.tv_not)
        idle(200)
        assertEquals(0, user.deleted)
        v.row(R.id.recycler_setting, "注销账号").second.performClick()
        idle(200)
        (fm.findFragmentByTag("deleteBefore") as DialogFragment).requireView().click(R.id.tv_know)
        assertTrue(waitFor { user.deleted == 1 && dao.getOnlineUser()?.member == 0 })
        assertTrue(waitFor { at() == base })
    }

    @Test
    fun agreementActivityShowsWebPageWithHandlers() {
        // a page opened with no url: back leaves it
        open("/module_mine/index/secrets")
        activity.onBackPressed()
        assertEquals(base, at())
        ARouter.getInstance().build("/module_mine/index/secrets_hw").withString("url", H5.USER_AGREEMENT).navigation()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(SecretsActivity::class.java.name, intent.component!!.className)
        val user = member("13800000008")
        val secrets = Robolectric.buildActivity(SecretsActivity::class.java, intent).setup().get()
        idle(200)
        assertEquals("/module_mine/index/secrets", at())
        val web = page().findViewById<wendu.webviewjavascriptbridge.WVJBWebView>(R.id.webview)
        assertEquals(H5.USER_AGREEMENT + "?goindex=true", shadowOf(web).lastLoadedUrl)
        fun call(name: String, data: String): String {
            web._send("""{"handlerName":"$name","data":$data,"callbackId":"c"}""")
            idle(100)
            return shadowOf(web).lastEvaluatedJavascript
        }
        // the stored token is the server's own; the page gets it once behind "Bearer "
        val token = dao.getOnlineUser()!!.token
        assertSame(user, state.tokens[token])
        val info = call("getEquipmentInformation", "{}")
        assertTrue(info.contains("Bearer $token") && !info.contains("Bearer Bearer"))
        call("setValue", """{"key":"k1","value":"v1"}""")
        assertTrue(call("getValue", """{"key":"k1"}""").contains("v1"))
        assertTrue(call("checkLogin", "{}").contains("true"))
        call("saveFreeAdTicketTimestamp", """{"timestamp":42}""")
        assertEquals(42L, Kue.kue.sp.getLong("freeAdTicketTimestamp", 0))
        // payByWX hands on to WxPayHelper: an order on /user/pay (unpaid)
        call("payByWX", """{"type":"6"}""")
        assertTrue(waitFor { user.orders.size == 1 && user.orders[0]["paid"] == false })
        // back asks the page (served from the server setting's address), which keeps the page open
        secrets.onBackPressed()
        assertTrue(shadowOf(web).lastEvaluatedJavascript.contains("clickBack"))
        assertFalse(secrets.isFinishing)
    }

    @Test
    fun cacheSizeFormatAndCleaning() {
        assertEquals("0.00 KB", DataCleanHelper.getFormatSize(0))
        assertEquals("1.50 KB", DataCleanHelper.getFormatSize(1536))
        assertEquals("1.00 MB", DataCleanHelper.getFormatSize(1024L * 1024))
        assertEquals("5.00 GB", DataCleanHelper.getFormatSize(5L * 1024 * 1024 * 1024))
        assertEquals("2.00 TB", DataCleanHelper.getFormatSize(2L * 1024 * 1024 * 1024 * 1024))
        val dir = File(app.filesDir, "c").apply { File(this, "a/b").mkdirs() }
        File(dir, "a/b/f").writeBytes(ByteArray(2048))
        File(dir, "g").writeBytes(ByteArray(1024))
        assertEquals(3072L, DataCleanHelper.getFolderSize(dir))
        assertEquals(0L, DataCleanHelper.getFolderSize(File(dir, "missing")))
        DataCleanHelper.deleteFilesByDirectory(dir)
        assertEquals(0L, DataCleanHelper.getFolderSize(dir))
        assertTrue(File(dir, "a/b").isDirectory)
    }
}
