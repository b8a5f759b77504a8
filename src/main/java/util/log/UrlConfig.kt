package util.log

import settings.SettingsManager

/** Addresses of the backend's web pages, under the app's base URL setting. */
object UrlConfig {
    /** The base URL without its trailing slash. */
    @JvmStatic
    val webBaseUrl: String
        get() = SettingsManager.getInstance().baseUrl.trimEnd('/')

    /** A user's share link is this prefix followed by the stored "user_share_link". */
    @JvmStatic
    val shareLinkPrefix: String
        get() = "$webBaseUrl/share/"
}
