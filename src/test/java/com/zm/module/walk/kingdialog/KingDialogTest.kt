/*
 * Exercises the campaign pop-up flow under Robolectric. Each test logs a member in on the test
 * server, fills the server's dialog list with rows from entry, calls
 * KingDialogManager.INSTANCE.load on the tab, and then polls for the KingDialog fragment or the
 * ExchangeDialog. CampaignPage and CampaignTab give the manager a host nested inside a routed
 * page, so the pop-up sits in the tab's child fragment manager while the exchange dialog sits in
 * the page's. openHost clears the per-day marks in the getYkDialog preferences, so every test
 * starts with no entry already shown today.
 */
package com.zm.module.walk.kingdialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.edit
import com.ys.peaswalk.AppTestBase
import com.zm.common.BaseActivity
import com.zm.common.BaseFragment
import com.zm.common.Kue
import com.zm.common.router.KueRouter
import com.zm.common.util.DialogPoolManager
import com.zm.module.walk.R
import com.zm.module.walk.data.KingDialogEntity
import com.zm.module.walk.loginMember
import component.ExchangeDialog
import configs.Constants
import configs.getYkDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import java.util.Calendar

/** A page with a tab inside, as MainFragment holds its tabs: the campaign host is the tab. */
class CampaignPage : BaseFragment() {
    /**
     * The tab is created once with the page and added in onViewCreated, and tests reach it only
     * through the host getter.
     */
    val tab = CampaignTab()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { id = View.generateViewId() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // commitNow attaches the tab synchronously, so its view already exists when openHost reads
        // the page after one idle.
        childFragmentManager.beginTransaction().add(view.id, tab).commitNow()
    }
}

class CampaignTab : BaseFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ConstraintLayout(inflater.context).apply { id = R.id.clContainer }
}

/** Campaign pop-ups from walk/strategy_dialog/get_list, their selection and their actions. */
@RunWith(RobolectricTestRunner::class)
class KingDialogTest : AppTestBase() {

    private lateinit var page: CampaignPage
    /**
     * This is a getter, so it always returns the tab of the page that openHost assigned for the
     * current test.
     */
    private val host get() = page.tab

    /**
     * Builds one row in the shape of the get_list response. The defaults give a whole-day window,
     * probability 100, close_rate 0 and an unreceived 88-coin reward, so each test overrides only
     * the field it checks. dialog_img depends on the id: id 15 gives files/dialog15.png, which is
     * how the tests tell which entry was picked.
     */
    private fun entry(id: Int, flag: String, start: String = "00:00:00", end: String = "23:59:59", type: Int = 1,
                      probability: Int = 100, pageUrl: String = "", coin: Int = 88) =
        mutableMapOf<String, Any>("id" to id, "strategy_id" to 1, "start_time" to start, "end_time" to end, "flag" to flag,
            "dialog_type" to type, "dialog_probability" to probability, "close_rate" to 0,
            "dialog_img" to "${server.baseUrl()}files/dialog$id.png", "page_url" to pageUrl, "coin" to coin,
            "coin_id" to 1, "is_receive" to 0)

    /**
     * Replaces the whole server list under the state lock and keeps the order given, so the
     * entries appear in that order in the response.
     */
    private fun serve(vararg entries: Map<String, Any>) = synchronized(server.state) {
        server.state.dialogs.clear()
        entries.forEach { server.state.dialogs.add(it) }
    }

    /**
     * Looks the pop-up up by tag in the tab's child manager. A null result means no pop-up is
     * showing.
     */
    private fun shown() = host.childFragmentManager.findFragmentByTag("KingDialogWorkerImpl") as? KingDialog

    /**
     * The exchange dialog is searched in the page's child manager, not the tab's, and the first
     * match or null is returned.
     */
    private fun exchange() = page.childFragmentManager.fragments.filterIsInstance<ExchangeDialog>().firstOrNull()

    @Before
    fun openHost() {
        Robolectric.buildActivity(BaseActivity::class.java).setup()
        KueRouter.push(CampaignPage::class.java)
        // Lets the router commit the push before the current fragment is read.
        idle(100)
        page = KueRouter.getCurrentFragment() as CampaignPage
        // as VideoFragment does when its activity is created
        DialogPoolManager.create("main").start()
        getYkDialog(Kue.kue).edit { clear() }
    }

    @Test
    fun loadShowsCampaignAndTapPaysCoinsWithExchangeDialog() {
        val user = loginMember(server)
        serve(entry(1, "daily_coin"))
        KingDialogManager.INSTANCE.load(host)
        // Allows up to 12 seconds because the load goes through the server request before the
        // pop-up resumes.
        assertTrue(waitFor(12_000) { shown()?.isResumed == true })
        assertEquals("${server.baseUrl()}files/dialog1.png", shown()!!.requireArguments().getString("arg_url"))

        shown()!!.requireView().performClick()
        assertTrue(waitFor { exchange()?.isResumed == true })
        assertEquals(88, exchange()!!.coin)
        assertEquals(101, exchange()!!.type)
        // The server-side balance rising from 0 to the entry's 88 coins shows that the tap reached
        // the reward call, not only the dialog.
        assertEquals(88, user.coin)

        // received: a later load finds is_receive = 1 and shows nothing, even with today's mark cleared
        exchange()!!.dismiss()
        // With the marks cleared, only the server's is_receive flag can keep the entry from
        // showing again.
        getYkDialog(Kue.kue).edit { clear() }
        KingDialogManager.INSTANCE.load(host)
        // Idles well past the time a pop-up took to appear above, so a null result means none was
        // chosen.
        idle(6000)
        assertNull(shown())
    }

