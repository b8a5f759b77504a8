package com.cb.upchatmineui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cb.base.dialog.BaseCenterDialog
import com.cb.router.provider.AccountServiceProvider
import com.cb.upchatmineui.R

/**
 * Asks to confirm cancelling the account, telling that it will be cancelled; the confirmation logs
 * the user out.
 */
class AccountCancelDialog : BaseCenterDialog() {
    override fun getRootView(inflater: LayoutInflater, parent: ViewGroup?): View =
        inflater.inflate(R.layout.dialog_account_cancel, parent, false)

    override fun initView(view: View) {
        view.findViewById<View>(R.id.tv_confirm).setOnClickListener {
            AccountServiceProvider.logout(requireContext())
            dismissDialog()
        }
        view.findViewById<View>(R.id.tv_cancel).setOnClickListener { dismissDialog() }
    }

    override fun initData() {
    }

    override fun parseBundle(bundle: Bundle?) {
    }

    override fun setDialogWidthRate() = 0.8f
}
