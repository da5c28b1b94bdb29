package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import gameserver.GameServerStandIn;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * A user of the "each" group: the AB-test answer's ad config goes through AbEachController to the
 * MAX logic, the mediation SDK (AppLovin stand-in) starts with its units, and its start result
 * gives the user's country.
 */
@RunWith(RobolectricTestRunner.class)
public class EachGroupStartTest {

    private GameServerStandIn server;

    @Before
    public void startServer() throws Exception {
        ShadowChoreographer.setPaused(true);
        System.setProperty("gameserver.abGroups", "each");
        System.setProperty("gameserver.each.insert", "g1:ins-1");
        System.setProperty("gameserver.each.reward", "g1:rw-1");
        System.setProperty("stubs.ad.country", "VN");
        server = GameServerStandIn.start(new File(System.getProperty("basedir", ".")));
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
    public void eachGroupStartsTheMediationSdkWithItsUnits() throws Exception {
        AppActivity.abtest = "";
        AppActivity.countryCode = "";
        Robolectric.buildActivity(AppActivity.class).setup();
        for (int i = 0; i < 200 && AppActivity.countryCode.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(50);
        }
        assertEquals("each", AppActivity.abtest);
        assertEquals("VN", AppActivity.countryCode);
    }
}
