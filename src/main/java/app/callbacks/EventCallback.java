/*
 * Single callback that receives an event payload as a JSONObject.
 */
package app.callbacks;

import org.json.JSONObject;

public interface EventCallback {
    void onEventPayload(JSONObject payload);
}
