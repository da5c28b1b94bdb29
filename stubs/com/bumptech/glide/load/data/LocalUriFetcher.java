// Stand-in for Glide's local Uri fetchers: opens a file, content or resource Uri through the
// ContentResolver and closes what it opened on cleanup.
package com.bumptech.glide.load.data;

import android.content.ContentResolver;
import android.net.Uri;

import com.bumptech.glide.Priority;

import java.io.Closeable;
import java.io.FileNotFoundException;
import java.io.IOException;

import load.ConfigRequest;

public abstract class LocalUriFetcher<T extends Closeable> implements DataFetcher<T> {
    protected final ContentResolver contentResolver;
    protected final Uri uri;
    private T data;

    protected LocalUriFetcher(ContentResolver contentResolver, Uri uri) {
        this.contentResolver = contentResolver;
        this.uri = uri;
    }

    protected abstract T open() throws FileNotFoundException;

    @Override
    public void loadData(Priority priority, DataCallback<? super T> callback) {
        try {
            data = open();
        } catch (FileNotFoundException e) {
            callback.onLoadFailed(e);
            return;
        }
        if (data == null) {
            callback.onLoadFailed(new FileNotFoundException("Nothing opened for " + uri));
        } else {
            callback.onDataReady(data);
        }
    }

    @Override
    public void cleanup() {
        if (data != null) {
            try {
                data.close();
            } catch (IOException ignored) {
            }
            data = null;
        }
    }

    @Override
    public void cancel() {
    }

    @Override
    public ConfigRequest getDataSource() {
        return ConfigRequest.LOCAL;
    }
}
