package com.cb.upchatimkit.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cb.rtm.im.IMCore
import com.cb.rtm.im.entity.Conversation
import com.cb.rtm.im.MessageObserver
import com.cb.rtm.im.entity.Status
import com.cb.rtm.im.entity.custom.TextMessage
import com.cb.rtm.im.service.MessageService
import com.cb.upchatimkit.R
import com.cb.upchatimkit.dialog.ClearConversationDialog
import immessage.ChatMessage
import listener.SendStatusListener
import navigation.RouterHelper
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import support.Backend
import support.awaitMain
import support.restartRouter
import support.showPage
import support.signIn

@RunWith(RobolectricTestRunner::class)
class ConversationFragmentTest {
    private val statuses = mutableListOf<String>()
    private val statusListener = object : SendStatusListener {
        override fun onSending(message: ChatMessage) { statuses += "sending" }
        override fun onSendSuccess(message: ChatMessage) { statuses += "success" }
        override fun onSendFailure(code: Int, error: String?, message: ChatMessage) { statuses += "failure $code $error" }
    }

    @Before
    fun setUp() {
        Backend.start()
        restartRouter()
        MessageObserver.add(MessageObserver.sendStatusListeners, statusListener)
    }

    private fun send(to: String, text: String): ChatMessage {
        val service = IMCore.getService(MessageService::class.java)
        val message = service.generateIMMessage(null, to, TextMessage().apply { message_content = text })
        val heard = statuses.size + 2
        service.sendMessage(message)
        awaitMain { statuses.size == heard }
        return message
    }

    private fun rows(page: ConversationFragment): RecyclerView {
        val list = page.requireView().findViewById<RecyclerView>(R.id.rv_conversation)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list
    }

    private fun text(list: RecyclerView, position: Int, id: Int) =
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(id).text.toString()

    @Test
    fun messagesFromOtherAccountsShowNewestFirstWithUnreadCounts() {
        val reader = signIn()
        val first = signIn()
        send(reader.uid, "hello")
        send(reader.uid, "are you there?")
        val second = signIn()
        send(reader.uid, "hi from second")
        assertEquals(listOf("sending", "success", "sending", "success", "sending", "success"), statuses)
        reader.resume()
        val page = showPage(RouterHelper.getFragment("/im/chat/fragment") as ConversationFragment)
        awaitMain { rows(page).adapter!!.itemCount == 3 }
        val list = rows(page)
        assertEquals("3 unread", text(list, 0, R.id.tv_unread_total))
        assertEquals("hi from second", text(list, 1, R.id.tv_message))
        assertEquals("1", text(list, 1, R.id.tv_new_count))
        assertEquals("are you there?", text(list, 2, R.id.tv_message))
        assertEquals("2", text(list, 2, R.id.tv_new_count))
        awaitMain { text(rows(page), 2, R.id.tv_name).startsWith("Visitor") }
        assertEquals(listOf(first.uid, second.uid), listOf(2, 1).map { ((list.findViewHolderForAdapterPosition(it)!!.itemView.tag) as Conversation).id })
    }

    @Test
    fun sentMessagesAreReadAndFailuresSayWhy() {
        val peer = signIn()
        signIn()
        val page = showPage(RouterHelper.getFragment("/im/chat/fragment") as ConversationFragment)
        send(peer.uid, "mine")
        awaitMain { rows(page).adapter!!.itemCount == 2 }
        assertEquals(View.GONE, rows(page).findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.tv_new_count).visibility)
        statuses.clear()
        assertEquals(Status.FAILED, send("999999", "nobody").status)
        assertEquals(listOf("sending", "failure 1004 User not found"), statuses)
    }

    @Test
    fun theHeaderOpensTheStrangersList() {
        signIn()
        val page = showPage(RouterHelper.getFragment("/im/chat/fragment") as ConversationFragment)
        rows(page).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.tv_strangers).performClick()
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        assertEquals(StrangerActivity::class.java.name, org.robolectric.Shadows.shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun longPressDeletesTheConversation() {
        val reader = signIn()
        signIn()
        send(reader.uid, "delete me")
        reader.resume()
        val page = showPage(RouterHelper.getFragment("/im/chat/fragment") as ConversationFragment)
        awaitMain { rows(page).adapter!!.itemCount == 2 }
        rows(page).findViewHolderForAdapterPosition(1)!!.itemView.performLongClick()
        var dialog: ClearConversationDialog? = null
        awaitMain { dialog = page.parentFragmentManager.findFragmentByTag("ClearConversationDialog") as ClearConversationDialog?; dialog?.view != null }
        assertEquals("Delete this conversation?", dialog!!.requireView().findViewById<TextView>(R.id.tv_title).text)
        dialog!!.requireView().findViewById<View>(R.id.tv_confirm).performClick()
        awaitMain { rows(page).adapter!!.itemCount == 1 }
        page.onResume()
        awaitMain { rows(page).adapter!!.itemCount == 1 }
    }
}
