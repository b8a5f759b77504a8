/*
 * Hands out the settings store for the user's choices. prefs reads SettingsManager's storage
 * afresh on every access.
 */
package com.library.common.user

import settings.SettingsManager

/** The user's on/off choices, such as pinning messages, kept in the settings store. */
object StatusManager {
    @JvmStatic
    fun getInstance() = this

    val prefs: SettingsManager.Storage get() = SettingsManager.getInstance().storage
}
