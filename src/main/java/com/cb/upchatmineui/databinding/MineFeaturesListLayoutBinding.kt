/*
 * Gives the me tab's feature rows as typed fields, resolved under the mine_features_list_layout
 * container that bind finds from the given view.
 */
package com.cb.upchatmineui.databinding

import android.view.View
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.cb.upchatmineui.R

/** The me tab's list of rows in fragment_mine, found by its id from [bind]'s view. */
class MineFeaturesListLayoutBinding private constructor(
    private val rootView: LinearLayout,
    val llService: LinearLayout,
    val llAbout: LinearLayout,
    val llSettings: LinearLayout,
    val llAcountInfo: LinearLayout,
    val llSecurity: LinearLayout,
    val llShare: LinearLayout
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): MineFeaturesListLayoutBinding {
            // View.findViewById also matches the view it is called on, so either the page root or
            // the container itself can be passed.
            val part = view.findViewById<LinearLayout>(R.id.mine_features_list_layout)!!
            return MineFeaturesListLayoutBinding(
                part,
                part.findViewById(R.id.ll_service)!!,
                part.findViewById(R.id.ll_about)!!,
                part.findViewById(R.id.ll_settings)!!,
                part.findViewById(R.id.ll_acount_info)!!,
                part.findViewById(R.id.ll_security)!!,
                part.findViewById(R.id.ll_share)!!
            )
        }
    }
}
