/*
 * A view binding for banner_vip_menu that exposes the top picture and the title text for
 * VipMenuBannerHolder.
 */
package com.cb.upchatstoreui.databinding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.cb.upchatstoreui.R

/** Layout banner_vip_menu. */
class BannerVipMenuBinding private constructor(
    private val rootView: LinearLayout, val topPic: ImageView, val tvTitle: TextView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * Throws if the root is not a LinearLayout or if either id is missing.
         */
        @JvmStatic
        fun bind(view: View) = BannerVipMenuBinding(view as LinearLayout, view.findViewById(R.id.topPic)!!,
            view.findViewById(R.id.tvTitle)!!)
    }
}
