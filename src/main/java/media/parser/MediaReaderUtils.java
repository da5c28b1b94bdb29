package media.parser;

import android.media.MediaParser;

/** Read-only accessors on low-level-API readers. */
public abstract class MediaReaderUtils {
    /**
     * Returns the length of the reader's input.
     */
    public static long getReaderLength(MediaParser.InputReader reader) {
        // MediaParser needs API 30+. A length of -1 means it is unknown.
        return reader.getLength();
    }
}
