/*
 * Wraps one Agora RtcEngine for the whole app. joinChannel creates the engine on first use and
 * enters a channel, the setup calls add a renderer view to a container and bind it to a uid, and
 * release leaves and drops the engine so the next join makes a fresh one. The one instance lives
 * in RtcManagerHolder, and both the companion and VideoRenderer reach it there.
 */
package com.cb.rtc

import android.content.Context
import android.view.ViewGroup
import io.agora.rtc.RtcEngine

/** The video-call engine's manager, one for the app: the engine, the channel and the video views. */
class RtcManager private constructor() {
    var rtcEngine: RtcEngine? = null
        private set

    /**
     * True from the first join until release.
     */
    val initialized get() = rtcEngine != null

    /** Joins the call's channel as [uid], creating the engine on first use, with camera and microphone on. */
    fun joinChannel(context: Context, channel: String, uid: Int) {
        // Created once with the application context, then reused by every later join until
        // release.
        val engine = rtcEngine ?: RtcEngine.create(context.applicationContext, APP_ID, null).also { rtcEngine = it }
        engine.muteLocalAudioStream(false)
        engine.muteLocalVideoStream(false)
        engine.joinChannel(null, channel, null, uid)
    }

    fun leaveChannel() {
        rtcEngine?.leaveChannel()
    }

    /** Shows the camera of [uid] (this device's) in [container], as its last child. */
    fun setupLocalView(container: ViewGroup, uid: Int) {
        // Does nothing until a join has made the engine, and each call adds one more view.
        val engine = rtcEngine ?: return
        val view = RtcEngine.CreateRendererView(container.context)
        container.addView(view)
        engine.setupLocalVideo(view, uid)
    }

    /** Shows the peer [uid]'s video in [container], as its last child. */
    fun setupRemoteView(container: ViewGroup, uid: Int) {
        val engine = rtcEngine ?: return
        val view = RtcEngine.CreateRendererView(container.context)
        container.addView(view)
        engine.setupRemoteVideo(view, uid)
    }

    /** Frees the engine at logout. */
    fun release() {
        rtcEngine?.leaveChannel()
        rtcEngine = null
    }

    /** Renders one side's video into the call screen's [container]. */
    class VideoRenderer(private val container: ViewGroup) {
        fun setupLocalView(uid: Int) = RtcManagerHolder.getInstance().setupLocalView(container, uid)

        fun setupRemoteView(uid: Int) = RtcManagerHolder.getInstance().setupRemoteView(container, uid)
    }

    object RtcManagerHolder {
        private val instance = RtcManager()

        @JvmStatic
        fun getInstance() = instance
    }

    companion object {
        private const val APP_ID = "upchat"

        @JvmStatic
        val instance get() = RtcManagerHolder.getInstance()
    }
}
