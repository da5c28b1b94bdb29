// Stand-in for the Glide WebP integration's ByteBufferBitmapWebpDecoder: the byte-buffer bitmap
// decoder over WebpDownsampler. WebP decoding is left to the platform here.
package com.bumptech.glide.integration.webp.decoder;

public class ByteBufferBitmapWebpDecoder {
    final WebpDownsampler source;

    public ByteBufferBitmapWebpDecoder(WebpDownsampler source) {
        this.source = source;
    }
}
