/*
 * Holds one shared listener that forwards data callbacks to GlDataManager: events go to event
 * tracking, event properties become super properties, and user properties go to user_set or
 * user_uniqAppend.
 */
package adutil;

import com.fenletra.sdk.IGlDataManagerThinkingListener;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;

import org.json.JSONObject;

public abstract class ThinkingDataListeners {
    public static IGlDataManagerThinkingListener thinkingListener = new IGlDataManagerThinkingListener() {
        @Override
        public void onData(String eventName, JSONObject data) {
            GlDataManager.thinking.eventTracking(eventName, data);
        }

        @Override
        public void onEventProperties(JSONObject data) {
            // Goes through GlDataManager itself rather than its thinking field.
            GlDataManager.setSuperProperties(data);
        }

        @Override
        public void onUserSet(JSONObject properties) {
            GlDataManager.thinking.user_set(properties);
        }

        @Override
        public void onUserUniqAppend(JSONObject properties) {
            GlDataManager.thinking.user_uniqAppend(properties);
        }
    };
}
