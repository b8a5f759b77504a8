/*
 * A view binding for dialog_coin_charge, used by CoinChargeDialog. It exposes the title, the close
 * button, the description and the product list. inflate builds the layout and bind looks up the
 * views once.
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

/** Layout dialog_coin_charge. */
class DialogCoinChargeBinding private constructor(
    private val rootView: LinearLayout, val tvTitle: TextView, val tvClose: TextView, val tvDesc: TextView,
    val recyclerView: RecyclerView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * Throws ClassCastException for a root that is not a LinearLayout, and
         * NullPointerException for any id that is missing.
         */
        @JvmStatic
        fun bind(view: View) = DialogCoinChargeBinding(view as LinearLayout, view.findViewById(R.id.tvTitle)!!,
            view.findViewById(R.id.tvClose)!!, view.findViewById(R.id.tvDesc)!!, view.findViewById(R.id.recyclerView)!!)

        /**
         * With attachToParent true, the inflated view is added to parent before bind reads its
         * views.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            bind(inflater.inflate(R.layout.dialog_coin_charge, parent, attachToParent))
    }
}
