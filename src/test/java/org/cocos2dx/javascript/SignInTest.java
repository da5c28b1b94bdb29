package org.cocos2dx.javascript;

import static org.cocos2dx.javascript.GameServerCallsTest.answer;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The sign-ins on the running game: Google's account (the sign-in screen's result) binds the cloud
 * save (a cancelled sign-in answers the cancel code), and the marketing sign-in's code gives the inbox and the mail bind their token.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest extends EachGroupStartBase {

    @Test
    public void aGoogleSignInBindsTheAccountAndItsCloudSaveRoundTripsAfterACancel() throws Exception {
        AppActivity game = Robolectric.buildActivity(AppActivity.class).setup().get();
        AppActivity.callNativeAccount("{\"api\":\"getInfo\",\"apiParam\":{}}");
        waitFor(() -> answer("accountCallback", "api", "getInfo") != null);
        assertEquals(1, answer("accountCallback", "api", "getInfo").getInt("code"));

        String bind = "{\"api\":\"bind\",\"platform\":\"google\",\"apiParam\":{\"nickname\":\"Ann\",\"avatar\":\"a1\"}}";
        AppActivity.callNativeAccount(bind);
        // The user backs out of the sign-in screen: the game hears the cancel code.
        shadowOf(game).receiveResult(shadowOf(game).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        waitFor(() -> answer("accountCallback", "api", "bind") != null);
        assertEquals(9001, answer("accountCallback", "api", "bind").getInt("code"));

        Thread.sleep(2100); // a bind within 2 s of the last one is dropped
        AppActivity.callNativeAccount(bind);
        // The sign-in screen answers with the account.
        shadowOf(game).receiveResult(shadowOf(game).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("id", "g-1").putExtra("email", "ann@mail.example").putExtra("idToken", "id-token-1"));
        waitFor(() -> answer("accountCallback", "api", "bind").optInt("code") != 9001);
        assertEquals(1, answer("accountCallback", "api", "bind").getInt("code"));

        AppActivity.callNativeAccount("{\"api\":\"dataPushGame\",\"apiParam\":{\"game_progress\":{\"level\":7}}}");
        waitFor(() -> answer("accountCallback", "api", "dataPushGame") != null);
        assertEquals(1, answer("accountCallback", "api", "dataPushGame").getInt("code"));
        AppActivity.callNativeAccount("{\"api\":\"dataPull\",\"apiParam\":{}}");
        waitFor(() -> answer("accountCallback", "api", "dataPull") != null);
        JSONObject pulled = answer("accountCallback", "api", "dataPull");
        assertEquals(1, pulled.getInt("code"));
        assertEquals(7, pulled.getJSONObject("data").getJSONObject("game_progress").getInt("level"));
    }

    @Test
    public void aMarketingSignInCodeGivesTheInboxAndMailBindTheirToken() throws Exception {
        AppActivity game = Robolectric.buildActivity(AppActivity.class).setup().get();
        // a device has its id, which both calls send (read through Settings.System; Robolectric has none)
        Settings.System.putString(game.getContentResolver(), "android_id", "dev-1");
        AppActivity.callNativeTiktokAuth("{\"experiment_code\":\"exp-1\",\"auth_code\":\"code-1\",\"code_verifier\":\"v-1\",\"source\":2}");
        waitFor(() -> answer("tiktokAuth", "api", "tiktokAuth") != null);
        assertEquals(1, answer("tiktokAuth", "api", "tiktokAuth").getInt("code"));

        JsCallJava.callNativeInBoxMessage("{\"method\":\"submitMail\",\"accout\":\"ann@mail.example\",\"source_id\":3}");
        waitFor(() -> answer("submitMail", "api", "submitMail") != null);
        assertEquals(1, answer("submitMail", "api", "submitMail").getInt("code"));
        JsCallJava.callNativeInBoxMessage("{\"method\":\"getMessage\"}");
        String prefix = "window.IPAUtils.inBoxMessage('";
        waitFor(() -> Cocos2dxJavascriptJavaBridge.getEvaluatedScripts().stream().anyMatch(s -> s.startsWith(prefix)));
        String inbox = Cocos2dxJavascriptJavaBridge.getEvaluatedScripts().stream().filter(s -> s.startsWith(prefix))
                .reduce((first, second) -> second).get();
        JSONObject answer = new JSONObject(new String(Base64.decode(inbox.substring(prefix.length(), inbox.length() - 2),
                Base64.NO_WRAP), StandardCharsets.UTF_8));
        assertEquals(1, answer.getInt("code"));
        assertEquals("ann@mail.example", answer.getJSONObject("data").getJSONObject("data").getString("account"));
    }
}
