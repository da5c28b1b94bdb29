// Stand-in for the Glide WebP integration's WebpDrawableEncoder. No decoded resource is cached
// here, so nothing is encoded.
package com.bumptech.glide.integration.webp.decoder;

public class WebpDrawableEncoder {
}
