// Stand-in for Google ExoPlayer (not served), with the members that the com.applovin.exoplayer2 dispatchers call.
package com.google.android.exoplayer2.audio;

import com.google.android.exoplayer2.decoder.DecoderCounters;

public interface AudioRendererEventListener {
    final class EventDispatcher {
        public static void b(EventDispatcher dispatcher, DecoderCounters counters) {
        }

        public static void g(EventDispatcher dispatcher, String decoderName) {
        }
    }
}
