/*
 * A single shared instance that exposes the user id and server-sent settings from
 * SettingsManager's storage. Each setting is stored under its own key. It is also merged into one
 * JSON string under "sys_configs", which sysConfigs parses again on every read; an unreadable
 * string yields an empty object.
 */
package com.library.common.user

import org.json.JSONObject
import settings.SettingsManager

/**
 * The signed-in user's id and the app's settings from the server, such as the official and the
 * customer-service accounts, kept in the settings store.
 */
class ConfigCenter private constructor() {
    /** The settings store, where the server's config values are kept. */
    @JvmField
    val store: SettingsManager.Storage = SettingsManager.getInstance().storage

    /**
     * Read from SettingsManager directly, not through store.
     */
    fun getUserId(): String? = SettingsManager.getInstance().uid

    /** The account that speaks for the app in chats; an "official_account_id" setting names it. */
    val officialAccountId: String? get() = store.getString("official_account_id", null)

    /** The customer-service account; a "service_user_id" setting names it. */
    fun getServiceUserId(): String = store.getString("service_user_id", "") ?: ""

    /** The server's app settings (such as the match words) as one JSON object; empty until the server sent some. */
    val sysConfigs: JSONObject
        get() = runCatching { JSONObject(store.getString("sys_configs", null) ?: "{}") }.getOrDefault(JSONObject())

    /** Keeps the server's settings: each under its own key in [store], and all of them in [sysConfigs]. */
    fun putSysConfigs(configs: Map<String, String>) {
        // Starts from the stored JSON so earlier keys survive. A repeated key takes the new value:
        // stored {a:1} plus {a:2, b:3} becomes {a:2, b:3}.
        val all = sysConfigs
        configs.forEach { (key, value) ->
            store.putString(key, value)
            all.put(key, value)
        }
        // Written once after the loop. An empty map rewrites the same JSON.
        store.putString("sys_configs", all.toString())
    }

    companion object {
        @JvmField
        val instance = ConfigCenter()

        @JvmStatic
        fun getInstance() = instance
    }
}
