// Stand-in for Google ExoPlayer (not served), with the members that the app's dispatchers call.
package com.google.android.exoplayer2.offline;

public class DownloadHelper {
    public static void b(DownloadHelper helper) {
    }

    public static void f(DownloadHelper helper, Callback callback) {
    }

    public interface Callback {
    }
}
