/*
 * Binds the super-like dialog's layout. bind casts the root to LinearLayout and finds closeBtn and
 * confirmBtn by id, failing with NullPointerException if either is absent. inflate builds the
 * layout with no parent before binding.
 */
package com.cb.upchatres.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.cb.upchatres.R

class DialogSuperLikeBinding private constructor(
    private val rootView: LinearLayout,
    val closeBtn: TextView,
    val confirmBtn: TextView
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun bind(view: View) = DialogSuperLikeBinding(
            view as LinearLayout,
            view.findViewById<TextView>(R.id.closeBtn)!!,
            view.findViewById<TextView>(R.id.confirmBtn)!!
        )

        @JvmStatic
        fun inflate(inflater: LayoutInflater) = bind(inflater.inflate(R.layout.dialog_super_like, null, false))
    }
}
