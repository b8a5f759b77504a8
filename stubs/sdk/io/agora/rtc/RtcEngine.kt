// Stand-in for the Agora RTC SDK (a device and renderer, not served): only the members the call kit calls.
package io.agora.rtc

import android.content.Context
import android.view.SurfaceView

/**
 * Stand-in for Agora's RTC engine (io.agora.rtc.RtcEngine), which cannot be had here: it holds no
 * camera, microphone or network. It keeps the channel joined, the mute and camera states and the
 * views set up for the local and the remote video, which tests read.
 */
class RtcEngine private constructor(val context: Context) {
    var channel: String? = null
    var uid = 0
    var audioMuted = false
    var videoMuted = false
    var localView: SurfaceView? = null
    var remoteViews = HashMap<Int, SurfaceView>()

    /**
     * Always 0 and the token is not checked, while Agora can return a negative error code.
     */
    fun joinChannel(token: String?, channelName: String, optionalInfo: String?, uid: Int): Int {
        channel = channelName
        this.uid = uid
        return 0
    }

    fun leaveChannel(): Int {
        channel = null
        remoteViews.clear()
        return 0
    }

    fun muteLocalAudioStream(muted: Boolean): Int {
        audioMuted = muted
        return 0
    }

    fun muteLocalVideoStream(muted: Boolean): Int {
        videoMuted = muted
        return 0
    }

    fun setupLocalVideo(view: SurfaceView?, uid: Int): Int {
        localView = view
        return 0
    }

    fun setupRemoteVideo(view: SurfaceView, uid: Int): Int {
        remoteViews[uid] = view
        return 0
    }

    companion object {
        /**
         * appId and handler are ignored, so no event-handler callback ever fires, unlike Agora.
         */
        @JvmStatic
        fun create(context: Context, appId: String, handler: Any?) = RtcEngine(context)

        @JvmStatic
        fun CreateRendererView(context: Context) = SurfaceView(context)
    }
}
