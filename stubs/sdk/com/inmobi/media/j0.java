// Stand-in for an InMobi SDK internal (InMobi is not served), with the members app.advert.DispatchRunnable calls.
package com.inmobi.media;

public class j0 {
    public static final class c {
        public static void a(j0 target) {
        }
    }
}
