/*
 * Keeps at most one microphone recording going through a single shared instance. prepareAudio
 * first drops any running recording, then sets up a MediaRecorder that writes AAC in an MPEG-4
 * container to a fresh file, and calls the listener only after start succeeds. release stops the
 * recorder and returns the finished file's path, and cancel goes through release and then deletes
 * that file. The recorder and file fields are set together and cleared together, so both are null
 * whenever no recording runs.
 */
package recorder

import android.content.Context
import android.media.MediaRecorder
import android.os.Build
import java.io.File

/**
 * Records one voice note at a time from the microphone into a new AAC file under the app's cache
 * folder ("voice/"), and tells [audioStateListener] once recording has started.
 */
class AudioRecordManager private constructor() {
    interface AudioStateListener {
        fun wellPrepared()
    }

    var audioStateListener: AudioStateListener? = null
    private var recorder: MediaRecorder? = null
    private var file: File? = null

    /** Starts a new recording, dropping any that is still running; false when the recorder fails. */
    fun prepareAudio(context: Context): Boolean {
        // Calling cancel() first releases a previous recorder and deletes its file, so neither is
        // left behind.
        cancel()
        val dir = File(context.cacheDir, "voice").apply { mkdirs() }
        // The millisecond timestamp gives each recording its own file name within the folder.
        val target = File(dir, "voice_${System.currentTimeMillis()}.m4a")
        @Suppress("DEPRECATION")
        val mediaRecorder = if (Build.VERSION.SDK_INT >= 31) MediaRecorder(context) else MediaRecorder()
        try {
            // MediaRecorder needs this order: source, format, encoder and file, then prepare and
            // start. A throw anywhere releases the recorder and removes the partial file.
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC)
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            mediaRecorder.setOutputFile(target.absolutePath)
            mediaRecorder.prepare()
            mediaRecorder.start()
        } catch (e: Exception) {
            mediaRecorder.release()
            target.delete()
            return false
        }
        // The fields are stored only after start() succeeded, so release() never stops a recorder
        // that was not started.
        recorder = mediaRecorder
        file = target
        audioStateListener?.wellPrepared()
        return true
    }

    /** Stops the recording and returns its file path, or null when none ran or it failed. */
    fun release(): String? {
        val mediaRecorder = recorder ?: return null
        val target = file
        // Both fields are cleared before stop(), so the manager is idle even when stop() throws.
        recorder = null
        file = null
        return try {
            mediaRecorder.stop()
            target?.absolutePath
        } catch (e: RuntimeException) {
            // stop() throws when nothing was recorded; the file is then unusable.
            target?.delete()
            null
        } finally {
            // The finally block frees the native recorder whether or not stop() succeeded.
            mediaRecorder.release()
        }
    }

    /** Stops the recording and deletes its file. */
    fun cancel() {
        release()?.let { File(it).delete() }
    }

    companion object {
        private val instance = AudioRecordManager()

        @JvmStatic
        fun getInstance(): AudioRecordManager = instance
    }
}
