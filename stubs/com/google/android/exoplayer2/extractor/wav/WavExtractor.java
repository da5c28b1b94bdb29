// Stand-in for ExoPlayer's WavExtractor (WAV files). Only the format check is built: a RIFF
// chunk of form type "WAVE". a() makes the extractor list its factory hands out.
package com.google.android.exoplayer2.extractor.wav;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.util.ParsableByteArray;

import java.io.IOException;

public final class WavExtractor implements Extractor {
    public static Extractor[] a() {
        return new Extractor[] {new WavExtractor()};
    }

    @Override
    public boolean sniff(ExtractorInput input) throws IOException {
        ParsableByteArray header = new ParsableByteArray(12);
        if (!input.peekFully(header.getData(), 0, 12, true) || header.readInt() != 0x52494646) { // "RIFF"
            return false;
        }
        header.readInt(); // chunk size
        return header.readInt() == 0x57415645; // "WAVE"
    }
}
