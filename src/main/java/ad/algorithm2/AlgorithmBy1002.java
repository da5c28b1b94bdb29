/*
 * Sets a floor price on the shared strategy pair before each interstitial or reward load.
 * beforeLoad either reapplies the cached algorithm result on a retry load (when excludeReload is
 * set), or hands over to loadWithAlgorithm. That method picks a base eCPM and a multiplier from
 * the last shown eCPM, the last load eCPM and the show count, then asks the base class to request
 * the algorithm service. Replies reach applyAdxCorridor or onAlgorithmEcpmReady, which cache them
 * in lastEcpmData; applyDefaultEcpm reuses that cache when no fresh result can be applied. The
 * show callbacks increment a counter, and once it passes show_times the service is no longer
 * asked.
 */
package ad.algorithm2;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.PrefsManager;
import com.zaldetec.juggle.common.utils.StringUtils;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import ad.algorithm3.BaseAlgorithmType;
import ad.loadcallback.LoadCallback;
import app.ad.config.AEAlgorithm;
import diagnostics2.ExceptionReporter;

import org.json.JSONObject;

/**
 * 算法接口 - 下次load比例设置系数算法
 */
public class AlgorithmBy1002 extends BaseAlgorithmType {
    /**
     * Used when there is no last shown eCPM: it multiplies the load eCPM base. floorFactor2 is
     * used instead while shows counted so far are at or below showTimes.
     */
    private double floorFactor = 3.0;      // 默认底板系数
    private double floorFactor2 = 3.0;    // 底板系数2
    /**
     * When true, a retry load reuses lastEcpmData instead of calling the service; with no cached
     * data it falls back to the floor strategy.
     */
    private boolean excludeReload = false;         // 是否排除loadByRetry，不请求算法接口
    /**
     * Inclusive show-count limit for asking the service. With the default 0, the service is asked
     * only while showCounter is still 0.
     */
    private int showTimes = 0;                     // 算法接口调用阈值
    /**
     * Counts interstitial and reward shows together. The shown code never resets it.
     */
    private final AtomicInteger showCounter = new AtomicInteger(0); // 广告展示次数计数器
    private double lastShowEcpm = 0.0;            // 上次展示的eCPM
    private double loadEcpm = 0.0;                // loadEcpm
    /**
     * Assigned before any validity check in applyAdxCorridor and onAlgorithmEcpmReady, so a null
     * reply clears the cache.
     */
    private BaseAlgorithmType.EcpmData lastEcpmData;          // 缓存上次算法结果
    private double useEcpm = 0.0;                 // 最终使用的eCPM
    /**
     * Written only by loadWithAlgorithm together with useEcpm. applyFloorPrice reads both later,
     * including on the retry path.
     */
    private volatile double defaultFactor;        // 最终使用的比例系数

    /**
     * Configuration is parsed after super so the strategy's alLogic overrides the field defaults.
     */
    public AlgorithmBy1002(AEAlgorithm strategy) {
        super(strategy);
        parseAlgorithmConfig(strategy);
    }

