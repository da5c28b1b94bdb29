/*
 * Gives ExoPlayer the extractors returned by FlacExtractor.a(). The overload that takes a URI and
 * map hands both to the interface's default method, which in ExoPlayer calls the no-argument
 * method, so both overloads return the same set.
 */
package app.media2;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.flac.FlacExtractor;

import java.util.List;
import java.util.Map;

public final class FlacExtractorsFactory implements ExtractorsFactory {
    @Override
    public final Extractor[] createExtractors() {
        return FlacExtractor.a();
    }

    /**
     * Passes the uri and the map unchanged to ExtractorsFactory's default overload.
     */
    @Override
    public Extractor[] createExtractors(Uri uri, Map<String, List<String>> map) {
        return ExtractorsFactory.super.createExtractors(uri, map);
    }
}
