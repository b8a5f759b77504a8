// Stand-in for a Firebase internal (minified name, in no served library), with the member that the com.applovin.exoplayer2 dispatchers call.
package com.google.firebase.crashlytics.internal.common;

import com.google.android.gms.tasks.Task;

public class SessionReportingCoordinator {
    public static boolean a(SessionReportingCoordinator coordinator, Task<?> task) {
        return false;
    }
}
