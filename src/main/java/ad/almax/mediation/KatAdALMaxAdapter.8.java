package ad.almax.mediation;

import android.app.Activity;
import android.text.TextUtils;

import diagnostics2.ExceptionReporter;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxSegment;
import com.applovin.sdk.AppLovinSdkSettings;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.ad.almax.base.AdCallback;
import com.zaldetec.juggle.ad.almax.base.AdEcpmInfo;
import com.zaldetec.juggle.ad.almax.base.AdPlatform;
import com.zaldetec.juggle.ad.almax.type.banner.DeBannerAdAdapter;
import com.zaldetec.juggle.ad.almax.type.banner.MaxBannerAdAdapter;
import com.zaldetec.juggle.ad.almax.type.banner.ThreeBannerAdAdapter;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.datareport.core.mediation.ADataSDKContext;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import app.floor.AdBannerHelper;
import app.floor.BannerAdHelper;
import app.floor.BannerHelper;
import app.floor.MaxAdHelper;

import app.ads.interstitial.AdLoadListener2;
import app.ads.interstitial.ShowListener;
import app.ads.interstitial.OrnInterstitialAdMaxManager;
import app.ads.interstitial.TwoOrnInterstitialAdMaxManager;
import app.ads.interstitial.OneOrnInterstitialAdMaxManager;
import app.ads.interstitial.FourOrnInterstitialManager;

import app.reward2.PaRewardAdMaxManager;
import app.reward2.MaxRewardAdManager;
import app.reward2.TwoPaRewardAdMaxManager;
import app.reward2.FourPaRewardAdMaxManager;
import app.reward2.AdLoadCallback;
import app.reward2.AdEventCallback;

import app.flags.AdBannerSwitches;
import app.flags.AdGateSwitches;
import ad.almax.helper.AdHelper;
import listener.BannerLoadListener;
import tracking.FunnelTracker;

// Part of the adapter class that routes ad loading and showing calls to the
// banner, interstitial and reward managers, and that parses keyword segments.
// Used here, declared in other parts:
//   public static boolean startsWithDigit(String s)
//   static WAdConfig getConfigOf(KatAdALMaxAdapter adapter)
public class KatAdALMaxAdapter implements AdPlatform {

    /**
     * Volatile so a write from the SDK init thread is visible to other threads without locking.
     */
    public static volatile boolean adSdkReady;
    public AdCallback adCallback;
    private WAdConfig adConfig;

    AppLovinSdkSettings sdkSettings = null;

    String disabledB2bUnitIds = "";
    String adFormatType = "";

    public long timestamp = 0L;

    /**
     * The "all" value expands to the banner, interstitial and rewarded labels joined by commas.
     * When sdkSettings does not exist yet, the raw value is kept in adFormatType. Once it is set
     * on the settings directly, that field is cleared.
     */
    public void setDisableAutoRetryAdFormats(Activity lifecycle, String format) {
        if (sdkSettings != null) {
            new StringBuilder().append("disableAutoRetryByAdFormats.....:").append(format);
            String formatValues = format;

            if (StringUtils.isEqual("all", format)) {
                formatValues = MaxAdFormat.BANNER.getLabel()+","+ MaxAdFormat.INTERSTITIAL.getLabel()+","+MaxAdFormat.REWARDED.getLabel();
            }

            sdkSettings.setExtraParameter("disable_auto_retry_ad_formats", formatValues);
            adFormatType = "";
        } else {
            adFormatType = format;
            new StringBuilder().append("先不设置disableAutoRetry 等设置setting一起在InitAdSdk中.....：").append(format);
        }
    }

    public boolean isBx3810Unit(String unitId) {
        return StringUtils.isEqual(unitId, "bx3810");
    }

    public void setBannerRetryCount(int count) {
        MaxBannerAdAdapter adapter = MaxBannerAdAdapter.getInstance();
        adapter.setRefreshSeconds(count);
    }

