package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import cn.thinkingdata.android.TDConfig;
import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import com.zaldetec.juggle.common.utils.VSPUtils;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;

import widget.HsWidgetCache;

import org.cocos2dx.javascript.widget.HsSmallWidget;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

/** The game's calls for review, season, game end and the widget's launch, on the running AppActivity. */
@RunWith(RobolectricTestRunner.class)
public class GameCallsTest {

    private ActivityController<AppActivity> game;

    @Before
    public void startTheGame() {
        ShadowChoreographer.setPaused(true);
        game = Robolectric.buildActivity(AppActivity.class).setup();
    }

    /** The properties of the latest event named name, or null. */
    private JSONObject lastEvent(String name) throws Exception {
        JSONObject found = null;
        ThinkingAnalyticsSDK sdk = ThinkingAnalyticsSDK.sharedInstance(TDConfig.getInstance(game.get(), "YOUR_THINKING_APP_ID", ""));
        for (JSONObject event : sdk.getTrackedEvents()) {
            if (name.equals(event.getString("#event_name"))) {
                found = event.getJSONObject("properties");
            }
        }
        return found;
    }

    @Test
    public void reviewRunsTheInAppFlowOrOpensTheStorePage() throws Exception {
        AppActivity.callNativeAppReview("{\"action\":\"In_Review\"}");
        // The review service answers on the main looper, between the game view's frames.
        for (int i = 0; i < 50 && lastEvent("s_app_review_end") == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        JSONObject end = lastEvent("s_app_review_end");
        assertEquals("in", end.getString("s_app_review_type"));
        assertEquals("success", end.getString("s_app_review_status"));

        AppActivity.callNativeAppReview("{\"action\":\"OpenStore_Review\"}");
        Intent store = shadowOf(game.get()).getNextStartedActivity();
        assertEquals("market://details?id=com.blockblast.vn", store.getDataString());
        assertEquals("com.android.vending", store.getPackage());
    }

    @Test
    public void reviewActionsTheGameCannotNameDoNothing() {
        AppActivity.callNativeAppReview("{\"action\":\"Write_Review\"}");
        AppActivity.callNativeAppReview("{}");
        assertNull(shadowOf(game.get()).getNextStartedActivity());
    }

    @Test
    public void seasonCloseLeavesTheGameRunningAndContactUsOpensFeedback() {
        AppActivity.callNativeSeason("{\"type\":\"close\"}");
        AppActivity.callNativeSeason("{\"type\":\"playGame\"}");
        assertFalse(game.get().isFinishing());
        AppActivity.callNativeSeason("{\"type\":\"contactUs\"}");
        assertEquals(JfeedbackActivity.class.getName(),
                shadowOf(game.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void gameEndCountsRoundsAndRaisesTheWidgetGrade() {
        int rounds = VSPUtils.getInstance().getInt("s_game_end_num", 0);
        AppActivity.callNativeGameEnd("{\"GameType\":\"0\",\"grade\":90,\"topGrade\":90,\"win_streak\":0}");
        AppActivity.callNativeGameEnd("{\"GameType\":\"0\",\"grade\":40,\"topGrade\":40,\"win_streak\":3}");
        assertEquals(rounds + 2, VSPUtils.getInstance().getInt("s_game_end_num", 0));
        assertEquals(3, AppActivity.winopewaynum);
        // Only a higher grade replaces the widget's.
        assertEquals(90, VSPUtils.getInstance().getMmkv().getInt("s_widget_topgrade", 0));
    }

    @Test
    public void aPlacedWidgetRecordsTheFaceItShows() throws Exception {
        AppWidgetProviderInfo small = new AppWidgetProviderInfo();
        small.provider = new ComponentName(game.get(), HsSmallWidget.class);
        shadowOf(AppWidgetManager.getInstance(game.get())).addBoundWidget(7, small);
        // The launcher's update broadcast for the placed widget; the redraw runs on a pool thread.
        new HsSmallWidget().onReceive(game.get(), new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {7}));
        for (int i = 0; i < 100 && lastEvent("s_widget_install") == null; i++) {
            Thread.sleep(50);
        }
        JSONObject install = lastEvent("s_widget_install");
        assertNotNull(install);
        assertEquals("face_" + (HsWidgetCache.getInstance().getCycleIndex() + 1), install.getString("emoji_type"));
    }

    @Test
    public void widgetTapSetsTheLaunchSourceOfLaterEvents() throws Exception {
        game.newIntent(new Intent(game.get(), AppActivity.class).putExtra("s_from_source", "widget"));
        GlDataManager.thinking.eventTracking("after_launch", null);
        JSONObject event = lastEvent("after_launch");
        assertNotNull(event);
        assertEquals("widget", event.getString("s_from_source"));
    }
}
