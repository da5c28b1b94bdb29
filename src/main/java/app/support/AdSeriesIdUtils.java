/*
 * Reads the series id kept for an ad unit from one of two recorders, chosen by the ad type, so it
 * can be attached to report data. Only interstitial and rewarded ads map to a recorder. Any other
 * type and a null config yield nothing, and any exception is reported and swallowed rather than
 * passed to the caller.
 */
package app.support;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.AdRewardType;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.InterSeriesRecorder;
import com.zaldetec.juggle.common.utils.PrefsManager;

import org.json.JSONObject;

import diagnostics2.ExceptionReporter;

/**
 * 广告逃跑次数记录, 上报用
 */
public abstract  class AdSeriesIdUtils {

    /**
     * Adds the series id for the config's ad unit to the given JSON object, through the recorder
     * that matches the ad type. With any other ad type or a null config the object is left
     * unchanged.
     */
    public static void addRevenueSeriesId(WAdConfig adConfig, JSONObject jsonObject) {
        try {
            if (adConfig != null) {
                // 只记录插屏和激励视频
                if (adConfig.adType == WAdConfig.AdType.interstitialAd) {
                    InterSeriesRecorder.getInstance().putSeriesId(jsonObject, adConfig.adUnitId);
                } else if (adConfig.adType == WAdConfig.AdType.rewardAd) {
                    AdRewardType.getInstance().putSeriesId(jsonObject, adConfig.adUnitId);
                }
            }
        } catch (Exception e) {
            // Failures are only reported, so a caller building a revenue report still gets its
            // JSON object back, just without the series id.
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/utils/AdSeriesIdUtils", "addAdGameAdRevenueSeriesId");
            if (DebugFlags.DEBUG_VERBOSE) {
                String debugMessage = "addAdGameAdRevenueSeriesId error: " + e;
            }
        }
    }

    /**
     * Returns the series id for the ad unit, or an empty string for a null config or on failure.
     * Before returning, the same value is handed to the prefs manager, so for a type that is
     * neither interstitial nor reward an empty string is stored there.
     */
    public static String getEscapeSeriesId(WAdConfig adConfig) {
        String escapeSeriesId = "";
        try {
            if (adConfig != null) {
                String seriesId = "";
                // 只记录插屏和激励视频
                if (adConfig.adType == WAdConfig.AdType.interstitialAd) {
                    seriesId = InterSeriesRecorder.getInstance().getSeriesId(adConfig.adUnitId);
                } else if (adConfig.adType == WAdConfig.AdType.rewardAd) {
                    seriesId = AdRewardType.getInstance().getSeriesId(adConfig.adUnitId);
                }
                PrefsManager.getInstance().setStatusText(seriesId);
                // Assigned only after the prefs call returns, so an exception in either the lookup
                // or the store leaves the result as the empty string.
                escapeSeriesId = seriesId;
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/utils/AdSeriesIdUtils", "getAdEscapeTimeSeriesId");
            if (DebugFlags.DEBUG_VERBOSE) {
                String debugMessage = "getAdEscapeTimeSeriesId error: " + e;
            }
        }
        if (DebugFlags.DEBUG_VERBOSE) {
            String debugMessage = "getAdEscapeTimeSeriesId sAdSeriesId: " + escapeSeriesId;
        }
        return escapeSeriesId;
    }
}
