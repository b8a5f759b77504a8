/*
 * Keeps one peer at a time and checks asynchronous answers against it, so a reply that arrives
 * after the user switched chats does not show in the new one. Server calls go through request(),
 * which subscribes on the IO scheduler and passes the answer, or null on failure, through
 * MessageObserver.post. Outgoing messages are built by show(), which displays them as sending;
 * media goes through upload() before sendMessage. Codes 8000 to 8999 are paywall codes: they
 * either lock the chat or open the dialog that parseErrorCode picks.
 */
package com.cb.im.presenter

import androidx.lifecycle.MutableLiveData
import com.cb.base.basics.BasePresenter
import com.cb.rtm.im.IMCore
import com.cb.rtm.im.MessageObserver
import com.cb.rtm.im.entity.Status
import com.cb.rtm.im.entity.custom.AnchorContactMessage
import com.cb.rtm.im.entity.custom.BlurImageMessage
import com.cb.rtm.im.entity.custom.BlurTextMessage
import com.cb.rtm.im.entity.custom.BlurVideoMessage
import com.cb.rtm.im.entity.custom.MediaMessage
import com.cb.rtm.im.entity.custom.ProgramMessage
import com.cb.rtm.im.entity.custom.StoryMessage
import com.cb.rtm.im.entity.custom.TextMessage
import com.cb.rtm.im.service.ConversationService
import com.cb.rtm.im.service.MessageService
import com.library.common.http.BaseResponse
import com.net.httpworker.entity.GiftsBean
import com.net.httpworker.entity.ProgramList
import com.net.httpworker.repository.UserRepo
import immessage.ChatMessage
import immessage.MessageContent
import imview.ChattingView
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import listener.ReceiveMessageListener
import listener.SendStatusListener
import net.ResponseObserver
import okhttp3.MediaType
import okhttp3.RequestBody
import settings.SettingsManager
import java.io.File

/**
 * The one-to-one chat with the peer: its history, the user's sends and their statuses, the anchor's
 * profile, paid gifts and strategy cards, the chat's paywall and the ads that are due. Every answer
 * reaches the view on the main thread.
 */
class ChattingPresenter : BasePresenter<ChattingView>(), ReceiveMessageListener, SendStatusListener {
    /** Whether an ad is due on leaving the chat: getAdShow(0). */
    val isShowAdLiveData = MutableLiveData<Boolean>()
    /** getAdShow(1), closing the intimacy dialog. */
    val isIntimacyShowAd = MutableLiveData<Boolean>()
    /** getAdShow(2), translating. */
    val isTranslateShowAd = MutableLiveData<Boolean>()
    /** getAdShow(3), closing a store dialog. */
    val isPayDialogShowAd = MutableLiveData<Boolean>()
    /** True when asking whether an ad is due failed. */
    val adShowError = MutableLiveData<Boolean>()

    private val api get() = UserRepo.apiServiceLazy.value
    private val messageService = IMCore.getService(MessageService::class.java)
    private val conversationService = IMCore.getService(ConversationService::class.java)
    /**
     * Set by setPeer. The callbacks below compare their captured id with it to drop answers for a
     * chat that is no longer open.
     */
    private var peer: String? = null

    fun getPeer() = peer

    /** Opens the chat with the peer: newest history, the anchor's profile and the lock state; the chat is read. */
    fun setPeer(peerId: String?) {
        peer = peerId
        if (peerId == null) return
        // Listeners are added only once a peer is known, so a null peer receives no messages or
        // status changes.
        MessageObserver.add(MessageObserver.receiveListeners, this)
        MessageObserver.add(MessageObserver.sendStatusListeners, this)
        conversationService.markRead(peerId)
        // true marks the first page: the newest PAGE_SIZE (20) messages, requested with a null
        // anchor.
        messageService.getMessageList(peerId, null, PAGE_SIZE) { view?.onMessageList(true, it) }
        // The profile is shown only if the peer is still the same when the answer arrives.
        request(api.getAnchorInfo(peerId)) { if (it?.isSuccess == true && peerId == peer) view?.onRemoteUserInfo(it.data) }
        vipLimitCheck()
    }

    /** The page of messages older than [anchor], the first one shown. */
    fun loadMoreIMMessageList(anchor: ChatMessage?) {
        // With no peer the query uses an empty id. false tells the view that this page goes before
        // the messages already shown.
        messageService.getMessageList(peer ?: "", anchor, PAGE_SIZE) { view?.onMessageList(false, it) }
    }

    fun sendTextMessage(text: String) {
        // show returns null when there is no peer, so nothing is sent.
        show(TextMessage().apply { message_content = text })?.let { messageService.sendMessage(it) }
    }

    fun sendImageMessage(path: String?) = sendMedia("image", path, 0)

    fun sendVideoMessage(path: String?) = sendMedia("video", path, 0)

    fun sendAudioMessage(path: String, seconds: Long) = sendMedia("voice", path, seconds)

