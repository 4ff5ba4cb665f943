/*
 * Binds a list item to a recycled view, keeping only a soft reference to the item, so the click
 * listeners receive it when the event fires, or null if the reference was cleared or bind never
 * ran.
 */
package com.zm.common.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import java.lang.ref.SoftReference

/**
 * RecyclerView.ViewHolder的扩展，内置了软引用和点击事件
 */
abstract class ItemViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    protected var itemRef: SoftReference<T>? = null

    open var onItemClickListener: OnItemClickListener<T>? = null
        set(clickListener) {
            itemView.setOnClickListener {
                // layoutPosition is read at click time, so the index matches the current layout
                // rather than the position at bind.
                clickListener?.onItemClick(itemRef?.get(), itemView, layoutPosition)
            }

            field = clickListener
        }

    var onItemLongClickListener: OnItemLongClickListener<T>? = null
        set(longClickListener) {
            itemView.setOnLongClickListener {
                longClickListener?.onItemLongClick(
                    itemRef?.get(),
                    itemView,
                    layoutPosition
                ) ?: true
            }

            field = longClickListener
        }

    open fun bind(item: T) {
        itemRef = SoftReference(item)
    }
}
