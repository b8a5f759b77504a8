/*
 * Keeps at most one spinner dialog: showLoading first dismisses any dialog it still holds, and
 * dismissLoading drops the reference. It also holds the ring player and formats the locale and
 * URL-safe Base64 text, where + and / become - and _ and no line breaks are added.
 */
package loading

import android.app.Activity
import android.app.Dialog
import android.media.MediaPlayer
import android.util.Base64
import android.widget.ProgressBar
import java.util.Locale

/** One spinner dialog at a time over the current screen. */
object LoadingUtil {
    private var dialog: Dialog? = null

    /** The call ring's player while it plays; CallTask(1) stops it. */
    @JvmField
    var mediaPlayer: MediaPlayer? = null

    @JvmStatic
    fun showLoading(activity: Activity) {
        // Replaces any earlier dialog instead of stacking a second one.
        dismissLoading()
        dialog = Dialog(activity).apply {
            setContentView(ProgressBar(activity))
            // Back cannot close the dialog, so every showLoading needs a matching dismissLoading.
            setCancelable(false)
            show()
        }
    }

    @JvmStatic
    fun dismissLoading() {
        // A dialog that has already closed is only forgotten.
        dialog?.takeIf { it.isShowing }?.dismiss()
        dialog = null
    }

    /** The device's language and country, such as "en_US". */
    @JvmStatic
    fun getLocale(): String = Locale.getDefault().toString()

    /** URL-safe Base64 of the text, as the server takes a device id. */
    @JvmStatic
    fun encode(text: String): String =
        Base64.encodeToString(text.toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP)
}
