// Stand-in for the AppLovin SDK's minified ExoPlayer copy (not served), with the members that the com.applovin.exoplayer2 dispatchers call.
package com.applovin.exoplayer2.a;

public class a_2 {
    public static void P(b_2.a_2 eventTime, b_2 listener) {
    }

    public static void q(b_2.a_2 eventTime, b_2 listener) {
    }
}
