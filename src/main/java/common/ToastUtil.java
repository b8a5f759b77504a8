package common;

import android.widget.Toast;

import androidx.annotation.StringRes;

/** Short messages at the bottom of the screen. */
public final class ToastUtil {
    private static final ToastUtil INSTANCE = new ToastUtil();

    public static ToastUtil getInstance() {
        return INSTANCE;
    }

    /** duration is Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1). */
    public void showMessage(int duration, String message) {
        Toast.makeText(AppContext.getContext(), message, duration).show();
    }

    public void showResId(@StringRes int resId) {
        showMessage(Toast.LENGTH_SHORT, AppContext.getContext().getString(resId));
    }

    public void show(@StringRes int resId) {
        showResId(resId);
    }
}
