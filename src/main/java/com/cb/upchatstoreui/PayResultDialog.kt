/*
 * Shows a centered dialog that tells the user whether a payment succeeded or failed, then either
 * closes it or opens the order detail page. A caller uses showResultDialog, which packs the result
 * and order number into a Bundle. parseBundle copies them into fields, getRootView inflates the
 * binding, and initData applies resetUI. resetUI swaps the image, texts, back-button visibility
 * and button margins. The click handlers read the same payResult field, so confirm either opens
 * the order detail page or closes the dialog together with a hosting PaymentActivity.
 */
package com.cb.upchatstoreui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.cb.base.dialog.BaseCenterDialog
import com.cb.upchatstoreui.databinding.DialogPayStatusBinding
import com.cb.upchatstoreui.pay.PaymentActivity
import settings.SettingsManager
import util.log.ProxyDebugUtils
import navigation.RouterHelper

/**
 * 充值结果弹框
 */
class PayResultDialog : BaseCenterDialog() {

    /**
     * Values for payResult; resetUI treats every value other than PAY_SUCCESS as a failure.
     */
    companion object {
        const val PAY_SUCCESS = 1
        const val PAY_FAIL = 0

        /** The close button's and the confirm button's handlers, for the click dispatchers. */
        @JvmStatic
        fun handleDismissClick(dialog: PayResultDialog, v: View) = dialog.onDismissClick(v)

        @JvmStatic
        fun handleConfirmClick(dialog: PayResultDialog, v: View) = dialog.onConfirmClick(v)
    }


    /**
     * Defaults to failure, so a missing or null bundle shows the failure layout.
     */
    private var payResult = PAY_FAIL
    /**
     * Order number from the bundle, appended to the order-detail URL when confirm is pressed after
     * a failure.
     */
    private var prepareOrder = ""
    private var viewBinding: DialogPayStatusBinding? = null


    override fun getRootView(inflater: LayoutInflater, container: ViewGroup?): View? {
        // Inflates with the dialog's own layoutInflater and no parent, ignoring the passed
        // inflater and container.
        viewBinding = DialogPayStatusBinding.inflate(layoutInflater)
        return viewBinding?.root
    }


    override fun initData() {
        resetUI(payResult)
    }

    override fun initView(rootView: View?) {
        viewBinding?.btnBack?.setOnClickListener(this::onBackClick)
        viewBinding?.btnConfirm?.setOnClickListener(this::onConfirmClick)
        viewBinding?.dismissBtn?.setOnClickListener(this::onDismissClick)
    }

    override fun parseBundle(bundle: Bundle?) {
        if (bundle != null) {
            payResult = bundle.getInt("payResult", PAY_FAIL)
            // Calling toString on a missing string gives the text "null", not an empty string.
            prepareOrder = bundle.getString("prepareOrder").toString()

        }
    }

    /**
     * The margin casts below need a non-null binding whose btnLayout sits in a LinearLayout, so
     * this must run after getRootView.
     */
    private fun resetUI(result: Int) {
        payResult = result
        if (result == PAY_SUCCESS) {
            viewBinding?.payResultImg?.setImageResource(R.drawable.icon_pay_success)
            viewBinding?.titleTv?.text = context?.getString(R.string.successfully)
            viewBinding?.payResultTv?.text = context?.getString(R.string.pay_success_dialog_tip)
            viewBinding?.btnBack?.visibility = View.GONE
            viewBinding?.btnConfirm?.text = context?.getString(R.string.confirm)
            val params =
                viewBinding?.btnLayout?.layoutParams as LinearLayout.LayoutParams
            // With the back button gone, the single confirm button gets wider 30dp side margins;
            // the failure case uses 13dp for two buttons.
            params.marginStart = ProxyDebugUtils.dpToPx(context, 30.0f)
            params.marginEnd = ProxyDebugUtils.dpToPx(context, 30.0f)
        } else {
            viewBinding?.payResultImg?.setImageResource(R.drawable.ic_pay_fail)
            viewBinding?.titleTv?.text = context?.getString(R.string.no_payment)
            viewBinding?.payResultTv?.text = context?.getString(R.string.pay_fail_dialog_tip)
            viewBinding?.btnBack?.visibility = View.VISIBLE
            viewBinding?.btnConfirm?.text = context?.getString(R.string.see_detail)
            val params =
                viewBinding?.btnLayout?.layoutParams as LinearLayout.LayoutParams
            params.marginStart = ProxyDebugUtils.dpToPx(context, 13f)
            params.marginEnd = ProxyDebugUtils.dpToPx(context, 13f)
        }
    }


    /**
     * The result and order number travel through the Bundle, so parseBundle sees them before
     * initData draws the UI.
     */
    fun showResultDialog(context: Context?, result: Int, prepareOrder: String) {
        val bundle = Bundle()
        bundle.putInt("payResult", result)
        bundle.putString("prepareOrder", prepareOrder)
        showDialog(context, bundle)
    }

    private fun closeUI() {
        // When hosted by PaymentActivity, the payment screen is finished along with the dialog.
        if (context is PaymentActivity) {
            (context as PaymentActivity).finish()
        }
        dismissDialog()
    }

    private fun onBackClick(v: View) {
        closeUI()
    }

    private fun onDismissClick(v: View) {
        dismissDialog()
    }

    private fun onConfirmClick(v: View) {
        if (payResult == PAY_FAIL) {
            // The detail URL carries the API base, app id, app key, the current user token and the
            // order number as query parameters.
            RouterHelper.openUrl(
                ProxyDebugUtils.apiUrl + "/v1/payment/order/detail?app_id=" + ProxyDebugUtils.appId + "&app_key=" + ProxyDebugUtils.appKey
                        + "&token=" + SettingsManager.getInstance().userToken + "&order_no=" + prepareOrder, false
            )
            dismissDialog()
        } else {
            // On success, confirm behaves like back and also finishes a hosting PaymentActivity.
            closeUI()
        }

    }
}
