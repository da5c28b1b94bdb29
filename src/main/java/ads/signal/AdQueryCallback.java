package ads.signal;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Gathers the answers of one round of signal queries: each query string under its key, and the last
 * error.
 */
public class AdQueryCallback {
    private final Map<String, String> queries = new LinkedHashMap<>();
    private String error;

    public synchronized void onQuery(String key, String query) {
        queries.put(key, query);
    }

    public synchronized void onFailure(String error) {
        this.error = error;
    }

    public synchronized Map<String, String> getQueries() {
        return new LinkedHashMap<>(queries);
    }

    public synchronized String getError() {
        return error;
    }
}
