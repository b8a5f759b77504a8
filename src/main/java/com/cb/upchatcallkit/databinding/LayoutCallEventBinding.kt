/*
 * Binds the dialling and ringing layout that CallActivity.CallEventHolder shows. bind requires a
 * LinearLayout root and every listed id, and throws when one is missing, so layout_call_event must
 * keep these ids and view types.
 */
package com.cb.upchatcallkit.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.cb.upchatcallkit.R

class LayoutCallEventBinding private constructor(
    private val rootView: LinearLayout, val ivAvatar: ImageView, val tvName: TextView, val tvState: TextView,
    val ivRefuse: ImageView, val ivAccept: ImageView
) : ViewBinding {
    override fun getRoot() = rootView

    companion object {
        @JvmStatic
        fun bind(view: View) = LayoutCallEventBinding(
            view as LinearLayout, view.findViewById(R.id.ivAvatar)!!, view.findViewById(R.id.tvName)!!,
            view.findViewById(R.id.tvState)!!, view.findViewById(R.id.ivRefuse)!!, view.findViewById(R.id.ivAccept)!!
        )

        /**
         * attachToRoot is false: the parent only supplies layout params, and the caller adds
         * binding.root itself, as CallEventHolder does.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?) =
            bind(inflater.inflate(R.layout.layout_call_event, parent, false))
    }
}
