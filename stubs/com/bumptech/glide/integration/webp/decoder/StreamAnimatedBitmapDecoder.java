// Stand-in for the Glide WebP integration's StreamAnimatedBitmapDecoder: the stream bitmap decoder
// over AnimatedWebpBitmapDecoder. WebP decoding is left to the platform here.
package com.bumptech.glide.integration.webp.decoder;

public class StreamAnimatedBitmapDecoder {
    final AnimatedWebpBitmapDecoder source;

    public StreamAnimatedBitmapDecoder(AnimatedWebpBitmapDecoder source) {
        this.source = source;
    }
}
