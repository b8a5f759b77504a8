/*
 * Typed references to one ranking page's list and its notice view, found once by id. bind throws
 * if the root is not a FrameLayout or if either id is missing.
 */
package com.cb.upchathomeui.databinding

import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.cb.upchathomeui.R
import com.cb.upchatres.MultipleView

/** Layout fragment_rank. */
class FragmentRankBinding private constructor(
    private val rootView: FrameLayout, val recyclerView: RecyclerView, val multipleView: MultipleView,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun bind(view: View) = FragmentRankBinding(view as FrameLayout, view.findViewById(R.id.recyclerView)!!,
            view.findViewById(R.id.multipleView)!!)
    }
}
