package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.ads.interstitial.OrnInterstitialAdMaxManager;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A bx… group whose interstitial show takes Orn (bx6723): the start's preload loads Orn, the
 * game's interstitial show shows it, and Orn loads again after each close for the next show; an
 * interstitial config of one unit loads that unit.
 */
// The one-unit case runs first: a later start in the same process keeps the units Orn loaded.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner.class)
public class BxGroupOrnShowTest extends EachGroupStartBase {

    private static final String CLOSED = "adxAdCallback('{\"result\":\"0\",\"adType\":\"interAd\",\"stage\":\"adClosed\"}')";
    private static final String SHOW_ERROR = "adxAdCallback('{\"result\":\"-1\",\"adType\":\"interAd\",\"stage\":\"adShowError\"}')";

    @Override
    protected void settings() {
        System.setProperty("gameserver.abGroups", "bx6723");
    }

    private static boolean heard(int from, String script) {
        List<String> scripts = Cocos2dxJavascriptJavaBridge.getEvaluatedScripts();
        return scripts.subList(from, scripts.size()).contains("window.IPAUtils." + script);
    }

    @Test
    public void theStartLoadsWhatTheGroupsShowShows() throws Exception {
        JsCallJava.callNativePreloadAdAndBannerTime("{\"is_preload_ad\":true}");
        Robolectric.buildActivity(AppActivity.class).setup();
        for (int show = 1; show <= 3; show++) {
            waitFor(() -> OrnInterstitialAdMaxManager.getInstance().isAdReady());
            int from = Cocos2dxJavascriptJavaBridge.getEvaluatedScripts().size();
            AppActivity.callNativeShowInterstitial("level_end");
            waitFor(() -> heard(from, CLOSED) || heard(from, SHOW_ERROR));
            assertTrue("show " + show, heard(from, "adxAdCallback('{\"adType\":\"interAd\",\"stage\":\"adImpression\"}')"));
            assertTrue("show " + show, heard(from, CLOSED));
        }
    }

    @Test
    public void aConfigOfOneUnitLoadsThatUnit() throws Exception {
        System.setProperty("gameserver.each.insert", "g1:solo-1");
        JsCallJava.callNativePreloadAdAndBannerTime("{\"is_preload_ad\":true}");
        Robolectric.buildActivity(AppActivity.class).setup();
        OrnInterstitialAdMaxManager orn = OrnInterstitialAdMaxManager.getInstance();
        waitFor(() -> "solo-1".equals(orn.adUnitId) && orn.isAdReady());
        assertEquals("solo-1", orn.adUnitId);
        assertTrue(orn.isAdReady());
    }
}
