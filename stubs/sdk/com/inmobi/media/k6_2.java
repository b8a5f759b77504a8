// Stand-in for an internal class of the InMobi ads SDK (not served): only what app.call's DispatchRunnable (type 10) calls.
package com.inmobi.media;

public class k6_2 {
    public static void a(k6_2 owner) {
    }
}
