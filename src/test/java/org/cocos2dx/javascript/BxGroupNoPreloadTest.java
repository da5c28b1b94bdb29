package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.ads.interstitial.TwoOrnInterstitialAdMaxManager;
import app.reward2.MaxRewardAdManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A bx… group with no ad config asking for preloading, nor the game: the start loads nothing. */
@RunWith(RobolectricTestRunner.class)
public class BxGroupNoPreloadTest extends EachGroupStartBase {

    @Override
    protected void settings() {
        System.setProperty("gameserver.abGroups", "bx4902other");
    }

    @Test
    public void nothingLoadsAtStartWhenNeitherConfigNorGameAsks() throws Exception {
        Robolectric.buildActivity(AppActivity.class).setup();
        waitFor(() -> !AppActivity.countryCode.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("VN", AppActivity.countryCode);
        assertFalse(TwoOrnInterstitialAdMaxManager.getInstance().isAdReady());
        assertFalse(MaxRewardAdManager.getInstance().isReady());
    }
}
