package media.parser;

import android.media.MediaParser;

import java.io.IOException;

/**
 * {@code read}-path helpers for {@link MediaParser.InputReader}.
 */
public abstract class MediaReaderIo {
    /**
     * Reads up to {@code length} bytes into {@code buf} at offset {@code off} and returns the
     * reader's result.
     */
    public static int readInto(MediaParser.InputReader reader, byte[] buf, int off, int length)
            throws IOException {
        // May read fewer than length bytes. A return of -1 means end of input.
        return reader.read(buf, off, length);
    }
}
