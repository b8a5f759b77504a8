package com.cb.router.service

import android.app.Activity
import com.alibaba.android.arouter.facade.template.IProvider
import com.net.httpworker.entity.AnchorBean

/** The home module's service, found through the router. */
interface IMainService : IProvider {
    /** Offers other anchors in place of [girlId], with the message to show above them. */
    fun showRecommondDia(activity: Activity, girlId: String, anchors: MutableList<AnchorBean>?, msg: String?)
}
