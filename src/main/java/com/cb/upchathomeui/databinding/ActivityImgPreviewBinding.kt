/*
 * Typed references to the image preview screen's image and back button, found once by id in bind.
 * The root must be a FrameLayout and both ids must exist, or bind throws.
 */
package com.cb.upchathomeui.databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.cb.upchathomeui.R

/** Layout activity_img_preview. */
class ActivityImgPreviewBinding private constructor(
    private val rootView: FrameLayout, val ivImage: ImageView, val backBtn: TextView,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun bind(view: View) = ActivityImgPreviewBinding(view as FrameLayout, view.findViewById(R.id.ivImage)!!,
            view.findViewById(R.id.backBtn)!!)
    }
}
