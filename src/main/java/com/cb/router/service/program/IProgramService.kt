/*
 * Declares the program module's provider, which shows a guide dialog and the program list, each
 * told whether a chat is on, with buy results going to ProgramBuyResultCallback.
 */
package com.cb.router.service.program

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider
import com.net.httpworker.entity.ProgramList

/** The program module's service (/program/service), found through the router. */
interface IProgramService : IProvider {
    fun showProgramGuideDialog(context: Context?, isChatting: Boolean)
    /**
     * The context, anchor, project and callback may all be null.
     */
    fun showProgramDialog(context: Context?, anchorId: String?, project: String?, isChatting: Boolean,
                          callback: ProgramBuyResultCallback?)
    /** The program list during a call, from the call's preset programs. */
    fun showProgramDialogInCall(context: Context?, anchorId: String?, programList: MutableList<ProgramList>, project: String?,
                                isChatting: Boolean, callback: ProgramBuyResultCallback?)
}
