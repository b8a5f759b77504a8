/*
 * Builds its view in code: a title, two info lines, and Close and Watch buttons, leaving the
 * reward wording and ad type to subclasses. initView binds the AdPresenter's config LiveData to
 * the texts and to whether Watch is enabled, and initData asks for that config. A reward from the
 * rewarded ad makes the presenter record it. Subclasses can swap the two click listeners, and
 * their companion functions expose onLookAdClick and dismissDialog to outside callers.
 */
package com.cb.upchatsignui

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.advert.AdData
import app.call.listeners.ActivityClickListener
import app.click.AnchorClickListener
import app.click.ExtraClickRouter
import com.cb.advert.AdPresenter
import com.cb.advert.AdvertFactory
import com.cb.base.dialog.BaseCenterDialog
import com.cb.upchatres.R
import com.net.httpworker.entity.ad.ViewConfig
import common.ToastUtil

/**
 * A watch-an-ad reward dialog: it shows what one ad credits and today's ads left; Watch shows a
 * rewarded ad and, once it rewards, has the server credit it ([AdPresenter.lookAd]), which
 * refreshes the numbers.
 */
abstract class LookAdDialog(private val type: String, private val titleRes: Int) : BaseCenterDialog() {
    private lateinit var presenter: AdPresenter
    private lateinit var info: TextView
    private lateinit var remaining: TextView
    private lateinit var watch: TextView

    /** What one watched ad credits. */
    abstract fun rewardText(config: ViewConfig): String

    override fun getRootView(inflater: LayoutInflater, parent: ViewGroup?): View {
        val context = inflater.context
        // 16 dp in pixels is used for the outer padding and halved for the buttons' vertical
        // padding; at density 3 this gives 48 px and 24 px.
        val pad = (16 * context.resources.displayMetrics.density).toInt()
        info = TextView(context)
        remaining = TextView(context)
        watch = TextView(context).apply {
            setText(R.string.look_ad_watch)
            setTextColor(ContextCompat.getColor(context, R.color.gift_selected))
            setPadding(pad, pad / 2, pad, pad / 2)
            // watchClick() and closeClick() are called here while the view is built, so a subclass
            // override decides which listener each button gets.
            setOnClickListener(watchClick())
        }
        val close = TextView(context).apply {
            setText(R.string.look_ad_close)
            setPadding(pad, pad / 2, pad, pad / 2)
            setOnClickListener(closeClick())
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setBackgroundColor(ContextCompat.getColor(context, R.color.gift_dialog_bg))
            setPadding(pad, pad, pad, pad)
            addView(TextView(context).apply { setText(titleRes) })
            addView(info)
            addView(remaining)
            addView(LinearLayout(context).apply { addView(close); addView(watch) })
        }
    }

    override fun initView(view: View) {
        presenter = ViewModelProvider(this).get(AdPresenter::class.java)
        // The observer follows the fragment's lifecycle and re-runs for every new config.
        // presenter is lateinit, so initView has to run before initData uses it.
        presenter.mViewConfigData.observe(this) { config ->
            info.text = rewardText(config)
            remaining.text = getString(R.string.look_ad_left, config.left, config.limit)
            // Watch is enabled only while left is above 0; a config with left 0 and limit 5 shows
            // those numbers and disables the button.
            watch.isEnabled = config.left > 0
        }
    }

    override fun initData() {
        // The constructor's type, "coin" or "vip" in the shown subclasses, selects which config is
        // fetched.
        presenter.getAdViewConfig(type)
    }

    override fun parseBundle(bundle: Bundle?) {}

    protected open fun watchClick() = View.OnClickListener { onLookAdClick() }

    protected open fun closeClick() = View.OnClickListener { dismissDialog() }

    internal fun onLookAdClick() {
        // The placement name is built from the type, so the coin dialog asks for "look_ad_coin".
        // The second argument is a callback that shows the not-ready toast.
        AdvertFactory.showRewardedAd("look_ad_$type", { ToastUtil.show(R.string.look_ad_not_ready) }, object : AdvertFactory.PlacementAdListener() {
            override fun onReward(adInfo: AdData?) {
                super.onReward(adInfo)
                // View.post moves the credit onto the UI thread, and the isAdded check drops it if
                // the dialog was closed while the ad played.
                watch.post { if (isAdded) presenter.lookAd(type) }
            }
        })
    }
}

/** Watch an ad for coins. */
class LookAdGetCoinDialog : LookAdDialog("coin", R.string.look_ad_coin_title) {
    override fun rewardText(config: ViewConfig) = getString(R.string.look_ad_coin_reward, config.coins)

    /**
     * Both buttons get these listener objects instead of the base ones, and the companion
     * functions below supply the matching actions for a given dialog.
     */
    override fun watchClick() = AnchorClickListener(this, 10)

    override fun closeClick() = ExtraClickRouter(this, 13)

    companion object {
        @JvmStatic
        fun onLookAdClick(dialog: LookAdGetCoinDialog, view: View) = dialog.onLookAdClick()

        @JvmStatic
        fun onCloseClick(dialog: LookAdGetCoinDialog, view: View) = dialog.dismissDialog()
    }
}

/** Watch an ad for VIP days. */
class LookAdGetVipDialog : LookAdDialog("vip", R.string.look_ad_vip_title) {
    override fun rewardText(config: ViewConfig) = getString(R.string.look_ad_vip_reward, config.vip_days)
    /**
     * Only Watch is replaced here; Close keeps the base listener, which just dismisses.
     */
    override fun watchClick() = ActivityClickListener(this, 12)

    companion object {
        @JvmStatic
        fun onLookAdClick(dialog: LookAdGetVipDialog, view: View) = dialog.onLookAdClick()
    }
}
