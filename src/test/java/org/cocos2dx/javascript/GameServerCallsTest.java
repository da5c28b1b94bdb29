package org.cocos2dx.javascript;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import cn.thinkingdata.android.TDConfig;
import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import com.zaldetec.juggle.common.utils.PrefsManager;
import com.zaldetec.juggle.common.utils.VSPUtils;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import season.SeasonCheck;

/** The game's calls that reach the game servers (the stand-in): season, game-end push, picture upload (cloud save: SignInTest). */
@RunWith(RobolectricTestRunner.class)
public class GameServerCallsTest extends EachGroupStartBase {

    /** The latest answer the game got as name('{…}') that has the given field value, or null. */
    static JSONObject answer(String name, String field, Object value) {
        String prefix = "window.IPAUtils." + name + "(";
        JSONObject found = null;
        for (String script : Cocos2dxJavascriptJavaBridge.getEvaluatedScripts()) {
            if (script.startsWith(prefix)) {
                String arg = script.substring(prefix.length(), script.length() - 1);
                try {
                    JSONObject json = new JSONObject(arg.startsWith("'") ? arg.substring(1, arg.length() - 1) : arg);
                    if (String.valueOf(value).equals(json.optString(field))) {
                        found = json;
                    }
                } catch (Exception e) {
                    // another call's argument
                }
            }
        }
        return found;
    }

    @Test
    public void seasonSignUpThenABetterGradeIsUploaded() throws Exception {
        Robolectric.buildActivity(AppActivity.class).setup();
        AppActivity.callNativeSeason("{\"type\":\"signup\",\"token\":\"s1\",\"expire_in_seconds\":3600}");
        AppActivity.callNativeGameEnd("{\"GameType\":\"0\",\"grade\":50}");
        waitFor(() -> SeasonCheck.getCache().optBoolean("s_topgrade_uploadstate", false));
        assertEquals(true, SeasonCheck.getCache().optBoolean("s_topgrade_uploadstate", false));
        assertEquals(50, SeasonCheck.getCache().getLong("s_topgrade"));
    }

    @Test
    public void winStreakPlanUserGetsAGameEndPushTask() throws Exception {
        // A user who holds the 9a win-streak plan ls013, with notifications allowed; the new user's
        // pure-plan roll (15%, by the clock) is behind them and gave no pure plan (the store outlives
        // this class's earlier starts, whose roll may have given one).
        PrefsManager.getInstance().getMmkv().putString("key_opewaynum_9a", "ls013");
        PrefsManager.getInstance().getMmkv().putBoolean("push_pure_dispatched", true);
        PrefsManager.getInstance().getMmkv().putString("sp_key_push_num_pure", "");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        Robolectric.buildActivity(AppActivity.class).setup();
        AppActivity.pushToken = "fcm-token-9a";
        AppActivity.callNativeGameEnd("{\"GameType\":\"0\",\"grade\":30,\"win_streak\":2}");
        // The push server kept the task: its answer is tracked as the plan's first stage.
        waitFor(() -> pushAccepted("ls013"));
        assertTrue(pushAccepted("ls013"));
    }

    static boolean pushAccepted(String plan) {
        for (JSONObject event : ThinkingAnalyticsSDK.sharedInstance(TDConfig.getInstance(RuntimeEnvironment.getApplication(),
                "YOUR_THINKING_APP_ID", "")).getTrackedEvents()) {
            JSONObject properties = event.optJSONObject("properties");
            if ("s_push_azfw".equals(event.optString("#event_name")) && properties != null
                    && "1".equals(properties.optString("s_stage")) && plan.equals(properties.optString("push_strategy"))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void pickedAndCroppedPictureIsUploaded() throws Exception {
        AppActivity game = Robolectric.buildActivity(AppActivity.class).setup().get();
        VSPUtils.getInstance().putBoolean2("showUploadImgNotice", false);
        SdkBridge.selectImage("{}");
        Intent pick = shadowOf(game).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), new byte[] {1, 2, 3});
        Uri picked = Uri.fromFile(photo);
        shadowOf(game).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        Intent crop = shadowOf(game).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop app gave no file: the picked picture is uploaded.
        shadowOf(game).receiveResult(crop, Activity.RESULT_OK, null);
        waitFor(() -> answer("callGameSelectedImageResult", "status", 0) != null);
        assertEquals(0, answer("callGameSelectedImageResult", "status", 0).getInt("status"));
    }

    @Test
    public void theCropAppsPictureIsUploaded() throws Exception {
        AppActivity game = Robolectric.buildActivity(AppActivity.class).setup().get();
        VSPUtils.getInstance().putBoolean2("showUploadImgNotice", false);
        SdkBridge.selectImage("{}");
        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), new byte[] {1, 2, 3});
        shadowOf(game).receiveResult(shadowOf(game).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));

        // The crop app reads the picture and writes its crop through the URIs it is handed.
        Intent crop = shadowOf(game).getNextStartedActivityForResult().intent;
        byte[] picture;
        try (InputStream in = game.getContentResolver().openInputStream(crop.getData())) {
            picture = in.readAllBytes();
        }
        try (OutputStream out = game.getContentResolver().openOutputStream(crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            out.write(new byte[] {picture[2], picture[1]});
        }
        shadowOf(game).receiveResult(crop, Activity.RESULT_OK, null);
        // (an earlier test's upload may have answered too)
        waitFor(() -> String.valueOf(answer("callGameSelectedImageResult", "status", 0)).contains("crop_"));
        File uploaded = new File(answer("callGameSelectedImageResult", "status", 0).getString("path"));
        assertArrayEquals(new byte[] {3, 2}, Files.readAllBytes(uploaded.toPath()));
    }
}
