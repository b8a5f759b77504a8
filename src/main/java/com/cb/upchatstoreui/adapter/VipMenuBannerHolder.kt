/*
 * A RecyclerView row holder for the VIP menu banner that keeps the layout's top picture and title
 * views for whoever fills the row.
 */
package com.cb.upchatstoreui.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.cb.upchatstoreui.databinding.BannerVipMenuBinding

class VipMenuBannerHolder(view: View) :
    RecyclerView.ViewHolder(view) {
    /**
     * Binds banner_vip_menu once per holder, so onBindView reuses the looked-up views.
     */
    val viewBinding = BannerVipMenuBinding.bind(view)

}
