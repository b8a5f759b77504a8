/*
 * Gives a dialog one behaviour: the static onVipClick handler, which dismisses whichever dialog it
 * is handed.
 */
package com.cb.upchatstoreui.vip

import android.view.View
import androidx.fragment.app.DialogFragment

/** Known only from the click dispatchers: its button closes it. */
class VipWillingnessDialog : DialogFragment() {
    companion object {
        @JvmStatic
        fun onVipClick(dialog: VipWillingnessDialog, view: View) = dialog.dismiss()
    }
}
