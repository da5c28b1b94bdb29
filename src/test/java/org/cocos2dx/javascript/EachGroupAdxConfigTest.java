package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import ad.adx2.AdxHelper;
import ad.channel.AdChannelManager;
import app.ad.AdxFlowBase;

import com.zaldetec.juggle.ad.channels.base.AdFormat2;
import com.zaldetec.juggle.ad.channels.base.ChannelType;

import gameserver.GameServerStandIn;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * The AB answer's ad config reaches the channels: its "extra" ADX block (the user's ADX group and
 * the ADX units) is parsed at the answer, so once MAX has answered ADX loads those units.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AdxFlowBase.PageLoadingWebView.class)
public class EachGroupAdxConfigTest {

    private GameServerStandIn server;

    @Before
    public void startServer() throws Exception {
        ShadowChoreographer.setPaused(true);
        System.setProperty("gameserver.abGroups", "each");
        System.setProperty("gameserver.each.insert", "g1:ins-1,ins-2,ins-3");
        System.setProperty("gameserver.each.reward", "g1:rw-1,rw-2");
        System.setProperty("gameserver.each.adx", "is_rv_extra_bx321372other:1133");
        System.setProperty("stubs.ad.country", "VN");
        server = GameServerStandIn.start(new File(System.getProperty("basedir", ".")));
        AppActivity.abtest = "";
        AppActivity.countryCode = "";
    }

    @After
    public void stopServer() {
        server.stop();
        for (String key : new String[] {"gameserver.abGroups", "gameserver.each.insert", "gameserver.each.reward",
                "gameserver.each.adx", "stubs.ad.country"}) {
            System.clearProperty(key);
        }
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

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(30);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
