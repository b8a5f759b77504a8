/*
 * A view binding for activity_vip_purchage. It holds the toolbar, the back and history buttons, a
 * Banner typed to VipBannerDataBean items shown through BannerItemAdapter, its circle indicator,
 * the product list and the recharge button. bind finds each one by id once.
 */
package com.cb.upchatstoreui.databinding

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.cb.upchatstoreui.R
import com.cb.upchatstoreui.adapter.BannerItemAdapter
import com.net.httpworker.entity.VipBannerDataBean
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator

/** Layout activity_vip_purchage. */
class ActivityVipPurchageBinding private constructor(
    private val rootView: LinearLayout, val toolbar: View, val ivBack: View, val ivSettlementHistory: View,
    val banner: Banner<VipBannerDataBean, BannerItemAdapter>, val circleIndicater: CircleIndicator, val recyclerView: RecyclerView, val tvRecharge: View,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * The banner's generic type comes only from the declared field, so findViewById cannot
         * check it. A missing id throws NullPointerException, and a root that is not a
         * LinearLayout throws ClassCastException.
         */
        @JvmStatic
        fun bind(view: View) = ActivityVipPurchageBinding(view as LinearLayout, view.findViewById(R.id.toolbar)!!,
            view.findViewById(R.id.ivBack)!!, view.findViewById(R.id.ivSettlementHistory)!!,
            view.findViewById(R.id.banner)!!, view.findViewById(R.id.circleIndicater)!!,
            view.findViewById(R.id.recyclerView)!!, view.findViewById(R.id.tvRecharge)!!)
    }
}
