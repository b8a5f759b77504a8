/*
 * Holds one selected position rather than ids. Binding marks the row whose position matches it,
 * and a tap moves it and rebinds only the old and the new rows. selectAnchor reads the anchor at
 * that position back.
 */
package com.cb.upchathomeui.adapter

import android.content.Context
import android.widget.TextView
import com.cb.base.adapter.BaseRVAdapter
import com.cb.base.adapter.SuperViewHolder
import com.cb.upchathomeui.R
import com.net.httpworker.entity.AnchorBean
import loader.ImageLoader

/** The recommended anchors' grid: one of them is selected at a time, the first to begin with; a tap selects another. */
class RecommondAnchorAdapter(context: Context) : BaseRVAdapter<AnchorBean>(context) {
    private var selected = 0

    /**
     * getOrNull gives null on an empty list, where index 0 has no anchor.
     */
    val selectAnchor: AnchorBean? get() = mList.getOrNull(selected)

    fun getSelectIndex() = selected

    override fun getLayoutId(viewType: Int) = R.layout.item_recommond_anchor

    override fun onBindItemView(holder: SuperViewHolder, position: Int) {
        val anchor = mList[position]
        ImageLoader.loadWithPlaceholder(mContext, anchor.avatar, holder.getView(R.id.ivAvatar), R.drawable.icon_default_avatar)
        holder.getView<TextView>(R.id.tvName).text = anchor.nickname
        holder.itemView.isSelected = position == selected
    }

    override fun onItemViewClick(position: Int, bean: AnchorBean) {
        val before = selected
        selected = position
        // The old row must be rebound too, or it would keep its selected look.
        notifyItemChanged(before)
        notifyItemChanged(position)
    }
}
