/*
 * Binds diamond product rows, each showing a cover image, name, price, bonus text and an optional
 * discount badge. Covers load through Glide using options taken from the shared
 * ImageLoader.defaultOptions. Products flagged isWillingProduct get different text colors and a
 * selected background. Row clicks are passed to mListener.
 */
package com.cb.upchatstoreui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.cb.base.adapter.BaseRVAdapter
import com.cb.base.adapter.SuperViewHolder
import com.cb.upchatstoreui.R
import com.net.httpworker.entity.Product
import util.log.ProxyDebugUtils
import loader.ImageOptions
import loader.ImageLoader

open class NormalDiamondsAdapter(context: Context?) : BaseRVAdapter<Product>(context) {
    override fun getLayoutId(viewType: Int): Int = R.layout.item_diamonds_list

    override fun onBindItemView(holder: SuperViewHolder?, position: Int) {
        // A null holder throws here.
        val superViewHolder = holder!!
        val llProductBg = superViewHolder.getView<LinearLayout>(R.id.llProductBg)
        val ivDiamondsLogo = superViewHolder.getView<ImageView>(R.id.iv_diamonds_logo)
        val tvName = superViewHolder.getView<TextView>(R.id.tv_diamonds_num)
        val tvDesc = superViewHolder.getView<TextView>(R.id.tv_diamonds_price)
        val tvVip = superViewHolder.getView<TextView>(R.id.tv_extra_vip)
        val tvDiscount = superViewHolder.getView<TextView>(R.id.tv_diamonds_discount)

        val item = mList[position]
        //图标
        val context = mContext
        val cover = item.cover
        val placeholder = R.drawable.shape_placeholder
        // Overwrites the shared ImageLoader.defaultOptions on every bind, so other code reading it
        // sees this placeholder and error image.
        ImageLoader.defaultOptions = ImageOptions.placeholderOf(placeholder).error(placeholder)
        // Without a context or logo view, the cover is skipped but the texts are still bound.
        if (context != null && ivDiamondsLogo != null) {
            try {
                if (ImageLoader.defaultOptions == null) {
                    Glide.with(context).load(cover).into(ivDiamondsLogo)
                } else {
                    Glide.with(context).load(cover).apply(ImageLoader.defaultOptions!!).into(ivDiamondsLogo)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        //名称
        tvName.text = item.name
        //价格
        tvDesc.text = String.format("%s%s", item.display_unit, item.display_price)
        //赠送描述与折扣
        tvVip.text = item.bonus_describe
        if (TextUtils.isEmpty(item.discount)) {
            // INVISIBLE rather than GONE keeps the badge's space, so rows line up whether or not
            // they have a discount.
            tvDiscount.visibility = View.INVISIBLE
        } else {
            tvDiscount.visibility = View.VISIBLE
            tvDiscount.text = item.discount
        }

        // Both branches set all three colors or backgrounds, so a recycled row never keeps the
        // other state's styling.
        if (item.isWillingProduct) {
            tvName.setTextColor(ProxyDebugUtils.getColor(mContext,R.color.color_9B21FE))
            tvDesc.setTextColor(ProxyDebugUtils.getColor(mContext,R.color.color_D906B9))
            llProductBg.setBackgroundResource(R.drawable.bg_dialog_store_sel)
        } else {
            tvName.setTextColor(ProxyDebugUtils.getColor(mContext,R.color.color_D906B9))
            tvDesc.setTextColor(ProxyDebugUtils.getColor(mContext,R.color.white))
            llProductBg.setBackgroundResource(R.drawable.bg_dialog_store)
        }
    }


    override fun onItemViewClick(position: Int, result: Product?) {
        // Does nothing when no listener is set.
        mListener?.onItemClick(position,result)
    }

}
