/*
 * Runs later on whatever posted it: every kind other than 2 does nothing, and a null binding skips
 * the hide.
 */
package com.cb.upchatcallkit.ui

import android.view.View

/** The call screen's deferred task that LikeClickListener posts: kind 2 hides the like banner. */
class CallingHolderTask(val holder: CallActivity.CallingHolder, val kind: Int) : Runnable {
    override fun run() {
        if (kind == 2) holder.binding?.sendLikeLayout?.visibility = View.GONE
    }
}
