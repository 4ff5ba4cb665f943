package com.ys.peaswalk.component

import android.os.Looper
import android.widget.TextView
import com.ys.peaswalk.AppTestBase
import com.zm.common.BaseActivity
import com.zm.common.router.KueRouter
import com.zm.common.ui.widget.redbag.CircularProgressView
import com.zm.common.ui.widget.redbag.DragRedPacketLayout
import com.zm.module.walk.loginMember
import com.zm.module_common.R
import component.RewardTaskDialog
import configs.APP_MAIN
import manager.DragRedPacketManage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The video tab's red packet fills over three circles of play, then pays the circle reward. */
@RunWith(RobolectricTestRunner::class)
class VideoFragmentTest : AppTestBase() {

    private fun run(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    private fun DragRedPacketLayout.tip() = findViewById<TextView>(R.id.count_tip).text.toString()

    @Test
    fun videoTabPaysCircleRewardAfterThreeCircles() {
        val user = loginMember(server)
        synchronized(server.state) { server.state.dialogs.clear() }
        Robolectric.buildActivity(BaseActivity::class.java).setup()
        KueRouter.push(APP_MAIN)
        val main = { KueRouter.getCurrentFragment() as? MainFragment }
        val video = { main()?.childFragmentManager?.fragments?.filterIsInstance<VideoFragment>()?.firstOrNull() }
        assertTrue(waitFor(10_000) { video()?.isResumed == true })
        val packet = video()!!.requireView().findViewById<DragRedPacketLayout>(com.zm.module.walk.R.id.main_drag_packet)

        // the feed plays: one circle per 10 s of video, three circles make the packet ready
        run(31)
        assertEquals("3/3", packet.tip())
        packet.performClick()
        val dialog = { main()!!.childFragmentManager.findFragmentByTag("taskDialog") as? RewardTaskDialog }
        assertTrue(waitFor { dialog()?.isResumed == true })
        assertEquals(server.state.circleCoin, dialog()!!.mInfo.coin)

        // "只领…元宝": the claim pays the coins and the packet starts again from 0/3
        dialog()!!.requireView().findViewById<TextView>(com.zm.libSettings.R.id.tvCountTip).performClick()
        assertTrue(waitFor { packet.tip() == "0/3" })
        assertEquals(server.state.circleCoin, user.coin)
    }

    @Test
    fun tapAfterTheTimedPayoutDoesNotPayAgain() {
        val activity = Robolectric.buildActivity(BaseActivity::class.java).setup().get()
        val packet = DragRedPacketLayout(activity).also { activity.setContentView(it) }
        val payouts = mutableListOf<() -> Unit>()
        DragRedPacketManage(packet).apply { onRewardListener = { payouts += it }; resumePlay() }
        run(31)
        assertEquals("3/3", packet.tip())
        // the packet pays by itself 10 s later; a tap before the reward dialog answers pays nothing more
        run(10)
        assertEquals(1, payouts.size)
        packet.performClick()
        run(1)
        assertEquals(1, payouts.size)
    }

    @Test
    fun circlesCountToThreeThenPayOnceAndReset() {
        val activity = Robolectric.buildActivity(BaseActivity::class.java).setup().get()
        val packet = DragRedPacketLayout(activity).also { activity.setContentView(it) }
        val ring = packet.findViewById<CircularProgressView>(R.id.reward_time)
        val payouts = mutableListOf<() -> Unit>()
        val manage = DragRedPacketManage(packet).apply { onRewardListener = { payouts += it } }

        manage.resumePlay()
        run(11)
        assertEquals("1/3", packet.tip())
        // a tap before the third circle only tells the rule
        packet.performClick()
        assertEquals("转满三圈领取大额红包", ShadowToast.getTextOfLatestToast())
        assertTrue(payouts.isEmpty())

        // paused video: the ring stops
        manage.pausePlay()
        run(30)
        assertEquals("1/3", packet.tip())
        manage.resumePlay()
        run(20)
        assertEquals("3/3", packet.tip())

        // ready while the video is paused: a tap pays when playback resumes, once; the ring stays still meanwhile
        manage.pausePlay()
        packet.performClick()
        assertTrue(payouts.isEmpty())
        manage.resumePlay()
        assertEquals(1, payouts.size)
        val progress = ring.progress
        packet.performClick()
        run(15)
        assertEquals(1, payouts.size)
        assertEquals(progress, ring.progress)

        // the reward dialog's callback resets the count and the ring runs again
        payouts[0]()
        assertEquals("0/3", packet.tip())
        run(31)
        assertEquals("3/3", packet.tip())
        // not tapped: the packet pays by itself 10 s after the third circle
        run(8)
        assertEquals(1, payouts.size)
        run(2)
        assertEquals(2, payouts.size)
    }
}
