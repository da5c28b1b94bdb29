package com.bumptech.glide.integration.webp;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.i_2;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.integration.webp.decoder.e_2;
import com.bumptech.glide.integration.webp.decoder.f_2;
import com.bumptech.glide.integration.webp.decoder.g_2;
import com.bumptech.glide.integration.webp.decoder.k;
import com.bumptech.glide.integration.webp.decoder.l_2;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Registers decoders producing Bitmap, BitmapDrawable and WebpDrawable from ByteBuffer and
 * InputStream sources.
 */
public class WebpGlideLibraryModule extends com.bumptech.glide.module.LibraryGlideModule {
    @Override
    public void registerComponents(Context context, com.bumptech.glide.c_2 glide, i_2 registry) {
        // One frame loader and one set of pools are built here and shared by every decoder
        // registered below.
        final Resources resources = context.getResources();
        final BitmapPool bitmapPool = glide.f();
        final com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool arrayPool = glide.e();
        final k frameLoader = new k(registry.g(), resources.getDisplayMetrics(),
                bitmapPool, arrayPool);
        final com.bumptech.glide.integration.webp.decoder.a_2 animatedImageDecoder =
                new com.bumptech.glide.integration.webp.decoder.a_2(arrayPool, bitmapPool);
        final com.bumptech.glide.integration.webp.decoder.c_2 webpStreamBitmapDecoder =
                new com.bumptech.glide.integration.webp.decoder.c_2(frameLoader);
        final f_2 webpFileBitmapDecoder = new f_2(frameLoader, arrayPool);
        final com.bumptech.glide.integration.webp.decoder.d_2 webpDrawableDecoder =
                new com.bumptech.glide.integration.webp.decoder.d_2(context,arrayPool,bitmapPool);

        // Each source type gets two Bitmap entries, one from the frame-loader decoders and one
        // from animatedImageDecoder; the BitmapDrawable entries reuse the first pair together with
        // resources.
        registry.q("Bitmap", ByteBuffer.class, Bitmap.class, webpStreamBitmapDecoder)
                .q("Bitmap", InputStream.class, Bitmap.class, webpFileBitmapDecoder)
                .q("BitmapDrawable", ByteBuffer.class, BitmapDrawable.class,
                        new com.bumptech.glide.load.resource.bitmap.a_2(resources, webpStreamBitmapDecoder))
                .q("BitmapDrawable", InputStream.class, BitmapDrawable.class,
                        new com.bumptech.glide.load.resource.bitmap.a_2(resources, webpFileBitmapDecoder))
                .q("Bitmap", ByteBuffer.class, Bitmap.class,
                        new com.bumptech.glide.integration.webp.decoder.b_2(animatedImageDecoder))
                .q("Bitmap", InputStream.class, Bitmap.class, new e_2(animatedImageDecoder))
                .p(ByteBuffer.class, WebpDrawable.class, webpDrawableDecoder)
                .p(InputStream.class, WebpDrawable.class, new g_2(webpDrawableDecoder,arrayPool))
                .o(WebpDrawable.class, new l_2());
    }
}
