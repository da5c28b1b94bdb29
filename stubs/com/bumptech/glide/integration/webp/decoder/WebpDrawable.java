// Stand-in for the Glide WebP integration's WebpDrawable. Animated WebP is not rebuilt; the
// platform decodes WebP images as still bitmaps.
package com.bumptech.glide.integration.webp.decoder;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.content.res.Resources;

public class WebpDrawable extends BitmapDrawable {
    public WebpDrawable(Resources resources, Bitmap firstFrame) {
        super(resources, firstFrame);
    }
}
