/*
 * Holds typed references to the anchor profile screen's views, looked up once by id in bind and
 * kept afterwards. bind needs the layout's root itself, since it casts the view to RelativeLayout.
 * Every id must exist in it: a missing one throws at the !! rather than giving null later.
 */
package com.cb.upchathomeui.databinding

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.cb.upchathomeui.R
import com.makeramen.roundedimageview.RoundedImageView

/** Layout activity_anchor_home. */
class ActivityAnchorHomeBinding private constructor(
    private val rootView: RelativeLayout, val backBtn: TextView, val tvChat: TextView, val tvCall: TextView,
    val ivAvatar: RoundedImageView, val tvName: TextView, val ivLevel: ImageView, val ivOnline: ImageView,
    val tvOnline: TextView, val tvCountry: TextView, val tvLikes: TextView, val tvLike: TextView,
    val tvAlbumTitle: TextView, val rvAlbum: RecyclerView,
) : ViewBinding {
    override fun getRoot(): RelativeLayout = rootView

    companion object {
        /**
         * The findViewById calls must follow the constructor's parameter order, because each one's
         * type is inferred from the parameter it fills.
         */
        @JvmStatic
        fun bind(view: View) = ActivityAnchorHomeBinding(view as RelativeLayout, view.findViewById(R.id.backBtn)!!,
            view.findViewById(R.id.tvChat)!!, view.findViewById(R.id.tvCall)!!, view.findViewById(R.id.ivAvatar)!!,
            view.findViewById(R.id.tvName)!!, view.findViewById(R.id.ivLevel)!!, view.findViewById(R.id.ivOnline)!!,
            view.findViewById(R.id.tvOnline)!!, view.findViewById(R.id.tvCountry)!!, view.findViewById(R.id.tvLikes)!!,
            view.findViewById(R.id.tvLike)!!, view.findViewById(R.id.tvAlbumTitle)!!, view.findViewById(R.id.rvAlbum)!!)
    }
}
