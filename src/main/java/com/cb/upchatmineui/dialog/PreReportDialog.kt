/*
 * A menu that hands off to the next dialog. The report and block buttons each open a fresh
 * ReportDialog or BlockTipDialog with the values the bundle carried in, then close this one. type
 * is only passed through to ReportDialog; the block path uses only the id.
 */
package com.cb.upchatmineui.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.cb.base.dialog.BaseCenterDialog
import com.cb.upchatmineui.R

/** What to do about a user: report them (of the given report type), block them, or nothing. */
class PreReportDialog : BaseCenterDialog() {
    private var type = 0
    private var oppositeId = ""

    fun showDialog(context: Context, type: Int, oppositeId: String) {
        showDialog(context as FragmentActivity, Bundle().apply {
            putInt("type", type)
            putString("oppositeId", oppositeId)
        })
    }

    override fun getRootView(inflater: LayoutInflater, parent: ViewGroup?): View =
        inflater.inflate(R.layout.dialog_pre_report, parent, false)

    override fun initView(view: View) {
        view.findViewById<View>(R.id.tv_report).setOnClickListener {
            // The activity is read before dismissDialog() runs, because requireActivity() throws
            // once the fragment has no activity.
            ReportDialog().showReportDialog(requireActivity(), type, oppositeId)
            dismissDialog()
        }
        view.findViewById<View>(R.id.tv_block).setOnClickListener {
            BlockTipDialog().showBlockDialog(requireActivity(), oppositeId)
            dismissDialog()
        }
        view.findViewById<View>(R.id.tv_cancel).setOnClickListener { dismissDialog() }
    }

    override fun initData() {
    }

    override fun parseBundle(bundle: Bundle?) {
        // Without a bundle, type falls back to 0 and oppositeId to an empty string.
        type = bundle?.getInt("type") ?: 0
        oppositeId = bundle?.getString("oppositeId") ?: ""
    }

    override fun setDialogWidthRate() = 0.8f
}
