// Stand-in for Glide's AppGlideModule: the app's Glide module, which may change the builder's
// options. This stand-in loads no modules.
package com.bumptech.glide.module;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;

public abstract class AppGlideModule extends LibraryGlideModule {
    public boolean isManifestParsingEnabled() {
        return true;
    }

    public void applyOptions(Context context, GlideBuilder builder) {
    }
}
