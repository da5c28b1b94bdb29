// Stand-in for the Glide WebP integration's WebpDrawable encoder under the obfuscated name this
// build's files use (webp.decoder.l_2). No decoded resource is cached here, so nothing is encoded.
package com.bumptech.glide.integration.webp.decoder;

public class l_2 {
}
