/*
 * Treats any model as its own data: it accepts every model, keys the load by an ObjectKey of the
 * model, and its fetcher hands the model straight back. One shared loader instance is returned
 * both by getInstance and by its factory.
 */
package app.loader;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;

import load.ActiveUserWay;
import load.ConfigRequest;
import signature.ObjectKey;

/**
 * Loads any object as its own data.
 */
public class ObjectLoader implements ShareOfficialType<Object, Object> {
    private static final ObjectLoader INSTANCE = new ObjectLoader();

    private static class ObjectFetcher implements DataFetcher<Object> {
        private final Object model;

        ObjectFetcher(Object model) {
            this.model = model;
        }

        @Override
        public void loadData(Priority priority, DataCallback<? super Object> callback) {
            // Delivers synchronously on the calling thread, so there is nothing to cancel or clean
            // up.
            callback.onDataReady(model);
        }

        @Override
        public void cleanup() {  }

        @Override
        public void cancel() {  }

        @Override
        public Class<Object> getDataClass() {
            // Runtime class of the model, so a String model reports String; the cast is unchecked.
            return (Class<Object>) model.getClass();
        }

        @Override
        public ConfigRequest getDataSource() {
            // LOCAL since the data is already in memory.
            return ConfigRequest.LOCAL;
        }
    }

    /**
     * Returns a singleton instance.
     */
    public static ObjectLoader getInstance() {
      return INSTANCE;
    }

    @Override
    public boolean handles(Object model) {
        return true;
    }

    @Override
    public LoadData<Object> buildLoadData(Object model, int width, int height, ActiveUserWay options) {
        // A fresh fetcher per call wraps the model; width, height and options are ignored.
        return new LoadData<>(new ObjectKey(model), new ObjectFetcher(model));
    }

    /**
     * Factory for loading {@link Object}s into memory.
     */
    public static class ObjectLoaderFactory implements AdUnitIds<Object, Object> {
        private static final ObjectLoaderFactory INSTANCE = new ObjectLoaderFactory();

        /**
         * Returns a singleton instance.
         */
        public static ObjectLoaderFactory getInstance() {
            return INSTANCE;
        }

        @Override
        public ShareOfficialType<Object, Object> build(ActivityUtils multiFactory) {
            // Ignores multiFactory and needs no other loaders.
            return ObjectLoader.getInstance();
        }

    }
}
