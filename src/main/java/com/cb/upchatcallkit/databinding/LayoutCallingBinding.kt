/*
 * Binds the connected-call layout that CallActivity.CallingHolder drives: the remote and local
 * video frames, the intro video player, the duration text, the like, unlock and program banners,
 * the message list with its input, and the call controls. bind fails fast. The cast of the root to
 * FrameLayout and every !! throw when layout_calling lacks an id, so the ids and view types here
 * must match that layout.
 */
package com.cb.upchatcallkit.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.airbnb.lottie.LottieAnimationView
import com.cb.upchatcallkit.R
import com.cb.upchatcallkit.widget.CallVideoPlayer

/**
 * The parameter types are what the holder relies on: flMike and ivCamera are TextViews, and
 * likeImg is a Lottie view.
 */
class LayoutCallingBinding private constructor(
    private val rootView: FrameLayout, val remoteViewLayout: FrameLayout, val videoPlayer: CallVideoPlayer,
    val localViewLayout: FrameLayout, val tvDuration: TextView, val sendLikeLayout: LinearLayout,
    val sendLikeLottieTv: TextView, val cslUnlockProLayout: ConstraintLayout, val tvProgramUnlockName: TextView,
    val tvProgramUnlockTxt: TextView, val cslProgramLayout: ConstraintLayout, val tvProgramName: TextView,
    val llMessages: LinearLayout, val etMessageInput: EditText, val ivEmoji: ImageView, val tvKeyboard: TextView,
    val ivSend: ImageView, val flMike: TextView, val ivCamera: TextView, val ivGift: ImageView,
    val ivProgram: ImageView, val likeImg: LottieAnimationView, val tvRecharge: TextView, val ivHangUp: ImageView
) : ViewBinding {
    override fun getRoot() = rootView

    companion object {
        @JvmStatic
        fun bind(view: View) = LayoutCallingBinding(
            view as FrameLayout, view.findViewById(R.id.remoteViewLayout)!!, view.findViewById(R.id.videoPlayer)!!,
            view.findViewById(R.id.localViewLayout)!!, view.findViewById(R.id.tvDuration)!!,
            view.findViewById(R.id.sendLikeLayout)!!, view.findViewById(R.id.sendLikeLottieTv)!!,
            view.findViewById(R.id.cslUnlockProLayout)!!, view.findViewById(R.id.tvProgramUnlockName)!!,
            view.findViewById(R.id.tvProgramUnlockTxt)!!, view.findViewById(R.id.cslProgramLayout)!!,
            view.findViewById(R.id.tvProgramName)!!, view.findViewById(R.id.llMessages)!!,
            view.findViewById(R.id.etMessageInput)!!, view.findViewById(R.id.ivEmoji)!!,
            view.findViewById(R.id.tvKeyboard)!!, view.findViewById(R.id.ivSend)!!, view.findViewById(R.id.flMike)!!,
            view.findViewById(R.id.ivCamera)!!, view.findViewById(R.id.ivGift)!!, view.findViewById(R.id.ivProgram)!!,
            view.findViewById(R.id.likeImg)!!, view.findViewById(R.id.tvRecharge)!!, view.findViewById(R.id.ivHangUp)!!
        )

        /**
         * Inflated without attaching; CallingHolder adds the root to the call container in its
         * init.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?) =
            bind(inflater.inflate(R.layout.layout_calling, parent, false))
    }
}
