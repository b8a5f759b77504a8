/*
 * A RecyclerView row holder for the VIP pop-up banner that keeps the layout's banner block and
 * title view for whoever fills the row.
 */
package com.cb.upchatstoreui.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.cb.upchatstoreui.databinding.ItemBannerVipPopBinding

class VipPopBannerHolder(view: View) :
    RecyclerView.ViewHolder(view) {
    /**
     * Binds item_banner_vip_pop once per holder, so onBindView reuses the looked-up views.
     */
    val viewBinding = ItemBannerVipPopBinding.bind(view)

}
