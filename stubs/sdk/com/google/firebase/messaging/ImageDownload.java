// Stand-in for a Firebase internal (minified name, in no served library), with the member that the com.applovin.exoplayer2 dispatchers call.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.TaskCompletionSource;

public class ImageDownload {
    public static void a(ImageDownload download, TaskCompletionSource<?> source) {
    }
}
