/*
 * Draws a count badge on a radio button after its normal drawing. setmNum stores the count and
 * triggers a redraw, and onDraw places a red circle with white digits just right of the top of the
 * centred label.
 */
package com.zm.common.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatRadioButton

/**
 * A tab button with a red badge showing a count at the top right of its text; no badge for 0.
 */
class BadgeRadioButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatRadioButton(context, attrs) {

    private var mNum = 0

    private val badgePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.RED }

    private val numPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textAlign = Paint.Align.CENTER
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 9f, resources.displayMetrics)
    }

    private val radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7f, resources.displayMetrics)

    fun setmNum(num: Int) {
        mNum = num
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (mNum <= 0) return
        // Counts above 99 show as 99+, so 150 draws 99+.
        val text = if (mNum > 99) "99+" else mNum.toString()
        val textWidth = paint.measureText(getText().toString())
        // This assumes a centred label: the centre sits one radius past the label's right edge and
        // is clamped to stay inside the view. Width 100, label 40 and radius 7 give 50 + 20 + 7 =
        // 77.
        val cx = (width / 2f + textWidth / 2f + radius).coerceAtMost(width - radius)
        val cy = (height / 2f - paint.textSize / 2f).coerceAtLeast(radius)
        canvas.drawCircle(cx, cy, radius, badgePaint)
        val fm = numPaint.fontMetrics
        // Offsetting by half of ascent plus descent centres the digits vertically on cy.
        canvas.drawText(text, cx, cy - (fm.ascent + fm.descent) / 2f, numPaint)
    }
}
