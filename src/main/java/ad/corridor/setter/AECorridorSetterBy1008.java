/*
 * Computes interstitial and rewarded price-floor corridors from a last eCPM and one of three
 * configured factors. The results go into the corridorSet inherited from the base class: weight is
 * eCPM × factor, minLimit is the factor, baseValue is the eCPM, and offset is also set. The
 * constructor reads the factors and an hour threshold from the corridor JSON. Show callbacks
 * record eCPM, and hide callbacks store a timestamp that the next corridor call compares with the
 * last show time. Load callbacks track whether the session is still on its first load; with a long
 * enough gap this selects floorFactor over floorFactor2, while a positive base-class eCPM selects
 * floorFactor3.
 */
package ad.corridor.setter;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.PrefsManager;
import corridor.BaseCorridorSetter;

import app.ad.config.AECorridorSet;
import diagnostics2.ExceptionReporter;

import org.json.JSONObject;

public class AECorridorSetterBy1008 extends BaseCorridorSetter {
    /**
     * Hours by which the stored session-init time must exceed the last show time for the
     * first-load factor to apply. When it is unconfigured, zero or negative, isMoreThan48Hours
     * uses 48 instead.
     */
    private double timeSinceLastShowHour;
    /**
     * 仅对本类有效
     */
    private volatile double floorFactor;
    /**
     * Factor for the fallback path, used when the base class gives no positive eCPM and the
     * first-load-after-a-long-gap case does not hold.
     */
    private volatile double floorFactor2;
    /**
     * Factor used whenever the base class returns a positive eCPM for the ad type, unless an
     * enabled fixed factor replaces it.
     */
    private volatile double floorFactor3;
    /**
     * 每个session启动后，每个广告单元第一轮load时为true。
     */
    public volatile boolean isSessionFirstLoad = true;

