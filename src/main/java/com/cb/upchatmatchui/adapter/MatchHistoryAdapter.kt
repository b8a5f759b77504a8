/*
 * Binds a list of anchors from match history. Each row shows avatar, country flag and name, a
 * level badge, an age worked out from the birthday and an online-status dot. Tapping the
 * video-call icon first writes this anchor into the shared pay-event record and then starts a
 * call. Tapping the row opens the anchor's page and reports the click with a 1-based position. The
 * first row's avatar gets a different aspect ratio from the rest.
 */
package com.cb.upchatmatchui.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.cb.base.adapter.BaseRVAdapter
import com.cb.base.adapter.SuperViewHolder
import com.cb.router.provider.CallingServiceProvider
import com.cb.upchatmatchui.R
import com.library.common.tool.AgeUtils
import com.library.common.ext.setDebouncingOnClickListener
import com.net.httpworker.entity.AnchorBean
import com.net.httpworker.entity.payEventValue
import loader.ImageOptions
import loader.ImageLoader
import com.cb.report.ReportManager
import com.alibaba.android.arouter.launcher.ARouter
import java.util.LinkedHashMap

/**
 * 匹配历史adapter
 */
class MatchHistoryAdapter(context: Context) : BaseRVAdapter<AnchorBean>(context) {

    /**
     * Clamps the level into 0..10, then looks up the drawable named ic_level_<n> by name: null, 0
     * or -3 give ic_level_0, 5 gives ic_level_5 and 12 gives ic_level_10. If the lookup throws,
     * ic_level_0 is used.
     */
    private fun getLevelImageRes(level: Int?): Int {
        var clampedLevel = 0
        if (level != null) {
            clampedLevel = if (level > 9) {
                10
            } else if (level > 0) {
                level
            } else {
                0
            }
        }
        return try {
            mContext.resources.getIdentifier("ic_level_$clampedLevel", "drawable", mContext.packageName)
        } catch (e: Exception) {
            e.printStackTrace()
            R.drawable.ic_level_0
        }
    }

    /**
     * Overwrites the shared pay-event record with this list as order source and this anchor's id
     * and sub_item.
     */
    private fun setPaySource(bean: AnchorBean) {
        payEventValue.order_source = "match_history"
        payEventValue.anchor_id = "${bean.id}"
        payEventValue.anchor_type = "${bean.sub_item}"
    }


    override fun getLayoutId(viewType: Int): Int = R.layout.item_match_history

    override fun onBindItemView(holder: SuperViewHolder?, position: Int) {
        val anchor = mList[position];

        val ivAvatar = holder?.getView<ImageView>(R.id.iv_avatar)
        val ivVideoCall = holder?.getView<ImageView>(R.id.iv_video_call)
        val ivLevel = holder?.getView<ImageView>(R.id.iv_level)
        val tvName = holder?.getView<TextView>(R.id.tv_name)
        val ivCountry = holder?.getView<ImageView>(R.id.iv_country)
        val ivOnlineStatusRound = holder?.getView<ImageView>(R.id.iv_online_status_round)
        val tvCountryName = holder?.getView<TextView>(R.id.tvCountryName)

        val options = ImageOptions
            .create()
            .placeholder(R.drawable.img_default)

        ImageLoader.loadImage(mContext, anchor.avatar, ivAvatar, options)
        ImageLoader.loadWithPlaceholder(
            mContext,
            anchor.country_icon,
            ivCountry,
            R.drawable.shape_placeholder
        )

        ivLevel?.setImageResource(getLevelImageRes(anchor.levels))

        tvName?.text = "${anchor.nickname},${AgeUtils.getAge(anchor.birthday)}"

        // Taps within 1000 ms of the last one are ignored. The pay source is written before the
        // call starts with this list's source tag and the anchor id.
        ivVideoCall?.setDebouncingOnClickListener(1000) {
            // 订单来源：匹配历史list
            setPaySource(anchor)
            CallingServiceProvider.call(
                "match_history_list",
                "${anchor.id}",
            )
        }
        // Row 0's avatar uses an 11:13 width-to-height ratio and every other row uses 10:13. The
        // params are assigned back to the view below so the ratio takes effect.
        val layoutParams = ivAvatar?.layoutParams as ConstraintLayout.LayoutParams
        if (position == 0) {
            layoutParams.dimensionRatio = "11:13"
        } else {
            layoutParams.dimensionRatio = "10:13"
        }
        tvCountryName?.text = anchor.location.country_name
        ivAvatar?.layoutParams = layoutParams
        // Online codes 1, 2 and 3 pick the offline, busy and online dots; any other value sets no
        // image.
        when (anchor.online) {
            1 -> {
                ivOnlineStatusRound?.setImageResource(R.drawable.ic_point_offline)
            }
            2 -> {
                ivOnlineStatusRound?.setImageResource(R.drawable.ic_point_busy)
            }
            3 -> {
                ivOnlineStatusRound?.setImageResource(R.drawable.ic_point_online)
            }
        }
    }

    /**
     * Opens the anchor page for this id with source profile_index and isFromChatting set, then
     * tracks click_anchor.
     */
    override fun onItemViewClick(position: Int, bean: AnchorBean) {
        ARouter.getInstance().build("/home/anchor/activity")
            .withInt("anchorId", bean.id)
            .withString(
                "source",
                "profile_index"
            )
            .withBoolean("isFromChatting", true)
            .navigation()

        // anchor id :列表中主播的id
        val params: MutableMap<String, Any> = LinkedHashMap()
        params["anchor_id"] = bean.id
        // Reported positions are 1-based, so the first row is sent as 1.
        params["position_id"] = position + 1 // 位置
        ReportManager.track("click_anchor", params)
    }
}
