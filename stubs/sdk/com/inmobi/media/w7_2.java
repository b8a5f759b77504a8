// Stand-in for an internal class of the InMobi ads SDK (not served): only what app.call's ViewClickListener (type 20) calls.
package com.inmobi.media;

public class w7_2 {
    public static void a(w7_2 owner, android.view.View view) {
    }
}
