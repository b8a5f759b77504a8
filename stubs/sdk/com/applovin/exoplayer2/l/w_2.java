// Stand-in for the AppLovin SDK's minified ExoPlayer copy (not served), with the members that the com.applovin.exoplayer2 dispatchers call.
package com.applovin.exoplayer2.l;

public final class w_2 {
    public static void a(w_2 observer, b_2 listener) {
    }

    public interface b_2 {
    }
}
