// Stand-in for an internal class of the InMobi ads SDK (not served): only the member that the app's
// click dispatcher (app.click.ExtraClickRouter, default branch) calls.
package com.inmobi.media;

public class j6_2 {
    public static void a(j6_2 owner, android.view.View view) {
    }
}
