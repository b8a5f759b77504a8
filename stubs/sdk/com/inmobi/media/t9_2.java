// Stand-in for an InMobi SDK class (InMobi is not served), with the members that the app's dispatchers call.
package com.inmobi.media;

public class t9_2 {
    public static void a(t9_2 owner, v9_2 payload) {
    }
}
