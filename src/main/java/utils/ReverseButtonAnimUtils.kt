package utils

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import com.zm.common.util.LogUtils
import java.util.WeakHashMap

object ReverseButtonAnimUtils {

    /**
     * Returns the looping set first and the intro set second; cancel both to stop the effect.
     */
    fun startAnim(view: View, duration: Long = 750): List<Animator> {
        val animList = ArrayList<Animator>(4)

        /**
         *  从缩放比例从无到正常
         */
        val startAnimatorSet = AnimatorSet()
        val startX = ObjectAnimator.ofFloat(view, "scaleX", 0f, 1f)
        val startY = ObjectAnimator.ofFloat(view, "scaleY", 0f, 1f)
        startY.addPauseListener(object : Animator.AnimatorPauseListener {

            override fun onAnimationPause(animation: Animator?) {
                LogUtils.i("animator ReverseButtonAnimUtils onAnimationPause")
            }

            override fun onAnimationResume(animation: Animator?) {
                LogUtils.i("animator ReverseButtonAnimUtils onAnimationResume")
            }

        })
        // A set's duration overrides its children's, so each intro scale from 0 to 1 takes 1000
        // ms.
        startAnimatorSet.duration = 1000

        /**
         * 从缩放比例大到缩放比例小,无限循环
         */
        val loopAnimatorSet = AnimatorSet()
        val endX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.9f)
        val endY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.9f)
        // Applied to both children, so each leg from 1 to 0.9 or back takes duration (750 ms by
        // default), a full pulse twice that, and it repeats forever.
        loopAnimatorSet.duration = duration
        endX.repeatMode = ValueAnimator.REVERSE
        endY.repeatMode = ValueAnimator.REVERSE
        endX.repeatCount = ValueAnimator.INFINITE
        endY.repeatCount = ValueAnimator.INFINITE
        animList.add(loopAnimatorSet)

        startAnimatorSet.addListener(object : Animator.AnimatorListener {
            private var canceled = false

            override fun onAnimationRepeat(animation: Animator) {
            }

            // The loop is wired and started only once the intro ends. Cancelling the intro also
            // calls onAnimationEnd, after onAnimationCancel, so the loop is then skipped.
            override fun onAnimationEnd(animation: Animator) {
                if (canceled) return
                loopAnimatorSet.play(endX).with(endY)
                loopAnimatorSet.start()
            }

            override fun onAnimationCancel(animation: Animator) {
                canceled = true
            }

            override fun onAnimationStart(animation: Animator) {
            }

        })
        startAnimatorSet.play(startX).with(startY)
        startAnimatorSet.start()

        animList.add(startAnimatorSet)
        running[view] = animList
        return animList
    }

    // The animators each view runs, so stopAnim can cancel them; clearAnimation does not stop
    // property animators.
    private val running = WeakHashMap<View, List<Animator>>()

    fun stopAnim(view: View?) {
        view?.clearAnimation()
        running.remove(view)?.forEach { it.cancel() }
    }
}
