package org.cocos2dx.javascript;

import android.os.Bundle;

import app.floor.AdSessionReporter;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.PrefsManager;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;

import java.math.BigDecimal;

/**
 * The key-behaviour revenue events that AdxKeyBehaviors, PangleKeyBehaviors and
 * TordeRioKeyBehaviors send for each paid impression of a direct channel. Every event goes to
 * Firebase with fields taken from the channels' own Total_Ads_Revenue_001 event, but ad_platform
 * is the converted config's platformType ("max"), except in reportChannel. Nothing here catches:
 * the callers report a failure, and it skips their later reports.
 */
public abstract class AdEventReports {

    public abstract static class AdRevenueReporter {

        public static void reportAdTypeRevenue(String adType, double revenue) {
            send("s_ad_type_revenue", typeBundle(adType, revenue));
        }

        /**
         * The value is the revenue of every impression of this type so far, kept in PrefsManager
         * and never reset. For example, 0.002 then 0.003 for interstitialAd sends 0.002, then
         * 0.005.
         */
        public static void reportAdTypeRevenueTotal(String adType, double revenue) {
            String key = "s_ad_type_revenue_total_" + adType;
            double total = new BigDecimal(revenue)
                    .add(new BigDecimal(PrefsManager.getInstance().getStringOrDefault(key, "0.0"))).doubleValue();
            PrefsManager.getInstance().putString2(key, String.valueOf(total));
            send("s_ad_type_revenue_total", typeBundle(adType, total));
        }

        public static void reportRevenueByType(String adType, double revenue) {
            send("s_revenue_by_type", typeBundle(adType, revenue));
        }

        public static void reportAdDetails(WAdConfig wAdConfig) {
            send("s_ad_details", detailBundle(wAdConfig));
        }

        /**
         * One of the s_customNN_revenue events, pooled like reportTotalAdsRevenue.
         */
        public static void reportCustomRevenue(WAdConfig wAdConfig, String code, String eventName) {
            sendPooled(wAdConfig, code, eventName);
        }

        public static void reportAdRevenueSummary(WAdConfig wAdConfig) {
            send("s_ad_revenue_summary", adBundle(wAdConfig));
        }

        public static void reportAdNetwork(WAdConfig wAdConfig) {
            send("s_ad_network", adBundle(wAdConfig));
        }

        public static void reportAdUnit(WAdConfig wAdConfig) {
            send("s_ad_unit", adBundle(wAdConfig));
        }

        /**
         * One of the Total_Ads_Revenue_000N events, pooled like the channel's Total_Ads_Revenue_001.
         */
        public static void reportTotalAdsRevenue(WAdConfig wAdConfig, String code, String eventName) {
            sendPooled(wAdConfig, code, eventName);
        }

        /**
         * channel replaces the ad_platform that the converted config gives ("max" for every
         * channel).
         */
        public static void reportChannel(WAdConfig wAdConfig, String channel) {
            Bundle bundle = adBundle(wAdConfig);
            bundle.putString("ad_platform", channel);
            send("s_channel", bundle);
        }

        public static void reportNonBannerDetails(WAdConfig wAdConfig) {
            send("s_non_banner_details", detailBundle(wAdConfig));
        }

        /**
         * Counts an interstitial or reward impression into AdSessionReporter's session eCPM (sent
         * as s_ad_session_all by its reportSessionSummary). It counts only the platform "max",
         * which the three channels' converters set.
         */
        public static void reportSessionDetails(WAdConfig wAdConfig) {
            AdSessionReporter.onAdRevenue(wAdConfig, wAdConfig.platformType);
        }

        public static void reportInterstitialDetails(WAdConfig wAdConfig) {
            send("s_interstitial_details", detailBundle(wAdConfig));
        }

        public static void reportPlacement(WAdConfig wAdConfig) {
            Bundle bundle = adBundle(wAdConfig);
            bundle.putString("ad_placement", wAdConfig.networkPlacement);
            send("s_placement", bundle);
        }

        public static void reportRequest(WAdConfig wAdConfig) {
            send("s_request", adBundle(wAdConfig));
        }

        public static void reportCloseClick(WAdConfig wAdConfig) {
            send("s_close_click", adBundle(wAdConfig));
        }

        /**
         * eventName is the event sent; the callers pass "no_data".
         */
        public static void reportNoData(WAdConfig wAdConfig, String eventName) {
            send(eventName, adBundle(wAdConfig));
        }

        /**
         * The threshold is the code with a point after its first digit: "001" is 0.01, "0001"
         * 0.001, "03" 0.3, "10" 1.0. Revenue is pooled under a cache key of the event's own until
         * it reaches the threshold; then the event carries the pooled sum and the cache resets.
         * For example, with "03" a cache of 0.25 plus 0.06 sends 0.31 and stores "0.0".
         */
        private static void sendPooled(WAdConfig wAdConfig, String code, String eventName) {
            double threshold = Double.parseDouble(code.charAt(0) + "." + code.substring(1));
            String key = "J_Revenue_Cache_" + eventName;
            double pooled = new BigDecimal(wAdConfig.adRevenue)
                    .add(new BigDecimal(PrefsManager.getInstance().getStringOrDefault(key, "0.0"))).doubleValue();
            if (pooled >= threshold) {
                Bundle bundle = adBundle(wAdConfig);
                bundle.putDouble("value", pooled);
                send(eventName, bundle);
                PrefsManager.getInstance().putString2(key, "0.0");
            } else {
                PrefsManager.getInstance().putString2(key, String.valueOf(pooled));
            }
        }
    }

    public abstract static class AdReportExtras {

        /**
         * The ids and DSP name that the other events leave out.
         */
        public static void reportExtras(WAdConfig wAdConfig) {
            Bundle bundle = adBundle(wAdConfig);
            bundle.putString("s_ad_create_id", wAdConfig.adCreateId);
            bundle.putString("s_ad_review_id", wAdConfig.adCreateReviewId);
            bundle.putString("adx_dsp_name", wAdConfig.adxDspName);
            send("s_extras", bundle);
        }
    }

    private static Bundle typeBundle(String adType, double revenue) {
        Bundle bundle = new Bundle();
        bundle.putString("ad_format", adType);
        bundle.putDouble("value", revenue);
        bundle.putString("currency", "USD");
        return bundle;
    }

    /**
     * The fields of the channels' Total_Ads_Revenue_001 event, with this impression's revenue.
     */
    private static Bundle adBundle(WAdConfig wAdConfig) {
        Bundle bundle = typeBundle(String.valueOf(wAdConfig.adType), wAdConfig.adRevenue);
        bundle.putString("ad_platform", wAdConfig.platformType);
        bundle.putString("ad_source", wAdConfig.networkName);
        bundle.putString("ad_unit_name", wAdConfig.adUnitId);
        return bundle;
    }

    private static Bundle detailBundle(WAdConfig wAdConfig) {
        Bundle bundle = adBundle(wAdConfig);
        bundle.putString("ad_placement", wAdConfig.networkPlacement);
        bundle.putString("s_ad_create_id", wAdConfig.adCreateId);
        bundle.putString("s_ad_review_id", wAdConfig.adCreateReviewId);
        return bundle;
    }

    private static void send(String eventName, Bundle bundle) {
        GlDataManager.firebase.eventTracking(eventName, bundle);
    }
}
