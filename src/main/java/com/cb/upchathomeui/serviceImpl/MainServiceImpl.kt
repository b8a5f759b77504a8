/*
 * Implements the router's main service for the home module under /home/service. Its only work is
 * packing the source id, the anchors and the message into a Bundle for the recommend dialog.
 */
package com.cb.upchathomeui.serviceImpl

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.cb.router.service.IMainService
import com.cb.upchathomeui.dialog.RecommondDialog
import com.net.httpworker.entity.AnchorBean

@Route(path = "/home/service")
class MainServiceImpl : IMainService {
    override fun init(context: Context?) {
    }

    /** The dialog's subtitle is the message; the anchor it stands in for is its source. */
    override fun showRecommondDia(activity: Activity, girlId: String, anchors: MutableList<AnchorBean>?, msg: String?) {
        val bundle = Bundle()
        bundle.putString("source", girlId)
        // A null list becomes an empty ArrayList, so the dialog always receives the anchor_list
        // key.
        bundle.putParcelableArrayList("anchor_list", ArrayList(anchors.orEmpty()))
        bundle.putString("anchor_count", msg)
        RecommondDialog().showRecommondDialog(activity, bundle)
    }
}
