// Stand-in for Google ExoPlayer (not served), with the members that the com.applovin.exoplayer2 dispatchers call.
package com.google.android.exoplayer2.extractor;

public final class FlacStreamMetadata {
    /**
     * Always 0 here, while ExoPlayer turns the time into a sample index from the sample rate,
     * clamped to the stream's samples.
     */
    public long getSampleNumber(long timeUs) {
        return 0;
    }
}
