/*
 * Declares the account module's provider, which other modules look up through ARouter to end the
 * session, rate the app, and report or block a peer by id. Every call takes the caller's Context,
 * and only the album tip has a default body.
 */
package com.cb.router.service

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider
import com.cb.router.service.ugc.AlbumTipBtnCallback

/** The account module's service, found through the router: logout and resets, rating, report and block. */
interface IAccountService : IProvider {
    fun destroyThirdSdk(context: Context)
    fun deviceOffline(context: Context)
    fun logout(context: Context)
    fun tokenError(context: Context)
    fun showRateScoreApp(context: Context)
    fun showBlockDialog(context: Context, peerId: String)
    fun showPreReportDia(context: Context, type: Int, peerId: String)
    fun showReportDialog(context: Context, type: Int, peerId: String)

    /** A module without an album tip shows none. */
    fun showAlbumTipDialog(context: Context, callback: AlbumTipBtnCallback) {
    }
}
