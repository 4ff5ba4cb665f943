/*
 * Counts full turns of a circular progress view on a drag red-packet layout. After three turns it
 * pauses the layout, shows an animation and posts a payout task for ten seconds later; tapping the
 * packet runs that task at once. The payout goes through onRewardListener, which receives a
 * callback that runs onRewardFinish; that resets the counters and the layout. The host must
 * forward resumePlay and pausePlay: a payout reached while paused is held and delivered on the
 * next resumePlay.
 */
package manager

import com.zm.common.ui.widget.redbag.CircularProgressView
import com.zm.common.ui.widget.redbag.DragRedPacketLayout
import com.zm.common.util.LogUtils
import datareport.BigDataReportV2Help
import com.zm.common.util.ToastUtils
import timber.log.Timber

class DragRedPacketManage(private val dragPacket: DragRedPacketLayout?) {

    /**
     * True from the third turn until the payout runs or the packet is tapped; the click handler
     * pays early only while it is set.
     */
    private var isEnableAutoReward = false
    private var circleCount = 0
    private var isPlaying = false
    private var hasCallback = false
    private var isRewarding = false

    var onRewardListener: ((() -> Unit) -> Unit)? = null
    /**
     * Runs only when the listener calls the callback it was given; until then isRewarding stays
     * true and resumePlay keeps the layout paused.
     */
    var onRewardFinish: () -> Unit = {
        isRewarding = false
        isEnableAutoReward = false
        circleCount = 0
        dragPacket?.resetPacket(TOTAL)
        if (isPlaying) {
            dragPacket?.resumePlay()
        }
    }

    init {
        dragPacket?.apply {
            resetPacket(TOTAL)
            setRedPacketProgressListener(object : CircularProgressView.OnProgressListener {
                override fun showCurrentPercent(percent: Int) {
                    this@DragRedPacketManage.showCurrentPercent(percent)
                }

            })

            setOnRedClickListener(object : DragRedPacketLayout.OnRedClickListener {
                override fun onClick() {
                    // Below three turns a tap only shows a toast and sends a report; at three it
                    // cancels the pending delayed task and runs it now.
                    if (circleCount < TOTAL) {
                        ToastUtils.toast("转满三圈领取大额红包")
                        BigDataReportV2Help.reportHomeVideo("zqwwc_c")
                    } else {
                        if (isEnableAutoReward) {
                            this@apply.removeCallbacks(task)
                            task.run()
                            BigDataReportV2Help.reportHomeVideo("zqwc_c")
                        }
                        // Cleared on every tap at three turns, so further taps do nothing.
                        isEnableAutoReward = false
                    }
                }
            })
        }
    }

    private fun showCurrentPercent(percent: Int) {
        // Each report at or above 100 counts as one turn, so the third one raises circleCount from
        // 2 to 3.
        if (percent >= 100) {
            val count = ++circleCount
            dragPacket?.setTipCount(count, TOTAL)
        }
        if (circleCount == TOTAL) {
            Timber.d("showCurrentPercent: 发送一次观看视频完成请求")
            isRewarding = true
            isEnableAutoReward = true
            dragPacket?.pausePlay()
            dragPacket?.showRedPacketAnim()
            BigDataReportV2Help.reportHomeVideo("zqwc")
            if (isEnableAutoReward) {
                dragPacket?.postDelayed(task, 10000)
            }
        }
    }

    // 发放奖励；未在播放时先记下，等 resumePlay 时再回调
    private val task = Runnable {
        // Once this runs, a click no longer pays, so the payout runs only once.
        isEnableAutoReward = false
        hasCallback = true
        if (isPlaying) {
            hasCallback = false
            onRewardListener?.invoke {
                onRewardFinish()
            }
        }
    }

    fun resumePlay() {
        LogUtils.debug("RotationTag", "resumePlay")
        isPlaying = true
        // While a reward is pending the layout stays paused, and onRewardFinish resumes it
        // instead.
        if (!isRewarding) {
            dragPacket?.resumePlay()
        }
        // Delivers a payout the task recorded while playback was paused.
        if (hasCallback) {
            hasCallback = false
            onRewardListener?.invoke {
                onRewardFinish()
            }
        }
    }

    fun pausePlay() {
        LogUtils.debug("RotationTag", "pausePlay")
        // With isPlaying false, the task records the payout instead of calling the listener.
        isPlaying = false
        dragPacket?.pausePlay()
    }

    companion object {
        /**
         * Number of turns needed; also passed to resetPacket and setTipCount as the total.
         */
        private const val TOTAL = 3
    }
}
