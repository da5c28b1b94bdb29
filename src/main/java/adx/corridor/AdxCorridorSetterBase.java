/*
 * Base for an ad strategy that sets a price corridor through a shared request service and records
 * load and impression results back to it. The constructor reads tuning values from the algorithm's
 * JSON logic. The init methods choose interstitial or rewarded mode and publish the scene and
 * first-request flag into static fields of AdxAlgorithmRequestHelper. The add methods look up
 * report data saved earlier for each ad unit and pass ecpm, level and bid floor into load or
 * impression sessions. Every method catches and reports its own exceptions instead of throwing.
 */
package adx.corridor;

import strategy.AdStrategy;

import diagnostics2.ExceptionReporter;

import app.ad.config.AEAlgorithm;
import app.history.AdxAlgorithmRequestHelper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxError;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.AlgorithmServiceReportHelper;
import com.zaldetec.juggle.common.utils.CommonConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.PrefsManager;

import org.json.JSONObject;

/**
 * @Description: Adx走公共请求接口校准走廊基类。
 */
public abstract class AdxCorridorSetterBase extends AdStrategy {

    /**
     * Passed to saveAdxReportData by the subclass; it is true unless the config sets
     * algo_service_report.
     */
    protected boolean algoServiceReport;
    /**
     * Milliseconds the subclass waits for the remote corridor before loading anyway; 2000 unless
     * the config has delay_time.
     */
    public int delayTime = 2 * 1000;
    public String serviceVersion;
    /**
     * Selects which bid floor entry the subclass reads from the stored result; 0 unless
     * price_array_index is configured.
     */
    public int priceArrayIndex = 0;
    /**
     * Set by initInterstitial or initReward and read by the fail path and the subclass; it starts
     * as interstitial.
     */
    public WAdConfig.AdType adType = WAdConfig.AdType.interstitialAd;

    public AdxCorridorSetterBase(AEAlgorithm algorithm) {
        super(algorithm);
        // Defaults are in place before parsing, so a missing key or a thrown exception leaves them
        // as they are.
        algoServiceReport = true;
        JSONObject alConfig = null;
        try {
            alConfig = algorithm.getAlLogic();
            if (null != alConfig) {
                serviceVersion = alConfig.optString("service_version");
                // The has() guards keep the field initializer when a key is absent, because optInt
                // would otherwise return 0 and turn the 2000 ms delay into no wait at all.
                if (alConfig.has("delay_time")) {
                    delayTime = alConfig.optInt("delay_time");
                }
                if (alConfig.has("price_array_index")) {
                    priceArrayIndex = alConfig.optInt("price_array_index");
                }
                if (alConfig.has("algo_service_report")) {
                    // Inside the has() guard, the default true only applies when the value can't
                    // be read as a boolean.
                    algoServiceReport = alConfig.optBoolean("algo_service_report", true);
                }
                if (DebugFlags.verboseLogging) {
                    String message = "delay_time==> " + delayTime + ", price_array_index===>" + priceArrayIndex + ",mAlgoServiceReport:" + algoServiceReport;
                }
            }
        } catch (Exception e) {
            // On a parse failure, fields already assigned keep their parsed values and the rest
            // keep their defaults.
            ExceptionReporter.report(e, "com/zaldetec/juggle/ad/business/manager/max/template/algorithm/adx/AECorridorSetterAdxAlgorithmBase", "<init>");
            if (DebugFlags.verboseLogging) {
                String message = "AECorridorSetterAdxAlgorithmBase construct error: " + e;
            }
        }

    }

    @Override
    public void initInterstitial(int scene) {
        try {
            // super runs first, then the shared request state is set, and adType is switched last,
            // so an exception in either earlier step leaves adType at its previous value.
            super.initInterstitial(scene);
            initAlConfig(scene);
            adType = WAdConfig.AdType.interstitialAd;
        } catch (Exception e) {
            ExceptionReporter.report(e, "com/zaldetec/juggle/ad/business/manager/max/template/algorithm/adx/AECorridorSetterAdxAlgorithmBase", "onInsertConfigFromServer");
            if (DebugFlags.verboseLogging) {
                String message = " onInsertConfigFromServer error: " + e;
            }
        }
    }

