/*
 * Relays rewarded ad events that arrive from JavaScript as JSON to native AdLoadCallback and
 * AdEventCallback listeners, and finds the ready rewarded ad with the highest revenue. Each string
 * entry point parses the JSON into RctAdTrackConfig with the shared Gson. Where a listener needs
 * it, the result is converted through AdTrackConverter and one listener method is called. Load
 * outcomes are first counted in AdRewardType, inside their own guard. Both listeners live on the
 * single instance and stay null until their setters run, and then events are dropped.
 */
package ad;

import com.zaldetec.juggle.ad.almax.api.RctAdTrackConfig;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.ad.almax.base.AdEcpmInfo;
import com.zaldetec.juggle.common.utils.AdRewardType;

import java.util.HashMap;
import java.util.Map;

import ad.bridge.MaxRewardedWrapper;
import app.ad.convert.AdTrackConverter;
import app.ad.convert.GsonUtils;
import app.reward2.AdEventCallback;
import app.reward2.AdLoadCallback;
import app.ads.max.MaxAdManager;
import diagnostics2.ExceptionReporter;

/**
 * 激励广告 处理桥接
 */
public class RctRewardProcessAdapter {
    /**
     * Gets load results from both the JSON paths and the native onAdLoaded and notifyLoadFailed
     * paths.
     */
    private AdLoadCallback rewardListener;
    /**
     * Gets display, click, error and hide events; null means these events are parsed and then
     * dropped.
     */
    private AdEventCallback showListener;

    // --- Singleton ---
    private abstract static class InstanceHolder {
        private static final RctRewardProcessAdapter INSTANCE = new RctRewardProcessAdapter();

        static RctRewardProcessAdapter getInstance() {
            return INSTANCE;
        }
    }

    public static RctRewardProcessAdapter getInstance() {
        return InstanceHolder.getInstance();
    }

    private RctRewardProcessAdapter() {
    }

    /**
     * Returns the ready rewarded ad with the largest adRevenue as an AdEcpmInfo, or null when none
     * is loaded, none is ready, or anything throws.
     */
    public AdEcpmInfo getMaxEcpmInfo() {
        try {
            Map<String, MaxRewardedWrapper> adMap = MaxAdManager.getInstance().getRewardedAds();
            if (adMap == null || adMap.isEmpty()) return null;

            // The scan runs over this copy rather than the manager's own map.
            Map<String, MaxRewardedWrapper> adMapCopy = new HashMap<>(adMap);

            WAdConfig maxConfig = null;
            // Starting at -1.0 means a ready ad whose revenue is exactly 0.0 is still chosen;
            // among equal revenues the first in iteration order stays.
            double maxRevenue = -1.0D;
            for (Map.Entry<String, MaxRewardedWrapper> entry : adMapCopy.entrySet()) {
                MaxRewardedWrapper wrapper = entry.getValue();
                if (wrapper != null && wrapper.isRewardedReady()) {
                    WAdConfig config = wrapper.getRewardedConfig();
                    if (config != null && config.adRevenue > maxRevenue) {
                        maxRevenue = config.adRevenue;
                        maxConfig = config;
                    }
                }
            }

            if (maxConfig != null) {
                // Multiplies revenue by 1000; for example 0.004 becomes 4.0, paired with that ad's
                // networkName.
                return new AdEcpmInfo("", maxConfig.adRevenue * 1000.0D, maxConfig.networkName);
            }

            return null;
        } catch (Throwable t) {
            ExceptionReporter.reportException(t, "org/cocos2dx/javascript/react/adapter/RctRewardProcessAdapter", "getMaxEcpmInfo");
            return null;
        }
    }

