// Stand-in for Google ExoPlayer (not served), with the members that app.pay.internal's adapters call.
package com.google.android.exoplayer2.source;

public interface ProgressiveMediaExtractor {
    interface Factory {
        ProgressiveMediaExtractor createProgressiveMediaExtractor();
    }
}
