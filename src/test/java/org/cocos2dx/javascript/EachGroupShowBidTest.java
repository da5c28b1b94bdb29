package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ad.channel.AdChannelManager;
import ad2.AdSdkFacade;
import app.ad.AdxFlowBase;
import app.ads.interstitial.AdLoadListener2;

import android.content.Intent;

import com.hs.adx.hella.activity.FullScreenActivity;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.ad.channels.base.AdFormat2;
import com.zaldetec.juggle.ad.channels.base.ChannelType;

import gameserver.GameServerStandIn;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * At the game's interstitial show, the ADX channel's loaded ad (the stand-in bids 1.0 USD, eCPM
 * 1000) bids against MAX's (eCPM 1 here): ADX's is shown and ADX hears its win.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AdxFlowBase.PageLoadingWebView.class)
public class EachGroupShowBidTest extends EachGroupStartBase {

    @Override
    protected void settings() {
        System.setProperty("gameserver.each.adx", "is_rv_extra_bx321372other:1133");
        System.setProperty("gameserver.each.insert", "fs101011:ins-1,ins-2,ins-3");
    }

    /** Once ADX's ad is ready, MAX's interstitial loads (at the stand-in's revenue) and the game shows one. */
    static void loadMaxAndShow(AppActivity activity) throws Exception {
        waitFor(() -> AdChannelManager.getInstance().isReadyAndAdUnit(ChannelType.ADX, AdFormat2.interstitialAd, "1133"));
        List<String> loads = new CopyOnWriteArrayList<>();
        AdSdkFacade.InterstitialAds.loadInterstitial(activity, new AdLoadListener2() {
            @Override public void onLoadSuccess(WAdConfig c) { loads.add("loaded"); }
            @Override public void onLoadFailed(String unit, String msg) { loads.add("failed " + msg); }
        });
        waitFor(() -> !loads.isEmpty());
        AppActivity.callNativeShowInterstitial("level_end");
    }

    @Test
    public void anAdxAdBiddingAboveMaxIsShownAndWins() throws Exception {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        loadMaxAndShow(activity);
        waitFor(() -> shadowOf(activity.getApplication()).peekNextStartedActivity() != null);
        Intent started = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(FullScreenActivity.class.getName(), started.getComponent().getClassName());
        Robolectric.buildActivity(FullScreenActivity.class, started).setup();
        waitFor(() -> !GameServerStandIn.notices().isEmpty());
        assertEquals("[win 1133]", GameServerStandIn.notices().toString());
        assertTrue(Cocos2dxJavascriptJavaBridge.getEvaluatedScripts().toString().contains("adImpression"));
        activity.finish();
    }
}
