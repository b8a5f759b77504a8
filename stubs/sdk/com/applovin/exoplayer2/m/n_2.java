// Stand-in for the AppLovin SDK's minified ExoPlayer copy (not served), with the members that the com.applovin.exoplayer2 dispatchers call.
package com.applovin.exoplayer2.m;

import com.applovin.exoplayer2.c.e_2;

public interface n_2 {
    final class a_2 {
        public static void a(a_2 dispatcher, Exception error) {
        }

        public static void d(a_2 dispatcher, e_2 counters) {
        }

        public static void e(a_2 dispatcher, e_2 counters) {
        }
    }
}
