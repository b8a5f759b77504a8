// Stand-in for Google ExoPlayer (not served), with the members that app.pay.internal's adapters call.
package com.google.android.exoplayer2.util;

public class ListenerSet<T> {
    public interface Event<T> {
        void invoke(T listener);
    }
}
