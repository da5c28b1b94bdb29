package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import ad.adx2.AdxHelper;
import ad.channel.AdChannelManager;
import app.ad.AdxFlowBase;
import app.extra.ExtraAdxRewardHelper;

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
 * The "each" group's start beyond the mediation SDK: once MAX has answered, the ADX channel loads
 * beside it from the ad server stand-in, to bid against it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AdxFlowBase.PageLoadingWebView.class)
public class EachGroupChannelsTest {

    private GameServerStandIn server;

    @Before
    public void startServer() throws Exception {
        ShadowChoreographer.setPaused(true);
        System.setProperty("gameserver.abGroups", "each");
        System.setProperty("gameserver.each.insert", "g1:ins-1,ins-2,ins-3");
        System.setProperty("gameserver.each.reward", "g1:rw-1,rw-2");
        System.setProperty("stubs.ad.country", "VN");
        server = GameServerStandIn.start(new File(System.getProperty("basedir", ".")));
        AppActivity.abtest = "";
        AppActivity.countryCode = "";
    }

    @After
    public void stopServer() {
        server.stop();
        for (String key : new String[] {"gameserver.abGroups", "gameserver.each.insert", "gameserver.each.reward",
                "stubs.ad.country"}) {
            System.clearProperty(key);
        }
    }

    @Test
    public void afterMaxAnswersTheAdxChannelLoadsBesideIt() throws Exception {
        // the group's ADX blocks: its units ("adx_max") and its ADX test
        // ("adx_extra_business_abtest_321372")
        AdxHelper.getInstance().setAdxSource("adx");
        AdxHelper.getInstance().setAdxIntersAdUnits("1133");
        ExtraAdxRewardHelper.adxIsRvExtraAbtest = "is_rv_extra_bx321372other";
        ExtraAdxRewardHelper.adxIsExtraAdxCrossOnlyTest = "1";

        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        waitFor(() -> !AppActivity.countryCode.isEmpty()
                && AdChannelManager.getInstance().isReady(ChannelType.ADX, AdFormat2.interstitialAd));
        assertEquals("VN", AppActivity.countryCode);
        assertTrue("ADX did not load after MAX answered",
                AdChannelManager.getInstance().isReady(ChannelType.ADX, AdFormat2.interstitialAd));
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
