package ad.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.applovin.mediation.ads.MaxAdView;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.ad.almax.base.AdCallback;
import com.zaldetec.juggle.ad.almax.type.banner.MaxBannerAdAdapter;

import org.cocos2dx.javascript.DemokApplication;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ad2.AdSdkFacade;
import app.ad.each.AbEachController;
import app.ad.logic.AdEventListener;

/**
 * An "each" config answer with banner group ba6501jkc reaches BannerAdManager through MaxLogic;
 * the banner unit it hands on starts the SDK as AppActivity does, and the banner then loads and
 * shows through the facade on the AppLovin stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class BannerAdManagerTest {

    private static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    @Test
    public void eachBannerGroupConfiguresManagerAndBannerLoadsAndShows() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> events = new CopyOnWriteArrayList<>();
        JSONObject answer = new JSONObject(
                "{\"ad_platform\":\"1\",\"banner\":{\"ab_each\":\"ba6501jkc\",\"adunit\":\"b1\"}}");
        AbEachController.getInstance().getConfigFromServer(activity, answer, new AdEventListener() {
            @Override public void onEvent(String insertUnit, String rewardUnit, String bannerUnit, String bannerEvents) {
                events.add("config " + bannerUnit);
                WAdConfig config = new WAdConfig();   // as AppActivity.startEachAds does
                config.platformType = DemokApplication.firstConfig;
                config.banner.adUnitId = bannerUnit;
                AdSdkFacade.initAdSdk(activity, config, new AdCallback() {
                    @Override public void onSuccess(WAdConfig c) { }
                    @Override public void onFailure(WAdConfig c) { }
                    @Override public void onResult(Boolean init, String msg) { }
                });
            }
            @Override public void onClose() { events.add("empty"); }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[config b1]", events.toString());
        BannerAdManager manager = (BannerAdManager) field(field(AbEachController.getInstance(), "controller"), "banner");
        assertTrue(manager.getBannerConfig().toString(), manager.getBannerConfig().toString().contains("biddingBannerRefreshTime=5"));

        events.clear();
        AdSdkFacade.NativeAds.showNativeAd(activity, new ad.callback.AdCallback() {
            @Override public void onAdOpened(WAdConfig c) { events.add("opened"); }
            @Override public void onAdClosed(WAdConfig c) { events.add("closed"); }
            @Override public void onAdClicked(WAdConfig c) { events.add("loaded " + c.adUnitId); }   // the load callback
            @Override public void onAdShowFailed(WAdConfig c, String code) { events.add("show failed"); }
            @Override public void onAdRewarded(WAdConfig c) { }
            @Override public void onAdLoadFailed(String id, String code) { events.add("load failed " + code); }
        });
        for (int i = 0; i < 50 && events.isEmpty(); i++) {   // the first show waits for the Amazon bid or its timer
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertTrue(events.toString(), events.stream().anyMatch(e -> e.startsWith("loaded ")));
        MaxAdView view = MaxBannerAdAdapter.getInstance().getAdView();
        assertNotNull(view);
        assertTrue(view.isAttachedToWindow());
    }
}
