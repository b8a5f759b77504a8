/*
 * Implements the account service and registers it with ARouter under a path, so other modules can
 * reach account actions without depending on this module. The offline, logout and token-error
 * calls all go to the shared handlers in AccountHandleUtils, which reset local state and return to
 * login. Each dialog method builds a new dialog instance and shows it.
 */
package com.cb.upchatmineui.serviceImpl

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.cb.router.service.IAccountService
import com.cb.router.service.ugc.AlbumTipBtnCallback
import com.cb.upchatmineui.dialog.BlockTipDialog
import com.cb.upchatmineui.dialog.PreReportDialog
import com.cb.upchatmineui.dialog.RateAppDialog
import com.cb.upchatmineui.dialog.ReportDialog
import com.cb.upchatmineui.util.destroyThirdPartySdks
import com.cb.upchatmineui.util.handleDeviceOffline
import com.cb.upchatmineui.util.handleLogout
import com.cb.upchatmineui.util.handleTokenError

/**
 * Account Module Implementation
 */
@Route(path = "/account/service")
class AccountServiceImpl: IAccountService{
    /**
     * Left empty, so no state is prepared when the service is created.
     */
    override fun init(context: Context?) {

    }

    override fun destroyThirdSdk(context: Context) {
        destroyThirdPartySdks()
    }

    override fun deviceOffline(context: Context) {
        handleDeviceOffline(context)
    }

    override fun logout(context: Context) {
        handleLogout(context)
    }

    override fun showAlbumTipDialog(context: Context, callback: AlbumTipBtnCallback) {
        // Passes straight to the interface's default implementation, so the album tip behaviour is
        // whatever IAccountService defines.
        super.showAlbumTipDialog(context, callback)
    }

    override fun showBlockDialog(context: Context, peerId: String) {
        BlockTipDialog().showBlockDialog(context, peerId)
    }

    override fun showPreReportDia(context: Context, type: Int, peerId: String) {
        PreReportDialog().showDialog(context,type,peerId)
    }

    override fun showRateScoreApp(context: Context) {
        RateAppDialog().showDialog(context,  null)
    }

    override fun showReportDialog(context: Context, type: Int, peerId: String) {
        ReportDialog().showReportDialog(context,type,peerId)
    }

    override fun tokenError(context: Context) {
        handleTokenError(context)
    }
}
