/*
 * Binds the ranking places below the top three, one row each, and shares the row filling in
 * bindPlace with RankHeaderAdapter. Each row's click listener is built with this adapter and the
 * place. onRankItemClick acts only when the adapter was made for the charm ranking, so fortune
 * rows open nothing.
 */
package com.cb.upchathomeui.adapter

import android.content.Context
import android.widget.TextView
import app.call.listeners.LikeClickListener
import com.cb.base.adapter.BaseRVAdapter
import com.cb.base.adapter.SuperViewHolder
import com.cb.upchathomeui.AnchorRoutes
import com.cb.upchathomeui.R
import com.cb.upchathomeui.activity.RankActivity
import com.net.httpworker.entity.RankData
import loader.ImageOptions
import loader.ImageLoader

/**
 * The places of a ranking ([RankActivity.CHARM] or [RankActivity.FORTUNE]) from the fourth on. A
 * charm place is an anchor: a tap opens her profile.
 */
class RankAdapter(context: Context, private val rankType: Int) : BaseRVAdapter<RankData>(context) {
    override fun getLayoutId(viewType: Int) = R.layout.item_rank

    override fun onBindItemView(holder: SuperViewHolder, position: Int) {
        val data = mList[position]
        bindPlace(holder, data, rankType)
        // Set on every bind so that a recycled row carries the place it now shows, not the one it
        // showed before.
        holder.itemView.setOnClickListener(LikeClickListener(1, this, data))
    }

    companion object {
        @JvmStatic
        fun onRankItemClick(adapter: RankAdapter, data: RankData, view: android.view.View?) {
            if (adapter.rankType == RankActivity.CHARM) AnchorRoutes.openProfile(data.id, "rank")
        }

        /** Fills a place's number, picture, name and value (likes for charm, coins for fortune). */
        @JvmStatic
        fun bindPlace(holder: SuperViewHolder, data: RankData, rankType: Int) {
            val context = holder.itemView.context
            holder.getView<TextView>(R.id.tvRank).text = data.rank.toString()
            ImageLoader.loadImage(context, data.avatar, holder.getView(R.id.ivAvatar), ImageOptions.avatarOptions())
            holder.getView<TextView>(R.id.tvName).text = data.nickname
            // getQuantityString picks the plural form by data.value and also formats that value in
            // as the argument; for example, a value of 1 takes the singular entry of the likes or
            // coins plurals.
            holder.getView<TextView>(R.id.tvValue).text = context.resources.getQuantityString(
                if (rankType == RankActivity.CHARM) R.plurals.rank_value_likes else R.plurals.rank_value_coins, data.value, data.value)
        }
    }
}
