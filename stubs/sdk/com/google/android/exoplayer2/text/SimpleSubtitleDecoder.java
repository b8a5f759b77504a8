// Stand-in for Google ExoPlayer (not served), with the members that the com.applovin.exoplayer2 dispatchers call.
package com.google.android.exoplayer2.text;

public abstract class SimpleSubtitleDecoder {
    /**
     * Does nothing here, while ExoPlayer's decoder clears the buffer and puts it back in its free
     * pool.
     */
    public void releaseOutputBuffer(SubtitleOutputBuffer buffer) {
    }
}
