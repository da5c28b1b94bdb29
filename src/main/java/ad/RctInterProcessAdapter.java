/*
 * Relays interstitial ad events that arrive from JavaScript as JSON to native listeners, and finds
 * which ready interstitial carries the highest revenue. Each string entry point parses the JSON
 * into RctAdTrackConfig with the shared Gson. Where a listener needs it, the result is converted
 * to WAdConfig through AdTrackConverter and passed to the matching AdLoadListener2 or ShowListener
 * method. Load results are first recorded in InterSeriesRecorder. The two listeners are the
 * instance's shared state; before the setters run, events are parsed and recorded but reach
 * nobody. Errors in the JSON entry points are reported and swallowed.
 */
package ad;

import com.zaldetec.juggle.ad.almax.api.RctAdTrackConfig;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.ad.almax.base.AdEcpmInfo;
import com.zaldetec.juggle.common.utils.InterSeriesRecorder;

import java.util.HashMap;
import java.util.Map;

import ad.bridge.MaxInterstitialWrapper;
import app.ad.convert.AdTrackConverter;
import app.ad.convert.GsonUtils;
import app.ads.interstitial.AdLoadListener2;
import app.ads.interstitial.ShowListener;
import app.ads.max.MaxAdManager;
import diagnostics2.ExceptionReporter;

/**
 * 插屏广告 处理桥接
 */
public class RctInterProcessAdapter {

    /**
     * Receives load success and failure; while it is null, load events are dropped after
     * recording.
     */
    private AdLoadListener2 loadListener;
    /**
     * Receives shown, clicked, closed and show-failed events; while it is null, they are dropped.
     */
    private ShowListener showListener;

    // --- Singleton ---
    private abstract static class InstanceHolder {
        private static final RctInterProcessAdapter INSTANCE = new RctInterProcessAdapter();

        static RctInterProcessAdapter getInstance() {
            return INSTANCE;
        }
    }

    public static RctInterProcessAdapter getInstance() {
        return InstanceHolder.getInstance();
    }

    private RctInterProcessAdapter() {
    }

    /**
     * Scans the manager's interstitial wrappers for the ready one with the largest adRevenue.
     * Returns null when the map is null or empty, when no wrapper is ready, or when anything
     * throws.
     */
    public AdEcpmInfo getMaxEcpmInfo() {
        try {
            Map<String, MaxInterstitialWrapper> adMap = MaxAdManager.getInstance().getInterstitialAds();
            if (adMap == null || adMap.isEmpty()) {
                return null;
            }
            WAdConfig maxConfig = null;
            // Starting below zero lets a ready ad with adRevenue 0.0 still win; the strict
            // comparison keeps the first one seen among ties, in HashMap iteration order.
            double maxRevenue = -1.0D;
            // Loops over a copy taken here rather than over the manager's live map.
            Map<String, MaxInterstitialWrapper> adMapCopy = new HashMap<>(adMap);
            for (Map.Entry<String, MaxInterstitialWrapper> entry : adMapCopy.entrySet()) {
                MaxInterstitialWrapper wrapper = entry.getValue();
                if (wrapper != null && wrapper.isInterstitialReady()) {
                    WAdConfig config = wrapper.getInterstitialConfig();
                    if (config != null && config.adRevenue > maxRevenue) {
                        maxRevenue = config.adRevenue;
                        maxConfig = config;
                    }
                }
            }
            if (maxConfig != null) {
                // Revenue is scaled by 1000, so adRevenue 0.0025 becomes 2.5; the first argument
                // is left empty.
                return new AdEcpmInfo("", maxConfig.adRevenue * 1000.0D, maxConfig.networkName);
            }
            return null;
        } catch (Throwable t) {
            ExceptionReporter.reportException(t, "org/cocos2dx/javascript/react/adapter/RctInterProcessAdapter", "getMaxEcpmInfo");
            return null;
        }
    }

