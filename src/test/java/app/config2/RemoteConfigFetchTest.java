package app.config2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zaldetec.juggle.common.utils.VSPUtils;

import gameserver.GameServerStandIn;

import java.io.File;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import season.SeasonState;
import widget.WidgetConfig;

/**
 * The remote switches (settings host, the stand-in) are applied and kept: a widget switch of 0
 * turns widgets off, a season switch of 1 closes the season, and the server time is taken.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigFetchTest {

    @Test
    public void fetchedSwitchesAreApplied() throws Exception {
        System.setProperty("gameserver.remoteConfig", "is_open_widget=0,is_close_season=1");
        AppActivity.server_time = 0;
        GameServerStandIn server = GameServerStandIn.start(new File(System.getProperty("basedir", ".")));
        try {
            DataTesterHelper.fetchRemoteConfig(RuntimeEnvironment.getApplication());
            for (int i = 0; i < 100 && !SeasonState.closed; i++) {
                Thread.sleep(50);
            }
        } finally {
            server.stop();
            System.clearProperty("gameserver.remoteConfig");
        }
        assertTrue(AppActivity.server_time > 0);
        assertFalse(WidgetConfig.enabled);
        assertFalse(VSPUtils.getInstance().getMmkv().getBoolean("is_open_widget", true));
        assertTrue(SeasonState.closed);
    }
}
