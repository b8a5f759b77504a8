/*
 * Drives one recording per press. A down event asks the AudioRecordManager to prepare, and the
 * manager's wellPrepared callback starts the timing. Moves switch the AudioDialogManager between
 * the recording and cancel hints, and an up or cancel event ends the recording in stopRecording.
 * The recording flag ties these steps together: moves before wellPrepared are ignored, and
 * stopRecording acts only once per recording.
 */
package com.ui.view.audio

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import chatkit.AudioDialogManager
import com.cb.upchatimkit.R
import recorder.AudioRecordManager

/**
 * The press-to-talk panel of the chat screen. After audio_record_layout is inflated into it,
 * [initRecorder] wires its button: pressing records, releasing finishes, and sliding up past
 * [CANCEL_DISTANCE_DP] before releasing cancels. Recordings under [MIN_SECONDS] are dropped.
 */
abstract class BaseAudioRecordView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs), AudioRecordManager.AudioStateListener {

    interface AudioFinishRecorderListener {
        fun onCancel()

        fun onStart()

        /** A recording that was kept: its length and file. */
        fun onFinished(seconds: Float, filePath: String?)
    }

    var audioFinishRecorderListener: AudioFinishRecorderListener? = null
    private var audioDialogManager: AudioDialogManager? = null
    /**
     * Must be set through setAudioManager before the button is first touched; reading it earlier
     * throws.
     */
    private lateinit var recordManager: AudioRecordManager
    private val recordHandler = Handler(Looper.getMainLooper())
    private var recording = false
    private var wantToCancel = false
    private var startTime = 0L

    fun setAudioDialogManager(manager: AudioDialogManager?) {
        audioDialogManager = manager
    }

    fun setAudioManager(manager: AudioRecordManager) {
        recordManager = manager
    }

    fun getAudioManager(): AudioRecordManager = recordManager

    /** Runs the recorder's delayed work (hiding the "too short" notice). */
    fun getRecordHandler(): Handler = recordHandler

    fun initRecorder() {
        findViewById<View>(R.id.tv_hold_to_talk).setOnTouchListener { button, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    button.isPressed = true
                    wantToCancel = false
                    recordManager.prepareAudio(context)
                }
                MotionEvent.ACTION_MOVE -> if (recording) {
                    // y is measured from the button's top, so only drags above the button count.
                    // At density 3, 50 dp means more than 150 px above it.
                    val cancel = event.y < -CANCEL_DISTANCE_DP * resources.displayMetrics.density
                    // The dialog is switched only when the finger crosses the line, not on every
                    // move.
                    if (cancel != wantToCancel) {
                        wantToCancel = cancel
                        if (cancel) audioDialogManager?.wantToCancel() else audioDialogManager?.showRecording()
                    }
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    button.isPressed = false
                    // A system cancel, such as a parent taking over the gesture, always discards
                    // the recording.
                    stopRecording(wantToCancel || event.actionMasked == MotionEvent.ACTION_CANCEL)
                }
            }
            // Consumes every event so the button keeps receiving the whole gesture.
            true
        }
    }

    override fun wellPrepared() {
        recording = true
        startTime = SystemClock.uptimeMillis()
        // Clears a pending dismiss left by an earlier too-short recording, so it cannot close this
        // recording's dialog.
        recordHandler.removeCallbacksAndMessages(null)
        audioDialogManager?.showRecording()
        audioFinishRecorderListener?.onStart()
    }

    override fun onDetachedFromWindow() {
        // Leaving the window during a recording discards it.
        stopRecording(true)
        super.onDetachedFromWindow()
    }

    private fun stopRecording(cancel: Boolean) {
        // Guards against a second stop, such as an up event arriving after the view was detached.
        if (!recording) return
        recording = false
        // For example, an 800 ms press gives 0.8 s, which is under MIN_SECONDS, so the recording
        // is cancelled and the too-short notice shows for TOO_SHORT_NOTICE_MS.
        val seconds = (SystemClock.uptimeMillis() - startTime) / 1000f
        when {
            cancel -> {
                recordManager.cancel()
                audioDialogManager?.dismiss()
                audioFinishRecorderListener?.onCancel()
            }
            seconds < MIN_SECONDS -> {
                recordManager.cancel()
                audioDialogManager?.tooShort()
                recordHandler.postDelayed({ audioDialogManager?.dismiss() }, TOO_SHORT_NOTICE_MS)
                audioFinishRecorderListener?.onCancel()
            }
            else -> {
                val path = recordManager.release()
                audioDialogManager?.dismiss()
                audioFinishRecorderListener?.onFinished(seconds, path)
            }
        }
    }

    companion object {
        const val MIN_SECONDS = 1f
        const val CANCEL_DISTANCE_DP = 50
        private const val TOO_SHORT_NOTICE_MS = 1000L
    }
}
