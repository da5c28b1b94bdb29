package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.thinkingdata.android.TDConfig;
import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A config_v1 "each" user whose configs name algorithm templates: the rewarded second unit's
 * al_adx_105007 and, for both ad types, the arm-tiger at_1001, each holding the load. Once MAX has
 * started, the start's loads ask their prices from the stand-in (/infer/v1/arm_tiger, /v1/bf), and
 * the template asks again at the reload after its unit's ad has shown.
 */
@RunWith(RobolectricTestRunner.class)
public class EachGroupAlgorithmPriceTest extends EachGroupStartBase {

    @Override
    protected void settings() {
        System.setProperty("gameserver.each.reward", "config_v1:rw-1,rw-2,rw-3");
        System.setProperty("gameserver.each.insert", "config_v1:ins-1,ins-2,ins-3");
        System.setProperty("gameserver.each.abConfig", "{\"insert\":{\"ae_config\":{},\"loader\":{\"load_id\":\"fsl_1001\"},"
                + "\"ae_tiger_config\":{\"at_id\":\"at_1001\",\"at_action\":\"interrupt_load\",\"at_logic\":{\"arm_tiger_type\":\"arm_tiger\"}}},"
                + "\"reward\":{\"ae_config\":{},\"loader\":{\"load_id\":\"rvl_1001\"},"
                + "\"ae_sdk_config\":{\"ad_unit_2\":{\"algorithm\":{\"al_id\":\"al_adx_105007\",\"al_action\":\"interrupt_load\"}}},"
                + "\"ae_tiger_config\":{\"at_id\":\"at_1001\",\"at_action\":\"interrupt_load\",\"at_logic\":{\"arm_tiger_type\":\"arm_tiger\"}}}}");
    }

    @Test
    public void theStartsRewardedLoadsAndTheReloadAfterAShowAskTheirAlgorithmPrices() throws Exception {
        Robolectric.buildActivity(AppActivity.class).setup();
        ThinkingAnalyticsSDK thinking = ThinkingAnalyticsSDK.sharedInstance(
                TDConfig.getInstance(RuntimeEnvironment.getApplication(), "YOUR_THINKING_APP_ID", ""));
        // AdLoader reports each price request's stages to ThinkingData
        waitFor(() -> stages(thinking).contains("adx_success") && stages(thinking).lastIndexOf("tiger_success") > stages(thinking).indexOf("tiger_success"));
        // one arm-tiger price for each of the two loads
        assertTrue(stages(thinking).toString(), stages(thinking).lastIndexOf("tiger_success") > stages(thinking).indexOf("tiger_success"));
        assertTrue(stages(thinking).toString(), stages(thinking).contains("adx_success"));

        // equal eCPMs: one of three shows is ad_unit_2's (PaReward), whose reload asks /v1/bf again
        String closed = "window.IPAUtils.adxAdCallback('{\"result\":\"1\",\"adType\":\"rewardAd\",\"stage\":\"adClosed\"}')";
        for (int show = 1; show <= 3; show++) {
            int shows = show;
            AppActivity.callNativeShowReward("revive");
            waitFor(() -> Collections.frequency(Cocos2dxJavascriptJavaBridge.getEvaluatedScripts(), closed) == shows);
        }
        waitFor(() -> Collections.frequency(stages(thinking), "adx_success") == 2);
        assertEquals(stages(thinking).toString(), 2, Collections.frequency(stages(thinking), "adx_success"));
    }

    static List<String> stages(ThinkingAnalyticsSDK thinking) {
        List<String> stages = new ArrayList<>();
        for (JSONObject event : thinking.getTrackedEvents()) {
            if ("s_app_listener_catch".equals(event.optString("#event_name"))) {
                stages.add(event.optJSONObject("properties").optString("s_stage"));
            }
        }
        return stages;
    }
}
