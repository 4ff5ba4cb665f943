/*
 * Custom view that keeps one boolean state and flips it on click through the Checkable methods,
 * and it redraws and notifies the listener only when the value really changes.
 */
package component

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import android.widget.Checkable

/**
 * Round check box: a tap toggles it; checked draws a filled circle with a tick, unchecked an outline.
 */
class SmoothCheckBox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), Checkable {

    fun interface OnCheckedChangeListener {
        fun onCheckedChanged(checkBox: SmoothCheckBox, isChecked: Boolean)
    }

    private var checked = false
    private var listener: OnCheckedChangeListener? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Reused across draws and reset before each use, so onDraw allocates no new path.
     */
    private val tick = Path()

    init {
        isClickable = true
        setOnClickListener { toggle() }
    }

    fun setOnCheckedChangeListener(l: OnCheckedChangeListener?) {
        listener = l
    }

    override fun isChecked(): Boolean = checked

    override fun setChecked(checked: Boolean) {
        setChecked(checked, false)
    }

    /**
     * The same value returns at once, so repeated setChecked(true) calls neither redraw nor fire
     * the listener.
     */
    fun setChecked(checked: Boolean, animate: Boolean) {
        if (this.checked == checked) return
        this.checked = checked
        invalidate()
        listener?.onCheckedChanged(this, checked)
    }

    override fun toggle() {
        setChecked(!checked, true)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Sizes come from the smaller side, so a 60 x 40 view gives r = 20, centre (30, 20) and a
        // stroke of about 3.3.
        val r = minOf(width, height) / 2f
        val cx = width / 2f
        val cy = height / 2f
        paint.strokeWidth = r / 6
        if (checked) {
            paint.style = Paint.Style.FILL
            paint.color = Color.parseColor("#FF2E7D32")
            canvas.drawCircle(cx, cy, r, paint)
            paint.style = Paint.Style.STROKE
            paint.color = Color.WHITE
            tick.reset()
            // For that view the tick runs from (20, 20) to (27.5, 26.7) to (40, 13.3), down to the
            // short stem and then up to the right.
            tick.moveTo(cx - r / 2, cy)
            tick.lineTo(cx - r / 8, cy + r / 3)
            tick.lineTo(cx + r / 2, cy - r / 3)
            canvas.drawPath(tick, paint)
        } else {
            paint.style = Paint.Style.STROKE
            paint.color = Color.GRAY
            // The outline radius is cut by a whole stroke width, to about 16.7 here, so the
            // stroke, which spreads half its width each side, stays inside the view.
            canvas.drawCircle(cx, cy, r - paint.strokeWidth, paint)
        }
    }
}
