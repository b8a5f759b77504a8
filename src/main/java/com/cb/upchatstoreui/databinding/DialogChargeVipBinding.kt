/*
 * A view binding for dialog_charge_vip. It holds the close button, a Banner of VipBannerDataBean
 * items shown through BannerItemAdapterPop, its circle indicator, the product list and the
 * recharge button. bind finds them by id, and inflate creates the layout first.
 */
package com.cb.upchatstoreui.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.cb.upchatstoreui.R
import com.cb.upchatstoreui.adapter.BannerItemAdapterPop
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import com.net.httpworker.entity.VipBannerDataBean

/** Layout dialog_charge_vip. */
class DialogChargeVipBinding private constructor(
    private val rootView: LinearLayout, val closeBtn: TextView, val banner: Banner<VipBannerDataBean, BannerItemAdapterPop>, val circleIndicater: CircleIndicator,
    val recyclerView: RecyclerView, val tvRecharge: TextView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * A missing id throws NullPointerException, and a root that is not a LinearLayout throws
         * ClassCastException.
         */
        @JvmStatic
        fun bind(view: View) = DialogChargeVipBinding(view as LinearLayout, view.findViewById(R.id.closeBtn)!!,
            view.findViewById(R.id.banner)!!, view.findViewById(R.id.circleIndicater)!!,
            view.findViewById(R.id.recyclerView)!!, view.findViewById(R.id.tvRecharge)!!)

        /**
         * With attachToParent true, the inflated view is added to parent. bind still needs that
         * returned view to be the LinearLayout root.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            bind(inflater.inflate(R.layout.dialog_charge_vip, parent, attachToParent))
    }
}
