/*
 * Wraps two UserRepo calls for the program dialog, listing an anchor's programs and buying one.
 * Answers go only to the view attached through onAttachView, and are dropped while no view is
 * attached.
 */
package com.cb.program

import com.cb.base.basics.BasePresenter
import com.library.common.http.BaseResponse
import com.net.httpworker.entity.ProgramList
import com.net.httpworker.repository.UserRepo
import net.MainThreadObserver
import net.ResponseObserver
import presenter.ProgramPresenterView

/** Loads an anchor's programs and buys one with coins; the results reach the view on the main thread. */
class ProgramPresenter : BasePresenter<ProgramPresenterView>() {

    fun onAttachView(view: ProgramPresenterView?) = attachView(view)

    /** The anchor's programs, or null when the ask fails. */
    fun getProgramList(anchorId: String?) {
        // A null anchor id is sent as an empty string.
        UserRepo.getProgramList(anchorId.orEmpty(), MainThreadObserver(object : ResponseObserver<List<ProgramList>>() {
            override fun onSuccess(response: BaseResponse<List<ProgramList>>?) {
                // A success with no data gives an empty list, not null, so the view can tell no
                // programs apart from a failed request.
                view?.onProgramList(if (response?.isSuccess == true) response.data.orEmpty().toMutableList() else null)
            }

            override fun onError(throwable: Throwable?) {
                view?.onProgramList(null)
            }
        }))
    }

    /** Charges the program's price; a short balance (code 8101) asks for a coin charge. */
    fun buyProgram(anchorId: String, program: ProgramList) {
        UserRepo.buyProgram(anchorId, program.id, MainThreadObserver(object : ResponseObserver<Any>() {
            override fun onSuccess(response: BaseResponse<Any>?) {
                when {
                    // Success is checked first, so only a refusal with code 8101 asks for coins;
                    // any other refusal passes the server's message on.
                    response?.isSuccess == true -> view?.onPlaceOrderSuccess(anchorId, program)
                    response?.code == NO_COINS -> view?.onNeedChargeCoin()
                    else -> view?.onPlaceOrderFailure(response?.errorMsg)
                }
            }

            override fun onError(throwable: Throwable?) {
                // A network error passes on the exception's message, which may be null.
                view?.onPlaceOrderFailure(throwable?.message)
            }
        }))
    }

    companion object {
        const val NO_COINS = 8101
    }
}
