/*
 * Binds the anchor cards of list B. Unlike list A, every bind builds new click listeners that hold
 * this card's anchor. The companion holds the handlers. onItemClick puts the anchor in the view's
 * tag and then calls the shared onItem. onAnchorClick opens the chat with the anchor, and
 * onAnchorActionClick calls her with this list as the source.
 */
package com.cb.upchathomeui.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.click.CallControlClickListener
import app.click.PopupClickListener
import com.cb.base.adapter.BaseRVAdapter
import com.cb.base.adapter.SuperViewHolder
import com.cb.upchathomeui.AnchorRoutes
import com.cb.upchathomeui.R
import com.net.httpworker.entity.AnchorBean
import loader.ImageOptions
import loader.ImageLoader
import ui.ClickRouter

/**
 * The anchors of list B, one to a row. A tap on a card reaches [onItem] with the anchor as the
 * view's tag; the hi button opens the chat with her and the call button calls her.
 */
class HotAnchorAdapterB(context: Context, private val onItem: View.OnClickListener) :
    BaseRVAdapter<AnchorBean>(context) {
    override fun getLayoutId(viewType: Int) = R.layout.item_hot_anchor_b

    override fun onBindItemView(holder: SuperViewHolder, position: Int) {
        val anchor = mList[position]
        ImageLoader.loadImage(mContext, anchor.avatar, holder.getView(R.id.ivCover),
            ImageOptions.placeholderOf(R.drawable.img_home_head).error(R.drawable.img_home_head))
        holder.getView<ImageView>(R.id.ivOnline).setImageResource(HotAnchorAdapter.onlineIcon(anchor.online))
        holder.getView<TextView>(R.id.tvName).text = anchor.nickname
        holder.getView<TextView>(R.id.tvCountry).text = anchor.location?.country_name
        // The anchor goes to the listener instead of into a tag here; the tag is only set when the
        // card is tapped.
        holder.itemView.setOnClickListener(ClickRouter(2, this, anchor))
        holder.getView<View>(R.id.tvHi).setOnClickListener(CallControlClickListener(anchor, 3))
        holder.getView<View>(R.id.ivCall).setOnClickListener(PopupClickListener(anchor, 3))
    }

    companion object {
        @JvmStatic
        fun onItemClick(adapter: HotAnchorAdapterB, anchor: AnchorBean, view: View) {
            // Tagging at tap time gives onItem the same view-tag contract as the cards of list A.
            view.tag = anchor
            adapter.onItem.onClick(view)
        }

        /** The hi button: the chat with the anchor. */
        @JvmStatic
        fun onAnchorClick(anchor: AnchorBean, view: View) = AnchorRoutes.openChat(anchor.id)

        /** The call button. */
        @JvmStatic
        fun onAnchorActionClick(anchor: AnchorBean, view: View) = AnchorRoutes.call(anchor.id, "anchor_list_b")
    }
}
