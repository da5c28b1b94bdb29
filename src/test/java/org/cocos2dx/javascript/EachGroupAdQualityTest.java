package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.ads.interstitial.FourOrnInterstitialManager;
import app.ads.interstitial.OneOrnInterstitialAdMaxManager;
import app.ads.interstitial.TwoOrnInterstitialAdMaxManager;
import app.reward2.MaxRewardAdManager;
import app.reward2.PaRewardAdMaxManager;
import app.reward2.TwoPaRewardAdMaxManager;

import com.fenletra.sdk.TalneTixManager;
import com.fenletra.sdk.common.wadconfig.AdqWAdConfig;
import com.fenletra.sdk.intervention.adtime.AdTimeManager;

import java.time.Duration;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import app.talnetix.SafeDkInfoManager;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import webhook.WebViewRegistry;

/**
 * An "each" user whose groups reach every MAX unit from the game's shows (fs77010: TwoOrn, OneOrn,
 * FourOrn; config_v1 with loader rvl_1001: TwoPa, MaxReward, PaReward). Each unit's load asks the
 * ad-quality monitor's SafeDK collection (switched on here: nothing in the program turns it on),
 * and each show turns the monitor's web-view switch on before the ad, hands the monitor the ad on
 * screen and turns the switch off at the close.
 */
@RunWith(RobolectricTestRunner.class)
public class EachGroupAdQualityTest extends EachGroupStartBase {

    /** Each unit with its ready check; the main looper runs task by task to see which task loads it. */
    private final Map<String, BooleanSupplier> units = new LinkedHashMap<>();

    /** Units whose load, in the task that loaded them, asked the SafeDK collection. */
    private final Set<String> loadsAsked = new HashSet<>();

    @Override
    protected void settings() {
        System.setProperty("gameserver.each.insert", "fs77010:ins-1,ins-2,ins-3,ins-4");
        System.setProperty("gameserver.each.reward", "config_v1:rw-1,rw-2,rw-3");
        System.setProperty("gameserver.each.abConfig", "{\"reward\":{\"loader\":{\"load_id\":\"rvl_1001\"}}}");
    }

    @Test
    public void everyShownUnitReachesTheAdQualityMonitor() throws Exception {
        units.put("ins-2", () -> OneOrnInterstitialAdMaxManager.getInstance().isReady9());
        units.put("ins-3", () -> TwoOrnInterstitialAdMaxManager.getInstance().isAdReady());
        units.put("ins-4", () -> FourOrnInterstitialManager.getInstance().isAdReady());
        units.put("rw-1", () -> PaRewardAdMaxManager.getInstance().isReady10());
        units.put("rw-2", () -> MaxRewardAdManager.getInstance().isReady());
        units.put("rw-3", () -> TwoPaRewardAdMaxManager.getInstance().isReady());
        SafeDkInfoManager.getInstance().setEnabled(true);
        JsCallJava.callNativePreloadAdAndBannerTime("{\"is_preload_ad\":true}");
        Robolectric.buildActivity(AppActivity.class).setup();
        for (int i = 0; i < 6000 && loadsAsked.size() < units.size(); i++) {
            step();
        }

        Set<String> shown = new HashSet<>();
        for (int i = 0; i < 6 && !shown.containsAll(Set.of("ins-2", "ins-3", "ins-4")); i++) {
            shown.add(show(() -> AppActivity.callNativeShowInterstitial("level_end"), "interAd"));
        }
        for (int i = 0; i < 6 && !shown.containsAll(Set.of("rw-1", "rw-2", "rw-3")); i++) {
            shown.add(show(() -> AppActivity.callNativeShowReward("revive"), "rewardAd"));
        }
        assertEquals(units.keySet(), shown);
    }

    /**
     * One game show: the switch (off, as the last close leaves it) goes on before the ad and off
     * at its close; the monitor (no ad on screen before) is handed the ad.
     */
    private String show(Runnable gameCall, String adType) throws InterruptedException {
        WebViewRegistry.enabled = false;
        AdTimeManager.getInstance().setCurrentAdConfig(null);
        int from = Cocos2dxJavascriptJavaBridge.getEvaluatedScripts().size();
        String closed = "\"adType\":\"" + adType + "\",\"stage\":\"adClosed\"";
        boolean on = false;
        gameCall.run();
        for (int i = 0; i < 6000 && !closedSince(from, closed); i++) {
            on |= WebViewRegistry.enabled;
            step();
        }
        AdqWAdConfig onScreen = AdTimeManager.getInstance().getCurrentAdConfig();
        assertNotNull("no ad on screen reached the monitor", onScreen);
        String unit = onScreen.adUnitId;
        assertTrue(unit + " showed with the switch off", on);
        assertFalse(unit + " left the switch on", WebViewRegistry.enabled);
        assertTrue(unit + "'s load asked no SafeDK collection", loadsAsked.contains(unit));
        return unit;
    }

    private static boolean closedSince(int from, String closed) {
        List<String> scripts = Cocos2dxJavascriptJavaBridge.getEvaluatedScripts();
        return scripts.subList(from, scripts.size()).toString().contains(closed);
    }

    /** Runs the next due task of the main looper, or lets 10 ms pass when none is due. */
    private void step() throws InterruptedException {
        if (shadowOf(Looper.getMainLooper()).isIdle()) {
            Thread.sleep(5);
            ShadowSystemClock.advanceBy(Duration.ofMillis(10));
            return;
        }
        Set<String> before = new HashSet<>();
        units.forEach((unit, ready) -> {
            if (ready.getAsBoolean()) before.add(unit);
        });
        int asks = collectionsAsked();
        shadowOf(Looper.getMainLooper()).runOneTask();
        if (collectionsAsked() > asks) {
            units.forEach((unit, ready) -> {
                if (!before.contains(unit) && ready.getAsBoolean()) loadsAsked.add(unit);
            });
        }
    }

    private static int collectionsAsked() {
        return (int) TalneTixManager.getInstance().getRecordedEvents().stream()
                .filter(event -> "safe_code_collect".equals(event.optString("type"))).count();
    }
}
