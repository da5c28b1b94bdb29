// Stand-in for the Glide WebP integration's byte-buffer WebpDrawable decoder under the obfuscated
// name this build's files use (webp.decoder.d_2). WebP decoding is left to the platform here.
package com.bumptech.glide.integration.webp.decoder;

import android.content.Context;

public class d_2 {
    final Context context;
    final com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool arrayPool;
    final com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool bitmapPool;

    public d_2(Context context, com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool arrayPool, com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool bitmapPool) {
        this.context = context;
        this.arrayPool = arrayPool;
        this.bitmapPool = bitmapPool;
    }
}