    @Override
    public void initReward(int scene) {
        try {
            super.initReward(scene);
            initAlConfig(scene);
            // Same order as initInterstitial, ending in rewarded mode.
            adType = WAdConfig.AdType.rewardAd;
        } catch (Exception e) {
            ExceptionReporter.report(e, "com/zaldetec/juggle/ad/business/manager/max/template/algorithm/adx/AECorridorSetterAdxAlgorithmBase", "onRewardConfigFromServer");
            if (DebugFlags.verboseLogging) {
                String message = " onInsertConfigFromServer error: " + e;
            }
        }
    }

    /**
     * 初始化广告后台校准走廊配置
     */
    public void initAlConfig(int scene) {
        try {
            // These are static fields, so each call overwrites values shared by every instance
            // with the latest scene and flag.
            AdxAlgorithmRequestHelper.scene = scene;
            // The flag is 1 when CommonConfig reports a first request and 0 otherwise.
            if (CommonConfig.isFirstRequest()) {
                AdxAlgorithmRequestHelper.firstRequestFlag = 1;
            } else {
                AdxAlgorithmRequestHelper.firstRequestFlag = 0;
            }
        } catch (Exception e) {
            ExceptionReporter.report(e, "com/zaldetec/juggle/ad/business/manager/max/template/algorithm/adx/AECorridorSetterAdxAlgorithmBase", "initAlConfig");
            if (DebugFlags.verboseLogging) {
                String message = "initAlConfig error: " + e;
            }
        }
    }


    /**
     * Looks up the level and bid floor saved for this ad unit when its corridor was set; the add
     * methods treat a null result as no saved data and send -1 for both.
     */
    public AlgorithmServiceReportHelper.AdxReportData getReportData(String adunitID) {
        return AlgorithmServiceReportHelper.getInstance().getAdxReportData(adunitID);
    }

    /**
     * 广告加载失败时add算法平台加载日志
     */
    public void addLoadFailInfo(String adUnitId, MaxError error, int retryAttempt) {
        try {
            AlgorithmServiceReportHelper.AdxReportData adxReportData = getReportData(adUnitId);
            if (adxReportData != null) {
                // A failure is logged with ecpm 0 and uses adType rather than the ad's format,
                // since no MaxAd is available here.
                AdxAlgorithmRequestHelper.addLoadSession(adType, adUnitId, 0, adxReportData.algServiceLevel, adxReportData.algServiceBidFloor);
            } else {
                AdxAlgorithmRequestHelper.addLoadSession(adType, adUnitId, 0, -1, -1);
            }
        } catch (Exception e) {
            ExceptionReporter.report(e, "com/zaldetec/juggle/ad/business/manager/max/template/algorithm/adx/AECorridorSetterAdxAlgorithmBase", "addLoadFailInfo");
            if (DebugFlags.verboseLogging) {
                String message = "addLoadFailInfo error: " + e;
            }
        }
    }

    /**
     * 广告加载成功时add算法平台加载日志
     */
    public void addLoadSuccessInfo(MaxAd maxAd) {
        // A null ad records nothing.
        if (maxAd != null) {
            try {
                // Revenue per impression is scaled to ecpm per thousand; for example, revenue
                // 0.0025 gives ecpm 2.5.
                double ecpm = maxAd.getRevenue() * 1000;
                String adUnitId = maxAd.getAdUnitId();
                // Only interstitial and rewarded formats are recorded; any other format falls
                // through with nothing stored.
                if (MaxAdFormat.INTERSTITIAL == maxAd.getFormat()) {
                    // The last load ecpm is kept under a key built from the current threshold
                    // value as a string, so a different threshold reads a different stored value.
                    PrefsManager.setInterLastLoadEcpmSince(PrefsManager.getInstance().getThresholdValue() + "", ecpm);
                    AlgorithmServiceReportHelper.AdxReportData adxReportData = getReportData(adUnitId);
                    if (DebugFlags.verboseLogging) {
                        String message = "addLoadSuccessInfo inters interLastLoadEcpm: " + PrefsManager.getInterLastLoadEcpmSince(PrefsManager.getInstance().getThresholdValue() + "")
                                + ",reportData: " + adxReportData;
                    }
                    if (adxReportData != null) {
                        AdxAlgorithmRequestHelper.addLoadSession(WAdConfig.AdType.interstitialAd, adUnitId, ecpm, adxReportData.algServiceLevel, adxReportData.algServiceBidFloor);
                    } else {
                        AdxAlgorithmRequestHelper.addLoadSession(WAdConfig.AdType.interstitialAd, adUnitId, ecpm, -1, -1);
                    }
                } else if (MaxAdFormat.REWARDED == maxAd.getFormat()) {
                    PrefsManager.setRewardLastLoadEcpmSince(PrefsManager.getInstance().getThresholdValue() + "", ecpm);
                    AlgorithmServiceReportHelper.AdxReportData adxReportData = getReportData(adUnitId);
                    if (DebugFlags.verboseLogging) {
                        String message = "addLoadSuccessInfo reward rewardLastLoadEcpm: " + PrefsManager.getRewardLastLoadEcpmSince(PrefsManager.getInstance().getThresholdValue() + "")
                                + ",reportData: " + adxReportData;
                    }
                    if (adxReportData != null) {
                        AdxAlgorithmRequestHelper.addLoadSession(WAdConfig.AdType.rewardAd, adUnitId, ecpm, adxReportData.algServiceLevel, adxReportData.algServiceBidFloor);
                    } else {
                        AdxAlgorithmRequestHelper.addLoadSession(WAdConfig.AdType.rewardAd, adUnitId, ecpm, -1, -1);
                    }
                }
            } catch (Exception e) {
                ExceptionReporter.report(e, "com/zaldetec/juggle/ad/business/manager/max/template/algorithm/adx/AECorridorSetterAdxAlgorithmBase", "addLoadSuccessInfo");
                if (DebugFlags.verboseLogging) {
                    String message = "addLoadSuccessInfo error: " + e;
                }
            }
        }
    }

