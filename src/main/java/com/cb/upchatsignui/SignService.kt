/*
 * Registered with ARouter at /sign/service. Each method opens a new watch-ad dialog over the given
 * activity with no bundle. The cast throws ClassCastException for an activity that is not a
 * FragmentActivity, and init does nothing.
 */
package com.cb.upchatsignui

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.cb.router.service.sign.ISignService

/** The sign module's service: the watch-an-ad dialogs for coins and for VIP. */
@Route(path = "/sign/service")
class SignService : ISignService {
    override fun init(context: Context?) {}

    override fun showViewAdCoinDialog(activity: Activity) {
        LookAdGetCoinDialog().showDialog(activity as FragmentActivity, null)
    }

    override fun showViewAdVipDialog(activity: Activity) {
        LookAdGetVipDialog().showDialog(activity as FragmentActivity, null)
    }
}
