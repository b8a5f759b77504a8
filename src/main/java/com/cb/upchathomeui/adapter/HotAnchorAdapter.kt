/*
 * Binds the anchor cards of list A: the avatar with a head placeholder and error image, the online
 * dot, the name and the country. The anchor itself is stored as the tag of both the card and its
 * call button. This lets one shared listener for each kind of tap tell which anchor was tapped.
 * onlineIcon is also used by list B and the profile, so the state codes live in one place.
 */
package com.cb.upchathomeui.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.cb.base.adapter.BaseRVAdapter
import com.cb.base.adapter.SuperViewHolder
import com.cb.upchathomeui.R
import com.net.httpworker.entity.AnchorBean
import loader.ImageOptions
import loader.ImageLoader

/**
 * The anchors of list A, two to a row. A tap on a card reaches [onItem], on its call button
 * [onCall]; both find the anchor as the view's tag.
 */
class HotAnchorAdapter(
    context: Context, private val onItem: View.OnClickListener, private val onCall: View.OnClickListener,
) : BaseRVAdapter<AnchorBean>(context) {
    override fun getLayoutId(viewType: Int) = R.layout.item_hot_anchor

    override fun onBindItemView(holder: SuperViewHolder, position: Int) {
        val anchor = mList[position]
        ImageLoader.loadImage(mContext, anchor.avatar, holder.getView(R.id.ivAvatar),
            ImageOptions.placeholderOf(R.drawable.img_home_head).error(R.drawable.img_home_head))
        holder.getView<ImageView>(R.id.ivOnline).setImageResource(onlineIcon(anchor.online))
        holder.getView<TextView>(R.id.tvName).text = anchor.nickname
        // A missing location leaves the country text empty.
        holder.getView<TextView>(R.id.tvCountry).text = anchor.location?.country_name
        // The tag is set again on every bind, because a recycled view still carries the anchor it
        // showed before.
        holder.itemView.tag = anchor
        holder.itemView.setOnClickListener(onItem)
        holder.getView<View>(R.id.ivCall).apply {
            tag = anchor
            setOnClickListener(onCall)
        }
    }

    companion object {
        /** The dot of an online state: 3 online, 2 busy, anything else offline. */
        @JvmStatic
        fun onlineIcon(online: Int) = when (online) {
            3 -> R.drawable.ic_point_online
            2 -> R.drawable.ic_point_busy
            else -> R.drawable.ic_point_offline
        }
    }
}
