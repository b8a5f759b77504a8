/*
 * Built from a plainly inflated layout. initView locks the dialog so that neither back nor an
 * outside tap closes it, which leaves the four text links as the only ways out. The terms and
 * policy links leave the dialog open, while agree and disagree both close it first.
 */
package com.cb.upchathomeui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.analytics.EmptyResponseCallback
import com.cb.base.dialog.BaseCenterDialog
import com.cb.upchathomeui.R
import com.net.httpworker.repository.UserRepo
import common.PolicyUrls
import navigation.RouterHelper

/**
 * The privacy terms changed since the user agreed: the terms and the policy open in the web screen;
 * "Agree" tells the server and closes, "Disagree and exit" closes the screen beneath as well.
 */
class ServicePrivacyDialog : BaseCenterDialog() {
    private var confirmListener: ConfirmListener? = null

    fun setConfirmListener(listener: ConfirmListener) {
        confirmListener = listener
    }

    override fun getRootView(inflater: LayoutInflater, parent: ViewGroup?): View =
        inflater.inflate(R.layout.dialog_service_privacy, parent, false)

    override fun initView(view: View) {
        // Both are turned off so the user has to agree or leave.
        setDialogCancelable(false)
        setDialogCanceledOnTouchOutside(false)
        view.findViewById<View>(R.id.tv_terms).setOnClickListener { RouterHelper.instance.openUrl(PolicyUrls.getTermsUrl()) }
        view.findViewById<View>(R.id.tv_privacy).setOnClickListener {
            RouterHelper.instance.openUrl(PolicyUrls.getPrivacyPolicyUrl())
        }
        view.findViewById<View>(R.id.tv_agree).setOnClickListener {
            // The reply is not awaited: the dialog closes and the listener runs straight away.
            UserRepo.agreePrivacy(EmptyResponseCallback())
            dismissDialog()
            confirmListener?.onConfirm()
        }
        view.findViewById<View>(R.id.tv_disagree).setOnClickListener {
            dismissDialog()
            // requireActivity throws if the dialog is no longer attached to an activity.
            requireActivity().finish()
        }
    }

    override fun initData() {
    }

    override fun parseBundle(bundle: Bundle?) {
    }

    override fun setDialogWidthRate() = 0.85f

    /**
     * onConfirm has an empty default body, so implementers need not override it.
     */
    interface ConfirmListener {
        /** The user agreed. */
        fun onConfirm() {
        }
    }
}
