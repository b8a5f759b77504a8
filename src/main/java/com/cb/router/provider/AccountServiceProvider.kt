/*
 * Forwards account actions to the IAccountService the router supplies; every call does nothing
 * when none is registered.
 */
package com.cb.router.provider

import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.cb.router.service.IAccountService

/** Logout, the resets that send the user back to login, the rating dialog and report or block, through the account module's service. */
object AccountServiceProvider {
    /**
     * Because this is a getter, the router is asked again on every call. showPreReportDia passes
     * its type and peer id through unchanged.
     */
    private val service get() = ARouter.getInstance().navigation(IAccountService::class.java)

    fun logout(context: Context) {
        service?.logout(context)
    }

    fun tokenError(context: Context) {
        service?.tokenError(context)
    }

    fun deviceOffline(context: Context) {
        service?.deviceOffline(context)
    }

    fun showRateScoreApp(context: Context) {
        service?.showRateScoreApp(context)
    }

    /** Report (of the report type) or block the user. */
    fun showPreReportDia(context: Context, type: Int, peerId: String) {
        service?.showPreReportDia(context, type, peerId)
    }
}