    fun sendProgramMessage(anchorId: String, program: ProgramList) {
        // The message goes to the given anchorId rather than the current peer, and appears on
        // screen only when the two match.
        show(ProgramMessage(program.name), anchorId)?.let { messageService.sendMessage(it) }
    }

    /** Sends a failed message again; a picture, voice or video whose upload failed is uploaded first. */
    fun resendMessage(message: ChatMessage) {
        val media = message.message as? MediaMessage
        // A URL without "://" is taken as a local path whose upload never finished. A path like
        // "/sdcard/a.jpg" is uploaded again, while a remote URL is only resent.
        if (media != null && !media.url.orEmpty().contains("://")) upload(message) else messageService.sendMessage(message)
    }

    /** The server charges the gift and sends it; too few coins open the paywall. */
    fun sendGiftMessageToServer(count: Int, gift: GiftsBean?) {
        val peerId = peer ?: return
        gift ?: return
        request(api.sendGift(mapOf("to" to peerId, "gift_id" to gift.id, "count" to count, "scene" to gift.scene))) {
            val message = it?.data
            // A refused answer, or one without a message, only reaches paywall. That opens a
            // dialog for an 8000-range code and otherwise does nothing.
            if (it?.isSuccess != true || message == null) return@request paywall(it)
            // The server sends the gift, so the message is recorded through onSent and marked
            // SUCCESS instead of going through sendMessage.
            messageService.onSent(message)
            message.status = Status.SUCCESS
            if (peerId == peer) {
                view?.onReceiveMessage(message)
                view?.updateGiftMessage(message)
            }
        }
    }

    fun addFriends() {
        val peerId = peer ?: return
        request(api.addFriend(mapOf("id" to peerId))) { if (it?.isSuccess == true) view?.onAddFriendSuccess() }
    }

    /** Asks whether an ad is due at placement [type] (3 with the closed store dialog's [code]). */
    fun getAdShow(type: Int, code: String? = null) {
        request(api.getAdShow(type, code)) {
            // type selects a LiveData by position: 0 leaving, 1 intimacy, 2 translate, 3 store
            // dialog. Any other type, such as 4, finds none and sets adShowError even when the
            // answer succeeds.
            val target = listOf(isShowAdLiveData, isIntimacyShowAd, isTranslateShowAd, isPayDialogShowAd).getOrNull(type)
            // A failed request arrives as null, so it also sets adShowError.
            if (it?.isSuccess == true && target != null) target.value = it.data == true else adShowError.value = true
        }
    }

    /** Locks the chat when the server refuses the user more messages to the peer, else unlocks it. */
    fun vipLimitCheck() {
        val peerId = peer ?: return
        request(api.getChatLimit(peerId)) {
            // Failed requests, and answers for a peer that is no longer open, are ignored.
            if (it == null || peerId != peer) return@request
            // A refused answer whose code is outside 8000 to 8999 leaves the lock state as it was.
            if (it.isSuccess) view?.onUnlock() else if (isPaywall(it.code)) view?.onLockClick(it.code.toString(), it.errorMsg ?: "")
        }
    }

    /** Opens the dialog for a paywall code. */
    fun parseErrorCode(code: String) {
        // Takes the string form of the codes that paywall and vipLimitCheck pass. An unlisted code
        // such as "8999" gets the generic insufficient-funds dialog along with the code.
        val view = view ?: return
        when (code) {
            "8001" -> view.showVipChargeDialog()
            "8002" -> view.showFirstChargeVip()
            "8101" -> view.showCoinChargeDialog()
            "8301" -> view.showNewUserGift()
            "8401" -> view.showWillingVip()
            "8402" -> view.showWillingDiamond()
            "8501" -> view.showCardCharge()
            "8502" -> view.showAdCard()
            "8601" -> view.showNonPayUserDialog()
            "8701" -> view.viewAdCoinDialog()
            "8702" -> view.viewAdVipDialog()
            else -> view.showPayInsufficientDialog(code)
        }
    }

    /** Pays [amount] coins for a strategy card, once per [orderKey], and shows what it hid. */
    fun cardOrder(peerId: String?, orderKey: String, amount: Int, cardType: String, location: String?, msg: ChatMessage) {
        // Only a StoryMessage can be unlocked. Any other content returns before a request is made.
        val content = msg.message as? StoryMessage ?: return
        val body = mapOf("anchor_id" to peerId, "order_key" to orderKey, "amount" to amount, "card_type" to cardType,
            "location" to location, "video_id" to (content as? BlurVideoMessage)?.video_id)
        request(api.orderCard(body)) {
            if (it?.isSuccess != true) return@request paywall(it)
            // The flag is set on msg's own content before the view is called, so the view already
            // sees the card as unlocked.
            content.isUnlocked = true
            when (content) {
                is BlurTextMessage -> view?.showBlurTextView(msg)
                is BlurImageMessage -> view?.showBlurImageView(msg)
                is AnchorContactMessage -> view?.showBlurContactInfoView(msg)
                is BlurVideoMessage -> view?.showBlurVideoView(msg, it.data?.list ?: ArrayList())
                else -> view?.updateMessageStatus(msg)
            }
        }
    }

