/*
 * Adapts java.net.URL models to the loader registered for UrlModel to InputStream. Each URL is
 * wrapped in a UrlModel and the whole load is handed to that delegate. The factory looks the
 * delegate up from the multi-model factory each time it builds a loader.
 */
package app.media.loader;

import app.option.LoadOptions;

import java.io.InputStream;
import java.net.URL;

import app.loader.ModelLoader;
import app.loader.ModelLoaderFactory;
import app.loader.MultiModelLoaderFactory;
import app.loader.UrlModel;

public class UrlLoader implements ModelLoader {

    private final ModelLoader urlModelLoader;

    public static class UrlLoaderFactory implements ModelLoaderFactory {
        @Override // app.loader.ModelLoaderFactory
        public ModelLoader build(MultiModelLoaderFactory multiFactory) {
            // The delegate is looked up once per build and kept for the life of this loader.
            return new UrlLoader(multiFactory.loaderFor(UrlModel.class, InputStream.class));
        }
    }

    public UrlLoader(ModelLoader loader) {
        this.urlModelLoader = loader;
    }

    public ModelLoader.LoadData buildLoadData(URL url, int width, int height, LoadOptions options) {
        // Width, height and options pass through unchanged, and whatever the delegate returns,
        // including null, is returned as is.
        return this.urlModelLoader.buildModelData(new UrlModel(url), width, height, options);
    }

    public boolean handles(URL url) {
        // Every URL is accepted here; the delegate's buildModelData determines the load data.
        return true;
    }

    @Override // app.loader.ModelLoader
    public boolean handlesModel(Object model) {
        return handles((URL) model);
    }

    @Override // app.loader.ModelLoader
    public ModelLoader.LoadData buildModelData(Object model, int width, int height, LoadOptions options) {
        return buildLoadData((URL) model, width, height, options);
    }
}
