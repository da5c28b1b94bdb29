package app.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import com.hs.ads.R;
import com.hs.adx.hella.activity.FullScreenActivity;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;

import gameserver.GameServerStandIn;

import java.lang.reflect.Field;

import org.cocos2dx.javascript.JsCallJava;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The game's ADX calls with the stand-in's image creative: a show with nothing loaded, and a
 * rewarded image ad shown, watched to its reward time, when its close appears, and closed.
 */
@RunWith(RobolectricTestRunner.class)
public class AdxImageAdGameTest extends JsAdxFlowBase {

    @Test
    public void showWithNothingLoadedAnswersShowError() throws Exception {
        JsCallJava.callNativeAdxInterAdShow("{\"req\":\"e1\"}");
        waitFor(() -> gameHeard("e1", "adShowError"));
        assertTrue(gameHeard("e1", "adShowError", "\"result\":\"-1\""));
    }

    @Test
    public void rewardedImageShowsItsImageAndEarnsItsReward() throws Exception {
        GameServerStandIn.notices().clear();
        JsCallJava.callNativeAdxRewardAdLoad("{\"game_wayNum\":\"7\"}");
        waitFor(JsCallJava::getNativeAdxRewardAdIsLoaded);
        JsCallJava.callNativeAdxRewardAdShow("{\"req\":\"i1\"}");
        ActivityController<FullScreenActivity> ad = adScreen();
        ViewGroup foreground = ad.get().findViewById(R.id.fl_foreground);
        waitFor(() -> foreground.getChildAt(0) instanceof ImageView
                && ((ImageView) foreground.getChildAt(0)).getDrawable() != null);
        assertTrue("no image in fl_foreground", foreground.getChildAt(0) instanceof ImageView);

        // the game hears the impression with its unit, the exchange hears that its bid won, and
        // s_adx_revenue carries the bid (1e9 nano-dollars: 1.0)
        assertTrue(gameHeard("i1", "adImpression", "\"adUnitId\":\"1134\""));
        waitFor(() -> GameServerStandIn.notices().contains("win 1134"));
        assertTrue(GameServerStandIn.notices().toString(), GameServerStandIn.notices().contains("win 1134"));
        Field instance = GlDataManager.thinking.getClass().getDeclaredField("instance");
        instance.setAccessible(true);
        JSONObject revenue = ((ThinkingAnalyticsSDK) instance.get(GlDataManager.thinking)).getTrackedEvents().stream()
                .filter(e -> "s_adx_revenue".equals(e.optString("#event_name"))).findFirst().orElse(null);
        assertNotNull(revenue);
        assertEquals(1.0, revenue.getJSONObject("properties").getDouble("price"), 1e-9);

        // the close appears when the reward time (2 s) ends
        assertEquals(View.GONE, ad.get().findViewById(R.id.iv_close).getVisibility());
        passTime(3);
        assertEquals(View.VISIBLE, ad.get().findViewById(R.id.iv_close).getVisibility());
        ad.get().findViewById(R.id.close_frame).performClick();
        ad.pause().stop().destroy();
        waitFor(() -> gameHeard("i1", "adClosed"));
        assertTrue(Cocos2dxJavascriptJavaBridge.getEvaluatedScripts().toString(),
                gameHeard("i1", "adClosed", "\"result\":\"1\""));
    }
}
