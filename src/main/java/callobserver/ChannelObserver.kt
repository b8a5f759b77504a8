/*
 * On a response with data, connects the call with manager.callTarget() in NORMAL mode. On a null
 * response, missing data or an error, it shows a toast and calls aboutCallBtn(true).
 */
package callobserver

import com.cb.call.CallManager
import com.cb.upchatcallkit.CommonCallManager
import com.library.common.http.BaseResponse
import com.net.httpworker.entity.CallSession
import net.ResponseObserver

/** The answer to accepting a call: connects it, or lets the user try again. */
class ChannelObserver(private val manager: CommonCallManager) : ResponseObserver<CallSession>() {
    override fun onSuccess(response: BaseResponse<CallSession>?) {
        // Missing data counts as a failure. A null error message becomes an empty toast.
        if (response?.data == null) return onFailed(response?.errorMsg)
        manager.connectCall(manager.callTarget(), CommonCallManager.NORMAL)
    }

    override fun onError(throwable: Throwable?) = onFailed(throwable?.message)

    private fun onFailed(error: String?) {
        CallManager.showToast(error.orEmpty())
        manager.callView?.aboutCallBtn(true)
    }
}
