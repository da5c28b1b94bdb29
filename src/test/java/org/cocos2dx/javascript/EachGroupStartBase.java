package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import gameserver.GameServerStandIn;
import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * For tests that start AppActivity as an "each" user: the game-server stand-in answers the AB
 * request with the "each" group and its MAX units; a subclass adds its own settings first.
 */
public abstract class EachGroupStartBase {

    private static final String[] SETTINGS = {"gameserver.abGroups", "gameserver.each.insert",
            "gameserver.each.reward", "gameserver.each.adx", "gameserver.each.platform", "stubs.ad.country", "stubs.ad.revenue",
            "gameserver.each.adxBanner", "gameserver.each.pangle", "gameserver.each.bigo", "gameserver.each.banner",
            "gameserver.each.abConfig", "gameserver.each.adxReward", "gameserver.abForm", "gameserver.remoteConfig",
            "gameserver.wayNums", "gameserver.disableSdks", "gameserver.dynamic_intersititial", "gameserver.dynamic_rv"};

    private GameServerStandIn server;

    /** Settings beyond the group's defaults, set before the server starts. */
    protected void settings() {
    }

    @Before
    public void startServer() throws Exception {
        ShadowChoreographer.setPaused(true);
        System.setProperty("gameserver.abGroups", "each");
        System.setProperty("gameserver.each.insert", "g1:ins-1,ins-2,ins-3");
        System.setProperty("gameserver.each.reward", "g1:rw-1,rw-2");
        System.setProperty("stubs.ad.country", "VN");
        settings();
        server = GameServerStandIn.start(new File(System.getProperty("basedir", ".")));
        AppActivity.abtest = "";
        AppActivity.countryCode = "";
    }

    @After
    public void stopServer() {
        server.stop();
        for (String key : SETTINGS) {
            System.clearProperty(key);
        }
    }

    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(30);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
