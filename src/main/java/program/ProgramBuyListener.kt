package program

import com.cb.router.service.program.ProgramBuyResultCallback
import com.net.httpworker.entity.ProgramList

/** Hands the program list's purchase result to the caller's callback, when there is one. */
class ProgramBuyListener(private val callback: ProgramBuyResultCallback?) {
    fun onBuySuccess(anchorId: String, program: ProgramList) {
        callback?.onBuySuccess(anchorId, program)
    }

    fun onBuyFailure(errMsg: String?) {
        callback?.onBuyFailure(errMsg)
    }
}
