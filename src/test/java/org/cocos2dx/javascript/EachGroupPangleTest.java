package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ad.channel.AdChannelManager;

import com.zaldetec.juggle.ad.channels.base.AdFormat2;
import com.zaldetec.juggle.ad.channels.base.ChannelType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The "each" group's start beyond the mediation SDK: once MAX has answered, the Pangle channel
 * starts beside it when the group's config puts Pangle on, and preloads its interstitial from the
 * Pangle stand-in, to bid against MAX.
 */
@RunWith(RobolectricTestRunner.class)
public class EachGroupPangleTest extends EachGroupStartBase {

    @Override
    protected void settings() {
        // the Pangle block of the group's ad config
        System.setProperty("gameserver.each.pangle", "pangle-is-1");
    }

    @Test
    public void afterMaxAnswersThePangleChannelLoadsBesideIt() throws Exception {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        waitFor(() -> !AppActivity.countryCode.isEmpty()
                && AdChannelManager.getInstance().isReady(ChannelType.PANGLE, AdFormat2.interstitialAd));
        assertEquals("VN", AppActivity.countryCode);
        assertTrue("Pangle did not load after MAX answered",
                AdChannelManager.getInstance().isReady(ChannelType.PANGLE, AdFormat2.interstitialAd));
        activity.finish();
    }
}
