/*
 * Turns a request's result into a single toast. onSuccess picks among three messages and onError
 * always shows the network error. Both hand the work to ThreadPool.post instead of showing it
 * inside the callback.
 */
package com.cb.upchatmineui.dialog

import android.widget.Toast
import androidx.annotation.StringRes
import com.cb.upchatmineui.R
import com.library.common.handler.ThreadPool
import com.library.common.http.BaseResponse
import common.ToastUtil
import net.ResponseObserver

/** Tells a request's outcome in a toast: [successText], the server's refusal, or the network error. */
internal class ToastResultObserver(@StringRes private val successText: Int) : ResponseObserver<Any>() {
    override fun onSuccess(response: BaseResponse<Any>?) = ThreadPool.post {
        val refusal = response?.errorMsg
        when {
            // A null response, or one that failed and carries no message, falls through to the
            // generic network-error text; only a non-empty errorMsg is shown verbatim.
            response?.isSuccess == true -> ToastUtil.show(successText)
            refusal.isNullOrEmpty() -> ToastUtil.show(R.string.net_error)
            else -> ToastUtil.show(Toast.LENGTH_SHORT, refusal)
        }
    }

    override fun onError(throwable: Throwable?) = ThreadPool.post { ToastUtil.show(R.string.net_error) }
}
