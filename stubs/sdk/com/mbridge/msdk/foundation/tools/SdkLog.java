// Stand-in for the Mintegral SDK's logger.
package com.mbridge.msdk.foundation.tools;

import android.util.Log;

public final class SdkLog {
    public static void logError(String tag, String message, Throwable error) {
        Log.e(tag, String.valueOf(message), error);
    }
}
