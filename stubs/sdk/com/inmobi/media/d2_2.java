// Stand-in for an internal class of the InMobi ads SDK (not served): only what app.call's DispatchRunnable (type 7) calls.
package com.inmobi.media;

public class d2_2 {
    public static void a(b2_2 owner) {
    }
}
