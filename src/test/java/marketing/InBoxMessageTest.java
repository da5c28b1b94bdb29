package marketing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The game asks for its inbox before any marketing sign-in: the answer says there is no token. */
@RunWith(RobolectricTestRunner.class)
public class InBoxMessageTest {

    /** The APM's fps task posts a frame on every frame: frames run only when the test moves the clock. */
    @Before
    public void runFramesOnlyWhenTheClockMoves() {
        ShadowChoreographer.setPaused(true);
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
