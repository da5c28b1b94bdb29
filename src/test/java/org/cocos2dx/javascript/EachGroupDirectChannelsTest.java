package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import bigo.ad.BigoHelper;
import ad.channel.AdChannelManager;

import com.zaldetec.juggle.ad.channels.base.AdFormat2;
import com.zaldetec.juggle.ad.channels.base.ChannelType;

import gameserver.GameServerStandIn;

import torderio.TordeRioChannelManager;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * The "each" group's start beyond the mediation SDK: once MAX has answered, the direct (TordeRio)
 * channels whose units the group's config names start and load an interstitial beside it, here
 * Bigo from its stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class EachGroupDirectChannelsTest {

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
    public void afterMaxAnswersTheBigoChannelLoadsBesideIt() throws Exception {
        // the Bigo block of the group's ad config
        BigoHelper.getInstance().setChannel("bigo");
        BigoHelper.getInstance().setPlacementId("bigo-app");
        BigoHelper.getInstance().setInsertAdUnits("bigo-is-1");

        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        waitFor(() -> !AppActivity.countryCode.isEmpty()
                && TordeRioChannelManager.hasCachedTordeRio(AdFormat2.interstitialAd));
        assertEquals("VN", AppActivity.countryCode);
        assertTrue("Bigo did not load after MAX answered",
                AdChannelManager.getInstance().isReady(ChannelType.BIGO, AdFormat2.interstitialAd));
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
