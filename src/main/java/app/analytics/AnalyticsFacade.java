/*
 * Static entry points over AnalyticsSdk: init builds the SDK from server settings, and trackEvent
 * forwards events to it once it exists.
 */
package app.analytics;

import android.content.Context;
import android.util.Pair;

import com.hs.adx.helper.CommonParams;

import org.json.JSONObject;

import logging.Logger2;

public abstract class AnalyticsFacade {
    public static void trackEvent(String eventName, JSONObject properties) {
        // Events sent before init are dropped, leaving only a debug log.
        if (AnalyticsSdk.isInitialized()) {
            AnalyticsSdk.getInstance().track(eventName, properties);
        } else {
            Logger2.debug("GlDataManager", "未初始化HSAnalyticsSDK");
        }
    }

    public static void init(Context context, String userId) {
        // first holds the server URL and second the app id, matching the parameter order of
        // initialize.
        Pair urlPair = CommonParams.getServerAndAppId();
        AnalyticsSdk.initialize(context, userId, (String) urlPair.first, (String) urlPair.second);
    }
}
