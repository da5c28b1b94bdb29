// Stand-in for Glide's DataFetcher: fetches the data for one load and hands it to a callback.
package com.bumptech.glide.load.data;

import com.bumptech.glide.Priority;

import load.ConfigRequest;

public interface DataFetcher<T> {

    interface DataCallback<T> {
        void onDataReady(T data);

        void onLoadFailed(Exception e);
    }

    void loadData(Priority priority, DataCallback<? super T> callback);

    void cleanup();

    void cancel();

    Class<T> getDataClass();

    ConfigRequest getDataSource();
}
