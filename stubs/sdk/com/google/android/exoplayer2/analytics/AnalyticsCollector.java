// Stand-in for Google ExoPlayer (not served), with the members that app.pay.internal's adapters call.
package com.google.android.exoplayer2.analytics;

public class AnalyticsCollector {
    public static void o(AnalyticsListener.EventTime eventTime, AnalyticsListener listener) {
    }

    public static void p(AnalyticsListener.EventTime eventTime, AnalyticsListener listener) {
    }
}
