// Stand-in for the AppLovin SDK's minified ExoPlayer copy (not served), with the members that the com.applovin.exoplayer2 dispatchers call.
package com.applovin.exoplayer2.c;

public abstract class i_2 {
    public interface a_2<S extends i_2> {
        void releaseOutputBuffer(S outputBuffer);
    }
}
