// Stand-in for the Glide WebP integration's animated-image decoder under the obfuscated name this
// build's files use (webp.decoder.a_2). WebP decoding is left to the platform here.
package com.bumptech.glide.integration.webp.decoder;

public class a_2 {
    final com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool arrayPool;
    final com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool bitmapPool;

    public a_2(com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool arrayPool, com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool bitmapPool) {
        this.arrayPool = arrayPool;
        this.bitmapPool = bitmapPool;
    }
}