    public void onAdHidden(String adTrackConfigStr) {
        try {
            // Parsing happens before the listener check, so malformed JSON is reported even when
            // no listener is set.
            RctAdTrackConfig adTrackConfigRct = GsonUtils.getGson().fromJson(adTrackConfigStr, RctAdTrackConfig.class);
            if (showListener != null) {
                WAdConfig adTrackConfig = AdTrackConverter.toWAdConfig(adTrackConfigRct);
                showListener.onAdClosed(adTrackConfig);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/react/adapter/RctInterProcessAdapter", "onRctInterAdHidden");
        }
    }

    /**
     * Native entry that takes a ready WAdConfig; it does no parsing or recording and has no
     * exception guard.
     */
    public void onAdLoaded(WAdConfig adConfig) {
        if (loadListener != null) {
            loadListener.onLoadSuccess(adConfig);
        }
    }

    public void onAdClicked(String adTrackConfigStr) {
        try {
            RctAdTrackConfig adTrackConfigRct = GsonUtils.getGson().fromJson(adTrackConfigStr, RctAdTrackConfig.class);
            if (showListener != null) {
                WAdConfig adTrackConfig = AdTrackConverter.toWAdConfig(adTrackConfigRct);
                showListener.onAdClicked(adTrackConfig);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/react/adapter/RctInterProcessAdapter", "onRctInterClicked");
        }
    }

    public void onAdDisplayFailed(String adTrackConfigStr) {
        try {
            RctAdTrackConfig adTrackConfigRct = GsonUtils.getGson().fromJson(adTrackConfigStr, RctAdTrackConfig.class);
            if (showListener != null) {
                WAdConfig adTrackConfig = AdTrackConverter.toWAdConfig(adTrackConfigRct);
                // The error text comes from the parsed bridge object, not from the converted
                // config.
                showListener.onAdShowFailed(adTrackConfig, adTrackConfigRct.errorMessage);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/react/adapter/RctInterProcessAdapter", "onRctInterDisplayFailed");
        }
    }

    public void onAdDisplayed(String adTrackConfigStr) {
        try {
            RctAdTrackConfig adTrackConfigRct = GsonUtils.getGson().fromJson(adTrackConfigStr, RctAdTrackConfig.class);
            if (showListener != null) {
                WAdConfig adTrackConfig = AdTrackConverter.toWAdConfig(adTrackConfigRct);
                showListener.onAdShown(adTrackConfig);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/react/adapter/RctInterProcessAdapter", "onRctInterDisplayed");
        }
    }

    public void onAdLoadFail(String adTrackConfigStr) {
        try {
            RctAdTrackConfig adTrackConfigRct = GsonUtils.getGson().fromJson(adTrackConfigStr, RctAdTrackConfig.class);
            // This inner try stops a recorder failure from blocking the listener call below; the
            // same tag is reported either way.
            try {
                InterSeriesRecorder.getInstance().recordLoadFail(adTrackConfigRct.adUnitId, InterSeriesRecorder.resolveIndex(adTrackConfigRct.adUnitIndex));
            } catch (Throwable t) {
                ExceptionReporter.reportException(t, "org/cocos2dx/javascript/react/adapter/RctInterProcessAdapter", "onRctInterLoadFail");
            }
            if (loadListener != null) {
                // The failure passes the raw unit id and message, so this path needs no WAdConfig
                // conversion.
                loadListener.onLoadFailed(adTrackConfigRct.adUnitId, adTrackConfigRct.errorMessage);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/react/adapter/RctInterProcessAdapter", "onRctInterLoadFail");
        }
    }

    public void onAdLoadSuccess(String adTrackConfigStr) {
        try {
            RctAdTrackConfig adTrackConfigRct = GsonUtils.getGson().fromJson(adTrackConfigStr, RctAdTrackConfig.class);
            try {
                InterSeriesRecorder.getInstance().recordLoadSuccess(adTrackConfigRct.adUnitId, InterSeriesRecorder.resolveIndex(adTrackConfigRct.adUnitIndex));
            } catch (Throwable t) {
                ExceptionReporter.reportException(t, "org/cocos2dx/javascript/react/adapter/RctInterProcessAdapter", "onRctInterLoadSuccess");
            }
            if (loadListener != null) {
                // Unlike onAdLoaded, which receives a WAdConfig already built, this path converts
                // from the bridge JSON.
                WAdConfig adTrackConfig = AdTrackConverter.toWAdConfig(adTrackConfigRct);
                loadListener.onLoadSuccess(adTrackConfig);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/react/adapter/RctInterProcessAdapter", "onRctInterLoadSuccess");
        }
    }

    /**
     * Native-side failure path that skips the recorder, unlike onAdLoadFail.
     */
    public void notifyLoadFailed(String adUnitId, String errorMsg) {
        if (loadListener != null) {
            loadListener.onLoadFailed(adUnitId, errorMsg);
        }
    }

    public void setLoadListener(AdLoadListener2 loadListener) {
        this.loadListener = loadListener;
    }

    public void setShowListener(ShowListener showListener) {
        this.showListener = showListener;
    }
}
