// Stand-in for ExoPlayer's FlvExtractor (FLV streams). Media parsing is not rebuilt; a() makes the
// extractor list its factory hands out.
package com.google.android.exoplayer2.extractor.flv;

import com.google.android.exoplayer2.extractor.Extractor;

public final class FlvExtractor implements Extractor {
    public static Extractor[] a() {
        return new Extractor[] {new FlvExtractor()};
    }
}
