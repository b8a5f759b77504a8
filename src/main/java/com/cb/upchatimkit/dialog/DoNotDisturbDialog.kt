/*
 * A dialog fragment whose two click handlers, for the do-not-disturb button and the close button,
 * both dismiss it and do nothing else.
 */
package com.cb.upchatimkit.dialog

import android.view.View
import androidx.fragment.app.DialogFragment

/** Known only from the click dispatchers: its buttons close it. */
class DoNotDisturbDialog : DialogFragment() {
    companion object {
        @JvmStatic
        fun onDoNotDisturbClick(dialog: DoNotDisturbDialog, view: View) = dialog.dismiss()

        @JvmStatic
        fun onCloseClick(dialog: DoNotDisturbDialog, view: View) = dialog.dismiss()
    }
}