    /**
     * 解析算法配置参数
     */
    private void parseAlgorithmConfig(AEAlgorithm config) {
        // If parsing throws, values already assigned stay, the rest keep their defaults, and the
        // error is reported rather than thrown out of the constructor.
        try {
            JSONObject alLogic = config.getAlLogic();
            // A missing alLogic keeps the defaults 3.0, 3.0, false and 0.
            if (alLogic == null) return;

            // optDouble returns the given fallback when the key is absent or not numeric, so
            // partial configs are accepted.
            floorFactor = alLogic.optDouble("floor_factor", 3.0);
            floorFactor2 = alLogic.optDouble("floor_factor2", 3.0);
            excludeReload = alLogic.optBoolean("excludeReload", false);
            showTimes = alLogic.optInt("show_times", 0);
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("AlgorithmBy1002 ==> ").append(String.format(Locale.US,
                        "初始化配置 - excludeReload: %s, floor_factor: %.2f, floor_factor2: %.2f, show_times: %d",
                        excludeReload, floorFactor, floorFactor2, showTimes));
            }

        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/template/algorithm/AlgorithmBy1002", "parseAlgorithmConfig");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("AlgorithmBy1002 ==> ").append("解析算法配置异常: ").append(e.getMessage());
            }
        }
    }

    /**
     * 应用底板eCPM设置
     */
    private void applyFloorPrice(double predictFloorFactor, String source, String adUnitId) {
        // Zero or a negative predicted factor would give a floor of zero or below, so the floor
        // strategy is used instead.
        if (predictFloorFactor <= 0.0) {
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("AlgorithmBy1002 ==> ").append("算法接口返回的predictFloorFactor <= 0，走底板策略").append(" - adType: ").append(adType);
            }
            setDefaultEcpm();
            return;
        }

        // Without a strategy pair there is nowhere to write the price, so the floor strategy
        // handles it.
        if (strategyPair == null) {
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("AlgorithmBy1002 ==> ").append("aeAlgorithmData为null，无法设置底价").append(" - adType: ").append(adType);
            }
            setDefaultEcpm();
            return;
        }

        // 根据规则使用相应的比例系数
        double finalRatio = defaultFactor * predictFloorFactor;
        // Worked example: defaultFactor 3.0 and predictFloorFactor 0.8 give finalRatio 2.4; with
        // useEcpm 5.0 the new floor is 12.0.
        double newFloorPrice = useEcpm * finalRatio;

        // 应用底价
        strategyPair.setFinalValue(finalRatio);
        // Bias records the base eCPM the ratio was applied to, next to the ratio and the resulting
        // initial value.
        strategyPair.setBias(useEcpm);
        strategyPair.setInitialValue(newFloorPrice);


        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("AlgorithmBy1002 ==> ").append(String.format(Locale.US,
                    "%s - FloorPrice: %.2f, predictFactor: %.2f, defaultFactor: %.2f, useEcpm: %.2f, adUnitId: %s" +
                            " - adType: " + adType, source, newFloorPrice, predictFloorFactor, defaultFactor, useEcpm, adUnitId));
        }
    }

    /**
     * The floor is reset before loading, so the load always goes ahead with default pricing.
     */
    private void useFallback(LoadCallback callback) {
        setDefaultEcpm();
        doRealLoad(callback);
    }

    /**
     * 更新eCPM数据
     */
    private void updateEcpm() {
        // Only interstitial and reward types refresh the values; any other type keeps the previous
        // ones (initially 0), which leads loadWithAlgorithm into the no-last-show branch.
        if (adType == WAdConfig.AdType.interstitialAd) {
            // 插屏广告
            this.lastShowEcpm = getLastInterShowEcpm();
            this.loadEcpm = PrefsManager.getInstance().getInterEcpmLast();
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("AlgorithmBy1002 ==> ").append(String.format(Locale.US,
                        "插屏广告 - lastShowEcpm: %.2f, loadEcpm: %.2f - adType: %s", lastShowEcpm, loadEcpm, adType));
            }
        } else if (adType == WAdConfig.AdType.rewardAd) {
            // 普通激励视频
            this.lastShowEcpm = getLastRewardShowEcpm();
            this.loadEcpm = PrefsManager.getInstance().getRewardEcpmLast();
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("AlgorithmBy1002 ==> ").append(String.format(Locale.US,
                        "激励视频 - lastShowEcpm: %.2f, loadEcpm: %.2f - adType: %s", lastShowEcpm, loadEcpm, adType));
            }
        }
    }

    /**
     * Caches the reply as-is, even if it is null or its extraEcpm is not positive; applyFloorPrice
     * screens those cases when the cache is reapplied.
     */
    @Override
    protected void onAlgorithmEcpmReady(String adUnitId, String responseData, BaseAlgorithmType.EcpmData alEcpmData) {
        super.onAlgorithmEcpmReady(adUnitId, responseData, alEcpmData);
        this.lastEcpmData = alEcpmData;
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("AlgorithmBy1002 ==> ").append("算法接口请求成功").append(" - adUnitId: ").append(adUnitId).append(" - adType: ").append(adType);
        }
    }

    /**
     * Used when no fresh result is applied. It reapplies the cached result with the current
     * defaultFactor and useEcpm when both the pair and the cache exist, otherwise it uses the
     * floor strategy.
     */
    @Override
    protected void applyDefaultEcpm(String adUnitId) {
        // 算法接口超时/失败/重试load 使用上次预估值
        if (strategyPair != null && this.lastEcpmData != null) {
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("AlgorithmBy1002 ==> ").append("算法接口超时/失败/重试load，使用上次预估值").append(" - adType: ").append(adType);
            }
            applyLastAlgorithmData();
        } else {
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("AlgorithmBy1002 ==> ").append("算法接口超时/失败/重试load，且无上次预估值，走底板策略").append(" - adType: ").append(adType);
            }
            setDefaultEcpm();
        }
    }

    /**
     * Applies a fresh service reply: an empty body, a null pair or null data fall back to the
     * floor strategy; otherwise the reply's factor goes through applyFloorPrice.
     */
    @Override
    protected void applyAdxCorridor(String adUnitId, String responseData, BaseAlgorithmType.EcpmData alEcpmData) {
        // 算法接口处理
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("AlgorithmBy1002 ==> ").append("超时前算法接口请求成功").append(" - adUnitId: ").append(adUnitId).append(" - adType: ").append(adType);
        }
        // Cached before the checks below, so even an empty or null reply replaces the previous
        // cache.
        this.lastEcpmData = alEcpmData;

        // 判断数据是否为空走底板策略
        if (StringUtils.isEmpty(responseData)) {
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("AlgorithmBy1002 ==> ").append("算法接口返回数据为空，走底板策略").append(" - adType: ").append(adType);
            }
            setDefaultEcpm();
            return;
        }

        // 正常处理算法接口返回数据
        if (strategyPair == null || alEcpmData == null) {
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("AlgorithmBy1002 ==> ").append("算法数据或模型为空，走底板策略").append(" - adType: ").append(adType);
            }
            setDefaultEcpm();
            return;
        }

        // extraEcpm is used as the predicted multiplier, not as a price.
        applyAlgorithmResult(alEcpmData,adUnitId);
    }

    /**
     * Counted after the base handling. The shared counter then limits how many later loads may ask
     * the service.
     */
    @Override
    public void onRewardShown(WAdConfig wAdConfig) {
        super.onRewardShown(wAdConfig);
        // 展示次数计数（reward）
        int showCount = showCounter.incrementAndGet();
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("AlgorithmBy1002 ==> ").append("激励视频广告展示计数").append(" - showTimesCounter: ").append(showCount);
        }
    }

    /**
     * Interstitial shows increment the same counter as reward shows.
     */
    @Override
    public void onInterstitialShown(WAdConfig wAdConfig) {
        super.onInterstitialShown(wAdConfig);
        // 展示次数计数（interstitial）
        int showCount = showCounter.incrementAndGet();
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("AlgorithmBy1002 ==> ").append("插屏广告展示计数").append(" - showTimesCounter: ").append(showCount);
        }
    }

    /**
     * 应用算法接口返回的结果
     */
    private void applyAlgorithmResult(BaseAlgorithmType.EcpmData alEcpmData, String adUnitId) {
        // Passes the reply's extraEcpm on as the multiplier, so a non-positive value ends in
        // setDefaultEcpm.
        applyFloorPrice(alEcpmData.extraEcpm, "算法接口成功更新底价", adUnitId);
    }

    /**
     * 应用上次算法数据
     */
    private void applyLastAlgorithmData() {
        // A null cache falls back to the floor strategy instead of throwing.
        if (this.lastEcpmData == null) {
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("AlgorithmBy1002 ==> ").append("alEcpmData为null，无法使用上次算法数据").append(" - adType: ").append(adType);
            }
            setDefaultEcpm();
            return;
        }
        // No ad unit is known for a cached result, so null is passed; it is used only in logging.
        applyFloorPrice(this.lastEcpmData.extraEcpm, "使用上次算法数据", null);
    }

    /**
     * 加载前处理
     */
    @Override
    public void beforeLoad(String adUnitId, LoadCallback callback) {
        // Any exception is reported and the load falls back to default pricing, so the callback
        // still gets a load.
        try {
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("AlgorithmBy1002 ==> ").append("beforeLoad - adUnitId: ").append(adUnitId).append(", adFormatType: ").append(adType);
            }
            // excludeReload等于true，且本次load为重试加载，则不请求算法接口
            if (excludeReload && loadByRetryAttempt) {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("AlgorithmBy1002 ==> ").append("excludeReload=true 且 isLoadByRetryAttempt=true，重试加载中，跳过算法请求").append("- adUnitId: ").append(adUnitId);
                }
                // 有上次eCPM数据，使用上次eCPM和factor设置底价
                // 无上次eCPM数据，走底板策略
                if (this.lastEcpmData != null) {
                    // Reuses the cached multiplier with the defaultFactor and useEcpm left by the
                    // last loadWithAlgorithm, then loads at once without waiting for the service.
                    applyAlgorithmResult(this.lastEcpmData, adUnitId);
                    doRealLoad(callback);
                } else {
                    // No cached data: default pricing, then load.
                    useFallback(callback);
                    return;
                }
            } else {
                // 执行原有的算法接口请求逻辑
                loadWithAlgorithm(adUnitId, callback);
            }

        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/template/algorithm/AlgorithmBy1002", "beforeLoad");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("AlgorithmBy1002 ==> ").append("beforeLoad异常").append(e.getMessage());
            }
            useFallback(callback);
        }
    }

    /**
     * Refreshes the eCPM values, then picks one of three cases: no last show, shows within the
     * limit, or shows beyond it.
     */
    private void loadWithAlgorithm(String adUnitId, LoadCallback callback) {
        // load阶段更新最新数据
        updateEcpm();

        // 判断是否有上次展示数据
        if (lastShowEcpm <= 0) {
            // 无上次展示数据使用load
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("AlgorithmBy1002 ==> ").append("无上次展示eCPM数据，使用loadEcpm和floorFactor，请求算法接口").append(" - adType: ").append(adType);
            }
            // No shown eCPM yet, so the base is the last load eCPM and the multiplier is
            // floorFactor.
            defaultFactor = floorFactor;
            useEcpm = loadEcpm;
            requestAlgorithmWithConfig(adUnitId, callback);
        } else {
            // 判断当前展示次数是否小于等于阈值
            if (showCounter.get() <= showTimes) {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("AlgorithmBy1002 ==> ").append(String.format(Locale.US,
                            "前%d次展示的load，请求算法接口", showCounter.get()));
                }
                // Example: with showTimes 2, loads after 0, 1 or 2 shows ask the service using
                // floorFactor2 on lastShowEcpm; after 3 shows they take the fallback below.
                defaultFactor = floorFactor2; // 使用floorFactor2
                useEcpm = lastShowEcpm; // 使用上次lastShowEcpm
                requestAlgorithmWithConfig(adUnitId, callback);
            } else {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("AlgorithmBy1002 ==> ").append(String.format(Locale.US,
                            "%d次展示后的load，走底板策略, 不请求算法接口", showCounter.get()));
                }
                // Past the limit the service is skipped entirely and the load uses default
                // pricing.
                useFallback(callback);
            }
        }
    }
}
