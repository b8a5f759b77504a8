/*
 * Binds a list of Payment entries into rows showing an icon, a name and a check mark, with one row
 * checked at a time. The checked row is held in clickPosition. A tap moves it, rebinds every row
 * and then passes the tap to the listener from BaseRVAdapter, so the listener runs after the new
 * selection has been applied.
 */
package com.cb.upchatstoreui.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.cb.base.adapter.BaseRVAdapter
import com.cb.base.adapter.SuperViewHolder
import com.cb.upchatstoreui.R
import com.net.httpworker.entity.Payment
import loader.ImageOptions
import loader.ImageLoader

open class NormalPaymentAdapter(context: Context): BaseRVAdapter<Payment>(context) {

    /**
     * Index of the checked row; starting at 0 checks the first row before any tap.
     */
    private var clickPosition = 0

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_normal_payment
    }

    override fun onBindItemView(holder: SuperViewHolder?, position: Int) {
        val ivPayMethodLogo = holder?.getView<ImageView>(R.id.iv_payment_icon)
        val ivChecked = holder?.getView<ImageView>(R.id.iv_checked)
        val tvPayMethodName = holder?.getView<TextView>(R.id.payment_name_tv)
        val payment = mList[position]
        val context: Context? = mContext
        val icon = payment.icon
        val placeholder = R.drawable.shape_placeholder
        // Shared request options with a placeholder and error image
        ImageLoader.options = ImageOptions.placeholderOf(placeholder).error(placeholder)
        // Glide failures are caught and only printed, so a bad icon still leaves the row bound
        // with its name and check state.
        if (context != null && ivPayMethodLogo != null) {
            try {
                if (ImageLoader.options == null) {
                    Glide.with(context).load(icon).into(ivPayMethodLogo)
                } else {
                    Glide.with(context).load(icon).apply(ImageLoader.options!!).into(ivPayMethodLogo)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        tvPayMethodName?.text = payment.name
        if (clickPosition == position) {
            ivChecked?.setBackgroundResource(R.drawable.ic_check_small_sel)
        } else {
            ivChecked?.setBackgroundResource(R.drawable.ic_check_small_def)
        }
    }

    override fun onItemViewClick(position: Int, item: Payment?) {
        clickPosition = position
        // All rows are rebound because the row that was checked before must switch back to the
        // unchecked drawable.
        notifyDataSetChanged()
        mListener?.onItemClick(position, item)
    }
}
