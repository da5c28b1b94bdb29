// Stand-in for the Glide WebP integration's byte-buffer bitmap decoder over the animated decoder, under the obfuscated name
// this build's files use (webp.decoder.b_2). WebP decoding is left to the platform here.
package com.bumptech.glide.integration.webp.decoder;

public class b_2 {
    final a_2 source;

    public b_2(a_2 source) {
        this.source = source;
    }
}
