// Stand-in for the Mintegral SDK's video container (the SDK is not served), with the members that
// MBTempContainer$5 calls.
package com.mbridge.msdk.video.bt.module;

import android.webkit.WebView;

public class MBTempContainer {
    public WebView webView;
    public boolean paused;

    public static String getTag() {
        return "MBTempContainer";
    }

    public void onPause() {
        paused = true;
    }

    public void onResume() {
        paused = false;
    }
}
