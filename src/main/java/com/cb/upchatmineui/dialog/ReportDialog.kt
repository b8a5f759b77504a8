/*
 * Lets the user pick a reason and send a report. showReportDialog packs type and peerId into the
 * bundle, and initView builds the RecyclerView around a ReportAdapter. initData fills the adapter
 * with five fixed reasons. submit() sends type, peerId and the adapter's content to
 * UserRepo.report, then closes the dialog as soon as the request starts, leaving the outcome toast
 * to ToastResultObserver.
 */
package com.cb.upchatmineui.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.click.AnchorClickListener
import com.cb.base.dialog.BaseCenterDialog
import com.cb.upchatmineui.R
import com.cb.upchatmineui.adapter.ReportAdapter
import com.net.httpworker.entity.ReportEntity
import com.net.httpworker.repository.UserRepo
import ui.ClickRouter

/** Reports a user (type tells the server what is reported) for the reason picked from the list. */
class ReportDialog : BaseCenterDialog() {
    private var type = 0
    private var peerId = ""
    /**
     * Set in initView and read by initData, so initView has to run first; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var adapter: ReportAdapter

    fun showReportDialog(context: Context, type: Int, peerId: String) {
        showDialog(context as FragmentActivity, Bundle().apply {
            putInt("type", type)
            putString("peerId", peerId)
        })
    }

    override fun getRootView(inflater: LayoutInflater, parent: ViewGroup?): View =
        inflater.inflate(R.layout.dialog_report, parent, false)

    override fun initView(view: View) {
        adapter = ReportAdapter(requireContext())
        val recyclerView = view.findViewById<RecyclerView>(R.id.rv_report)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapter
        // The adapter travels with the dialog into the submit router, and onSubmitClick passes it
        // on, so submit() reads the adapter it is given rather than the field.
        view.findViewById<View>(R.id.tv_submit).setOnClickListener(ClickRouter(5, this, adapter))
        view.findViewById<View>(R.id.tv_cancel).setOnClickListener(AnchorClickListener(this, 8))
    }

    override fun initData() {
        // Each entry pairs a drawable with a label resolved by getString when the list is filled,
        // so the labels follow the locale in effect at that moment.
        adapter.addAll(listOf(
            ReportEntity(R.drawable.ic_report_sexual, getString(R.string.report_reason_sexual)),
            ReportEntity(R.drawable.ic_report_harass, getString(R.string.report_reason_harass)),
            ReportEntity(R.drawable.ic_report_fraud, getString(R.string.report_reason_fraud)),
            ReportEntity(R.drawable.ic_report_spam, getString(R.string.report_reason_spam)),
            ReportEntity(R.drawable.ic_report_other, getString(R.string.report_reason_other))))
    }

    override fun parseBundle(bundle: Bundle?) {
        // Absent keys fall back to type 0 and an empty peerId.
        type = bundle?.getInt("type") ?: 0
        peerId = bundle?.getString("peerId") ?: ""
    }

    override fun setDialogWidthRate() = 0.85f

    private fun submit(adapter: ReportAdapter) {
        UserRepo.report(type, peerId, adapter.content, ToastResultObserver(R.string.report_success))
        dismissDialog()
    }

    companion object {
        /** The submit button: sends the picked reason. */
        @JvmStatic
        fun onSubmitClick(dialog: ReportDialog, adapter: ReportAdapter, view: View) = dialog.submit(adapter)

        /** The cancel button. */
        @JvmStatic
        fun onCancelClick(dialog: ReportDialog, view: View) = dialog.dismissDialog()
    }
}
