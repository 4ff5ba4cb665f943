/*
 * Each bind hands the adapter's current click listener to the shared ItemViewHolder. By default
 * that listener is the adapter itself, whose onItemClick does the tourist check and the routing.
 * setOnItemClickListener replaces it only for rows bound afterwards, so it belongs before the list
 * is shown. Rows hide each optional part (icon, badge, right image, arrow) on every bind, which
 * keeps recycled rows from showing a previous item's parts.
 */
package com.ys.module.mine.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ys.module.mine.R
import com.ys.module.mine.model.MinelistEntity
import com.zm.common.adapter.ItemViewHolder
import com.zm.common.adapter.OnItemClickListener
import com.zm.common.router.KueRouter
import configs.Constants
import configs.load

/**
 * 菜单列表: a row shows icon, title, badge, right text or image and the arrow. A tap goes to the
 * listener when one is set, else to the row's route (its map or url as params; the login page first
 * when the row needs a member and the user is a tourist).
 */
class MinelistAdapter(private val list: List<MinelistEntity>, private val router: KueRouter) :
    RecyclerView.Adapter<MinelistAdapter.ViewHolder>(), OnItemClickListener<MinelistEntity> {

    /**
     * Defaults to this adapter, so without a custom listener taps reach onItemClick below.
     */
    private var onItemClickListener: OnItemClickListener<MinelistEntity> = this

    fun setOnItemClickListener(listener: OnItemClickListener<MinelistEntity>) {
        onItemClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_minelist, parent, false))

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Set on every bind, so a recycled holder picks up a listener changed after it was
        // created.
        holder.onItemClickListener = onItemClickListener
        holder.bind(list[position])
    }

    override fun onItemClick(item: MinelistEntity?, view: View, position: Int) {
        // A null item is ignored.
        item ?: return
        // For a row that needs a member while the user is a tourist, only the login page is
        // pushed; this code does not open the row's own route afterwards.
        if (item.needLogin && Constants.IS_TOURIST) {
            router.push("/module_mine/index/login")
        } else if (item.router.isNotEmpty()) {
            // Params are the row's map when it is non-null, else {"url" to url} for a non-empty
            // url, else an empty map. For example, map null and url "a.html" gives mapOf("url" to
            // "a.html"). A row with an empty route that needs no login does nothing.
            router.push(item.router, item.map ?: if (item.url.isEmpty()) emptyMap() else mapOf("url" to item.url))
        }
    }

    class ViewHolder(itemView: View) : ItemViewHolder<MinelistEntity>(itemView) {
        override fun bind(item: MinelistEntity) {
            super.bind(item)
            val icon = itemView.findViewById<ImageView>(R.id.iv_menu_icon)
            // An icon id of 0 means no icon, and the view is hidden.
            icon.visibility = if (item.icon != 0) View.VISIBLE else View.GONE
            if (item.icon != 0) icon.setImageResource(item.icon)
            itemView.findViewById<TextView>(R.id.tv_menu_title).text = item.title
            val count = itemView.findViewById<TextView>(R.id.tv_menu_count)
            // The badge is hidden for counts of 0 or below; its text is still set.
            count.visibility = if (item.messageCount > 0) View.VISIBLE else View.GONE
            count.text = item.messageCount.toString()
            itemView.findViewById<TextView>(R.id.tv_menu_right).text = item.rightText
            val right = itemView.findViewById<ImageView>(R.id.iv_menu_right)
            right.visibility = if (item.rightImg.isNotEmpty() || item.rightImgResId != 0) View.VISIBLE else View.GONE
            // When both are given, the remote image url takes precedence over the resource id.
            if (item.rightImg.isNotEmpty()) right.load(item.rightImg) else if (item.rightImgResId != 0) right.load(item.rightImgResId)
            itemView.findViewById<ImageView>(R.id.iv_menu_arrow).visibility =
                if (item.showImgArrow) View.VISIBLE else View.GONE
        }
    }
}