    /**
     * 本类是否已发起过load
     */
    public  volatile boolean loadStarted;
    public AECorridorSetterBy1008(AECorridorSet corridorSet) {
        super(corridorSet);

        // Each key is read only when present, so an absent key leaves its field at 0.0, and a 0.0
        // factor makes buildCorridorSet set weight 0. An exception is reported and keeps whatever
        // fields were already assigned.
        try {
            JSONObject object = corridorSet.getCsLogic();
            if (object != null) {
                if (object.has("floor_factor")) {
                    this.floorFactor = object.optDouble("floor_factor");
                }
                if (object.has("floor_factor2")) {
                    this.floorFactor2 = object.optDouble("floor_factor2");
                }
                if (object.has("floor_factor3")) {
                    this.floorFactor3 = object.optDouble("floor_factor3");
                }
                if (object.has("time_since_last_show_hour")) {
                    this.timeSinceLastShowHour = object.optDouble("time_since_last_show_hour");
                }
                if (DebugFlags.verboseLogging) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("json parse data，floorFactor: ")
                            .append(this.floorFactor)
                            .append(",floorFactor2: ")
                            .append(this.floorFactor2)
                            .append(",floorFactor3:")
                            .append(this.floorFactor3)
                            .append(",timeSinceLastShow: ")
                            .append(this.timeSinceLastShowHour);
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/template/corridor/setter/AECorridorSetterBy1008", "<init>");
        }
    }

    /**
     * Writes into the shared corridorSet and returns that same instance, so each call overwrites
     * the previous corridor. Example: lastEcpm 2.5 with factor 0.8 gives weight 2.0, minLimit 0.8
     * and baseValue 2.5.
     */
    private AECorridorSet buildCorridorSet(double lastEcpm, double floorFactor) {
        StringBuilder sb = new StringBuilder();
        sb.append("getAeCorridorSet---lastEcpm：")
                .append(lastEcpm)
                .append(" floorPriceFactor：")
                .append(floorFactor);

        // A zero on either side gives weight 0. If one value is negative and the other is
        // non-zero, neither branch runs and weight keeps its prior value.
        if (lastEcpm > 0 && floorFactor > 0) {
            corridorSet.weight = lastEcpm * floorFactor;
        } else if (lastEcpm == 0 || floorFactor == 0) {
            corridorSet.weight = 0;
        }

        corridorSet.minLimit = floorFactor;
        corridorSet.baseValue = lastEcpm;
        return corridorSet;
    }

    /**
     * offset 1.0 marks a corridor built for the first load of a session after a long gap, and
     * other fallback corridors get 0.0. The positive-eCPM path never calls this, so offset keeps
     * whatever the last fallback call set.
     */
    private void applySessionFlag(boolean isMoreThan48hFirst) {
        if (isMoreThan48hFirst) {
            corridorSet.offset = 1.0;
        } else {
            corridorSet.offset = 0.0;
        }
    }



    @Override
    public void onRewardAdShown(WAdConfig wAdConfig) {
        super.onRewardAdShown(wAdConfig);
        if (wAdConfig != null) {
            // adRevenue is revenue for one impression, so ×1000 turns it into eCPM: 0.002 becomes
            // 2.0.
            recordRewardEcpm(wAdConfig.adRevenue * 1000);
        }
    }

    @Override
    public AECorridorSet getInsertCorridor() {
        double lastEcpm = getInsertEcpm();

        if (DebugFlags.verboseLogging) {
            StringBuilder sb2 = new StringBuilder();
            sb2.append("lastEcpm：")
                    .append(lastEcpm)
                    .append(" insertAdUnit2Ecpm：")
                    .append(PrefsManager.getInstance().getInterEcpmLast());
        }
        double floorPriceFactor;
        if (lastEcpm > 0) {
            // The inherited fixed factor replaces floorFactor3 only when useFixedFactor is on and
            // fixedFactor is at least 0; a NaN fixedFactor fails the >= test and falls back to the
            // configured factor.
            if(!this.useFixedFactor || !(this.fixedFactor >= 0)){
                floorPriceFactor = floorFactor3;
            }else{
                floorPriceFactor = fixedFactor;
            }

            if (DebugFlags.verboseLogging) {
                StringBuilder sb2 = new StringBuilder();
                sb2.append(" insertAdUnit2Ecpm：")
                        .append(PrefsManager.getInstance().getInterEcpmLast())
                        .append(" floorPriceFactor: ")
                        .append(floorPriceFactor);
            }


        } else {
            // Without a positive eCPM from the base class, the persisted last interstitial eCPM
            // becomes the base, and the gap check chooses between floorFactor and floorFactor2.
            lastEcpm = PrefsManager.getInstance().getInterEcpmLast();

            // The session-init time is the timestamp onInsertAdHidden stores, so the gap runs from
            // the last interstitial hide back to the show time under
            // all_insert_last_show_time_millis. A missing key reads as 0, which makes the check
            // false.
            long sessionInitTime = PrefsManager.getInstance().getLastLoadTime();
            long lastShowTime = PrefsManager.getInstance().getLong("all_insert_last_show_time_millis", 0L);
            boolean isMoreThan48h = isMoreThan48Hours(sessionInitTime, lastShowTime);

            if (DebugFlags.verboseLogging) {
                StringBuilder sb2 = new StringBuilder();
                sb2.append("本次session初始化时间戳 距离上次展示的时间是否超过48h：")
                        .append(isMoreThan48h)
                        .append(",isSessionFirstLoad:")
                        .append(isSessionFirstLoad);
            }
            // floorFactor applies only while isSessionFirstLoad is still true and the gap exceeds
            // the threshold. onAdLoaded or a repeated onAdLoadStart clears that flag, after which
            // floorFactor2 is used.
            if (isMoreThan48h && this.isSessionFirstLoad) {
                if(!this.useFixedFactor || !(this.fixedFactor >= 0)){
                    floorPriceFactor = floorFactor;
                }else{
                    floorPriceFactor  = fixedFactor;
                }
                //在 session的首次load生效
                applySessionFlag(true);

            } else {
                if(!this.useFixedFactor || !(this.fixedFactor >= 0)){
                    floorPriceFactor = floorFactor2;
                }else{
                    floorPriceFactor  = fixedFactor;
                }
                applySessionFlag(false);
            }
            StringBuilder sb2 = new StringBuilder();
            sb2.append("最终的ecpm ：")
                    .append(lastEcpm)
                    .append(" 最终的系数floorPriceFactor：")
                    .append(floorPriceFactor);
        }
        return buildCorridorSet(lastEcpm, floorPriceFactor);

    }

    @Override
    public void onInsertAdShown(WAdConfig wAdConfig) {
        super.onInsertAdShown(wAdConfig);
        if (wAdConfig != null) {
            recordInsertEcpm(wAdConfig.adRevenue * 1000);
        }

    }

    @Override
    public void onInsertAdHidden(int curRetry) {
        super.onInsertAdHidden(curRetry);
        long currentTimeMillis = System.currentTimeMillis();
        // Stamps the hide time that getInsertCorridor later reads as the session-init time for its
        // gap check.
        PrefsManager.getInstance().setLastLoadTime(currentTimeMillis);

    }

    /**
     * Mirrors getInsertCorridor for rewarded ads, using the reward eCPM, the time onRewardAdHidden
     * stores via setLastReportTime, and the all_reward_last_show_time_millis key.
     */
    @Override
    public AECorridorSet getRewardCorridor() {
        double lastEcpm = getRewardEcpm();
        StringBuilder sb = new StringBuilder();
        sb.append("lastEcpm：")
                .append(lastEcpm)
                .append(" rewardAdUnit2Ecpm：")
                .append(PrefsManager.getInstance().getRewardEcpmLast());
        double floorPriceFactor;

        if (lastEcpm > 0) {

            if(!this.useFixedFactor || !(this.fixedFactor >= 0)){
                floorPriceFactor = floorFactor3;
            }else{
                floorPriceFactor = fixedFactor;
            }

            if (DebugFlags.verboseLogging) {
                StringBuilder sb3 = new StringBuilder();
                sb3.append(" rewardAdUnit2Ecpm：")
                        .append(PrefsManager.getInstance().getRewardEcpmLast())
                        .append(",floorPriceFactor: ")
                        .append(floorPriceFactor);
            }

        } else {
            lastEcpm = PrefsManager.getInstance().getRewardEcpmLast();
            long sessionInitTime = PrefsManager.getInstance().getLastReportTime();
            long lastShowTime = PrefsManager.getInstance().getLong("all_reward_last_show_time_millis", 0L);
            boolean isMoreThan48h = isMoreThan48Hours(sessionInitTime, lastShowTime);

            if (DebugFlags.verboseLogging) {
                StringBuilder sb2 = new StringBuilder();
                sb2.append("本次session初始化时间戳 距离上次展示的时间是否超过48h：")
                        .append(isMoreThan48h)
                        .append(", isSessionFirstLoad:")
                        .append(isSessionFirstLoad);
            }
            // Same selection as the interstitial path: floorFactor for a first load after a long
            // gap, otherwise floorFactor2, each replaced by an enabled non-negative fixed factor.
            if (isMoreThan48h && this.isSessionFirstLoad) {
                if(!this.useFixedFactor || !(this.fixedFactor >= 0)){
                    floorPriceFactor = floorFactor;
                }else{
                    floorPriceFactor = fixedFactor;
                }
                //在 session的首次load生效
                applySessionFlag(true);


            } else {
                if(!this.useFixedFactor || !(this.fixedFactor >= 0)){
                    floorPriceFactor = floorFactor2;
                }else{
                    floorPriceFactor = fixedFactor;
                }
                applySessionFlag(false);

            }
            StringBuilder sb2 = new StringBuilder();
            sb2.append("最终的ecpm ：")
                    .append(lastEcpm)
                    .append(" 最终的系数floorPriceFactor：")
                    .append(floorPriceFactor);
        }
        return buildCorridorSet(lastEcpm, floorPriceFactor);
    }

    @Override
    public void onRewardAdHidden(int curRetry) {
        super.onRewardAdHidden(curRetry);
        long currentTimeMillis = System.currentTimeMillis();
        // The stored time becomes the reward session-init time that getRewardCorridor compares
        // with the last reward show.
        PrefsManager.getInstance().setLastReportTime(currentTimeMillis);

    }

    /**
     * Records the unit id and does not call the base method. The first call only sets loadStarted;
     * any later call that finds loadInProgress false ends the first-load phase. loadInProgress is
     * cleared at the end either way.
     */
    @Override
    public void onAdLoadStart(String adUnitId) {
        this.adUnitId = adUnitId;
        if (!this.loadInProgress) {
            if (this.loadStarted) {
                this.isSessionFirstLoad = false;
                if (DebugFlags.verboseLogging) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("首次load结束，再次主动发起load，如果此时不是isloading，状态改成非首次load:")
                            .append(this.isSessionFirstLoad)
                            .append(" ,adUnitId")
                            .append(adUnitId);
                }
            }
        }
        this.loadInProgress = false;
        this.loadStarted = true;
    }


