// Stand-in for an internal class of the InMobi ads SDK (not served): only what app.call's DispatchRunnable (type 12) and SwitchedRunnable (last branch) calls.
package com.inmobi.media;

public class n5_2 {
    public static void c(n5_2 owner) {
    }

    public static void d(n5_2 owner, String first, String second) {
    }
}
