// Stand-in for ExoPlayer's DefaultExtractorInput: an ExtractorInput over a DataReader. Peeked bytes
// are kept in a buffer so that they can be peeked again after resetPeekPosition. The stream's
// position and length are not needed for peeking.
package com.google.android.exoplayer2.extractor;

import com.google.android.exoplayer2.upstream.DataReader;

import java.io.EOFException;
import java.io.IOException;
import java.util.Arrays;

public final class DefaultExtractorInput implements ExtractorInput {
    private final DataReader dataReader;
    private byte[] peekBuffer = new byte[64 * 1024];
    /** Bytes read from the reader and held for peeking. */
    private int peekBufferLength;
    private int peekPosition;

    public DefaultExtractorInput(DataReader dataReader, long position, long length) {
        this.dataReader = dataReader;
    }

    @Override
    public boolean peekFully(byte[] target, int offset, int length, boolean allowEndOfInput) throws IOException {
        if (!advancePeekPosition(length, allowEndOfInput)) {
            return false;
        }
        System.arraycopy(peekBuffer, peekPosition - length, target, offset, length);
        return true;
    }

    @Override
    public boolean advancePeekPosition(int length, boolean allowEndOfInput) throws IOException {
        int end = peekPosition + length;
        if (end > peekBuffer.length) {
            peekBuffer = Arrays.copyOf(peekBuffer, Math.max(end, peekBuffer.length * 2));
        }
        while (peekBufferLength < end) {
            int n = dataReader.read(peekBuffer, peekBufferLength, end - peekBufferLength);
            if (n < 0) {
                if (allowEndOfInput && peekBufferLength == peekPosition) {
                    return false;
                }
                throw new EOFException();
            }
            peekBufferLength += n;
        }
        peekPosition = end;
        return true;
    }

    @Override
    public void resetPeekPosition() {
        peekPosition = 0;
    }
}
