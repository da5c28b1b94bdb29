// Stand-in for ExoPlayer's FlacExtractor (FLAC streams). Media parsing is not rebuilt; a() makes the
// extractor list its factory hands out.
package com.google.android.exoplayer2.extractor.flac;

import com.google.android.exoplayer2.extractor.Extractor;

public final class FlacExtractor implements Extractor {
    public static Extractor[] a() {
        return new Extractor[] {new FlacExtractor()};
    }
}
