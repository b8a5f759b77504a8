/*
 * A view binding for dialog_payment_card, used by PaymentCardDialog. It exposes the close button,
 * the product grid and the buy button. inflate builds the layout and bind looks up the three views
 * once.
 */
package com.cb.upchatstoreui.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.cb.upchatstoreui.R

/** Layout dialog_payment_card. */
class DialogPaymentCardBinding private constructor(
    private val rootView: LinearLayout, val tvClose: TextView, val recyclerView: RecyclerView, val tvBuy: TextView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * Fails with ClassCastException for a root that is not a LinearLayout, or
         * NullPointerException for a missing id.
         */
        @JvmStatic
        fun bind(view: View) = DialogPaymentCardBinding(view as LinearLayout, view.findViewById(R.id.tvClose)!!,
            view.findViewById(R.id.recyclerView)!!, view.findViewById(R.id.tvBuy)!!)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            bind(inflater.inflate(R.layout.dialog_payment_card, parent, attachToParent))
    }
}
