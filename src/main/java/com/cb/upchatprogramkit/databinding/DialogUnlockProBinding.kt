/*
 * Binds the unlock dialog's layout to typed fields. bind casts the root to LinearLayout and looks
 * up each child by id, and inflate builds the layout with no parent before binding it.
 */
package com.cb.upchatprogramkit.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.cb.upchatprogramkit.R

class DialogUnlockProBinding private constructor(
    private val rootView: LinearLayout,
    val ivClose: ImageView,
    val tvNewSubtitleNum: TextView,
    val tvOk: TextView
) : ViewBinding {
    override fun getRoot() = rootView

    companion object {
        /**
         * A missing id fails at once with NullPointerException through !!, and a root that is not
         * a LinearLayout throws ClassCastException.
         */
        @JvmStatic
        fun bind(view: View) = DialogUnlockProBinding(view as LinearLayout, view.findViewById(R.id.ivClose)!!,
            view.findViewById(R.id.tvNewSubtitleNum)!!, view.findViewById(R.id.tvOk)!!)

        @JvmStatic
        fun inflate(inflater: LayoutInflater) = bind(inflater.inflate(R.layout.dialog_unlock_pro, null, false))
    }
}
