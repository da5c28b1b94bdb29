package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ad.channel.AdChannelManager;

import com.zaldetec.juggle.ad.channels.base.AdFormat2;
import com.zaldetec.juggle.ad.channels.base.ChannelType;

import torderio.TordeRioChannelManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The "each" group's start beyond the mediation SDK: once MAX has answered, the direct (TordeRio)
 * channels whose units the group's config names start and load an interstitial beside it, here
 * Bigo from its stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class EachGroupDirectChannelsTest extends EachGroupStartBase {

    @Override
    protected void settings() {
        // the Bigo block of the group's ad config
        System.setProperty("gameserver.each.bigo", "bigo-app:bigo-is-1");
    }

    @Test
    public void afterMaxAnswersTheBigoChannelLoadsBesideIt() throws Exception {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        waitFor(() -> !AppActivity.countryCode.isEmpty()
                && TordeRioChannelManager.hasCachedTordeRio(AdFormat2.interstitialAd));
        assertEquals("VN", AppActivity.countryCode);
        assertTrue("Bigo did not load after MAX answered",
                AdChannelManager.getInstance().isReady(ChannelType.BIGO, AdFormat2.interstitialAd));
        activity.finish();
    }
}
