package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import ad.adx2.BusinessHelper;
import ad.channel.AdChannelManager;
import ad2.AdSdkFacade;
import ads.moloco.interstitial.MolocoRewardAdapter;

import com.zaldetec.juggle.ad.channels.base.AdFormat2;
import com.zaldetec.juggle.ad.channels.base.ChannelAdConfig;
import com.zaldetec.juggle.ad.channels.base.ChannelType;

import java.lang.reflect.Method;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The rewarded version of BxGroupChannelBidTest: the stand-in's Pangle and Bigo blocks give
 * rewarded units too, so both channels load a rewarded ad at the start beside MAX's (all at eCPM
 * 2) and bid against MAX's at the game's rewarded shows. A tie leaves the show to MAX, whose next
 * ad costs 1; then Pangle's ad wins and is shown, then Bigo's, as Pangle's next (1) only ties.
 */
@RunWith(RobolectricTestRunner.class)
public class BxGroupChannelRewardBidTest extends EachGroupStartBase {

    private static final String REWARDED =
            "window.IPAUtils.adxAdCallback('{\"result\":\"1\",\"adType\":\"rewardAd\",\"stage\":\"adClosed\"}')";

    @Override
    protected void settings() {
        System.setProperty("gameserver.abGroups", "bx6723");
        System.setProperty("gameserver.each.pangle", "pangle-1");
        System.setProperty("gameserver.each.bigo", "bigo-app:bigo-1");
        System.setProperty("stubs.ad.revenue", "0.002");
    }

    /** The id of the channel's loaded rewarded ad: another one once it was shown. */
    private static String loadedAd(ChannelType channel) {
        List<ChannelAdConfig> ads = AdChannelManager.getInstance().getAllEcpmInfo(channel, AdFormat2.rewardAd);
        return ads == null || ads.isEmpty() ? null : ads.get(0).adCreateId;
    }

    /** The eCPM of MAX's loaded rewarded ad, 0 while none is. */
    private static double maxEcpm() {
        return AdSdkFacade.RewardAds.getShowingAdInfo() == null ? 0 : AdSdkFacade.RewardAds.getShowingAdInfo().getEcpm();
    }

    /** The game's rewarded show; true when the game heard a rewarded close. */
    private static boolean showAndHearReward(BooleanSupplier shown) throws Exception {
        int from = Cocos2dxJavascriptJavaBridge.getEvaluatedScripts().size();
        AppActivity.callNativeShowReward("revive");
        waitFor(shown);
        List<String> scripts = Cocos2dxJavascriptJavaBridge.getEvaluatedScripts();
        return scripts.subList(from, scripts.size()).contains(REWARDED);
    }

    @Test
    public void pangleAndBigoRewardedAdsWinAgainstACheaperMaxAd() throws Exception {
        JsCallJava.callNativePreloadAdAndBannerTime("{\"is_preload_ad\":true}");
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        waitFor(() -> loadedAd(ChannelType.PANGLE) != null && loadedAd(ChannelType.BIGO) != null
                && maxEcpm() > 0);
        String pangle = loadedAd(ChannelType.PANGLE);
        String bigo = loadedAd(ChannelType.BIGO);
        assertTrue("Pangle and Bigo loaded no rewarded ad from the start", pangle != null && bigo != null);
        System.setProperty("stubs.ad.revenue", "0.001");

        // all at 2: MAX's ad is shown, its next one costs 1
        assertTrue(showAndHearReward(() -> maxEcpm() == 1.0));
        assertEquals(1.0, maxEcpm(), 1e-9);
        assertEquals(pangle, loadedAd(ChannelType.PANGLE));

        // Pangle (2) beats MAX (1) and is shown; its next ad costs 1
        assertTrue(showAndHearReward(() -> !pangle.equals(loadedAd(ChannelType.PANGLE))));
        assertNotEquals(pangle, loadedAd(ChannelType.PANGLE));
        assertEquals(bigo, loadedAd(ChannelType.BIGO));

        // Pangle (1) ties MAX (1), Bigo (2) beats it and is shown
        String pangle2 = loadedAd(ChannelType.PANGLE);
        assertTrue(showAndHearReward(() -> !bigo.equals(loadedAd(ChannelType.BIGO))));
        assertNotEquals(bigo, loadedAd(ChannelType.BIGO));
        assertEquals(pangle2, loadedAd(ChannelType.PANGLE));
        activity.finish();
    }

    /** Moloco's rewarded ad retries a failed load as often as the business config's retry count says. */
    @Test
    public void molocoRewardedRetriesFollowTheConfiguredCount() throws Exception {
        BusinessHelper.parseAdInfoExtra(new JSONObject().put("ad_info", new JSONObject().put("extra",
                "{\"moloco\":{\"moloco_rv_retry_attempt_type\":0,\"moloco_rv_retry_attempt_count\":3}}")));
        Method max = MolocoRewardAdapter.class.getDeclaredMethod("getMaxRetryCount");
        max.setAccessible(true);
        assertEquals(3, max.invoke(new MolocoRewardAdapter(new ChannelAdConfig())));
    }
}
