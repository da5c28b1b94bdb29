// Stand-in for Glide's RequestManager under the obfuscated name this build's files use
// (com.bumptech.glide.l_2): its builders are k, and r loads a resource id, s a string.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class l_2 extends RequestManager {
    public l_2(Context context) {
        super(null, null, null, context);
    }

    @Override
    public k<Drawable> j() {
        return new k<>(glide, this, Drawable.class, context);
    }

    @Override
    public k<Bitmap> b() {
        return new k<>(glide, this, Bitmap.class, context);
    }

    public k<Drawable> r(int resourceId) {
        return j().G0(resourceId);
    }

    public k<Drawable> s(String model) {
        return j().G0(model);
    }
}