    @Test
    fun selectionFollowsWindowOnceADayAndProbability() {
        val user = loginMember(server)
        // Builds the mark key as year and day of year joined by an underscore, the form the
        // manager checks.
        val day = Calendar.getInstance().run { "${get(Calendar.YEAR)}_${get(Calendar.DAY_OF_YEAR)}" }
        // Marks entry 12's flag as already shown today, which rules it out.
        getYkDialog(Kue.kue).edit { putBoolean("kingdialog_shown_${day}_${Constants.UID}_showed", true) }
        // Records entry 13 as received for this user, so the server reports it with is_receive
        // set.
        user.receivedDialogs.add(13)
        // earliest end first: each entry before the last one is out for its own rule
        serve(
            entry(11, "never", end = "23:59:54", probability = 0),
            entry(12, "shown", end = "23:59:55"),
            entry(13, "received", end = "23:59:56"),
            entry(14, "later", start = "23:59:57", end = "23:59:58"),
            entry(15, "picked", end = "23:59:59"),
        )
        KingDialogManager.INSTANCE.load(host)
        assertTrue(waitFor(12_000) { shown()?.isResumed == true })
        assertEquals("${server.baseUrl()}files/dialog15.png", shown()!!.requireArguments().getString("arg_url"))
        val sp = getYkDialog(Kue.kue)
        // Showing an entry writes its flag's mark for today. The zero-probability entry never got
        // one, so it was never shown.
        assertTrue(sp.getBoolean("kingdialog_picked_${day}_${Constants.UID}_showed", false))
        assertFalse(sp.getBoolean("kingdialog_never_${day}_${Constants.UID}_showed", false))

        // close with close_rate 0: no action; no other entry qualifies on the next poll
        shown()!!.requireView().findViewById<View>(R.id.operate_close).performClick()
        // Waits past the next poll to confirm that no further entry is chosen.
        idle(7000)
        assertNull(shown())
        // With close_rate 0, closing pays nothing, so the balance stays at 0.
        assertEquals(0, user.coin)
    }

    @Test
    fun markOfTheSameDayInAnEarlierYearDoesNotSkipTheCampaign() {
        loginMember(server)
        // the mark left on this day of the year, a year ago, is still stored
        val now = Calendar.getInstance()
        getYkDialog(Kue.kue).edit {
            // A key without the year, for today's day of year, must not count as today's mark.
            putBoolean("kingdialog_daily_${now.get(Calendar.DAY_OF_YEAR)}_${Constants.UID}_showed", true)
            // Last year's key for the same day differs from today's year_day key, so entry 31
            // still shows.
            putBoolean("kingdialog_daily_${now.get(Calendar.YEAR) - 1}_${now.get(Calendar.DAY_OF_YEAR)}_${Constants.UID}_showed", true)
        }
        serve(entry(31, "daily"))
        KingDialogManager.INSTANCE.load(host)
        assertTrue(waitFor(12_000) { shown()?.isResumed == true })
        assertEquals("${server.baseUrl()}files/dialog31.png", shown()!!.requireArguments().getString("arg_url"))
    }

    @Test
    fun actionsByDialogType() {
        val user = loginMember(server)
        // Entry 21 is on the server so the reward call for it succeeds. Id 99 is absent, which
        // drives the refusal case below.
        serve(entry(21, "video", type = 3, coin = 30))
        val dispatcher = YunDialogActionDispatcher.INSTANCE
        // Round-trips the map through JSON so the entity fields are filled the same way as from a
        // server response.
        fun entity(map: Map<String, Any>) = com.google.gson.Gson().let { it.fromJson(it.toJson(map), KingDialogEntity::class.java) }

        // 3: the rewarded video, then the coins
        dispatcher.dispatcher(host, entity(entry(21, "video", type = 3, coin = 30)))
        // The longer wait covers the rewarded video playing before the exchange dialog appears.
        assertTrue(waitFor(15_000) { exchange()?.isResumed == true })
        assertEquals(30, user.coin)

        // the server refuses a campaign it does not know: its message is shown, no coins
        dispatcher.dispatcher(host, entity(entry(99, "gone")))
        // The toast text comes from the server's reply for the unknown id 99.
        assertTrue(waitFor { ShadowToast.getTextOfLatestToast() == "活动不存在" })
        assertEquals(30, user.coin)

        // 4: a web address opens the H5 page with it
        dispatcher.dispatcher(host, entity(entry(22, "jump", type = 4, pageUrl = "http://task.example/h5/act")))
        idle(200)
        // A type-4 entry with an http page_url routes to the task module's page.
        assertEquals("/module_task/page", KueRouter.currentLocation)
    }
}
