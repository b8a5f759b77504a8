/*
 * Declares the sign-in module's provider, which shows its two ad-reward dialogs, one for coins and
 * one for VIP, over an Activity.
 */
package com.cb.router.service.sign

import android.app.Activity
import com.alibaba.android.arouter.facade.template.IProvider

/** The sign-in rewards module's service, found through the router. */
interface ISignService : IProvider {
    fun showViewAdCoinDialog(activity: Activity)
    fun showViewAdVipDialog(activity: Activity)
}
