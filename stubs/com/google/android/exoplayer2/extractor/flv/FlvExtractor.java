// Stand-in for ExoPlayer's FlvExtractor (FLV streams). Only the format check is built: the FLV
// header ("FLV", version, flags with the reserved bits clear, the header's length) followed by a
// first previous-tag size of 0. a() makes the extractor list its factory hands out.
package com.google.android.exoplayer2.extractor.flv;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.util.ParsableByteArray;

import java.io.IOException;

public final class FlvExtractor implements Extractor {
    private static final int HEADER_SIZE = 9;

    public static Extractor[] a() {
        return new Extractor[] {new FlvExtractor()};
    }

    @Override
    public boolean sniff(ExtractorInput input) throws IOException {
        ParsableByteArray header = new ParsableByteArray(HEADER_SIZE);
        if (!input.peekFully(header.getData(), 0, HEADER_SIZE, true)) {
            return false;
        }
        if (header.readUnsignedInt24() != 0x464C56) { // "FLV"
            return false;
        }
        header.readUnsignedByte(); // version
        if ((header.readUnsignedByte() & 0xFA) != 0) { // only the audio (4) and video (1) flags may be set
            return false;
        }
        int dataOffset = header.readInt();
        if (dataOffset < HEADER_SIZE) {
            return false;
        }
        if (!input.advancePeekPosition(dataOffset - HEADER_SIZE, true)) {
            return false;
        }
        ParsableByteArray previousTagSize = new ParsableByteArray(4);
        return input.peekFully(previousTagSize.getData(), 0, 4, true) && previousTagSize.readInt() == 0;
    }
}
