/*
 * Holds the app's settings and the signed-in user's fields in one private SharedPreferences file,
 * read through a lazily created singleton. Every getter reads straight through Storage, so a value
 * written with a put method is seen by the next read. Each getter supplies its own default when
 * the key is absent. Storage opens the file through AppContext on each access, so AppContext must
 * already hold a context.
 */
package settings;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import common.AppContext;

/**
 * The app's stored settings and the signed-in user's fields, kept in one preferences file.
 */
public final class SettingsManager {
    /** The backend that the app talks to; a "base_url" setting points it elsewhere. */
    public static final String DEFAULT_BASE_URL = "http://127.0.0.1:8086/";

    /**
     * The field is volatile so that a thread outside the lock never sees a partly built instance
     * in the double-checked getInstance.
     */
    private static volatile SettingsManager instance;

    private final Storage storage = new Storage();

    private SettingsManager() {
    }

    public static SettingsManager getInstance() {
        // The first check skips the lock once the instance exists. The second check, inside the
        // lock, stops two racing threads from each building one.
        if (instance == null) {
            synchronized (SettingsManager.class) {
                if (instance == null) {
                    instance = new SettingsManager();
                }
            }
        }
        return instance;
    }

    public Storage getStorage() {
        return storage;
    }

    /** The user's role from the login; 4 is an account without programs. */
    public int getUserRole() {
        // Returns 0 when no role has been stored.
        return storage.getInt("user_role", 0);
    }

    @Nullable
    public String getUserName() {
        return storage.getString("user_name", null);
    }

    /** Where the app was installed from, as the install referrer named it. */
    public String getChannel() {
        // Returns an empty string, never null, when nothing is stored, because the default passed
        // in is "".
        return storage.getString("channel", "");
    }

    public String getMedium() {
        return storage.getString("medium", "");
    }

    @Nullable
    public String getUserToken() {
        return storage.getString("user_token", null);
    }

    @Nullable
    public String getAvatar() {
        return storage.getString("user_photo", null);
    }

    @Nullable
    public String getUid() {
        return storage.getString("user_id", null);
    }

    public String getBaseUrl() {
        // A stored "base_url" wins; otherwise the constant above is returned.
        return storage.getString("base_url", DEFAULT_BASE_URL);
    }

    /** How the store pays: 4 pays with the first payment method at once, others let the user pick. */
    public int getPayMode() {
        return storage.getInt("pay_mode", 0);
    }

    /** Key-value store over the application's SharedPreferences; each write is applied at once. */
    public static final class Storage {
        private SharedPreferences prefs() {
            // Android hands back the same SharedPreferences object for the same name within a
            // process, so opening it on each access does not reload the file.
            return AppContext.getContext().getSharedPreferences("upchat_settings", Context.MODE_PRIVATE);
        }

        public void putString(String key, @Nullable String value) {
            // apply() updates memory at once and writes to disk in the background. A null value
            // removes the key.
            prefs().edit().putString(key, value).apply();
        }

        public void putInt(String key, int value) {
            prefs().edit().putInt(key, value).apply();
        }

        public void putBoolean(String key, boolean value) {
            prefs().edit().putBoolean(key, value).apply();
        }

        public SharedPreferences getPreferences() {
            return prefs();
        }

        public boolean getBoolean(String key, boolean defaultValue) {
            return prefs().getBoolean(key, defaultValue);
        }

        public int getInt(String key, int defaultValue) {
            return prefs().getInt(key, defaultValue);
        }

        @Nullable
        public String getString(String key, @Nullable String defaultValue) {
            return prefs().getString(key, defaultValue);
        }
    }
}
