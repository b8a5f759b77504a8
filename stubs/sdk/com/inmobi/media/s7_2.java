// Stand-in for an internal class of the InMobi ads SDK (not served): only what app.call's DispatchRunnable (last branch) calls.
package com.inmobi.media;

public class s7_2 {
    public static void A(s7_2 owner) {
    }
}
