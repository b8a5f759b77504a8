/*
 * Closes the dialog on a function tap with dismissAllowingStateLoss, which, unlike plain dismiss,
 * does not throw once the activity's state is saved.
 */
package com.cb.upchatimkit.dialog

import android.view.View
import androidx.fragment.app.DialogFragment

/** A chat message's function dialog, known only from ActivityClickListener (selector 2): a function row closes it. */
class MessageMoreFuncDialog : DialogFragment() {
    companion object {
        @JvmStatic
        fun onFuncClick(dialog: MessageMoreFuncDialog, view: View) = dialog.dismissAllowingStateLoss()
    }
}
