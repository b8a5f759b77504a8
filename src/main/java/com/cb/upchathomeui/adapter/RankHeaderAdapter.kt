/*
 * Binds the top three places through RankAdapter.bindPlace, so header and list rows fill number,
 * picture, name and value the same way with a different row layout. Each item gets a click
 * listener built with this adapter and the place. onRankHeaderClick opens a profile only for the
 * charm ranking.
 */
package com.cb.upchathomeui.adapter

import android.content.Context
import app.call.listeners.PayClickListener
import com.cb.base.adapter.BaseRVAdapter
import com.cb.base.adapter.SuperViewHolder
import com.cb.upchathomeui.AnchorRoutes
import com.cb.upchathomeui.R
import com.cb.upchathomeui.activity.RankActivity
import com.net.httpworker.entity.RankData

/** The first three places of a ranking, side by side at the top; a charm place's tap opens the anchor's profile. */
class RankHeaderAdapter(context: Context, private val rankType: Int) : BaseRVAdapter<RankData>(context) {
    override fun getLayoutId(viewType: Int) = R.layout.item_rank_header

    override fun onBindItemView(holder: SuperViewHolder, position: Int) {
        val data = mList[position]
        RankAdapter.bindPlace(holder, data, rankType)
        holder.itemView.setOnClickListener(PayClickListener(1, this, data))
    }

    companion object {
        @JvmStatic
        fun onRankHeaderClick(adapter: RankHeaderAdapter, data: RankData, view: android.view.View) {
            if (adapter.rankType == RankActivity.CHARM) AnchorRoutes.openProfile(data.id, "rank")
        }
    }
}
