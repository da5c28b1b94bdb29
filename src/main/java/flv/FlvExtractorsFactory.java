/*
 * An ExtractorsFactory whose no-argument createExtractors returns the array from FlvExtractor.a(),
 * while its Uri-and-map overload defers to the interface's default method.
 */
package flv;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.flv.FlvExtractor;

import java.util.Map;

public final class FlvExtractorsFactory implements ExtractorsFactory {
    @Override
    public final Extractor[] createExtractors() {
        return FlvExtractor.a();
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        // This overload passes the Uri and map to ExtractorsFactory's default overload.
        return ExtractorsFactory.super.createExtractors(uri, map);
    }
}
