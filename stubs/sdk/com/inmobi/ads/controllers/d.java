// Stand-in for an InMobi SDK class (InMobi is not served), with the members that the app's dispatchers call.
package com.inmobi.ads.controllers;

import com.inmobi.ads.AdMetaInfo;

public class d {
    public static void A(d controller, AdMetaInfo info) {
    }

    public static void y(d controller, AdMetaInfo info) {
    }
}
