// Stand-in for a Crashlytics internal (Crashlytics is not served), with the member the app's adapters call.
package com.google.firebase.crashlytics.internal.common;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class Utils {
    public static Object a(TaskCompletionSource<?> source, Task<?> task) {
        return null;
    }
}
