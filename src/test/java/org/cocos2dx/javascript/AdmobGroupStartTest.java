package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ad.adx2.BusinessCutHelper;
import ad.channel.AdChannelManager;
import ad.mediation.AdMediationContext;

import com.zaldetec.juggle.ad.channels.base.AdFormat2;
import com.zaldetec.juggle.ad.channels.base.ChannelType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * An AdMob user (ad_platform "2"): the ad SDK starts on AdMob, and its channels' AdMob branch then
 * starts Pangle, which loads an interstitial under the cut id.
 */
@RunWith(RobolectricTestRunner.class)
public class AdmobGroupStartTest extends EachGroupStartBase {

    @Override
    protected void settings() {
        System.setProperty("gameserver.each.platform", "2");
    }

    @Test
    public void admobUserStartsAdMobAndItsChannels() throws Exception {
        BusinessCutHelper.getInstance().setCutId("pangle-cut");
        Robolectric.buildActivity(AppActivity.class).setup();
        waitFor(() -> AdChannelManager.getInstance().isReady(ChannelType.PANGLE, AdFormat2.interstitialAd));
        assertEquals("admob", AdMediationContext.getInstance().platformType);
        assertTrue("the AdMob side's Pangle did not start",
                AdChannelManager.getInstance().isReady(ChannelType.PANGLE, AdFormat2.interstitialAd));
    }
}
