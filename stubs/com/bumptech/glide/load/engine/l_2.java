// Stand-in for Glide's DiskCacheStrategy under the obfuscated name this build's files use
// (com.bumptech.glide.load.engine.l_2), with the strategy constant they name.
package com.bumptech.glide.load.engine;

public final class l_2 extends DiskCacheStrategy {
    public static final l_2 e = new l_2();
}
