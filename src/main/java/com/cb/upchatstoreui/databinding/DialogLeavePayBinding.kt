/*
 * A view binding for dialog_leave_pay that exposes the stay and leave buttons. inflate builds the
 * layout and bind finds both by id.
 */
package com.cb.upchatstoreui.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.cb.upchatstoreui.R

/** Layout dialog_leave_pay. */
class DialogLeavePayBinding private constructor(
    private val rootView: LinearLayout, val tvStay: TextView, val tvLeave: TextView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * Throws if the root is not a LinearLayout or if either id is missing.
         */
        @JvmStatic
        fun bind(view: View) = DialogLeavePayBinding(view as LinearLayout, view.findViewById(R.id.tvStay)!!,
            view.findViewById(R.id.tvLeave)!!)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            bind(inflater.inflate(R.layout.dialog_leave_pay, parent, attachToParent))
    }
}
