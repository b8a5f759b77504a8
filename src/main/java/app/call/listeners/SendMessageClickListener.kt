/*
 * Handles the in-call message bar. Type 0 sends the typed text to the peer and clears the field.
 * Any other type closes the emoji popup if it is showing and opens the soft keyboard.
 */
package app.call.listeners

import android.view.View
import com.cb.upchatcallkit.CommonCallManager
import com.cb.upchatcallkit.ui.CallActivity
import com.library.common.tool.KeyboardUtils

class SendMessageClickListener(val holder: CallActivity.CallingHolder, val activity: CallActivity, val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                val str = holder.binding?.etMessageInput?.text?.toString()
                // str is null when the binding or the input is null, and it is passed on as is.
                activity.presenter?.sendTextMessage(str,CommonCallManager.getInstance().peerId())
                holder.binding?.etMessageInput?.setText("")
            }
            else -> {
                if (holder.emojiPopup.value.isShowing()) {
                    holder.emojiPopup.value.dismiss()
                }
                KeyboardUtils.showSoftInput(activity, v)
            }
        }
    }
}
