/*
 * Forwards the ad reward dialog calls to the router's ISignService, and keeps a static reference
 * to a day box dialog that other code sets.
 */
package com.cb.router.provider

import android.app.Activity
import androidx.fragment.app.DialogFragment
import com.alibaba.android.arouter.launcher.ARouter
import com.cb.router.service.sign.ISignService

/** Shows the watch-an-ad reward dialogs through the sign module's service, when the router has one. */
object SignServiceProvider {
    private val service get() = ARouter.getInstance().navigation(ISignService::class.java)

    @JvmStatic
    fun showViewAdCoinDialog(activity: Activity) {
        service?.showViewAdCoinDialog(activity)
    }

    @JvmStatic
    fun showViewAdVipDialog(activity: Activity) {
        service?.showViewAdVipDialog(activity)
    }

    @JvmStatic
    var dayBoxDialog: DialogFragment? = null

    @JvmStatic
    fun dismissDayBoxDialog() {
        // Dismissing with state loss allowed still works after the activity has saved its state.
        // Clearing the field stops the static reference from holding the dialog.
        dayBoxDialog?.dismissAllowingStateLoss()
        dayBoxDialog = null
    }
}
