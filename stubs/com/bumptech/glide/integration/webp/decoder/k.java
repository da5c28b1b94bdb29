// Stand-in for the Glide WebP integration's frame loader under the obfuscated name this build's
// files use (webp.decoder.k). WebP decoding is left to the platform here, so it only keeps its parts.
package com.bumptech.glide.integration.webp.decoder;

import android.util.DisplayMetrics;

import java.util.List;

public class k {
    final List<?> parsers;
    final DisplayMetrics displayMetrics;
    final j4.d_2 bitmapPool;
    final j4.b_2 arrayPool;

    public k(List<?> parsers, DisplayMetrics displayMetrics, j4.d_2 bitmapPool, j4.b_2 arrayPool) {
        this.parsers = parsers;
        this.displayMetrics = displayMetrics;
        this.bitmapPool = bitmapPool;
        this.arrayPool = arrayPool;
    }
}
