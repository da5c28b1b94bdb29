package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ad.mediation.AdMediationContext;
import app.ads.interstitial.TwoOrnInterstitialAdMaxManager;
import app.reward2.MaxRewardAdManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A user of a bx… group: the MAX SDK starts with the answer's units, and as the game asked for
 * preloading (in an earlier session), an interstitial and a rewarded ad load after the start.
 */
@RunWith(RobolectricTestRunner.class)
public class BxGroupMaxStartTest extends EachGroupStartBase {

    @Override
    protected void settings() {
        System.setProperty("gameserver.abGroups", "bx4902other");
    }

    @Test
    public void bxGroupStartsMaxAndLoadsWhenTheGameAsks() throws Exception {
        JsCallJava.callNativePreloadAdAndBannerTime("{\"is_preload_ad\":true}");
        Robolectric.buildActivity(AppActivity.class).setup();
        waitFor(() -> TwoOrnInterstitialAdMaxManager.getInstance().isAdReady()
                && MaxRewardAdManager.getInstance().isReady());
        assertEquals("bx4902other", AppActivity.abtest);
        assertEquals("VN", AppActivity.countryCode);
        assertEquals("max", AdMediationContext.getInstance().platformType);
        assertTrue("no interstitial loaded", TwoOrnInterstitialAdMaxManager.getInstance().isAdReady());
        assertTrue("no rewarded loaded", MaxRewardAdManager.getInstance().isReady());
    }
}
