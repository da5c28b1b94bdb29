// Stand-in for Glide's DiskCacheStrategy under the obfuscated name this build's files use
// (com.bumptech.glide.load.engine.l_2). This stand-in keeps no decoded-resource cache, so the
// strategy is only recorded with the options.
package com.bumptech.glide.load.engine;

public final class l_2 {
    public static final l_2 e = new l_2();
}
