/*
 * Binds a list of AnchorBean entries to rows that show an avatar, a country flag and name, the
 * nickname, a level badge, an online-status dot and a video-call button. Tapping the row opens the
 * anchor page through ARouter with source "like". Tapping the call button first writes the pay
 * source into the shared payEventValue and then starts a call through CallingServiceProvider, so
 * the pay data is set before the call begins.
 */
package com.cb.upchatimkit.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.alibaba.android.arouter.launcher.ARouter
import com.cb.base.adapter.BaseRVAdapter
import com.cb.base.adapter.SuperViewHolder
import com.cb.router.provider.CallingServiceProvider
import com.cb.upchatimkit.R
import com.library.common.ext.setDebouncingOnClickListener
import com.makeramen.roundedimageview.RoundedImageView
import com.net.httpworker.entity.AnchorBean
import com.net.httpworker.entity.PayEvent
import com.net.httpworker.entity.payEventValue
import loader.ImageOptions
import loader.ImageLoader

class LikeAdapter(context: Context) : BaseRVAdapter<AnchorBean>(context) {
    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_like_visitor
    }

    /**
     * Builds the drawable name from the level capped at 10, so level 14 gives ic_level_10 and
     * level 3 gives ic_level_3. getIdentifier returns 0 rather than throwing when no such drawable
     * exists, so ic_level_0 is used only when the lookup throws.
     */
    @DrawableRes
    private fun getLevelImageRes(level: Int): Int {
        return try {
            mContext.resources.getIdentifier("ic_level_" + Math.min(level, 10), "drawable", mContext.packageName)
        } catch (e: Exception) {
            e.printStackTrace()
            R.drawable.ic_level_0
        }
    }

    override fun onBindItemView(holder: SuperViewHolder, position: Int) {
        val anchor = mList[position]
        val ivAvatar = holder.getView(R.id.iv_avatar) as RoundedImageView
        val ivVideoCall = holder.getView(R.id.iv_video_call) as ImageView
        val ivOnlineStatus = holder.getView(R.id.iv_online_status) as ImageView
        val ivLevel = holder.getView(R.id.iv_level) as ImageView
        val tvName = holder.getView(R.id.tv_name) as TextView
        val ivCountryIcon = holder.getView(R.id.iv_country) as ImageView
        val countryName = holder.getView(R.id.tvCountryName) as TextView

        val options = ImageOptions.defaultOptions().placeholder(R.drawable.img_home_head)
        ImageLoader.loadImage(mContext, anchor.avatar, ivAvatar, options)
        ImageLoader.loadWithPlaceholder(mContext, anchor.country_icon, ivCountryIcon, R.drawable.shape_placeholder)
        ivLevel.setImageResource(getLevelImageRes(anchor.levels))
        tvName.text = anchor.nickname
        countryName.text = anchor.location.country_name

        // Value 2 shows the busy dot and 3 the online dot. Any other value, including 0 or 1,
        // shows the offline dot.
        when (anchor.online) {
            2 -> //忙碌
                ivOnlineStatus.setImageResource(R.drawable.ic_point_busy)
            3 -> //在线
                ivOnlineStatus.setImageResource(R.drawable.ic_point_online)
            else -> ivOnlineStatus.setImageResource(R.drawable.ic_point_offline)
        }//离线

        // The pay source is written before the call starts, so it describes this anchor when the
        // call is placed.
        ivVideoCall.setDebouncingOnClickListener(1000) {
            setPaySource(anchor)
            CallingServiceProvider.call("i_like_page", "" + anchor.id)
        }
    }

    override fun onItemViewClick(position: Int, data: AnchorBean) {
        val userId = data.id
        ARouter.getInstance().build("/home/anchor/activity").withInt("anchorId", userId)
            .withString("source", "like").withBoolean("isFromChatting", false).navigation()
    }

    /**
     * Reads the shared payEventValue and sets the order source Like_list_call plus the anchor's id
     * and sub_item as strings. It then assigns the object back, so code that reads payEventValue
     * afterwards sees these values.
     */
    private fun setPaySource(bean: AnchorBean) {
        val payEvent: PayEvent = payEventValue
        payEvent.order_source = "Like_list_call"
        payEvent.anchor_id = "" + bean.id
        payEvent.anchor_type = "" + bean.sub_item
        payEventValue = payEvent
    }
}
