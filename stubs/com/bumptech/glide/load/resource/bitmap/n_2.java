// Stand-in for Glide's DownsampleStrategy under the obfuscated name this build's files use
// (com.bumptech.glide.load.resource.bitmap.n_2). Sizes are fitted by the options' override and
// fit, so the strategy is only recorded.
package com.bumptech.glide.load.resource.bitmap;

public final class n_2 {
    public static final n_2 b = new n_2();
}
