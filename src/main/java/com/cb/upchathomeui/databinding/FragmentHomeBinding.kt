/*
 * Typed references to the home screen's views: the container for the child fragment, the new-pack
 * bar with its off text and countdown, and the ad-set bar with its image. The root must be a
 * FrameLayout and every id must be present, since bind casts the root and asserts non-null on each
 * lookup.
 */
package com.cb.upchathomeui.databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBinding
import com.cb.upchathomeui.R
import com.ui.view.CountDownView

/** Layout fragment_home. */
class FragmentHomeBinding private constructor(
    private val rootView: FrameLayout, val fragmentContainerView: FragmentContainerView, val llNewPack: LinearLayout,
    val tvNewPackOff: TextView, val countDownView: CountDownView, val llAdSet: LinearLayout, val ivAdSet: ImageView,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun bind(view: View) = FragmentHomeBinding(view as FrameLayout, view.findViewById(R.id.fragmentContainerView)!!,
            view.findViewById(R.id.llNewPack)!!, view.findViewById(R.id.tvNewPackOff)!!,
            view.findViewById(R.id.countDownView)!!, view.findViewById(R.id.llAdSet)!!, view.findViewById(R.id.ivAdSet)!!)
    }
}