    /**
     * 广告展示成功时add算法平台展示日志
     */
    public void addImpShowSuccessInfo(MaxAd maxAd) {
        if (maxAd != null) {
            try {
                // Uses the same ecpm scaling and format split as addLoadSuccessInfo, but stores
                // the last show ecpm and opens an impression session instead of a load session.
                double ecpm = maxAd.getRevenue() * 1000;
                String adUnitId = maxAd.getAdUnitId();
                if (MaxAdFormat.INTERSTITIAL == maxAd.getFormat()) {
                    PrefsManager.setInterLastShowEcpmSince(PrefsManager.getInstance().getThresholdValue() + "", ecpm);
                    AlgorithmServiceReportHelper.AdxReportData adxReportData = getReportData(adUnitId);
                    if (DebugFlags.verboseLogging) {
                        String message = "addImpShowSuccessInfo inters interLastShowEcpm: " + PrefsManager.getInterLastShowEcpmSince(PrefsManager.getInstance().getThresholdValue() + "")
                                + ",reportData: " + adxReportData;
                    }
                    if (adxReportData != null) {
                        AdxAlgorithmRequestHelper.addImpSession(WAdConfig.AdType.interstitialAd, adUnitId, ecpm, adxReportData.algServiceLevel, adxReportData.algServiceBidFloor);
                    } else {
                        AdxAlgorithmRequestHelper.addImpSession(WAdConfig.AdType.interstitialAd, adUnitId, ecpm, -1, -1);
                    }
                } else if (MaxAdFormat.REWARDED == maxAd.getFormat()) {
                    PrefsManager.setRewardLastShowEcpmSince(PrefsManager.getInstance().getThresholdValue() + "", ecpm);
                    AlgorithmServiceReportHelper.AdxReportData adxReportData = getReportData(adUnitId);
                    if (DebugFlags.verboseLogging) {
                        String message = "addImpShowSuccessInfo inters rewardLastShowEcpm: " + PrefsManager.getRewardLastShowEcpmSince(PrefsManager.getInstance().getThresholdValue() + "")
                                + ",reportData: " + adxReportData;
                    }
                    if (adxReportData != null) {
                        AdxAlgorithmRequestHelper.addImpSession(WAdConfig.AdType.rewardAd, adUnitId, ecpm, adxReportData.algServiceLevel, adxReportData.algServiceBidFloor);
                    } else {
                        AdxAlgorithmRequestHelper.addImpSession(WAdConfig.AdType.rewardAd, adUnitId, ecpm, -1, -1);
                    }
                }
            } catch (Exception e) {
                ExceptionReporter.report(e, "com/zaldetec/juggle/ad/business/manager/max/template/algorithm/adx/AECorridorSetterAdxAlgorithmBase", "addImpShowSuccessInfo");
                if (DebugFlags.verboseLogging) {
                    String message = "addImpShowSuccessInfo error: " + e;
                }
            }
        }
    }
}
