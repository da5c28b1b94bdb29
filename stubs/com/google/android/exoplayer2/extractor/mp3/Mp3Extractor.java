// Stand-in for ExoPlayer's Mp3Extractor (MP3 streams). Only the format check is built: an ID3v2
// tag ("ID3", major version 2 to 4) or an MPEG audio frame header (11 sync bits, a version, layer,
// bit rate and sample rate that are not reserved). a() makes the extractor list its factory hands
// out.
package com.google.android.exoplayer2.extractor.mp3;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.util.ParsableByteArray;

import java.io.IOException;

public final class Mp3Extractor implements Extractor {
    public static Extractor[] a() {
        return new Extractor[] {new Mp3Extractor()};
    }

    @Override
    public boolean sniff(ExtractorInput input) throws IOException {
        ParsableByteArray header = new ParsableByteArray(4);
        if (!input.peekFully(header.getData(), 0, 4, true)) {
            return false;
        }
        if (header.readUnsignedInt24() == 0x494433) { // "ID3"
            int major = header.readUnsignedByte();
            return major >= 2 && major <= 4;
        }
        header.setPosition(0);
        int frame = header.readInt();
        return (frame & 0xFFE00000) == 0xFFE00000
                && ((frame >>> 19) & 3) != 1 // version
                && ((frame >>> 17) & 3) != 0 // layer
                && ((frame >>> 12) & 0xF) != 0xF // bit rate
                && ((frame >>> 10) & 3) != 3; // sample rate
    }
}
