/*
 * A centred dialog that confirms account cancellation. Confirm sends cancelAccount on the IO
 * scheduler, with the answer delivered through MainThreadObserver, and closes the dialog at once.
 * A successful answer logs out with the context captured earlier; otherwise a toast shows the
 * server's message or the network error. Cancel only closes.
 */
package com.cb.upchatmineui.dialog

import android.widget.Toast
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cb.base.dialog.BaseCenterDialog
import com.cb.router.provider.AccountServiceProvider
import com.cb.upchatmineui.R
import com.library.common.http.BaseResponse
import com.net.httpworker.repository.UserRepo
import common.ToastUtil
import io.reactivex.schedulers.Schedulers
import net.MainThreadObserver
import net.ResponseObserver

/**
 * Asks to confirm cancelling the account, telling that it will be cancelled; the confirmation has the
 * server cancel it, then logs the user out.
 */
class AccountCancelDialog : BaseCenterDialog() {
    override fun getRootView(inflater: LayoutInflater, parent: ViewGroup?): View =
        inflater.inflate(R.layout.dialog_account_cancel, parent, false)

    override fun initView(view: View) {
        view.findViewById<View>(R.id.tv_confirm).setOnClickListener {
            // Taken before dismissing, because the answer arrives after the dialog is gone, when
            // requireContext would throw.
            val context = requireContext()
            UserRepo.apiServiceLazy.value.cancelAccount().subscribeOn(Schedulers.io()).subscribe(MainThreadObserver(object : ResponseObserver<Any>() {
                override fun onSuccess(response: BaseResponse<Any>?) {
                    // isSuccess == true counts a null response as a failure.
                    if (response?.isSuccess == true) AccountServiceProvider.logout(context) else ToastUtil.show(Toast.LENGTH_SHORT, response?.errorMsg)
                }

                override fun onFailure(throwable: Throwable?) = ToastUtil.show(R.string.net_error)
            }))
            // Dismissed right away rather than on the answer, so the outcome shows only as a toast
            // or as the logout.
            dismissDialog()
        }
        // Cancel sends nothing and only closes.
        view.findViewById<View>(R.id.tv_cancel).setOnClickListener { dismissDialog() }
    }

    override fun initData() {
    }

    override fun parseBundle(bundle: Bundle?) {
    }

    /**
     * 0.8 is handed to the base dialog as its width rate.
     */
    override fun setDialogWidthRate() = 0.8f
}
