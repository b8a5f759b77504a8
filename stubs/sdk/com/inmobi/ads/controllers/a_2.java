// Stand-in for an InMobi SDK internal (InMobi is not served), with the members app.advert.DispatchRunnable calls.
package com.inmobi.ads.controllers;

public class a_2 {
    public static void d(a_2 controller) {
    }

    public static void c(a_2 controller, com.inmobi.media.n9_2 payload) {
    }
}
