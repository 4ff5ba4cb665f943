/*
 * Drives MainFragment, the /app/main screen, inside a real host activity against BackendServer,
 * whose records the tests set and read back. It covers the bottom tabs and where they come from,
 * pushes and notification routes, the back dialog, and the top bar's coin, red-packet and
 * treasure-box figures. It also covers reward dialogs after videos, withdrawal tiers and the
 * priority dialog pool. @Before creates a fresh member on the server and stores it as the only,
 * online user with a newly issued token, and @After tears down whatever host a test built. A test
 * reaches the screen either through StartActivity plus a route replace (show) or by starting
 * MainActivity directly (startHost). It then acts through views, the /main/service router service
 * and LiveEventBus, and waits for asynchronous results with waitFor and idle.
 */
package com.ys.peaswalk.component

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.content.edit
import androidx.fragment.app.DialogFragment
import app.MyApplication
import backend.BackendServer
import com.jeremyliao.liveeventbus.LiveEventBus
import com.ys.module.mine.component.MineFragment
import com.ys.module.mine.repository.UserDatabaseHelper
import com.ys.peaswalk.AppTestBase
import com.ys.peaswalk.MainActivity
import com.ys.peaswalk.R
import com.ys.peaswalk.StartActivity
import com.ys.peaswalk.repository.MainRepository
import com.zm.common.BaseActivity
import com.zm.common.Kue
import com.zm.common.router.KueRouter
import com.zm.common.util.DialogPool
import com.zm.common.util.DialogPoolManager
import com.zm.module.task.component.TaskFragment
import component.BaseRedPacketDialog.RewardType
import component.CheckInRuleDialog
import configs.APP_MAIN
import configs.Constants
import configs.getSp
import data.CircleInfo
import data.UserInfoEntity
import java.time.Duration
import java.time.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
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
import service.OnBottomNavigationSelected
import wendu.webviewjavascriptbridge.WVJBWebView

