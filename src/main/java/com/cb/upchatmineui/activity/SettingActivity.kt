/*
 * Runs the settings screen: it binds the layout, wires each row to an action and keeps the message
 * top-up preference in sync across a switch, an icon and a status label. initViewBinding must run
 * before initView and initData, because both read the binding. Row clicks go through @JvmStatic
 * companion functions. Those that need the screen take it as a parameter and forward to its
 * private methods, and the rest open pages or links through RouterHelper or ARouter. Row
 * visibility is decided once in initData from stored settings, while onResume refreshes the
 * preferred-language label and sends a page-view event each time the screen returns.
 */
package com.cb.upchatmineui.activity

import android.graphics.Typeface
import android.os.Bundle
import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.cb.base.basics.BaseActivity
import com.cb.report.ReportManager
import com.cb.router.provider.AccountServiceProvider
import com.cb.upchatmineui.R
import com.cb.upchatmineui.databinding.ActivitySettingBinding
import com.cb.upchatmineui.dialog.AccountCancelDialog
import com.cb.upchatmineui.dialog.RateAppDialog
import com.library.common.user.StatusManager

import settings.AnalyticsManager
import settings.SettingsManager

import java.util.Locale

import navigation.RouterHelper

import common.PolicyUrls

import device.AppInfoUtils

class SettingActivity : BaseActivity<Any?, Any?>() {
    /**
     * Assigned only in initViewBinding, and every other method reads it, so none of them may run
     * before that call.
     */
    private lateinit var viewBinding: ActivitySettingBinding

    // 注释：评分对话框
    private var rateAppDialog: RateAppDialog? = null


    override fun getLayoutResId(): Int {
        return R.layout.activity_setting
    }

    /**
     * Wires the listeners and sets row visibility once; visibility is not recomputed if the stored
     * values change while the screen stays open.
     */
    override fun initData() {

        // 设置隐私政策点击事件
        viewBinding.rlPrivacyPolicy.setOnClickListener { openPrivacyPolicy(it) }
        // 设置服务条款点击事件
        viewBinding.rlTermsService.setOnClickListener { openTermsOfService(it) }
        // 设置选项点击事件
        viewBinding.rlOptions.setOnClickListener { openShareLink(it) }
        // 设置语言点击事件
        viewBinding.rlLanguage.setOnClickListener { openLanguageSettings(it) }
        // 设置应用评分点击事件
        viewBinding.rlRateApp.setOnClickListener { showRateAppOnClick(this, it) }
        // 设置注销点击事件
        viewBinding.logout.setOnClickListener { logoutOnClick(this, it) }
        // 设置账号注销点击事件
        viewBinding.rlAccountCancel.setOnClickListener { handleAccountCancel(this, it) }
        // 设置黑名单点击事件
        viewBinding.rlBlacklist.setOnClickListener { openBlacklist(it) }
        // 设置喜欢语言点击事件
        viewBinding.rlFavLanguage.setOnClickListener { openFavLanguage(it) }

        //注释：设置消息置顶
        viewBinding.topSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            // 处理开关状态改变的事件
            if (buttonView.isPressed) {
                // Only a user touch is saved: setSwitchStateUI calls setChecked, which fires this
                // listener again with isPressed false, so the refresh neither re-saves nor
                // recurses.
                StatusManager.getInstance().prefs.putBoolean(
                    "message_top_up", isChecked
                );
                setSwitchStateUI()
            }
        }

        // A second control for the same preference; it goes through toggleTopUp rather than the
        // switch listener.
        viewBinding.ivTopSwitch.setOnClickListener { toggleTopUpSwitch(this, it) }

        // The account-cancel row shows only when the stored login_type equals 5; a missing value
        // reads as 0 and hides it.
        if (SettingsManager.getInstance().storage.getInt(
                "login_type", 0
            ) == 5
        ) {
            viewBinding.rlAccountCancel.visibility = View.VISIBLE
        } else {
            viewBinding.rlAccountCancel.visibility = View.GONE
        }

