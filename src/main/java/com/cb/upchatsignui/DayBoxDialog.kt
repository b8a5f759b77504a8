/*
 * A DialogFragment holding an optional listener with onClose and onCall callbacks; the listener
 * starts null.
 */
package com.cb.upchatsignui

import androidx.fragment.app.DialogFragment

/** The daily box; the click dispatchers close it through SignServiceProvider and tell [dialogListener]. */
class DayBoxDialog : DialogFragment() {
    var dialogListener: Listener? = null

    interface Listener {
        fun onClose()
        fun onCall()
    }
}
