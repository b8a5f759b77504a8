/*
 * A view binding for activity_diamonds. bind looks up the back button, the balance text and the
 * product list by id once, so callers reach them as fields.
 */
package com.cb.upchatstoreui.databinding

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.cb.upchatstoreui.R

/** Layout activity_diamonds (with the title bar's back button). */
class ActivityDiamondsBinding private constructor(
    private val rootView: LinearLayout, val toolbarBackLayout: View, val tvBalance: TextView, val recyclerView: RecyclerView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * Throws ClassCastException if the root is not a LinearLayout and NullPointerException if
         * any of the ids is missing.
         */
        @JvmStatic
        fun bind(view: View) = ActivityDiamondsBinding(view as LinearLayout, view.findViewById(R.id.toolbar_back_layout)!!,
            view.findViewById(R.id.tvBalance)!!, view.findViewById(R.id.recyclerView)!!)
    }
}
