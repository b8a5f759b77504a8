/*
 * A view binding for dialog_pay_status. It holds the dismiss button, the result image, the title,
 * the result text and a row containing back and confirm buttons. bind finds them all by id once,
 * and inflate builds the layout with no parent.
 */
package com.cb.upchatstoreui.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.cb.upchatstoreui.R

/** Layout dialog_pay_status. */
class DialogPayStatusBinding private constructor(
    private val rootView: LinearLayout, val dismissBtn: View, val payResultImg: ImageView, val titleTv: TextView,
    val payResultTv: TextView, val btnLayout: LinearLayout, val btnBack: View, val btnConfirm: TextView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * A missing id throws NullPointerException, and a root that is not a LinearLayout throws
         * ClassCastException.
         */
        @JvmStatic
        fun bind(view: View) = DialogPayStatusBinding(view as LinearLayout, view.findViewById(R.id.dismissBtn)!!,
            view.findViewById(R.id.payResultImg)!!, view.findViewById(R.id.titleTv)!!,
            view.findViewById(R.id.payResultTv)!!, view.findViewById(R.id.btnLayout)!!,
            view.findViewById(R.id.btnBack)!!, view.findViewById(R.id.btnConfirm)!!)

        /**
         * Inflates without a parent and without attaching, leaving placement to the caller.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = bind(inflater.inflate(R.layout.dialog_pay_status, null, false))
    }
}
