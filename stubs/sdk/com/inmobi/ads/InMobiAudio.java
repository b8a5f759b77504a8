// Stand-in for the InMobi ads SDK's audio ad (not served): only the member that app.call's DispatchRunnable (type 4) calls.
package com.inmobi.ads;

public class InMobiAudio {
    public static void a(InMobiAudio owner) {
    }
}