/** The main screen as /app/main shows it in the host, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class MainFragmentTest : AppTestBase() {

    /**
     * This test's account on the server; tests set its coin, money and dates directly and read
     * them back as the server's record.
     */
    private lateinit var user: BackendServer.User
    /**
     * Typed with out BaseActivity because it holds either a StartActivity or a MainActivity
     * controller.
     */
    private lateinit var host: ActivityController<out BaseActivity>
    private val activity get() = host.get()
    /**
     * Reassigned after host.recreate, which builds a new MainFragment.
     */
    private lateinit var main: MainFragment
    /**
     * Looked up through KueRouter on each use; other modules switch tabs and show dialogs through
     * this service.
     */
    private val service get() = KueRouter.service("/main/service") as OnBottomNavigationSelected
    private val top get() = main.mTopViewBinding

    @Before
    fun member() {
        // Clears the server's dialog list and creates the account inside one lock, so network
        // threads never see a half-reset state.
        synchronized(server.state) {
            server.state.dialogs.clear()
            user = server.state.newUser("main-device", 1)
        }
        val token = synchronized(server.state) { server.state.issueToken(user) }
        // deleteAll followed by insert leaves exactly one row, the online member with a valid
        // token.
        UserDatabaseHelper.getInstance().userDatabase.userInfoDao().apply { deleteAll() }
            .insert(UserInfoEntity(user.user_name, "", token).also { it.id = user.id.toLong(); it.member = 1; it.online = 1 })
    }

    /** Closing the host ends MainFragment, its pool "main" and its observers of the shared live data. */
    @After
    fun close() {
        // Tests such as the nav-tab check never build a host, so the lateinit is checked first.
        if (::host.isInitialized) host.pause().stop().destroy()
    }

    private fun open() {
        // With the agreement flag set, StartActivity skips its dialog and starts the host.
        getSp(Kue.kue).edit { putBoolean("isShowedUserAgreement", true) }
        host = Robolectric.buildActivity(StartActivity::class.java).setup()
    }

    /** The main screen; on the task tab (top bar shown) unless [videoTab], so that the video's red packet stays still. */
    private fun show(videoTab: Boolean = false) {
        open()
        // APP_MAIN is a shared global that the start path also routes to; it is set before the
        // replace.
        APP_MAIN = "/app/main"
        KueRouter.replace(APP_MAIN)
        // MainFragment is ready only once all three tab fragments are built.
        assertTrue(waitFor { (KueRouter.getCurrentFragment() as? MainFragment)?.mFragments?.size == 3 })
        main = KueRouter.getCurrentFragment() as MainFragment
        // Switching to the task tab shows the top bar and leaves the video tab's red packet idle.
        if (!videoTab) service.switchFragment("/module_task/index")
        // Waits until the treasure box's label reads ready, which is the state the box tests start
        // from.
        assertTrue(waitFor { top.tvGetYuanbao.text == "领取" })
    }

    /** The host started without StartActivity (a push, a shortcut): splash, then /app/main with the server's tabs. */
    private fun startHost(intent: Intent? = null) {
        APP_MAIN = "/app/main"
        host = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        // The longer wait covers the splash and loading the tabs from the server.
        assertTrue(waitFor(15000) { (KueRouter.getCurrentFragment() as? MainFragment)?.mFragments?.size == 3 })
        main = KueRouter.getCurrentFragment() as MainFragment
    }

    @Test
    fun taskTabLoadsTheUrlOfItsNavEntry() {
        startHost()
        main.mViewBinding.rgBottom.getChildAt(1).performClick()
        val task = main.mFragments[1] as TaskFragment
        assertEquals("http://task.example/h5/task", task.url)
        val web = task.requireView().findViewById<WVJBWebView>(com.zm.module.task.R.id.webviewTask)
        assertEquals(server.baseUrl() + "h5/task?goindex=true", shadowOf(web).lastLoadedUrl)
    }

    @Test
    fun pushAtAColdStartOpensItsTabOnceTheTabsAreBuilt() {
        // no hot-start push of an earlier test waits on the bus
        LiveEventBus.get("PUSHGO", Intent::class.java).post(Intent())
        startHost(Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("push", "/module_mine/index"))
        // A cold-start push is kept until the tabs exist and then opens tab 2.
        assertTrue(waitFor { main.lastIndex == 2 })
        assertFalse(main.mFragments[2].isHidden)
    }

    /** The dialog of pool "main" with [tag] once it shows. */
    private inline fun <reified D : DialogFragment> shown(tag: String): D {
        // Waits for a created view, not just for the fragment to be added, so that the text and
        // click helpers can call requireView. The tag is the failure message.
        assertTrue(tag, waitFor { (main.childFragmentManager.findFragmentByTag(tag) as? D)?.view != null })
        return main.childFragmentManager.findFragmentByTag(tag) as D
    }

    private fun DialogFragment.text(id: Int) = requireView().findViewById<TextView>(id).text.toString()
    private fun DialogFragment.click(id: Int) = assertTrue(requireView().findViewById<View>(id).performClick())
    /**
     * Returns the waitFor result: true once the dialog has been removed.
     */
    private fun gone(d: DialogFragment) = waitFor { !d.isAdded }

    @Test
    fun tabsSwitchingBadgeDeepLinkAndColdStart() {
        // Resets the static cold-start flag through reflection; the null receiver works only
        // because the field is static.
        MyApplication::class.java.getDeclaredField("coldStartState").apply { isAccessible = true }.setBoolean(null, true)
        show(videoTab = true)
        val rg = main.mViewBinding.rgBottom
        assertEquals(listOf("视频", "任务", "我的"), (0 until rg.childCount).map { (rg.getChildAt(it) as TextView).text.toString() })
        assertTrue(main.mFragments[0] is VideoFragment && main.mFragments[1] is TaskFragment && main.mFragments[2] is MineFragment)
        assertEquals(0, main.lastIndex)
        // the badge counts the claimable tasks (one in the seed)
        assertTrue(waitFor { main.taskNumb == 1 })
        assertEquals("任务", main.badgeRadioButton?.text)

        // other modules switch tabs through /main/service; the top bar shows on tabs 0 and 1 only
        assertTrue(service.switchFragment("/module_mine/index") is MineFragment)
        idle()
        assertEquals(2, main.lastIndex)
        // The top bar is made INVISIBLE, not GONE, on the mine tab.
        assertEquals(View.INVISIBLE, top.groupTop.visibility)
        assertTrue(!main.mFragments[2].isHidden && main.mFragments[0].isHidden)
        assertTrue(service.getBottomNavigationFragment("/module_task/index") is TaskFragment)
        // setRedPoint sets the badge count directly.
        service.setRedPoint(4)
        assertEquals(4, main.taskNumb)

        // a push handed on the bus (hot start) opens its tab
        LiveEventBus.get("PUSHGO", Intent::class.java).post(Intent().putExtra("push", "/module_task/index"))
        assertTrue(waitFor { main.lastIndex == 1 })
        assertEquals(View.VISIBLE, top.groupTop.visibility)
        // 3 s after the first show the cold start is reported once
        assertTrue(waitFor(6000) { !MyApplication.coldStartState })
    }

    @Test
    fun notificationRouteThenCoinDoublingAfterVideo() {
        app.SysNotifyReceiver.PUSH_DELAY_ROUTER = "/module_mine/index?coin_int=100&adtype_int=2&notify_id_int=1&notify_show_id_int=1"
        show()
        // 1 s after the main screen resumes: the route's tab, then the "金币翻倍" dialog (video type)
        assertTrue(waitFor { main.lastIndex == 2 })
        // The route is consumed: the static is cleared so it opens only once.
        assertEquals("", app.SysNotifyReceiver.PUSH_DELAY_ROUTER)
        val fm = activity.supportFragmentManager
        // The ad dialog is in the activity's fragment manager, not in MainFragment's child
        // manager.
        assertTrue(waitFor { (fm.findFragmentByTag("normalad") as? component.NormalAdDialog)?.view != null })
        val ad = fm.findFragmentByTag("normalad") as component.NormalAdDialog
        assertEquals("+100金币", ad.text(R.id.txt_tips1))
        ad.click(R.id.btn_doubleGlod)
        // the video rewards, the coins are doubled on the server and the result dialog shows them
        assertTrue(waitFor { user.coin == 100 })
        assertTrue(waitFor { ad.view != null && ad.text(R.id.txt_tips1) == "+100金币" && !ad.requireView().findViewById<View>(R.id.btn_doubleGlod).isShown })
    }

    @Test
    fun notificationRouteWithoutItsNotifyIdsStillOpensItsTab() {
        // The notify ids are the text "null" instead of numbers; the route still opens its tab and
        // is still cleared.
        app.SysNotifyReceiver.PUSH_DELAY_ROUTER = "/module_mine/index?coin_int=100&adtype_int=2&notify_id_int=null&notify_show_id_int=null"
        show()
        assertTrue(waitFor { main.lastIndex == 2 })
        assertEquals("", app.SysNotifyReceiver.PUSH_DELAY_ROUTER)
    }

    @Test
    fun backShowsBackDialogOnceADayThenPressTwiceToExit() {
        show()
        // Drains the activities started during setup, so the null check below refers only to back
        // presses.
        while (shadowOf(activity).nextStartedActivity != null) Unit
        activity.onBackPressed()
        val back = shown<component.BackDialog>("back")
        // The stored time lies in the future: the back dialog will not show again before then.
        assertTrue(getSp(Kue.kue).getLong("onBackPress_${Constants.UID}", 0) > System.currentTimeMillis())
        back.click(R.id.btnBackStay)
        assertTrue(gone(back))
        // The second back only shows the toast and starts nothing; the third back goes to the home
        // screen.
        activity.onBackPressed()
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(activity).nextStartedActivity)
        activity.onBackPressed()
        assertTrue(shadowOf(activity).nextStartedActivity.hasCategory(Intent.CATEGORY_HOME))
    }

    @Test
    fun topBarFiguresAndTreasureBoxClaimAfterVideo() {
        // 12.5 is shown with two decimals as 12.50.
        user.coin = 300; user.money = 12.5
        // A 3 s box cooldown keeps the countdown after the claim short.
        synchronized(server.state) { server.state.boxCdSeconds = 3 }
        show()
        // Not asserted on its own; the combined assertion below reports both values if they
        // differ.
        waitFor { top.tvYuanbaoAmount.text == "300" && top.tvRedpacket.text == "12.50元" }
        assertEquals("300 12.50元", "${top.tvYuanbaoAmount.text} ${top.tvRedpacket.text}")
        assertEquals(View.VISIBLE, top.ivBaoxiangBg.visibility)

        top.ivBaoxiang.performClick()
        val box = shown<component.YuanbaoDialog>("yuanbaoDialog")
        assertEquals("今日剩余10次", box.text(R.id.tvRestCount))
        assertEquals("+200", box.text(R.id.tvYuanbao))
        box.click(R.id.btnYuanbao)
        // the rewarded video ends, the box is claimed: "+200" flies to the top bar, the countdown starts
        val got = shown<component.ReceivedRewardOneDialog>("receivedYuanbaoDialog")
        assertEquals("+200", got.text(R.id.tvYuanbao))
        // The 300 coins set above plus the box's 200 make 500.
        assertTrue(waitFor { top.tvYuanbaoAmount.text == "500" })
        assertEquals(500, user.coin)
        assertEquals(1, user.boxTimesToday)
        assertTrue(gone(got))
    }

    @Test
    fun treasureBoxDialogReCreatedAfterRotationClosesAndTheBoxOpensAgain() {
        show()
        top.ivBaoxiang.performClick()
        shown<component.YuanbaoDialog>("yuanbaoDialog")
        // Recreation rebuilds the host and a new MainFragment. The box dialog is not restored, so
        // the box can be opened again.
        host.recreate()
        assertTrue(waitFor { KueRouter.getCurrentFragment() is MainFragment && KueRouter.getCurrentFragment() !== main })
        main = KueRouter.getCurrentFragment() as MainFragment
        assertTrue(waitFor { main.childFragmentManager.findFragmentByTag("yuanbaoDialog") == null })
        assertTrue(waitFor { top.tvGetYuanbao.text == "领取" })
        top.ivBaoxiang.performClick()
        // Still 10 left, because the first opening claimed nothing.
        assertEquals("今日剩余10次", shown<component.YuanbaoDialog>("yuanbaoDialog").text(R.id.tvRestCount))
    }

    @Test
    fun taskRewardDialogReCreatedAfterRotationCloses() {
        show()
        // The CircleInfo numbers follow the server offer's fields: task 2001, at most 100 coins,
        // 50 coins and a red packet of 50.
        service.showTaskDialog(RewardType.TASK, CircleInfo(2001, 100, 50, 50))
        shown<component.RewardTaskDialog>("taskDialog")
        host.recreate()
        assertTrue(waitFor { KueRouter.getCurrentFragment() is MainFragment && KueRouter.getCurrentFragment() !== main })
        main = KueRouter.getCurrentFragment() as MainFragment
        assertTrue(waitFor { main.childFragmentManager.findFragmentByTag("taskDialog") == null })
    }

    @Test
    fun boxCountdownStates() {
        show()
        // With a cooldown of 125 s, the label shows 125 + 1 = 126 s as 02:06. After 60 s it shows
        // 01:06, and 67 s later the 66 s left have run out, so the box is ready.
        main.viewModel.boxinfoLiveData.value = data.BoxInfoEntity(10, 1, 200, 125)
        // Runs the updates posted from the LiveData change before the label is checked.
        shadowOf(Looper.getMainLooper()).idle()
        // cd_time + 1 s, as mm:ss, with the glow off and the label disabled
        assertEquals("02:06", top.tvGetYuanbao.text)
        assertEquals(View.INVISIBLE, top.ivBaoxiangBg.visibility)
        assertFalse(top.tvGetYuanbao.isEnabled)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        assertEquals("01:06", top.tvGetYuanbao.text)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(67))
        assertEquals("领取", top.tvGetYuanbao.text)
        assertTrue(top.tvGetYuanbao.isEnabled)
        assertEquals(View.VISIBLE, top.ivBaoxiangBg.visibility)
    }

    @Test
    fun withdrawTiersByLoginDays() {
        user.money = 1600.0
        // Fifteen past days plus today make the 16 active days checked next.
        repeat(15) { user.activeDates.add(LocalDate.now().minusDays(it + 1L).toString()) }
        show()
        assertTrue(waitFor { main.activeDay == 16 && main.redpacketMoney == 1600.0 })
        top.btnWithdraw.performClick()
        // after the interstitial: tier 1 (15 days, 1000元) is open and both conditions hold
        val dialog = shown<component.RedpacketWithdrawDialog>("redpacketWithdrawDialog")
        assertEquals("16/15", dialog.text(R.id.tvLoginDay))
        dialog.click(R.id.btnWithdraw)
        assertTrue(waitFor { ShadowToast.getTextOfLatestToast() == "1000元现金提现已完成" })
        // 1600 minus the 1000 of tier 1 leaves 600.
        assertTrue(waitFor { top.tvRedpacket.text == "600.00元" })
        assertEquals(600.0, user.money, 0.001)
        // tier 2 (20 days, 1500元): enough money, too few days
        dialog.click(R.id.tvRule2)
        dialog.click(R.id.btnWithdraw)
        // Tier 2 needs 20 days and the account has 16.
        assertEquals("累计登陆天数不够哦", ShadowToast.getTextOfLatestToast())
        // tier 3 (40 days, 3000元): the balance is short, the rule dialog says by how much
        dialog.click(R.id.tvRule3)
        val bar = dialog.requireView().findViewById<android.widget.ProgressBar>(R.id.pbLogin)
        // The progress bar shows the selected tier's day target (40) against the 16 days logged
        // in.
        assertEquals(40, bar.max)
        assertEquals(16, bar.progress)
        dialog.click(R.id.btnWithdraw)
        val rule = shown<CheckInRuleDialog>("checkInRuleDialog")
        assertEquals("您的余额不足，提现需要3000.00元\n当前已有1600.00元", rule.text(R.id.tvRuleMsg))
        // Only the tier 1 request reached the server; the refused tiers stop in the client.
        assertEquals(1, user.withdrawals.size)
    }

    @Test
    fun circleAndTaskRewardsOneOrAllAfterVideo() {
        show()
        // Each claim uses up the server's offer, so it is set again before every claim that should
        // succeed.
        fun offer() = synchronized(server.state) {
            user.circleOffer = mutableMapOf("task_id" to 7, "max_coin" to 100, "coin" to 50, "red_packet" to 30)
        }
        // Counts how often the dialog's callback, which resets the red packet, runs.
        var resets = 0
        offer()
        service.showTaskDialog(RewardType.AROUND, CircleInfo(7, 100, 50, 30)) { resets++ }
        var ask = shown<component.RewardTaskDialog>("taskDialog")
        assertEquals("转圈奖励", ask.text(R.id.tvTitle))
        assertEquals("只领50元宝", ask.text(R.id.tvCountTip))
        // This button claims the 50 coins only, without a video.
        ask.click(R.id.tvCountTip)
        val one = shown<component.ReceivedRewardOneDialog>("receivedYuanbaoDialog")
        assertEquals("+50", one.text(R.id.tvYuanbao))
        assertEquals(1, resets)
        assertTrue(gone(one))

        // "all" plays a video first, then coins and red packet fly to the top bar
        offer()
        service.showTaskDialog(RewardType.AROUND, CircleInfo(7, 100, 50, 30)) { resets++ }
        ask = shown("taskDialog")
        ask.click(R.id.btnAction)
        val two = shown<component.ReceivedRewardTwoDialog>("rewardDialog")
        // The full claim pays the maximum 100 coins and the red packet of 30. The account goes
        // from 50 to 150 coins, and its money rises by 0.3.
        assertEquals("+100", two.text(R.id.tvIngotsCount))
        assertEquals("+30", two.text(R.id.tvRedBagCount))
        assertEquals(150, user.coin)
        assertEquals(0.3, user.money, 0.001)
        assertTrue(gone(two))

        // a claim the server refuses (no offer left) shows nothing but still resets the red packet
        service.showTaskDialog(RewardType.AROUND, CircleInfo(7, 100, 50, 30)) { resets++ }
        shown<component.RewardTaskDialog>("taskDialog").click(R.id.tvCountTip)
        // No offer was set, so the server refuses this claim, yet the callback still runs, for
        // three calls in all.
        assertTrue(waitFor { resets == 3 })
        // Gives a dialog time to appear, so that its absence below means something.
        idle(1500)
        assertNull(main.childFragmentManager.findFragmentByTag("receivedYuanbaoDialog"))

        // a task reward (task 2001 of the seed) is claimed once
        service.showTaskDialog(RewardType.TASK, CircleInfo(2001, 100, 50, 50))
        shown<component.RewardTaskDialog>("taskDialog").click(R.id.tvCountTip)
        assertEquals("+50", shown<component.ReceivedRewardOneDialog>("receivedYuanbaoDialog").text(R.id.tvYuanbao))
        // After the claim the task's status is 2, and the coins go from 150 to 200.
        assertEquals(2, user.taskStatus[2001])
        assertEquals(200, user.coin)
    }

    @Test
    fun dialogPoolShowsOneAtATimeHighestPriorityFirst() {
        open()
        val fm = activity.supportFragmentManager
        // A pool of its own, named "order", so that it does not share the queue of MainFragment's
        // "main" pool.
        val pool = DialogPoolManager.create("order").apply { start() }
        val dialogs = List(3) { CheckInRuleDialog.newInstance() }
        pool.put(DialogPool.PriorityDialog(dialogs[0], "a", fm, 1))
        assertTrue(waitFor { dialogs[0].isAdded })
        pool.put(DialogPool.PriorityDialog(dialogs[1], "b", fm, 1))
        // A higher number wins: after a is dismissed, c with priority 5 shows before b with
        // priority 1, even though b was queued first.
        pool.put(DialogPool.PriorityDialog(dialogs[2], "c", fm, 5))
        idle(1500)
        // Only one pool dialog shows at a time, so b and c wait while a is open.
        assertFalse(dialogs[1].isAdded || dialogs[2].isAdded)
        dialogs[0].dismissAllowingStateLoss()
        assertTrue(waitFor { dialogs[2].isAdded })
        assertFalse(dialogs[1].isAdded)
        dialogs[2].dismissAllowingStateLoss()
        assertTrue(waitFor { dialogs[1].isAdded })
        // Destroys the pool so it does not outlive the test.
        DialogPoolManager.destroy("order")
    }

    @Test
    fun navTabsFromServerElseCacheElseBuiltIn() {
        // A copy, so the server's tabs can be restored in finally.
        val tabs = synchronized(server.state) { server.state.navTabs.toList() }
        try {
            assertEquals(3, MainRepository.getNavTabs()!!.size)
            // A valid list from the server is cached under SP_NAV_CONFIG, which is the fallback
            // used next.
            assertNotNull(getSp(Kue.kue).getString("SP_NAV_CONFIG", null))
            // fewer than three tabs from the server: the cached list
            synchronized(server.state) { server.state.navTabs.removeAt(2) }
            assertEquals(tabs.map { it["path"] }, MainRepository.getNavTabs()!!.map { it.path })
            // no cache either: the built-in tabs
            getSp(Kue.kue).edit { remove("SP_NAV_CONFIG") }
            // With no cache either, the built-in tabs are returned.
            assertEquals(listOf("视频", "赚钱", "我的"), MainRepository.getNavTabs()!!.map { it.name })
        } finally {
            synchronized(server.state) { server.state.navTabs.apply { clear(); addAll(tabs) } }
        }
    }
}
