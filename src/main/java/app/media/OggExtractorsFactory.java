package app.media;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.ogg.OggExtractor;

import java.util.Map;

/**
 * 兼容 ogg 格式
 */
public final class OggExtractorsFactory implements ExtractorsFactory {

    /**
     * The overload taking the URI and response headers falls back to ExtractorsFactory's default
     * instead of choosing extractors itself.
     */
    @Override
    public Extractor[] createExtractors(Uri uri,Map map){
        return ExtractorsFactory.super.createExtractors(uri, map);
    }

    @Override
    public Extractor[] createExtractors() {
        return OggExtractor.a();
    }

}
