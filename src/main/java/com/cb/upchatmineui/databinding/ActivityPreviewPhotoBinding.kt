/*
 * Holds typed references to the photo preview layout's views. bind casts the given root and looks
 * up each child by id, failing on the first one missing. inflate builds the layout without a
 * parent and hands it to bind.
 */
package com.cb.upchatmineui.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.cb.upchatmineui.R
import com.youth.banner.Banner

/**
 * Only bind creates instances, so every field is non-null once an instance exists.
 */
class ActivityPreviewPhotoBinding private constructor(
    private val rootView: RelativeLayout,
    @JvmField val banner: Banner<*, *>,
    @JvmField val btnBack: TextView,
    @JvmField val tvIndicator: TextView,
    @JvmField val tvUnlock: TextView
) : ViewBinding {
    override fun getRoot(): RelativeLayout = rootView

    companion object {
        @JvmStatic
        fun bind(view: View) = ActivityPreviewPhotoBinding(
            view as RelativeLayout,
            view.findViewById<Banner<*, *>>(R.id.banner)!!,
            view.findViewById<TextView>(R.id.btnBack)!!,
            view.findViewById<TextView>(R.id.tvIndicator)!!,
            view.findViewById<TextView>(R.id.tvUnlock)!!
        )

        /**
         * With a null parent the root's layout params are not applied until the caller adds the
         * view to a hierarchy.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = bind(inflater.inflate(R.layout.activity_preview_photo, null, false))
    }
}
