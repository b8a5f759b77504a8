/*
 * Binds activity_video_recommend, whose root is itself the RecyclerView, so rvVideoRecommend and
 * getRoot return the same view. inflate uses no parent, and bind throws for a root of any other
 * type.
 */
package com.cb.upchatimkit.databinding

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.cb.upchatimkit.R

class ActivityVideoRecommendBinding private constructor(private val rootView: RecyclerView, val rvVideoRecommend: RecyclerView) : ViewBinding {
    override fun getRoot() = rootView

    companion object {
        @JvmStatic
        fun bind(view: View) = ActivityVideoRecommendBinding(view as RecyclerView, view)

        @JvmStatic
        fun inflate(inflater: LayoutInflater) = bind(inflater.inflate(R.layout.activity_video_recommend, null, false))
    }
}
