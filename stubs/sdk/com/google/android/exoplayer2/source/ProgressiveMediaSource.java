// Stand-in for Google ExoPlayer (not served), with the members that app.pay.internal's adapters call.
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.extractor.ExtractorsFactory;

public class ProgressiveMediaSource {
    public static final class Factory {
        public static ProgressiveMediaExtractor b(ExtractorsFactory extractorsFactory) {
            return null;
        }
    }
}
