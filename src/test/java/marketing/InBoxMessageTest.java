package marketing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

import com.zaldetec.juggle.common.utils.PrefsManager;

import gameserver.GameServerStandIn;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.JsCallJava;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The game's inbox calls (JsCallJava.callNativeInBoxMessage, callNativeActData) answered by the
 * game-server stand-in; before any marketing sign-in the inbox answers that there is no token.
 */
@RunWith(RobolectricTestRunner.class)
public class InBoxMessageTest {

    private GameServerStandIn server;
    /** The scripts the game was handed before this test (the bridge keeps them all). */
    private int before;

    /**
     * The APM's fps task posts a frame on every frame: frames run only when the test moves the
     * clock. The game-server stand-in answers the inbox calls.
     */
    @Before
    public void runFramesOnlyWhenTheClockMoves() throws Exception {
        ShadowChoreographer.setPaused(true);
        server = GameServerStandIn.start(new File(System.getProperty("basedir", ".")));
        before = Cocos2dxJavascriptJavaBridge.getEvaluatedScripts().size();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** This test's arguments of the game's window.IPAUtils.name calls, oldest first, waiting for count of them. */
    private List<String> answers(String name, int count) throws Exception {
        String prefix = "window.IPAUtils." + name + "('";
        List<String> found = new ArrayList<>();
        for (int i = 0; i < 300 && found.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(20);
            found.clear();
            List<String> scripts = Cocos2dxJavascriptJavaBridge.getEvaluatedScripts();
            for (String script : scripts.subList(before, scripts.size())) {
                if (script.startsWith(prefix)) {
                    found.add(script.substring(prefix.length(), script.length() - 2));
                }
            }
        }
        return found;
    }

    @Test
    public void aSubmittedMailIsBoundAndShowsInTheInbox() throws Exception {
        Robolectric.buildActivity(AppActivity.class).setup();
        PrefsManager.getInstance().putString2("key_marketing_token", "tok-1");
        // a device has its id, which the mail submit sends (read through Settings.System; Robolectric has none)
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), "android_id", "dev-1");

        JsCallJava.callNativeInBoxMessage("{\"method\":\"submitMail\",\"accout\":\"no-address\",\"source_id\":3}");
        assertEquals(1, answers("submitMail", 1).size());
        JsCallJava.callNativeInBoxMessage("{\"method\":\"submitMail\",\"accout\":\"ann@mail.example\",\"source_id\":3}");
        List<String> submits = answers("submitMail", 2);
        assertEquals("{\"api\":\"submitMail\",\"code\":0,\"msg\":\"invalid account\"}", submits.get(0));
        assertEquals("{\"api\":\"submitMail\",\"code\":1}", submits.get(1));

        JsCallJava.callNativeInBoxMessage("{\"method\":\"getMessage\"}");
        JSONObject inbox = new JSONObject(new String(Base64.decode(answers("inBoxMessage", 1).get(0), Base64.NO_WRAP),
                StandardCharsets.UTF_8));
        assertEquals(1, inbox.getInt("code"));
        JSONObject data = inbox.getJSONObject("data").getJSONObject("data");
        assertEquals("ann@mail.example", data.getString("account"));
        assertEquals(3, data.getInt("source_id"));
        assertEquals("ann@mail.example", data.getJSONArray("messages").getJSONObject(0).getString("account"));
    }

    @Test
    public void theActivityEndTimeAndBucketReachTheGame() throws Exception {
        Robolectric.buildActivity(AppActivity.class).setup();

        JsCallJava.callNativeInBoxMessage("{\"method\":\"activityEndTime\",\"experiment_code\":\"exp-1\"}");
        JsCallJava.callNativeActData("{\"experiment_code\":\"exp-1\",\"uid\":\"u-7\"}");
        JSONObject end = new JSONObject(answers("activityEndTime", 1).get(0));
        assertEquals(1, end.getInt("code"));
        // the activity started with this first ask and lasts the default 7 days
        assertTrue(end.toString(), end.getInt("endTime") > 7 * 86400 - 60 && end.getInt("endTime") <= 7 * 86400);
        JSONObject act = new JSONObject(answers("callbackActData", 1).get(0));
        assertEquals(200, act.getInt("code"));
        assertEquals("u-7", act.getJSONObject("data").getString("uid"));
        assertTrue(act.toString(), act.getJSONObject("data").getString("bucket").matches("[AB]"));
    }

    @Test
    public void inboxWithoutTokenAnswersNoToken() throws Exception {
        Robolectric.buildActivity(AppActivity.class).setup();

        InBoxMessage.getInstance().getMessage();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        String prefix = "window.IPAUtils.inBoxMessage('";
        String last = null;
        for (String script : Cocos2dxJavascriptJavaBridge.getEvaluatedScripts()) {
            if (script.startsWith(prefix)) {
                last = script.substring(prefix.length(), script.length() - 2);
            }
        }
        assertTrue(last != null);
        JSONObject answer = new JSONObject(new String(Base64.decode(last, Base64.NO_WRAP), StandardCharsets.UTF_8));
        assertEquals("inBoxMessage", answer.getString("api"));
        assertEquals(0, answer.getInt("code"));
        assertEquals("no token", answer.getString("msg"));
    }
}
