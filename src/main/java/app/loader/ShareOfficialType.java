package app.loader;

import com.bumptech.glide.load.data.DataFetcher;

import com.bumptech.glide.load.Key;
import load.ActiveUserWay;

/**
 * Turns a model (a Uri, a String, any object) into the data that loads it: the key the load is
 * cached under and the fetcher that reads the data.
 *
 * @param <Model> the type of the model.
 * @param <Data> the type of the data.
 */
public interface ShareOfficialType<Model, Data> {

    class LoadData<Data> {
        public final Key sourceKey;
        public final DataFetcher<Data> fetcher;

        public LoadData(Key sourceKey, DataFetcher<Data> fetcher) {
            this.sourceKey = sourceKey;
            this.fetcher = fetcher;
        }
    }

    boolean handles(Model model);

    LoadData<Data> buildLoadData(Model model, int width, int height, ActiveUserWay options);
}
