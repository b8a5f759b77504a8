/*
 * Registers the program service with ARouter and opens program dialogs for other modules. Both
 * list methods build a new ProgramListDialog and pass it the optional project and the caller's
 * result callback. The in-call variant also passes a preloaded program list before showing the
 * dialog. The guide method shows ProgramGuideDialog at most once per context, chat or call, by
 * reading and setting a flag in GuideStateManager.
 */
package com.cb.upchatprogramkit

import android.content.Context
import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.cb.router.service.program.IProgramService
import com.cb.router.service.program.ProgramBuyResultCallback
import com.net.httpworker.entity.ProgramList
import storage.GuideStateManager
import settings.SettingsManager

@Route(path = "/program/service")
class IProgramServiceImpl: IProgramService {
    override fun init(context: Context?) {
    }

    override fun showProgramDialog(
        context: Context?,
        anchorId: String?,
        project: String?,
        isChatting: Boolean,
        callback: ProgramBuyResultCallback?
    ) {
        val dialog  = ProgramListDialog()
        // A null project is skipped, so the dialog keeps its own default project.
        if (project != null) {
            dialog.setProject(project)
        }
        dialog.setListener(callback)
        dialog.showProgramListDialog(context, anchorId, isChatting)
    }

    override fun showProgramDialogInCall(
        context: Context?,
        anchorId: String?,
        programList: MutableList<ProgramList>,
        project: String?,
        isChatting: Boolean,
        callback: ProgramBuyResultCallback?
    ) {
        val dialog = ProgramListDialog()
        if (project != null) {
            dialog.setProject(project)
        }
        if (programList != null) {
            dialog.setProgramList(programList)
        }
        dialog.setListener(callback)
        dialog.showProgramListDialog(context, anchorId, isChatting);
    }


    /**
     *  聊天或视频拨打 过程中 弹出 节目单推荐弹窗
     * */
    override fun showProgramGuideDialog(context: Context?, isChatting: Boolean) {
        // Chat and call keep separate flags, so seeing the guide in one context does not hide it
        // in the other.
        var guideAlreadyShown = false;
        if(isChatting) {
            guideAlreadyShown = GuideStateManager.instance.get("program_list_chat")
        }else{
            guideAlreadyShown = GuideStateManager.instance.get("program_list_call")
        }

        // Users whose role is 4 never see the guide, and the flag is not set for them either.
        if(SettingsManager.getInstance().getUserRole() != 4 &&
            !guideAlreadyShown) {
            val dialog = ProgramGuideDialog()
            dialog.showDialog(context, Bundle().apply {
                putBoolean("isChatting", isChatting)
            })
            // The flag is set right after showing, so later calls in the same context skip the
            // dialog.
            if(isChatting) {
                GuideStateManager.instance.set(true, "program_list_chat")
            }else{
                GuideStateManager.instance.set(true, "program_list_call")
            }
        }
    }
}
