// Stand-in for Glide's LibraryGlideModule: a plug-in that registers components
// (registerComponents). This stand-in loads no modules; the hook is kept for the modules the files
// declare.
package com.bumptech.glide.module;

import android.content.Context;

public abstract class LibraryGlideModule {
    public void registerComponents(Context context, com.bumptech.glide.Glide glide, com.bumptech.glide.Registry registry) {
    }
}
