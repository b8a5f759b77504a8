/*
 * Wraps only the me tab's ScrollView root; bind throws ClassCastException when the given view is
 * anything else.
 */
package com.cb.upchatmineui.databinding

import android.view.View
import android.widget.ScrollView
import androidx.viewbinding.ViewBinding

/** The me tab's page; its three parts have their own bindings, each bound on this root. */
class FragmentMineBinding private constructor(private val rootView: ScrollView) : ViewBinding {
    override fun getRoot(): ScrollView = rootView

    companion object {
        @JvmStatic
        fun bind(view: View) = FragmentMineBinding(view as ScrollView)
    }
}
