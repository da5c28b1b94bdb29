// Stand-in for the Glide WebP integration's stream bitmap decoder under the obfuscated name this
// build's files use (webp.decoder.f_2). WebP decoding is left to the platform here.
package com.bumptech.glide.integration.webp.decoder;

public class f_2 {
    final k frameLoader;
    final com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool arrayPool;

    public f_2(k frameLoader, com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool arrayPool) {
        this.frameLoader = frameLoader;
        this.arrayPool = arrayPool;
    }
}
