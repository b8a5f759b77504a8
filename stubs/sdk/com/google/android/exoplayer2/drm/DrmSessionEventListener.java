// Stand-in for Google ExoPlayer (not served), with the members that the com.applovin.exoplayer2 dispatchers call.
package com.google.android.exoplayer2.drm;

public interface DrmSessionEventListener {
    class EventDispatcher {
        public static void a(EventDispatcher dispatcher, DrmSessionEventListener listener) {
        }

        public static void b(EventDispatcher dispatcher, DrmSessionEventListener listener) {
        }
    }
}
