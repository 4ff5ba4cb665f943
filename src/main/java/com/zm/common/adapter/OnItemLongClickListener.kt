package com.zm.common.adapter

import android.view.View

/**
 * 列表项目的长按事件
 */
interface OnItemLongClickListener<T> {

    /**
     * onItemLongClick
     * @param item T?
     * @param view View
     * @param position Int
     * @return true表示已处理此事件，false表示不处理
     */
    fun onItemLongClick(item: T?, view: View, position: Int)= true
}
