/*
 * Typed references to the rankings screen's views: the background image, the title bar with its
 * back button, the tab indicator and the pager of ranking pages. bind expects a ConstraintLayout
 * root and throws on the first id that is missing, so a layout change that drops one fails as soon
 * as the screen binds.
 */
package com.cb.upchathomeui.databinding

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.cb.upchathomeui.R
import net.lucode.hackware.magicindicator.MagicIndicator

/** Layout activity_rank. */
class ActivityRankBinding private constructor(
    private val rootView: ConstraintLayout, val bgTopImg: ImageView, val titleBarLayout: RelativeLayout,
    val backBtn: TextView, val magicIndicator: MagicIndicator, val viewPager: ViewPager2,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun bind(view: View) = ActivityRankBinding(view as ConstraintLayout, view.findViewById(R.id.bgTopImg)!!,
            view.findViewById(R.id.titleBarLayout)!!, view.findViewById(R.id.backBtn)!!,
            view.findViewById(R.id.magicIndicator)!!, view.findViewById(R.id.viewPager)!!)
    }
}
