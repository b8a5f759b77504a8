/*
 * Shows the anchor matched on the searching screen, read from the "anchorInfo" extra: both
 * avatars, a blurred copy of the anchor's avatar as background, and texts built from the anchor's
 * name. It then slides the two avatars in from opposite edges. The page leaves through closePage,
 * which can be reached from the close button, from the 40-second timer, or from the hi button
 * after it opens a chat with the anchor. The call button instead tags the pay event and starts a
 * call to the anchor. Back presses are ignored.
 */
package com.cb.upchatmatchui

import android.animation.ObjectAnimator
import android.os.Bundle
import rx.RxHelper
import android.transition.Slide
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.animation.DecelerateInterpolator
import com.alibaba.android.arouter.launcher.ARouter
import com.cb.base.basics.BaseActivity
import com.cb.match.MatchingCallPresenter
import com.cb.router.provider.CallingServiceProvider
import com.cb.upchatmatchui.databinding.ActivityMatchSuccessBinding
import com.library.common.tool.VibrateUtils
import com.gyf.immersionbar.ImmersionBar
import com.net.httpworker.entity.ConstellationUserList
import com.net.httpworker.entity.payEventValue
import com.trello.rxlifecycle3.android.ActivityEvent
import com.bumptech.glide.request.RequestOptions.bitmapTransform
import loader.ImageLoader
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import util.log.ProxyDebugUtils
import settings.SettingsManager
import transition.ExitElementCallback
import viewmodel.BaseViewModel
import jp.wasabeef.glide.transformations.BlurTransformation

class MatchSuccessActivity : BaseActivity<MatchingCallPresenter, BaseViewModel>() {
    companion object {
        private var instance: MatchSuccessActivity? = null

        @JvmStatic
        fun onCloseClick(activity: MatchSuccessActivity, view: View) = activity.viewBinding?.closeBtn?.performClick()

        @JvmStatic
        fun onCallClick(activity: MatchSuccessActivity, view: View) = activity.viewBinding?.callHerBtn?.performClick()

        @JvmStatic
        fun onHiClick(activity: MatchSuccessActivity, view: View) = activity.viewBinding?.hiBtn?.performClick()
    }

    private var anchorInfo: ConstellationUserList.ConstellationAnchor? = null
    private var disposable: Disposable? = null
    private var viewBinding: ActivityMatchSuccessBinding? = null

    override fun getLayoutResId(): Int {
        return R.layout.activity_match_success;
    }

    override fun initData() {
        // The extra may be missing, in which case anchorInfo is null; every later use of it goes
        // through a null-safe access.
        anchorInfo = intent.getParcelableExtra("anchorInfo")
        ImageLoader.loadWithPlaceholder(this, anchorInfo?.avatar, viewBinding?.otherAvatarImg, R.drawable.icon_default_avatar)
        ImageLoader.loadWithPlaceholder(this, SettingsManager.getInstance().avatar, viewBinding?.selfAvatarImg, R.drawable.icon_default_avatar)
        val blurOptions = bitmapTransform(BlurTransformation(25, 3))
        ImageLoader.loadImage(this, anchorInfo?.avatar, viewBinding?.avatarBg, blurOptions)

        viewBinding?.apply {
            contentTv?.text = String.format(getString(R.string.str_ike_each), anchorInfo?.name)
            tv1?.text = String.format(getString(R.string.str_invite), anchorInfo?.name)
        }

        val screenWidth = ProxyDebugUtils.getScreenWidth(this).toFloat()
        // Each avatar moves through three keyframes: fully off-screen, then 45 dp past its resting
        // place, then back to 0, which gives an overshoot. For example, on a screen 1080 px wide
        // the left avatar goes from -1080 to +45 dp to 0 over 500 ms.
        val leftAnimator = ObjectAnimator.ofFloat(
            viewBinding?.otherAvatarImg,
            "translationX",
            -screenWidth,
            ProxyDebugUtils.dpToPx(this, 45f).toFloat(),
            0f
        )
        val rightAnimator = ObjectAnimator.ofFloat(
            viewBinding?.selfAvatarImg,
            "translationX",
            screenWidth,
            -ProxyDebugUtils.dpToPx(this, 45f).toFloat(),
            0f
        )
        leftAnimator.duration = 500
        rightAnimator.duration = 500
        leftAnimator.interpolator = DecelerateInterpolator(3.0f)
        rightAnimator.interpolator = DecelerateInterpolator(3.0f)
        // Setting the starting offsets now keeps both avatars off-screen during the 350 ms wait
        // before the animators start.
        viewBinding?.otherAvatarImg?.translationX = -screenWidth
        viewBinding?.selfAvatarImg?.translationX = screenWidth
        viewBinding?.root?.postDelayed({
            leftAnimator.start()
            rightAnimator.start()
        }, 350)

        // Closes the page automatically after 40 seconds
        disposable = RxHelper
            .ioToMain(Observable.interval(40, TimeUnit.SECONDS))
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe {
                // interval would emit every 40 seconds, so disposing on the first tick makes it
                // fire once. bindUntilEvent also stops it if the activity is destroyed first.
                disposable?.dispose()
                VibrateUtils.cancel()
                closePage(true)
            }
    }

