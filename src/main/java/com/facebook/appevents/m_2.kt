package com.facebook.appevents

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/** The soft keyboard: h hides it, j shows it for a view. */
object m_2 {
    @JvmStatic
    fun h(activity: Activity) {
        val view = activity.currentFocus ?: activity.window.decorView
        keyboard(activity).hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic
    fun j(activity: Activity, view: View?) {
        view?.requestFocus()
        keyboard(activity).showSoftInput(view ?: return, InputMethodManager.SHOW_IMPLICIT)
    }

    private fun keyboard(activity: Activity) =
        activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
}
