package media.parser;

import android.media.MediaParser;

/**
 * Casts an object to {@link MediaParser.InputReader}.
 */
public abstract class MediaReaderCast {
    /**
     * A non-InputReader argument throws ClassCastException. Null passes through as null.
     */
    public static MediaParser.InputReader asInputReader(Object reader) {
        return (MediaParser.InputReader) reader;
    }
}
