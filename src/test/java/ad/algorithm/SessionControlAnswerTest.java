package ad.algorithm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import gameserver.GameServerStandIn;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.DemokApplication;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The session manager (scene "block_session_control") asks the session-control server (the
 * stand-in) with this cold start's ad count and mediation, and hands its "data" on: with no ad
 * shown yet and a limit of one ad, the session is not held.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionControlAnswerTest {

    @Test
    public void sessionUnderTheLimitIsNotHeld() throws Exception {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).get();
        DemokApplication.pendingInfo = "max";
        System.setProperty("gameserver.sessionAds", "1");
        List<String> answers = new CopyOnWriteArrayList<>();
        GameServerStandIn server = GameServerStandIn.start(new File(System.getProperty("basedir", ".")));
        try {
            EcpmRequesterFactory.select("block_session_control").requestEcpm("block_session_control", "game", null,
                    activity, new EcpmCallback() {
                        @Override public void onSuccess(String data) { answers.add(data); }
                        @Override public void onFailure() { answers.add("failure"); }
                    });
            for (int i = 0; i < 200 && answers.isEmpty(); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                Thread.sleep(50);
            }
        } finally {
            server.stop();
            System.clearProperty("gameserver.sessionAds");
        }
        assertEquals(1, answers.size());
        JSONObject data = new JSONObject(answers.get(0));
        assertEquals(0, data.getInt("control"));
        assertEquals(0, data.getInt("ad_num"));
        assertEquals("max", data.getString("mediation"));
    }
}
