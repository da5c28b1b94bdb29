/*
 * Chooses a floor factor for interstitial and rewarded ads from two things: whether the gap
 * between the latest request and the last show of that type exceeds a configurable threshold, and
 * whether the load is the session's first. Request callbacks save the current time in preferences,
 * and load callbacks track first-load state. The corridor getters combine these with the larger of
 * the last show eCPM and the stored eCPM, and set offset to 1.0 only for a first load past the
 * threshold. Results go into the single shared aeCorridorSet.
 */
package ad.corridor.setter;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.PrefsManager;

import app.ad.config.AECorridorSet;
import diagnostics2.ExceptionReporter;
import corridor.BaseCorridorSetter;

import org.json.JSONObject;

public class TimeBasedCorridorSetter extends BaseCorridorSetter {
    /**
     * Set by the first onLoadStarted; a later start while not loading marks the session as past
     * its first load.
     */
    public volatile boolean loadStarted;
    /**
     * Cleared by onAdLoaded or by a second load start and never set back to true here, so each
     * object sees at most one first load.
     */
    public volatile boolean sessionFirstLoad = true;
    /**
     * Each factor stays 0 unless its key is present, and a factor of 0 gives weight 0 in
     * buildCorridorSet.
     */
    private volatile double floorFactor;
    private volatile double floorFactor2;
    private volatile double floorFactor3;
    /**
     * Threshold in hours for isMoreThan48Hours; 0 or a negative value means 48.
     */
    private double timeSinceLastShowHour;

    public TimeBasedCorridorSetter(AECorridorSet aeCorridorSet) {
        super(aeCorridorSet);
        // If reading the JSON throws, the exception is reported and every field not yet read keeps
        // its default.
        try {
            JSONObject csLogicJson = aeCorridorSet.getCsLogic();
            if (csLogicJson != null) {
                if (csLogicJson.has("floor_factor")) {
                    floorFactor = csLogicJson.optDouble("floor_factor");
                }
                if (csLogicJson.has("floor_factor2")) {
                    floorFactor2 = csLogicJson.optDouble("floor_factor2");
                }
                if (csLogicJson.has("floor_factor3")) {
                    floorFactor3 = csLogicJson.optDouble("floor_factor3");
                }
                if (csLogicJson.has("time_since_last_show_hour")) {
                    timeSinceLastShowHour = csLogicJson.optDouble("time_since_last_show_hour");
                }
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("json parse data，floorFactor: ").append(floorFactor).append(",floorFactor2: ").append(floorFactor2).append(",timeSinceLastShow: ").append(timeSinceLastShowHour);
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e,"com/block/juggle/ad/business/manager/max/template/corridor/setter/AECorridorSetterBy1007","<init>");
        }
    }

    /**
     * Weight is baseEcpm times factor when both are positive (4.0 and 0.25 give 1.0), 0 when
     * either is exactly 0, and otherwise left at its previous value.
     */
    private AECorridorSet buildCorridorSet(double baseEcpm, double factor) {
        new StringBuilder().append("getAeCorridorSet---lastEcpm：").append(baseEcpm).append(" floorPriceFactor：").append(factor);
        if (baseEcpm > 0 && factor > 0) {
            aeCorridorSet.weight = baseEcpm * factor;
        } else if (baseEcpm == 0 || factor == 0) {
            aeCorridorSet.weight = 0;
        }
        aeCorridorSet.minLimit = factor;
        aeCorridorSet.baseValue = baseEcpm;
        return aeCorridorSet;
    }

    /**
     * 根据是否为首次加载设置corridor的offset值
     * 首次加载时 offset = 1.0，否则 offset = 0.0
     */
    private void applyFirstLoadFlag(boolean isFirstLoad) {
        if (isFirstLoad) {
            aeCorridorSet.offset = 1.0;
        } else {
            aeCorridorSet.offset = 0.0;
        }
    }

    @Override
    public void onRewardAdShown(WAdConfig adConfig) {
        super.onRewardAdShown(adConfig);
        if (adConfig != null) {
            recordRewardEcpm(adConfig.adRevenue * 1000);
        }
    }

