// Stand-in for ExoPlayer's FlacExtractor (FLAC streams). Only the format check is built: the
// stream marker "fLaC". a() makes the extractor list its factory hands out.
package com.google.android.exoplayer2.extractor.flac;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.util.ParsableByteArray;

import java.io.IOException;

public final class FlacExtractor implements Extractor {
    public static Extractor[] a() {
        return new Extractor[] {new FlacExtractor()};
    }

    @Override
    public boolean sniff(ExtractorInput input) throws IOException {
        ParsableByteArray marker = new ParsableByteArray(4);
        return input.peekFully(marker.getData(), 0, 4, true) && marker.readInt() == 0x664C6143; // "fLaC"
    }
}
