/*
 * A hand-written view binding for the chat screen. bind casts the root and looks up each child by
 * id, and inflate inflates activity_chatting without a parent and then binds it. The same root
 * view is exposed both through getRoot and as chatRootView.
 */
package com.cb.upchatimkit.databinding

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.cb.upchatimkit.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.ui.view.BroadcastView

/** The chat screen's list, lock bar and overlays in activity_chatting; the root is also [chatRootView]. */
class ActivityChattingBinding private constructor(
    private val rootView: RelativeLayout,
    val chatRootView: RelativeLayout,
    val recyclerView: RecyclerView,
    val refreshLayout: SmartRefreshLayout,
    val llLock: View,
    val tvUnlock: TextView,
    val tvUnlockTips: TextView,
    val rlFreeMsg: View,
    val tvFreeMsg: TextView,
    val ivLittleFinger: ImageView,
    val broadcastView: BroadcastView,
    val tvVoiceFirstTips: TextView
) : ViewBinding {
    override fun getRoot(): RelativeLayout = rootView

    companion object {
        /**
         * Each lookup is asserted with !!, so a layout missing any of these ids fails here with a
         * NullPointerException rather than later. A root that is not a RelativeLayout fails the
         * cast.
         */
        @JvmStatic
        fun bind(view: View) = ActivityChattingBinding(
            view as RelativeLayout,
            view,
            view.findViewById<RecyclerView>(R.id.recyclerView)!!,
            view.findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!,
            view.findViewById<View>(R.id.llLock)!!,
            view.findViewById<TextView>(R.id.tvUnlock)!!,
            view.findViewById<TextView>(R.id.tvUnlockTips)!!,
            view.findViewById<View>(R.id.rlFreeMsg)!!,
            view.findViewById<TextView>(R.id.tvFreeMsg)!!,
            view.findViewById<ImageView>(R.id.ivLittleFinger)!!,
            view.findViewById<BroadcastView>(R.id.broadcastView)!!,
            view.findViewById<TextView>(R.id.tvVoiceFirstTips)!!
        )

        /**
         * Inflating with a null parent means the root's layout_ attributes from XML are not
         * applied until it is added to a parent.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = bind(inflater.inflate(R.layout.activity_chatting, null, false))
    }
}
