/*
 * Gathers what analytics report about this install, reading each value live from SettingsManager,
 * AppInfoUtils or Firebase on every call and caching nothing here. tracker falls back to the
 * default FirebaseAnalytics instance when ReportManager holds none. instance and getInstance both
 * return the object itself, so Java callers can reach it like a classic singleton.
 */
package settings

import com.cb.report.ReportManager
import com.google.firebase.analytics.FirebaseAnalytics
import common.AppContext
import device.AppInfoUtils

/** What the analytics know about this install: its user properties, device id and app language. */
object AnalyticsManager {
    /** The manager itself, as Java callers read it. */
    @JvmField
    val instance = this

    @JvmStatic
    fun getInstance() = this

    /** The install referrer's source, stored as the channel. */
    fun getUtmSource(): String = SettingsManager.getInstance().channel

    /** Firebase, where the user properties go. */
    val tracker: FirebaseAnalytics
        get() = ReportManager.firebaseAnalytics ?: FirebaseAnalytics.getInstance(AppContext.context)

    val info = Info

    object Info {
        /** The code of the language chosen for the app's screens (setting "app_language"), English when none is. */
        fun getLanguage(): String =
            SettingsManager.getInstance().storage.getString("app_language", null) ?: "en"

        fun getDeviceId(): String = AppInfoUtils.getDeviceId()
    }
}
