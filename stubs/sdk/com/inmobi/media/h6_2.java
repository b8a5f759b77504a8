// Stand-in for an internal class of the InMobi ads SDK (not served): only what app.call's DispatchRunnable (type 8) calls.
package com.inmobi.media;

public class h6_2 {
    public static void a(h6_2 owner) {
    }
}
