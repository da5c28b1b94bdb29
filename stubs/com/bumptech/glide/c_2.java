// Stand-in for Glide's entry point under the obfuscated name this build's files use
// (com.bumptech.glide.c_2): t(context) is with(context).
package com.bumptech.glide;

import android.content.Context;

public final class c_2 {
    public static l_2 t(Context context) {
        return new l_2(context);
    }
}
