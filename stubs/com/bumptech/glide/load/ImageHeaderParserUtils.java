// Stand-in for Glide's ImageHeaderParserUtils: asks each parser in turn for an image's type; the
// first answer other than UNKNOWN wins. Streams are marked and reset so every parser reads from
// the start.
package com.bumptech.glide.load;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class ImageHeaderParserUtils {
    // Enough for any parser here to read an image header.
    private static final int MARK_READ_LIMIT = 5 * 1024 * 1024;

    private ImageHeaderParserUtils() {
    }

    public static ImageHeaderParser.ImageType getType(List parsers, InputStream is, com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool arrayPool)
            throws IOException {
        if (is == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        if (!is.markSupported()) {
            is = new BufferedInputStream(is);
        }
        is.mark(MARK_READ_LIMIT);
        for (Object parser : parsers) {
            try {
                ImageHeaderParser.ImageType type = ((ImageHeaderParser) parser).getType(is);
                if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                    return type;
                }
            } finally {
                is.reset();
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    public static ImageHeaderParser.ImageType getType(List parsers, ByteBuffer buffer) throws IOException {
        if (buffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        for (Object parser : parsers) {
            ByteBuffer view = buffer.duplicate();
            ImageHeaderParser.ImageType type = ((ImageHeaderParser) parser).getType(view);
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }
}
