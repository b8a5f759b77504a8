/*
 * Toasts through the application context, so no activity is needed. Calls still need a thread with
 * a Looper, such as the main thread.
 */
package common

import android.widget.Toast
import androidx.annotation.StringRes

/** Short messages at the bottom of the screen. */
object ToastUtil {
    /** duration is Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1). */
    @JvmStatic
    fun show(duration: Int, message: String?) {
        Toast.makeText(AppContext.context, message, duration).show()
    }

    /**
     * Resolves the string resource, then shows it briefly.
     */
    @JvmStatic
    fun show(@StringRes resId: Int) = show(Toast.LENGTH_SHORT, AppContext.context.getString(resId))
}
