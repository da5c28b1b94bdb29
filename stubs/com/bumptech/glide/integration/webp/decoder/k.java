// Stand-in for the Glide WebP integration's frame loader under the obfuscated name this build's
// files use (webp.decoder.k). WebP decoding is left to the platform here, so it only keeps its parts.
package com.bumptech.glide.integration.webp.decoder;

import android.util.DisplayMetrics;

import java.util.List;

public class k {
    final List<?> parsers;
    final DisplayMetrics displayMetrics;
    final com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool bitmapPool;
    final com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool arrayPool;

    public k(List<?> parsers, DisplayMetrics displayMetrics, com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool bitmapPool, com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool arrayPool) {
        this.parsers = parsers;
        this.displayMetrics = displayMetrics;
        this.bitmapPool = bitmapPool;
        this.arrayPool = arrayPool;
    }
}