    /**
     * hasReward comes from the caller, not from the JSON, and is handed on unchanged.
     */
    public void onAdHidden(String adTrackConfigStr, boolean hasReward) {
        try {
            RctAdTrackConfig adTrackConfigRct = GsonUtils.getGson().fromJson(adTrackConfigStr, RctAdTrackConfig.class);
            if (showListener != null) {
                WAdConfig adTrackConfig = AdTrackConverter.toWAdConfig(adTrackConfigRct);
                showListener.onAdRevenue(adTrackConfig, hasReward);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/react/adapter/RctRewardProcessAdapter", "onRctRewardAdHidden");
        }
    }

    /**
     * Native entry with a built config: no parsing, no recording and no try block, so a listener
     * exception reaches the caller.
     */
    public void onAdLoaded(WAdConfig adTrackConfig) {
        if (rewardListener != null) {
            rewardListener.onAdLoaded(adTrackConfig);
        }
    }

    public void onAdClicked(String adTrackConfigStr) {
        try {
            RctAdTrackConfig adTrackConfigRct = GsonUtils.getGson().fromJson(adTrackConfigStr, RctAdTrackConfig.class);
            if (showListener != null) {
                WAdConfig adTrackConfig = AdTrackConverter.toWAdConfig(adTrackConfigRct);
                showListener.onAdClose(adTrackConfig);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/react/adapter/RctRewardProcessAdapter", "onRctRewardClicked");
        }
    }

    public void onAdDisplayFailed(String adTrackConfigStr) {
        try {
            RctAdTrackConfig adTrackConfigRct = GsonUtils.getGson().fromJson(adTrackConfigStr, RctAdTrackConfig.class);
            if (showListener != null) {
                WAdConfig adTrackConfig = AdTrackConverter.toWAdConfig(adTrackConfigRct);
                // The error message is taken from the bridge object because the converted
                // WAdConfig is not read for it here.
                showListener.onAdError(adTrackConfig, adTrackConfigRct.errorMessage);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/react/adapter/RctRewardProcessAdapter", "onRctRewardDisplayFailed");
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
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/react/adapter/RctRewardProcessAdapter", "onRctRewardDisplayed");
        }
    }

    public void onAdLoadFail(String adTrackConfigStr) {
        try {
            RctAdTrackConfig adTrackConfigRct = GsonUtils.getGson().fromJson(adTrackConfigStr, RctAdTrackConfig.class);
            // Recording is isolated so a failure in the counter still lets the listener hear about
            // the failed load.
            try {
                AdRewardType.getInstance().recordLoadFail(adTrackConfigRct.adUnitId, AdRewardType.resolveIndex(adTrackConfigRct.adUnitIndex));
            } catch (Throwable t) {
                ExceptionReporter.reportException(t, "org/cocos2dx/javascript/react/adapter/RctRewardProcessAdapter", "onRctRewardLoadFail");
            }

            // Passes the unit id and message directly; no conversion is needed for failures.
            if (rewardListener != null) {
                rewardListener.onAdFailed(adTrackConfigRct.adUnitId, adTrackConfigRct.errorMessage);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/react/adapter/RctRewardProcessAdapter", "onRctRewardLoadFail");
        }
    }

    public void onAdLoadSuccess(String adTrackConfigStr) {
        try {
            RctAdTrackConfig adTrackConfigRct = GsonUtils.getGson().fromJson(adTrackConfigStr, RctAdTrackConfig.class);
            try {
                AdRewardType.getInstance().recordLoadSuccess(adTrackConfigRct.adUnitId, AdRewardType.resolveIndex(adTrackConfigRct.adUnitIndex));
            } catch (Throwable t) {
                ExceptionReporter.reportException(t, "org/cocos2dx/javascript/react/adapter/RctRewardProcessAdapter", "onRctRewardLoadSuccess");
            }

            // Conversion happens only when a listener exists, so with no listener this method just
            // parses and records.
            if (rewardListener != null) {
                WAdConfig adTrackConfig = AdTrackConverter.toWAdConfig(adTrackConfigRct);
                rewardListener.onAdLoaded(adTrackConfig);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/react/adapter/RctRewardProcessAdapter", "onRctRewardLoadSuccess");
        }
    }

    /**
     * Native failure path that does not touch AdRewardType, unlike onAdLoadFail.
     */
    public void notifyLoadFailed(String adUnitId, String errorMsg) {
        if (rewardListener != null) {
            rewardListener.onAdFailed(adUnitId, errorMsg);
        }
    }

    public void setRewardListener(AdLoadCallback rewardListener) {
        this.rewardListener = rewardListener;
    }

    public void setShowListener(AdEventCallback showListener) {
        this.showListener = showListener;
    }
}
