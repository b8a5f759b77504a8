/*
 * Shows or hides the soft keyboard through the activity's InputMethodManager.
 */
package com.library.common.tool

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/** Hides or shows the soft keyboard. */
object KeyboardUtils {
    @JvmStatic
    fun hideSoftInput(activity: Activity) {
        // With nothing focused, the decor view's window token is used, so hiding still targets
        // this window.
        val view = activity.currentFocus ?: activity.window.decorView
        keyboard(activity).hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic
    fun showSoftInput(activity: Activity, view: View?) {
        // The view must hold focus for showSoftInput to act on it. A null view shows nothing.
        view?.requestFocus()
        keyboard(activity).showSoftInput(view ?: return, InputMethodManager.SHOW_IMPLICIT)
    }

    private fun keyboard(activity: Activity) =
        activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
}
