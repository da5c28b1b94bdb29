package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import ad2.AdSdkFacade;
import app.ads.interstitial.AdLoadListener2;
import app.ads.interstitial.ShowListener;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.VSPUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.cocos2dx.javascript.model.AdConfigSetup;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * An "each" user's shown interstitial asks the pre-eCPM server (the stand-in) for its price: the
 * price it answers from the shown ads' history (revenue × 1000) sets the inter keyword.
 */
@RunWith(RobolectricTestRunner.class)
public class EachGroupPreEcpmTest extends EachGroupStartBase {

    private final List<String> events = new CopyOnWriteArrayList<>();

    @Test
    public void aShownInterstitialsServerPriceSetsTheInterKeyword() throws Exception {
        System.setProperty("stubs.ad.revenue", "0.025");
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        waitFor(() -> !AppActivity.countryCode.isEmpty());
        String expected = AdConfigSetup.getKeywordByEcpm(WAdConfig.AdType.interstitialAd, 25.0);
        assertFalse(expected.isEmpty());

        AdSdkFacade.InterstitialAds.loadInterstitial(activity, new AdLoadListener2() {
            @Override public void onLoadSuccess(WAdConfig c) { events.add("loaded"); }
            @Override public void onLoadFailed(String unit, String msg) { events.add("failed " + msg); }
        });
        waitFor(() -> !events.isEmpty());
        assertEquals("loaded", events.get(0));
        AdSdkFacade.InterstitialAds.showAllInterstitial("scene", activity, new ShowListener() {
            @Override public void onAdShown(WAdConfig c) { }
            @Override public void onAdShowFailed(WAdConfig c, String msg) { }
            @Override public void onAdClicked(WAdConfig c) { }
            @Override public void onAdClosed(WAdConfig c) { }
        });
        waitFor(() -> expected.equals(AppActivity.interKeyword));
        assertEquals(expected, AppActivity.interKeyword);
        assertEquals(expected, VSPUtils.getInstance().getStringOrDefault("interKeyword", ""));
        activity.finish();
    }
}
