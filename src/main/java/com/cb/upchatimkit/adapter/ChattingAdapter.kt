/*
 * Holds ChatMessage rows in one list that add, addAllToFirst and updateMessageStatus change in
 * place, matching messages by identity or by a nonzero msgId. Each bind picks the side, the bubble
 * and the sending and failed marks from whether the sender is the stored uid. bindContent then
 * turns the payload type into a text, a picture and an action label. The static companion handlers
 * read the adapter's stored callbacks and the message's list position. Voice notes play through
 * one MediaPlayer the adapter owns, and translations are kept per message object.
 */
package com.cb.upchatimkit.adapter

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import app.call.listeners.LikeClickListener
import app.call.listeners.ViewClickListener
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.bumptech.glide.request.RequestOptions
import com.cb.rtm.im.IMCore
import com.cb.rtm.im.entity.Status
import com.cb.rtm.im.entity.custom.AnchorContactMessage
import com.cb.rtm.im.entity.custom.BlurImageMessage
import com.cb.rtm.im.entity.custom.BlurTextMessage
import com.cb.rtm.im.entity.custom.BlurVideoMessage
import com.cb.rtm.im.entity.custom.CallVideoMessage
import com.cb.rtm.im.entity.custom.IntimateUpgradeMessage
import com.cb.rtm.im.entity.custom.MediaMessage
import com.cb.rtm.im.entity.custom.OfficialPayActivityMessage
import com.cb.rtm.im.entity.custom.OfficialVipMessage
import com.cb.router.provider.StoreServiceProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.cb.rtm.im.entity.custom.StoryMessage
import com.cb.rtm.im.entity.custom.TextMessage
import com.cb.rtm.im.service.UserService
import com.cb.upchatimkit.R
import com.cb.upchatimkit.ui.VideoRecommendActivity
import com.net.httpworker.entity.BlurMsgVideoEntity
import com.net.httpworker.entity.GiftsBean
import loader.ImageOptions
import immessage.ChatMessage
import jp.wasabeef.glide.transformations.BlurTransformation
import loader.ImageLoader
import com.cb.rtm.im.service.UserInfoCallback
import settings.SettingsManager
import com.cb.rtm.im.entity.UserInfo

/**
 * The chat's messages, oldest first: the peer's on the left, the user's own on the right with their
 * sending state. Story cards stay locked until paid for; their buttons and the other taps go back to
 * the screen through the actions it sets.
 */
class ChattingAdapter(private val context: Context) : DelegateAdapter.Adapter<ChattingAdapter.Holder>() {
    /**
     * Holds the rows in display order. Indices here are the adapter positions used for notify
     * calls and handed to the click actions.
     */
    private val list = ArrayList<ChatMessage>()
    /**
     * Set by the screen. While it is null, failed-mark and avatar taps do nothing.
     */
    private var resendListener: ResendListener? = null
    private var addFriendAction: (() -> Unit)? = null
    private var officialPayActivityAction: ((productId: String) -> Unit)? = null
    private var translateAction: (() -> Unit)? = null
    /**
     * Keyed by object identity, not equals, so a translation stays with the one instance it was
     * made for. A new instance that replaces the row through add or updateMessageStatus shows no
     * translation.
     */
    private val translations = java.util.IdentityHashMap<ChatMessage, String>()
    /**
     * The location argument is the message's list index at click time, or -1 if the message is no
     * longer listed.
     */
    private var blurMsgClickAction: ((isLocked: Boolean, cardType: String, location: Any?, amount: Int, message: ChatMessage) -> Unit)? = null
    private var callAction: (() -> Unit)? = null
    private var sendGiftAction: ((GiftsBean?) -> Unit)? = null
    /**
     * At most one voice note is held here; playVoice releases the previous player before creating
     * another.
     */
    private var player: MediaPlayer? = null

    interface ResendListener {
        fun onResend(message: ChatMessage)
        fun onShowGift()
        fun onShowIntimacy()
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val ivAvatar: ImageView = view.findViewById(R.id.iv_chat_avatar)
        val pbSending: ProgressBar = view.findViewById(R.id.pb_chat_sending)
        val tvFailed: TextView = view.findViewById(R.id.tv_chat_failed)
        val llBubble: LinearLayout = view.findViewById(R.id.ll_chat_bubble)
        val tvContent: TextView = view.findViewById(R.id.tv_chat_content)
        val ivImage: ImageView = view.findViewById(R.id.iv_chat_image)
        val btnAction: Button = view.findViewById(R.id.btn_chat_action)
    }

    override fun onCreateLayoutHelper(): LayoutHelper = LinearLayoutHelper()

