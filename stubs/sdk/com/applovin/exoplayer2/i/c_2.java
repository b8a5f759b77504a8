// Stand-in for the AppLovin SDK's minified ExoPlayer copy (not served), with the members that the com.applovin.exoplayer2 dispatchers call.
package com.applovin.exoplayer2.i;

public abstract class c_2 {
    public static void a(c_2 decoder, k_2 buffer) {
    }
}
