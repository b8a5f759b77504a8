// Stand-in for the ThinkingData analytics SDK (not served): a plain service stand-in that writes
// each event to the log instead of sending it.
package cn.thinkingdata.android;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class ThinkingAnalyticsSDK {
    private static ThinkingAnalyticsSDK instance;

    public static synchronized ThinkingAnalyticsSDK sharedInstance(Context context) {
        if (instance == null) {
            instance = new ThinkingAnalyticsSDK();
        }
        return instance;
    }

    public void track(String eventName, JSONObject properties) {
        Log.d("ThinkingAnalytics", eventName + " " + properties);
    }

    /**
     * Only logs; the SDK also stamps later events with this account.
     */
    public void login(String accountId) {
        Log.d("ThinkingAnalytics", "login " + accountId);
    }
}
