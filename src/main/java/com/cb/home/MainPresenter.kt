/*
 * attachView connects three sources to one view: the IM receive listeners, the controller's
 * lifecycle (only its ON_RESUME is used), and conversation-list callbacks that the presenter
 * requests itself. Each resume and each batch of received messages queries the full conversation
 * list again, and the callback reports the summed unread count. Session and push answers arrive
 * through MainThreadObserver. privacyShown lives for the presenter instance, so the privacy dialog
 * shows at most once in that lifetime, however often the screen resumes.
 */
package com.cb.home

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import callback.ConversationListCallback
import com.cb.base.basics.BasePresenter
import com.cb.rtm.im.IMCore
import com.cb.rtm.im.MessageObserver
import com.cb.rtm.im.service.ConversationService
import com.library.common.http.BaseResponse
import com.library.common.user.ConfigCenter
import com.net.httpworker.entity.PushData
import com.net.httpworker.entity.SessionState
import com.net.httpworker.repository.UserRepo
import controller.ControllerView
import home.MainView
import immessage.ChatMessage
import listener.ReceiveMessageListener
import net.MainThreadObserver
import net.ResponseObserver
import com.cb.rtm.im.entity.Conversation

/**
 * The main screen's events. The unread badge counts every conversation's unread messages, each time
 * the screen comes to the front and whenever messages arrive. Each time it comes to the front, the
 * server also says whether the stored login still holds (a token it does not know, or a newer login
 * of the account on another device) and what the user must do next (agree to changed privacy terms,
 * a rating prompt). A push that opened the screen is read by the server: "other_girls" offers the
 * anchors online in place of the one who could not answer.
 */
class MainPresenter : BasePresenter<MainView>(), LifecycleEventObserver, ReceiveMessageListener,
    ConversationListCallback {
    private val conversations = IMCore.getService(ConversationService::class.java)
    private var privacyShown = false

    override fun attachView(view: MainView) {
        super.attachView(view)
        MessageObserver.add(MessageObserver.receiveListeners, this)
        (view as? ControllerView)?.getControllerLifecycle()?.addObserver(this)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event != Lifecycle.Event.ON_RESUME) return
        conversations.getConversationList(this)
        UserRepo.checkSession(MainThreadObserver(object : ResponseObserver<SessionState>() {
            override fun onSuccess(response: BaseResponse<SessionState>?) {
                val view = view ?: return
                // A null answer, or any code other than these three, does nothing.
                when (response?.code) {
                    TOKEN_ERROR -> view.onAccountTokenError()
                    DEVICE_OFFLINE -> view.onDeviceDisconnect()
                    0 -> {
                        response.data?.configs?.let { ConfigCenter.instance.putSysConfigs(it) }
                        // The stored price falls back to 10 when the answer has no data or no
                        // price.
                        ConfigCenter.instance.store.putInt("lock_album_price", response.data?.lock_album_price ?: 10)
                        if (response.data?.privacy == true && !privacyShown) {
                            privacyShown = true
                            view.showServicePrivacyDialog()
                        }
                        if (response.data?.rate == true) view.showRateScoreDialog()
                    }
                }
            }
        }))
    }

    override fun onReceive(messages: List<ChatMessage>) = conversations.getConversationList(this)

    override fun onConversationList(conversations: List<Conversation>) {
        // Example: conversations with 2, 0 and 5 unread give a badge of 7, and an empty list gives
        // 0.
        view?.updateImUnReadNum(conversations.sumOf { it.unreadCount })
    }

    /** FCM hands a tapped push's data to the screen it opens as the launch extras; "type" names the push. */
    fun parseFcm(extras: Bundle?) {
        if (extras?.getString("type") == null) return
        // Every extra, including "type", is converted to its string form so that the server
        // receives a flat string map.
        val data = extras.keySet().associateWith { extras.get(it).toString() }
        UserRepo.parsePush(data, MainThreadObserver(object : ResponseObserver<PushData>() {
            override fun onSuccess(response: BaseResponse<PushData>?) {
                val push = response?.data ?: return
                if (push.type == "other_girls" && !push.list.isNullOrEmpty()) {
                    // A missing anchor_id is passed as an empty string. The dialog opens only when
                    // the list has entries.
                    view?.onShowOtherGirlDialog(push.anchor_id ?: "", push.list, push.msg)
                }
            }
        }))
    }

    private companion object {
        const val TOKEN_ERROR = 401
        const val DEVICE_OFFLINE = 1030
    }
}
