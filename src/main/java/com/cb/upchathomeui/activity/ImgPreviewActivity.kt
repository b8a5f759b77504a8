/*
 * Shows one picture full screen. start passes the url as an extra, initData loads it with Glide,
 * and the status bar is black with light icons. The back button and the picture get click
 * listeners, and every companion handler simply finishes the activity, so any of them closes the
 * screen.
 */
package com.cb.upchathomeui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.click.ActionClickListener
import app.click.ExtraClickRouter
import com.bumptech.glide.Glide
import com.cb.base.basics.BaseActivity
import com.cb.upchathomeui.R
import com.cb.upchathomeui.databinding.ActivityImgPreviewBinding
import com.gyf.immersionbar.ImmersionBar

/** A picture (extra "url") on its own over black; a tap on it or on back closes the screen. */
class ImgPreviewActivity : BaseActivity<Any?, Any?>() {
    /**
     * Null until initViewBinding runs with a root; initView and initData do nothing without it.
     */
    private var viewBinding: ActivityImgPreviewBinding? = null

    override fun getLayoutResId() = R.layout.activity_img_preview

    override fun initViewBinding(root: View?) {
        viewBinding = root?.let { ActivityImgPreviewBinding.bind(it) }
    }

    override fun initView(savedInstanceState: Bundle?) {
        val binding = viewBinding ?: return
        binding.backBtn.setOnClickListener(ExtraClickRouter(this, 3))
        binding.ivImage.setOnClickListener(ActionClickListener(this, 2))
    }

    override fun initData() {
        val binding = viewBinding ?: return
        // The same head image shows while the picture loads and takes its place when loading
        // fails.
        Glide.with(this).load(intent.getStringExtra("url")).placeholder(R.drawable.img_home_head)
            .error(R.drawable.img_home_head).into(binding.ivImage)
    }

    override fun setImmersionStatusBar() {
        // fitsSystemWindows keeps the layout below the black status bar, and
        // statusBarDarkFont(false) gives light status icons.
        ImmersionBar.with(this).statusBarColor(android.R.color.black).statusBarDarkFont(false).fitsSystemWindows(true).init()
    }

    companion object {
        @JvmStatic
        fun start(context: Context, url: String) {
            // No FLAG_ACTIVITY_NEW_TASK is added, so this needs an activity context to start the
            // screen.
            context.startActivity(Intent(context, ImgPreviewActivity::class.java).putExtra("url", url))
        }

        /** The back button. */
        @JvmStatic
        fun onCloseClick(activity: ImgPreviewActivity, view: View) = activity.finish()

        @JvmStatic
        fun onPreviewClick(activity: ImgPreviewActivity, view: View) = activity.finish()

        /** A tap on the picture. */
        @JvmStatic
        fun onImageClick(activity: ImgPreviewActivity, view: View) = activity.finish()

        @JvmStatic
        fun onImageActionClick(activity: ImgPreviewActivity, view: View) = activity.finish()

        @JvmStatic
        fun onImageMenuClick(activity: ImgPreviewActivity, view: View) = activity.finish()
    }
}
