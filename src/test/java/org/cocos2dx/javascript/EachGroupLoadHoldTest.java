package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ad2.AdSdkFacade;
import app.ads.interstitial.AdLoadListener2;
import app.ads.interstitial.ShowListener;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * An "each" user's interstitial load first asks the low-eCPM cut and the session control (the
 * stand-in): once a shown ad below the cut is in the history, or once the session is held, the
 * load is not made.
 */
@RunWith(RobolectricTestRunner.class)
public class EachGroupLoadHoldTest extends EachGroupStartBase {

    private final List<String> events = new CopyOnWriteArrayList<>();

    @Override
    public void stopServer() {
        super.stopServer();
        System.clearProperty("gameserver.lowEcpmCut");
        System.clearProperty("gameserver.sessionAds");
    }

    @Test
    public void aShownAdBelowTheCutHoldsTheNextLoad() throws Exception {
        System.setProperty("stubs.ad.revenue", "0.001");
        System.setProperty("gameserver.lowEcpmCut", "5.0");
        AppActivity activity = start();
        load(activity);
        assertEquals("loaded", events.get(0));
        AdSdkFacade.InterstitialAds.showAllInterstitial("scene", activity, new ShowListener() {
            @Override public void onAdShown(WAdConfig c) { events.add("shown"); }
            @Override public void onAdShowFailed(WAdConfig c, String msg) { }
            @Override public void onAdClicked(WAdConfig c) { }
            @Override public void onAdClosed(WAdConfig c) { }
        });
        waitFor(() -> events.contains("shown"));
        Thread.sleep(500);
        events.clear();
        load(activity);
        assertTrue(events.toString(), events.get(0).startsWith("failed load held by 1"));
        activity.finish();
    }

    @Test
    public void aHeldSessionHoldsTheLoad() throws Exception {
        System.setProperty("gameserver.lowEcpmCut", "0");
        System.setProperty("gameserver.sessionAds", "0");
        AppActivity activity = start();
        load(activity);
        assertTrue(events.toString(), events.get(0).startsWith("failed load held by block_session_control"));
        activity.finish();
    }

    private AppActivity start() throws InterruptedException {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        waitFor(() -> !AppActivity.countryCode.isEmpty());
        return activity;
    }

    private void load(AppActivity activity) throws InterruptedException {
        AdSdkFacade.InterstitialAds.loadInterstitial(activity, new AdLoadListener2() {
            @Override public void onLoadSuccess(WAdConfig c) { events.add("loaded"); }
            @Override public void onLoadFailed(String unit, String msg) { events.add("failed " + msg); }
        });
        waitFor(() -> !events.isEmpty());
    }
}
