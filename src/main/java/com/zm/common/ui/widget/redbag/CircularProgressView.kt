/*
 * Draws a faint full ring under a yellow arc that grows clockwise from the top by one percent per
 * tick. The tick is posted on the view's own queue: start posts it once, each run reschedules
 * itself while running, and pause clears the flag and removes the pending post. Each tick reports
 * the new percent to the listener, and 100 is reported before progress wraps to 0.
 */
package com.zm.common.ui.widget.redbag

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * A ring that fills while running: one percent per tick, PERIOD ms for a full circle. Each full
 * circle reports 100 and starts again from 0.
 */
class CircularProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    interface OnProgressListener {
        fun showCurrentPercent(percent: Int)
    }

    var onProgressListener: OnProgressListener? = null

    var progress = 0
        private set

    private var running = false

    private val stroke = 3f * resources.displayMetrics.density

    private val backPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = stroke
        color = 0x33FFFFFF
    }

    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = stroke
        strokeCap = Paint.Cap.ROUND
        color = Color.parseColor("#FFE35B")
    }

    private val oval = RectF()

    private val tick = object : Runnable {
        override fun run() {
            if (!running) return
            progress++
            invalidate()
            onProgressListener?.showCurrentPercent(progress)
            if (progress >= 100) progress = 0
            // Checked again because the listener called above may have paused the view.
            if (running) postDelayed(this, PERIOD / 100)
        }
    }

    fun start() {
        if (running) return
        running = true
        // PERIOD 10000 gives 100 ms per tick, so 100 ticks make one circle.
        postDelayed(tick, PERIOD / 100)
    }

    fun pause() {
        running = false
        removeCallbacks(tick)
    }

    fun reset() {
        progress = 0
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val half = stroke / 2
        oval.set(half, half, width - half, height - half)
        canvas.drawArc(oval, 0f, 360f, false, backPaint)
        // The arc starts at -90 degrees, the top, so progress 25 sweeps 90 degrees.
        canvas.drawArc(oval, -90f, 360f * progress / 100, false, progressPaint)
    }

    companion object {
        /** Time of one full circle. */
        const val PERIOD = 10_000L
    }
}
