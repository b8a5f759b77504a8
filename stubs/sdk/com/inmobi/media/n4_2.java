// Stand-in for an internal class of the InMobi ads SDK (not served): only what app.call's ActivityClickListener (the last branch) calls.
package com.inmobi.media;

public class n4_2 {
    public static void a(n4_2 owner, android.view.View view) {
    }
}
