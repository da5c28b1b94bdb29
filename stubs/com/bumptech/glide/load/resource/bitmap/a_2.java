// Stand-in for Glide's BitmapDrawableDecoder under the obfuscated name this build's files use
// (load.resource.bitmap.a_2): wraps a bitmap decoder's result for the given resources.
package com.bumptech.glide.load.resource.bitmap;

import android.content.res.Resources;

public class a_2 {
    final Resources resources;
    final Object bitmapDecoder;

    public a_2(Resources resources, Object bitmapDecoder) {
        this.resources = resources;
        this.bitmapDecoder = bitmapDecoder;
    }
}
