// Stand-in for Google ExoPlayer (not served), with the members that the com.applovin.exoplayer2 dispatchers call.
package com.google.android.exoplayer2.video;

public interface VideoRendererEventListener {
    final class EventDispatcher {
        public static void c(EventDispatcher dispatcher, Exception error) {
        }
    }
}
