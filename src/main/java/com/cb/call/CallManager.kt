/*
 * Posts each toast to the main looper so that showToast works from any thread; every call creates
 * a new Handler.
 */
package com.cb.call

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import common.ToastUtil

object CallManager {
    /** A short toast, from any thread. */
    @JvmStatic
    fun showToast(msg: String) {
        Handler(Looper.getMainLooper()).post { ToastUtil.show(Toast.LENGTH_SHORT, msg) }
    }
}
