package app.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import ad.model.AdInteractionListener2;
import ad.model.AdLoadListener2;

import com.hs.adx.ad.core.AdError2;
import com.hs.adx.hella.activity.FullScreenActivity;

import gameserver.GameServerStandIn;

import hs.ads.core.AdConfig2;
import hs.ads.core.AdInfo;
import hs.ads.core.AdsSdk;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/**
 * What the ADX unit tests share, as AdxAdManager and AdxBannerAdapter drive the units: SDK init
 * against the ad server stand-in, an online load with the ready check, and the full-screen show in
 * FullScreenActivity. Each test class runs in its own JVM, as the SDK keeps its context for the
 * process.
 */
public abstract class AdxFlowBase {

    /** A WebView that finishes loading the HTML it is given, as a device's does. */
    @Implements(WebView.class)
    public static class PageLoadingWebView extends ShadowWebView {
        @Implementation
        @Override
        protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding,
                String historyUrl) {
            performSuccessfulPageLoadClientCallbacks();
            super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        }

        @Implementation
        @Override
        protected void loadUrl(String url) {
            performSuccessfulPageLoadClientCallbacks();
            super.loadUrl(url);
        }
    }

    private GameServerStandIn server;
    protected final List<String> events = new ArrayList<>();
    protected Application app;

    protected void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void initSdk() throws Exception {
        server = GameServerStandIn.start(new File(System.getProperty("basedir", ".")));
        app = RuntimeEnvironment.getApplication();
        AdsSdk.init(app, "adx-test-app", new AdConfig2.Builder().setAdUnitId("7").setCreativeId("user-1").build(),
                new AdsSdk.InitListener() {
                    @Override
                    public void onInitSuccess() {
                        events.add("init");
                    }

                    @Override
                    public void onInitFail(String msg) {
                        events.add("initFail " + msg);
                    }
                });
        waitFor(() -> !events.isEmpty());
        assertEquals("init", events.remove(0));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected void loadOnline(BaseAd ad) throws InterruptedException {
        ad.setLoadCallback(new AdLoadListener2() {
            @Override
            public void onAdLoaded(AdInfo adInfo) {
                events.add("loaded");
            }

            @Override
            public void onAdLoadError(AdError2 adError) {
                events.add("loadError " + adError.getErrorCode() + " " + adError.getErrorMessage());
            }
        });
        ad.setImpressionListener(new AdInteractionListener2() {
            @Override
            public void onAdImpression(AdInfo adInfo) {
                events.add("impression");
            }

            @Override
            public void onAdClicked(AdInfo adInfo) {
                events.add("clicked");
            }

            @Override
            public void onAdClosed(boolean isComplete, AdInfo adInfo) {
                events.add("closed");
            }

            @Override
            public void onAdImpressionError(AdError2 adError) {
                events.add("impressionError " + adError.getErrorMessage());
            }

            @Override
            public void onAdRevenue(AdInfo adInfo) {
                events.add("revenue");
            }

            @Override
            public void onAdRewarded(AdInfo adInfo) {
                events.add("rewarded");
            }
        });
        ad.setScene("7");
        ad.requestLoadWithType(1);
        waitFor(() -> !events.isEmpty());
        assertEquals("loaded", events.get(0));
        assertTrue(ad.isReadyFor(1));
    }

    /** Shows the loaded ad: FullScreenActivity starts and reports the impression. */
    protected ActivityController<FullScreenActivity> show(ManagedAd ad) throws InterruptedException {
        ad.showAd(0, 1);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull("FullScreenActivity was not started: " + events, started);
        assertEquals(FullScreenActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<FullScreenActivity> controller =
                Robolectric.buildActivity(FullScreenActivity.class, started).setup();
        waitFor(() -> events.contains("impression"));
        return controller;
    }

    /** After a close click the activity finishes; the system then destroys it. */
    protected void destroyAfterClose(ActivityController<FullScreenActivity> controller) throws InterruptedException {
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
        waitFor(() -> events.contains("closed"));
    }
}
