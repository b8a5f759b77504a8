// Stand-in for an InMobi SDK class (InMobi is not served), with the members that the app's dispatchers call.
package com.inmobi.media;

import android.media.MediaPlayer;

public class x7_2 {
    public static boolean a(x7_2 view, MediaPlayer player, int what, int extra) {
        return false;
    }
}
