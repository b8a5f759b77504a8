/*
 * Shows the about screen with the app version and icon, and reports a page view to three analytics
 * services on every resume. Tapping the logo five times within two seconds flips a stored
 * debug_model flag, sets the user_referrer property to match and shows a toast. initView reads
 * viewBinding, so initViewBinding must run first.
 */
package com.cb.upchatmineui.activity

import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.widget.Toast
import device.AppInfoUtils
import com.cb.base.basics.BaseActivity
import com.cb.report.ReportManager
import com.cb.upchatmineui.R
import com.cb.upchatmineui.databinding.ActivityAboutBinding
import settings.AnalyticsManager
import settings.SettingsManager
import common.ToastUtil

/**
 * 关于我们
 */
class AboutActivity : BaseActivity<Any?, Any?>() {
    private lateinit var viewBinding: ActivityAboutBinding
    override fun getLayoutResId() = R.layout.activity_about
    override fun initView(savedInstanceState: Bundle?) {
        toolBarTitle.setText(R.string.mine_about)
        toolBarTitle.typeface = Typeface.DEFAULT_BOLD
        viewBinding.tvVersion.text =
            String.format(getString(R.string.mine_version), AppInfoUtils.getVersionName())
        viewBinding.ivLogo.setOnClickListener {
            changeDebug()
        }
        // The logo shows the installed app icon; if loading it fails, the layout's own image
        // stays.
        var icon: Drawable? = null
        try {
            val pm = packageManager
            icon = pm.getApplicationInfo(AppInfoUtils.getAppPackageName(), 0).loadIcon(pm)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        if (null != icon) {
            viewBinding.ivLogo.setImageDrawable(icon)
        }
    }

    override fun initViewBinding(view: View?) {
        viewBinding = ActivityAboutBinding.bind(view!!)
    }

    override fun initData() {
    }

    override fun onResume() {
        super.onResume()
        // Each reporter is skipped when it is null, so a missing service does not stop the others.
        ReportManager.thinkingAnalytics?.track("about_us_page", null)
        ReportManager.firebaseAnalytics?.logEvent("about_us_page", null)
        ReportManager.facebookLogger?.logEvent("about_us_page", null)
    }

    private var hits: LongArray? = null

    // 2秒内连续点击5次，切换调试模式
    fun changeDebug() {
        // hits holds the uptimes of the last five taps, oldest first. Each tap shifts them left
        // and stores the new time last, so hits[0] is the tap four taps back. Taps at 0, 400, 800,
        // 1200 and 1600 ms leave hits[0] at 0, which is within 2000 ms of 1600, so the flag flips.
        if (hits == null) {
            hits = LongArray(5)
        }
        //每次点击时，数组向前移动一位
        System.arraycopy(hits, 1, hits, 0, hits!!.size - 1)
        //为数组最后一位赋值
        hits!![hits!!.size - 1] = SystemClock.uptimeMillis()
        if (hits!![0] >= SystemClock.uptimeMillis() - 2000) {
            //初始化
            hits = null
            if (!SettingsManager.getInstance().storage.getBoolean(
                    "debug_model",
                    false
                )
            ) {
                AnalyticsManager.getInstance().tracker.setUserProperty("user_referrer", "Non-Organic")
                SettingsManager.getInstance().storage.putBoolean("debug_model", true);
                ToastUtil
                    .show(Toast.LENGTH_SHORT, "Debug model enable")
            } else {
                AnalyticsManager.getInstance().tracker.setUserProperty("user_referrer", "Organic")
                SettingsManager.getInstance().storage.putBoolean("debug_model", false);
                ToastUtil
                    .show(Toast.LENGTH_SHORT, "Debug model cancel")
            }
        }
    }

    companion object {
        /** The click dispatchers' way to the logo's handler. */
        @JvmStatic
        fun handleLogoClick(activity: AboutActivity, view: View) = activity.changeDebug()
    }
}
