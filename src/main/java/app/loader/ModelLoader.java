package app.loader;

import com.bumptech.glide.load.data.DataFetcher;

import h4.CacheKey;
import app.option.LoadOptions;

/**
 * Turns a model into the key it is cached under and the fetcher that reads its data.
 */
public interface ModelLoader {

    class LoadData {
        public final CacheKey sourceKey;
        public final DataFetcher fetcher;

        public LoadData(CacheKey sourceKey, DataFetcher fetcher) {
            this.sourceKey = sourceKey;
            this.fetcher = fetcher;
        }
    }

    boolean handlesModel(Object model);

    LoadData buildModelData(Object model, int width, int height, LoadOptions options);
}
