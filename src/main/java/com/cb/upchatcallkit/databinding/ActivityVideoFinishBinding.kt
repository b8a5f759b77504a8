/*
 * Binds the call finish screen's views. bind casts the root to LinearLayout and looks up the
 * avatar, name, duration, cost and close views, and throws if an id is missing or has another view
 * type. Any layout change must keep these ids and types.
 */
package com.cb.upchatcallkit.databinding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.cb.upchatcallkit.R

class ActivityVideoFinishBinding private constructor(
    private val rootView: LinearLayout, val ivAvatar: ImageView, val tvName: TextView, val tvDuration: TextView,
    val tvCost: TextView, val tvClose: TextView
) : ViewBinding {
    override fun getRoot() = rootView

    companion object {
        @JvmStatic
        fun bind(view: View) = ActivityVideoFinishBinding(
            view as LinearLayout, view.findViewById(R.id.ivAvatar)!!, view.findViewById(R.id.tvName)!!,
            view.findViewById(R.id.tvDuration)!!, view.findViewById(R.id.tvCost)!!, view.findViewById(R.id.tvClose)!!
        )
    }
}
