/*
 * Reports a tapped list item (nullable) with its view and position.
 */
package com.zm.common.adapter

import android.view.View

/**
 * 列表项目的点击事件
 */
interface OnItemClickListener<T> {

    fun onItemClick(item: T?, view: View, position: Int)
}
