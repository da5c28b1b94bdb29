package org.cocos2dx.javascript;

import static org.junit.Assert.assertTrue;

import app.ads.interstitial.TwoOrnInterstitialAdMaxManager;
import app.reward2.MaxRewardAdManager;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A bx… user on MAX: after the preload that the game asked for, the game's interstitial and
 * rewarded show calls go through the facade, and the game hears each shown, closed and rewarded.
 */
@RunWith(RobolectricTestRunner.class)
public class BxGroupGameShowTest extends EachGroupStartBase {

    @Override
    protected void settings() {
        System.setProperty("gameserver.abGroups", "bx4902other");
    }

    /** Both ad types loaded on the user's mediation. */
    protected boolean loaded() {
        return TwoOrnInterstitialAdMaxManager.getInstance().isAdReady() && MaxRewardAdManager.getInstance().isReady();
    }

    private static boolean heard(int from, String script) {
        List<String> scripts = Cocos2dxJavascriptJavaBridge.getEvaluatedScripts();
        return scripts.subList(from, scripts.size()).contains("window.IPAUtils." + script);
    }

    @Test
    public void theGamesShowsAreShownClosedAndRewarded() throws Exception {
        JsCallJava.callNativePreloadAdAndBannerTime("{\"is_preload_ad\":true}");
        Robolectric.buildActivity(AppActivity.class).setup();
        waitFor(this::loaded);

        int from = Cocos2dxJavascriptJavaBridge.getEvaluatedScripts().size();
        AppActivity.callNativeShowInterstitial("level_end");
        String closed = "adxAdCallback('{\"result\":\"0\",\"adType\":\"interAd\",\"stage\":\"adClosed\"}')";
        waitFor(() -> heard(from, closed));
        assertTrue(heard(from, closed));
        assertTrue(heard(from, "adxAdCallback('{\"adType\":\"interAd\",\"stage\":\"adImpression\"}')"));

        int next = Cocos2dxJavascriptJavaBridge.getEvaluatedScripts().size();
        AppActivity.callNativeShowReward("revive");
        String rewarded = "adxAdCallback('{\"result\":\"1\",\"adType\":\"rewardAd\",\"stage\":\"adClosed\"}')";
        waitFor(() -> heard(next, rewarded));
        assertTrue(heard(next, rewarded));
        assertTrue(heard(next, "adxAdCallback('{\"adType\":\"rewardAd\",\"stage\":\"adImpression\"}')"));
    }
}
