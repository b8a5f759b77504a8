/*
 * Binds a view whose root must itself be a SmartRefreshLayout. No child views are exposed, and a
 * root of another type fails the cast in bind.
 */
package com.cb.upchatimkit.databinding

import android.view.View
import androidx.viewbinding.ViewBinding
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/** The call-history screen's views: its refresh layout. */
class ActivityHistoryRecordBinding private constructor(private val rootView: SmartRefreshLayout) : ViewBinding {
    override fun getRoot() = rootView

    companion object {
        @JvmStatic
        fun bind(view: View) = ActivityHistoryRecordBinding(view as SmartRefreshLayout)
    }
}
