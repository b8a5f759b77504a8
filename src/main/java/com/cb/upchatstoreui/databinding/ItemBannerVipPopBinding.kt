/*
 * A view binding for item_banner_vip_pop that exposes the banner block and its title for
 * VipPopBannerHolder.
 */
package com.cb.upchatstoreui.databinding

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.cb.upchatstoreui.R

/** Layout item_banner_vip_pop. */
class ItemBannerVipPopBinding private constructor(
    private val rootView: LinearLayout, val llBanner: LinearLayout, val tvTitle: TextView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun bind(view: View) = ItemBannerVipPopBinding(view as LinearLayout, view as LinearLayout, view.findViewById(R.id.tvTitle)!!)
    }
}
