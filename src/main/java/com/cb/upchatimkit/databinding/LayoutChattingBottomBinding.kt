/*
 * Binds the chat bottom bar's views by id under the screen root given to bind: the message input
 * and send button, the audio toggle and recorder, the emoji, image, gift, video and program
 * entries, and the image-chat icon.
 */
package com.cb.upchatimkit.databinding

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import com.airbnb.lottie.LottieAnimationView
import com.cb.upchatimkit.R
import com.ui.view.audio.AudioRecordView

/** The chat screen's bottom bar; [bind] takes the activity_chatting root, which holds it. */
class LayoutChattingBottomBinding private constructor(
    private val rootView: View,
    val etMessageInput: EditText,
    val ivSend: ImageView,
    val ivAudioImg: ImageView,
    val llMessageRecorder: AudioRecordView,
    val rlMessageEmoji: View,
    val rlMessageImg: View,
    val rlMessageGift: View,
    val rlMessageVideo: View,
    val rlMessageProgram: LottieAnimationView,
    val rlProgram: View,
    val ivImgChat: ImageView
) : ViewBinding {
    /**
     * The root is the screen root passed in, so it is the same view the title-bar binding gets
     * when both bind the same screen.
     */
    override fun getRoot(): View = rootView

    companion object {
        /**
         * Each lookup ends in !!, so a layout missing any of these ids makes bind throw
         * NullPointerException instead of returning a partial binding.
         */
        @JvmStatic
        fun bind(view: View) = LayoutChattingBottomBinding(
            view,
            view.findViewById<EditText>(R.id.etMessageInput)!!,
            view.findViewById<ImageView>(R.id.ivSend)!!,
            view.findViewById<ImageView>(R.id.ivAudioImg)!!,
            view.findViewById<AudioRecordView>(R.id.llMessageRecorder)!!,
            view.findViewById<View>(R.id.rlMessageEmoji)!!,
            view.findViewById<View>(R.id.rlMessageImg)!!,
            view.findViewById<View>(R.id.rlMessageGift)!!,
            view.findViewById<View>(R.id.rlMessageVideo)!!,
            view.findViewById<LottieAnimationView>(R.id.rlMessageProgram)!!,
            view.findViewById<View>(R.id.rlProgram)!!,
            view.findViewById<ImageView>(R.id.ivImgChat)!!
        )
    }
}
