// Stand-in for Google ExoPlayer (not served), with the members that app.pay.internal's adapters call.
package com.google.android.exoplayer2.analytics;

public interface AnalyticsListener {
    final class EventTime {
    }
}
