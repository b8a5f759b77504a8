// Stand-in for an internal class of the InMobi ads SDK (not served): only the members that the app's
// task dispatcher (app.task.StatusDispatcher, kind 1)
// and app.call.listeners.DispatchRunnable (type 9) call.
package com.inmobi.media;

public class j1_2 {
    public static void a(j1_2 owner, n9_2 payload, int code) {
    }

    public static void f(j1_2 owner) {
    }
}
