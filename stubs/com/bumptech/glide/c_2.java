// Stand-in for Glide's entry point under the obfuscated name this build's files use
// (com.bumptech.glide.c_2): t(context) is with(context); an instance hands modules its pools (f
// bitmaps, e arrays), which here keep nothing.
package com.bumptech.glide;

import android.content.Context;

public final class c_2 {
    public static l_2 t(Context context) {
        return new l_2(context);
    }

    public j4.d_2 f() {
        return (width, height, config) -> android.graphics.Bitmap.createBitmap(width, height, config);
    }

    public j4.b_2 e() {
        return new j4.b_2() { };
    }
}
