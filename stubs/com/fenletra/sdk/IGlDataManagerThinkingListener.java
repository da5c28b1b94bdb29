// Stand-in for the fenletra ad-quality SDK's IGlDataManagerThinkingListener (how the host app hands the SDK its analytics).
package com.fenletra.sdk;

import org.json.JSONObject;

/**
 * How the SDK hands its analytics to the host app's ThinkingData instance.
 */
public interface IGlDataManagerThinkingListener {

    void onData(String eventName, JSONObject data);

    void onEventProperties(JSONObject data);

    void onUserSet(JSONObject properties);

    void onUserUniqAppend(JSONObject properties);
}
