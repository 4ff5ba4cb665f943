/*
 * Draws a bar that fills its width from the left by a percentage, in the paint's colour, redrawing
 * whenever the progress changes.
 */
package com.zm.module.task.component

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import com.zm.common.BaseActivity
import com.zm.module.task.R

class ProgressView : View {
    private var mWidth = 0
    private var mHeight = 0
    private var progress = 0
    private var mPaint: Paint? = null

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    private fun initView() {
        mPaint = Paint()
        mPaint!!.isDither = true //防抖动
        mPaint!!.isAntiAlias = true //设置画笔抗锯齿的标志
        mPaint!!.strokeWidth = 10f
        mPaint!!.color = ContextCompat.getColor(BaseActivity.getActivity(), R.color.colorPrimary)
    }

    /**
     * Caches the size so onDraw can scale the bar without re-reading the view's dimensions.
     */
    override fun onSizeChanged(w: Int, h: Int, oldW: Int, oldH: Int) {
        mWidth = w
        mHeight = h
        super.onSizeChanged(w, h, oldW, oldH)
    }

    override fun onDraw(canvas: Canvas) {
        // Uses integer math, so width 300 and progress 45 give 300 * 45 / 100 = 135 px. Progress
        // is used as given, with no clamping.
        val w = (mWidth * progress / 100).toFloat()
        val h = mHeight.toFloat()
        canvas.drawRect(0f, 0f, w, h, mPaint!!)
        super.onDraw(canvas)
    }

    fun setProgress(newProgress: Int) {
        progress = newProgress
        invalidate()
    }

    /**
     * Does not call invalidate, so the new colour appears at the next draw.
     */
    fun setColor(color: Int) {
        mPaint!!.color = color
    }
}
