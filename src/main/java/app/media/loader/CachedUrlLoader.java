/*
 * Turns URL models into load data backed by an HttpUrlFetcher, and deduplicates equal models
 * through a cache. The factory creates that cache once and shares it with every loader it builds.
 * The fetch timeout comes from the TIMEOUT option, which is 2500 unless the caller sets it.
 */
package app.media.loader;

import com.bumptech.glide.load.data.HttpUrlFetcher;

import app.option.LoadOption;
import app.option.LoadOptions;

import app.loader.ModelCache;
import app.loader.ModelLoader;
import app.loader.ModelLoaderFactory;
import app.loader.MultiModelLoaderFactory;
import app.loader.UrlModel;

public class CachedUrlLoader implements ModelLoader {

    public static final LoadOption TIMEOUT = LoadOption.withDefault("com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout", 2500);

    private final ModelCache modelCache;

    public static class CachedUrlLoaderFactory implements ModelLoaderFactory {

        /**
         * One cache per factory, constructed with 500. Every loader built by this factory receives
         * the same instance, so equal models from different loaders resolve to one object.
         */
        private final ModelCache modelCache = new ModelCache(500L);

        @Override // app.loader.ModelLoaderFactory
        public ModelLoader build(MultiModelLoaderFactory multiFactory) {
            return new CachedUrlLoader(this.modelCache);
        }
    }

    public CachedUrlLoader(ModelCache cache) {
        this.modelCache = cache;
    }

    public ModelLoader.LoadData buildLoadData(UrlModel url, int width, int height, LoadOptions options) {
        ModelCache cache = this.modelCache;
        // With a null cache the lookup is skipped and the given model is used as is.
        if (cache != null) {
            // Reuse an equal model instance that is already cached, else cache this one
            UrlModel cached = (UrlModel) cache.get(url, 0, 0);
            // Width and height are passed as 0, so the entry depends on the model alone and one
            // entry serves every requested size.
            if (cached == null) {
                this.modelCache.put(url, 0, 0, url);
            } else {
                url = cached;
            }
        }
        // The cached or given model is both the key and the fetcher's source, and the requested
        // width and height are not used.
        return new ModelLoader.LoadData(url, new HttpUrlFetcher(url, ((Integer) options.get(TIMEOUT)).intValue()));
    }

    public boolean handles(UrlModel url) {
        // Every URL model is accepted.
        return true;
    }

    @Override // app.loader.ModelLoader
    public boolean handlesModel(Object model) {
        return handles((UrlModel) model);
    }

    @Override // app.loader.ModelLoader
    public ModelLoader.LoadData buildModelData(Object model, int width, int height, LoadOptions options) {
        return buildLoadData((UrlModel) model, width, height, options);
    }
}
