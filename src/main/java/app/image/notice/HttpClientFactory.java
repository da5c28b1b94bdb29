/*
 * Caches one OkHttpClient per key, building it on first request with the given connect timeout,
 * one read and write timeout, the retry flag and its own connection pool.
 */
package app.image.notice;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;

public abstract class HttpClientFactory {

    private static final ConcurrentHashMap clients = new ConcurrentHashMap();

    public static OkHttpClient getClient(String key, String extra, boolean retryOnFailure, int connectTimeoutMs, int ioTimeoutMs) {
        // Locking the class makes the lookup and insert one step, so two threads cannot build two
        // clients for one key; later calls for a cached key get the stored client, and their
        // timeouts and retry flag are ignored.
        synchronized (HttpClientFactory.class) {
            if (clients.get(key) != null) {
                return (OkHttpClient) clients.get(key);
            }
            OkHttpClient.Builder builder = new OkHttpClient.Builder().connectTimeout((long) connectTimeoutMs, TimeUnit.MILLISECONDS).writeTimeout((long) ioTimeoutMs, TimeUnit.MILLISECONDS).readTimeout((long) ioTimeoutMs, TimeUnit.MILLISECONDS);
            OkHttpClient build = builder.retryOnConnectionFailure(retryOnFailure).connectionPool(new ConnectionPool()).build();
            clients.put(key, build);
            return build;
        }
    }
}
