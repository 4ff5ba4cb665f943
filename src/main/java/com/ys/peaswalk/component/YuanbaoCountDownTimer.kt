/*
 * Counts down the treasure-box wait on the fragment's top bar, showing the remaining time as mm:ss
 * on each tick. When the remaining whole seconds reach zero, or when the timer finishes, it
 * enables the receive button, shows the box background and sets the receive text. Both paths apply
 * the same three changes.
 */
package com.ys.peaswalk.component

import android.os.CountDownTimer
import android.view.View
import com.ys.peaswalk.R
import com.zm.common.util.LogUtils
import java.util.concurrent.TimeUnit

class YuanbaoCountDownTimer(
    private val fragment: MainFragment,
    private val time: Long,
    millisInFuture: Long,
    countDownInterval: Long,
) :
    CountDownTimer(millisInFuture, countDownInterval) {

    /**
     * Callback fired on regular interval.
     * @param millisUntilFinished The amount of time until finished.
     */
    override fun onTick(millisUntilFinished: Long) {
        LogUtils.tag("CountTag").d(millisUntilFinished.toString())
        // Integer division truncates, so a final tick with under 1000 ms left already switches to
        // the receive state before onFinish runs.
        val seconds = (millisUntilFinished / 1000).toInt()
        if (seconds != 0) {

            // For example, 125000 ms gives 2 minutes and 125 - 120 = 5 seconds, which is shown as
            // 02:05.
            fragment.mTopViewBinding.tvGetYuanbao.text = String.format(
                "%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
                (TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(
                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
                ))
            )
        } else {

            fragment.mTopViewBinding.tvGetYuanbao.run {
                isEnabled = true
            }

            fragment.mTopViewBinding.ivBaoxiangBg.run {
                visibility = View.VISIBLE
            }
            fragment.mTopViewBinding.tvGetYuanbao.text =
                fragment.resources.getString(R.string.receive)
        }
    }

    /**
     * Callback fired when the time is up.
     */
    override fun onFinish() {
        LogUtils.tag("CountTag").d("onFinish")



        fragment.mTopViewBinding.tvGetYuanbao.run {
            isEnabled = true
        }

        fragment.mTopViewBinding.ivBaoxiangBg.run {
            visibility = View.VISIBLE
        }

        fragment.mTopViewBinding.tvGetYuanbao.text =
            fragment.resources.getString(R.string.receive)
    }
}
