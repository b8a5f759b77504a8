package callback

import u2.Conversation

interface ConversationListCallback {
    fun onConversationList(conversations: List<Conversation>)
}
