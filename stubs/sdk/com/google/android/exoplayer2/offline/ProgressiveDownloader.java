// Stand-in for Google ExoPlayer (not served), with the members that app.pay.internal's adapters call.
package com.google.android.exoplayer2.offline;

public class ProgressiveDownloader {
    public static void a(ProgressiveDownloader downloader, long contentLength, long bytesDownloaded, long newBytes) {
    }
}
