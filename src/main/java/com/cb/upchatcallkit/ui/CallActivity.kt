/*
 * Shows one call at a time. initView registers the activity as the manager's callView. It builds
 * CallEventHolder, or CallingHolder straight away when the call is already connected, and
 * onCallConnected later swaps the first holder for the second inside callContainer. connectedAt
 * marks when this screen saw the connection and drives the duration ticker, the program guide and,
 * on close, the finish screen. Because the program list request and the connection can finish in
 * either order, showProgramGuide is tried after both. On destroy the screen unhooks itself from
 * the manager only where it is still registered.
 */
package com.cb.upchatcallkit.ui

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.call.listeners.ActivityClickListener
import app.call.listeners.CoinChargeClickListener
import app.call.listeners.DispatchRunnable
import app.call.listeners.HangUpClickListener
import app.call.listeners.LikeClickListener
import app.call.listeners.MultiClickListener
import app.call.listeners.PayClickListener
import app.call.listeners.SendMessageClickListener
import app.call.listeners.ViewClickListener
import app.call.tasks.SwitchedRunnable
import app.click.ActionClickListener
import app.click.CallControlClickListener
import app.click.PopupClickListener
import app.task.CallTask
import com.cb.advert.AdvertFactory
import com.cb.base.basics.BaseActivity
import com.cb.call.presenter.CallPresenter
import com.cb.router.provider.ProgramProvider
import com.cb.rtc.RtcManager
import com.cb.rtm.im.entity.custom.ProgramMessage
import com.cb.upchatcallkit.CallView
import com.cb.upchatcallkit.CommonCallManager
import com.cb.upchatcallkit.R
import com.cb.upchatcallkit.databinding.LayoutCallEventBinding
import com.cb.upchatcallkit.databinding.LayoutCallingBinding
import com.library.common.tool.KeyboardUtils
import com.library.common.http.BaseResponse
import com.net.httpworker.entity.AnchorData
import com.net.httpworker.entity.ProgramList
import com.net.httpworker.repository.UserRepo
import com.vanniktech.emoji.EmojiPopup
import immessage.ChatMessage
import loader.ImageLoader
import net.ResponseObserver
import ui.ClickRouter

/** The video call screen: CallEventHolder while dialling or ringing, CallingHolder once connected; CommonCallManager drives it through CallView. */
class CallActivity : BaseActivity<CallPresenter, CallView>(), CallView {
    /**
     * Set by aboutCallBtn and reset to true on connection.
     */
    var isEnable = true
    var deductionType = 0
    /**
     * The peer's programs, filled once in initData; the guide shows only when this is not empty.
     */
    val programList = mutableListOf<ProgramList>()
    private var paySource: String? = null
    private var eventHolder: CallEventHolder? = null
    private var callingHolder: CallingHolder? = null
    private var anchor: AnchorData? = null
    /**
     * elapsedRealtime at the moment this screen saw the connection. 0 means the call never
     * connected, and then closing skips the finish screen.
     */
    private var connectedAt = 0L
    /**
     * Main-thread handler for the ticker and other posted UI work; cancelTimer removes only the
     * ticker.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Kept in a field so that runDelayedTask can repost this same runnable and removeCallbacks can
     * find it.
     */
    private val ticker = DispatchRunnable(this, 0)
    /**
     * Looked up on every access; both holders inflate into it and add their root to it.
     */
    private val container get() = findViewById<FrameLayout>(R.id.callContainer)

    override fun getLayoutResId() = R.layout.activity_call

    override fun createPresenter(): CallPresenter = initPresenter(CallPresenter::class.java)

    override fun initView(savedInstanceState: Bundle?) {
        val manager = CommonCallManager.getInstance()
        // Opened when there is no call: the activity finishes at once, and initData checks
        // isFinishing for this case.
        if (manager.callSession == null) return finish()
        manager.callView = this
        // A call that is already connected when the screen opens skips the ringing view.
        if (manager.isConnected()) onCallConnected() else eventHolder = CallEventHolder(this)
    }

    override fun initData() {
        if (isFinishing) return
        val peerId = CommonCallManager.getInstance().peerId()
        // The anchor's profile comes from the manager's session rather than from a request, and
        // only for the current peer.
        handler.post(com.applovin.exoplayer2.b.d0_2(4, this, CommonCallManager.getInstance().getAnchorData(peerId)))
        // This observer is not wrapped in MainThreadObserver, so the list is changed inside
        // runOnUiThread.
        UserRepo.getProgramList(peerId.orEmpty(), object : ResponseObserver<List<ProgramList>>() {
            override fun onSuccess(response: BaseResponse<List<ProgramList>>?) {
                runOnUiThread { programList.addAll(response?.data.orEmpty()); showProgramGuide() }
            }
        })
    }

    fun setPaySource(src: String) {
        paySource = src
    }

    override fun aboutCallBtn(enabled: Boolean) {
        isEnable = enabled
    }

