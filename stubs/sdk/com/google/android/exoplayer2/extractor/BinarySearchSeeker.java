// Stand-in for Google ExoPlayer (not served), with the members that the com.applovin.exoplayer2 dispatchers call.
package com.google.android.exoplayer2.extractor;

public abstract class BinarySearchSeeker {
    public interface SeekTimestampConverter {
        long timeUsToTargetTime(long timeUs);
    }
}
