/*
 * Typed references to the country filter popup's root and its grid.
 */
package com.cb.upchathomeui.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.cb.upchathomeui.R

/** Layout popup_language_filter_a; its root has the id rootView, so the root is also the field [rootView]. */
class PopupLanguageFilterABinding private constructor(
    private val root_: ConstraintLayout, val rootView: ConstraintLayout, val recyclerView: RecyclerView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = root_

    companion object {
        @JvmStatic
        fun bind(view: View) = PopupLanguageFilterABinding(view as ConstraintLayout, view, view.findViewById(R.id.recyclerView)!!)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): PopupLanguageFilterABinding {
            // Inflated unattached so that bind always gets the layout's own root; with
            // attachToRoot true, inflate would return the parent instead.
            val view = inflater.inflate(R.layout.popup_language_filter_a, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }
    }
}
