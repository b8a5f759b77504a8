/*
 * Typed references to the bottom bar's four tab containers, their four icons and the new message
 * count. Unlike the other bindings, bind takes any View without a cast, so it can be given the
 * including layout's root and still find these ids inside it; getRoot then returns that same view.
 */
package com.cb.upchathomeui.databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.cb.upchathomeui.R

/** Layout main_bottom_layout, found inside the layout that includes it. */
class MainBottomLayoutBinding private constructor(
    private val rootView: View,
    val rlHome: View, val rlMatch: View, val rlMessage: View, val rlMine: View,
    val lottieViewHome: ImageView, val lottieViewMatch: ImageView, val lottieViewMessage: ImageView,
    val lottieViewMine: ImageView, val tvNewMessageCount: TextView,
) : ViewBinding {
    override fun getRoot() = rootView

    companion object {
        @JvmStatic
        fun bind(view: View) = MainBottomLayoutBinding(view,
            view.findViewById(R.id.rlHome)!!, view.findViewById(R.id.rlMatch)!!,
            view.findViewById(R.id.rlMessage)!!, view.findViewById(R.id.rlMine)!!,
            view.findViewById(R.id.lottieViewHome)!!, view.findViewById(R.id.lottieViewMatch)!!,
            view.findViewById(R.id.lottieViewMessage)!!, view.findViewById(R.id.lottieViewMine)!!,
            view.findViewById(R.id.tvNewMessageCount)!!)
    }
}
