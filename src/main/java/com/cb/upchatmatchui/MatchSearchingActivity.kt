/*
 * Shows a waiting screen while a match is being searched for. It fills in the user's avatar and a
 * rotating list of words from remote config, then waits on the presenter. When
 * matchedAnchorLiveData posts an anchor, it opens MatchSuccessActivity with a scene transition
 * that carries that anchor, and then finishes itself. A matchFailed value is shown as a short
 * toast instead. For its whole lifetime it keeps MatchFragment.isMatching set to true and stays
 * registered as an app-state listener, so moving to the background closes it.
 */
package com.cb.upchatmatchui

import android.widget.Toast
import adapter.ListAdapter
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.transition.Fade
import android.view.View
import android.view.Window
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.cb.base.basics.BaseActivity
import com.cb.match.MatchSearchingPresenter
import com.cb.report.ReportManager
import com.cb.router.provider.CallingServiceProvider
import com.cb.upchatmatchui.databinding.ActivityMatchSearchingBinding
import com.google.gson.reflect.TypeToken
import com.gyf.immersionbar.ImmersionBar
import com.library.common.tool.GsonUtils
import com.library.common.user.ConfigCenter
import loader.ImageLoader
import settings.SettingsManager
import app.AppManagerHolder
import common.ToastUtil
import viewmodel.BaseViewModel

@Route(path = "/match/searching/activity")
class MatchSearchingActivity : BaseActivity<MatchSearchingPresenter, BaseViewModel>(),
    AppManagerHolder.AppStateListener {
    /**
     * Static entry points for click bindings that forward the click to the matching button, so the
     * listener set in initView runs; they do nothing while binding is null.
     */
    companion object {
        @JvmStatic
        fun onHangUpClick(activity: MatchSearchingActivity, view: View) = activity.binding?.ivHangUp?.performClick()

        @JvmStatic
        fun onCloseClick(activity: MatchSearchingActivity, view: View) = activity.binding?.ivClose?.performClick()
    }

    /**
     * Set by initViewBinding from the inflated root view. It stays null if that view is null, and
     * then every binding?.apply block is skipped.
     */
    private var binding: ActivityMatchSearchingBinding? = null

    override fun getLayoutResId(): Int {
        return R.layout.activity_match_searching;
    }

    override fun initData() {
        presenter?.apply {
            // The anchor goes in the Intent extra under "anchorInfo", the same key
            // MatchSuccessActivity reads back. finish comes after startActivity, so this screen
            // leaves only once the success screen has been launched.
            matchedAnchorLiveData.observe(this@MatchSearchingActivity) { anchorInfo ->
                Intent(this@MatchSearchingActivity, MatchSuccessActivity::class.java).apply {
                    putExtra("anchorInfo", anchorInfo)
                    this@MatchSearchingActivity.startActivity(
                        this,
                        ActivityOptions.makeSceneTransitionAnimation(this@MatchSearchingActivity).toBundle()
                    )
                }
                this@MatchSearchingActivity.finish()
            }
            matchFailed.observe(this@MatchSearchingActivity) {
                ToastUtil.show(Toast.LENGTH_SHORT, it)
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .statusBarColor(R.color.color_131314)
            .statusBarDarkFont(false)
            .init()
        // The listener registration and the isMatching flag are undone in onDestroy. Without that,
        // the listener list would keep a reference to a destroyed activity and the flag would stay
        // true.
        AppManagerHolder.instance.addListener(this)
        MatchFragment.isMatching = true
        binding?.apply {
            // Both buttons share one path: checkNoCalling reports close_match and finishes only if
            // no call is in progress, so a tap during a call is recorded but otherwise ignored.
            ivClose.setOnClickListener { checkNoCalling { finish() } }
            ivHangUp.setOnClickListener { checkNoCalling { finish() } }
            val avaUrl = SettingsManager.getInstance().getAvatar()
            ImageLoader.loadListener = null
            try {
                // Loaded through the Context overload of Glide.with
                Glide.with(this@MatchSearchingActivity as Context).load(avaUrl).into(ivUserAcatar)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The rotation words come from a JSON string array under matching_rotation_word. A
            // missing key or a null parse result falls back to an empty list, and a value such as
            // ["a","b"] gives two entries to flip through.
            tvBottomText.setAdapter(ListAdapter(GsonUtils.fromJson<List<String>>(
                ConfigCenter.instance.store.getString("matching_rotation_word", "") ?: "",
                object : TypeToken<List<String>>() {}.type) ?: emptyList()))
            tvBottomText.start()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before content is added, so this comes before
        // super.onCreate. The Fade transitions are then set for both entering and leaving.
        window.requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS)
        super.onCreate(savedInstanceState)
        window.enterTransition = Fade()
        window.exitTransition = Fade()
    }

    override fun onDestroy() {
        super.onDestroy()
        MatchFragment.isMatching = false
        val appManager = AppManagerHolder.instance
        // The removal holds the listeners list's own monitor, so it does not interleave with other
        // code that synchronizes on that list.
        synchronized(appManager.listeners) {
            appManager.listeners.remove(this)
        }
        binding?.apply {
            tvBottomText.stopFlipping()
            lottieMatching.cancelAnimation()
        }

    }

    override fun onBecameForeground() {
    }

    /**
     * Any move to the background ends the search screen, which in turn runs onDestroy and clears
     * isMatching.
     */
    override fun onBecameBackground() {
        finish()
    }

    override fun onPause() {
        super.onPause()
        // Sent on every pause, not only when leaving for good, so one visit can report
        // left_matching_page more than once.
        ReportManager.report("left_matching_page", mutableMapOf<String, Any>("stay_duration" to stayDuration))
    }

    override fun onResume() {
        super.onResume()
        ReportManager.thinkingAnalytics?.track("matching_page", null)
        ReportManager.firebaseAnalytics?.logEvent("matching_page", null)
        ReportManager.facebookLogger?.logEvent("matching_page", null)
    }

    override fun initViewBinding(view: View?) {
        view?.apply {
            binding = ActivityMatchSearchingBinding.bind(this)
        }
    }

    override fun createPresenter(): MatchSearchingPresenter? {
        return initPresenter(MatchSearchingPresenter::class.java)
    }

    // Reports the close and runs the action only while no call is in progress
    private fun checkNoCalling(noCalling: () -> Unit) {
        ReportManager.thinkingAnalytics?.track("close_match", null)
        ReportManager.firebaseAnalytics?.logEvent("close_match", null)
        ReportManager.facebookLogger?.logEvent("close_match", null)
        if (!CallingServiceProvider.isCalling()) {
            noCalling.invoke()
        }
    }
}