    @Override
    public void onAdLoadFailed(String adUnitId, MaxError maxError, int retryTimes) {
        super.onAdLoadFailed(adUnitId, maxError, retryTimes);
    }

    @Override
    public void onAdLoaded(MaxAd maxAd) {
        super.onAdLoaded(maxAd);
        // A successful load ends the first-load phase, so floorFactor can no longer be chosen
        // until isSessionFirstLoad becomes true again.
        this.isSessionFirstLoad = false;
        this.loadInProgress = false;
    }

    /**
     * 判断session初始化时间和上次展示时间差值是否大于配置的小时数（未配置时为48小时）
     *
     * @param currentTimestamp   session初始化时间戳
     * @param lastShowTimestamp  上次展示时间戳
     * @return 是否差值大于配置的小时数
     */
    private boolean isMoreThan48Hours(long currentTimestamp, long lastShowTimestamp) {
        try {
            // A non-positive session time, a non-positive show time, or a session time earlier
            // than the show time each count as not exceeding the threshold.
            if (currentTimestamp <= 0) {
                if (DebugFlags.verboseLogging) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("session初始化时间戳出现0的情况  ：").append(currentTimestamp);
                }
                return false;
            }
            if (lastShowTimestamp <= 0) {
                if (DebugFlags.verboseLogging) {
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append("上次展示时间为0 ：").append(lastShowTimestamp);
                }
                return false;
            }
            if (currentTimestamp < lastShowTimestamp) {
                if (DebugFlags.verboseLogging) {
                    StringBuilder sb3 = new StringBuilder();
                    sb3.append("session初始化时间小于展示时间，异常情况 session time1： ")
                            .append(currentTimestamp)
                            .append(", 展示时间time2： ")
                            .append(lastShowTimestamp);
                }
                return false;
            }
            // 本次session初始化的时间戳 - 上次展示时间戳 差值（即 本次基建初始化 距离上次展示 的时间）
            long differenceInMillis = Math.abs(currentTimestamp - lastShowTimestamp);
            // Example: with timeSinceLastShowHour unset (0), the threshold is 48 h = 172,800,000
            // ms, so a session time 180,000,000 ms after the last show returns true. With 24
            // configured hours the threshold would be 86,400,000 ms.
            double configHours = this.timeSinceLastShowHour > 0 ? this.timeSinceLastShowHour : 48.0;

            // 转换成毫秒数  unit: ms
            long thresholdInMillis = (long) (configHours * 60 * 60 * 1000);
            if (DebugFlags.verboseLogging) {
                StringBuilder sb4 = new StringBuilder();
                sb4.append("session初始化时间戳：")
                        .append(currentTimestamp)
                        .append(", 上次展示时间戳：")
                        .append(lastShowTimestamp)
                        .append(",差值是：")
                        .append(differenceInMillis)
                        .append(",48小时对应的毫秒: ")
                        .append(thresholdInMillis);
            }
            // Strictly greater, so a gap exactly equal to the threshold returns false.
            return differenceInMillis > thresholdInMillis;
        } catch (Exception e) {

            // Any exception is reported and treated as not exceeding the threshold, which sends
            // the caller to floorFactor2.
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/template/corridor/setter/AECorridorSetterBy1008", "isMoreThan48Hours");
            if (DebugFlags.verboseLogging) {
                StringBuilder sb5 = new StringBuilder();
                sb5.append("计算session初始化时间戳 距离上次展示的时间是否超过48h时出现异常：")
                        .append(e.getMessage());
            }
            return false;
        }
    }
}
