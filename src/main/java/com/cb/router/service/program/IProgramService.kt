package com.cb.router.service.program

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider

/** The program module's service (/program/service), found through the router. */
interface IProgramService : IProvider {
    fun showProgramGuideDialog(context: Context?, isChatting: Boolean)
    fun showProgramDialog(context: Context?, anchorId: String?, project: String?, isChatting: Boolean,
                          callback: ProgramBuyResultCallback?)
}
