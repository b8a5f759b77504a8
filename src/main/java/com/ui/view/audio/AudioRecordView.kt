/*
 * Adds only a delete listener to BaseAudioRecordView, which does all the recording; listener stays
 * null until a caller sets it.
 */
package com.ui.view.audio

import android.content.Context
import android.util.AttributeSet

/** The chat screen's voice panel (llMessageRecorder): the press-to-talk recorder as it is. */
class AudioRecordView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    BaseAudioRecordView(context, attrs) {
    /** Told when a recorded voice is deleted (ViewClickListener's last branch). */
    fun interface Listener {
        fun onDelVoiceClick()
    }

    var listener: Listener? = null
}
