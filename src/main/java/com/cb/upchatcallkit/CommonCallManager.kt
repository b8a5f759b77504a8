/*
 * Holds one call at a time in state, which moves from IDLE to DIALLING or RINGING, then CONNECTED,
 * then ENDING, and back to IDLE. An outgoing call starts in dial with a server request; an
 * incoming one starts in onSignal with a "dial" signal. Both reach start, which stores callSession
 * and opens CallActivity. Peer signals on the same channel connect or close the call. Every exit
 * ends in closeCall, which runs releaseCall and then tells callView. Timers are kept under keys in
 * disposables, so connectCall can cancel one of them and release can cancel all of them.
 */
package com.cb.upchatcallkit

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.AudioManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import api.ApiService
import app.AppManagerHolder
import app.task.CallTask
import com.cb.call.CallManager
import com.cb.rtc.RtcManager
import com.cb.router.provider.StoreServiceProvider
import com.cb.rtm.im.MessageObserver
import com.cb.upchatcallkit.ui.CallActivity
import com.google.gson.Gson
import com.library.common.http.BaseResponse
import com.net.httpworker.entity.AnchorData
import com.net.httpworker.entity.CallSession
import com.net.httpworker.repository.UserRepo
import common.AppContext
import immessage.ChatMessage
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import listener.ReceiveMessageListener
import net.ResponseObserver
import request.RequestSubscriber
import rx.RxHelper
import settings.SettingsManager
import java.util.concurrent.TimeUnit

/**
 * The video call's state machine, one for the app: the session with the peer, its channel and its
 * timers, moved on by the server's answers and by the peer's call signals that the IM core delivers.
 * Used on the main thread.
 */
class CommonCallManager private constructor() : ReceiveMessageListener {
    /**
     * CallActivity sets this while it shows the call and clears it on destroy; any call made while
     * it is null is skipped.
     */
    var callView: CallView? = null
    /**
     * Set in start and cleared only in releaseCall. Late answers check it by identity to tell
     * whether their call is still the current one.
     */
    var callSession: CallSession? = null
        private set

    /** The call that ended last, with its duration and coins once the server charged it. */
    var lastCall: CallSession? = null
        private set

    /** When the call connected (the strategy call's video started), in ms; 0 when not connected. */
    var connectedTime = 0L
        private set
    /**
     * The calling screen's holder sets this; the screen clears it on destroy only if it still
     * holds that screen's own renderer.
     */
    var localVideoRenderer: RtcManager.VideoRenderer? = null

