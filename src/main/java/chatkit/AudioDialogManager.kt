/*
 * Builds one Dialog lazily on the first show and reuses it afterwards. Each state method only
 * changes the label text and shows the dialog if it is hidden. dismiss hides the dialog but keeps
 * it for the next show.
 */
package chatkit

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.annotation.StringRes
import com.cb.upchatimkit.R

/**
 * The small dialog the voice recorder shows while the talk button is held: recording, release to
 * cancel, or too short. It lets touches through, so the held button keeps getting them.
 */
class AudioDialogManager(private val activity: Activity) {
    private var dialog: Dialog? = null

    fun showRecording() = show(R.string.audio_recording)

    fun wantToCancel() = show(R.string.audio_release_to_cancel)

    fun tooShort() = show(R.string.audio_too_short)

    fun dismiss() {
        dialog?.dismiss()
    }

    private fun show(@StringRes text: Int) {
        // Showing a dialog on a finishing activity can fail for lack of a valid window, so the
        // call does nothing then.
        if (activity.isFinishing) return
        val shown = dialog ?: Dialog(activity).also {
            it.requestWindowFeature(Window.FEATURE_NO_TITLE)
            it.setContentView(R.layout.dialog_audio_record)
            it.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Not touchable and not focusable, so touches and key focus stay with the window
            // below.
            it.window?.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            dialog = it
        }
        shown.findViewById<TextView>(R.id.tv_audio_state).setText(text)
        if (!shown.isShowing) shown.show()
    }
}
