/*
 * Binds banner items for the pop-up banner. Each item's imageRes becomes the llBanner background
 * directly, without Glide, and intTitle goes to the title view. Null fields leave the matching
 * view unchanged.
 */
package com.cb.upchatstoreui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cb.upchatstoreui.R
import com.net.httpworker.entity.VipBannerDataBean
import com.youth.banner.adapter.BannerAdapter

class BannerItemAdapterPop(mDatas: List<VipBannerDataBean?>?, context: Context) :
    BannerAdapter<VipBannerDataBean, VipPopBannerHolder>(mDatas) {
    val mContext: Context = context

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): VipPopBannerHolder {
        // Inflates with the adapter's stored context, not the parent's.
        val view: View = LayoutInflater.from(mContext).inflate(R.layout.item_banner_vip_pop,parent,false)
        return VipPopBannerHolder(view)

    }


    override fun onBindView(
        holder: VipPopBannerHolder?,
        data: VipBannerDataBean?,
        position: Int,
        size: Int
    ) {
        data?.imageRes?.let { holder?.viewBinding?.llBanner?.setBackgroundResource(it) }
        data?.intTitle?.let { holder?.viewBinding?.tvTitle?.setText(it) }

    }

}
