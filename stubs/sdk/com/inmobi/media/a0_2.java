// Stand-in for an internal class of the InMobi ads SDK (not served): only what app.call's DispatchRunnable (type 6) calls.
package com.inmobi.media;

public class a0_2 {
    public static void c(kotlin.jvm.functions.Function0<kotlin.Unit> block) {
    }
}
