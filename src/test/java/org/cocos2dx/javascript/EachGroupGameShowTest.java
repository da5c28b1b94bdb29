package org.cocos2dx.javascript;

import static org.junit.Assert.assertTrue;

import ad2.AdSdkFacade;
import app.ads.interstitial.AdLoadListener2;
import app.reward2.AdLoadCallback;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The game's show calls on the running AppActivity of an "each" user whose groups pick MAX
 * loaders (fs101011 for interstitials, config_v1 for rewarded ads), and the answers it hears.
 */
@RunWith(RobolectricTestRunner.class)
public class EachGroupGameShowTest extends EachGroupStartBase {

    private final List<String> loads = new CopyOnWriteArrayList<>();

    @Override
    protected void settings() {
        System.setProperty("gameserver.each.insert", "fs101011:ins-1,ins-2,ins-3");
        System.setProperty("gameserver.each.reward", "config_v1:rw-1,rw-2");
        System.setProperty("gameserver.each.abConfig", "{\"reward\":{\"loader\":{\"load_id\":\"rvl_1001\"}}}");
    }

    @After
    public void clearAbConfig() {
        System.clearProperty("gameserver.each.abConfig");
    }

    /** Scripts before this index came before the game's show call (the bridge keeps them all). */
    private int from;

    private boolean heard(String part) {
        List<String> scripts = Cocos2dxJavascriptJavaBridge.getEvaluatedScripts();
        return scripts.subList(from, scripts.size()).stream().anyMatch(s -> s.contains(part));
    }

    private AppActivity start() throws Exception {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        waitFor(() -> !AppActivity.countryCode.isEmpty());
        from = Cocos2dxJavascriptJavaBridge.getEvaluatedScripts().size();
        return activity;
    }

    @Test
    public void theGamesInterstitialShowsTheLoadedAdAndHearsShownAndClosed() throws Exception {
        AppActivity activity = start();
        AdSdkFacade.InterstitialAds.loadInterstitial(activity, new AdLoadListener2() {
            @Override public void onLoadSuccess(WAdConfig c) { loads.add("loaded " + c.adUnitId); }
            @Override public void onLoadFailed(String unit, String msg) { loads.add("failed " + msg); }
        });
        waitFor(() -> !loads.isEmpty());
        from = Cocos2dxJavascriptJavaBridge.getEvaluatedScripts().size();

        AppActivity.callNativeShowInterstitial("level_end");
        waitFor(() -> heard("adClosed"));
        assertTrue(heard("{\"adType\":\"interAd\",\"stage\":\"adImpression\"}"));
        assertTrue(heard("\"adType\":\"interAd\",\"stage\":\"adClosed\""));
        activity.finish();
    }

    @Test
    public void theGamesRewardedShowRewardsAndAnswersResultOne() throws Exception {
        AppActivity activity = start();
        AdSdkFacade.RewardAds.loadRewardedAd(activity, new AdLoadCallback() {
            @Override public void onAdLoaded(WAdConfig c) { loads.add("loaded"); }
            @Override public void onAdFailed(String code, String msg) { loads.add("failed " + msg); }
        });
        waitFor(() -> !loads.isEmpty());
        from = Cocos2dxJavascriptJavaBridge.getEvaluatedScripts().size();

        AppActivity.callNativeShowReward("revive");
        waitFor(() -> heard("adClosed"));
        assertTrue(heard("\"adType\":\"rewardAd\",\"stage\":\"adImpression\""));
        assertTrue(heard("{\"result\":\"1\",\"adType\":\"rewardAd\",\"stage\":\"adClosed\"}"));
        activity.finish();
    }

    @Test
    public void aShowWithNothingLoadedAnswersTheError() throws Exception {
        AppActivity activity = start();

        AppActivity.callNativeShowReward("revive");
        AppActivity.callNativeShowInterstitial("level_end");
        waitFor(() -> heard("rewardFail") && heard("adShowError"));
        assertTrue(heard("rewardCallback('rewardFail')"));
        assertTrue(heard("{\"result\":\"-1\",\"adType\":\"interAd\",\"stage\":\"adShowError\"}"));
        activity.finish();
    }
}
