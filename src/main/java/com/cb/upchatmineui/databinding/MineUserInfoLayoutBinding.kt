/*
 * Binds the me tab's header. bind locates mine_user_info_layout at or below the given view and
 * reads the account button, level and mask rows, name, id and two images from inside it.
 */
package com.cb.upchatmineui.databinding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.cb.upchatmineui.R

/**
 * The me tab's header part of fragment_mine. [bind] takes the page root (or the header itself)
 * and finds the header by its id, so [mineUserInfoLayout] is the header view alone.
 */
class MineUserInfoLayoutBinding private constructor(
    private val rootView: RelativeLayout,
    val mineUserInfoLayout: RelativeLayout,
    val btnSocialLogin: TextView,
    val llLevel: LinearLayout,
    val llMask: LinearLayout,
    val tvUserName: TextView,
    val tvUserId: TextView,
    val ivUserAvatar: ImageView,
    val ivLevel: ImageView
) : ViewBinding {
    override fun getRoot(): RelativeLayout = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): MineUserInfoLayoutBinding {
            val header = view.findViewById<RelativeLayout>(R.id.mine_user_info_layout)!!
            // A missing child throws from !! before the constructor runs, so a partly filled
            // binding is never returned.
            return MineUserInfoLayoutBinding(
                header,
                header,
                header.findViewById(R.id.btn_social_login)!!,
                header.findViewById(R.id.ll_level)!!,
                header.findViewById(R.id.ll_mask)!!,
                header.findViewById(R.id.tv_user_name)!!,
                header.findViewById(R.id.tv_user_id)!!,
                header.findViewById(R.id.iv_user_avatar)!!,
                header.findViewById(R.id.iv_level)!!
            )
        }
    }
}
