/*
 * Fills a profile page with the user's name, ID, avatar, level badge, diamond and card counts and
 * VIP state, and wires a set of rows and buttons to other screens, a dialog, a share chooser and
 * analytics events. initViewBinding must run before initView, because every listener is attached
 * through the bindings it creates; with null bindings the safe calls skip every listener silently.
 * initData observes the presenter's user LiveData, and each emission goes through
 * onUserDataChanged into refreshUserInfoUI. Null data fills the header from values stored in
 * SettingsManager; non-null data fills it from the UserData and its user object.
 */
package com.cb.upchatmineui

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.cb.base.framework.BaseFragment2
import com.cb.mine.MinePresenter
import com.cb.report.ReportManager
import com.cb.upchatmineui.activity.AboutActivity
import com.cb.upchatmineui.activity.ChatCardActivity
import com.cb.upchatmineui.activity.LevelActivity
import com.cb.upchatmineui.activity.SettingActivity
import com.cb.upchatmineui.databinding.FragmentMineBinding
import com.cb.upchatmineui.databinding.MineChargeLayoutBinding
import com.cb.upchatmineui.databinding.MineFeaturesListLayoutBinding
import com.cb.upchatmineui.databinding.MineUserInfoLayoutBinding
import com.cb.upchatmineui.dialog.AccountDialog
import com.library.common.ext.hide
import com.library.common.ext.show
import com.library.common.user.ConfigCenter
import com.net.httpworker.entity.UserData
import settings.SettingsManager
import util.log.UrlConfig
import loader.ImageOptions
import navigation.RouterHelper
import com.alibaba.android.arouter.launcher.ARouter
import app.analytics.Analytics
import app.analytics.PropertiesProvider
import viewmodel.BaseViewModel
import loader.ImageLoader

/**
 * Registering the path lets ARouter build this fragment by "/mine/fragment" instead of by class.
 */
@Route(path = "/mine/fragment")
class MineFragment : BaseFragment2<MinePresenter, BaseViewModel>() {

    /**
     * Keeps the last card_num from refreshUserInfoUI as text, so onChatCardClick can pass it to
     * ChatCardActivity; it stays empty until non-null user data has arrived.
     */
    private var cardNum=""
    /**
     * All four bindings are nullable and filled only by initViewBinding; the three sub-layout
     * bindings are bound to the same root view, so their views are looked up inside this
     * fragment's layout.
     */
    private var viewBinding: FragmentMineBinding? = null
    private var headerViewBind: MineUserInfoLayoutBinding? = null
    private var mineChargeLayoutBind: MineChargeLayoutBinding? = null
    private var mineFeaturesListLayoutBind: MineFeaturesListLayoutBinding? = null
    override fun getLayoutResId(): Int {
        return R.layout.fragment_mine
    }

    override fun createPresenter(): MinePresenter? {
        return this.initPresenter(MinePresenter::class.java)
    }

    override fun initData() {
        // Observing with the fragment as lifecycle owner delivers updates only while it is started
        // and drops the observer when it is destroyed; a null presenter or LiveData means nothing
        // is observed and the layout keeps its defaults.
        presenter?.userLiveData?.observe(this) { onUserDataChanged(it) }
    }

    override fun initView(savedInstanceState: Bundle?) {
        headerViewBind?.mineUserInfoLayout?.setOnClickListener(this::onUgcProfileClick)
        headerViewBind?.btnSocialLogin?.setOnClickListener(this::onProfileClick)
        mineChargeLayoutBind?.rlVipCoin?.setOnClickListener(this::onVipStoreClick)
        // The VIP date is cleared at setup and filled later only for vip_state 2, so it shows
        // nothing until then.
        mineChargeLayoutBind?.tvCoinsVipDate?.text = ""
        mineFeaturesListLayoutBind?.llService?.setOnClickListener(this::onChatClick)
        mineFeaturesListLayoutBind?.llAbout?.setOnClickListener(this::onAboutClick)
        mineFeaturesListLayoutBind?.llSettings?.setOnClickListener(this::onSettingsClick)
        mineFeaturesListLayoutBind?.llAcountInfo?.setOnClickListener(this::onAccountInfoClick)
        mineFeaturesListLayoutBind?.llSecurity?.setOnClickListener(this::onSafeCenterClick)
        mineChargeLayoutBind?.btnRecharge?.setOnClickListener(this::onDiamondsClick)
        headerViewBind?.llLevel?.setOnClickListener(this::onLevelClick)
        mineFeaturesListLayoutBind?.llShare?.setOnClickListener(this::onShareClick)
        mineChargeLayoutBind?.rlCards?.setOnClickListener(this::onChatCardClick)
    }

