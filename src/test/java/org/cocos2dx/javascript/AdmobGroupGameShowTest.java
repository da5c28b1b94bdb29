package org.cocos2dx.javascript;

import admob.mediation.AdmobAdapter;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * An AdMob user (ad_platform "2"): the same game's show calls, through the facade to the AdMob
 * adapter's units that the preload loaded, and the same answers to the game.
 */
@RunWith(RobolectricTestRunner.class)
public class AdmobGroupGameShowTest extends BxGroupGameShowTest {

    @Override
    protected void settings() {
        System.setProperty("gameserver.each.platform", "2");
    }

    @Override
    protected boolean loaded() {
        return AdmobAdapter.getInstance().isInterstitialAdReady() && AdmobAdapter.getInstance().isRewardAdReady();
    }
}
