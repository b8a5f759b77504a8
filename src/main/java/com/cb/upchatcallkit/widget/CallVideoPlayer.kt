/*
 * A VideoView that becomes visible at once but begins playback only from its prepared callback,
 * which replaces any prepared listener set before.
 */
package com.cb.upchatcallkit.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.VideoView

/** The strategy call's video: shows itself and plays its path as soon as the video is prepared. */
class CallVideoPlayer(context: Context, attrs: AttributeSet?) : VideoView(context, attrs) {
    fun startAfterPrepared() {
        visibility = VISIBLE
        setOnPreparedListener { start() }
    }
}
