package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import gameserver.GameServerStandIn;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * The AB-test request that AppActivity makes at start (AbTestInfoModel over AbTest3Manager) is
 * answered by the AB-test host (the server stand-in), and its group becomes AppActivity.abtest.
 */
@RunWith(RobolectricTestRunner.class)
public class AbTestGroupTest {

    @Before
    public void runFramesOnlyWhenTheClockMoves() {
        ShadowChoreographer.setPaused(true);
    }

    @Test
    public void startGetsItsGroupFromTheAbTestHost() throws Exception {
        System.setProperty("gameserver.abGroups", "standin_group_7");
        GameServerStandIn server = GameServerStandIn.start(new File(System.getProperty("basedir", ".")));
        try {
            AppActivity.abtest = "";
            Robolectric.buildActivity(AppActivity.class).setup();
            for (int i = 0; i < 200 && AppActivity.abtest.isEmpty(); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                Thread.sleep(50);
            }
        } finally {
            server.stop();
            System.clearProperty("gameserver.abGroups");
        }
        assertEquals("standin_group_7", AppActivity.abtest);
    }
}
