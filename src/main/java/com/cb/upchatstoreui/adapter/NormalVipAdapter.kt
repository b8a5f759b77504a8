/*
 * Shows purchasable Product entries as cards with a name, price, unit, optional bonus coins and an
 * optional discount badge, and keeps a single card selected. A tap on any card sets selectPos and
 * rebinds every row. The tapped card then gets white text and the bg_vip_sel background, while the
 * others fall back to white70 text with no background. Callers read the current choice through
 * selectProduct.
 */
package com.cb.upchatstoreui.adapter

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.cb.base.adapter.BaseRVAdapter
import com.cb.base.adapter.SuperViewHolder
import com.cb.upchatstoreui.R
import com.net.httpworker.entity.Product

class NormalVipAdapter(context: Context) : BaseRVAdapter<Product>(context) {
    /**
     * Starts at 0, so the first product is highlighted and returned by selectProduct before any
     * tap.
     */
    private var selectPos = 0

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_vip_purchase
    }

    override fun onBindItemView(holder: SuperViewHolder?, position: Int) {
        val item = mList[position]
        holder?.let {
            val cslContent = it.getView<ConstraintLayout>(R.id.cslContent)
            val tvPriceName = it.getView<TextView>(R.id.tv_product_name)
            val tvPrice = it.getView<TextView>(R.id.tv_price)
            val tvUnite = it.getView<TextView>(R.id.tv_unite)
            val tvProductCoins = it.getView<TextView>(R.id.tv_product_coins)
            val llDiscount = it.getView<LinearLayout>(R.id.ll_discount)
            val tvDiscount = it.getView<TextView>(R.id.tv_discount)
            val itemView = it.itemView
            // A positive bonus shows the coin count and appends " +" to the name; for name "Gold"
            // and bonus 50 the card reads "Gold +" beside "50". A zero or negative bonus hides the
            // count and shows the plain name.
            if (item.bonus > 0) {
                tvProductCoins.visibility = View.VISIBLE
                tvProductCoins.text = item.bonus.toString()
                tvPriceName.text = item.name +" +"
            } else {
                // Here and for the discount badge below, INVISIBLE keeps the view's space, so
                // cards with and without these extras keep the same layout.
                tvProductCoins.visibility = View.INVISIBLE
                tvPriceName.text = item.name
            }
            if (!item.discount.isNullOrEmpty()) {
                llDiscount.visibility = View.VISIBLE
                tvDiscount.text = item.discount
            } else {
                llDiscount.visibility = View.INVISIBLE
            }
            tvPrice.text = item.display_price
            tvUnite.text = item.display_unit
            itemView.isSelected = selectPos == position
            if (selectPos == position) {
                tvPriceName.setTextColor(ContextCompat.getColor(mContext, R.color.white))
                cslContent.setBackgroundResource(R.drawable.bg_vip_sel)
                tvPrice.setTextColor(mContext.resources.getColor(R.color.white))
                tvUnite.setTextColor(mContext.resources.getColor(R.color.white))
            } else {
                tvPriceName.setTextColor(ContextCompat.getColor(mContext, R.color.white70))
                cslContent.setBackgroundResource(0)
                tvPrice.setTextColor(mContext.resources.getColor(R.color.white70))
                tvUnite.setTextColor(mContext.resources.getColor(R.color.white70))
            }
            // The listener captures the position at bind time; the range change over all items
            // rebinds every card so the old selection loses its highlight.
            itemView.setOnClickListener {
                selectPos = position
                notifyItemRangeChanged(0, itemCount)
            }
        }
    }

    val selectProduct: Product? get() {
        // Returns null for an empty list or for a selectPos outside 0 until size; otherwise
        // returns the product at selectPos.
        return if (mList == null || mList.isEmpty()) {
            null
        } else if (selectPos >= 0 && selectPos < (mList?.size ?: 0)) {
            mList[selectPos]
        } else null
    }
}
