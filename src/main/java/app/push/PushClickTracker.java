/*
 * Sends each queued push-click payload to the ThinkingData SDK as an "ops_push_click" event, then
 * empties the static queue.
 */
package app.push;

import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 推送点击打点：把缓存的点击事件上报到 TA 后清空缓存。
 */
public abstract class PushClickTracker {
    private static final List pendingClicks = new ArrayList();

    static {
        new ArrayList<>();
    }

    /**
     * A null SDK returns early and leaves the queue intact. Each element must be a JSONObject, or
     * the cast fails.
     */
    public static void flush(ThinkingAnalyticsSDK thinkingAnalyticsSDK) {
        if (thinkingAnalyticsSDK == null) {
            return;
        }
        for (Object p : pendingClicks) {
            thinkingAnalyticsSDK.track("ops_push_click", (JSONObject) p);
        }
        pendingClicks.clear();
    }
}