    override fun onCallConnected() {
        CallTask(1).run()
        eventHolder = null
        // The ringing view is removed before the calling view is added, so the container never
        // holds both.
        container.removeAllViews()
        val holder = CallingHolder(this).also { callingHolder = it }
        isEnable = true
        // Timing starts here, not at the manager's connectedTime, so the shown duration does not
        // follow setPending.
        connectedAt = SystemClock.elapsedRealtime()
        // Starts the ticker; cancelTimer stops it.
        ticker.run()
        if (CommonCallManager.getInstance().callSession?.type == CommonCallManager.STRATEGY) com.applovin.exoplayer2.b.f0_2(5, holder, this).run()
        showProgramGuide()
    }

    /** The program guide, in call mode, once the call is on and the anchor has programs. */
    private fun showProgramGuide() {
        if (connectedAt > 0 && programList.isNotEmpty()) ProgramProvider.showProgramGuideDialog(this, false)
    }

    override fun onCallClosed(reason: String) {
        // The ticker stops before finish, so it cannot update a view that is gone.
        cancelTimer()
        CallTask(1).run()
        // Only a call that connected opens the finish screen; a refused or cancelled call just
        // finishes.
        if (connectedAt > 0) {
            val last = CommonCallManager.getInstance().lastCall
            // Prefers the server's charged duration. With none, or 0, the local count is used; for
            // example, a call connected 125 s ago gives 125.
            val seconds = last?.duration?.takeIf { it > 0 } ?: ((SystemClock.elapsedRealtime() - connectedAt) / 1000)
            // Coins default to 0 when the server gave none.
            VideoFinishActivity.start(this, anchor?.anchor?.nickname, anchor?.anchor?.avatar, seconds, last?.coins ?: 0)
        }
        finish()
    }

    override fun onCallMessage(message: ChatMessage) {
        handler.post(com.applovin.exoplayer2.d.d0_2(5, this, message))
    }

    /**
     * Only the ticker is removed; other posted work still runs.
     */
    fun cancelTimer() = handler.removeCallbacks(ticker)

    /** Back asks to hang up (or refuse) like the screen's button. */
    @Deprecated("The call screen leaves only through the call's end")
    override fun onBackPressed() {
        (callingHolder?.binding?.ivHangUp ?: eventHolder?.binding?.ivRefuse)?.performClick()
    }

    fun showAd() = AdvertFactory.showInterstitialAd("refuse_call", null, null)

    override fun onDestroy() {
        cancelTimer()
        CommonCallManager.getInstance().let {
            // Only references that still belong to this screen are cleared, since a newer
            // CallActivity may already have registered itself.
            if (it.callView === this) it.callView = null
            if (it.localVideoRenderer === callingHolder?.localRenderer) it.localVideoRenderer = null
        }
        super.onDestroy()
    }

    /** Dialling (the caller) or ringing (the callee): the peer, refuse or cancel, and accept for the callee. */
    class CallEventHolder(val activity: CallActivity) {
        /**
         * Inflated against the container for its layout params, and attached in init.
         */
        val binding = LayoutCallEventBinding.inflate(activity.layoutInflater, activity.container)

        init {
            activity.container.addView(binding.root)
            // The caller sees the dialling text with no accept button; the callee sees the
            // incoming text and can accept.
            val caller = CommonCallManager.getInstance().isCaller()
            binding.tvState.setText(if (caller) R.string.call_dialling else R.string.call_incoming)
            binding.ivAccept.visibility = if (caller) View.GONE else View.VISIBLE
            binding.ivAccept.setOnClickListener(ActivityClickListener(activity, 0))
            binding.ivRefuse.setOnClickListener(HangUpClickListener(1, activity, this))
        }
    }

    /** The connected call: the videos, in-call messages, and the call's controls. */
    class CallingHolder(val activity: CallActivity) {
        /**
         * Declared first because localRenderer and init both use it, and Kotlin initializes
         * properties in order.
         */
        val binding: LayoutCallingBinding? = LayoutCallingBinding.inflate(activity.layoutInflater, activity.container)
        /**
         * Scales the like layout from 60% up to full size; created on first use.
         */
        val likeAnimator: Lazy<ValueAnimator> = lazy {
            ObjectAnimator.ofPropertyValuesHolder(binding?.sendLikeLayout, PropertyValuesHolder.ofFloat(View.SCALE_X, 0.6f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.6f, 1f))
        }
        /**
         * Lazy so that closeInput can tell through isInitialized whether the popup was ever built.
         */
        val emojiPopup: Lazy<EmojiPopup> = lazy { EmojiPopup.Builder.fromRootView(binding!!.root).build(binding!!.etMessageInput) }
        /**
         * Handed to the manager in init; the activity compares it on destroy before clearing the
         * manager's reference.
         */
        val localRenderer = RtcManager.VideoRenderer(binding!!.localViewLayout)

