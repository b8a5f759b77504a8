/*
 * Shows an explanatory dialog and reports "popup_broadcast_descript" to three analytics trackers
 * as soon as its view is set up. Confirm reports "ok_broadcast_descript" to the same trackers and
 * then dismisses; close only dismisses.
 */
package com.cb.upchatres

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cb.base.dialog.BaseCenterDialog
import com.cb.report.ReportManager
import com.cb.upchatres.databinding.DialogSuperLikeBinding

class SuperLikeDialog : BaseCenterDialog() {
    override fun setDialogWidthRate() = 0.9f

    /**
     * Assigned in getRootView; initView reads it, so the root view must be created first.
     */
    private lateinit var binding: DialogSuperLikeBinding
    override fun getRootView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = DialogSuperLikeBinding.inflate(inflater)
        return binding.root
    }

    override fun initView(view: View?) {
        val eventName = "popup_broadcast_descript"
        // Each tracker is nullable, and a null one is skipped without an error.
        ReportManager.thinkingAnalytics?.track(eventName, null)
        ReportManager.firebaseAnalytics?.logEvent(eventName, null)
        ReportManager.facebookLogger?.logEvent(eventName, null)
        binding.closeBtn.setOnClickListener { onCloseClick(it) }
        binding.confirmBtn.setOnClickListener { onConfirmClick(it) }

    }

    override fun initData() {

    }

    override fun parseBundle(bundle: Bundle?) {

    }

    private fun onCloseClick(view: View?){
        dismissDialog()
    }

    private fun onConfirmClick(view: View?) {
        val eventName = "ok_broadcast_descript"
        ReportManager.thinkingAnalytics?.track(eventName, null)
        ReportManager.firebaseAnalytics?.logEvent(eventName, null)
        ReportManager.facebookLogger?.logEvent(eventName, null)
        dismissDialog()
    }

    companion object {
        /**
         * Gives callers outside Kotlin a static way to run the confirm path, including its
         * analytics events.
         */
        @JvmStatic
        fun onConfirmClick(dialog: SuperLikeDialog, view: View) = dialog.onConfirmClick(view)
    }
}
