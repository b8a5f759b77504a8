/*
 * Binds Payment entries into rows with a rounded icon and a selection marker, and shows the marker
 * only on the row whose adapter position equals clickPosition. Callers change the selection
 * through setCheck, which rebinds all rows. They read it back through getSelectedItem.
 */
package com.cb.upchatstoreui.adapter

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.cb.base.adapter.BaseQuickAdapter
import com.cb.base.adapter.BaseViewHolder
import com.cb.upchatstoreui.R
import com.library.common.ext.hide
import com.library.common.ext.show
import com.makeramen.roundedimageview.RoundedImageView
import com.net.httpworker.entity.Payment
import loader.ImageOptions
import loader.ImageLoader

class PayMethodAdapter : BaseQuickAdapter<Payment, BaseViewHolder> {

    /**
     * Starts at 0, so the first payment is marked and returned before setCheck is called.
     */
    private var clickPosition = 0

    constructor() : super(R.layout.item_pay_method)

    fun getSelectedItem(): Payment? {
        // An empty list yields null; otherwise the item at clickPosition is returned.
        return if (data.isEmpty()) {
            null
        } else data[clickPosition]
    }

    fun setCheck(position: Int) {
        clickPosition = position
        notifyDataSetChanged()
    }

    override fun convert(baseViewHolder: BaseViewHolder?, item: Payment?) {
        baseViewHolder?.let {
            val ivPayMethod = it.getView<RoundedImageView>(R.id.ivPayMethod)
            val ivSelected = it.getView<ImageView>(R.id.ivSelected)
            val context: Context? = mContext
            val icon = item?.icon
            val placeholder = R.drawable.shape_placeholder
            // Shared request options with a placeholder and error image
            ImageLoader.options = ImageOptions.placeholderOf(placeholder).error(placeholder)
            // Load errors are caught and printed, so binding still goes on to set the selection
            // marker.
            if (context != null && ivPayMethod != null) {
                try {
                    if (ImageLoader.options == null) {
                        Glide.with(context).load(icon).into(ivPayMethod)
                    } else {
                        Glide.with(context).load(icon).apply(ImageLoader.options!!).into(ivPayMethod)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // bindingAdapterPosition is the row's current position in this adapter, and it is
            // compared with the stored selection.
            if (it.bindingAdapterPosition == clickPosition) {
                ivSelected.show()
            } else {
                ivSelected.hide()
            }
        }
    }
}