        init {
            val b = binding!!
            activity.container.addView(b.root)
            val manager = CommonCallManager.getInstance()
            manager.localVideoRenderer = localRenderer
            // The local view uses this side's own id (the caller's or the callee's) as an int; a
            // null id becomes 0.
            localRenderer.setupLocalView(((if (manager.isCaller()) manager.getCallerUid() else manager.getCalleeUid()) ?: "0").toInt())
            // The remote view follows the peer's id, also 0 when null.
            RtcManager.VideoRenderer(b.remoteViewLayout).setupRemoteView((manager.peerId() ?: "0").toInt())
            // Only a session with a video_url loads the intro player.
            manager.callSession?.video_url?.let { b.videoPlayer.setVideoPath(it) }
            b.ivHangUp.setOnClickListener(HangUpClickListener(0, activity, this))
            b.likeImg.setOnClickListener(LikeClickListener(0, this, activity))
            b.ivSend.setOnClickListener(SendMessageClickListener(this, activity, 0))
            b.tvKeyboard.setOnClickListener(SendMessageClickListener(this, activity, 1))
            b.etMessageInput.setOnClickListener(ViewClickListener(this, 0))
            b.ivEmoji.setOnClickListener(PopupClickListener(this, 1))
            b.ivGift.setOnClickListener(MultiClickListener(0, this, activity))
            b.ivProgram.setOnClickListener(PayClickListener(0, activity, this))
            b.flMike.isActivated = true
            b.flMike.setOnClickListener(CallControlClickListener(this, 1))
            b.ivCamera.setOnClickListener(ClickRouter(1, this, activity))
            b.tvRecharge.setOnClickListener(CoinChargeClickListener())
            b.remoteViewLayout.setOnClickListener(ActionClickListener(activity, 1))
        }

        fun prepareForHangUp() = closeInput()

        fun onGiftClick() = closeInput()

        /**
         * Dismisses the emoji popup only if it was ever created, so closing the input never builds
         * one.
         */
        private fun closeInput() {
            KeyboardUtils.hideSoftInput(activity)
            if (emojiPopup.isInitialized()) emojiPopup.value.dismiss()
        }

        /** The unlock banner for [name]: slides in, and out after three seconds. */
        fun showUnlock(name: String?) {
            // Without a binding, nothing shows.
            val layout = binding?.cslUnlockProLayout ?: return
            layout.visibility = View.VISIBLE
            layout.post(SwitchedRunnable(this, ProgramMessage(name), activity, 1))
            layout.postDelayed(DispatchRunnable(this, 1), 3000)
        }

        /**
         * A program message also shows the program banner for 3 s. Every message is added as a
         * white line, using the content's summary or, when the content is null, the raw text.
         */
        fun addMessage(message: ChatMessage) {
            val b = binding ?: return
            val content = message.message
            if (content is ProgramMessage) {
                b.tvProgramName.text = content.programName
                b.cslProgramLayout.alpha = 1f
                b.cslProgramLayout.visibility = View.VISIBLE
                b.cslProgramLayout.postDelayed(com.applovin.exoplayer2.d.d0_2(6, b, null), 3000)
            }
            b.llMessages.addView(TextView(activity).apply {
                text = content?.summary() ?: message.content
                setTextColor(android.graphics.Color.WHITE)
            })
        }

        companion object {
            @JvmStatic
            fun hideUnlockLayout(view: View?) {
                // Accepts null, where hideLayout needs a view.
                view?.visibility = View.GONE
            }

            @JvmStatic
            fun hideLayout(view: View) {
                view.visibility = View.GONE
            }
        }
    }

    companion object {
        /** The duration ticker: shows mm:ss since the call connected, each second. */
        @JvmStatic
        fun runDelayedTask(activity: CallActivity) {
            // For example, 125 s since connection shows 02:05. Minutes keep counting past 59, so
            // 3725 s shows 62:05.
            val seconds = (SystemClock.elapsedRealtime() - activity.connectedAt) / 1000
            activity.callingHolder?.binding?.tvDuration?.text = String.format("%02d:%02d", seconds / 60, seconds % 60)
            // Reposts the same ticker, so the text updates about every second until cancelTimer
            // removes it.
            activity.handler.postDelayed(activity.ticker, 1000)
        }

        @JvmStatic
        fun handleAnchorData(activity: CallActivity?, data: AnchorData?) {
            activity ?: return
            // Stored for the finish screen. The name and avatar are drawn only while the ringing
            // holder exists.
            activity.anchor = data
            val holder = activity.eventHolder ?: return
            holder.binding.tvName.text = data?.anchor?.nickname
            ImageLoader.loadWithPlaceholder(activity, data?.anchor?.avatar, holder.binding.ivAvatar, R.drawable.icon_default_avatar)
        }

        @JvmStatic
        fun onMessageReceived(message: ChatMessage, activity: CallActivity) {
            // Dropped when the call is not connected, since only CallingHolder shows messages.
            activity.callingHolder?.addMessage(message)
        }

        /** A tap on the video: closes the keyboard and the emoji panel. */
        @JvmStatic
        fun onCallViewClick(activity: CallActivity, view: View) {
            activity.callingHolder?.prepareForHangUp()
        }
    }
}
