// Stand-in for the Glide WebP integration's WebpDownsampler. WebP decoding is left to the platform
// here, so it only keeps its parts.
package com.bumptech.glide.integration.webp.decoder;

import android.util.DisplayMetrics;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.util.List;

public class WebpDownsampler {
    final List<?> parsers;
    final DisplayMetrics displayMetrics;
    final BitmapPool bitmapPool;
    final ArrayPool arrayPool;

    public WebpDownsampler(List<?> parsers, DisplayMetrics displayMetrics, BitmapPool bitmapPool, ArrayPool arrayPool) {
        this.parsers = parsers;
        this.displayMetrics = displayMetrics;
        this.bitmapPool = bitmapPool;
        this.arrayPool = arrayPool;
    }
}