    @Override
    public void showInterstitial(Activity activity, AdLoadCallback interstitialCallback) {
        if (FunnelTracker.isEnabled()) FunnelTracker.with(activity).event("s_funnel_sdk_rv_two_load_3").send();

        // Without a config, or without a reward unit id, this returns without calling the
        // callback. The "_return" and "_return_2" events are the only trace of which check stopped
        // it. The reward unit id is checked here even though the call goes on to
        // MaxRewardAdManager.
        if (adConfig == null) {
            if (FunnelTracker.isEnabled()) FunnelTracker.with(activity).event("s_funnel_sdk_rv_two_load_3_return").send();
            return;
        } else if (adConfig != null && adConfig.reward.max.adUnitId == null) {
            if (FunnelTracker.isEnabled()) FunnelTracker.with(activity).event("s_funnel_sdk_rv_two_load_3_return_2").send();
            return;
        }

        if (FunnelTracker.isEnabled()) FunnelTracker.with(activity).event("s_funnel_sdk_rv_two_load_4").send();
        MaxRewardAdManager.getInstance().startLoadWithConfig(activity, adConfig, interstitialCallback, adCallback);

    }

    /**
     * Same deferral rule as setDisableAutoRetryAdFormats. Without settings the value waits in
     * disabledB2bUnitIds, and applying it directly clears that field.
     */
    public void disableSequentialCache(Activity activity, String value) {
        if (sdkSettings != null) {
            new StringBuilder().append("disableSequentialCache.....:").append(value);
            sdkSettings.setExtraParameter("disable_b2b_ad_unit_ids", value);
            disabledB2bUnitIds = "";
        } else {
            disabledB2bUnitIds = value;
            new StringBuilder().append("先不设置等设置setting一起在InitAdSdk中.....：").append(value);
        }
    }

    @Override
    public AdEcpmInfo getBidEcpmInfo() {
        // When the full-screen gate is on, the four per-manager values are never read. This call
        // is outside the try, so anything it throws reaches the caller.
        if (AdGateSwitches.isFullScreenGateEnabled()) {
            return MaxAdHelper.getInterstitialEcpmInfo();
        }

        try {
            double twoPa = AdHelper.getNetworkEcpm(TwoOrnInterstitialAdMaxManager.getInstance().getTag());
            double paEcom = AdHelper.getNetworkEcpm(OrnInterstitialAdMaxManager.getInstance().getSimpleName());
            double onePaEcom = AdHelper.getNetworkEcpm(OneOrnInterstitialAdMaxManager.getInstance().getTag());
            double fourPaEcom = AdHelper.getNetworkEcpm(FourOrnInterstitialManager.getInstance().getSimpleClassName());
            new StringBuilder().append("插屏 twoEcpm:").append(twoPa).append(",ornEcpm:").append(paEcom)
                    .append(",oneOrnEcpm:").append(onePaEcom).append(", fourOrnEcpm: ").append(fourPaEcom);
            return AdHelper.getInterstitialEcpmResult(twoPa, paEcom, onePaEcom, fourPaEcom);
        } catch (Exception e) {
            ExceptionReporter.reportException(e,"com/zaldetec/juggle/ad/almax/mediation/KatAdALMaxAdapter","getInterstitialMaxAdEcpmInfo");
            return null;
        }
    }

    /**
     * "bx4804t1" is matched both here and by isBx4804t1Unit, so an id can satisfy both checks.
     */
    public boolean isBx3607Unit(String unitId) {
        return StringUtils.isEqual(unitId, "bx3607") || StringUtils.isEqual(unitId, "bx4804t1") || StringUtils.isEqual(unitId, "bx4804other");
    }

