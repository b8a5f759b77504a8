/*
 * Takes three arguments and a type code. Type 0 updates a ChatMessage's status through
 * ChattingPresenter. Type 1 fills the program unlock banner from a ProgramMessage and slides it
 * in. Any other type passes an n5_2 and two strings to n5_2.d.
 */
package app.call.tasks

import immessage.ChatMessage
import com.cb.im.presenter.ChattingPresenter
import com.cb.rtm.im.entity.Status
import com.cb.rtm.im.entity.custom.ProgramMessage
import com.cb.upchatcallkit.R
import com.cb.upchatcallkit.ui.CallActivity
import com.inmobi.media.n5_2

class SwitchedRunnable(val first: Any?,val second: Any?,val third: Any?, val type: Int) : Runnable {
    override fun run() {
        when (type) {
            0 -> ChattingPresenter.updateMessageStatus(first as ChatMessage, second as Status, third as ChattingPresenter)
            1 -> {
                val holder=first as CallActivity.CallingHolder
                val programMessage=second as ProgramMessage
                val activity=third as CallActivity
                holder.binding?.tvProgramUnlockName?.text = programMessage.programName
                holder.binding?.tvProgramUnlockTxt?.text = activity.getString(R.string.str_available_tips)
                val translateX= holder.binding?.cslUnlockProLayout?.width?.toFloat() ?: 200f
                // Place the unlock layout off-screen to the left, then slide it in
                holder.binding?.cslUnlockProLayout?.x=-translateX
                holder.binding?.cslUnlockProLayout?.animate()?.setDuration(300)?.translationX(0f)
            }
            else -> n5_2.d(first as n5_2, second as String, third as String)
        }
    }
}
