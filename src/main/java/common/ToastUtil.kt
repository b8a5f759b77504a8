package common

import android.widget.Toast
import androidx.annotation.StringRes

/** Short messages at the bottom of the screen. */
object ToastUtil {
    @JvmStatic
    fun getInstance() = this

    /** duration is Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1). */
    @JvmStatic
    fun showMessage(duration: Int, message: String?) {
        Toast.makeText(AppContext.context, message, duration).show()
    }

    @JvmStatic
    fun show(duration: Int, message: String?) = showMessage(duration, message)

    @JvmStatic
    fun showResId(@StringRes resId: Int) {
        showMessage(Toast.LENGTH_SHORT, AppContext.context.getString(resId))
    }

    @JvmStatic
    fun show(@StringRes resId: Int) = showResId(resId)

    @JvmStatic
    fun showToast(@StringRes resId: Int) = showResId(resId)
}