        // A userRole of 4 hides both the rate row and the logout row; any other value shows them.
        viewBinding.rlRateApp.visibility =
            if (SettingsManager.getInstance().userRole == 4) View.GONE else View.VISIBLE
        viewBinding.logout.visibility =
            if (SettingsManager.getInstance().userRole == 4) View.GONE else View.VISIBLE

    }

    override fun initView(savedInstanceState: Bundle?) {
        toolBarTitle.setText(R.string.settings)
        toolBarTitle.setTypeface(Typeface.DEFAULT_BOLD)
        // Needs viewBinding to be bound already; reading an unset lateinit property throws.
        setSwitchStateUI()
    }

    override fun initViewBinding(rootView: View) {
        viewBinding = ActivitySettingBinding.bind(rootView)
    }

    //注释：  显示账号注销对话框
    private fun showAccountCancelDialog() {
        // A new dialog is built on every tap, unlike the rate dialog, which is kept in a field.
        val accountCancelDialog = AccountCancelDialog()
        accountCancelDialog.showDialog(this, null)

    }

    //注释：设置开关状态UI
    private fun setSwitchStateUI() {
        // A missing key reads as true, so before any toggle the label shows open and the switch
        // and icon are on.
        val messageIsTopUp =
            StatusManager.getInstance().prefs.getBoolean("message_top_up", true)
        val statusTextRes = if (messageIsTopUp) R.string.open else R.string.close
        viewBinding.switchStatusTv.setText(statusTextRes)
        viewBinding.topSwitch.setChecked(messageIsTopUp)
        viewBinding.ivTopSwitch.setSelected(messageIsTopUp)
    }

    private fun showRateAppDialog() {
        if (rateAppDialog == null) {
            rateAppDialog = RateAppDialog()

        }
        rateAppDialog?.showDialog(this, null)

    }

    private fun showRateApp(view: View) {
        showRateAppDialog()
    }

    private fun logout(view: View) {
        AccountServiceProvider.logout(this)
    }

    private fun accountCancel(view: View) {
        showAccountCancelDialog()
    }

    // 切换置顶图标的选中状态并保存
    private fun toggleTopUp(view: View) {
        // Flips the icon first and saves its new state, then re-reads the preference. For example,
        // an unselected icon becomes selected, true is stored, and the switch is checked with the
        // open label.
        view.isSelected = !view.isSelected
        StatusManager.getInstance().prefs.putBoolean("message_top_up", view.isSelected)
        setSwitchStateUI()
    }

    override fun onResume() {
        super.onResume()
        // Re-read on every resume, so returning from the language page shows the new choice. The
        // code is turned into a Locale and named in its own language; for example, "fr" displays
        // as "français".
        val locale = Locale(AnalyticsManager.info.getLanguage())
        val displayLanguage = locale.getDisplayLanguage(locale)
        viewBinding.favLanguageTv.text = displayLanguage

        // The same event name goes to three analytics clients; each is nullable, and a null client
        // is skipped by the safe call.
        ReportManager.thinkingAnalytics?.track("setting_page", null)
        ReportManager.firebaseAnalytics?.logEvent("setting_page", null)
        ReportManager.facebookLogger?.logEvent("setting_page", null)
    }

    companion object {
        @JvmStatic
        fun openPrivacyPolicy(view: View) {
            showPrivacyPolicy(view)
        }

        @JvmStatic
        fun openTermsOfService(view: View) {
            showTermsOfService(view)
        }

        @JvmStatic
        fun openLanguageSettings(view: View) {
            languageSettings(view)
        }






        @JvmStatic
        fun openBlacklist(view: View) {
            openBlacklistPage(view)
        }

        @JvmStatic
        fun openFavLanguage(view: View) {
            openFavLanguagePage(view)
        }


        @JvmStatic
        fun logoutOnClick(activity: SettingActivity, view: View) {
            activity.logout(view)
        }

        @JvmStatic
        fun showRateAppOnClick(activity: SettingActivity, view: View) {
            //注释：评分
            activity.showRateApp(view)
        }

        @JvmStatic
        fun toggleTopUpSwitch(activity: SettingActivity, view: View) {
            //注释：切换置顶开关
            activity.toggleTopUp(view)

        }





        @JvmStatic
        fun openShareLink(view: View) {
            //注释：分享链接
            shareLink(view)
        }

        @JvmStatic
        fun handleAccountCancel(activity: SettingActivity, view: View) {
            //注释：账号注销
            activity.accountCancel(view)

        }


        private fun showPrivacyPolicy(view: View) {
            val privacyPolicy = PolicyUrls.getPrivacyPolicyUrl()
            RouterHelper.openUrl(privacyPolicy,true)
        }

        private fun showTermsOfService(view: View) {
            val termsOfService = PolicyUrls.getTermsUrl()
            RouterHelper.openUrl(termsOfService,true)
        }

        private fun shareLink(view: View) {
            val deviceId = AnalyticsManager.info.getDeviceId()
            val channel = SettingsManager.getInstance().getChannel()
            val medium = SettingsManager.getInstance().getMedium()
            val shareLink = "https://s.showcrm.com/YOUR_LINK_ID?utm_source=$deviceId&utm_content=$channel&utm_medium=$medium&utm_campaign=${
                AppInfoUtils.campaign
            }"

            RouterHelper.openUrl(shareLink,true)
        }

        private fun languageSettings(view: View) {
            RouterHelper.navigate("/langu/set/activity")
        }


        private fun openBlacklistPage(view: View) {
            RouterHelper.navigate("/black/list/activity")

        }

        private fun openFavLanguagePage(view: View) {
            // Opens the preferred-language page with type 2 and a null data list, built directly
            // on ARouter rather than through RouterHelper.
            ARouter.getInstance().build("/langu/fav/activity")
                .withInt(
                    "type",
                    2,
                ).withParcelableArrayList(
                    "data", null
                ).navigation()
        }
    }
}
