// Stand-in for an InMobi SDK class (InMobi is not served), with the members that the app's dispatchers call.
package com.inmobi.media;

public class x0_2 {
    public static void b(e_2 owner, String value) {
    }
}
