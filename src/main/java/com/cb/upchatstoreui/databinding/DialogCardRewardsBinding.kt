/*
 * A view binding for dialog_card_rewards that exposes the root and its tvIKnow button.
 */
package com.cb.upchatstoreui.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.cb.upchatstoreui.R

/** Layout dialog_card_rewards. */
class DialogCardRewardsBinding private constructor(private val rootView: LinearLayout, val tvIKnow: TextView) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun bind(view: View) = DialogCardRewardsBinding(view as LinearLayout, view.findViewById(R.id.tvIKnow)!!)

        /**
         * Inflates with no parent and without attaching, so the caller decides where the returned
         * root goes.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = bind(inflater.inflate(R.layout.dialog_card_rewards, null, false))
    }
}
