// Stand-in for Glide's BitmapPool: get(width, height, config) gives a bitmap to draw into. This
// stand-in keeps no pool, so each bitmap is new.
package com.bumptech.glide.load.engine.bitmap_recycle;

import android.graphics.Bitmap;

public interface BitmapPool {
    BitmapPool NONE = (width, height, config) -> Bitmap.createBitmap(width, height, config);

    Bitmap get(int width, int height, Bitmap.Config config);
}
