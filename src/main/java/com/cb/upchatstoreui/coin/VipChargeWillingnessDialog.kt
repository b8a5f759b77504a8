/*
 * Carries a static close handler so that code holding only the instance and the tapped view can
 * dismiss the dialog.
 */
package com.cb.upchatstoreui.coin

import android.view.View
import androidx.fragment.app.DialogFragment

/** Known only from the click dispatchers: its button closes it. */
class VipChargeWillingnessDialog : DialogFragment() {
    companion object {
        @JvmStatic
        fun onCloseClick(dialog: VipChargeWillingnessDialog, view: View) = dialog.dismiss()
    }
}
