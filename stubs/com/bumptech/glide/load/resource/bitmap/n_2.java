// Stand-in for Glide's DownsampleStrategy under the obfuscated name this build's files use
// (com.bumptech.glide.load.resource.bitmap.n_2), with the strategy constant they name.
package com.bumptech.glide.load.resource.bitmap;

public final class n_2 extends DownsampleStrategy {
    public static final n_2 b = new n_2();
}
