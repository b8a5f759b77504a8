package com.applovin.exoplayer2.ui

import android.view.View
import com.cb.upchatcallkit.ui.CallActivity

/** The call screen's deferred task that LikeClickListener posts: kind 2 hides the like banner. */
class m_2(val holder: CallActivity.CallingHolder, val kind: Int) : Runnable {
    override fun run() {
        if (kind == 2) holder.binding?.sendLikeLayout?.visibility = View.GONE
    }
}
