// Stand-in for an InMobi SDK class (InMobi is not served), with the members that the app's dispatchers call.
package com.inmobi.ads.controllers;

import com.inmobi.ads.AdMetaInfo;

public class b_2 {
    public static void a(b_2 controller, AdMetaInfo info) {
    }
}
