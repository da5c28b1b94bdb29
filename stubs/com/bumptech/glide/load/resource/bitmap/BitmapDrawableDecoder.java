// Stand-in for Glide's BitmapDrawableDecoder: wraps a bitmap decoder's result for the given
// resources.
package com.bumptech.glide.load.resource.bitmap;

import android.content.res.Resources;

public class BitmapDrawableDecoder {
    final Resources resources;
    final Object bitmapDecoder;

    public BitmapDrawableDecoder(Resources resources, Object bitmapDecoder) {
        this.resources = resources;
        this.bitmapDecoder = bitmapDecoder;
    }
}
