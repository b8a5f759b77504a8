// Stand-in for a Firebase internal (minified name, in no served library), with the member that the com.applovin.exoplayer2 dispatchers call.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.TaskCompletionSource;

public class FirebaseMessaging {
    public static void j(FirebaseMessaging messaging, TaskCompletionSource<?> source) {
    }
}
