// Stand-in for Glide's Registry: keeps the decoders and encoders modules register (prepend, kept
// in call order) and the image header parsers (getImageHeaderParsers). The stand-in's loader
// decodes with the platform instead, so those entries are only kept. Model loaders (append) are
// used: a load asks them, in registration order, for the data of its model (openStream), as
// Glide's MultiModelLoaderFactory does; the project's own loaders in both shapes
// (app.loader.AdUnitIds and app.loader.ModelLoaderFactory) are registered by Glide's start
// (Glide.get).
package com.bumptech.glide;

import com.bumptech.glide.load.data.DataFetcher;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import app.loader.ActivityUtils;
import app.loader.AdUnitIds;
import app.loader.ModelLoader;
import app.loader.ModelLoaderFactory;
import app.loader.MultiModelLoaderFactory;
import app.loader.ShareOfficialType;
import app.option.LoadOptions;
import load.ActiveUserWay;

public final class Registry implements ActivityUtils, MultiModelLoaderFactory {
    private final List<Object[]> mEntries = new ArrayList<>();
    private final List<Object> mHeaderParsers = new ArrayList<>();
    /** {modelClass, dataClass, factory}; factory is an AdUnitIds or a ModelLoaderFactory. */
    private final List<Object[]> mModelLoaders = new ArrayList<>();

    public List<Object> getImageHeaderParsers() {
        return mHeaderParsers;
    }

    public Registry prepend(String bucket, Class<?> dataClass, Class<?> resourceClass, Object decoder) {
        mEntries.add(new Object[] {bucket, dataClass, resourceClass, decoder});
        return this;
    }

    public Registry prepend(Class<?> dataClass, Class<?> resourceClass, Object decoder) {
        return prepend(null, dataClass, resourceClass, decoder);
    }

    public Registry prepend(Class<?> resourceClass, Object encoder) {
        mEntries.add(new Object[] {"encoder", resourceClass, null, encoder});
        return this;
    }

    public List<Object[]> getEntries() {
        return new ArrayList<>(mEntries);
    }

    public synchronized <M, D> Registry append(Class<M> modelClass, Class<D> dataClass, AdUnitIds<M, D> factory) {
        mModelLoaders.add(new Object[] {modelClass, dataClass, factory});
        return this;
    }

    public synchronized Registry append(Class<?> modelClass, Class<?> dataClass, ModelLoaderFactory factory) {
        mModelLoaders.add(new Object[] {modelClass, dataClass, factory});
        return this;
    }

    /** Every registered loader whose model class takes modelClass and whose data is a dataClass. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private synchronized List<ShareOfficialType<Object, Object>> loadersFor(Class<?> modelClass, Class<?> dataClass) {
        List<ShareOfficialType<Object, Object>> loaders = new ArrayList<>();
        for (Object[] entry : new ArrayList<>(mModelLoaders)) {
            if (((Class<?>) entry[0]).isAssignableFrom(modelClass) && dataClass.isAssignableFrom((Class<?>) entry[1])) {
                Object factory = entry[2];
                if (factory instanceof AdUnitIds) {
                    loaders.add(((AdUnitIds) factory).build(this));
                } else {
                    loaders.add(asShareOfficialType(((ModelLoaderFactory) factory).build(this)));
                }
            }
        }
        return loaders;
    }

    /** The loaders for modelClass and dataClass as one: the first that handles a model and gives load data wins. */
    @Override
    @SuppressWarnings("unchecked")
    public <M, D> ShareOfficialType<M, D> build(Class<M> modelClass, Class<D> dataClass) {
        final List<ShareOfficialType<Object, Object>> loaders = loadersFor(modelClass, dataClass);
        return (ShareOfficialType<M, D>) new ShareOfficialType<Object, Object>() {
            @Override
            public boolean handles(Object model) {
                for (ShareOfficialType<Object, Object> loader : loaders) {
                    if (loader.handles(model)) {
                        return true;
                    }
                }
                return false;
            }

            @Override
            public LoadData<Object> buildLoadData(Object model, int width, int height, ActiveUserWay options) {
                for (ShareOfficialType<Object, Object> loader : loaders) {
                    if (loader.handles(model)) {
                        LoadData<Object> data = loader.buildLoadData(model, width, height, options);
                        if (data != null) {
                            return data;
                        }
                    }
                }
                return null;
            }
        };
    }

    @Override
    @SuppressWarnings("unchecked")
    public ModelLoader loaderFor(Class<?> modelClass, Class<?> dataClass) {
        final ShareOfficialType<Object, Object> loader = build((Class<Object>) modelClass, (Class<Object>) dataClass);
        return new ModelLoader() {
            @Override
            public boolean handlesModel(Object model) {
                return loader.handles(model);
            }

            @Override
            public LoadData buildModelData(Object model, int width, int height, LoadOptions options) {
                ShareOfficialType.LoadData<Object> data = loader.buildLoadData(model, width, height, new ActiveUserWay());
                return data == null ? null : new LoadData(data.sourceKey, data.fetcher);
            }
        };
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static ShareOfficialType<Object, Object> asShareOfficialType(final ModelLoader loader) {
        return new ShareOfficialType<Object, Object>() {
            @Override
            public boolean handles(Object model) {
                return loader.handlesModel(model);
            }

            @Override
            public LoadData<Object> buildLoadData(Object model, int width, int height, ActiveUserWay options) {
                ModelLoader.LoadData data = loader.buildModelData(model, width, height, sOptions.get());
                return data == null ? null : new LoadData<Object>(data.sourceKey, (DataFetcher<Object>) data.fetcher);
            }
        };
    }

    /** The options the loaders of the load running on this thread read (the http timeout among them). */
    private static final ThreadLocal<LoadOptions> sOptions = ThreadLocal.withInitial(LoadOptions::new);

    /**
     * Reads the bytes of model through the first registered loader that handles it, as an
     * InputStream; fails when none does or its fetcher fails.
     */
    @SuppressWarnings("unchecked")
    public byte[] openStream(Object model, int width, int height, LoadOptions options) throws IOException {
        sOptions.set(options);
        ShareOfficialType<Object, InputStream> loader = build((Class<Object>) model.getClass(), InputStream.class);
        ShareOfficialType.LoadData<InputStream> data =
                loader.handles(model) ? loader.buildLoadData(model, width, height, new ActiveUserWay()) : null;
        if (data == null) {
            throw new IOException("No model loader for " + model.getClass().getName() + " " + model);
        }
        final Object[] result = new Object[1];
        try {
            data.fetcher.loadData(Priority.NORMAL, new DataFetcher.DataCallback<InputStream>() {
                @Override
                public void onDataReady(InputStream in) {
                    try {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buf = new byte[16 * 1024];
                        for (int n; (n = in.read(buf)) > 0; ) {
                            out.write(buf, 0, n);
                        }
                        result[0] = out.toByteArray();
                    } catch (IOException e) {
                        result[0] = e;
                    }
                }

                @Override
                public void onLoadFailed(Exception e) {
                    result[0] = e;
                }
            });
        } finally {
            data.fetcher.cleanup();
        }
        if (result[0] instanceof byte[]) {
            return (byte[]) result[0];
        }
        throw result[0] instanceof IOException ? (IOException) result[0]
                : new IOException("Failed to fetch " + model, (Exception) result[0]);
    }
}
