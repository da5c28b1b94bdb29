package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;

import abtest3.AbTest3Manager;

import app.ads.interstitial.TwoOrnInterstitialAdMaxManager;
import app.reward2.TwoPaRewardAdMaxManager;

import com.zaldetec.juggle.common.utils.PrefsManager;

import java.lang.reflect.Field;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The ads that the game showed in one run go into the stored history (MMKV; its stand-in keeps it
 * for the process) that the next cold start's pre-eCPM request sends: the stand-in prices each ad
 * type from that history (revenue × 1000), so the second start's prices are the shown ads'.
 */
@RunWith(RobolectricTestRunner.class)
public class EachGroupColdStartHistoryTest extends EachGroupStartBase {

    @Override
    protected void settings() {
        System.setProperty("gameserver.each.insert", "fs101011:ins-1,ins-2,ins-3");
        System.setProperty("gameserver.each.reward", "config_v1:rw-1,rw-2,rw-3");
        System.setProperty("gameserver.each.abConfig", "{\"reward\":{\"loader\":{\"load_id\":\"rvl_1001\"}}}");
        System.setProperty("stubs.ad.revenue", "0.025");
    }

    private static boolean closed(int from, String adType) {
        List<String> scripts = Cocos2dxJavascriptJavaBridge.getEvaluatedScripts();
        return scripts.subList(from, scripts.size()).toString()
                .contains("\"adType\":\"" + adType + "\",\"stage\":\"adClosed\"");
    }

    @Test
    public void theSecondColdStartSendsTheFirstRunsShownAds() throws Exception {
        JsCallJava.callNativePreloadAdAndBannerTime("{\"is_preload_ad\":true}");
        AppActivity first = Robolectric.buildActivity(AppActivity.class).setup().get();
        waitFor(() -> TwoOrnInterstitialAdMaxManager.getInstance().isAdReady() && TwoPaRewardAdMaxManager.getInstance().isReady());
        int from = Cocos2dxJavascriptJavaBridge.getEvaluatedScripts().size();
        AppActivity.callNativeShowInterstitial("level_end");
        AppActivity.callNativeShowReward("revive");
        waitFor(() -> closed(from, "interAd") && closed(from, "rewardAd"));
        // the first run's own price requests have answered
        long settled = System.currentTimeMillis() + 2000;
        waitFor(() -> System.currentTimeMillis() > settled);

        // only the second start's answer sets the prices again
        first.finish();
        PrefsManager.getInstance().setInterPreEcpm("");
        PrefsManager.getInstance().setRewardPreEcpm("");
        // the next cold start, in this JVM: the AB manager asks once per process, so its flag is
        // cleared as a new process would have it; the Application and the activity start again
        Field asked = AbTest3Manager.class.getDeclaredField("initialized");
        asked.setAccessible(true);
        asked.set(AbTest3Manager.getInstance(), false);
        RuntimeEnvironment.getApplication().onCreate();
        Robolectric.buildActivity(AppActivity.class).setup();
        waitFor(() -> !PrefsManager.getInstance().getRewardPreEcpm().isEmpty());
        assertEquals("25.0", PrefsManager.getInstance().getInterPreEcpm());
        assertEquals("25.0", PrefsManager.getInstance().getRewardPreEcpm());
    }
}