    /**
     * Every message uses the one layout, and bindContent hides whatever a given row does not use.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_chat_message, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val message = list[position]
        // Each part of the row is set for both sides on every bind, so nothing from a recycled row
        // carries over.
        val self = isSelf(message)
        (holder.itemView as LinearLayout).gravity = if (self) Gravity.END else Gravity.START
        holder.llBubble.setBackgroundResource(if (self) R.drawable.shape_chat_bubble_self else R.drawable.shape_chat_bubble_peer)
        // The sending and failed marks only ever appear on the user's own messages.
        holder.pbSending.visibility = if (self && message.status == Status.SENDING) View.VISIBLE else View.GONE
        holder.tvFailed.visibility = if (self && message.status == Status.FAILED) View.VISIBLE else View.GONE
        holder.ivAvatar.visibility = if (self) View.GONE else View.VISIBLE
        // Only the peer's avatar is looked up; for own messages the view is hidden and no request
        // runs.
        if (!self) loadAvatar(holder.ivAvatar, message.sender_id)
        bindContent(holder, message, self)

        holder.tvFailed.setOnClickListener(LikeClickListener(2, this, message))
        holder.btnAction.setOnClickListener(LikeClickListener(2, this, message))
        holder.llBubble.setOnClickListener(LikeClickListener(2, this, message))
        holder.ivAvatar.setOnClickListener(ViewClickListener(this, 7))
        // Returning true consumes the press only for the peer's text messages, so other bubbles
        // let it pass. translateAction receives no argument, so the screen has to find the message
        // on its own.
        holder.llBubble.setOnLongClickListener {
            val translatable = !self && message.message is TextMessage
            if (translatable) translateAction?.invoke()
            translatable
        }
    }

    /** Fills the bubble: a text line, a picture and an action button, each shown only when used. */
    private fun bindContent(holder: Holder, message: ChatMessage, self: Boolean) {
        var text: String? = null
        var imageUrl: String? = null
        var blurImage = false
        var action: String? = null
        when (val content = message.message) {
            is StoryMessage -> if (!content.isUnlocked) {
                text = context.getString(R.string.chat_locked_card)
                // Setting an empty url instead of null keeps the picture view visible for locked
                // cards that are not images.
                imageUrl = if (content is BlurImageMessage) content.content else ""
                blurImage = true
                // The label carries the card's amount, the same value onMessageClick passes as the
                // price.
                action = context.getString(R.string.chat_unlock_for, content.amount)
            } else when (content) {
                is BlurImageMessage -> imageUrl = content.content
                is BlurVideoMessage -> text = context.getString(R.string.chat_video)
                is CallVideoMessage -> action = context.getString(R.string.chat_video_call)
                is BlurTextMessage, is AnchorContactMessage -> text = content.content
                else -> text = content.summary()
            }
            is MediaMessage -> when (content.kind) {
                "image" -> imageUrl = content.url
                "voice" -> text = context.getString(R.string.chat_voice, content.seconds.toInt())
                "video" -> text = context.getString(R.string.chat_video)
                else -> text = content.summary()
            }
            is IntimateUpgradeMessage -> {
                text = context.getString(R.string.chat_gift_count, content.name, content.count)
                // Only the receiver of an ask-for-gift card gets the Send button; the sender sees
                // just the gift line.
                if (!self) action = context.getString(R.string.chat_send)
            }
            // A message without a typed payload falls back to its plain content field.
            null -> text = message.content
            else -> text = content.summary()
        }
        // A stored translation is added on a second line under the text.
        translations[message]?.let { text = "$text\n$it" }
        holder.tvContent.visibility = if (text == null) View.GONE else View.VISIBLE
        holder.tvContent.text = text
        holder.ivImage.visibility = if (imageUrl == null) View.GONE else View.VISIBLE
        if (imageUrl != null) {
            // Locked cards are blurred with radius 25 and sampling 3, while other pictures load
            // unchanged. Both use the same drawable while loading and on error.
            val options = if (blurImage) RequestOptions.bitmapTransform(BlurTransformation(25, 3)) else RequestOptions()
            ImageLoader.loadImage(context, imageUrl, holder.ivImage, options.placeholder(R.drawable.shape_placeholder).error(R.drawable.shape_placeholder))
        }
        holder.btnAction.visibility = if (action == null) View.GONE else View.VISIBLE
        holder.btnAction.text = action
    }

