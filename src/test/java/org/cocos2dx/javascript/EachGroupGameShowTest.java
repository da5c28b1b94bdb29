package org.cocos2dx.javascript;

import static org.junit.Assert.assertTrue;

import ad2.AdSdkFacade;
import app.ads.interstitial.AdLoadListener2;
import app.reward2.AdLoadCallback;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The game's show calls on the running AppActivity of an "each" user whose groups give MAX
 * loaders (fs101011 for interstitials, config_v1 with loader rvl_1001 for rewarded ads), and the
 * answers that the game hears.
 */
@RunWith(RobolectricTestRunner.class)
public class EachGroupGameShowTest extends EachGroupStartBase {

    private final List<String> loads = new CopyOnWriteArrayList<>();

    /** Scripts before this index came before the latest show call (the bridge keeps them all). */
    private int from;

    @Override
    protected void settings() {
        System.setProperty("gameserver.each.insert", "fs101011:ins-1,ins-2,ins-3");
        System.setProperty("gameserver.each.reward", "config_v1:rw-1,rw-2");
        System.setProperty("gameserver.each.abConfig", "{\"reward\":{\"loader\":{\"load_id\":\"rvl_1001\"}}}");
    }

    private boolean heard(String script) {
        List<String> scripts = Cocos2dxJavascriptJavaBridge.getEvaluatedScripts();
        return scripts.subList(from, scripts.size()).contains("window.IPAUtils." + script);
    }

    @Test
    public void theGamesShowsAreAnsweredWithAnErrorOrShownAndClosed() throws Exception {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        waitFor(() -> !AppActivity.countryCode.isEmpty());

        // nothing loaded yet: the rewarded show fails, the interstitial one too
        from = Cocos2dxJavascriptJavaBridge.getEvaluatedScripts().size();
        AppActivity.callNativeShowReward("revive");
        AppActivity.callNativeShowInterstitial("level_end");
        String interError = "adxAdCallback('{\"result\":\"-1\",\"adType\":\"interAd\",\"stage\":\"adShowError\"}')";
        waitFor(() -> heard(interError));
        assertTrue(heard("rewardCallback('rewardFail')"));

        AdSdkFacade.InterstitialAds.loadInterstitial(activity, new AdLoadListener2() {
            @Override public void onLoadSuccess(WAdConfig c) { loads.add("inter"); }
            @Override public void onLoadFailed(String unit, String msg) { loads.add("failed " + msg); }
        });
        AdSdkFacade.RewardAds.loadRewardedAd(activity, new AdLoadCallback() {
            @Override public void onAdLoaded(WAdConfig c) { loads.add("reward"); }
            @Override public void onAdFailed(String code, String msg) { loads.add("failed " + msg); }
        });
        waitFor(() -> loads.contains("inter") && loads.contains("reward"));

        from = Cocos2dxJavascriptJavaBridge.getEvaluatedScripts().size();
        AppActivity.callNativeShowInterstitial("level_end");
        String interClosed = "adxAdCallback('{\"result\":\"0\",\"adType\":\"interAd\",\"stage\":\"adClosed\"}')";
        waitFor(() -> heard(interClosed));
        assertTrue(heard("adxAdCallback('{\"adType\":\"interAd\",\"stage\":\"adImpression\"}')"));

        // the user is rewarded: result "1" at the close
        from = Cocos2dxJavascriptJavaBridge.getEvaluatedScripts().size();
        AppActivity.callNativeShowReward("revive");
        String rewarded = "adxAdCallback('{\"result\":\"1\",\"adType\":\"rewardAd\",\"stage\":\"adClosed\"}')";
        waitFor(() -> heard(rewarded));
        assertTrue(heard("adxAdCallback('{\"adType\":\"rewardAd\",\"stage\":\"adImpression\"}')"));
        activity.finish();
    }
}
