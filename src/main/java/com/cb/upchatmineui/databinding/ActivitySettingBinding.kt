/*
 * Gives typed access to the settings screen's rows, switch and texts. bind casts the root to
 * LinearLayout and resolves each view by id with !!. A layout missing any id therefore fails at
 * bind time with a NullPointerException rather than later at use.
 */
package com.cb.upchatmineui.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.viewbinding.ViewBinding
import com.cb.upchatmineui.R

class ActivitySettingBinding private constructor(
    private val rootView: LinearLayout,
    val rlPrivacyPolicy: RelativeLayout,
    val rlTermsService: RelativeLayout,
    val rlOptions: RelativeLayout,
    val rlLanguage: RelativeLayout,
    val favLanguageTv: TextView,
    val rlFavLanguage: RelativeLayout,
    val rlBlacklist: RelativeLayout,
    val rlRateApp: RelativeLayout,
    val rlAccountCancel: RelativeLayout,
    val topSwitch: SwitchCompat,
    val ivTopSwitch: ImageView,
    val switchStatusTv: TextView,
    val logout: TextView
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * Each findViewById type is inferred from the matching constructor parameter, so a view of
         * another class, e.g. top_switch not being a SwitchCompat, fails with a
         * ClassCastException.
         */
        @JvmStatic
        fun bind(view: View) = ActivitySettingBinding(
            view as LinearLayout,
            view.findViewById(R.id.rl_privacy_policy)!!,
            view.findViewById(R.id.rl_terms_service)!!,
            view.findViewById(R.id.rl_options)!!,
            view.findViewById(R.id.rl_language)!!,
            view.findViewById(R.id.fav_language_tv)!!,
            view.findViewById(R.id.rl_fav_language)!!,
            view.findViewById(R.id.rl_blacklist)!!,
            view.findViewById(R.id.rl_rate_app)!!,
            view.findViewById(R.id.rl_account_cancel)!!,
            view.findViewById(R.id.top_switch)!!,
            view.findViewById(R.id.iv_top_switch)!!,
            view.findViewById(R.id.switch_status_tv)!!,
            view.findViewById(R.id.logout)!!
        )

        /**
         * The view is not attached to a parent; the caller adds getRoot() to its own hierarchy.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = bind(inflater.inflate(R.layout.activity_setting, null, false))
    }
}