    private fun loadAvatar(imageView: ImageView, userId: String) {
        // The tag records which sender this view is waiting for, so the callback can drop a late
        // answer meant for an earlier row.
        imageView.tag = userId
        IMCore.getService(UserService::class.java).getUserInfo(userId, object : UserInfoCallback {
            override fun onUserInfo(userInfo: UserInfo?) {
                // The row may show another sender by the time the answer comes.
                if (imageView.tag != userId) return
                ImageLoader.loadImage(context, userInfo?.avatar, imageView, ImageOptions.avatarOptions())
            }
        })
    }

    /**
     * Compares against the uid in SettingsManager at bind time. Rows that are already bound keep
     * their side until they are rebound.
     */
    private fun isSelf(message: ChatMessage) = message.sender_id == SettingsManager.getInstance().uid

    /** Unsent messages share msgId 0, so only a real id stands for the same message. */
    private fun indexOf(message: ChatMessage) =
        list.indexOfFirst { it === message || (message.msgId != 0L && it.msgId == message.msgId) }

    override fun getItemCount() = list.size

    /**
     * Returns the live list, not a copy, and changing it from outside bypasses this adapter's
     * notify calls.
     */
    fun getList(): List<ChatMessage> = list

    fun clear() {
        list.clear()
        notifyDataSetChanged()
    }

    /** Replaces the row of a message already shown, else appends it. */
    fun add(message: ChatMessage) {
        // For example, a listed message with msgId 42 is replaced by a new object that also
        // carries 42. Two different unsent objects, both with msgId 0, each get their own row.
        val index = indexOf(message)
        if (index >= 0) {
            list[index] = message
            notifyItemChanged(index)
        } else {
            list.add(message)
            notifyItemInserted(list.size - 1)
        }
    }

    /** Puts an older page of history above the messages shown. */
    fun addAllToFirst(messages: List<ChatMessage>?) {
        if (messages.isNullOrEmpty()) return
        // Every existing row shifts down by messages.size. translateResult's identity check then
        // rejects any position computed before the insert.
        list.addAll(0, messages)
        notifyItemRangeInserted(0, messages.size)
    }

    /** Shows a sent gift: its row is replaced when already shown, else it is appended. */
    fun updateGiftMessage(message: ChatMessage) = add(message)

    /** Rebinds the message's row, for a new sending state or an unlocked card. */
    fun updateMessageStatus(message: ChatMessage) {
        val index = indexOf(message)
        // Unlike add, a message that is not in the list is ignored, so a status update never
        // creates a row.
        if (index >= 0) {
            list[index] = message
            notifyItemChanged(index)
        }
    }

    /** A super gift costs at least [SUPER_GIFT_MIN_COINS] coins in all. */
    fun checkIsSuperGift(message: IntimateUpgradeMessage): Boolean =
        message.price.toLong() * message.count >= SUPER_GIFT_MIN_COINS

    fun setResendListener(l: ResendListener) {
        resendListener = l
    }

    /** No message type shown here offers adding a friend yet; the screen's action is kept for one. */
    fun setOnAddFriendAction(action: () -> Unit) {
        addFriendAction = action
    }

    /** No message type shown here carries an official pay card yet; the screen's action is kept for one. */
    fun setOnOfficialPayActivityAction(action: (productId: String) -> Unit) {
        officialPayActivityAction = action
    }

    /** A translation of the message at [position], shown under its text; an empty one changes nothing. */
    fun translateResult(text: String, position: Int, message: ChatMessage) {
        // The position must still hold this same object, so a result arriving after the list
        // shifted or the row was replaced is dropped.
        if (text.isEmpty() || list.getOrNull(position) !== message) return
        translations[message] = text
        notifyItemChanged(position)
    }

    /** Runs on a long press on the peer's text. */
    fun setOnTranslateAction(action: () -> Unit) {
        translateAction = action
    }

    /**
     * A locked story card's unlock button gives (true, card type, list position, price, message);
     * a tap on an unlocked video card gives (false, "video", list position, 0, message).
     */
    fun setOnBlurMsgClickAction(action: (isLocked: Boolean, cardType: String, location: Any?, amount: Int, message: ChatMessage) -> Unit) {
        blurMsgClickAction = action
    }

    /** Runs on the unlocked video-call card's button. */
    fun setOnCallAction(action: () -> Unit) {
        callAction = action
    }

    /** Runs on the ask-for-gift card's "Send", with the gift it asks for. */
    fun setOnSendGift(action: (GiftsBean?) -> Unit) {
        sendGiftAction = action
    }