    override fun initViewBinding(view: View?) {
        // A null view leaves every binding null, which turns initView and refreshUserInfoUI into
        // no-ops through their safe calls.
        viewBinding = view?.let { FragmentMineBinding.bind(it) }
        headerViewBind = viewBinding?.root?.let { MineUserInfoLayoutBinding.bind(it) }
        mineChargeLayoutBind = viewBinding?.root?.let { MineChargeLayoutBinding.bind(it) }
        mineFeaturesListLayoutBind = viewBinding?.root?.let { MineFeaturesListLayoutBinding.bind(it) }
    }

    private fun onUserDataChanged(userData: UserData?) {
        Log.i("UserModel", "observeForever:1")
        refreshUserInfoUI(userData)
    }

    /**
     * The dialog is created on the first click and reused afterwards; it stays null while the
     * fragment has no context, and such a click does nothing.
     */
    private var accountDialog: AccountDialog? = null
    private fun onAccountInfoClick(view: View) {
        if (accountDialog == null) {
            accountDialog = context?.let { AccountDialog() }
        }
        if (accountDialog != null) {
            accountDialog!!.doShow(context)
        }
    }

    private fun onSafeCenterClick(view: View) {
        // The safe center page URL is the configured web base followed by a hash route, opened in
        // the web activity with the two boolean extras.
        val url = UrlConfig.webBaseUrl + "/new_h5/#/safe_center"
        ARouter.getInstance()
            .build("/web/activity")
            .withString("webUrl", url)
            .withBoolean("loadMethod", true)
            .withBoolean("isCustomer", true)
            .navigation()
    }

    private fun onDiamondsClick(view: View) {
        // Reports the same property as onVipStoreClick; the two clicks differ only in destination
        // and in the source extra.
        val config = PropertiesProvider()
        config.put("mine_diamond_click", "event")
        Analytics.report(config)
        ARouter.getInstance()
            .build("/store/diamonds/activity")

            .withString("source", "coin_store")

            .navigation()
    }

    private fun onLevelClick(view: View){
        startActivity(Intent(context,LevelActivity::class.java))
        // Each of the three ReportManager reporters is optional; a null one is skipped while the
        // others still log the event.
        ReportManager.thinkingAnalytics?.track("click_user_level",null)
        ReportManager.firebaseAnalytics?.logEvent("click_user_level",null)
        ReportManager.facebookLogger?.logEvent("click_user_level",null)
    }

    private fun onShareClick(view: View){
        shareToGp()
        ReportManager.thinkingAnalytics?.track("click_share_app",null)
        ReportManager.firebaseAnalytics?.logEvent("click_share_app",null)
        ReportManager.facebookLogger?.logEvent("click_share_app",null)
    }

