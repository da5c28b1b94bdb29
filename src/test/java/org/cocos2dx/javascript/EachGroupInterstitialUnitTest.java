package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.ads.interstitial.TwoOrnInterstitialAdMaxManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * An "each" user whose interstitial group's config asks for loading at the SDK's start (its
 * AEConfig keeps is_sdk_init_load on): the third unit loads under the group's third unit id.
 */
@RunWith(RobolectricTestRunner.class)
public class EachGroupInterstitialUnitTest extends EachGroupStartBase {

    @Override
    protected void settings() {
        System.setProperty("gameserver.each.insert", "fs6802lowecpm:ins-1,ins-2,ins-3");
    }

    @Test
    public void theStartLoadsTheGroupsUnitWhenItsConfigAsks() throws Exception {
        Robolectric.buildActivity(AppActivity.class).setup();
        waitFor(() -> TwoOrnInterstitialAdMaxManager.getInstance().isAdReady());
        assertTrue(TwoOrnInterstitialAdMaxManager.getInstance().isAdReady());
        assertEquals("ins-3", TwoOrnInterstitialAdMaxManager.getInstance().adUnitId);
    }
}