    /** Plays a voice note; a new tap stops the one playing. */
    private fun playVoice(url: String?) {
        // Because the old player is released first, a second tap, even on the same note, restarts
        // playback instead of overlapping it.
        player?.release()
        player = null
        if (url.isNullOrEmpty()) return
        val mediaPlayer = MediaPlayer()
        try {
            // setDataSource can throw on a bad address. The player is then released at once, and
            // the field stays null.
            mediaPlayer.setDataSource(url)
        } catch (e: Exception) {
            Log.e("ChattingAdapter", "cannot play $url", e)
            mediaPlayer.release()
            return
        }
        // The player is stored before preparing, so a tap during the asynchronous preparation can
        // still release it.
        player = mediaPlayer
        mediaPlayer.setOnPreparedListener { it.start() }
        // stopVoice clears the field only while it still holds this player, so a finished old note
        // never drops a newer one.
        mediaPlayer.setOnCompletionListener { stopVoice(it) }
        mediaPlayer.setOnErrorListener(app.media.PlayerErrorListener(mediaPlayer, 1))
        mediaPlayer.prepareAsync()
    }

    private fun stopVoice(mediaPlayer: MediaPlayer) {
        mediaPlayer.release()
        if (player === mediaPlayer) player = null
    }

    /** Opens the video feed with this one video, from the chat's peer. */
    private fun openVideo(message: ChatMessage, url: String?) {
        // Uses the target for the user's own messages and the sender otherwise, so the feed always
        // shows the other side of the chat.
        val peerId = if (isSelf(message)) message.target_id else message.sender_id
        val video = BlurMsgVideoEntity(0, url ?: "", anchorId = peerId, isCurrentVideo = true)
        context.startActivity(Intent(context, VideoRecommendActivity::class.java)
            .putExtra("urlList", arrayListOf(video))
            .putExtra("anchorId", peerId))
    }

    companion object {
        /** Coins (price × count) from which an ask-for-gift card counts as a super gift. */
        const val SUPER_GIFT_MIN_COINS = 1000

        /** The peer's avatar: shows the intimacy explanation. */
        @JvmStatic
        fun onChattingViewClick(adapter: ChattingAdapter, view: View) {
            // Fires for the avatar of any row. Nothing happens while no listener is set.
            adapter.resendListener?.onShowIntimacy()
        }

        @JvmStatic
        fun onMessageClick(adapter: ChattingAdapter, view: View) = onMessageClick(adapter, view.tag as ChatMessage, view)

        @JvmStatic
        fun onTextClick(view: View, text: String) {
            (view.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText(null, text))
        }

        /** The official VIP notice: the VIP page. */
        @JvmStatic
        fun onOfficialVipClick(message: OfficialVipMessage, adapter: ChattingAdapter, view: View) {
            ARouter.getInstance().build("/store/vip/activity").navigation(view.context)
        }

        /** The official pay-activity notice: the coin charge dialog. */
        @JvmStatic
        fun onOfficialPayActivityClick(adapter: ChattingAdapter, message: OfficialPayActivityMessage, view: View) {
            StoreServiceProvider.showCoinChargeDialog(view.context, 1, null)
        }

        /** A tap on a row's failed mark, action button or bubble. */
        @JvmStatic
        fun onMessageClick(adapter: ChattingAdapter, message: ChatMessage, view: View?) {
            val content = message.message
            // Looked up with equals at click time, not with indexOf's id rule, and -1 once the
            // message has left the list.
            val position = adapter.list.indexOf(message)
            // The view id is checked first: the failed mark always resends, the button acts by
            // card type, and only other views, such as the bubble, fall through to the content
            // checks.
            if (view?.id == R.id.tv_chat_failed) {
                adapter.resendListener?.onResend(message)
            } else if (view?.id == R.id.btn_chat_action) {
                if (content is StoryMessage && !content.isUnlocked) {
                    // For a locked story card, passes true, its card type, the position, and its
                    // amount as the price.
                    adapter.blurMsgClickAction?.invoke(true, content.cardType, position, content.amount, message)
                } else if (content is CallVideoMessage) {
                    adapter.callAction?.invoke()
                } else if (content is IntimateUpgradeMessage) {
                    // The new GiftsBean carries only the card's id, name and price; every other
                    // field keeps its default.
                    adapter.sendGiftAction?.invoke(GiftsBean().apply {
                        id = content.id
                        name = content.name
                        price = content.price
                    })
                }
            } else if (content is BlurVideoMessage && content.isUnlocked) {
                // This is checked before the MediaMessage branches, so an unlocked video card goes
                // to the screen's action.
                adapter.blurMsgClickAction?.invoke(false, "video", position, 0, message)
            } else if (content is MediaMessage && content.kind == "voice") {
                // Voice and video notes are handled inside the adapter rather than through an
                // action the screen sets.
                adapter.playVoice(content.url)
            } else if (content is MediaMessage && content.kind == "video") {
                adapter.openVideo(message, content.url)
            }
        }
    }
}
