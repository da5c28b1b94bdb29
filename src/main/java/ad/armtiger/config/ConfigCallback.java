package ad.armtiger.config;

import org.json.JSONObject;

/**
 * Answer of a ConfigRequester: the fetched (or cached) config, or why the fallback config is used.
 */
public interface ConfigCallback {
    void onSuccess(JSONObject config);

    void onError(String message);
}
