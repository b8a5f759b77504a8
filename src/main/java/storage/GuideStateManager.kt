/*
 * Each guide's flag is stored under "guide_shown_" plus its key; for example, key "home" uses
 * "guide_shown_home". A flag that was never set reads as false.
 */
package storage

import settings.SettingsManager

/** Remembers which one-time guides have been shown, in the settings store. */
class GuideStateManager private constructor() {
    fun get(key: String): Boolean = SettingsManager.getInstance().storage.getBoolean(PREFIX + key, false)

    fun set(shown: Boolean, key: String) = SettingsManager.getInstance().storage.putBoolean(PREFIX + key, shown)

    companion object {
        private const val PREFIX = "guide_shown_"

        @JvmStatic
        val instance = GuideStateManager()
    }
}
