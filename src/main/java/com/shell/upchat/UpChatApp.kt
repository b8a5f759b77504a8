/*
 * Runs once per process start, before any activity is created, and prepares what the screens
 * share. registerRouteTables must run before ARouter.init reads its cache. The calling service can
 * only be fetched through ARouter after ARouter.init, so that call comes later.
 */
package com.shell.upchat

import android.app.Application
import app.AppManagerHolder
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.utils.Consts
import com.cb.report.ReportManager
import com.cb.router.service.call.ICallingService
import com.cb.rtm.im.IMCore
import com.vanniktech.emoji.EmojiManager
import com.vanniktech.emoji.google.GoogleEmojiProvider
import common.AppContext

/** Sets up what the screens use: the app context, routing, analytics, IM, the call module and the emoji set. */
class UpChatApp : Application() {
    /** True while the app's exit dialog is shown. */
    var isDialogShown = false

    override fun onCreate() {
        super.onCreate()
        // Registered first so the holder sees every activity the app creates.
        registerActivityLifecycleCallbacks(AppManagerHolder.instance)
        AppContext.context = this
        registerRouteTables()
        ARouter.init(this)
        ReportManager.init(this)
        IMCore.start()
        // The call module's service hears incoming calls from the start.
        ARouter.getInstance().navigation(ICallingService::class.java)
        EmojiManager.install(GoogleEmojiProvider())
    }

    /**
     * ARouter finds its route tables by scanning the installed dex files. This writes their names
     * into ARouter's cache for this version instead, as the register plugin does at build time.
     */
    private fun registerRouteTables() {
        val info = packageManager.getPackageInfo(packageName, 0)
        val prefix = Consts.ROUTE_ROOT_PAKCAGE + Consts.DOT + Consts.SDK_NAME + Consts.SEPARATOR
        // ARouter compares the saved version name and code with the app's own. When they match, it
        // loads the route classes named in this set instead of scanning, except in ARouter's debug
        // mode, which always rescans.
        getSharedPreferences(Consts.AROUTER_SP_CACHE_KEY, MODE_PRIVATE).edit()
            .putStringSet(Consts.AROUTER_SP_KEY_MAP, setOf(
                prefix + Consts.SUFFIX_ROOT + Consts.SEPARATOR + "upchat",
                prefix + Consts.SUFFIX_PROVIDERS + Consts.SEPARATOR + "upchat",
                prefix + Consts.SUFFIX_ROOT + Consts.SEPARATOR + "arouterapi",
                prefix + Consts.SUFFIX_PROVIDERS + Consts.SEPARATOR + "arouterapi"))
            .putString(Consts.LAST_VERSION_NAME, info.versionName)
            .putInt(Consts.LAST_VERSION_CODE, info.versionCode)
            .apply()
    }
}
