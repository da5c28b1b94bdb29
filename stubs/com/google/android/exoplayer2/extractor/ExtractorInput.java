// Stand-in for ExoPlayer's ExtractorInput: the stream an extractor reads, with a peek position
// that runs ahead of the read position.
package com.google.android.exoplayer2.extractor;

import java.io.IOException;

public interface ExtractorInput {

    /**
     * Peeks length bytes into target. False when the input ends before the first byte and
     * allowEndOfInput is set; an end after the first byte throws EOFException.
     */
    boolean peekFully(byte[] target, int offset, int length, boolean allowEndOfInput) throws IOException;

    /** Moves the peek position on by length bytes without handing them out. */
    boolean advancePeekPosition(int length, boolean allowEndOfInput) throws IOException;

    void resetPeekPosition();
}
