package apm.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.io.File;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import apm.core.ApmManager;
import apm.init.InitCallback;
import gameserver.GameServerStandIn;

/**
 * The APM cloud config as ConfigFetcher asks for it from the config host (the server stand-in):
 * the answer is for this app's AB-test id and its task switches turn a task back on.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigFetcherTest {

    @Test
    public void fetchedConfigSwitchesTasks() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        InitCallback init = new InitCallback(app);
        init.abTestId = "B";
        ApmManager.getInstance().init(init);
        shadowOf(Looper.getMainLooper()).idle();
        CloudConfig config = ConfigManager.getInstance().getConfig();
        config.parseConfig("{\"task_on\":{\"anr\":false}}");
        assertFalse(ApmManager.getInstance().getTaskManager().isTaskEnabled("anr"));

        GameServerStandIn server = GameServerStandIn.start(new File(System.getProperty("basedir", ".")));
        JSONObject answer;
        try {
            answer = new ConfigFetcher(app).fetch();
        } finally {
            server.stop();
        }
        assertNotNull(answer);
        assertEquals("B", answer.getString("abtest_ids"));
        config.parseConfig(answer.toString());
        assertTrue(config.isEnabled());
        assertTrue(ApmManager.getInstance().getTaskManager().isTaskEnabled("anr"));
    }
}
