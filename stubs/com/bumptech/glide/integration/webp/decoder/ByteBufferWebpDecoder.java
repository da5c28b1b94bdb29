// Stand-in for the Glide WebP integration's ByteBufferWebpDecoder: the byte-buffer WebpDrawable
// decoder. WebP decoding is left to the platform here.
package com.bumptech.glide.integration.webp.decoder;

import android.content.Context;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public class ByteBufferWebpDecoder {
    final Context context;
    final ArrayPool arrayPool;
    final BitmapPool bitmapPool;

    public ByteBufferWebpDecoder(Context context, ArrayPool arrayPool, BitmapPool bitmapPool) {
        this.context = context;
        this.arrayPool = arrayPool;
        this.bitmapPool = bitmapPool;
    }
}
