// Stand-in for an InMobi SDK class (InMobi is not served), with the members that the app's dispatchers call.
package com.inmobi.media;

public class r1_2 {
    public static void a(r1_2 owner, s1_2 payload) {
    }
}
