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

/**
 * Wipes all preferences except the discover flag, the three anchor-id lists and the user role,
 * then logs out of IM, releases the third-party SDKs and opens login as a fresh task.
 */
fun clearLocalStateAndLogin() {

    // Back up user state
    val sp = SettingsManager.getInstance()
    // Keep the discover flag
    val isShowDiscoverJob = sp.storage.getBoolean("is_show_discover", false)
    // Save your private message ID.
    val msgedAnchorIds = sp.storage.getString("msged_anchor_ids", "")
    // Save the called message ID
    val calledAnchorIds = sp.storage.getString("called_anchor_ids", "")
    // Save vedio ID
    val videoedAnchorIds = sp.storage.getString("videoed_anchor_ids", "")
    // Everything kept must be read before the clear below, or only the defaults would be left to
    // restore.
    val userRole = sp.getUserRole()

    // Clear Configuration File

    sp.storage.preferences.edit().clear().apply()

    // Restore user state
    sp.storage.putBoolean("is_show_discover", isShowDiscoverJob)
    sp.storage.putString("called_anchor_ids", calledAnchorIds)
    sp.storage.putString("videoed_anchor_ids", videoedAnchorIds)
    sp.storage.putString("msged_anchor_ids", msgedAnchorIds)
    sp.storage.putInt("user_role", userRole)

    //Destroy the IM instance object
    val userService = IMCore.getService(UserService::class.java)
    userService.logout()

    //Destroy third - party SDK
    destroyThirdPartySdks()

    // CLEAR_TASK needs NEW_TASK to take effect; together they empty the back stack, so Back cannot
    // return to a logged-in screen.
    ARouter.getInstance()
        .build("/login/activity")
        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        .navigation()
}

fun destroyThirdPartySdks() {
    Log.i("LoginAfterTask", "destroyThridySdk")
    UserRepo.updatePushToken(" ", EmptyResponseCallback())
    RtcManager.RtcManagerHolder.getInstance().release()
}

fun handleDeviceOffline(context: Context) {
    // Runs on Main because the reset ends by starting an activity; the context argument is not
    // used.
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
