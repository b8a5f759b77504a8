// Stand-in for the Mintegral SDK's page-event sender: fires the event in the page's JavaScript.
package com.mbridge.msdk.mbsignalcommon.windvane;

import android.webkit.WebView;

public class JsEventNotifier {
    private static final JsEventNotifier INSTANCE = new JsEventNotifier();

    public static JsEventNotifier getInstance() {
        return INSTANCE;
    }

    public void notifyEvent(WebView webView, String event, String data) {
        if (webView != null) {
            webView.evaluateJavascript("window.WindVane&&WindVane.fireEvent('" + event + "','" + data + "')", null);
        }
    }
}
