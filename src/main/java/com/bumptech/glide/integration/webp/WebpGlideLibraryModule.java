/*
 * Registers WebP support with Glide by building decoders that turn ByteBuffer and InputStream
 * sources into Bitmap, BitmapDrawable and WebpDrawable resources, plus an encoder for
 * WebpDrawable. Every entry goes in through prepend, which places it ahead of the entries already
 * in its bucket. So these decoders are tried before any registered earlier for the same source and
 * resource types. The stream decoders wrap or mirror the ByteBuffer ones, so both source types
 * follow the same decoding route.
 */
package com.bumptech.glide.integration.webp;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.integration.webp.decoder.StreamAnimatedBitmapDecoder;
import com.bumptech.glide.integration.webp.decoder.StreamBitmapWebpDecoder;
import com.bumptech.glide.integration.webp.decoder.StreamWebpDecoder;
import com.bumptech.glide.integration.webp.decoder.WebpDownsampler;
import com.bumptech.glide.integration.webp.decoder.WebpDrawableEncoder;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.io.InputStream;
import java.nio.ByteBuffer;

public class WebpGlideLibraryModule extends com.bumptech.glide.module.LibraryGlideModule {
    /**
     * Glide calls this with its shared registry; all the work is the side effect of registering
     * components.
     */
    @Override
    public void registerComponents(Context context, com.bumptech.glide.Glide glide, Registry registry) {
        // One downsampler and one set of pools are built here and shared by every decoder
        // registered below.
        final Resources resources = context.getResources();
        final BitmapPool bitmapPool = glide.getBitmapPool();
        final com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool arrayPool = glide.getArrayPool();
        final WebpDownsampler downsampler = new WebpDownsampler(registry.getImageHeaderParsers(), resources.getDisplayMetrics(),
                bitmapPool, arrayPool);
        // Each prepend goes to the front of its bucket, so the animated Bitmap decoders made from
        // this instance and added further down end up ahead of the downsampler-based ones in the
        // Bitmap bucket.
        final com.bumptech.glide.integration.webp.decoder.AnimatedWebpBitmapDecoder animatedImageDecoder =
                new com.bumptech.glide.integration.webp.decoder.AnimatedWebpBitmapDecoder(arrayPool, bitmapPool);
        final com.bumptech.glide.integration.webp.decoder.ByteBufferBitmapWebpDecoder byteBufferBitmapDecoder =
                new com.bumptech.glide.integration.webp.decoder.ByteBufferBitmapWebpDecoder(downsampler);
        final StreamBitmapWebpDecoder streamBitmapDecoder = new StreamBitmapWebpDecoder(downsampler, arrayPool);
        // StreamWebpDecoder at the end of the chain also wraps this decoder, together with
        // arrayPool, so both source types reach WebpDrawable through the same decoder.
        final com.bumptech.glide.integration.webp.decoder.ByteBufferWebpDecoder byteBufferWebpDecoder =
                new com.bumptech.glide.integration.webp.decoder.ByteBufferWebpDecoder(context,arrayPool,bitmapPool);

        // Each source type gets two Bitmap entries, one from the downsampler decoders and one
        // from animatedImageDecoder; the BitmapDrawable entries reuse the first pair together with
        // resources.
        registry.prepend("Bitmap", ByteBuffer.class, Bitmap.class, byteBufferBitmapDecoder)
                .prepend("Bitmap", InputStream.class, Bitmap.class, streamBitmapDecoder)
                .prepend("BitmapDrawable", ByteBuffer.class, BitmapDrawable.class,
                        new com.bumptech.glide.load.resource.bitmap.BitmapDrawableDecoder(resources, byteBufferBitmapDecoder))
                .prepend("BitmapDrawable", InputStream.class, BitmapDrawable.class,
                        new com.bumptech.glide.load.resource.bitmap.BitmapDrawableDecoder(resources, streamBitmapDecoder))
                .prepend("Bitmap", ByteBuffer.class, Bitmap.class,
                        new com.bumptech.glide.integration.webp.decoder.ByteBufferAnimatedBitmapDecoder(animatedImageDecoder))
                .prepend("Bitmap", InputStream.class, Bitmap.class, new StreamAnimatedBitmapDecoder(animatedImageDecoder))
                .prepend(ByteBuffer.class, WebpDrawable.class, byteBufferWebpDecoder)
                .prepend(InputStream.class, WebpDrawable.class, new StreamWebpDecoder(byteBufferWebpDecoder,arrayPool))
                .prepend(WebpDrawable.class, new WebpDrawableEncoder());
    }
}
