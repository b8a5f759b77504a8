/*
 * Delivers a whole list of conversations through one callback method.
 */
package callback

import com.cb.rtm.im.entity.Conversation

interface ConversationListCallback {
    fun onConversationList(conversations: List<Conversation>)
}
