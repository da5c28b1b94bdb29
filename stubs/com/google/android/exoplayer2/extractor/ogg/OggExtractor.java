// Stand-in for ExoPlayer's OggExtractor (Ogg streams). Only the format check is built: a first
// page header with the capture pattern "OggS" and stream structure version 0. a() makes the
// extractor list its factory hands out.
package com.google.android.exoplayer2.extractor.ogg;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.util.ParsableByteArray;

import java.io.IOException;

public final class OggExtractor implements Extractor {
    public static Extractor[] a() {
        return new Extractor[] {new OggExtractor()};
    }

    @Override
    public boolean sniff(ExtractorInput input) throws IOException {
        ParsableByteArray page = new ParsableByteArray(5);
        return input.peekFully(page.getData(), 0, 5, true)
                && page.readInt() == 0x4F676753 // "OggS"
                && page.readUnsignedByte() == 0;
    }
}
