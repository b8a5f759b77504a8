/*
 * Binds banner items for a menu banner, one holder per item, from an image resource and a title.
 * Glide loads the item's imageRes into topPic and also uses that resource as its placeholder, with
 * animation off. The title is set separately from intTitle, and either field may be null
 * independently.
 */
package com.cb.upchatstoreui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.cb.upchatstoreui.R
import com.net.httpworker.entity.VipBannerDataBean
import com.youth.banner.adapter.BannerAdapter

class BannerItemAdapter(mDatas: List<VipBannerDataBean?>?, context: Context) :
    BannerAdapter<VipBannerDataBean, VipMenuBannerHolder>(mDatas) {
    val mContext: Context = context

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): VipMenuBannerHolder {
        // Inflated with the parent's context and not attached, so the banner library can add the
        // view itself.
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.banner_vip_menu,parent,false)
        return VipMenuBannerHolder(view)
    }


    override fun onBindView(
        holder: VipMenuBannerHolder?,
        data: VipBannerDataBean?,
        position: Int,
        size: Int
    ) {
        val resId = data?.imageRes
        val topPic = holder?.viewBinding?.topPic
        //图片加载自己实现
        if (resId != null && topPic != null) {
            try {
                Glide
                    .with(mContext)
                        .load(resId)
                        .placeholder(resId)
                    .dontAnimate()

                    .into(topPic)
            } catch (e: Exception) {
                // Any exception thrown while starting the load is only printed, and binding goes
                // on to set the title.
                e.printStackTrace()
            }
        }
        data?.intTitle
            ?.let { holder?.viewBinding?.tvTitle?.setText(it) }
    }

}
