// Stand-in for the Glide WebP integration's StreamWebpDecoder: the stream WebpDrawable decoder.
// WebP decoding is left to the platform here.
package com.bumptech.glide.integration.webp.decoder;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

public class StreamWebpDecoder {
    final ByteBufferWebpDecoder byteBufferDecoder;
    final ArrayPool arrayPool;

    public StreamWebpDecoder(ByteBufferWebpDecoder byteBufferDecoder, ArrayPool arrayPool) {
        this.byteBufferDecoder = byteBufferDecoder;
        this.arrayPool = arrayPool;
    }
}
