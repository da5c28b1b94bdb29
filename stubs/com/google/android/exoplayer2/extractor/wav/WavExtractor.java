// Stand-in for ExoPlayer's WavExtractor (WAV streams). Media parsing is not rebuilt; a() makes the
// extractor list its factory hands out.
package com.google.android.exoplayer2.extractor.wav;

import com.google.android.exoplayer2.extractor.Extractor;

public final class WavExtractor implements Extractor {
    public static Extractor[] a() {
        return new Extractor[] {new WavExtractor()};
    }
}
