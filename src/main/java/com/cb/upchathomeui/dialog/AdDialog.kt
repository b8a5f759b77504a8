/*
 * Shows a centered, non-cancelable ad dialog whose image comes from the AdsBean passed in the
 * bundle under "ads". parseBundle must store that bean before initView runs, because initView
 * dereferences it with !! to load its wide_pic into the image view through Glide, using the
 * default drawable both as placeholder and on error. The close icon dismisses the dialog, and taps
 * on the image itself do nothing.
 */
package com.cb.upchathomeui.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.cb.base.dialog.BaseCenterDialog
import com.cb.upchathomeui.R
import com.net.httpworker.entity.AdsBean
import loader.ImageOptions
import loader.ImageLoader

class AdDialog : BaseCenterDialog() {

    private var adImg: ImageView? = null

    private var adsBean: AdsBean? = null

    override fun getRootView(inflater: LayoutInflater, group: ViewGroup?): View {
        return inflater.inflate(R.layout.dialog_ad_home, group, false)
    }

    override fun initData() {

    }

    override fun initView(view: View) {
        setDialogCancelable(false)
        setDialogCanceledOnTouchOutside(false)

        adImg = view.findViewById(R.id.iv_ad_home)

        val context: Context? = getContext()
        // Throws if parseBundle did not set adsBean.
        val widePic = adsBean!!.wide_pic
        val adImg = this.adImg
        val imgDefault = R.drawable.img_default
        // Shared options: default image as placeholder and error image
        val options = ImageOptions.placeholderOf(imgDefault).error(imgDefault)
        // The request below reads the options back from ImageLoader.options rather than from the
        // local value.
        ImageLoader.options = options
        if (context != null && adImg != null) {
            // Any exception from the Glide request is printed and swallowed, so the dialog still
            // opens with an empty image view.
            try {
                if (options == null) {
                    Glide.with(context).load(widePic).into(adImg)
                } else {
                    Glide.with(context).load(widePic).apply(ImageLoader.options!!).into(adImg)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        view.findViewById<View>(R.id.iv_close).setOnClickListener {
            dismissDialog()
        }
        // Attaches a listener that consumes taps on the ad image without acting on them.
        view.findViewById<View>(R.id.iv_ad_home).setOnClickListener(NoOpClickListener())
    }

    override fun setDialogWidthRate(): Float {
        return -1.0f
    }

    override fun parseBundle(bundle: Bundle?) {
        // Throws on a null bundle; a missing "ads" key leaves adsBean null, which fails later in
        // initView.
        adsBean = bundle!!.getParcelable("ads")
    }

}
