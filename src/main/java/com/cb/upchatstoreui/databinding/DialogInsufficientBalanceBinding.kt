/*
 * A view binding for dialog_insufficient_balance. It exposes the two option rows, one for getting
 * more cards and one for topping up, plus the close text. inflate builds the layout and bind looks
 * up the views once.
 */
package com.cb.upchatstoreui.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.cb.upchatstoreui.R

/** Layout dialog_insufficient_balance. */
class DialogInsufficientBalanceBinding private constructor(
    private val rootView: LinearLayout, val llGetMoreCards: LinearLayout, val llTopUp: LinearLayout, val ivClose: TextView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * Fails if the root is not a LinearLayout or if any of the three ids is missing.
         */
        @JvmStatic
        fun bind(view: View) = DialogInsufficientBalanceBinding(view as LinearLayout, view.findViewById(R.id.llGetMoreCards)!!,
            view.findViewById(R.id.llTopUp)!!, view.findViewById(R.id.ivClose)!!)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            bind(inflater.inflate(R.layout.dialog_insufficient_balance, parent, attachToParent))
    }
}
