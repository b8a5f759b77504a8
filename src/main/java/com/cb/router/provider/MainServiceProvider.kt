/*
 * Forwards the recommend dialog call to the router's IMainService, looked up on each call; without
 * one, no dialog is shown.
 */
package com.cb.router.provider

import android.app.Activity
import com.alibaba.android.arouter.launcher.ARouter
import com.cb.router.service.IMainService
import com.net.httpworker.entity.AnchorBean

/** Shows the home module's dialogs through its service, when the router has one. */
object MainServiceProvider {
    private val service get() = ARouter.getInstance().navigation(IMainService::class.java)

    @JvmStatic
    fun showRecommondDia(activity: Activity, girlId: String, anchors: MutableList<AnchorBean>?, msg: String?) {
        // A null anchor list and a null message are passed on as they are.
        service?.showRecommondDia(activity, girlId, anchors, msg)
    }
}
