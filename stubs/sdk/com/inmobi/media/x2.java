// Stand-in for an InMobi SDK internal (InMobi is not served), with the members app.advert.DispatchRunnable calls.
package com.inmobi.media;

public class x2 {
    public static void b(x1_2 target) {
    }
}
