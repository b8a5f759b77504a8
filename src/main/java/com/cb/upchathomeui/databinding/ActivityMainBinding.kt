/*
 * Keeps only the main screen's pager. bind casts the root to LinearLayout and throws if viewPager
 * is not in it; the bottom bar's views are left to MainBottomLayoutBinding.
 */
package com.cb.upchathomeui.databinding

import android.view.View
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.cb.upchathomeui.R

/** Layout activity_main; its bottom bar has its own binding, bound on this root. */
class ActivityMainBinding private constructor(private val rootView: LinearLayout, val viewPager: ViewPager2) :
    ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun bind(view: View) = ActivityMainBinding(view as LinearLayout, view.findViewById(R.id.viewPager)!!)
    }
}
