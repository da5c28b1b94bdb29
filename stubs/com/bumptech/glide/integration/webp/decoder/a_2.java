// Stand-in for the Glide WebP integration's animated-image decoder under the obfuscated name this
// build's files use (webp.decoder.a_2). WebP decoding is left to the platform here.
package com.bumptech.glide.integration.webp.decoder;

public class a_2 {
    final j4.b_2 arrayPool;
    final j4.d_2 bitmapPool;

    public a_2(j4.b_2 arrayPool, j4.d_2 bitmapPool) {
        this.arrayPool = arrayPool;
        this.bitmapPool = bitmapPool;
    }
}
