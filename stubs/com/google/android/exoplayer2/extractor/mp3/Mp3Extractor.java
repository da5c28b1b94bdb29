// Stand-in for ExoPlayer's Mp3Extractor (MP3 streams). Media parsing is not rebuilt; a() makes the
// extractor list its factory hands out.
package com.google.android.exoplayer2.extractor.mp3;

import com.google.android.exoplayer2.extractor.Extractor;

public final class Mp3Extractor implements Extractor {
    public static Extractor[] a() {
        return new Extractor[] {new Mp3Extractor()};
    }
}
