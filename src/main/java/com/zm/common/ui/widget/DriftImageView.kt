/*
 * Puts a copy of this view's drawable into the parent once layout is done, then moves that copy
 * toward a target while it shrinks, several times in a row. init posts a step that, after layout,
 * places the copy at this view's x and y with the same width and height. startAnim builds one
 * AnimatorSet on its first call and reuses it after that. release cancels the set and drops it, so
 * the next startAnim builds it again, and detaching from the window calls release.
 */
package com.zm.common.ui.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView

class DriftImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : AppCompatImageView(context, attrs, defStyleAttr) {

    private val tag = DriftImageView::class.java.simpleName

    /**
     * The copy that is actually animated; this view itself is never moved by the animators.
     */
    private val mTargetView = ImageView(context)
    private val mInterpolator by lazy { LinearInterpolator() }

    private var mAnimatorSet: AnimatorSet? = null
    private var mAnimTransX: ObjectAnimator? = null
    private var mAnimTransY: ObjectAnimator? = null
    private var mAnimScaleX: ObjectAnimator? = null
    private var mAnimScaleY: ObjectAnimator? = null

    init {
        // drawable here is what the superclass constructor set from attrs; later setImageDrawable
        // calls on this view are not passed on to the copy.
        mTargetView.setImageDrawable(drawable)
        // Waits for layout so that x, y, width and height hold real values; if the parent is not a
        // ViewGroup, the copy is never added.
        post {
            val container = parent
            if (container is ViewGroup) {
                setPosition(x, y)
                container.addView(mTargetView, width, height)
            }
        }
    }

    private fun setPosition(x: Float, y: Float) {
        Log.d(tag, ">>红包位置: x=$x, $y, y=width=$width, height=$height")
        mTargetView.x = x
        mTargetView.y = y
    }

    private fun setting(animator: ObjectAnimator): ObjectAnimator {
        animator.setAutoCancel(true)
        // Each animator repeats 7 more times, so with the set's 100 ms duration one startAnim
        // plays 8 cycles, about 800 ms; auto-cancel stops an older animator on the same target and
        // property.
        animator.repeatCount = 7
        animator.repeatMode = ObjectAnimator.RESTART
        return animator
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        release()
    }

    /**
     * Listeners are removed before cancel, so a cancelled run skips the end listener and the copy
     * keeps its current translation and scale.
     */
    fun release() {
        mAnimatorSet?.let {
            it.removeAllListeners()
            if (it.isRunning) it.cancel()
        }
        mAnimatorSet = null
    }

    fun startAnim(targetW: Float, targetH: Float, targetX: Float, targetY: Float) {
        Log.d(tag, "<<指定位置: x=$targetX:, y=$targetY")
        if (mAnimatorSet == null) {
            mAnimatorSet = AnimatorSet()
            // A single-value ofFloat animates from the copy's current translation to the given
            // value, so targetX and targetY act as translation offsets.
            mAnimTransX = setting(ObjectAnimator.ofFloat(mTargetView, "translationX", targetX))
            mAnimTransY = setting(ObjectAnimator.ofFloat(mTargetView, "translationY", targetY))
            mAnimScaleX = setting(ObjectAnimator.ofFloat(mTargetView, "scaleX", 1.0f, 0.5f))
            mAnimScaleY = setting(ObjectAnimator.ofFloat(mTargetView, "scaleY", 1.0f, 0.5f))
            mAnimatorSet?.apply {
                duration = 100
                interpolator = mInterpolator
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        // x and y are this view's own position, so the copy snaps back to where it
                        // started at full size, ready for the next run.
                        setPosition(x, y)
                        // 恢复宽高
                        mTargetView.scaleX = 1.0f
                        mTargetView.scaleY = 1.0f
                    }
                })
                playTogether(mAnimTransX, mAnimTransY, mAnimScaleX, mAnimScaleY)
            }
        }
        // A call made while a run is still playing is ignored and does not restart it.
        if (mAnimatorSet?.isRunning == false) {
            mAnimatorSet?.start()
        }
    }
}
