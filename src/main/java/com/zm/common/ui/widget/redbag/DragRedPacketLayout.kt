/*
 * Hosts the inflated reward layout, drives its progress ring, count tip and image through the
 * methods here, and lets the whole frame be moved by touch. All touches are intercepted, so
 * children never get them. A move beyond the touch slop turns the gesture into a drag that shifts
 * the view's translation, and a release without any drag counts as a click for the red click
 * listener.
 */
package com.zm.common.ui.widget.redbag

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import com.zm.module_common.databinding.VideoRewardLayoutBinding

/**
 * The red packet over the video feed (layout video_reward_layout): its ring fills while the video
 * plays, a tip shows the finished circles, it can be dragged, and a tap reports onClick.
 */
class DragRedPacketLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    interface OnRedClickListener {
        fun onClick()
    }

    /**
     * Attached on inflation, so the layout's views become this frame's children.
     */
    private val binding = VideoRewardLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    private var onRedClickListener: OnRedClickListener? = null

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f
    private var dragging = false

    fun setRedPacketProgressListener(listener: CircularProgressView.OnProgressListener) {
        binding.rewardTime.onProgressListener = listener
    }

    fun setOnRedClickListener(listener: OnRedClickListener) {
        onRedClickListener = listener
    }

    /** Empties the ring and the tip: 0 of total circles. */
    fun resetPacket(total: Int) {
        binding.rewardTime.reset()
        setTipCount(0, total)
    }

    fun setTipCount(count: Int, total: Int) {
        binding.countTip.text = "$count/$total"
    }

    fun resumePlay() {
        binding.rewardTime.start()
    }

    fun pausePlay() {
        binding.rewardTime.pause()
    }

    /** The packet pulses to show that it can be opened. */
    fun showRedPacketAnim() {
        binding.rewardImg.animate().scaleX(1.2f).scaleY(1.2f).setDuration(300).withEndAction {
            binding.rewardImg.animate().scaleX(1f).scaleY(1f).setDuration(300).start()
        }.start()
    }

    /**
     * Taking every event here keeps children from consuming taps and leaves drag and click
     * handling to onTouchEvent.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = true

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.rawX
                downY = event.rawY
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = event.rawX - downX
                val dy = event.rawY - downY
                // Raw screen coordinates are used because the view's own coordinates shift as it
                // is translated.
                if (dragging || Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                    dragging = true
                    translationX += dx
                    translationY += dy
                    // Resetting the anchor makes each delta incremental: rawX 100, then 110, then
                    // 115 adds 10, then 5.
                    downX = event.rawX
                    downY = event.rawY
                }
            }
            MotionEvent.ACTION_UP -> if (!dragging) performClick()
        }
        return true
    }

    override fun performClick(): Boolean {
        // Runs the standard click handling first, so a normal click listener and accessibility
        // still see the click.
        super.performClick()
        onRedClickListener?.onClick()
        return true
    }
}
