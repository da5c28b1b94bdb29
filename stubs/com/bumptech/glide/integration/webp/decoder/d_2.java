// Stand-in for the Glide WebP integration's byte-buffer WebpDrawable decoder under the obfuscated
// name this build's files use (webp.decoder.d_2). WebP decoding is left to the platform here.
package com.bumptech.glide.integration.webp.decoder;

import android.content.Context;

public class d_2 {
    final Context context;
    final j4.b_2 arrayPool;
    final j4.d_2 bitmapPool;

    public d_2(Context context, j4.b_2 arrayPool, j4.d_2 bitmapPool) {
        this.context = context;
        this.arrayPool = arrayPool;
        this.bitmapPool = bitmapPool;
    }
}