    @Override
    public void showRewardVideo(final String adUnitId, final Activity activity, final AdEventCallback adEventCallback) {
        if (FunnelTracker.isEnabled()) FunnelTracker.with(activity).event("s_funnel_sdk_rv_show_scene_id_3").send();

        if (adConfig == null) {
            if (FunnelTracker.isEnabled()) FunnelTracker.with(activity).event("s_funnel_sdk_rv_show_scene_id_3_return").send();
            return;
        } else if (adConfig != null && adConfig.reward.max.adUnitId == null) {
            if (FunnelTracker.isEnabled()) FunnelTracker.with(activity).event("s_funnel_sdk_rv_show_scene_id_3_return_2").send();
            return;
        }

        // The null checks run on the calling thread, but the manager call is posted to the UI
        // thread. getConfigOf is evaluated only when the runnable executes, so a load() in between
        // changes the config it sees.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (FunnelTracker.isEnabled()) FunnelTracker.with(activity).event("s_funnel_sdk_rv_show_scene_id_4").send();
                TwoPaRewardAdMaxManager.getInstance().showWithSceneId(adUnitId, activity, getConfigOf(KatAdALMaxAdapter.this), adEventCallback, adCallback);
            }
        });
    }

    /**
     * A null or empty unit id is ignored. The id is matched against the Pa manager first, so if
     * both managers share an id only the Pa corridor is set. An id matching neither manager
     * changes nothing.
     */
    public void setRewardPriceCorridors(String unitId, double max, double min) {
        new StringBuilder().append("setRewardCorridorsPa currentUnitId:").append(unitId);
        if (!TextUtils.isEmpty(unitId)) {
            if (unitId.equals(PaRewardAdMaxManager.getInstance().adUnitId)) {
                new StringBuilder().append("setRewardCorridorsPa high price =").append(max).append("  low price = ").append(min);
                PaRewardAdMaxManager.getInstance().setPriceCorridor(max, min);
            } else if (unitId.equals(MaxRewardAdManager.getInstance().adUnitId)) {
                new StringBuilder().append("setRewardCorridorsOnePa high price =").append(max).append("  low price = ").append(min);
                MaxRewardAdManager.getInstance().setRewardPrices(max, min);
            }
        }
    }

    @Override
    public void destroy(Activity activity) {
        // Posted to the UI thread, so the hide or destroy happens after this method returns.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The same switch precedence is used in getBannerSize, pauseBanner, resumeBanner
                // and bindView: golden time, then 116014, then 87012Us, then the default adapter.
                // Changing the order here alone would hide a banner from a different helper than
                // the one that loaded it.
                if (AdBannerSwitches.canSetBannerGoldenTime()) {
                    AdBannerHelper.hide(activity);
                } else if (AdBannerSwitches.isAllowAd116014()) {
                    BannerHelper.hide(activity);
                } else if (AdBannerSwitches.isAllowAd87012Us()) {
                    BannerAdHelper.hide(activity);
                } else {
                    DeBannerAdAdapter.getInstance().destroyAdView(activity);
                }
            }
        });

    }

    public int getBannerSize() {
        // The result comes from whichever banner helper the current switches select, so it can
        // change between calls if a switch flips.
        if (AdBannerSwitches.canSetBannerGoldenTime()) {
            return AdBannerHelper.getVisibility();
        } else if (AdBannerSwitches.isAllowAd116014()) {
            return BannerHelper.getVisibility();
        } else if (AdBannerSwitches.isAllowAd87012Us()) {
            return BannerAdHelper.getVisibility();
        } else {
            return DeBannerAdAdapter.getInstance().getVisibility();
        }
    }

    public void setOnePaPriceCorridors(double max, double min) {
        MaxRewardAdManager.getInstance().setRewardPrices(max, min);
        new StringBuilder().append("onepa setRewardOnePaPriceCorridors high price =").append(max).append("  low price = ").append(min);
    }

    @Override
    public void showNative(Activity activity, AdLoadCallback nativeCallback) {
        // Guards and events mirror showInterstitial. Only the reward unit id is required before
        // FourPaRewardAdMaxManager loads.
        if (FunnelTracker.isEnabled()) FunnelTracker.with(activity).event("s_funnel_sdk_rv_four_load_3").send();

        if (adConfig == null) {
            if (FunnelTracker.isEnabled()) FunnelTracker.with(activity).event("s_funnel_sdk_rv_four_load_3_return").send();
            return;
        } else if (adConfig != null && adConfig.reward.max.adUnitId == null) {
            if (FunnelTracker.isEnabled()) FunnelTracker.with(activity).event("s_funnel_sdk_rv_four_load_3_return_2").send();
            return;
        }

        if (FunnelTracker.isEnabled()) FunnelTracker.with(activity).event("s_funnel_sdk_rv_four_load_4").send();
        FourPaRewardAdMaxManager.getInstance().loadAd(activity, adConfig, nativeCallback, adCallback);

    }

    public int getBannerCount() {
        MaxBannerAdAdapter adapter = MaxBannerAdAdapter.getInstance();
        return adapter.getVisibility();
    }

    public void setPaPriceCorridors(double max, double min) {
        PaRewardAdMaxManager.getInstance().setPriceCorridor(max, min);
        new StringBuilder().append("pa setRewardPaPriceCorridors high price =").append(max).append("  low price = ").append(min);
    }

    /**
     * This only stores the config and callback and requests nothing. Every load and show method
     * returns early until this has been called with a non-null config.
     */
    @Override
    public void load(WAdConfig adConfig, AdCallback adCallback) {
        this.adConfig = adConfig;
        this.adCallback = adCallback;
    }

    public int getBannerRefreshCount() {
        return ThreeBannerAdAdapter.getInstance().getVisibility();
    }


    /**
     * This goes through the flag-aware corridor call of TwoPaRewardAdMaxManager, unlike the Pa and
     * OnePa setters.
     */
    public void setTwoPaPriceCorridors(double max, double min) {
        TwoPaRewardAdMaxManager.getInstance().applyCorridorPolicyWithFlag(max, min);
        new StringBuilder().append("two pa setRewardPaPriceCorridors high price =").append(max).append("  low price = ").append(min);
    }


    @Override
    public void showFullScreen(Activity activity, AdLoadListener2 fullscreenCallback) {
        if (FunnelTracker.isEnabled()) FunnelTracker.with(activity).event("s_funnel_sdk_inter_four_load_max").send();

        // Unlike the reward paths, a missing config returns without sending a funnel event. Only a
        // missing interstitial unit id sends "_return2".
        if (adConfig == null) {
            return;
        } else if (adConfig != null && adConfig.interstitial.max.adUnitId == null) {
            if (FunnelTracker.isEnabled()) FunnelTracker.with(activity).event("s_funnel_sdk_inter_four_load_max_return2").send();
            return;
        }

        if (FunnelTracker.isEnabled()) FunnelTracker.with(activity).event("s_funnel_sdk_inter_four_load_max_2").send();
        FourOrnInterstitialManager.getInstance().loadAd(activity, adConfig, fullscreenCallback, adCallback);

    }

    public double cachedHighPrice = 0.0;

    public double cachedLowPrice = 0.0;

    public double secondHighPrice = 0.0;

    public double secondLowPrice = 0.0;

    /**
     * Equal prices, including the initial 0.0/0.0, give an empty string. Otherwise the larger
     * value comes first whichever field holds it. Example: high 1.0 and low 2.5 give "2.5>1.0".
     */
    public String getPriceCorridorText() {
        if (cachedLowPrice != cachedHighPrice) {
            return Math.max(cachedHighPrice, cachedLowPrice) + ">" + Math.min(cachedHighPrice, cachedLowPrice);
        }

        return "";
    }

    public static String currentNetworkName;

    public static double maxEcpm;

    public static String currentAdUnitId;


    @Override
    public void loadSplash(final String adUnitId, final Activity activity, final AdEventCallback adEventCallback) {
        if (FunnelTracker.isEnabled()) FunnelTracker.with(activity).event("s_funnel_sdk_rv_show_scene_id_3").send();

        if (adConfig == null) {
            if (FunnelTracker.isEnabled()) FunnelTracker.with(activity).event("s_funnel_sdk_rv_show_scene_id_3_return").send();
            return;
        } else if (adConfig != null && adConfig.reward.max.adUnitId == null) {
            if (FunnelTracker.isEnabled()) FunnelTracker.with(activity).event("s_funnel_sdk_rv_show_scene_id_3_return_2").send();
            return;
        }

        // The config for showRewardAd is read when the runnable runs on the UI thread, not when
        // the guards above passed.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (FunnelTracker.isEnabled()) FunnelTracker.with(activity).event("s_funnel_sdk_rv_show_scene_id_4").send();
                MaxRewardAdManager.getInstance().showRewardAd(adUnitId, activity, getConfigOf(KatAdALMaxAdapter.this), adEventCallback, adCallback);
            }
        });
    }


    @Override
    public void showVideo(Activity activity, AdLoadCallback videoCallback) {
        // Requires a config and a reward unit id before TwoPaRewardAdMaxManager loads, and
        // otherwise returns without calling the callback.
        if (FunnelTracker.isEnabled()) FunnelTracker.with(activity).event("s_funnel_sdk_rv_three_load_3").send();

        if (adConfig == null) {
            if (FunnelTracker.isEnabled()) FunnelTracker.with(activity).event("s_funnel_sdk_rv_three_load_3_return").send();
            return;
        } else if (adConfig != null && adConfig.reward.max.adUnitId == null) {
            if (FunnelTracker.isEnabled()) FunnelTracker.with(activity).event("s_funnel_sdk_rv_three_load_3_return_2").send();
            return;
        }

        if (FunnelTracker.isEnabled()) FunnelTracker.with(activity).event("s_funnel_sdk_rv_three_load_4").send();
        TwoPaRewardAdMaxManager.getInstance().loadAd(activity, adConfig, videoCallback, adCallback);

    }

    public boolean isBx4405Unit(String unitId) {
        return StringUtils.isEqual(unitId, "bx4405us") || StringUtils.isEqual(unitId, "bx4405other") || StringUtils.isEqual(unitId, "bx4405jkc") || StringUtils.isEqual(unitId, "bx4405eu");
    }

    @Override
    public void showDrawVideo(Activity activity, AdLoadListener2 drawVideoCallback) {
        // Requires the interstitial unit id. The "_return" and "_return2" events tell the two
        // early exits apart.
        if (FunnelTracker.isEnabled()) FunnelTracker.with(activity).event("s_funnel_sdk_inter_load_max").send();

        if (adConfig == null) {
            if (FunnelTracker.isEnabled()) FunnelTracker.with(activity).event("s_funnel_sdk_inter_load_max_return").send();
            return;
        } else if (adConfig != null && adConfig.interstitial.max.adUnitId == null) {
            if (FunnelTracker.isEnabled()) FunnelTracker.with(activity).event("s_funnel_sdk_inter_load_max_return2").send();
            return;
        }

        if (FunnelTracker.isEnabled()) FunnelTracker.with(activity).event("s_funnel_sdk_inter_load_max_2").send();
        OrnInterstitialAdMaxManager.getInstance().loadWithBidding(activity, adConfig, drawVideoCallback, adCallback);
    }

    public boolean isBx4804t1Unit(String unitId) {
        return StringUtils.isEqual(unitId, "bx4804t1");
    }

    public void pauseBanner(Activity activity) {
        if (AdBannerSwitches.canSetBannerGoldenTime()) {
            AdBannerHelper.startAutoRefresh(activity);
        } else if (AdBannerSwitches.isAllowAd116014()) {
            BannerHelper.startAutoRefresh(activity);
        } else if (AdBannerSwitches.isAllowAd87012Us()) {
            BannerAdHelper.startAutoRefresh(activity);
        } else {
            DeBannerAdAdapter.getInstance().startAutoRefresh2(activity);
        }
    }


    @Override
    public void showSplashAd(Activity activity, AdLoadListener2 adLoadListener2) {
        if (FunnelTracker.isEnabled()) FunnelTracker.with(activity).event("s_funnel_sdk_inter_two_load_max").send();

        // A missing config returns silently, and only a missing interstitial unit id is tracked.
        if (adConfig == null) {
            return;
        } else if (adConfig != null && adConfig.interstitial.max.adUnitId == null) {
            if (FunnelTracker.isEnabled()) FunnelTracker.with(activity).event("s_funnel_sdk_inter_two_load_max_return2").send();
            return;
        }

        if (FunnelTracker.isEnabled()) FunnelTracker.with(activity).event("s_funnel_sdk_inter_two_load_max_2").send();
        TwoOrnInterstitialAdMaxManager.getInstance().showAd(activity, adConfig, adLoadListener2, adCallback);

    }


    public void hideBannerAd(Activity activity) {
        MaxBannerAdAdapter adapter = MaxBannerAdAdapter.getInstance();
        adapter.resumeAutoRefresh(activity);
    }


    @Override
    public void loadDrawVideo(final String adUnitId, final Activity activity, final AdEventCallback callback) {
        if (FunnelTracker.isEnabled()) FunnelTracker.with(activity).event("s_funnel_sdk_rv_show_scene_id_3").send();

        if (adConfig == null) {
            if (FunnelTracker.isEnabled()) FunnelTracker.with(activity).event("s_funnel_sdk_rv_show_scene_id_3_return").send();
            return;
        } else if (adConfig != null && adConfig.reward.max.adUnitId == null) {
            if (FunnelTracker.isEnabled()) FunnelTracker.with(activity).event("s_funnel_sdk_rv_show_scene_id_3_return_2").send();
            return;
        }

        // Guards run on the caller's thread, and the show is posted to the UI thread with the
        // config read at run time.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (FunnelTracker.isEnabled()) FunnelTracker.with(activity).event("s_funnel_sdk_rv_show_scene_id_4").send();
                PaRewardAdMaxManager.getInstance().showWithSceneId(adUnitId, activity, getConfigOf(KatAdALMaxAdapter.this), callback, adCallback);
            }
        });
    }


    public void showBannerAd(Activity activity) {
        ThreeBannerAdAdapter adapter = ThreeBannerAdAdapter.getInstance();
        adapter.startAutoRefreshByIndex(activity);
    }


    @Override
    public void loadBannerAd(final String adUnitId, final Activity activity, final ShowListener showListener) {
        // Both guards return silently with no funnel event, and the listener is never invoked.
        if (adConfig == null) {
            return;
        } else if (adConfig != null && adConfig.interstitial.max.adUnitId == null) {
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                OneOrnInterstitialAdMaxManager.getInstance().showWithSceneID(adUnitId, activity, getConfigOf(KatAdALMaxAdapter.this), showListener, adCallback);
            }
        });
    }


    @Override
    public boolean isEcpmAvailable(AdEcpmInfo adInfo) {
        return AdHelper.destroyInterstitialAd(adInfo);
    }


    public void resumeBanner(Activity activity) {
        if (AdBannerSwitches.canSetBannerGoldenTime()) {
            AdBannerHelper.stopAutoRefresh(activity);
        } else if (AdBannerSwitches.isAllowAd116014()) {
            BannerHelper.stopAutoRefresh(activity);
        } else if (AdBannerSwitches.isAllowAd87012Us()) {
            BannerAdHelper.stopAutoRefresh(activity);
        } else {
            DeBannerAdAdapter.getInstance().stopAutoRefresh(activity);
        }
    }

    @Override
    public AdEcpmInfo getEcpmInfo() {
        try {
            // The gate check sits inside the try. An exception from MaxAdHelper is therefore
            // reported here and turned into null, unlike getBidEcpmInfo where the gate call is
            // outside the try.
            if (AdGateSwitches.isRewardGateEnabled()) {
                return MaxAdHelper.getRewardVideoEcpmInfo();
            }

            double paEcpm = AdHelper.getRewardNetworkEcpm(PaRewardAdMaxManager.getInstance().getSimpleClassName());
            double onePaEcom = AdHelper.getRewardNetworkEcpm(MaxRewardAdManager.getInstance().getPlacementInfo());
            double twoPaEcom = AdHelper.getRewardNetworkEcpm(TwoPaRewardAdMaxManager.getInstance().getClassName());
            double fourPaEcom = AdHelper.getRewardNetworkEcpm(FourPaRewardAdMaxManager.getInstance().getRevenueEcpm());
            new StringBuilder().append("激励 paEcpm:").append(paEcpm).append(",onePaEcom:").append(onePaEcom)
                    .append(",twoPaEcpm: ").append(twoPaEcom).append(", fourPaEcom: ").append(fourPaEcom);

            return AdHelper.getRewardVideoEcpmResult(paEcpm, onePaEcom, twoPaEcom, fourPaEcom);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/mediation/KatAdALMaxAdapter", "getRewardVideoMaxAdEcpmInfo");
            return null;
        }
    }

    public void refreshBanner(Activity activity) {
        MaxBannerAdAdapter adapter = MaxBannerAdAdapter.getInstance();
        adapter.pauseAutoRefresh(activity);
    }


    @Override
    public void bindView(final Activity activity, final BannerLoadListener bannerListener) {
        // The banner path checks banner.adUnitId rather than the reward or interstitial unit id.
        if (adConfig == null) {
            return;
        } else if (adConfig != null && adConfig.banner.adUnitId == null) {
            return;
        }

        // With autoRetryEnabled the banner request runs on the calling thread using the config
        // checked above. Otherwise it is posted to the UI thread, and the config is read again
        // through getConfigOf when the runnable runs.
        if (autoRetryEnabled) {
            new StringBuilder().append("----------load banner-------").append(Thread.currentThread());
            if (AdBannerSwitches.canSetBannerGoldenTime()) {
                AdBannerHelper.requestBanner(activity, adConfig, bannerListener, this.adCallback);
            } else if (AdBannerSwitches.isAllowAd116014()) {
                BannerHelper.loadBanner(activity, adConfig, bannerListener, this.adCallback);
            } else if (AdBannerSwitches.isAllowAd87012Us()) {
                BannerAdHelper.showDefaultAdUnit1Banner2(activity, adConfig, bannerListener, this.adCallback);
            } else {
                DeBannerAdAdapter.getInstance().showBannerAd(activity, adConfig, bannerListener, this.adCallback);
            }
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new StringBuilder().append("----------load banner-------").append(Thread.currentThread());
                    if (AdBannerSwitches.canSetBannerGoldenTime()) {
                        AdBannerHelper.requestBanner(activity, getConfigOf(KatAdALMaxAdapter.this), bannerListener, KatAdALMaxAdapter.this.adCallback);
                    } else if (AdBannerSwitches.isAllowAd116014()) {
                        BannerHelper.loadBanner(activity, getConfigOf(KatAdALMaxAdapter.this), bannerListener, KatAdALMaxAdapter.this.adCallback);
                    } else if (AdBannerSwitches.isAllowAd87012Us()) {
                        BannerAdHelper.showDefaultAdUnit1Banner2(activity, getConfigOf(KatAdALMaxAdapter.this), bannerListener, KatAdALMaxAdapter.this.adCallback);
                    } else {
                        DeBannerAdAdapter.getInstance().showBannerAd(activity, getConfigOf(KatAdALMaxAdapter.this), bannerListener, KatAdALMaxAdapter.this.adCallback);
                    }
                }
            });
        }
    }


    public void clearBannerAd(Activity activity) {
        ThreeBannerAdAdapter adapter = ThreeBannerAdAdapter.getInstance();
        adapter.stopAllAutoRefresh(activity);
    }

    @Override
    public void reportEcpm(AdEcpmInfo data, JSONObject jsonObject) {
        try {
            WAdConfig adConfig = AdHelper.getAdConfig(data);
            new StringBuilder().append("cutthadRevenue AdEcpmInfo: ").append(data).append(",WadConfig:").append(adConfig)
                    .append(",json：").append(jsonObject);
            // A null config still sends a revenue event, with 0.0 revenue and empty fields, so the
            // JSON payload is always forwarded. Exceptions are reported and swallowed.
            if (adConfig != null) {
                ADataSDKContext.getInstance().cutthadRevenue(adConfig.adRevenue, "", adConfig.networkName
                        , adConfig.adUnitId, adConfig.adType.name()
                        , adConfig.networkPlacement, adConfig.adCreateId, adConfig.adCreateReviewId, "", jsonObject);
            } else {
                ADataSDKContext.getInstance().cutthadRevenue(0.0, "", "", "", "", "", "", "", "", jsonObject);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/mediation/KatAdALMaxAdapter", "cutthadRevenue");
            e.printStackTrace();
        }
    }


    public static List bidderList;

    public static List cachedListB;

    public static List cachedListC;

    public static List adUnitIdList;

    /**
     * These load and show flags are volatile for cross-thread visibility only. A check followed by
     * a set is still not atomic.
     */
    public static volatile boolean rewardLoaded;

    public static volatile boolean interstitialLoaded;

    public static volatile boolean bannerLoaded;

    /**
     * Private, so instances can only be created inside this class.
     */
    private KatAdALMaxAdapter() {
    }

    /**
     * Only the class lock serializes callers. At least two keywords are needed, so a single
     * keyword returns null. Each "a:b" item whose parts both start with a digit sets the segment
     * to a, so the last match wins, and adds b to the values. Example: ("3:10", "3:20", "x") gives
     * segment 3 with values [10, 20]. Items without a colon are skipped.
     */
    public synchronized static MaxSegment parseKeywordsSegment(String... keywords) {
        try {
            if (keywords != null && keywords.length > 1) {
                int segment = 0;
                List<Integer> valueList = new ArrayList<>();
                for (String item : keywords) {
                    if (item.contains(":")) {
                        String[] cell = item.split(":");
                        if (cell.length > 0 && startsWithDigit(cell[0]) && startsWithDigit(cell[1])) {
                            segment = Integer.parseInt(cell[0]);
                            valueList.add(Integer.parseInt(cell[1]));
                        }
                    }
                }

                // Zero doubles as "nothing matched", so an explicit "0:5" item also yields null.
                if (segment != 0) {
                    return new MaxSegment(segment, valueList);
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e,"com/zaldetec/juggle/ad/almax/mediation/KatAdALMaxAdapter","keywordsParseCommonKeySegment");
        }

        return null;
    }

    public static boolean consentGranted;

    public static boolean autoRetryEnabled;

    public static volatile boolean interstitialShowing;

    public static volatile boolean bannerShowing;

    public static volatile boolean waitDrawVideoLoad;

}
