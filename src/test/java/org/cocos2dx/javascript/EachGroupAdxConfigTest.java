package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ad.adx2.AdxHelper;
import ad.channel.AdChannelManager;
import app.ad.AdxFlowBase;

import com.zaldetec.juggle.ad.channels.base.AdFormat2;
import com.zaldetec.juggle.ad.channels.base.ChannelType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The AB answer's ad config reaches the channels: its "extra" ADX block (the user's ADX group and
 * the ADX units) is parsed at the answer, so once MAX has answered ADX loads those units.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AdxFlowBase.PageLoadingWebView.class)
public class EachGroupAdxConfigTest extends EachGroupStartBase {

    @Override
    protected void settings() {
        System.setProperty("gameserver.each.adx", "is_rv_extra_bx321372other:1133");
    }

    @Test
    public void theAnswersAdxBlockIsParsedAndAdxLoadsItsUnit() throws Exception {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        waitFor(() -> AdChannelManager.getInstance().isReadyAndAdUnit(ChannelType.ADX, AdFormat2.interstitialAd, "1133"));
        assertEquals("1133", AdxHelper.getInstance().getAdxIntersAdUnits());
        assertTrue("ADX did not load the parsed unit",
                AdChannelManager.getInstance().isReadyAndAdUnit(ChannelType.ADX, AdFormat2.interstitialAd, "1133"));
        activity.finish();
    }
}
