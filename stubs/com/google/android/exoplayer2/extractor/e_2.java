// Stand-in for ExoPlayer's ExtractorsFactory default-method helper under the obfuscated name this
// build's files use (extractor.e_2): the URI and headers do not change the choice.
package com.google.android.exoplayer2.extractor;

import android.net.Uri;

import java.util.Map;

public final class e_2 {
    public static Extractor[] a(ExtractorsFactory factory, Uri uri, Map<?, ?> responseHeaders) {
        return factory.createExtractors();
    }
}
