/*
 * Two static entry points, one per button, that each take the dialog and the tapped view and
 * dismiss the dialog.
 */
package com.cb.base.dialog

import android.view.View
import androidx.fragment.app.DialogFragment

/** Known only from the click dispatchers: its buttons close it. */
class SuperLikeDialog : DialogFragment() {
    companion object {
        @JvmStatic
        fun onSuperLikeClick(dialog: SuperLikeDialog, view: View) = dialog.dismiss()

        @JvmStatic
        fun onCloseClick(dialog: SuperLikeDialog, view: View) = dialog.dismiss()
    }
}
