/*
 * Cancels the given animator before dismissing, so the animation stops instead of running on after
 * the dialog has closed.
 */
package com.cb.upchatimkit.dialog

import android.animation.ValueAnimator
import android.view.View
import androidx.fragment.app.DialogFragment

/** Known only from the click dispatchers: its button stops the animation and closes it. */
class SendSuperLikeDialog : DialogFragment() {
    companion object {
        @JvmStatic
        fun onButtonClick(animator: ValueAnimator, dialog: SendSuperLikeDialog, view: View) {
            animator.cancel()
            dialog.dismiss()
        }
    }
}
