// Stand-in for Glide's HttpUrlFetcher: reads a URL's body over HttpURLConnection with the given
// connect and read timeout.
package com.bumptech.glide.load.data;

import com.bumptech.glide.Priority;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

import app.loader.UrlModel;
import load.ConfigRequest;

public class HttpUrlFetcher implements DataFetcher<InputStream> {
    private final UrlModel url;
    private final int timeout;
    private HttpURLConnection connection;
    private InputStream stream;
    private volatile boolean cancelled;

    public HttpUrlFetcher(UrlModel url, int timeout) {
        this.url = url;
        this.timeout = timeout;
    }

    @Override
    public void loadData(Priority priority, DataCallback<? super InputStream> callback) {
        try {
            connection = (HttpURLConnection) url.toURL().openConnection();
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setUseCaches(false);
            int code = connection.getResponseCode();
            if (cancelled) {
                return;
            }
            if (code / 100 != 2) {
                callback.onLoadFailed(new IOException("Http " + code + " for " + url));
                return;
            }
            stream = connection.getInputStream();
            callback.onDataReady(stream);
        } catch (IOException e) {
            callback.onLoadFailed(e);
        }
    }

    @Override
    public void cleanup() {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException ignored) {
            }
        }
        if (connection != null) {
            connection.disconnect();
        }
        stream = null;
        connection = null;
    }

    @Override
    public void cancel() {
        cancelled = true;
    }

    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @Override
    public ConfigRequest getDataSource() {
        return ConfigRequest.REMOTE;
    }
}
