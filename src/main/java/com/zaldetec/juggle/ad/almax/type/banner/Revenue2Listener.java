/*
 * Handles each paid-revenue event of the second banner view. The revenue sets the price corridor
 * of that unit and is passed as a built config to the adapter's own listener. Next it is reported
 * to AppsFlyer and the PrisaVan reporter, then accumulated for Firebase through trackTAICHIifNeed.
 * Apart from log and exception-report labels, the logic matches the other two revenue listeners.
 */
package com.zaldetec.juggle.ad.almax.type.banner;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.sdk.AppLovinSdk;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;

import java.util.HashMap;
import java.util.Map;

import diagnostics2.ExceptionReporter;
import ad.almax.helper.ApplovinStatsReportHelper;
import ad.almax.helper.MaxCompatibilityHelper;

class Revenue2Listener implements MaxAdRevenueListener {
    private final ThreeBannerAdAdapter adapter;

    Revenue2Listener(ThreeBannerAdAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onAdRevenuePaid(MaxAd ad) {
        new StringBuilder()
                .append("adView2 banner结算AdUnitId:")
                .append(ad.getAdUnitId())
                .append(",Revenue:")
                .append(ad.getRevenue())
                .append(",placement:")
                .append(ad.getPlacement())
                .append(",network:")
                .append(ad.getNetworkName())
                .append(",networkplace:")
                .append(ad.getNetworkPlacement());

        // 设置价格走廊.
        adapter.updatePriceCorridor(ad.getAdUnitId(), (ad.getRevenue() * 1000) * 2 , 0);

        // 向游戏侧回调真实广告信息与价格等值。
        WAdConfig adConfig=adapter.buildAdConfig(ad);
        // The high corridor value above is revenue × 1000 × 2, so revenue 0.0005 gives about 1.0.
        // The low value 0 is never written, and the built config goes to the adapter listener's
        // onFailure method.
        adapter.adapterListener.onFailure(adConfig);

        // 其它广告监测方法，广告分析报告等
        try {
            // Stays in use only while the adapter's activity is null; otherwise the SDK
            // configuration supplies the code.
            String countryCode = "EN";
            // 国家代码
            if (adapter.activity != null) {
                countryCode = AppLovinSdk.getInstance(adapter.activity).getConfiguration().getCountryCode();
            }
            // Because the return sits inside the try, revenue of -1 also skips the
            // trackTAICHIifNeed call below.
            if (ad.getRevenue() == -1) {
                return;
            }
            Map<String, String> eventValues = new HashMap<>();
            eventValues.put("country", countryCode);
            // eCPM is revenue × 1000 sent as a string, e.g. 0.0005 gives "0.5".
            eventValues.put("ecpm_payload", String.valueOf(ad.getRevenue() * 1000));
            eventValues.put("ad_plan", "max");
            GlDataManager.appsflyer.adRevenue(eventValues, ad.getNetworkName(), ad.getRevenue());
            // The creative id is resolved from the ad and the two ids the adapter stores in
            // onCreativeIdGenerated.
            GlDataManager.PrisaVan.hsAdBannerRevenue("hs_ad_banner_revenue", ad.getRevenue(), countryCode, ad.getNetworkName(), ad.getAdUnitId(), ad.getFormat().getLabel(), ad.getNetworkPlacement(), "max", MaxCompatibilityHelper.resolveCreativeIdByBanner(ad, adapter.creativeId, adapter.creativeReviewId), ad.getCreativeId());
        }catch (Exception e) {
            // Failures in the lookup or the reports are reported here and do not stop the Firebase
            // tracking.
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/type/banner/ThreeBannerAdAdapter$5", "onAdRevenuePaid");
            ApplovinStatsReportHelper.reportListenerCatch("thinking_upload_error", e.getMessage(), "4003");
        }

        //firebase 埋点
        adapter.trackTAICHIifNeed(ad);
    }
}
