/*
 * Carries a static close handler so that code holding only the instance and the tapped view can
 * dismiss it.
 */
package com.cb.upchatstoreui.coin

import android.view.View
import androidx.fragment.app.DialogFragment

/** Known only from the click dispatchers: its button closes it. */
class CoinWillingnessDialog : DialogFragment() {
    companion object {
        @JvmStatic
        fun onCloseClick(dialog: CoinWillingnessDialog, view: View) = dialog.dismiss()
    }
}
