// Stand-in for ExoPlayer's Extractor: reads one container format. Only the format check (sniff) is
// built: each stand-in extractor tells from the first bytes whether a stream is of its format;
// reading the media itself is not rebuilt.
package com.google.android.exoplayer2.extractor;

import java.io.IOException;

public interface Extractor {

    /** True when the input starts as this extractor's format does; peeks, reads nothing. */
    boolean sniff(ExtractorInput input) throws IOException;
}