    /** The anchor's other videos, for an unlocked video card. */
    fun getUnlockVideos(cardType: String, msg: ChatMessage) {
        request(api.getCardVideos(msg.sender_id, cardType, (msg.message as? BlurVideoMessage)?.video_id)) {
            if (it?.isSuccess == true) view?.onUnlockVideoList(it.data, msg)
        }
    }

    fun getMyAccountInfo() {
        request(api.getAccount()) { view?.onMyAccountInfo(it?.data) }
    }

    override fun onReceive(messages: List<ChatMessage>) {
        val view = view ?: return
        val peerId = peer ?: return
        // Messages from other senders are left to other listeners. The chat is marked read only
        // when something from the peer arrived.
        val fromPeer = messages.filter { it.sender_id == peerId }
        if (fromPeer.isEmpty()) return
        fromPeer.forEach { view.onReceiveMessage(it) }
        conversationService.markRead(peerId)
    }

    override fun onSending(message: ChatMessage) = changed(message, Status.SENDING)

    override fun onSendSuccess(message: ChatMessage) = changed(message, Status.SUCCESS)

    override fun onSendFailure(code: Int, error: String?, message: ChatMessage) {
        changed(message, Status.FAILED)
        // A send refused with a paywall code locks this chat, keyed by the code's string form.
        if (message.target_id == peer && isPaywall(code)) view?.onLockClick(code.toString(), error ?: "")
    }

    private fun changed(message: ChatMessage, status: Status) {
        // Status changes for other chats are ignored, so only this peer's messages are redrawn.
        if (message.target_id == peer) updateMessageStatus(message, status, this)
    }

    /** A new message of the user's to [to], shown at once as sending when it is for this chat. */
    private fun show(content: MessageContent, to: String? = peer): ChatMessage? {
        to ?: return null
        val message = messageService.generateIMMessage(SettingsManager.getInstance().uid, to, content)
        message.status = Status.SENDING
        // A message for another target is built and returned but not shown here.
        if (to == peer) view?.onReceiveMessage(message)
        return message
    }

    /** Shows the file's message at once with its local path, then uploads the file and sends the message. */
    private fun sendMedia(kind: String, path: String?, seconds: Long) {
        // A null path returns before any message is made.
        show(MediaMessage(kind, path ?: return, seconds))?.let { upload(it) }
    }

    private fun upload(message: ChatMessage) {
        // Callers pass only messages whose content is a MediaMessage; for any other content this
        // cast throws.
        val media = message.message as MediaMessage
        val file = File(media.url.orEmpty())
        // A missing local file fails the message at once with code -1, and no request is made.
        if (!file.isFile) return MessageObserver.notifyStatus(message, Status.FAILED, -1, "No file at ${media.url}")
        MessageObserver.notifyStatus(message, Status.SENDING)
        // The body is the file's raw bytes, typed as generic binary, and the file name is sent
        // with it.
        request(api.uploadFile(file.name, RequestBody.create(MediaType.parse("application/octet-stream"), file))) {
            val url = it?.data
            if (it?.isSuccess == true && url != null) {
                // Replacing the local path with the returned URL is what lets resendMessage tell
                // an uploaded message from one that is not.
                media.url = url
                messageService.sendMessage(message)
            } else {
                MessageObserver.notifyStatus(message, Status.FAILED, it?.code ?: -1, it?.errorMsg)
            }
        }
    }

    /**
     * Example: 8101 is a paywall code; 7999 and 9000 are not.
     */
    private fun isPaywall(code: Int) = code in 8000..8999

    /** A refused answer with a paywall code opens that code's dialog. */
    private fun paywall(response: BaseResponse<*>?) {
        if (response != null && isPaywall(response.code)) parseErrorCode(response.code.toString())
    }

    /** Sends the request; [answer] gets the server's answer, or null when the request failed, on the main thread. */
    private fun <T> request(call: Observable<BaseResponse<T>>, answer: (BaseResponse<T>?) -> Unit) {
        call.subscribeOn(Schedulers.io()).subscribe(object : ResponseObserver<T>() {
            // Success and failure are both handed to MessageObserver.post. answer receives null
            // only on failure, so callers read null as a failed request.
            override fun onSuccess(response: BaseResponse<T>?) = MessageObserver.post { answer(response) }

            override fun onError(throwable: Throwable?) = MessageObserver.post { answer(null) }
        })
    }

    companion object {
        private const val PAGE_SIZE = 20

        /** Sets a message's status and shows it. */
        @JvmStatic
        fun updateMessageStatus(message: ChatMessage, status: Status, presenter: ChattingPresenter) {
            // Changes the shared message object before the view redraws it.
            message.status = status
            presenter.view?.updateMessageStatus(message)
        }
    }
}
