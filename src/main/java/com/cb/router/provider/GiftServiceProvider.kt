/*
 * Forwards gift panel calls to the router's IGiftService, looked up again on each call; without
 * one, every call does nothing.
 */
package com.cb.router.provider

import android.app.Activity
import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.cb.router.service.gift.IGiftService
import com.cb.router.service.gift.IGiftServiceCallback

/** Shows the gift panel through the gift module's service, when the router has one. */
object GiftServiceProvider {
    private val service get() = ARouter.getInstance().navigation(IGiftService::class.java)

    /**
     * The Context overload below casts to Activity and calls this one, so a non-activity context,
     * such as the application, shows nothing.
     */
    @JvmStatic
    fun showGiftDialog(activity: Activity, callback: IGiftServiceCallback) {
        service?.showGiftDialog(activity, callback)
    }

    /** From a view's context: shown only when that context is an activity. */
    @JvmStatic
    fun showGiftDialog(context: Context, callback: IGiftServiceCallback) {
        (context as? Activity)?.let { showGiftDialog(it, callback) }
    }

    @JvmStatic
    fun dismissGiftDialog() {
        service?.dismissGiftDialog()
    }
}
