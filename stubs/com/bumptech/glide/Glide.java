// Stand-in for Glide's entry point: with(context) gives a RequestManager for that context; an
// instance hands modules its pools (getBitmapPool, getArrayPool), which here keep nothing.
// get(context) is the one instance, made on first use as Glide's start does: its registry
// (getRegistry) holds the model loaders a load reads through (the project's copies of Glide's own
// loaders) and what the app's library modules (the WebP integration) register.
package com.bumptech.glide;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.InputStream;
import java.net.URL;

import app.loader.ContentUriLoader;
import app.loader.HttpUriLoader;
import app.loader.ObjectLoader;
import app.loader.StringUriLoader;
import app.loader.UrlModel;
import app.media.loader.CachedUrlLoader;
import app.media.loader.MediaStoreImageUriLoader;
import app.media.loader.MediaStoreVideoUriLoader;
import app.media.loader.UrlLoader;

public final class Glide {
    private static volatile Glide sInstance;
    private final Registry mRegistry = new Registry();
    private final Context mContext;

    private Glide(Context context) {
        mContext = context;
        mRegistry
                .append(String.class, InputStream.class, new StringUriLoader.StreamFactory())
                .append(String.class, ParcelFileDescriptor.class, new StringUriLoader.ParcelFileDescriptorFactory())
                .append(String.class, AssetFileDescriptor.class, new StringUriLoader.AssetFileDescriptorFactory())
                .append(Uri.class, InputStream.class, new MediaStoreImageUriLoader.MediaStoreImageUriLoaderFactory(context))
                .append(Uri.class, InputStream.class, new MediaStoreVideoUriLoader.MediaStoreVideoUriLoaderFactory(context))
                .append(Uri.class, InputStream.class, new HttpUriLoader.HttpStreamFactory())
                .append(Uri.class, InputStream.class, new ContentUriLoader.ContentStreamFactory(context.getContentResolver(), false))
                .append(Uri.class, ParcelFileDescriptor.class, new ContentUriLoader.ContentDescriptorFactory(context.getContentResolver(), false))
                .append(Uri.class, AssetFileDescriptor.class, new ContentUriLoader.ContentAssetFactory(context.getContentResolver(), false))
                .append(URL.class, InputStream.class, new UrlLoader.UrlLoaderFactory())
                .append(UrlModel.class, InputStream.class, new CachedUrlLoader.CachedUrlLoaderFactory())
                .append(Object.class, Object.class, ObjectLoader.ObjectLoaderFactory.getInstance());
        // The library modules the app ships register their components, as Glide's start has them do.
        new com.bumptech.glide.integration.webp.WebpGlideLibraryModule().registerComponents(context, this, mRegistry);
    }

    /** One instance per application (a new application, as each test has, gets a new one). */
    public static synchronized Glide get(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (sInstance == null || sInstance.mContext != app) {
            sInstance = new Glide(app);
        }
        return sInstance;
    }

    public Registry getRegistry() {
        return mRegistry;
    }

    public static RequestManager with(Context context) {
        return new RequestManager(null, null, null, context);
    }

    public com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool getBitmapPool() {
        return (width, height, config) -> android.graphics.Bitmap.createBitmap(width, height, config);
    }

    public com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool getArrayPool() {
        return new com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool() { };
    }
}
