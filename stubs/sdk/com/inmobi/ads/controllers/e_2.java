// Stand-in for an InMobi SDK internal (InMobi is not served), with the members the app's dispatchers call.
package com.inmobi.ads.controllers;

public class e_2 {
    public static void v(e_2 controller) {
    }

    public static void t(e_2 controller, java.util.Map<String, String> extras) {
    }

    public static void u(e_2 controller, java.util.Map<String, String> extras) {
    }

    public static void m(e_2 controller, String value) {
    }

    public static void s(e_2 controller, com.inmobi.ads.InMobiAdRequestStatus status) {
    }

    public static void r(e_2 controller, com.inmobi.media.ta_2 payload) {
    }
}
