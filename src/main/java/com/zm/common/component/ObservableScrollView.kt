/*
 * A NestedScrollView that passes each scroll change, with new and old horizontal and vertical
 * offsets, to the replaceable callback property, which does nothing by default.
 */
package com.zm.common.component

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView

/**
 * 可监听滚动事件
 */
class ObservableScrollView : NestedScrollView {

    var callback: (l: Int, t: Int, oldl: Int, oldt: Int) -> Unit =
        { _, _, _, _ -> }

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(context)
    }

    fun initView(context: Context) {
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // Runs after the parent's own scroll handling.
        callback.invoke(l, t, oldl, oldt)
    }
}
