/*
 * Tears down a signed-in session and sends the user back to the login screen. The device-offline,
 * token-error and logout handlers all launch the same reset on the main thread. The reset backs up
 * a few preference values, wipes the preferences and restores those values. It then logs out of
 * the IM service, releases the RTC engine, resets the push token and opens the login activity in a
 * fresh task.
 */
package com.cb.upchatmineui.util

import android.content.Context
import android.content.Intent
import android.util.Log
import com.cb.rtc.RtcManager
import com.cb.rtm.im.IMCore
import com.cb.rtm.im.service.UserService
import com.net.httpworker.repository.UserRepo
import com.alibaba.android.arouter.launcher.ARouter
import settings.SettingsManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.analytics.EmptyResponseCallback

fun clearLocalStateAndLogin() {

    // Back up user state
    val settingsManager = SettingsManager.getInstance()
    // Keep the discover flag
    val isShowDiscover = settingsManager.storage.getBoolean("is_show_discover", false)
    // Save your private message ID.
    val msgedAnchorIds = settingsManager.storage.getString("msged_anchor_ids", "")
    // Save the called message ID
    val calledAnchorIds = settingsManager.storage.getString("called_anchor_ids", "")
    // Save vedio ID
    val videoedAnchorIds = settingsManager.storage.getString("videoed_anchor_ids", "")
    val userRole = settingsManager.getUserRole()

    // Clear Configuration File

    settingsManager.storage.preferences.edit().clear().apply()

    // Restore user state
    settingsManager.storage.putBoolean("is_show_discover", isShowDiscover)
    settingsManager.storage.putString("called_anchor_ids", calledAnchorIds)
    settingsManager.storage.putString("videoed_anchor_ids", videoedAnchorIds)
    settingsManager.storage.putString("msged_anchor_ids", msgedAnchorIds)
    settingsManager.storage.putInt("user_role", userRole)

    //Destroy the IM instance object
    val userService = IMCore.getService(UserService::class.java)
    // Logs out of the IM user service before the RTC release and login navigation, so the old
    // session's messaging ends with the rest of the state.
    userService.logout()

    //Destroy third - party SDK
    destroyThirdPartySdks()

    // CLEAR_TASK together with NEW_TASK drops the existing back stack, so Back from the login
    // screen cannot return to screens of the old session.
    ARouter.getInstance()
        .build("/login/activity")
        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        .navigation()
}

fun destroyThirdPartySdks() {
    Log.i("LoginAfterTask", "destroyThridySdk")
    // Sends a single-space value as the push token, replacing the one registered for this device.
    UserRepo.updatePushToken(" ", EmptyResponseCallback())
    RtcManager.RtcManagerHolder.getInstance().release()
}

fun handleDeviceOffline(context: Context) {
    // Runs the reset on the main thread, where the closing navigation to the login screen happens.
    GlobalScope.launch(Dispatchers.Main) {

        clearLocalStateAndLogin()
    }
}

fun handleTokenError(context: Context) {
    GlobalScope.launch(Dispatchers.Main) {

        clearLocalStateAndLogin()
    }
}

fun handleLogout(context: Context) {
    GlobalScope.launch(Dispatchers.Main) {

        clearLocalStateAndLogin()
    }
}
