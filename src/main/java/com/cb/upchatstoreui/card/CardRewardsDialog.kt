/*
 * Centered dialog shown after a card is granted. On setup it reports the get_a_card_pop event to
 * the three analytics loggers in ReportManager. Its button and onCloseClick only dismiss it.
 */
package com.cb.upchatstoreui.card

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cb.base.dialog.BaseCenterDialog
import com.cb.report.ReportManager
import com.cb.upchatstoreui.databinding.DialogCardRewardsBinding

class CardRewardsDialog: BaseCenterDialog() {

    private var binding: DialogCardRewardsBinding? = null

    override fun getRootView(inflater: LayoutInflater, container: ViewGroup?): View? {
        binding = DialogCardRewardsBinding.inflate(inflater)
        return binding?.root
    }

    override fun parseBundle(bundle: Bundle?) {
    }

    override fun initView(view: View?) {
        val eventName = "get_a_card_pop"
        ReportManager.thinkingAnalytics?.track(eventName, null)
        ReportManager.firebaseAnalytics?.logEvent(eventName, null)
        ReportManager.facebookLogger?.logEvent(eventName, null)
        binding?.tvIKnow?.setOnClickListener {
            dismissDialog()
        }
    }

    override fun initData() {

    }

    /**
     * Width fraction handed to BaseCenterDialog for sizing the dialog.
     */
    override fun setDialogWidthRate(): Float = 0.8f

    companion object {
        /**
         * Static entry point that takes the dialog and the clicked view, ignores the view and
         * dismisses the dialog.
         */
        @JvmStatic
        fun onCloseClick(dialog: CardRewardsDialog, view: View) = dialog.dismissDialog()
    }
}
