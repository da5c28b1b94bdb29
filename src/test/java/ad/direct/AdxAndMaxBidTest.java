package ad.direct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.appsflyer.adrevenue.AppsFlyerAdRevenue;
import com.hs.adx.hella.activity.FullScreenActivity;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.ad.almax.base.AdCallback;
import com.zaldetec.juggle.ad.channels.base.AdFormat2;
import com.zaldetec.juggle.ad.channels.base.ChannelAdConfig;

import gameserver.GameServerStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import ad.adx2.AdxHelper;
import ad2.AdSdkFacade;
import app.ad.AdxFlowBase;
import app.ads.interstitial.AdLoadListener2;
import app.ads.interstitial.ShowListener;

/**
 * The ADX interstitial bids against the loaded MAX interstitial: the ADX price comes from the ad
 * server stand-in (1.0 per impression, eCPM 1000), MAX's from the AppLovin stand-in. The higher
 * bid is the one to show, the ADX ad hears its loss or win notice, and a shown ADX ad's revenue
 * reaches AppsFlyer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AdxFlowBase.PageLoadingWebView.class)
public class AdxAndMaxBidTest {

    private final List<String> events = new CopyOnWriteArrayList<>();
    private GameServerStandIn server;

    @After
    public void stop() {
        System.clearProperty("stubs.ad.revenue");
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void higherBidIsShownAndTheAdxAdHearsLossThenWin() throws Exception {
        server = GameServerStandIn.start(new File(System.getProperty("basedir", ".")));
        GameServerStandIn.notices().clear();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdxHelper.getInstance().setAdxSource("adx");
        AdxHelper.getInstance().setAdxIntersAdUnits("1133");

        // MAX at eCPM 2000 (2.0 per impression)
        System.setProperty("stubs.ad.revenue", "2");
        WAdConfig config = new WAdConfig();
        config.platformType = "max";
        config.interstitial.max.adUnitId = "unit1,unit2,unit3";
        AdSdkFacade.initAdSdk(activity, config, new AdCallback() {
            @Override public void onSuccess(WAdConfig c) { }
            @Override public void onFailure(WAdConfig c) { }
            @Override public void onResult(Boolean init, String msg) { }
        });
        idle();
        loadMax(activity);

        AdxAndMaxManager.getInstance().init(activity, config, new AdxAndMaxManager.InitListener() {
            @Override public void onInitResult(Boolean result, String message) { events.add("adx init " + result); }
            @Override public void onAdLoaded(ChannelAdConfig adInfo) { }
            // the load flows report a loaded ad here
            @Override public void onAdFailed(ChannelAdConfig adInfo) { events.add("adx loaded " + adInfo.adUnitId); }
        });
        waitFor(() -> events.contains("adx loaded 1133"));
        assertTrue(events.toString(), events.contains("adx init true") && events.contains("adx loaded 1133"));

        // MAX bids higher: MAX is to be shown, the ADX ad gets its loss notice at MAX's price
        assertNull(AdxAndMaxManager.getInstance().checkCanShowChannelAd(AdFormat2.interstitialAd));
        waitFor(() -> !GameServerStandIn.notices().isEmpty());
        assertTrue(GameServerStandIn.notices().toString(), GameServerStandIn.notices().get(0).startsWith("loss 1133 price=2000"));
        AdSdkFacade.InterstitialAds.showAllInterstitial("scene", activity, new ShowListener() {
            @Override public void onAdShown(WAdConfig c) { events.add("max shown"); }
            @Override public void onAdShowFailed(WAdConfig c, String msg) { events.add("max show failed"); }
            @Override public void onAdClicked(WAdConfig c) { }
            @Override public void onAdClosed(WAdConfig c) { }
        });
        idle();
        assertTrue(events.toString(), events.contains("max shown"));

        // the lost ADX ad was replaced; MAX reloads at eCPM 0.5, so the ADX bid wins and is shown
        waitFor(() -> events.stream().filter("adx loaded 1133"::equals).count() > 1);
        System.setProperty("stubs.ad.revenue", "0.0005");
        loadMax(activity);
        ChannelAdConfig winner = AdxAndMaxManager.getInstance().checkCanShowChannelAd(AdFormat2.interstitialAd);
        assertNotNull(winner);
        assertEquals("1133", winner.adUnitId);
        waitFor(() -> GameServerStandIn.notices().size() > 1);
        assertEquals("win 1133", GameServerStandIn.notices().get(1));

        int revenues = AppsFlyerAdRevenue.getLoggedRevenues().size();
        AdxAndMaxManager.getInstance().showAdxInterstitialAd(activity, "scene", winner,
                new AdxAndMaxManager.InterstitialShowListener() {
                    @Override public void onAdShown(ChannelAdConfig adInfo) { events.add("adx shown"); }
                    @Override public void onAdClosed(ChannelAdConfig adInfo) { }
                    @Override public void onShowError(ChannelAdConfig adInfo, String str) { events.add("adx show error " + str); }
                    @Override public void onAdClicked(ChannelAdConfig adInfo) { }
                });
        idle();
        Intent started = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertNotNull("FullScreenActivity was not started: " + events, started);
        assertEquals(FullScreenActivity.class.getName(), started.getComponent().getClassName());
        Robolectric.buildActivity(FullScreenActivity.class, started).setup();
        waitFor(() -> events.contains("adx shown") && AppsFlyerAdRevenue.getLoggedRevenues().size() > revenues);
        assertTrue(events.toString(), events.contains("adx shown"));
        // the shown ADX ad's revenue reaches AppsFlyer
        assertEquals(revenues + 1, AppsFlyerAdRevenue.getLoggedRevenues().size());
        assertEquals(1.0, (Double) AppsFlyerAdRevenue.getLoggedRevenues().get(revenues).get("revenue"), 1e-9);
    }

    private void loadMax(Activity activity) throws InterruptedException {
        int before = events.size();
        AdSdkFacade.InterstitialAds.loadInterstitial(activity, new AdLoadListener2() {
            @Override public void onLoadSuccess(WAdConfig c) { events.add("max loaded"); }
            @Override public void onLoadFailed(String unit, String msg) { events.add("max failed " + msg); }
        });
        waitFor(() -> events.size() > before);
        assertTrue(events.toString(), events.contains("max loaded"));
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
