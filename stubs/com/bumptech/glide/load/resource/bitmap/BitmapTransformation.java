// Stand-in for Glide's BitmapTransformation: a change applied to a decoded bitmap.
package com.bumptech.glide.load.resource.bitmap;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.security.MessageDigest;

public abstract class BitmapTransformation implements com.bumptech.glide.load.Transformation<Bitmap> {
    protected abstract Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight);

    public abstract void updateDiskCacheKey(MessageDigest messageDigest);

    /** Applies the transformation for the given output size (the loader's entry point). */
    public final Bitmap transformBitmap(Bitmap bitmap, int outWidth, int outHeight) {
        return transform(BitmapPool.NONE, bitmap, outWidth, outHeight);
    }
}
