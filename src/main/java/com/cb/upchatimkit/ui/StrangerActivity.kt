/*
 * An activity that lists conversations from the conversation service and keeps them current by
 * registering with MessageObserver as a listener for both received messages and send status. Each
 * resume reloads the whole list. Each received or sent message asks the service for that peer's
 * conversation and hands it to the adapter. The back and clear buttons both reach onStrangerClick.
 */
package com.cb.upchatimkit.ui

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import callback.ConversationListCallback
import com.cb.rtm.im.IMCore
import com.cb.rtm.im.MessageObserver
import com.cb.rtm.im.service.ConversationService
import com.cb.upchatimkit.R
import com.cb.upchatimkit.adapter.StrangerAdapter
import app.pay.internal.CallbackAdapter
import com.cb.upchatimkit.dialog.ClearConversationDialog
import com.library.common.user.ConfigCenter
import immessage.ChatMessage
import listener.ReceiveMessageListener
import listener.SendStatusListener
import com.cb.rtm.im.entity.Conversation

/**
 * The strangers list: the recent conversations, newest first. A message received or sent moves its
 * conversation to the top, or adds it.
 */
@Route(path = "/im/stranger/activity")
class StrangerActivity : AppCompatActivity(), ConversationListCallback, ReceiveMessageListener, SendStatusListener {
    private val service = IMCore.getService(ConversationService::class.java)
    private lateinit var adapter: StrangerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_stranger)
        adapter = StrangerAdapter(this)
        val recyclerView = findViewById<RecyclerView>(R.id.rv_stranger)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        findViewById<View>(R.id.tv_back).setOnClickListener { onStrangerClick(this, it) }
        findViewById<View>(R.id.tv_clear).setOnClickListener { onStrangerClick(this, it) }
        MessageObserver.add(MessageObserver.receiveListeners, this)
        MessageObserver.add(MessageObserver.sendStatusListeners, this)
    }

    override fun onResume() {
        super.onResume()
        // The answer arrives in onConversationList, with this activity as the callback.
        service.getConversationList(this)
    }

    override fun onConversationList(conversations: List<Conversation>) {
        // Clearing first means a reload replaces the list instead of adding duplicates.
        adapter.clear()
        adapter.addAll(conversations)
    }

    /**
     * Several messages from one sender update that conversation once: senders a, b, a give two
     * lookups.
     */
    override fun onReceive(messages: List<ChatMessage>) = messages.map { it.sender_id }.distinct().forEach { changed(it) }

    /**
     * A sent message is keyed by its target and a received one by its sender; the sending and
     * failure callbacks change nothing.
     */
    override fun onSendSuccess(message: ChatMessage) = changed(message.target_id)

    override fun onSending(message: ChatMessage) {
    }

    override fun onSendFailure(code: Int, error: String?, message: ChatMessage) {
    }

    private fun changed(peerId: String) {
        // A conversation the service does not find is ignored.
        service.getConversation(ConfigCenter.getInstance().getUserId(), peerId)?.let { adapter.addConversation(it) }
    }

    companion object {
        /** The title bar: back closes the list; clear asks before deleting every conversation. */
        @JvmStatic
        fun onStrangerClick(activity: StrangerActivity, view: View) {
            // Any other view, clear included, opens the dialog with no peer id, which gives it the
            // all-conversations title.
            if (view.id == R.id.tv_back) return activity.finish()
            val dialog = ClearConversationDialog()
            dialog.setOnConfirm { CallbackAdapter(activity).onConfirm() }
            dialog.showDialog(activity, null)
        }

        /** The clear dialog's confirm: deletes every listed conversation. */
        @JvmStatic
        fun onAlertConfirm(activity: StrangerActivity) {
            // A copy is taken, so the deletions and the removal use the same entries even if the
            // adapter's list changes in the meantime.
            val listed = ArrayList(activity.adapter.list)
            listed.forEach { activity.service.deleteConversation(it.id) }
            activity.adapter.removeConversation(listed)
        }
    }
}
