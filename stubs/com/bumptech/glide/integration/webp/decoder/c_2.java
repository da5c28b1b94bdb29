// Stand-in for the Glide WebP integration's byte-buffer bitmap decoder over the frame loader, under the obfuscated name
// this build's files use (webp.decoder.c_2). WebP decoding is left to the platform here.
package com.bumptech.glide.integration.webp.decoder;

public class c_2 {
    final k source;

    public c_2(k source) {
        this.source = source;
    }
}
