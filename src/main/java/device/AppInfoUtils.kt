/*
 * Reads facts about the app and the device. The package name and version come from the package
 * manager, and the campaign and a fallback device id come from the settings storage. All of it
 * goes through AppContext, which must be set first.
 */
package device

import android.provider.Settings
import common.AppContext
import settings.SettingsManager
import java.util.UUID

/**
 * The campaign is empty when the setting was never stored.
 */
object AppInfoUtils {
    @JvmStatic
    fun getAppPackageName(): String = AppContext.context.packageName

    /** The install campaign, as the install referrer named it (the "campaign" setting). */
    @JvmStatic
    val campaign: String get() = SettingsManager.getInstance().storage.getString("campaign", "") ?: ""

    @JvmStatic
    fun getVersionName(): String =
        AppContext.context.packageManager.getPackageInfo(getAppPackageName(), 0).versionName ?: ""

    /** The system's Android id; a device without one gets a random id, kept in the settings. */
    @JvmStatic
    fun getDeviceId(): String {
        // An empty or missing Android id falls through to the stored id.
        val androidId = Settings.Secure.getString(AppContext.context.contentResolver,
            Settings.Secure.ANDROID_ID)
        if (!androidId.isNullOrEmpty()) {
            return androidId
        }
        val storage = SettingsManager.getInstance().storage
        // The first call with no Android id stores a new UUID, so later calls return the same id.
        return storage.getString("device_id", null) ?: UUID.randomUUID().toString().also {
            storage.putString("device_id", it)
        }
    }
}
