package org.cocos2dx.javascript.react.moudle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;

import org.cocos2dx.javascript.AppActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.LinkedHashMap;
import java.util.Map;

import app.zenvolio.ReactInstanceController;

/**
 * The JS side loads and shows a MAX interstitial and a rewarded ad through NativeAdBridge, on the game's
 * activity, and hears the display (promise), reward and close (events) back.
 */
@RunWith(RobolectricTestRunner.class)
public class RctAdShowTest {

    private ReactContext jsSide;
    private RctNativeAdBridgeModule bridge;

    @Before
    public void startGameAndAdSdk() {
        Application app = RuntimeEnvironment.getApplication();
        // Created only: the game's activity sets AppActivity.app, which the MAX manager shows on.
        // The APM frame monitor re-posts a frame callback on every frame: frames run only when a test moves the clock.
        ShadowChoreographer.setPaused(true);
        Robolectric.buildActivity(AppActivity.class).create();
        shadowOf(Looper.getMainLooper()).idle();
        jsSide = ReactInstanceController.getInstance().getReactNativeHost(app).getReactInstanceManager().getCurrentReactContext();

        System.setProperty("stubs.ad.country", "VN");
        ReactApplicationContext moduleContext = new ReactApplicationContext(app);
        RctNativeInitAdSdkModule init = new RctNativeInitAdSdkModule(moduleContext);
        init.initAdSdk("{\"mediationProvider\":\"max\"}", "{\"platformType\":\"max\"}", new Answer());
        shadowOf(Looper.getMainLooper()).idle();
        init.adSdkInitResult(true, "VN");
        bridge = new RctNativeAdBridgeModule(moduleContext);
    }

    @After
    public void tearDown() {
        System.clearProperty("stubs.ad.country");
    }

    /** The JS events sent so far, by name, each with its data. */
    private Map<String, Map<String, Object>> events() {
        Map<String, Map<String, Object>> sent = new LinkedHashMap<>();
        for (Object[] call : jsSide.getJSModuleCalls()) {
            Object[] args = (Object[]) call[2];
            sent.put((String) args[0], args[1] == null ? null : ((WritableMap) args[1]).toHashMap());
        }
        return sent;
    }

    @Test
    public void interstitialShowsAndJsHearsDisplayAndClose() {
        assertTrue(bridge.isInterAvailable("rn-show-ins"));
        Answer load = new Answer();
        bridge.loadInter("rn-show-ins", load);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("onHuInterLoadSuccess", load.action());

        Answer show = new Answer();
        bridge.showInterAd("rn-show-ins", "{}", show);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("onHuInterDisplayed", show.action());
        assertEquals("rn-show-ins", events().get("InterHiddenEvent").get("adUnitId"));
    }

    @Test
    public void rewardedShowsAndJsHearsRewardAndClose() {
        assertTrue(bridge.isRewardReady("rn-show-rv"));
        Answer load = new Answer();
        bridge.loadReward("rn-show-rv", load);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("onHuRewardLoadSuccess", load.action());
        assertTrue(bridge.isRewardValid("rn-show-rv"));

        Answer show = new Answer();
        bridge.showRewardAd("rn-show-rv", "{}", show);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("onHuRewardDisplayed", show.action());
        Map<String, Map<String, Object>> sent = events();
        assertEquals("rn-show-rv", sent.get("RewardUserRewarded").get("adUnitId"));
        assertEquals(true, sent.get("RewardHiddenEvent").get("isRewarded"));
    }
}
