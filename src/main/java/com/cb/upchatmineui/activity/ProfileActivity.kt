/*
 * Shows the user's own profile from the settings store and refreshes it from the server on every
 * resume. showStored draws the cached values at once. The server reply then overwrites the cached
 * fields that carry usable values, preferring the verified avatar over the plain one, and
 * showStored runs again on the main thread. The edit handlers route to the edit screen with a type
 * number. Coming back resumes this screen and repeats the fetch.
 */
package com.cb.upchatmineui.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.click.ActionClickListener
import app.click.AnchorClickListener
import app.click.ExtraClickRouter
import app.click.MainClickRouter
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.cb.base.basics.BaseActivity
import com.cb.upchatmineui.R
import com.library.common.http.BaseResponse
import com.net.httpworker.entity.UserData
import com.net.httpworker.repository.UserRepo
import loader.ImageOptions
import loader.ImageLoader
import net.ResponseObserver
import settings.SettingsManager
import viewmodel.BaseViewModel

/**
 * The user's own profile: avatar, nickname, gender and introduction. It shows the stored values,
 * then the server's, which it stores for the edit screen; each row opens the edit screen with its
 * "type" (1 nickname, 2 gender, 3 introduction). It reads them again whenever it comes back.
 */
@Route(path = "/ugc/profile/activity")
class ProfileActivity : BaseActivity<Any, BaseViewModel>() {
    private lateinit var ivAvatar: ImageView
    private lateinit var tvNick: TextView
    private lateinit var tvGender: TextView
    private lateinit var tvIntroduction: TextView

    override fun getLayoutResId(): Int = R.layout.activity_profile

    override fun initView(savedInstanceState: Bundle?) {
        toolBarTitle?.setText(R.string.profile_title)
        toolBarBackImage?.setOnClickListener(AnchorClickListener(this, 7))
        ivAvatar = requireViewById(R.id.iv_profile_avatar)
        tvNick = requireViewById(R.id.tv_profile_nick)
        tvGender = requireViewById(R.id.tv_profile_gender)
        tvIntroduction = requireViewById(R.id.tv_profile_introduction)
        requireViewById<View>(R.id.rl_profile_nick).setOnClickListener(ActionClickListener(this, 10))
        requireViewById<View>(R.id.rl_profile_gender).setOnClickListener(MainClickRouter(this, 11))
        requireViewById<View>(R.id.rl_profile_introduction).setOnClickListener(ExtraClickRouter(this, 11))
    }

    override fun initData() {
    }

    override fun onResume() {
        super.onResume()
        // Drawn from the store before the request, so the fields are not blank while waiting.
        showStored()
        UserRepo.getUserInfo(this, object : ResponseObserver<UserData>() {
            override fun onSuccess(response: BaseResponse<UserData>?) {
                // A failed answer or a missing user leaves the store and the screen as they are.
                val user = response?.takeIf { it.isSuccess }?.data?.user ?: return
                val store = SettingsManager.getInstance().storage
                // Empty nicknames are skipped so that a blank server value cannot wipe the stored
                // name.
                user.nickname?.takeIf { it.isNotEmpty() }?.let { store.putString("user_name", it) }
                // Only the two known codes are stored; any other value keeps the previous one.
                if (user.gender == FEMALE || user.gender == MALE) store.putInt("user_gender", user.gender)
                // Unlike the nickname, an empty introduction is stored, so it can be cleared.
                user.introduction?.let { store.putString("user_introduction", it) }
                (user.avatar_verify?.takeIf { it.isNotEmpty() } ?: user.avatar?.takeIf { it.isNotEmpty() })
                    ?.let { store.putString("user_photo", it) }
                // The reply may come after the screen is closed, so it redraws only while the
                // activity still exists.
                runOnUiThread { if (!isDestroyed) showStored() }
            }
        })
    }

    private fun showStored() {
        val settings = SettingsManager.getInstance()
        tvNick.text = settings.userName
        // Anything but FEMALE reads as male, including nothing stored, since the default is MALE.
        tvGender.setText(if (settings.storage.getInt("user_gender", MALE) == FEMALE) R.string.gender_female else R.string.gender_male)
        tvIntroduction.text = settings.storage.getString("user_introduction", "")
        ImageLoader.loadImage(this, settings.avatar, ivAvatar, ImageOptions.avatarOptions())
    }

    private fun edit(type: Int) {
        // This activity is the navigation context, so the edit screen opens on top of it and
        // returning triggers onResume.
        ARouter.getInstance().build("/ugc/editprofile/activity").withInt("type", type).navigation(this)
    }

    companion object {
        /**
         * Gender codes as they come in user.gender and are kept under "user_gender".
         */
        private const val FEMALE = 2
        private const val MALE = 3

        /** The nickname row. */
        @JvmStatic
        fun onNicknameClick(activity: ProfileActivity, view: View) = activity.edit(1)

        /** The gender row. */
        @JvmStatic
        fun onGenderClick(activity: ProfileActivity, view: View) = activity.edit(2)

        /** The introduction row. */
        @JvmStatic
        fun onIntroductionClick(activity: ProfileActivity, view: View) = activity.edit(3)

        /** The back button. */
        @JvmStatic
        fun onBackClick(activity: ProfileActivity, view: View) = activity.finish()
    }
}
