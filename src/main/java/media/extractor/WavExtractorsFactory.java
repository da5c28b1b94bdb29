package media.extractor;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.wav.WavExtractor;

import java.util.Map;

/**
 * Implements both overloads of ExoPlayer's ExtractorsFactory.
 */
public final class  WavExtractorsFactory implements ExtractorsFactory {
    @Override
    public final Extractor[] createExtractors() {
        return WavExtractor.a();
    }

    /**
     * The overload with the URI and response headers falls back to ExtractorsFactory's default.
     */
    @Override
    public Extractor[] createExtractors(Uri uri,Map map)
    {
        return ExtractorsFactory.super.createExtractors(uri,map);
    }
}