    private fun shareToGp() {
        val sendIntent: Intent = Intent()
        sendIntent.setAction(Intent.ACTION_SEND)
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        sendIntent.type = "text/plain"
        // The shared text is shareLinkPrefix followed by the stored user_share_link; with nothing
        // stored it is the prefix alone.
        sendIntent.putExtra(Intent.EXTRA_TEXT, UrlConfig.shareLinkPrefix + SettingsManager.getInstance().storage.getString("user_share_link", ""))

        val shareIntent = Intent.createChooser(sendIntent, "Share To")
        // Any exception from starting the chooser is printed and swallowed, and a null context
        // skips the start, so a share click can end with no visible result.
        try {
            context?.startActivity(shareIntent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun onChatCardClick(view: View){
        val intent=Intent(context,ChatCardActivity::class.java)
        intent.putExtra("card_num",cardNum)
        startActivity(intent)
    }

    private fun onUgcProfileClick(view: View) {
        RouterHelper.navigate("/ugc/profile/activity")
    }

    private fun onProfileClick(view: View) {
        // Uses the same role check as refreshUserInfoUI: role 4 goes to the UGC profile, every
        // other role to the login screen.
        if (SettingsManager.getInstance().userRole == 4) {
            ARouter.getInstance()
                .build("/ugc/profile/activity").navigation()
        } else {
            ARouter.getInstance()
                .build("/login/activity").navigation()
        }
    }

    private fun onVipStoreClick(view: View) {
        val config = PropertiesProvider()
        config.put("mine_diamond_click", "event")
        Analytics.report(config)
        ARouter.getInstance()
            .build("/store/vip/activity")
            .withString("source", "vip_store")
            .navigation()
    }

    private fun onChatClick(view: View) {
        val peerId = ConfigCenter.getInstance().getServiceUserId()
        ARouter.getInstance()
            .build("/im/chat/activity")
            .withString("peerId", peerId)
            .navigation()
    }

    private fun onAboutClick(view: View){
        startActivity(Intent(context,AboutActivity::class.java))
    }

    private fun onSettingsClick(view: View){
        startActivity(Intent(context,SettingActivity::class.java))
    }

    private fun refreshUserInfoUI(userData: UserData?) {
        Log.i("UserModel", "refreshUserInfoUI:1")
        // This part sets visibility by role and runs for null and non-null data alike: role 4
        // hides the level, share and security rows, other roles show them, and a stored login_type
        // of 7 also hides the login button and llMask.
        val userType = SettingsManager.getInstance().userRole
        if (userType == 4) {
            headerViewBind?.btnSocialLogin?.show()
            headerViewBind?.btnSocialLogin?.text = "Edit"
            headerViewBind?.llLevel?.visibility = View.GONE
            mineFeaturesListLayoutBind?.llShare?.hide()
            mineFeaturesListLayoutBind?.llSecurity?.hide()
        } else {
            if (SettingsManager.getInstance().storage.getInt("login_type", 0) == 7) {
                headerViewBind?.btnSocialLogin?.hide()
                headerViewBind?.llMask?.hide()
                headerViewBind?.btnSocialLogin?.text = "Login"
            } else {
                headerViewBind?.btnSocialLogin?.show()
                headerViewBind?.btnSocialLogin?.text = "Edit"

            }

            headerViewBind?.llLevel?.visibility = View.VISIBLE
            mineFeaturesListLayoutBind?.llShare?.show()
            mineFeaturesListLayoutBind?.llSecurity?.show()
        }
        Log.i("UserModel", "refreshUserInfoUI:2")
        // With no data the header falls back to stored name, uid and avatar and returns early, so
        // counts, card number, level and VIP rows keep whatever they showed before.
        if (userData == null) {
            headerViewBind?.tvUserName?.text = SettingsManager.getInstance().userName
            headerViewBind?.tvUserId?.text = String.format("ID:%s", SettingsManager.getInstance().uid)
            val selfAvatar = SettingsManager.getInstance().getAvatar()
            val context = context
            val imageView = headerViewBind?.ivUserAvatar
            // The shared ImageLoader options are reset on every refresh with the default avatar
            // placeholder, which Glide shows while the image loads.
            ImageLoader.options =
                ImageOptions.newOptions().placeholder(R.drawable.icon_default_avatar_m)
            val imageOptions = ImageLoader.options
            // A detached fragment or missing avatar view skips the load, and exceptions from Glide
            // are printed instead of thrown.
            if (context != null && imageView != null) {
                try {
                    if (imageOptions == null) {
                        Glide.with(context).load(selfAvatar).into(imageView)
                    } else {
                        Glide.with(context).load(selfAvatar).apply(ImageLoader.options!!).into(imageView)
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
            return
        }
        Log.i("UserModel", "refreshUserInfoUI:" + userData.diamonds)
        val userBean = userData.user
        headerViewBind?.tvUserName?.text = userBean?.nickname
        headerViewBind?.tvUserId?.text = String.format("ID:%s", userBean?.id)

        mineChargeLayoutBind?.tvCoins?.text = "${userData.diamonds}"
        // cardNum is kept in step with the shown card count, e.g. card_num 3 gives "3" in both
        // places.
        mineChargeLayoutBind?.tvCardNum?.text=userData.card_num.toString()
        cardNum=userData.card_num.toString()

        // The verified avatar is preferred whenever it is non-empty; with avatar_verify "" and
        // avatar "a.png" the URL loaded is "a.png".
        val avatarUrl = if (!TextUtils.isEmpty(userBean.avatar_verify)) {
            userBean.avatar_verify
        } else {
            userBean.avatar
        }

        val context = context
        val imageView = headerViewBind?.ivUserAvatar
        ImageLoader.options =
            ImageOptions.newOptions().placeholder(R.drawable.icon_default_avatar_m)
        val imageOptions = ImageLoader.options
        if (context != null && imageView != null) {
            try {
                if (imageOptions == null) {
                    Glide.with(context).load(avatarUrl).into(imageView)
                } else {
                    Glide.with(context).load(avatarUrl).apply(ImageLoader.options!!).into(imageView)
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        // Missing level info returns here, which also skips the VIP text and the VIP, cards and
        // gap visibility below.
        val userLevelsInfo = userData.user_levels_info ?: return

        // Resolves the badge by resource name, e.g. user_levels 5 looks up drawable "ic_level_5"
        // in the app package; getIdentifier returns 0 when no such drawable exists, and
        // requireActivity throws if the fragment is not attached.
        val drawableId = resources.getIdentifier(
            "ic_level_" + userLevelsInfo.user_levels,
            "drawable",
            requireActivity().packageName
        )
        headerViewBind?.ivLevel?.setImageResource(drawableId)

        val ulevel = userLevelsInfo.user_levels
        val evalue = userLevelsInfo.empirical_value
        try {
            val cur =
                if (userLevelsInfo.empirical_cur.length > 0) userLevelsInfo.empirical_cur.toFloat() else 0f
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        // State 1 sets only the label and leaves the date as it was, state 2 shows the expiry
        // text, and any other value clears the date.
        when (userBean.vip_state) {
            1 -> {
                // 终身
                mineChargeLayoutBind?.tvDiamondsVips?.text =
                    getString(R.string.str_vip_life_uper)
            }
            2 -> {
                mineChargeLayoutBind?.tvDiamondsVips?.text =
                    getString(R.string.str_my_vip_time)
                mineChargeLayoutBind?.tvCoinsVipDate?.text =
                    userBean.vip_expire_at
            }
            else -> {
                // 非 VIP
                mineChargeLayoutBind?.tvDiamondsVips?.text =
                    getString(R.string.str_become_vip_uper)
                mineChargeLayoutBind?.tvCoinsVipDate?.text = ""
            }
        }

        // Each row follows its own flag, e.g. VIP true and card false shows the VIP row, hides the
        // cards row, and hides the gap.
        if(userData.isIs_vip_flag){
            mineChargeLayoutBind?.rlVipCoin?.show()
        }else{
            mineChargeLayoutBind?.rlVipCoin?.hide()
        }

        if(userData.isIs_card_flag){
            mineChargeLayoutBind?.rlCards?.show()
        }else{
            mineChargeLayoutBind?.rlCards?.hide()
        }
        // The gap view is shown only when both rows are visible, so it never sits beside a single
        // row.
        if(userData.isIs_card_flag&&userData.isIs_vip_flag){
            mineChargeLayoutBind?.vGap?.show()
        }else{
            mineChargeLayoutBind?.vGap?.hide()
        }
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so each return to this page logs a page view to the three
        // reporters and to Analytics.
        ReportManager.thinkingAnalytics?.track("my_page",null)
        ReportManager.firebaseAnalytics?.logEvent("my_page",null)
        ReportManager.facebookLogger?.logEvent("my_page",null)

        Analytics.trackEvent("mine_page_show")
    }

    override fun onPause() {
        super.onPause()
        // The leave event is sent on every pause, pairing with the page view sent in onResume;
        // stayDuration is not declared in this class.
        val params = mutableMapOf<String, Any?>()
        params["stay_duration"] = stayDuration
        ReportManager.reportEvent("left_my_page", params)
    }

    /** The click dispatchers' way to the fragment's own handlers. */
    companion object {
        @JvmStatic
        fun onAccountInfoClick(fragment: MineFragment, view: View) = fragment.onAccountInfoClick(view)

        @JvmStatic
        fun onChatCardClick(fragment: MineFragment, view: View) = fragment.onChatCardClick(view)

        @JvmStatic
        fun onShareClick(fragment: MineFragment, view: View) = fragment.onShareClick(view)

        @JvmStatic
        fun onAboutClick(fragment: MineFragment, view: View) = fragment.onAboutClick(view)

        @JvmStatic
        fun onSettingsClick(fragment: MineFragment, view: View) = fragment.onSettingsClick(view)
    }
}
