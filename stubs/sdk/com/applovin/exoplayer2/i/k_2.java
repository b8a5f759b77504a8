// Stand-in for the AppLovin SDK's minified ExoPlayer copy (not served), with the members that the com.applovin.exoplayer2 dispatchers call.
package com.applovin.exoplayer2.i;

import com.applovin.exoplayer2.c.i_2;

public abstract class k_2 extends i_2 {
}
