/*
 * Bridges a feedback alert's lifecycle to the ad container that owns it. Showing the alert pauses
 * the container, and cancelling or confirming it resumes the container. After each change, the
 * callback tells the container's web page through one event name. The only difference between the
 * payloads is the status value: 1 for shown, 2 for closed. The pause or resume always runs before
 * the page is notified.
 */
package com.mbridge.msdk.video.bt.module;

import android.util.Base64;

import com.mbridge.msdk.foundation.controller.SdkController;
import com.mbridge.msdk.foundation.feedback.FeedbackAlertListener;
import com.mbridge.msdk.foundation.tools.SdkLog;
import com.mbridge.msdk.mbsignalcommon.windvane.JsEventNotifier;

import org.json.JSONObject;

// Pauses or resumes the container and reports the feedback alert status to the page as Base64-encoded JSON.
final class MBTempContainer$5 implements FeedbackAlertListener {
    /**
     * Set once by the constructor; each callback uses its lifecycle methods and its webView as the
     * notification target.
     */
    public final MBTempContainer container;

    public MBTempContainer$5(MBTempContainer container) {
        this.container = container;
    }

    @Override
    public final void onAlertShown() {
        this.container.onPause();
        String statusJson = "";
        try {
            JSONObject json = new JSONObject();
            if (SdkController.getInstance().getContext() != null) {
                // Status 1 marks the alert as shown; it is added only when the SDK controller
                // holds a context.
                json.put("status", 1);
            }
            statusJson = json.toString();
        } catch (Throwable th) {
            SdkLog.logError(MBTempContainer.getTag(), th.getMessage(), th);
        }
        // NO_WRAP keeps the payload free of line breaks. With no SDK context the
        // payload encodes "{}"; if building the JSON throws, an empty string is sent.
        JsEventNotifier.getInstance().notifyEvent(this.container.webView, "onFeedbackAlertStatusNotify", Base64.encodeToString(statusJson.getBytes(), Base64.NO_WRAP));
    }

    @Override
    public final void onAlertCancelled() {
        // Cancelling resumes the container and reports status 2, the same value that confirming
        // reports.
        this.container.onResume();
        String statusJson = "";
        try {
            JSONObject json = new JSONObject();
            if (SdkController.getInstance().getContext() != null) {
                json.put("status", 2);
            }
            statusJson = json.toString();
        } catch (Throwable th) {
            SdkLog.logError(MBTempContainer.getTag(), th.getMessage(), th);
        }
        JsEventNotifier.getInstance().notifyEvent(this.container.webView, "onFeedbackAlertStatusNotify", Base64.encodeToString(statusJson.getBytes(), Base64.NO_WRAP));
    }

    @Override
    public final void onAlertConfirmed(String str) {
        // Confirmation follows the cancel path exactly, so the page cannot tell the two apart from
        // this event.
        this.container.onResume();
        String statusJson = "";
        try {
            JSONObject json = new JSONObject();
            if (SdkController.getInstance().getContext() != null) {
                json.put("status", 2);
            }
            statusJson = json.toString();
        } catch (Throwable th) {
            SdkLog.logError(MBTempContainer.getTag(), th.getMessage(), th);
        }
        JsEventNotifier.getInstance().notifyEvent(this.container.webView, "onFeedbackAlertStatusNotify", Base64.encodeToString(statusJson.getBytes(), Base64.NO_WRAP));
    }
}
