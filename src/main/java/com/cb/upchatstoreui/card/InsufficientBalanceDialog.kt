/*
 * Non-cancelable dialog shown when the card balance is too low. It offers a top-up through
 * PaymentCardDialog, a close button and, when the isShowAd argument is true, a get-more-cards
 * option backed by an ad. Tapping get-more-cards asks CardsPresenter via getAdShow, and the
 * observer set in initData then shows the ad or dismisses. Every choice first calls the
 * CloseDialogListener. Pay events go through trackPayEvent with a fixed pop type and code.
 */
package com.cb.upchatstoreui.card

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.cb.advert.AdvertFactory
import com.cb.base.dialog.BaseCenterDialog
import com.cb.report.ReportManager
import com.cb.store.CardsPresenter
import com.cb.upchatstoreui.databinding.DialogInsufficientBalanceBinding
import com.library.common.ext.hide
import com.library.common.ext.show
import com.net.httpworker.entity.payEventValue
import listener.CloseDialogListener

class InsufficientBalanceDialog : BaseCenterDialog() {

    var listener: CloseDialogListener? = null
    private var presenter: CardsPresenter? = null
    private var dialogBinding: DialogInsufficientBalanceBinding? = null
    /**
     * Null until parseBundle sets it; initView changes the get-more-cards visibility only when it
     * is non-null.
     */
    private var isShowAd: Boolean? = null

    override fun getRootView(inflater: LayoutInflater, container: ViewGroup?): View? {
        dialogBinding = DialogInsufficientBalanceBinding.inflate(inflater, container, false)
        return dialogBinding?.root
    }

    fun setChargeListener(listener: CloseDialogListener?) {
        this.listener = listener
    }

    override fun setDialogWidthRate(): Float {
        return 0.85f
    }

    override fun parseBundle(bundle: Bundle?) {
        // Bundle.getBoolean gives false when the key is absent; a null bundle leaves the value
        // null.
        isShowAd = bundle?.getBoolean("isShowAd")
    }

    /**
     * presenter is assigned in initView, so the observer is attached only if initView ran first.
     * It is tied to the activity's lifecycle, not the dialog's.
     */
    override fun initData() {
        // 获取ad show状态
        presenter?.isShowAd()?.observe(requireActivity()) { isShowAd ->
            if (isShowAd) {
                showAd()
            } else {
                dismissDialog()
            }
        }
    }

    private fun showAd() {
        // The first callback only dismisses; the second shows the reward dialog through
        // showRewardCard.
        AdvertFactory.showGetMoreCardsAd(
            {
                dismissDialog()
            },
            {
                showRewardCard()
            }
        )
    }

    private fun showRewardCard() {
        // isAdded keeps the reward dialog from being shown once this fragment is no longer
        // attached; the dismiss below runs either way.
        if (isAdded) {
            CardRewardsDialog().showDialog(context, null)
        }
        dismissDialog()
    }

    override fun initView(view: View?) {
        setDialogCancelable(false)
        setDialogCanceledOnTouchOutside(false)
        // The ViewModelProvider is scoped to this dialog, so each dialog instance gets its own
        // presenter.
        presenter = ViewModelProvider(this)[CardsPresenter::class.java]
        // 有廣告，在多一個 get more cards 的選項
        isShowAd?.let {
            when (it) {
                true -> dialogBinding?.llGetMoreCards?.show()
                else -> dialogBinding?.llGetMoreCards?.hide()
            }
        }
        trackPayEvent("pop_recharge")
        dialogBinding?.let {
            // get more cards
            it.llGetMoreCards.setOnClickListener {
                listener?.closeDialog()
                presenter?.getAdShow("get_more_cards")
                val eventName = "get_more_cards"
                ReportManager.thinkingAnalytics?.track(eventName, null)
                ReportManager.firebaseAnalytics?.logEvent(eventName, null)
                ReportManager.facebookLogger?.logEvent(eventName, null)
            }
            // top up
            it.llTopUp.setOnClickListener {
                listener?.closeDialog()
                PaymentCardDialog().showDialog(requireContext(), null)
                trackPayEvent("pop_fuzzy_msg_topup")
            }
            // close
            it.ivClose.setOnClickListener {
                listener?.closeDialog()
                trackPayEvent("pop_fuzzy_msg_no")
                dismissDialog()
            }
        }
    }

    private fun trackPayEvent(event: String) {
        // payEventValue is a shared mutable object; only pop_type and pop_code are set here before
        // its map is reported.
        payEventValue.apply {
            pop_type = "card_popup"
            pop_code = "8202"
            ReportManager.reportEvent(event, this.toMap())
        }
    }

    companion object {
        /**
         * These static handlers call performClick on the matching view, so they run the same
         * listeners set in initView, tracking included.
         */
        @JvmStatic
        fun onTopUpClick(dialog: InsufficientBalanceDialog, view: View) = dialog.dialogBinding?.llTopUp?.performClick()

        @JvmStatic
        fun onGetMoreCardsClick(dialog: InsufficientBalanceDialog, view: View) = dialog.dialogBinding?.llGetMoreCards?.performClick()

        @JvmStatic
        fun onNoThanksClick(dialog: InsufficientBalanceDialog, view: View) = dialog.dialogBinding?.ivClose?.performClick()
    }

}
