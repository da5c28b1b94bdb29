package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.ads.interstitial.TwoOrnInterstitialAdMaxManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A bx6132us user (bidding floors from the pre-eCPM server): each shown interstitial of its third
 * unit asks the server its price, and that price becomes the floor of that unit's next load.
 */
@RunWith(RobolectricTestRunner.class)
public class BxGroupServerFloorTest extends EachGroupStartBase {

    @Override
    protected void settings() {
        System.setProperty("gameserver.abGroups", "bx6132us");
        System.setProperty("stubs.ad.revenue", "0.02");
    }

    @Test
    public void twoServerPricesGiveTwoFloors() throws Exception {
        JsCallJava.callNativePreloadAdAndBannerTime("{\"is_preload_ad\":true}");
        Robolectric.buildActivity(AppActivity.class).setup();
        TwoOrnInterstitialAdMaxManager two = TwoOrnInterstitialAdMaxManager.getInstance();
        waitFor(two::isAdReady);
        assertTrue("no interstitial loaded", two.isAdReady());
        // the ad ready now was paid 0.02, the next loads 0.08
        System.setProperty("stubs.ad.revenue", "0.08");
        AppActivity.callNativeShowInterstitial("scene");
        waitFor(() -> two.corridorMin == 20.0 && two.isAdReady());
        assertEquals(20.0, two.corridorMin, 1e-9);
        // the price request sends the new history (0.02, 0.08) topped up with the old one's
        // records (0.02, the first show's): mean 0.04
        AppActivity.callNativeShowInterstitial("scene");
        waitFor(() -> two.corridorMin == 40.0 && two.isAdReady());
        assertEquals(40.0, two.corridorMin, 1e-9);
    }
}
