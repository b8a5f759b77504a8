// Stand-in for the AppLovin SDK's minified ExoPlayer copy (not served), with the members that the com.applovin.exoplayer2 dispatchers call.
package com.applovin.exoplayer2.b;

import com.applovin.exoplayer2.c.e_2;

public interface g_2 {
    final class a_2 {
        public static void b(a_2 dispatcher, e_2 counters) {
        }

        public static void h(a_2 dispatcher, e_2 counters) {
        }
    }
}
