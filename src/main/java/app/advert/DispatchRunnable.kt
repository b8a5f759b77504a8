/*
 * Lets one Runnable class carry different deferred actions: kind picks the branch, and target is
 * cast to the type that branch expects.
 */
package app.advert

import android.media.MediaCodec
import app.pay.internal.PayJsBridge
import com.cb.rtm.im.service.UserInfoCallback
import com.cb.advert.AdvertInitializer
import com.cb.rtm.im.service.impl.ConversationServiceImpl
import com.cb.rtm.im.service.impl.UserServiceImpl
import com.inmobi.ads.controllers.a_2
import com.inmobi.media.j0
import com.inmobi.media.x1_2
import com.inmobi.media.x2
import java.util.concurrent.atomic.AtomicBoolean

// Runs one of several deferred tasks, chosen by kind, on the given target
class DispatchRunnable(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        // A target of the wrong type for its kind throws ClassCastException. Kinds outside 0 to 6
        // all take the last branch.
        when (kind) {
            0 -> AdvertInitializer.runInitTask(target as AtomicBoolean)
            // Nothing is finished when the reference yields null.
            1 -> (target as PayJsBridge).activityRef.get()?.finish()
            2 -> ConversationServiceImpl.markRead(target as String)
            3 -> UserServiceImpl.handleUserInfo(target as UserInfoCallback)
            4 -> (target as MediaCodec).start()
            5 -> a_2.d(target as a_2)
            6 -> j0.c.a(target as j0)
            else -> x2.b(target as x1_2)
        }
    }
}
