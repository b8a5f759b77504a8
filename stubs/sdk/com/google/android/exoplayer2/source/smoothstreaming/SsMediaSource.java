// Stand-in for Google ExoPlayer (not served): only the member that app.call's DispatchRunnable (type 3) calls.
package com.google.android.exoplayer2.source.smoothstreaming;

public class SsMediaSource {
    public static void a(SsMediaSource source) {
    }
}
