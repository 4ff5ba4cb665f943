package component

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout

/**
 * 走马灯: moves its first child (a little star) round its border, one lap every 4 s, while it is
 * attached.
 */
class AroundMoveFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val animator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = 4000
        repeatCount = ValueAnimator.INFINITE
        interpolator = LinearInterpolator()
        addUpdateListener { place(it.animatedValue as Float) }
    }

    /** Puts the child at [fraction] of the lap, clockwise from the top left corner. */
    private fun place(fraction: Float) {
        val child = getChildAt(0) ?: return
        val w = (width - child.width).toFloat()
        val h = (height - child.height).toFloat()
        if (w <= 0 || h <= 0) return
        var d = fraction * 2 * (w + h)
        when {
            d < w -> { child.x = d; child.y = 0f }
            d < w + h -> { d -= w; child.x = w; child.y = d }
            d < 2 * w + h -> { d -= w + h; child.x = w - d; child.y = h }
            else -> { d -= 2 * w + h; child.x = 0f; child.y = h - d }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        animator.start()
    }

    override fun onDetachedFromWindow() {
        animator.cancel()
        super.onDetachedFromWindow()
    }
}
