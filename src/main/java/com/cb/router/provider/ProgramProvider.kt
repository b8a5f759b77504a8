/*
 * Forwards program dialog calls to the router's IProgramService, looked up again on each call.
 * With none registered, every call does nothing and no buy callback ever fires.
 */
package com.cb.router.provider

import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.cb.router.service.program.IProgramService
import com.cb.router.service.program.ProgramBuyResultCallback
import com.net.httpworker.entity.ProgramList

/** Shows the program dialogs through the program module's service, when the router has one. */
object ProgramProvider {
    private val service get() = ARouter.getInstance().navigation(IProgramService::class.java)

    @JvmStatic
    fun showProgramGuideDialog(context: Context?, isChatting: Boolean) {
        service?.showProgramGuideDialog(context, isChatting)
    }

    @JvmStatic
    fun showProgramDialog(context: Context?, anchorId: String?, project: String?, isChatting: Boolean,
                          callback: ProgramBuyResultCallback?) {
        service?.showProgramDialog(context, anchorId, project, isChatting, callback)
    }

    /**
     * Takes a program list the caller already holds; a null context and a null callback pass
     * through unchanged.
     */
    @JvmStatic
    fun showProgramDialogInCall(context: Context?, anchorId: String?, programList: MutableList<ProgramList>, project: String?,
                                isChatting: Boolean, callback: ProgramBuyResultCallback?) {
        service?.showProgramDialogInCall(context, anchorId, programList, project, isChatting, callback)
    }
}
