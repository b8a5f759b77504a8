// Stand-in for an InMobi SDK class (InMobi is not served), with the members that the app's dispatchers call.
package com.inmobi.ads.controllers;

import java.lang.ref.WeakReference;

public final class a_2$g {
    public static void b(a_2 controller, WeakReference<?> reference) {
    }
}