    override fun initView(savedInstanceState: Bundle?) {
        ImmersionBar.with(this)
            .fitsSystemWindows(false)
            .transparentStatusBar()
            .init()

        viewBinding?.apply {
            closeBtn?.setOnClickListener {
                VibrateUtils.cancel()
                closePage(true)
            }

            callHerBtn?.setOnClickListener {
                call()
            }

            hiBtn?.setOnClickListener {
                // The chat route receives the anchor id as a string under peerId, and
                // closePage(false) then finishes this page once navigation has begun.
                anchorInfo?.id?.toString().apply {
                    ARouter.getInstance().build("/im/chat/activity").withString("peerId", this).navigation()
                }
                closePage(false)
            }
        }
    }

    /**
     * Ends any ongoing call through CallingServiceProvider with a fixed reason string, then
     * finishes using the return transition set in onCreate.
     */
    private fun closePage(nextMatch: Boolean) {
        CallingServiceProvider.finishCallWithReason("匹配弹窗关闭",false)
        supportFinishAfterTransition()
    }

    /**
     * The shared pay event value is read, its order_source is changed, and it is assigned back, so
     * it carries Constellation_n_success when the call starts.
     */
    private fun setPaySource() {
        val payEvent = payEventValue
        payEvent.order_source = "Constellation_n_success"
        payEventValue = payEvent
    }

    /**
     * Vibration is cancelled and the pay source is set before the call, so both are in place when
     * CallingServiceProvider.call runs with the anchor id.
     */
    private fun call() {
        VibrateUtils.cancel()
        setPaySource()
        CallingServiceProvider.call("match_success" ,anchorInfo?.id.toString())
    }

    override fun initViewBinding(view: View?) {
        viewBinding = if (view != null) ActivityMatchSuccessBinding.bind(view) else null
    }

    /**
     * Window features must be requested before content is added, so all of this setup comes before
     * super.onCreate. The same bottom Slide of 300 ms is used for both enter and exit, so
     * supportFinishAfterTransition slides the page down.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        window.requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS)
        setExitSharedElementCallback(ExitElementCallback())
        window.setAllowEnterTransitionOverlap(true)
        //转场动画
        val slide = Slide(Gravity.BOTTOM)
        slide.setDuration(300)
        window.setEnterTransition(slide)
        window.setExitTransition(slide)
        super.onCreate(savedInstanceState)
        instance = this
    }

    override fun onDestroy() {
        instance = null
        super.onDestroy()
    }

    /**
     * Back does nothing, so the page leaves only through closePage or the chat route.
     */
    override fun onBackPressed() {
    }

}
