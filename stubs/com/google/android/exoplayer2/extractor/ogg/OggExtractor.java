// Stand-in for ExoPlayer's OggExtractor (Ogg streams). Media parsing is not rebuilt; a() makes the
// extractor list its factory hands out.
package com.google.android.exoplayer2.extractor.ogg;

import com.google.android.exoplayer2.extractor.Extractor;

public final class OggExtractor implements Extractor {
    public static Extractor[] a() {
        return new Extractor[] {new OggExtractor()};
    }
}
