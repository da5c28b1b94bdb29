// Stand-in for Glide's RequestManager under the obfuscated name this build's files use
// (com.bumptech.glide.l_2): j as drawable, b as bitmap, r load a resource id, s load a string.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class l_2 extends RequestManager {
    public l_2(Context context) {
        super(context);
    }

    public k<Drawable> j() {
        return new k<>(context, Drawable.class);
    }

    public k<Bitmap> b() {
        return new k<>(context, Bitmap.class);
    }

    public k<Drawable> r(int resourceId) {
        return j().G0(resourceId);
    }

    public k<Drawable> s(String model) {
        return j().G0(model);
    }
}
