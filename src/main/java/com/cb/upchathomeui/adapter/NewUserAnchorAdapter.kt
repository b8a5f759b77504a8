/*
 * Keeps a set of chosen anchor ids beside the adapter's list. Every id starts in the set, a tap
 * toggles the tapped id and rebinds only that row, and binding marks the check view selected when
 * the row's id is in the set. NewUserDialog reads chosen to get the picked anchors back in list
 * order.
 */
package com.cb.upchathomeui.adapter

import android.content.Context
import android.widget.TextView
import com.cb.base.adapter.BaseRVAdapter
import com.cb.base.adapter.SuperViewHolder
import com.cb.upchathomeui.R
import com.net.httpworker.entity.AnchorBean
import loader.ImageOptions
import loader.ImageLoader

/** The anchors of the say-hi dialog, each chosen at first; a tap chooses her or leaves her out. */
class NewUserAnchorAdapter(context: Context, anchors: List<AnchorBean>) : BaseRVAdapter<AnchorBean>(context) {
    /**
     * Keyed by id, so two list entries that share an id are chosen or left out together.
     */
    private val chosenIds = anchors.map { it.id }.toMutableSet()

    init {
        mList.addAll(anchors)
    }

    /** The chosen anchors, in the list's order. */
    val chosen: List<AnchorBean> get() = mList.filter { it.id in chosenIds }

    override fun getLayoutId(viewType: Int) = R.layout.item_new_user_anchor

    override fun onBindItemView(holder: SuperViewHolder, position: Int) {
        val anchor = mList[position]
        ImageLoader.loadImage(mContext, anchor.avatar, holder.getView(R.id.ivAvatar), ImageOptions.avatarOptions())
        holder.getView<TextView>(R.id.tvName).text = anchor.nickname
        holder.getView<android.view.View>(R.id.ivCheck).isSelected = anchor.id in chosenIds
    }

    override fun onItemViewClick(position: Int, bean: AnchorBean) {
        // remove returns false when the id was absent, so this one line unchecks a chosen anchor
        // or, failing that, checks an unchosen one.
        if (!chosenIds.remove(bean.id)) chosenIds.add(bean.id)
        notifyItemChanged(position)
    }
}
