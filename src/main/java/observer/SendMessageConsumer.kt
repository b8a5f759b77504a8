/*
 * An RxJava Consumer of timer ticks. The tick value is ignored, and the message is posted through
 * MessageObserver.
 */
package observer

import com.cb.rtm.im.MessageObserver
import com.cb.upchatcallkit.CommonCallManager
import immessage.ChatMessage
import io.reactivex.functions.Consumer

/** When its timer fires, shows the message on the call screen (a strategy call's timed anchor message). */
class SendMessageConsumer(private val manager: CommonCallManager, private val message: ChatMessage) : Consumer<Long> {
    override fun accept(t: Long) {
        // Does nothing when the call is no longer connected or no call view is attached.
        MessageObserver.post { if (manager.isConnected()) manager.callView?.onCallMessage(message) }
    }
}
