// Stand-in for an internal class of the InMobi ads SDK (not served): only the member that the app's
// task dispatcher app.task.CallTask (default kind) calls.
package com.inmobi.media;

public final class j3_2 {
    public static void s() {
    }
}
