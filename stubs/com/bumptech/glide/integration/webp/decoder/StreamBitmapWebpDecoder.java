// Stand-in for the Glide WebP integration's StreamBitmapWebpDecoder: the stream bitmap decoder over
// WebpDownsampler. WebP decoding is left to the platform here.
package com.bumptech.glide.integration.webp.decoder;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

public class StreamBitmapWebpDecoder {
    final WebpDownsampler downsampler;
    final ArrayPool arrayPool;

    public StreamBitmapWebpDecoder(WebpDownsampler downsampler, ArrayPool arrayPool) {
        this.downsampler = downsampler;
        this.arrayPool = arrayPool;
    }
}
