// Stand-in for an internal class of the InMobi ads SDK (not served): only what app.call's DispatchRunnable (type 11) calls.
package com.inmobi.media;

public class l5_2 {
    public static void a(l5_2 owner) {
    }
}
