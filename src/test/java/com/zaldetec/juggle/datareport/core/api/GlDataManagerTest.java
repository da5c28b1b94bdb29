package com.zaldetec.juggle.datareport.core.api;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import cn.thinkingdata.android.TDConfig;
import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * An event handed to GlDataManager.thinking reaches the ThinkingData SDK with its properties.
 */
@RunWith(RobolectricTestRunner.class)
public class GlDataManagerTest {

    @Test
    public void eventReachesThinkingData() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        GlDataManager.thinking.initSS(context, "juggle-test");

        GlDataManager.thinking.eventTracking("s_app_detect", new JSONObject().put("s_installed", "1"));

        ThinkingAnalyticsSDK sdk = ThinkingAnalyticsSDK.sharedInstance(
                TDConfig.getInstance(context, "juggle-test", ""));
        List<JSONObject> events = sdk.getTrackedEvents();
        JSONObject last = events.get(events.size() - 1);
        assertEquals("s_app_detect", last.getString("#event_name"));
        assertEquals("1", last.getJSONObject("properties").getString("s_installed"));
    }
}
