/*
 * Draws a horizontal bar whose filled width follows a progress value out of 100. onSizeChanged
 * stores the view size, setProgress stores the value and requests a redraw, and onDraw fills from
 * the left edge. The fill colour starts as colorPrimary and can be replaced through setColor.
 */
package com.ys.module.mine.component

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.ys.module.mine.R
import com.zm.common.BaseActivity

class ProgressView : View {
    private var progress: Int = 0

    private lateinit var mPaint: Paint

    private var mWidth: Int = 0
    private var mHeight: Int = 0

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    private fun initView() {
        mPaint = Paint()
        mPaint.isDither = true
        mPaint.isAntiAlias = true
        mPaint.strokeWidth = 10f
        mPaint.color = ContextCompat.getColor(BaseActivity.activity, R.color.colorPrimary)
    }

    override fun onSizeChanged(w: Int, h: Int, ow: Int, oh: Int) {
        mWidth = w
        mHeight = h
        super.onSizeChanged(w, h, ow, oh)
    }

    override fun onDraw(canvas: Canvas) {
        // Integer maths before conversion: width 300 with progress 45 gives 300*45/100 = 135
        // pixels, and the remainder is dropped.
        canvas.drawRect(0f, 0f, (mWidth * progress / 100).toFloat(), mHeight.toFloat(), mPaint)
        super.onDraw(canvas)
    }

    fun setProgress(newProgress: Int) {
        this.progress = newProgress
        invalidate()
    }

    fun setColor(color: Int) {
        mPaint.color = color
    }

}
