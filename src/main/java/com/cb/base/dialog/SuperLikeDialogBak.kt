/*
 * Two static click handlers, visible to Java as static methods through @JvmStatic, each dismiss
 * whichever dialog instance they are handed.
 */
package com.cb.base.dialog

import android.view.View
import androidx.fragment.app.DialogFragment

/** Known only from the click dispatchers: its buttons close it. */
class SuperLikeDialogBak : DialogFragment() {
    companion object {
        @JvmStatic
        fun onSuperLikeClick(dialog: SuperLikeDialogBak, view: View) = dialog.dismiss()

        @JvmStatic
        fun onSuperLikeActionClick(dialog: SuperLikeDialogBak, view: View) = dialog.dismiss()
    }
}
