// Stand-in for the Glide WebP integration's stream WebpDrawable decoder under the obfuscated name
// this build's files use (webp.decoder.g_2). WebP decoding is left to the platform here.
package com.bumptech.glide.integration.webp.decoder;

public class g_2 {
    final d_2 byteBufferDecoder;
    final com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool arrayPool;

    public g_2(d_2 byteBufferDecoder, com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool arrayPool) {
        this.byteBufferDecoder = byteBufferDecoder;
        this.arrayPool = arrayPool;
    }
}
