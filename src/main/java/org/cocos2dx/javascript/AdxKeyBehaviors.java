/*
 * Turns one ADX revenue callback into analytics events. uploadKeyData converts the ChannelAdConfig
 * with AdxAndMaxManager.toAdConfig. When that gives a non-null WAdConfig, it runs logAdxRevenue
 * and then uploadKeybehaviorsData. logAdxRevenue pools sub-cent revenue in the "J_Revenue_Cache"
 * preference and sends Firebase events through GlDataManager, gated on PrefsManager.getCountA().
 * uploadKeybehaviorsData sends the same config through a fixed sequence of AdEventReports and
 * AdRevenueTracker calls, with extra reports for non-banner formats. Each method catches its own
 * exceptions and passes them to ExceptionReporter, so a failure in logAdxRevenue does not stop
 * uploadKeybehaviorsData.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.ad.channels.base.ChannelAdConfig;
import com.zaldetec.juggle.common.utils.PrefsManager;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;

import java.math.BigDecimal;

import ad.direct.AdxAndMaxManager;
import diagnostics2.ExceptionReporter;

/**
 * Every member is static, so the class is used through its static methods and never through an
 * instance.
 */
public abstract class AdxKeyBehaviors {

    /**
     * Works only while getCountA() returns below 90; at 90 or above it returns without reading or
     * writing the cache and sends nothing. Any exception, such as one from a null adType, is
     * reported with the label "TAICHI001" and then swallowed.
     */
    public static void logAdxRevenue(WAdConfig val) {
        try {
            int countA = PrefsManager.getInstance().getCountA();
            if (countA < 90) {
                double adRevenue = val.adRevenue;

                // new BigDecimal(double) keeps the exact binary value of the revenue, so 0.007
                // becomes a long decimal very close to 0.007. The sum is turned back into a double
                // two lines below.
                BigDecimal bdVal = new BigDecimal(adRevenue);
                // TordeRioKeyBehaviors and PangleKeyBehaviors also read and write
                // "J_Revenue_Cache", so sub-cent revenue from all three channels is pooled. A
                // stored value that is not a number throws here and ends in the catch.
                BigDecimal bdCache = new BigDecimal(PrefsManager.getInstance().getStringOrDefault("J_Revenue_Cache", "0.0"));
                // On a first call the cache is missing and reads as the default "0.0", so the
                // total equals this impression's revenue.
                double adRevenueCache = bdVal.add(bdCache).doubleValue();

                // Revenue is accumulated until it reaches 0.01 and only then reported
                if (adRevenueCache >= 0.01) {
                    Bundle bundle = new Bundle();
                    bundle.putString("ad_platform", "adx");
                    bundle.putString("ad_source", val.networkName);
                    bundle.putString("ad_format", val.adType.toString());
                    bundle.putString("ad_unit_name", val.adUnitId);
                    // The event carries the pooled sum. For example, cache 0.004 plus revenue
                    // 0.007 gives 0.011, so the value sent is 0.011 and the cache resets to "0.0".
                    bundle.putDouble("value", adRevenueCache);
                    bundle.putString("currency", "USD");
                    GlDataManager.firebase.eventTracking("Total_Ads_Revenue_001", bundle);
                    PrefsManager.getInstance().putString2("J_Revenue_Cache", "0.0");
                } else {
                    // Below the threshold the running total is written back as text. For example,
                    // cache 0.002 plus revenue 0.005 stores about "0.007". Very small totals print
                    // in exponent form such as "1.0E-4", which the BigDecimal(String) parse
                    // accepts on the next call.
                    String RevMe = String.valueOf(adRevenueCache);
                    PrefsManager.getInstance().putString2("J_Revenue_Cache", RevMe);
                }
                // getCountA() is read again instead of reusing countA. This event needs a value
                // below 7, a tighter cut-off than the 90 that guards the whole block.
                int count = PrefsManager.getInstance().getCountA();
                if (count < 7) {
                    Bundle bundle = new Bundle();
                    bundle.putString("ad_platform", "adx");
                    bundle.putString("ad_source", val.networkName);
                    bundle.putString("ad_format", val.adType.toString());
                    bundle.putString("ad_unit_name", val.adUnitId);
                    // Unlike the pooled event, ad_impression_all carries only this impression's
                    // revenue. It is sent whether or not the cache reached 0.01.
                    bundle.putDouble("value", adRevenue);
                    bundle.putString("currency", "USD");
                    GlDataManager.firebase.eventTracking("ad_impression_all", bundle);
                }
            }

        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/JKeybehaviorsAdx", "TAICHI001");
        }
    }


