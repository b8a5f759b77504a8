// Stand-in for the AppLovin SDK's minified ExoPlayer copy (not served), with the members that the com.applovin.exoplayer2 dispatchers call.
package com.applovin.exoplayer2.e;

public final class p_2 {
    public long a(long timeUs) {
        return 0;
    }
}
