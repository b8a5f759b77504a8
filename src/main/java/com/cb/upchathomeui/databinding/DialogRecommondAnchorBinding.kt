/*
 * Typed references to the recommended anchor dialog's subtitle, anchor grid, say-hi button and
 * close button, each found once by id.
 */
package com.cb.upchathomeui.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.cb.upchathomeui.R

/** Layout dialog_recommond_anchor. */
class DialogRecommondAnchorBinding private constructor(
    private val rootView: LinearLayout, val tvNewSubtitleNum: TextView, val rvAnchor: RecyclerView,
    val tvSayHi: TextView, val closeBtn: TextView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun bind(view: View) = DialogRecommondAnchorBinding(view as LinearLayout,
            view.findViewById(R.id.tvNewSubtitleNum)!!, view.findViewById(R.id.rvAnchor)!!,
            view.findViewById(R.id.tvSayHi)!!, view.findViewById(R.id.closeBtn)!!)

        /**
         * With a null parent, the root's layout_ attributes have nothing to build params against
         * and are dropped.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = bind(inflater.inflate(R.layout.dialog_recommond_anchor, null, false))
    }
}
