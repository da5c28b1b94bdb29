// Stand-in for the Glide WebP integration's ByteBufferAnimatedBitmapDecoder: the byte-buffer bitmap
// decoder over AnimatedWebpBitmapDecoder. WebP decoding is left to the platform here.
package com.bumptech.glide.integration.webp.decoder;

public class ByteBufferAnimatedBitmapDecoder {
    final AnimatedWebpBitmapDecoder source;

    public ByteBufferAnimatedBitmapDecoder(AnimatedWebpBitmapDecoder source) {
        this.source = source;
    }
}
