package com.library.common.user;

import androidx.annotation.Nullable;

import settings.SettingsManager;

/** The signed-in user's id and the app's settings from the server, such as the official account. */
public final class ConfigCenter {
    public static final ConfigCenter instance = new ConfigCenter();

    private ConfigCenter() {
    }

    public static ConfigCenter getInstance() {
        return instance;
    }

    @Nullable
    public String getUserId() {
        return SettingsManager.getInstance().getUid();
    }

    /** The account that speaks for the app in chats; a "official_account_id" setting names it. */
    @Nullable
    public String getOfficialAccountId() {
        return SettingsManager.getInstance().getStorage().getString("official_account_id", null);
    }
}
