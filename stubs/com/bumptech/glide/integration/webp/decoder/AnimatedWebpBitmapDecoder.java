// Stand-in for the Glide WebP integration's AnimatedWebpBitmapDecoder: decodes a frame of an
// animated WebP as a bitmap. WebP decoding is left to the platform here.
package com.bumptech.glide.integration.webp.decoder;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public class AnimatedWebpBitmapDecoder {
    final ArrayPool arrayPool;
    final BitmapPool bitmapPool;

    public AnimatedWebpBitmapDecoder(ArrayPool arrayPool, BitmapPool bitmapPool) {
        this.arrayPool = arrayPool;
        this.bitmapPool = bitmapPool;
    }
}
