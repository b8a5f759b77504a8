/*
 * Typed references to the say-hi dialog's title, close button, description, anchor grid and say-hi
 * button, which NewUserDialog creates through inflate.
 */
package com.cb.upchathomeui.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.cb.upchathomeui.R

/** Layout dialog_new_user. */
class DialogNewUserBinding private constructor(
    private val rootView: LinearLayout, val tvTitle: TextView, val tvClose: TextView, val tvDesc: TextView,
    val rvAnchor: RecyclerView, val tvSayHi: TextView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun bind(view: View) = DialogNewUserBinding(view as LinearLayout, view.findViewById(R.id.tvTitle)!!,
            view.findViewById(R.id.tvClose)!!, view.findViewById(R.id.tvDesc)!!, view.findViewById(R.id.rvAnchor)!!,
            view.findViewById(R.id.tvSayHi)!!)

        /**
         * The parent lends its layout params, but attachToRoot is false, so the root stays
         * unattached and the caller adds it where it belongs.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?) =
            bind(inflater.inflate(R.layout.dialog_new_user, parent, false))
    }
}
