package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import ad.adx2.AdxHelper;
import ad.channel.AdChannelManager;
import ad.direct.AdxAndMaxManager;
import app.ad.AdxFlowBase;
import com.hs.adx.hella.activity.FullScreenActivity;
import app.extra.ExtraAdxRewardHelper;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.zaldetec.juggle.ad.channels.base.AdFormat2;
import com.zaldetec.juggle.ad.channels.base.ChannelAdConfig;
import com.zaldetec.juggle.ad.channels.base.ChannelType;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The ADX channel that the start loads beside MAX hands each shown ad's revenue to the start's
 * listener, and the ADX key behaviours send it to Firebase (pooled events by their thresholds).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AdxFlowBase.PageLoadingWebView.class)
public class EachGroupAdxRevenueTest extends EachGroupStartBase {

    @Test
    public void shownAdxAdsRevenueGoesOutThroughItsKeyBehaviours() throws Exception {
        AdxHelper.getInstance().setAdxSource("adx");
        AdxHelper.getInstance().setAdxIntersAdUnits("1133");
        ExtraAdxRewardHelper.adxIsRvExtraAbtest = "is_rv_extra_bx321372other";
        ExtraAdxRewardHelper.adxIsExtraAdxCrossOnlyTest = "1";

        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        waitFor(() -> AdChannelManager.getInstance().isReady(ChannelType.ADX, AdFormat2.interstitialAd));
        ChannelAdConfig ad = AdChannelManager.getInstance().getMaxEcpmInfo(ChannelType.ADX, AdFormat2.interstitialAd);
        assertNotNull(ad);

        AdxAndMaxManager.getInstance().showAdxInterstitialAd(activity, "scene", ad,
                new AdxAndMaxManager.InterstitialShowListener() {
                    @Override public void onAdShown(ChannelAdConfig adInfo) { }
                    @Override public void onAdClosed(ChannelAdConfig adInfo) { }
                    @Override public void onShowError(ChannelAdConfig adInfo, String str) { }
                    @Override public void onAdClicked(ChannelAdConfig adInfo) { }
                });
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(FullScreenActivity.class.getName(), started.getComponent().getClassName());
        Robolectric.buildActivity(FullScreenActivity.class, started).setup();

        FirebaseAnalytics firebase = FirebaseAnalytics.getInstance(activity);
        waitFor(() -> firebase.getLoggedEventNames().contains("Total_Ads_Revenue_0001"));
        List<String> sent = firebase.getLoggedEventNames();
        // the stand-in's ADX revenue (1.0) passes the 0.001 and 0.1 pools at once, not the 1.2 one
        assertTrue(sent.toString(), sent.contains("Total_Ads_Revenue_0001"));
        assertTrue(sent.toString(), sent.contains("s_custom15_revenue"));
        assertTrue(sent.toString(), !sent.contains("s_custom20_revenue"));
        activity.finish();
    }
}
