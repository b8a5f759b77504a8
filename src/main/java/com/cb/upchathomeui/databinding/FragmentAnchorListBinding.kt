/*
 * Typed references used by AnchorListFragment: the title bar's title, rankings and country
 * controls, the refresh layout around the anchor list, and the notice view shown in place of the
 * list when it is empty or failed. bind casts the root to LinearLayout and throws on any missing
 * id.
 */
package com.cb.upchathomeui.databinding

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.cb.upchathomeui.R
import com.cb.upchatres.MultipleView
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/** Layout fragment_anchor_list. */
class FragmentAnchorListBinding private constructor(
    private val rootView: LinearLayout, val tvTitle: TextView, val tvRank: TextView, val tvCountry: TextView,
    val refreshLayout: SmartRefreshLayout, val recyclerView: RecyclerView, val multipleView: MultipleView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun bind(view: View) = FragmentAnchorListBinding(view as LinearLayout, view.findViewById(R.id.tvTitle)!!,
            view.findViewById(R.id.tvRank)!!, view.findViewById(R.id.tvCountry)!!, view.findViewById(R.id.refreshLayout)!!,
            view.findViewById(R.id.recyclerView)!!, view.findViewById(R.id.multipleView)!!)
    }
}
