package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import ad.channel.AdChannelManager;
import ad2.AdSdkFacade;
import app.ads.interstitial.AdLoadListener2;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.ad.channels.base.AdFormat2;
import com.zaldetec.juggle.ad.channels.base.ChannelAdConfig;
import com.zaldetec.juggle.ad.channels.base.ChannelType;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A Pangle group (bx6723) with the stand-in's Pangle and Bigo blocks: both channels load an
 * interstitial at the start (eCPM 3) and, at the game's shows, bid against MAX's (eCPM 2). The
 * winner's ad is shown, and its channel loads the next one (here at eCPM 1).
 */
@RunWith(RobolectricTestRunner.class)
public class BxGroupChannelBidTest extends EachGroupStartBase {

    @Override
    protected void settings() {
        System.setProperty("gameserver.abGroups", "bx6723");
        System.setProperty("gameserver.each.pangle", "pangle-is-1");
        System.setProperty("gameserver.each.bigo", "bigo-app:bigo-is-1");
        System.setProperty("stubs.ad.revenue", "0.003");
    }

    /** The id of the channel's loaded interstitial: another one once it was shown. */
    private static String loadedAd(ChannelType channel) {
        List<ChannelAdConfig> ads = AdChannelManager.getInstance().getAllEcpmInfo(channel, AdFormat2.interstitialAd);
        return ads == null || ads.isEmpty() ? null : ads.get(0).adCreateId;
    }

    @Test
    public void pangleAndBigoWinAgainstACheaperMaxAdAndLoseAgainstADearerOne() throws Exception {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        waitFor(() -> loadedAd(ChannelType.PANGLE) != null && loadedAd(ChannelType.BIGO) != null);
        assertTrue("Pangle and Bigo did not load from the start",
                loadedAd(ChannelType.PANGLE) != null && loadedAd(ChannelType.BIGO) != null);
        System.setProperty("stubs.ad.revenue", "0.002");
        List<String> loads = new CopyOnWriteArrayList<>();
        AdSdkFacade.InterstitialAds.loadInterstitial(activity, new AdLoadListener2() {
            @Override public void onLoadSuccess(WAdConfig c) { loads.add("loaded"); }
            @Override public void onLoadFailed(String unit, String msg) { loads.add("failed " + msg); }
        });
        waitFor(() -> !loads.isEmpty());
        assertEquals(2.0, AdSdkFacade.InterstitialAds.getLoadedAdInfo().getEcpm(), 1e-9);

        // Pangle (3) beats MAX (2) and is shown; its next ad costs 1
        String pangle = loadedAd(ChannelType.PANGLE);
        String bigo = loadedAd(ChannelType.BIGO);
        AppActivity.callNativeShowInterstitial("level_end");
        System.setProperty("stubs.ad.revenue", "0.001");
        waitFor(() -> !pangle.equals(loadedAd(ChannelType.PANGLE)));
        assertNotEquals(pangle, loadedAd(ChannelType.PANGLE));
        assertEquals(bigo, loadedAd(ChannelType.BIGO));

        // Pangle (1) loses to MAX (2), Bigo (3) beats it and is shown
        assertEquals(1.0, AdChannelManager.getInstance().getMaxEcpm(ChannelType.PANGLE, AdFormat2.interstitialAd), 1e-9);
        String pangle2 = loadedAd(ChannelType.PANGLE);
        AppActivity.callNativeShowInterstitial("level_end");
        waitFor(() -> !bigo.equals(loadedAd(ChannelType.BIGO)));
        assertNotEquals(bigo, loadedAd(ChannelType.BIGO));
        assertEquals(pangle2, loadedAd(ChannelType.PANGLE));

        // both (1) lose to MAX (2), whose ad is shown
        String bigo2 = loadedAd(ChannelType.BIGO);
        AppActivity.callNativeShowInterstitial("level_end");
        waitFor(() -> AdSdkFacade.InterstitialAds.getLoadedAdInfo() == null);
        assertEquals(pangle2, loadedAd(ChannelType.PANGLE));
        assertEquals(bigo2, loadedAd(ChannelType.BIGO));
        assertTrue(Cocos2dxJavascriptJavaBridge.getEvaluatedScripts().toString().contains("adClosed"));
        activity.finish();
    }
}
