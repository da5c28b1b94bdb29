/*
 * Requests the algorithm only for loads made while the number of shows is at most showTimes. After
 * that, every load uses the base floor through setDefaultEcpm. A prediction becomes a floor as
 * last load eCPM × (floorFactor × predicted extra eCPM). The load eCPM and floorFactor are
 * snapshotted when the request is made. The latest response is kept in lastAlgorithmData and
 * reused when applyDefaultEcpm runs. When excludeReload is on, retry loads also reuse it instead
 * of requesting. Each reward or interstitial show increments one shared counter, which
 * loadWithAlgorithm compares with showTimes.
 */
package ad.algorithm2;

import ad.algorithm3.BaseAlgorithmType;
import ad.loadcallback.LoadCallback;
import app.ad.config.AEAlgorithm;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.PrefsManager;
import com.zaldetec.juggle.common.utils.StringUtils;
import diagnostics2.ExceptionReporter;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class ShowCountAlgorithm extends BaseAlgorithmType {

    /**
     * With showTimes 0 only loads before the first show request the algorithm, because count 0 ≤
     * 0.
     */
    private double floorFactor = 3.0;
    private boolean excludeReload = false;
    private int showTimes = 0;
    // 线程安全的展示计数器
    private final AtomicInteger showCounter = new AtomicInteger(0);
    /**
     * Written by onAlgorithmEcpmReady and applyAdxCorridor, even with null, and read by
     * applyDefaultEcpm, the retry path and reuseLastAlgorithmData.
     */
    private EcpmData lastAlgorithmData;
    /**
     * Copied from floorFactor in loadWithAlgorithm when a request is made, and 0.0 before that.
     * applyPredictedFloor multiplies by it.
     */
    private volatile double defaultFactor;
    /**
     * loadEcpm is refreshed from preferences on each algorithm load. fallbackEcpm is the copy
     * taken at request time and serves as the bias until the next request.
     */
    private double loadEcpm = 0;
    private double fallbackEcpm = 0;

    public ShowCountAlgorithm(AEAlgorithm aeAlgorithmData) {
        super(aeAlgorithmData);

        // Runs after the base constructor, so the base config is already in place.
        parseConfig(aeAlgorithmData);
    }


    /**
     * Reads getAlLogic, not config. A null config keeps the field defaults.
     */
    private void parseConfig(AEAlgorithm data) {
        // An exception keeps any fields already assigned and leaves the rest at their defaults.
        try {
            JSONObject algorithmConfig = data.getAlLogic();
            if (algorithmConfig == null) return;

            // 缺省时使用默认值
            floorFactor = algorithmConfig.optDouble("floor_factor", 3.0);
            // The keys must match exactly; this one is camelCase while the others are snake_case.
            excludeReload = algorithmConfig.optBoolean("excludeReload", false);
            showTimes = algorithmConfig.optInt("show_times", 0);
            if (DebugFlags.verboseLogging) {
                StringBuilder sb = new StringBuilder();
                sb.append("AlgorithmBy1010 ==> ").append(String.format(Locale.US, "初始化配置 - excludeReload: %s, floor_factor: %.2f, show_times: %d", excludeReload, floorFactor, showTimes));
            }

        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/template/algorithm/AlgorithmBy1010", "parseAlgorithmConfig");
            if (DebugFlags.verboseLogging) {
                StringBuilder sb = new StringBuilder();
                sb.append("AlgorithmBy1010 ==> ").append("解析算法配置异常: ").append(e.getMessage());
            }
        }

    }

    private void applyPredictedFloor(double factor, String source, String adUnitId) {
        // A prediction of 0 or below cannot scale the floor, so the base floor is used.
        if (factor <= 0) {
            if (DebugFlags.verboseLogging) {
                StringBuilder sb = new StringBuilder();
                sb.append("AlgorithmBy1010 ==> ").append("算法接口返回的predictFloorFactor <= 0，走底板策略" + " - adType: " + adType);
            }
            setDefaultEcpm();
            return;
        }

        if (strategyPair == null) {
            if (DebugFlags.verboseLogging) {
                StringBuilder sb = new StringBuilder();
                sb.append("AlgorithmBy1010 ==> ").append("aeAlgorithmData为null，走底板策略" + " - adType: " + adType);
            }
            setDefaultEcpm();
            return;
        }

        // Example: defaultFactor 3 and factor 0.8 give final 2.4. With fallbackEcpm 5 the initial
        // value is 12.0 and the bias is 5.
        double finalFactor = defaultFactor * factor;
        double algorithmPrice = fallbackEcpm * finalFactor;
        strategyPair.setFinalValue(finalFactor);
        strategyPair.setBias(fallbackEcpm);
        strategyPair.setInitialValue(algorithmPrice);

        if (DebugFlags.verboseLogging) {
            StringBuilder sb = new StringBuilder();
            sb.append("AlgorithmBy1010 ==> ").append(String.format(Locale.US, "%s - FloorPrice: %.2f, predictFactor: %.2f, defaultFactor: %.2f, useEcpm: %.2f, adUnitId: %s" + " - adType: " + adType, 
                source, algorithmPrice, factor, defaultFactor, fallbackEcpm, adUnitId));
        }
    }

    /**
     * Other ad types leave loadEcpm at its previous value.
     */
    private void refreshLoadEcpm() {
        if (adType == WAdConfig.AdType.interstitialAd) {
            loadEcpm = PrefsManager.getInstance().getInterEcpmLast();
            if (DebugFlags.verboseLogging) {
                StringBuilder sb = new StringBuilder();
                sb.append("AlgorithmBy1010 ==> ").append(String.format(Locale.US, "插屏广告 - loadEcpm: %.2f", loadEcpm));
            }
        } else if (adType == WAdConfig.AdType.rewardAd) {
            loadEcpm = PrefsManager.getInstance().getRewardEcpmLast();
            if (DebugFlags.verboseLogging) {
                StringBuilder sb = new StringBuilder();
                sb.append("AlgorithmBy1010 ==> ").append(String.format(Locale.US, "激励视频广告 - loadEcpm: %.2f", loadEcpm));
            }
        }
    }

    /**
     * The base floor is set before doRealLoad so the load never starts without a floor.
     */
    private void fallbackLoad(LoadCallback loadCallback) {
        setDefaultEcpm();
        doRealLoad(loadCallback);
    }

    private void loadWithAlgorithm(String adUnitId, LoadCallback loadCallback) {
        refreshLoadEcpm();
        // Example with showTimes 2: counts 0, 1 and 2 request the algorithm. After the third show
        // the count is 3 and the load falls back.
        int currentCount = showCounter.get();
        if (currentCount <= showTimes) {
            if (DebugFlags.verboseLogging) {
                StringBuilder sb = new StringBuilder();
                sb.append("AlgorithmBy1010 ==> ").append(String.format(Locale.US, "前%d次展示的load，请求算法接口" + " - adType: " + adType, currentCount));
            }
            // Snapshotted here so the later callback computes with the factor and eCPM in force at
            // request time.
            defaultFactor = floorFactor;
            fallbackEcpm = loadEcpm;
            requestAlgorithmWithConfig(adUnitId, loadCallback);
        } else {
            if (DebugFlags.verboseLogging) {
                StringBuilder sb = new StringBuilder();
                sb.append("AlgorithmBy1010 ==> ").append(String.format(Locale.US, "%d次展示后的load，走底板策略, 不请求算法接口" + " - adType: " + adType, currentCount));
            }
            fallbackLoad(loadCallback);
        }
    }

    private void applyAlgorithmData(EcpmData algorithmData, String adUnitId) {
        // The extra eCPM is treated as a multiplier, not as a price.
        applyPredictedFloor(algorithmData.getExtraEcpm(), "算法接口成功更新底价", adUnitId);
    }

    private void reuseLastAlgorithmData() {
        if (lastAlgorithmData == null) {
            if (DebugFlags.verboseLogging) {
                StringBuilder sb = new StringBuilder();
                sb.append("AlgorithmBy1010 ==> ").append("alEcpmData为null，无法使用上次算法数据, 走底板策略" + " - adType: " + adType);
            }
            setDefaultEcpm();
            return;
        }
        // adUnitId is null here, and it only appears in the log.
        applyPredictedFloor(lastAlgorithmData.getExtraEcpm(), "使用上次算法数据", null);
    }

    @Override
    protected void onAlgorithmEcpmReady(String adUnitId, String result, EcpmData algData) {
        super.onAlgorithmEcpmReady(adUnitId, result, algData);
        // A null response replaces the earlier prediction, so a later timeout falls back to the
        // base floor.
        lastAlgorithmData = algData;
        if (DebugFlags.verboseLogging) {
            StringBuilder sb = new StringBuilder();
            sb.append("AlgorithmBy1010 ==> ").append("算法接口请求成功 - adUnitId: " + adUnitId + ", adType: " + adType);
        }
    }

    @Override
    protected void applyDefaultEcpm(String adUnitId) {
        // Both are needed; without a stored prediction there is no factor to reuse.
        if (strategyPair == null || lastAlgorithmData == null) {
            if (DebugFlags.verboseLogging) {
                StringBuilder sb = new StringBuilder();
                sb.append("AlgorithmBy1010 ==> ").append("算法接口超时/失败/重试load，且无上次预估值，走底板策略" + " - adType: " + adType);
            }
            setDefaultEcpm();
            return;
        }
        if (DebugFlags.verboseLogging) {
            StringBuilder sb = new StringBuilder();
            sb.append("AlgorithmBy1010 ==> ").append("算法接口超时/失败/重试load，使用上次预估值" + " - adType: " + adType);
        }
        reuseLastAlgorithmData();
    }

    @Override
    protected void applyAdxCorridor(String adUnitId, String result, EcpmData algData) {
        if (DebugFlags.verboseLogging) {
            StringBuilder sb = new StringBuilder();
            sb.append("AlgorithmBy1010 ==> ").append("超时前算法接口请求成功 - adUnitId: " + adUnitId + ", adType: " + adType);
        }
        // Stored before the checks, so data from a response with an empty result is still kept for
        // reuse.
        lastAlgorithmData = algData;
        if (StringUtils.isEmpty(result)) {
            if (DebugFlags.verboseLogging) {
                StringBuilder sb = new StringBuilder();
                sb.append("AlgorithmBy1010 ==> ").append("算法接口返回数据为空，走底板策略" + " - adType: " + adType);
            }
            setDefaultEcpm();
            return;
        }

        if (strategyPair == null || algData == null) {
            if (DebugFlags.verboseLogging) {
                StringBuilder sb = new StringBuilder();
                sb.append("AlgorithmBy1010 ==> ").append("算法数据或模型为空，走底板策略" + " - adType: " + adType);
            }
            setDefaultEcpm();
            return;
        }

        applyAlgorithmData(algData, adUnitId);
    }

    @Override
    public void onRewardShown(WAdConfig adConfig) {
        super.onRewardShown(adConfig);
        // Counts every show for this instance whether or not adConfig is null. Reward and
        // interstitial shows share one counter.
        int currentCount = showCounter.incrementAndGet();
        if (DebugFlags.verboseLogging) {
            StringBuilder sb = new StringBuilder();
            sb.append("AlgorithmBy1010 ==> ").append("激励视频广告展示计数 - showTimesCounter: " + currentCount);
        }
    }

    @Override
    public void onInterstitialShown(WAdConfig adConfig) {
        super.onInterstitialShown(adConfig);
        int currentCount = showCounter.incrementAndGet();
        if (DebugFlags.verboseLogging) {
            StringBuilder sb = new StringBuilder();
            sb.append("AlgorithmBy1010 ==> ").append("插屏广告展示计数 - showTimesCounter: " + currentCount);
        }
    }

    @Override
    public void beforeLoad(String adUnitId, LoadCallback loadCallback) {
        try {
            if (DebugFlags.verboseLogging) {
                StringBuilder sb = new StringBuilder();
                sb.append("AlgorithmBy1010 ==> ").append("beforeLoad - adUnitId: " + adUnitId + ", adType: " + adType);
            }

            // Set by the base class when the load comes from a retry.
            boolean isRetryLoad = this.loadByRetryAttempt; // 是否重试导致的load

            // The retry path makes no request and does not refresh loadEcpm. It applies the stored
            // prediction with the defaultFactor and fallbackEcpm from the last request.
            if (excludeReload && isRetryLoad) {
                EcpmData algorithmData = lastAlgorithmData;
                if (algorithmData != null) {
                    applyAlgorithmData(algorithmData, adUnitId);
                    doRealLoad(loadCallback);
                } else {
                    fallbackLoad(loadCallback);
                }
                return;
            }

            loadWithAlgorithm(adUnitId, loadCallback);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/template/algorithm/AlgorithmBy1010", "beforeLoad");
            if (DebugFlags.verboseLogging) {
                StringBuilder sb = new StringBuilder();
                sb.append("AlgorithmBy1010 ==> ").append("beforeLoad异常").append(e.getMessage());
            }
            // Makes sure a load still starts with the base floor after any exception in
            // beforeLoad.
            fallbackLoad(loadCallback);
        }
    }
}
