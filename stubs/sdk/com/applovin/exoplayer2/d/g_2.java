// Stand-in for the AppLovin SDK's minified ExoPlayer copy (not served), with the members that the com.applovin.exoplayer2 dispatchers call.
package com.applovin.exoplayer2.d;

public interface g_2 {
    class a_2 {
        public static void b(a_2 dispatcher, g_2 listener, int state) {
        }

        public static void c(a_2 dispatcher, g_2 listener) {
        }
    }
}
