// Stand-in for the Mintegral SDK's feedback-alert listener.
package com.mbridge.msdk.foundation.feedback;

public interface FeedbackAlertListener {
    void onAlertShown();

    void onAlertCancelled();

    void onAlertConfirmed(String text);
}
