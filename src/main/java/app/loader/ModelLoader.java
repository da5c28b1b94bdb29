package app.loader;

import com.bumptech.glide.load.data.DataFetcher;

import com.bumptech.glide.load.Key;
import app.option.LoadOptions;

/**
 * Turns a model into the key it is cached under and the fetcher that reads its data.
 */
public interface ModelLoader {

    class LoadData {
        public final Key sourceKey;
        public final DataFetcher fetcher;

        public LoadData(Key sourceKey, DataFetcher fetcher) {
            this.sourceKey = sourceKey;
            this.fetcher = fetcher;
        }
    }

    boolean handlesModel(Object model);

    LoadData buildModelData(Object model, int width, int height, LoadOptions options);
}
