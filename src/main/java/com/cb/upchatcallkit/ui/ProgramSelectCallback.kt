/*
 * Receives the result of buying a program during a call. A failure shows the error text as a short
 * toast, and a success updates the call holder.
 */
package com.cb.upchatcallkit.ui

import android.widget.Toast
import com.cb.router.service.program.ProgramBuyResultCallback
import com.net.httpworker.entity.ProgramList
import common.ToastUtil

/** A program ordered in a call: the unlock banner slides in with its name. */
class ProgramSelectCallback(private val holder: CallActivity.CallingHolder, private val activity: CallActivity) :
    ProgramBuyResultCallback {
    override fun onBuyFailure(errMsg: String?) {
        ToastUtil.show(Toast.LENGTH_SHORT, errMsg)
    }

    override fun onBuySuccess(anchorId: String, program: ProgramList) {
        // Skipped once the call screen is finishing, so no banner is put on an activity that is
        // closing.
        if (!activity.isFinishing) holder.showUnlock(program.name)
    }
}
