package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ad.channel.AdChannelManager;
import ad2.AdSdkFacade;
import app.ad.AdxFlowBase;

import android.content.Intent;

import com.hs.adx.hella.activity.FullScreenActivity;
import com.zaldetec.juggle.ad.channels.base.AdFormat2;
import com.zaldetec.juggle.ad.channels.base.ChannelType;

import gameserver.GameServerStandIn;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * At the game's rewarded show, the ADX channel's rewarded ad loaded at the start (the stand-in
 * bids 1.0 USD, eCPM 1000) bids against MAX's (eCPM 1): ADX's is shown and ADX hears its win.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AdxFlowBase.PageLoadingWebView.class)
public class EachGroupRewardBidTest extends EachGroupStartBase {

    @Override
    protected void settings() {
        System.setProperty("gameserver.each.adx", "is_rv_extra_bx321372other:1133");
        System.setProperty("gameserver.each.adxReward", "1144");
        System.setProperty("gameserver.each.reward", "config_v1:rw-1,rw-2");
        System.setProperty("gameserver.each.abConfig", "{\"reward\":{\"loader\":{\"load_id\":\"rvl_1001\"}}}");
    }

    /** The game asks for the preload; both rewarded ads load from the start, then the game shows one. */
    static AppActivity startLoadAndShow() throws Exception {
        JsCallJava.callNativePreloadAdAndBannerTime("{\"is_preload_ad\":true}");
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        waitFor(() -> AdChannelManager.getInstance().isReadyAndAdUnit(ChannelType.ADX, AdFormat2.rewardAd, "1144")
                && AdSdkFacade.RewardAds.getShowingAdInfo() != null);
        AppActivity.callNativeShowReward("revive");
        return activity;
    }

    @Test
    public void anAdxRewardedAdBiddingAboveMaxIsShownAndWins() throws Exception {
        AppActivity activity = startLoadAndShow();
        waitFor(() -> shadowOf(activity.getApplication()).peekNextStartedActivity() != null);
        Intent started = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(FullScreenActivity.class.getName(), started.getComponent().getClassName());
        Robolectric.buildActivity(FullScreenActivity.class, started).setup();
        waitFor(() -> !GameServerStandIn.notices().isEmpty());
        assertEquals("[win 1144]", GameServerStandIn.notices().toString());
        assertTrue(Cocos2dxJavascriptJavaBridge.getEvaluatedScripts()
                .contains("window.IPAUtils.adxAdCallback('{\"adType\":\"rewardAd\",\"stage\":\"adImpression\"}')"));
        activity.finish();
    }
}
