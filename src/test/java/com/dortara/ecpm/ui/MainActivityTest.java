package com.dortara.ecpm.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import adx.ecpm.AdxResult;

import gameserver.GameServerStandIn;

import java.io.File;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Taps the ecpm screen's rows against the game-server stand-in on 127.0.0.1:443 (reached through
 * the hosts file and trust store that surefire's argLine names), and once without it.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private GameServerStandIn server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    private void startServer() throws Exception {
        server = GameServerStandIn.start(new File(System.getProperty("basedir", ".")));
    }

    /** Taps row index of a fresh MainActivity and waits for the row's text to change. */
    private static String tap(int index) throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        TextView row = (TextView) layout.getChildAt(index);
        String label = row.getText().toString();
        row.performClick();
        long deadline = System.currentTimeMillis() + 30000;
        while (label.equals(row.getText().toString()) && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return row.getText().toString();
    }

    @Test
    public void ecpmRowShowsThePriceForTheAdUnitItSent() throws Exception {
        startServer();
        JSONObject answer = new JSONObject(tap(0));
        assertEquals(1, answer.getInt("status"));
        JSONObject data = new JSONObject(answer.getString("data"));
        assertEquals("YOUR_AD_UNIT_ID", data.getString("adUnitId"));
        assertEquals("gp_mj_gbm_model_ecpm_level1_v1_1", data.getString("service_version"));
    }

    @Test
    public void adxRowShowsTheFloorsForItsEncryptedSession() throws Exception {
        startServer();
        String text = tap(1);
        AdxResult result = AdxResult.fromJson(text);
        assertEquals(0, result.getCode());
        // The trace id is the s_id the server read out of the encrypted body.
        assertEquals(36, new JSONObject(text).getString("trace_id").length());
        assertEquals(3, new JSONObject(text).getJSONObject("data").getJSONArray("bid_floor_array").length());
    }

    @Test
    public void growRowShowsTheDecodedAnswerToItsRequest() throws Exception {
        startServer();
        JSONObject answer = new JSONObject(tap(2));
        assertEquals(0, answer.getInt("status_code"));
        assertEquals(36, answer.getString("request_id").length());
    }

    @Test
    public void rowShowsTheFailureWhenNoServerAnswers() throws Exception {
        assertTrue(tap(0).startsWith("请求失败 = "));
    }
}
