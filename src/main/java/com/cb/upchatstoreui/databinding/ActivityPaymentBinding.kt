/*
 * A view binding for activity_payment. bind looks up the product name, the price, the payment
 * method list and the pay button once, so PaymentActivity reaches them as fields.
 */
package com.cb.upchatstoreui.databinding

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.cb.upchatstoreui.R

/** Layout activity_payment. */
class ActivityPaymentBinding private constructor(
    private val rootView: LinearLayout, val tvProductName: TextView, val tvProductPrice: TextView,
    val rvPayments: RecyclerView, val tvPay: TextView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * Fails with ClassCastException when the root is not a LinearLayout, and with
         * NullPointerException when any id is absent from the layout.
         */
        @JvmStatic
        fun bind(view: View) = ActivityPaymentBinding(view as LinearLayout, view.findViewById(R.id.tvProductName)!!,
            view.findViewById(R.id.tvProductPrice)!!, view.findViewById(R.id.rvPayments)!!, view.findViewById(R.id.tvPay)!!)
    }
}
