// Stand-in for the AppLovin SDK's minified ExoPlayer copy (not served), with the members that the com.applovin.exoplayer2 dispatchers call.
package com.applovin.exoplayer2.l;

public final class p_2<T> {
    public interface a_2<T> {
        void invoke(T listener);
    }
}