    /** What a call needs before it is made or answered. */
    val checkList = MutableLiveData(listOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO))
    /**
     * One of the IDLE to ENDING constants. dial and an incoming dial are both refused unless this
     * is IDLE.
     */
    private var state = IDLE
    /**
     * True while a strategy call's video has not started; setPending restarts connectedTime when
     * it turns false.
     */
    private var pending = false
    /**
     * Keyed by name, so connectCall can remove the caller's no-answer timer alone; releaseCall
     * disposes all of them and clears the map.
     */
    private val disposables = HashMap<String, Disposable?>()
    private val model = CallModel()
    private val gson = Gson()

    /**
     * The same listener goes into both the signal list and the message list, so the first
     * getInstance starts listening for calls.
     */
    init {
        MessageObserver.add(MessageObserver.signalListeners, this)
        MessageObserver.add(MessageObserver.receiveListeners, this)
    }

    /** The call requests, and the lifecycle they end with: none, the manager outlives the screens. */
    class CallModel {
        val scope: Lifecycle? = null

        fun service(): ApiService = UserRepo.apiServiceLazy.value
    }

    /** Calls [peerId]: checks, asks the server, then opens the call screen dialling. */
    fun dial(source: String, peerId: String) {
        // Any state other than IDLE, ENDING included, shows the busy toast instead of dialling.
        if (state != IDLE) return CallManager.showToast(getAppContext().getString(R.string.call_busy))
        // A missing camera or microphone permission is requested and the dial stops here; the user
        // has to dial again after granting it.
        if (failsCheck(checkList.value)) return
        // Set before the request, so a second dial made while it runs is refused as busy.
        state = DIALLING
        RequestSubscriber.subscribe(model.service().dialCall(mapOf("peer_id" to peerId, "source" to source)), null,
            object : ResponseObserver<CallSession>() {
                override fun onSuccess(response: BaseResponse<CallSession>?) {
                    // A response without data is a failure whatever its code. Only code 8101 with
                    // a visible activity opens the coin charge dialog; every other failure shows
                    // the error text.
                    val session = response?.data ?: return onFailed(response?.code, response?.errorMsg)
                    start(session, DIALLING)
                    // The caller's no-answer timer. After 30 s without an "agree", cancelCall
                    // tells the server and closes the call; connectCall removes this timer.
                    disposables["call_timeout"] = timer(NO_ANSWER_SECONDS) { cancelCall("timeout") }
                }

                override fun onError(throwable: Throwable?) = onFailed(null, throwable?.message)

                private fun onFailed(code: Int?, error: String?) {
                    // No session was stored yet, so resetting the state is all there is to undo.
                    state = IDLE
                    val activity = AppManagerHolder.instance.topActivity()
                    if (code == NO_COINS && activity != null) StoreServiceProvider.showCoinChargeDialog(activity, 5, null)
                    else CallManager.showToast(error.orEmpty())
                }
            })
    }

    /**
     * Shared by outgoing and incoming calls. lastCall is cleared so the finish screen cannot read
     * an earlier call's charge. The new-task flag lets the non-activity context start the screen.
     */
    private fun start(session: CallSession, newState: Int) {
        callSession = session
        state = newState
        lastCall = null
        getAppContext().startActivity(Intent(getAppContext(), CallActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /**
     * Fires once after the given seconds, on the main thread; disposing the returned Disposable
     * cancels it.
     */
    private fun timer(seconds: Long, action: () -> Unit) =
        Observable.timer(seconds, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe { action() }

    /**
     * Signal messages are parsed from JSON as CallSession. Other messages reach the screen only
     * while connected and only from the peer; anyone else's chat is ignored.
     */
    override fun onReceive(messages: List<ChatMessage>) {
        for (message in messages) {
            if (message.type == MessageObserver.SIGNAL_TYPE) onSignal(gson.fromJson(message.content, CallSession::class.java), message.time)
            else if (state == CONNECTED && message.sender_id == peerId()) callView?.onCallMessage(message)
        }
    }

    /** A dial older than the no-answer time (the IM core hands a new session its old messages too) is over. */
    private fun onSignal(signal: CallSession, time: Long) {
        // A dial is taken only when idle and at most 30 s old. For example, a dial sent 45 s ago
        // gives 45000 ms, which exceeds 30000, so it is dropped. message.time must be epoch
        // milliseconds, like System.currentTimeMillis.
        if (signal.signal == "dial") {
            if (state != IDLE || System.currentTimeMillis() - time > NO_ANSWER_SECONDS * 1000) return
            start(signal, RINGING)
            // Only a strategy call times out on the callee's side. A normal ringing call waits for
            // the user or for the caller's cancel.
            if (signal.type == STRATEGY) disposables["story_user_not_operation"] = timer(NO_ANSWER_SECONDS) { cancelCall("timeout") }
            return
        }
        val session = callSession
        // Every later signal must carry the current session's channel; signals from an older or a
        // different call are dropped.
        if (session == null || signal.channel != session.channel) return
        // "agree" connects only a caller who is still dialling. "refuse" and "cancel" close the
        // call with that word as the reason. "end" first copies the peer's duration and coins into
        // the session, so lastCall carries them.
        when (signal.signal) {
            "agree" -> if (state == DIALLING) connectCall(session, session.type ?: NORMAL)
            "refuse", "cancel" -> closeCall(signal.signal!!, false)
            "end" -> {
                session.duration = signal.duration
                session.coins = signal.coins
                closeCall("end", false)
            }
            "toast" -> CallManager.showToast(signal.text.orEmpty())
        }
    }

    /** Both sides are on: joins the channel and tells the screen. */
    fun connectCall(target: CallSession?, type: String) {
        // Only the current session object itself (===) connects, so a late answer for an ended
        // call does nothing.
        if (target == null || target !== callSession) return
        disposables.remove("call_timeout")?.dispose()
        state = CONNECTED
        // A strategy call starts pending; setPending(false) restarts its time.
        pending = type == STRATEGY
        connectedTime = System.currentTimeMillis()
        // The uid string is parsed as the RTC user id; a missing or non-numeric uid joins as 0.
        RtcManager.instance.joinChannel(getAppContext(), target.channel.orEmpty(), SettingsManager.getInstance().uid?.toIntOrNull() ?: 0)
        callView?.onCallConnected()
    }

    fun callTarget() = callSession

    /** Hangs up: a connected call is ended on the server (charged), any other is cancelled or refused. */
    fun endCall(reason: String, flag: Boolean) {
        // With no session this only closes, showing the reason if flag is set. A call that is not
        // connected is cancelled instead, and flag is not used.
        val session = callSession ?: return closeCall(reason, flag)
        if (state != CONNECTED) return cancelCall(reason)
        // ENDING keeps dial and incoming dials out while the end request runs.
        state = ENDING
        // Whole seconds since connection, truncated; for example, 95400 ms gives 95.
        val duration = (System.currentTimeMillis() - connectedTime) / 1000
        RequestSubscriber.subscribe(model.service().endCall(params(session) + ("duration" to duration)), model.scope,
            object : ResponseObserver<CallSession>() {
                // When the server returns duration and coins, they replace the local ones; then
                // the failure path closes the call.
                override fun onResponse(response: BaseResponse<CallSession>?) {
                    response?.data?.let {
                        session.duration = it.duration
                        session.coins = it.coins
                    }
                    onFailure(null)
                }

                override fun onFailure(throwable: Throwable?) {
                    // Closes only if this session is still current, so a call that was released
                    // meanwhile is not closed twice.
                    if (callSession === session) closeCall(reason, flag)
                }
            })
    }

    /** Leaves a call that is not connected (a connected one is ended), telling the peer. */
    fun cancelCall(reason: String = "cancelled") {
        // The caller cancels and the callee refuses on the server without waiting for the answer;
        // the local close follows at once.
        val session = callSession ?: return closeCall(reason, false)
        if (state == CONNECTED) return endCall(reason, false)
        val api = model.service()
        RxHelper.execute(model.scope, if (isCaller()) api.cancelCall(params(session)) else api.refuse(params(session)))
        closeCall(reason, false)
    }

    /** Frees the call: timers, channel, ring; the session becomes [lastCall]. */
    fun releaseCall() {
        // Timers are disposed first, so none of them fires on the released call.
        disposables.values.forEach { it?.dispose() }
        disposables.clear()
        RtcManager.instance.leaveChannel()
        CallTask(1).run()
        // With no session, lastCall keeps the previous value.
        callSession?.let { lastCall = it }
        callSession = null
        state = IDLE
        connectedTime = 0
        pending = false
    }

    /** Frees the call and tells the screen why it closed; [flag] also shows the reason. */
    fun closeCall(reason: String, flag: Boolean) {
        // The call is released before onCallClosed, so the screen sees the manager idle and can
        // already read lastCall.
        releaseCall()
        if (flag) CallManager.showToast(reason)
        callView?.onCallClosed(reason)
    }

    /** True while the phone is in another call, or when this call no longer rings. */
    fun cannotAnswer(): Boolean =
        state != RINGING || (getAppContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager).mode == AudioManager.MODE_IN_CALL

    /** True, asking for them, when a permission of [permissions] is not granted. */
    fun failsCheck(permissions: List<String>?): Boolean {
        // A null list counts as nothing to check.
        val missing = permissions.orEmpty().filter {
            ContextCompat.checkSelfPermission(getAppContext(), it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) return false
        // The request uses code 1 from the top activity; with no activity, only the toast shows.
        AppManagerHolder.instance.topActivity()?.let { ActivityCompat.requestPermissions(it, missing.toTypedArray(), 1) }
        CallManager.showToast(getAppContext().getString(R.string.call_permission_needed))
        return true
    }

    /** The strategy call's video waits to start; the call's time counts from its start. */
    fun setPending(pending: Boolean) {
        // Only the switch from pending to not pending while connected restarts the clock. For
        // example, if the video starts 4 s after connecting, those 4 s are not sent as duration.
        if (this.pending && !pending && state == CONNECTED) connectedTime = System.currentTimeMillis()
        this.pending = pending
    }

    /**
     * Server calls identify the call by its channel name alone.
     */
    private fun params(session: CallSession) = mapOf<String, Any?>("channel_name" to session.channel)

    fun isCaller() = callSession?.caller_id == SettingsManager.getInstance().uid

    fun isConnected() = state == CONNECTED

    fun isRinging() = state == RINGING

    /**
     * The other side's id: the callee for the caller, the caller for the callee.
     */
    fun peerId(): String? = callSession?.let { if (isCaller()) it.callee_id else it.caller_id }

    fun getCallId() = callSession?.call_id

    fun getCallerUid() = callSession?.caller_id

    fun getCalleeUid() = callSession?.callee_id

    fun getChannelName() = callSession?.channel

    val baseInfo get() = callSession

    /** The peer's profile (with the anchor's call config) while the call with [id] is on. */
    fun getAnchorData(id: String?): AnchorData? = callSession?.takeIf { id == peerId() }?.peer

    /**
     * The live map, not a copy; whatever is put into it is disposed on release.
     */
    fun getDisposables(): MutableMap<String, Disposable?> = disposables

    fun getAppContext(): Context = AppContext.context

    fun getCallModel() = model

    fun callModel() = model

    /**
     * Gives Java callers the same instance as getInstance.
     */
    object CallManagerHolder {
        @JvmStatic
        fun instance() = lazyInstance.value
    }

    companion object {
        const val NORMAL = "normal"
        const val STRATEGY = "strategy_call"
        /**
         * Call states; the code only ever tests them for equality.
         */
        private const val IDLE = 0
        private const val DIALLING = 1
        private const val RINGING = 2
        private const val CONNECTED = 3
        private const val ENDING = 4
        /**
         * Both no-answer timers and the age limit for an incoming dial use this value.
         */
        private const val NO_ANSWER_SECONDS = 30L
        /**
         * Server code for not enough coins; dial opens the coin charge dialog when it gets it.
         */
        private const val NO_COINS = 8101

        /**
         * lazy is synchronized, so there is only one manager, and every accessor below returns it.
         */
        @JvmField
        val lazyInstance: Lazy<CommonCallManager> = lazy { CommonCallManager() }

        @JvmStatic
        fun getInstance() = lazyInstance.value

        @get:JvmName("instance")
        val instance get() = lazyInstance.value
    }
}
