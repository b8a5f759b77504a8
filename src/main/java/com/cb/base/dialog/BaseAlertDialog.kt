/*
 * A static entry point that takes the dialog and the tapped view and dismisses the dialog.
 */
package com.cb.base.dialog

import android.view.View
import androidx.fragment.app.DialogFragment

/** Known only from the click dispatchers: its button closes it. */
class BaseAlertDialog : DialogFragment() {
    companion object {
        @JvmStatic
        fun onCloseClick(dialog: BaseAlertDialog, view: View) = dialog.dismiss()
    }
}
