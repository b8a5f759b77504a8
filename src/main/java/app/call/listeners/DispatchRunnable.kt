/*
 * Runs one of several actions, chosen by the integer type given at construction, and casts target
 * to the class that action expects. Code 0 runs CallActivity's delayed task. Code 1 slides a
 * CallingHolder's unlock layout off to the left. Codes 2 through 12, and every other value, hand
 * target to a static method on an imported class. A target of the wrong class for its type throws
 * ClassCastException when the runnable runs.
 */
package app.call.listeners

import com.cb.upchatcallkit.ui.CallActivity
import com.google.android.exoplayer2.offline.DownloadHelper
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource
import com.inmobi.ads.InMobiAudio
import com.inmobi.ads.controllers.e_2
import com.inmobi.media.a0_2
import com.inmobi.media.b2_2
import com.inmobi.media.d2_2
import com.inmobi.media.h6_2
import com.inmobi.media.j1_2
import com.inmobi.media.k6_2
import com.inmobi.media.l5_2
import com.inmobi.media.n5_2
import com.inmobi.media.s7_2

class DispatchRunnable(val target: Any?, val type: Int) : Runnable {
    override fun run() {
        when (type) {
            0 -> CallActivity.runDelayedTask(target as CallActivity)
            1 -> {
                val holder=target as CallActivity.CallingHolder
                // The slide distance is the layout's own width, so a 300-wide layout moves 300 to
                // the left. 200 is used only when the binding or the layout is null.
                val translateX= holder.binding?.cslUnlockProLayout?.width?.toFloat() ?: 200f
                // Slide the unlock layout out to the left
                holder.binding?.cslUnlockProLayout?.animate()?.setDuration(300)?.translationX(-translateX)

                // This runs right after the animation starts, not when it ends.
                CallActivity.CallingHolder.hideUnlockLayout(holder.binding?.cslUnlockProLayout)
            }
            2 -> DownloadHelper.b(target as DownloadHelper)
            3 -> SsMediaSource.a(target as SsMediaSource)
            4 -> InMobiAudio.a(target as InMobiAudio)
            5 -> e_2.v(target as e_2)
            6 -> a0_2.c(target as () -> Unit)
            7 -> d2_2.a(target as b2_2)
            8 -> h6_2.a(target as h6_2)
            9 -> j1_2.f(target as j1_2)
            10 -> k6_2.a(target as k6_2)
            11 -> l5_2.a(target as l5_2)
            12 -> n5_2.c(target as n5_2)
            else -> s7_2.A(target as s7_2)
        }
    }
}
