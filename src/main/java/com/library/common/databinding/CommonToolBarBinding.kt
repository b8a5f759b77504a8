/*
 * Gives typed access to the title bar's title text and back area, found by id under a root view.
 * inflate builds a fresh bar from the layout, and bind wraps a bar that already exists.
 */
package com.library.common.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.cb.base.R

/**
 * The title bar (layout common_tool_bar). bind takes the title bar or any view that includes it,
 * such as a screen's root.
 */
class CommonToolBarBinding private constructor(
    private val rootView: View,
    val toolBarTitle: TextView,
    val toolbarBackLayout: View
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View) = CommonToolBarBinding(
            view,
            view.findViewById<TextView>(R.id.tool_bar_title)!!,
            view.findViewById<View>(R.id.toolbar_back_layout)!!
        )

        @JvmStatic
        fun inflate(inflater: LayoutInflater) = bind(inflater.inflate(R.layout.common_tool_bar, null, false))
    }
}
