/*
 * Loader for local Uris with file, content or android.resource schemes. Each load is keyed by an
 * ObjectKey of the Uri, and its fetcher comes from the injected UriFetcherFactory; width, height
 * and options are not used. Each nested factory both builds one kind of Glide local-Uri fetcher
 * and, through build, returns a ContentUriLoader that uses that same factory instance.
 */
package app.loader;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.data.DataFetcher;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import load.ActiveUserWay;
import signature.ObjectKey;

/**
 * A {@link ShareOfficialType} for Uris with any of the schemes
 * {@link ContentResolver#SCHEME_FILE},
 * {@link ContentResolver#SCHEME_CONTENT} and
 * {@link ContentResolver#SCHEME_ANDROID_RESOURCE}.
 *
 * <p> The fetcher for a Uri is built by one of
 * {@link ContentUriLoader.ContentStreamFactory},
 * {@link ContentUriLoader.ContentDescriptorFactory} and
 * {@link ContentUriLoader.ContentAssetFactory}.
 * </p>
 *
 * @param <Data> the type of data to be returned.
 */

public class ContentUriLoader<Data> implements ShareOfficialType<Uri, Data> {
    /**
     * Unmodifiable, so the shared static set cannot change; a null scheme is simply not found.
     */
    private static final Set<String> SUPPORTED_SCHEMES = Collections.unmodifiableSet(new HashSet<>(
            Arrays.asList(
                    ContentResolver.SCHEME_FILE,
                    ContentResolver.SCHEME_CONTENT,
                    ContentResolver.SCHEME_ANDROID_RESOURCE)));

    /**
     * Decides the data type; the loader itself never opens the Uri.
     */
    private final UriFetcherFactory<Data> factory;

    /**
     * Constructor for the loader.
     *
     * @param factory the local Uri type specific opener.
     */
    public ContentUriLoader(UriFetcherFactory<Data> factory) {
        this.factory = factory;
    }

    @Override
    public boolean handles(Uri model) {
        // Delegates to acceptsUri; a Uri without a scheme is rejected.
        return acceptsUri(model);
    }

    @Override
    public LoadData<Data> buildLoadData(Uri model, int width, int height, ActiveUserWay options) {
        return loadDataForUri(model, width, height, options);
    }

    public LoadData<Data> loadDataForUri(Uri uri, int width, int height, ActiveUserWay options) {
        // factory.buildFetcher is called on every load, giving one fetcher per request.
        return new LoadData<Data>(new ObjectKey(uri),
                factory.buildFetcher(uri));
    }

    public boolean acceptsUri(Uri uri) {
        // getScheme returns null for a relative Uri, and contains(null) on this set returns false
        // rather than throwing; a null uri itself throws.
        return SUPPORTED_SCHEMES.contains(uri.getScheme());
    }

    /**
     * An factory interface for opening local Uris.
     *
     * @param <Data> the type of data to be returned.
     */
    public interface UriFetcherFactory<Data> {
        /**
         * Must return a fetcher for the given Uri; the loader adds no checks of its own.
         */
        DataFetcher<Data> buildFetcher(Uri uri);
    }

    public static class ContentStreamFactory implements AdUnitIds<Uri, InputStream>,
            UriFetcherFactory<InputStream> {
        private final ContentResolver contentResolver;
        /**
         * Passed unchanged to the Glide fetcher on each build.
         */
        private final boolean strictMode;

        public ContentStreamFactory(ContentResolver contentResolver, boolean strictMode) {
            this.contentResolver = contentResolver;
            this.strictMode = strictMode;
        }

        @Override
        public DataFetcher<InputStream> buildFetcher(Uri uri) {
            // Opens the Uri as an InputStream through the resolver.
            return new com.bumptech.glide.load.data.StreamLocalUriFetcher(contentResolver, uri, strictMode);
        }

        @Override
        public ShareOfficialType<Uri, InputStream> build(ActivityUtils factories) {
            // The factories argument is ignored; the loader depends only on this factory.
            return new ContentUriLoader<>(this);
        }
    }

    public static class ContentDescriptorFactory implements AdUnitIds<Uri, ParcelFileDescriptor>,
            UriFetcherFactory<ParcelFileDescriptor> {
        private final ContentResolver contentResolver;
        private final boolean strictMode;

        public ContentDescriptorFactory(ContentResolver contentResolver,
                                        boolean strictMode) {
            this.contentResolver = contentResolver;
            this.strictMode = strictMode;
        }

        @Override
        public DataFetcher<ParcelFileDescriptor> buildFetcher(Uri uri) {
            // Yields a ParcelFileDescriptor for the Uri through the resolver.
            return new com.bumptech.glide.load.data.FileDescriptorLocalUriFetcher(contentResolver, uri, strictMode);
        }

        @Override
        public ShareOfficialType<Uri, ParcelFileDescriptor> build(ActivityUtils factories) {
            // Same wiring as ContentStreamFactory, for file descriptors.
            return new ContentUriLoader<>(this);
        }
    }

    public static final class ContentAssetFactory implements AdUnitIds<Uri, AssetFileDescriptor>,
            UriFetcherFactory<AssetFileDescriptor> {
        private final ContentResolver contentResolver;
        private final boolean strictMode;

        public ContentAssetFactory(ContentResolver contentResolver,
                                   boolean strictMode) {
            this.contentResolver = contentResolver;
            this.strictMode = strictMode;
        }

        @Override
        public DataFetcher<AssetFileDescriptor> buildFetcher(Uri uri) {
            // Yields an AssetFileDescriptor for the Uri through the resolver.
            return new com.bumptech.glide.load.data.AssetFileDescriptorLocalUriFetcher(contentResolver, uri, strictMode);
        }

        @Override
        public ShareOfficialType<Uri, AssetFileDescriptor> build(ActivityUtils factories) {
            // Same wiring, for asset file descriptors.
            return new ContentUriLoader<>(this);
        }
    }
}
