/*
 * A response and a failure lead to the same close, so the call ends even when the server could not
 * be reached.
 */
package observer

import com.cb.upchatcallkit.CommonCallManager
import com.library.common.http.BaseResponse
import net.ResponseObserver

/** The answer to turning down a call: the call closes whatever the server said. */
class RefuseObserver(private val manager: CommonCallManager) : ResponseObserver<Any>() {
    override fun onResponse(response: BaseResponse<Any>?) = close()

    override fun onFailure(throwable: Throwable?) = close()

    private fun close() {
        // Releases the call before closing it with the reason refused.
        manager.releaseCall()
        manager.closeCall("refused", false)
    }
}
