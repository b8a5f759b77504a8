/*
 * Reports a program purchase: the failure's message, or the anchor and program bought.
 */
package com.cb.router.service.program

import com.net.httpworker.entity.ProgramList

interface ProgramBuyResultCallback {
    fun onBuyFailure(errMsg: String?)
    fun onBuySuccess(anchorId: String, program: ProgramList)
}