    /**
     * Called once per revenue callback. If toAdConfig returns null, nothing is logged or reported.
     * logAdxRevenue must come first because it updates the shared cache. Because it catches its
     * own errors, uploadKeybehaviorsData still runs after a logging failure.
     */
    public static void uploadKeyData(ChannelAdConfig val) {
        try {
            WAdConfig wAdConfig = AdxAndMaxManager.toAdConfig(val);
            if (wAdConfig != null) {
                logAdxRevenue(wAdConfig);
                uploadKeybehaviorsData(wAdConfig);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/JKeybehaviorsAdx", "uploadKeyData");
        }
    }

    /**
     * Makes every reporter call in a fixed order. The first exception skips all the calls after
     * it, is reported under "uploadKeybehaviorsData", and is not rethrown.
     */
    private static void uploadKeybehaviorsData(WAdConfig wAdConfig) {
        if (wAdConfig != null) {
            try {
                // adType.toString() is evaluated for each of these calls, so a null adType throws
                // before any report is sent.
                AdEventReports.AdRevenueReporter.reportAdTypeRevenue(wAdConfig.adType.toString(), wAdConfig.adRevenue);
                AdEventReports.AdRevenueReporter.reportAdTypeRevenueTotal(wAdConfig.adType.toString(), wAdConfig.adRevenue);
                AdEventReports.AdRevenueReporter.reportAdDetails(wAdConfig);
                AdEventReports.AdRevenueReporter.reportRevenueByType(wAdConfig.adType.toString(), wAdConfig.adRevenue);
                // Each call pairs a code string with the event name it is reported under. The
                // codes are passed to AdEventReports unchanged.
                AdEventReports.AdRevenueReporter.reportCustomRevenue(wAdConfig, "03", "s_custom13_revenue");
                AdEventReports.AdRevenueReporter.reportCustomRevenue(wAdConfig, "05", "s_custom14_revenue");
                AdEventReports.AdRevenueReporter.reportCustomRevenue(wAdConfig, "01", "s_custom15_revenue");
                AdEventReports.AdRevenueReporter.reportCustomRevenue(wAdConfig, "02", "s_custom16_revenue");
                AdEventReports.AdRevenueReporter.reportCustomRevenue(wAdConfig, "04", "s_custom17_revenue");
                AdEventReports.AdRevenueReporter.reportCustomRevenue(wAdConfig, "06", "s_custom18_revenue");
                AdEventReports.AdRevenueReporter.reportCustomRevenue(wAdConfig, "10", "s_custom19_revenue");
                AdEventReports.AdRevenueReporter.reportCustomRevenue(wAdConfig, "12", "s_custom20_revenue");
                AdEventReports.AdRevenueReporter.reportCustomRevenue(wAdConfig, "14", "s_custom21_revenue");
                AdEventReports.AdRevenueReporter.reportCustomRevenue(wAdConfig, "16", "s_custom22_revenue");
                AdEventReports.AdRevenueReporter.reportCustomRevenue(wAdConfig, "003", "s_custom23_revenue");
                AdEventReports.AdRevenueReporter.reportCustomRevenue(wAdConfig, "002", "s_custom24_revenue");
                AdEventReports.AdRevenueReporter.reportAdRevenueSummary(wAdConfig);
                // The AdRevenueTracker uploads sit in the middle of the sequence, so an exception
                // from any earlier reporter also skips them.
                AdRevenueTracker.uploadAdRevenueToAf6(wAdConfig);
                AdRevenueTracker.uploadAdRevenueToAfFb(wAdConfig);
                AdEventReports.AdRevenueReporter.reportAdNetwork(wAdConfig);
                AdEventReports.AdRevenueReporter.reportAdUnit(wAdConfig);
                AdEventReports.AdRevenueReporter.reportTotalAdsRevenue(wAdConfig, "0001", "Total_Ads_Revenue_0001");
                AdEventReports.AdRevenueReporter.reportTotalAdsRevenue(wAdConfig, "0002", "Total_Ads_Revenue_0002");
                AdEventReports.AdRevenueReporter.reportTotalAdsRevenue(wAdConfig, "0005", "Total_Ads_Revenue_0005");
                // The channel label is the literal "adx". TordeRioKeyBehaviors passes the channel
                // type read from the ad config instead.
                AdEventReports.AdRevenueReporter.reportChannel(wAdConfig, "adx");
                //以下为非bannerAd的上报
                if (wAdConfig.adType != WAdConfig.AdType.bannerAd) {
                    AdEventReports.AdRevenueReporter.reportNonBannerDetails(wAdConfig);
                    AdEventReports.AdRevenueReporter.reportSessionDetails(wAdConfig);
                    // Reward ads pass the outer test but fail the inner one, so only interstitial
                    // ads reach reportInterstitialDetails. Reward ads and other non-banner formats
                    // go straight on to reportPlacement.
                    if (wAdConfig.adType == WAdConfig.AdType.interstitialAd || wAdConfig.adType == WAdConfig.AdType.rewardAd) {
                        if (wAdConfig.adType == WAdConfig.AdType.interstitialAd)
                            AdEventReports.AdRevenueReporter.reportInterstitialDetails(wAdConfig);
                    }
                    AdEventReports.AdRevenueReporter.reportPlacement(wAdConfig);
                    AdEventReports.AdRevenueReporter.reportRequest(wAdConfig);
                    AdEventReports.AdRevenueReporter.reportCloseClick(wAdConfig);
                    AdEventReports.AdReportExtras.reportExtras(wAdConfig);
                    // reportNoData comes last with the fixed label "no_data", and only for
                    // non-banner formats.
                    AdEventReports.AdRevenueReporter.reportNoData(wAdConfig,"no_data");
                }
            } catch (Exception e) {
                ExceptionReporter.reportException(e, "org/cocos2dx/javascript/JKeybehaviorsAdx", "uploadKeybehaviorsData");
            }
        }
    }


}
