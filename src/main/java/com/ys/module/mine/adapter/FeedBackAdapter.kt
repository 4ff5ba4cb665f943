/*
 * Turns a list of feedback messages, supplied by the caller, into item_feedback rows. setData only
 * swaps the list reference and sends no change notice, so the caller must notify the adapter after
 * calling it. Each bind sets the alignment and the picture's visibility again.
 */
package com.ys.module.mine.adapter

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ys.module.mine.R
import com.ys.module.mine.model.FeedBackMessageEntity
import configs.load

/**
 * 反馈消息列表: time, text and the picture of each message; the user's own messages (type "1") sit
 * on the right, the replies on the left.
 */
class FeedBackAdapter : RecyclerView.Adapter<FeedBackAdapter.ViewHolder>() {

    /**
     * Starts empty, so getItemCount is 0 and no row binds until setData is called.
     */
    private var list = ArrayList<FeedBackMessageEntity>()

    fun setData(data: ArrayList<FeedBackMessageEntity>) {
        // The caller's list is kept as the same object, so later edits the caller makes to it show
        // on the next bind.
        list = data
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_feedback, parent, false))

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]
        // Type "1" puts both content and picture at the end; any other type, including an empty
        // one, puts them at the start.
        val gravity = if (item.type == "1") Gravity.END else Gravity.START
        holder.itemView.findViewById<TextView>(R.id.tv_feedback_time).text = item.created_at
        holder.itemView.findViewById<TextView>(R.id.tv_feedback_content).apply {
            text = item.content
            (layoutParams as LinearLayout.LayoutParams).gravity = gravity
        }
        holder.itemView.findViewById<ImageView>(R.id.iv_feedback_img).apply {
            // Visibility is reset on every bind, so a recycled row that showed a picture hides it
            // when this message has none; an empty url also skips the load.
            visibility = if (item.img_url.isEmpty()) View.GONE else View.VISIBLE
            (layoutParams as LinearLayout.LayoutParams).gravity = gravity
            if (item.img_url.isNotEmpty()) load(item.img_url)
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
