package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;

import cn.thinkingdata.android.TDConfig;
import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import java.util.Collections;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A config_v1 "each" user whose interstitial second unit (ad_unit_2) names the algorithm template
 * al_adx_105007 holding the load: once MAX has started, the start's interstitial load asks its
 * price from the stand-in (/v1/bf), and the template asks again at the reload after its ad shows.
 */
@RunWith(RobolectricTestRunner.class)
public class EachGroupInsertAlgorithmPriceTest extends EachGroupStartBase {

    @Override
    protected void settings() {
        System.setProperty("gameserver.each.insert", "config_v1:ins-1,ins-2,ins-3");
        System.setProperty("gameserver.each.abConfig", "{\"insert\":{\"ae_config\":{},\"loader\":{\"load_id\":\"fsl_1001\"},"
                + "\"ae_sdk_config\":{\"ad_unit_2\":{\"algorithm\":{\"al_id\":\"al_adx_105007\",\"al_action\":\"interrupt_load\"}}}}}");
    }

    @Test
    public void theStartsInterstitialLoadAndTheReloadAfterAShowAskTheAlgorithmPrice() throws Exception {
        Robolectric.buildActivity(AppActivity.class).setup();
        ThinkingAnalyticsSDK thinking = ThinkingAnalyticsSDK.sharedInstance(
                TDConfig.getInstance(RuntimeEnvironment.getApplication(), "YOUR_THINKING_APP_ID", ""));
        waitFor(() -> asks(thinking) == 1);
        assertEquals(1, asks(thinking));

        // equal eCPMs: within three shows ad_unit_2's (TwoOrn) shows, and its reload asks again
        String closed = "window.IPAUtils.adxAdCallback('{\"result\":\"0\",\"adType\":\"interAd\",\"stage\":\"adClosed\"}')";
        for (int show = 1; show <= 3 && asks(thinking) == 1; show++) {
            int shows = show;
            AppActivity.callNativeShowInterstitial("level_end");
            waitFor(() -> Collections.frequency(Cocos2dxJavascriptJavaBridge.getEvaluatedScripts(), closed) == shows);
            waitFor(() -> asks(thinking) == 2);
        }
        assertEquals(2, asks(thinking));
    }

    /** The /v1/bf answers that AdLoader reported to ThinkingData. */
    private static int asks(ThinkingAnalyticsSDK thinking) {
        return Collections.frequency(EachGroupAlgorithmPriceTest.stages(thinking), "adx_success");
    }
}