    /**
     * 获取插屏广告的corridor设置
     * <p>
     * 逻辑说明：
     * 1. 以上次插屏展示eCPM与存储的插屏eCPM中的较大值作为基础eCPM
     * 2. 系数：
     * - 算法返回的factor有效（>= 0）时优先使用
     * - 否则，超过时间阈值（默认48小时）+ 首次加载：使用 floorFactor
     * - 超过时间阈值 + 非首次加载：使用 floorFactor2
     * - 未超过时间阈值：使用 floorFactor3
     * 3. Offset设置：
     * - 超过时间阈值且首次加载时 offset = 1.0，其他情况 offset = 0.0
     */
    @Override
    public AECorridorSet getInsertCorridor() {
        double lastEcpm = getInsertLastEcpm();
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("lastEcpm：").append(lastEcpm).append(" insertAdUnit2Ecpm：").append(PrefsManager.getInstance().getInterEcpmLast());
        }

        // The stored interstitial eCPM is compared with the last show eCPM, and the larger is used
        // as the base; for example, 1.2 and 2.5 give 2.5.
        double inter = PrefsManager.getInstance().getInterEcpmLast();
        // Compares the latest interstitial request time, saved by onInterstitialRequested, with
        // the stored last interstitial show time; if either is 0, the result is false.
        boolean moreThan48Hours = isMoreThan48Hours(PrefsManager.getInstance().getLastLoadTime(), PrefsManager.getInstance()
                .getLong("all_insert_last_show_time_millis", 0L));
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("本次session初始化时间戳 距离上次展示的时间是否超过48h：").append(moreThan48Hours).append(",isSessionFirstLoad: ").append(sessionFirstLoad);
        }

        double weight = 0;
        double floorPriceFactor = 0;
        double showEcpm = Math.max(lastEcpm, inter);
        
        if (moreThan48Hours) {
            if (sessionFirstLoad) {
                floorPriceFactor = isFromAlgorithm && algorithmFactor >= 0 ? algorithmFactor : floorFactor;
                applyFirstLoadFlag(true);
            } else {
                floorPriceFactor = isFromAlgorithm && algorithmFactor >= 0 ? algorithmFactor : floorFactor2;
                applyFirstLoadFlag(false);
            }
        } else {
            floorPriceFactor = isFromAlgorithm && algorithmFactor >= 0 ? algorithmFactor : floorFactor3;
            applyFirstLoadFlag(false);
        }
        // The base passed on is the larger eCPM, not a product; buildCorridorSet applies the
        // factor.
        weight = showEcpm;

        new StringBuilder().append("最终的ecpm ：").append(weight).append(" 最终的系数floorPriceFactor：").append(floorPriceFactor);
        return buildCorridorSet(weight, floorPriceFactor);
    }

    @Override
    public void onInsertAdShown(WAdConfig wAdConfig) {
        super.onInsertAdShown(wAdConfig);
        if (wAdConfig != null) {
            recordInsertEcpm(wAdConfig.adRevenue * 1000);
        }
    }

    @Override
    public void onInterstitialRequested(int requestCount) {
        super.onInterstitialRequested(requestCount);
        long lastLoadTime = System.currentTimeMillis();
        // Saved so the next getInsertCorridor can measure the time since the last show from this
        // request.
        PrefsManager.getInstance().setLastLoadTime(lastLoadTime);
    }

    /**
     * 获取激励广告的corridor设置
     * <p>
     * 逻辑说明：
     * 1. 以上次激励展示eCPM与存储的激励eCPM中的较大值作为基础eCPM
     * 2. 系数：
     * - 算法返回的factor有效（>= 0）时优先使用
     * - 否则，超过时间阈值（默认48小时）+ 首次加载：使用 floorFactor
     * - 超过时间阈值 + 非首次加载：使用 floorFactor2
     * - 未超过时间阈值：使用 floorFactor3
     * 3. Offset设置：
     * - 超过时间阈值且首次加载时 offset = 1.0，其他情况 offset = 0.0
     */
    @Override
    public AECorridorSet getRewardCorridor() {
        double lastEcpm = getRewardLastEcpm();
        new StringBuilder().append("lastEcpm：").append(lastEcpm).append(" rewardAdUnit2Ecpm：").append(PrefsManager.getInstance().getRewardEcpmLast());

        double allRewardEcpmLastShowTempRtEcpm = PrefsManager.getInstance().getRewardEcpmLast();
        // Rewarded timing uses the time that onRewardRequested saves as the last report time, not
        // the interstitial load time.
        boolean moreThan48Hours = isMoreThan48Hours(PrefsManager.getInstance().getLastReportTime(), PrefsManager.getInstance()
                .getLong("all_reward_last_show_time_millis", 0L));
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("本次session初始化时间戳 距离上次展示的时间是否超过48h：").append(moreThan48Hours).append(", isSessionFirstLoad:").append(sessionFirstLoad);
        }


        double weight = 0;
        double floorPriceFactor = 0;
        double showEcpm = Math.max(lastEcpm, allRewardEcpmLastShowTempRtEcpm);

        if (moreThan48Hours) {
            if (sessionFirstLoad) {
                floorPriceFactor = isFromAlgorithm && algorithmFactor >= 0 ? algorithmFactor : floorFactor;
                applyFirstLoadFlag(true);
            } else {
                floorPriceFactor = isFromAlgorithm && algorithmFactor >= 0 ? algorithmFactor : floorFactor2;
                applyFirstLoadFlag(false);
            }
        } else {
            floorPriceFactor = isFromAlgorithm && algorithmFactor >= 0 ? algorithmFactor : floorFactor3;
            applyFirstLoadFlag(false);
        }
        weight = showEcpm;

        new StringBuilder().append("最终的ecpm ：").append(weight).append(" 最终的系数floorPriceFactor：").append(floorPriceFactor);
        return buildCorridorSet(weight, floorPriceFactor);
    }

    @Override
    public void onRewardRequested(int requestCount) {
        super.onRewardRequested(requestCount);
        long lastLoadTime = System.currentTimeMillis();
        // Stored as the last report time, which getRewardCorridor reads as the rewarded request
        // time.
        PrefsManager.getInstance().setLastReportTime(lastLoadTime);
    }

    @Override
    public void onLoadStarted(String adUnitId) {
        // This override sets the ad unit, may end the session's first load, then clears loading
        // and marks a start. The first call never changes sessionFirstLoad, because loadStarted is
        // still false when it is checked.
        this.adUnitId = adUnitId;
        if (!loading) {
            if (loadStarted) { //第一次加载请求结束，再次发起的请求为非首次
                sessionFirstLoad = false;//更改状态为非session首次
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("首次load结束，再次主动发起load，如果此时不处于loading，状态改成非首次load:").append(sessionFirstLoad).append(" ,adUnitId").append(adUnitId);
                }
            }
        }
        loading = false;
        loadStarted = true;
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error, int requestCount) {
        super.onAdLoadFailed(adUnitId, error, requestCount);
    }

    @Override
    public void onAdLoaded(MaxAd maxAd) {
        super.onAdLoaded(maxAd);
        // 加载完成后不再视为session首次加载
        sessionFirstLoad = false;
        loading = false;
    }

    /**
     * Returns false when either time is 0 or less, when the request time is earlier than the last
     * show, or on any exception; only a gap strictly above the threshold returns true. With no
     * configured hours, the threshold is 48 × 3,600,000 = 172,800,000 ms, so a gap of 172,800,001
     * ms returns true.
     */
    private boolean isMoreThan48Hours(long sessionInitTime, long lastShowTime) {
        try {
            if (sessionInitTime <= 0) {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("session初始化时间戳出现0的情况  ：").append(sessionInitTime);
                }
                return false;
            }

            if (lastShowTime <= 0) {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("上次展示时间为0 ：").append(lastShowTime);
                }
                return false;
            }

            // Because this order is rejected, the difference below is never negative, so Math.abs
            // leaves it unchanged.
            if (sessionInitTime < lastShowTime) {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("session初始化时间小于展示时间，异常情况 session time1： ").append(sessionInitTime)
                            .append(", 展示时间time2： ").append(lastShowTime);
                }
                return false;
            }

            long differenceMillis = Math.abs(sessionInitTime - lastShowTime);
            // 阈值小时数取配置值，未配置或非正数时为48小时
            double configHours = timeSinceLastShowHour > 0 ? timeSinceLastShowHour : 48;
            // Fractional hours work, for example 1.5 gives 5,400,000 ms; the cast drops any
            // sub-millisecond part.
            long thresholdMillis = (long) (configHours * 60 * 60 * 1000);
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("session初始化时间戳：").append(sessionInitTime).append(", 上次展示时间戳：").append(lastShowTime)
                        .append(",差值是：").append(differenceMillis).append(",48小时对应的毫秒: ").append(thresholdMillis);
            }
            return differenceMillis > thresholdMillis;


        } catch (Exception e) {
            ExceptionReporter.reportException(e,"com/block/juggle/ad/business/manager/max/template/corridor/setter/AECorridorSetterBy1007","isMoreThan48Hours");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("计算session初始化时间戳 距离上次展示的时间是否超过48h时出现异常：").append(e.getMessage());
            }
            return false;
        }
    }
}
