/*
 * Binds the chat title bar's views by looking each one up by id under the screen root given to
 * bind. One object then carries the back and more buttons, both peer avatar and online-status
 * images, the user's own avatar, the intimacy animation and text, the heart animation and the two
 * centre layouts.
 */
package com.cb.upchatimkit.databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.airbnb.lottie.LottieAnimationView
import com.cb.upchatimkit.R

/** The chat screen's title bar; [bind] takes the activity_chatting root, which holds it. */
class LayoutChattingBarBinding private constructor(
    private val rootView: View,
    val btnBack: ImageView,
    val btnMore: ImageView,
    val userAvatarImg: ImageView,
    val userAvatarImg1: ImageView,
    val selfAvatarImg: ImageView,
    val onlineStatusImg: ImageView,
    val onlineStatusImg1: ImageView,
    val intimateValueView: LottieAnimationView,
    val intimateValueTv: TextView,
    val heartCurveView: LottieAnimationView,
    val centerInfoLayout: View,
    val centerInfoLayout2: View
) : ViewBinding {
    /**
     * Returns the view given to bind, which is the whole screen root and not a view of the bar
     * alone.
     */
    override fun getRoot(): View = rootView

    companion object {
        /**
         * Every lookup ends in !!, so a layout missing any of these ids makes bind throw
         * NullPointerException instead of returning a partial binding.
         */
        @JvmStatic
        fun bind(view: View) = LayoutChattingBarBinding(
            view,
            view.findViewById<ImageView>(R.id.btnBack)!!,
            view.findViewById<ImageView>(R.id.btnMore)!!,
            view.findViewById<ImageView>(R.id.userAvatarImg)!!,
            view.findViewById<ImageView>(R.id.userAvatarImg1)!!,
            view.findViewById<ImageView>(R.id.selfAvatarImg)!!,
            view.findViewById<ImageView>(R.id.onlineStatusImg)!!,
            view.findViewById<ImageView>(R.id.onlineStatusImg1)!!,
            view.findViewById<LottieAnimationView>(R.id.intimateValueView)!!,
            view.findViewById<TextView>(R.id.intimateValueTv)!!,
            view.findViewById<LottieAnimationView>(R.id.heartCurveView)!!,
            view.findViewById<View>(R.id.centerInfoLayout)!!,
            view.findViewById<View>(R.id.centerInfoLayout2)!!
        )
    }
}
