/*
 * Appends each page's path directly to the settings' baseUrl, so that value must end with a slash.
 * Values are read on every call, so the history link carries the current token.
 */
package common

import settings.SettingsManager

/** The terms and privacy pages, served from the app's backend. */
object PolicyUrls {
    @JvmStatic
    fun getPrivacyPolicyUrl(): String = SettingsManager.getInstance().baseUrl + "privacy.html"

    @JvmStatic
    fun getTermsUrl(): String = SettingsManager.getInstance().baseUrl + "terms.html"

    /** The signed-in user's orders (the settlement history page). */
    @JvmStatic
    fun getSettlementHistoryUrl(): String =
        SettingsManager.getInstance().baseUrl + "pay/history?token=" + SettingsManager.getInstance().userToken
}
