/*
 * Computes the corridor floor for interstitial and rewarded loads from four factors read from
 * cs_logic and from the time elapsed between a stored load or init timestamp and the last rewarded
 * show time. The init-state callbacks record those timestamps in PrefsManager. The load lifecycle
 * callbacks clear isSessionFirstLoad once a load completes or a second load starts. Each corridor
 * method picks an eCPM, either the last shown one or the stored id2 load eCPM, picks a factor, and
 * marks corridorSet.offset through setShowFlag before buildCorridorSet writes weight, minLimit and
 * baseValue. An enabled, non-negative algorithmFactor replaces the configured factor in every
 * branch.
 */
package ad.corridor.setter;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.PrefsManager;

import app.ad.config.AECorridorSet;
import corridor.BaseCorridorSetter;
import diagnostics2.ExceptionReporter;

import org.json.JSONObject;

/**
 * 按 session 内是否首次 load、以及距上次展示是否超过配置时长（默认 48 小时）选择 ecpm 与地板因子：
 * <ul>
 *   <li>没有上次展示 ecpm：用 id2 的 load ecpm 和 floor_factor</li>
 *   <li>超过时长且 session 内首次 load：用上次展示 ecpm 和 floor_factor2</li>
 *   <li>超过时长且非首次 load：用 id2 的 load ecpm 和 floor_factor3</li>
 *   <li>未超过时长：用 id2 的 load ecpm 和 floor_factor4</li>
 * </ul>
 * 开启算法因子且其值不小于 0 时，优先使用算法因子。
 */
public class SessionAwareCorridorSetter extends BaseCorridorSetter {

    /** 本次 session 内是否首次load */
    public volatile boolean isSessionFirstLoad = true;
    /** 是否已发起过 load（用于识别首次load结束） */
    public volatile boolean hasLoaded = false;

    /** 配置中的 floor_factor 字段 */
    private volatile double floorFactor;
    /** 配置中的 floor_factor2 字段 */
    private volatile double floorFactor2;
    /** 配置中的 floor_factor3 字段 */
    private volatile double floorFactor3;
    /** 配置中的 floor_factor4 字段 */
    private volatile double floorFactor4;

    /** 从 csLogic 中解析的 time_since_last_show_hour(h) */
    private double timeSinceLastShowHour;

    /**
     * Any factor that is missing from cs_logic keeps the double default of 0, which makes
     * buildCorridorSet set weight to 0 whenever that factor is chosen. A missing
     * time_since_last_show_hour falls back to 48 hours in isMoreThan48Hours.
     */
    public SessionAwareCorridorSetter(AECorridorSet aeCorridorSet) {
        super(aeCorridorSet);
        try {
            JSONObject csLogic = aeCorridorSet.getCsLogic();
            if (csLogic != null) {
                // 地板因子
                if (csLogic.has("floor_factor")) {
                    // optDouble returns NaN for a value that cannot be read as a number. A NaN
                    // factor fails both the positive and the zero test in buildCorridorSet.
                    this.floorFactor = csLogic.optDouble("floor_factor");
                }
                if (csLogic.has("floor_factor2")) {
                    this.floorFactor2 = csLogic.optDouble("floor_factor2");
                }
                if (csLogic.has("floor_factor3")) {
                    this.floorFactor3 = csLogic.optDouble("floor_factor3");
                }
                if (csLogic.has("floor_factor4")) {
                    this.floorFactor4 = csLogic.optDouble("floor_factor4");
                }

                // 距上次展示的时长阈值(h)
                if (csLogic.has("time_since_last_show_hour")) {
                    this.timeSinceLastShowHour = csLogic.optDouble("time_since_last_show_hour");
                }

                if (DebugFlags.verboseLogging) {
                    StringBuilder logBuilder = new StringBuilder();
                    logBuilder.append("json parse data，floorFactor: ").append(this.floorFactor)
                            .append(",floorFactor2: ").append(this.floorFactor2)
                            .append(",floorFactor3:").append(this.floorFactor3)
                            .append(",timeSinceLastShow: ").append(this.timeSinceLastShowHour);

                }
            }
        } catch (Exception e) {
            // A parse exception is reported and then swallowed, so the factors read before the
            // failure stay set and the rest stay 0.
            ExceptionReporter.reportException(e,"com/block/juggle/ad/business/manager/max/template/corridor/setter/AECorridorSetterBy1004","<init>");

            if (DebugFlags.verboseLogging) {

            }
        }
    }

    /**
     * 共用逻辑：根据 ecpm 和地板因子设置走廊权重，并记录因子与 ecpm
     */
    private AECorridorSet buildCorridorSet(double lastEcpm, double floorPriceFactor) {
        StringBuilder logBuilder = new StringBuilder();
        logBuilder.append("getAeCorridorSet---lastEcpm：")
                .append(lastEcpm)
                .append(" floorPriceFactor：")
                .append(floorPriceFactor);

        // For example, lastEcpm 2.0 with factor 1.5 gives weight 3.0. A 0 on either side gives
        // weight 0. These are the only two branches that assign weight.
        if (lastEcpm > 0 && floorPriceFactor > 0) {
            corridorSet.weight = lastEcpm * floorPriceFactor;
        } else if (lastEcpm == 0 || floorPriceFactor == 0) {
            corridorSet.weight = 0;
        }
        corridorSet.minLimit = floorPriceFactor;
        corridorSet.baseValue = lastEcpm;
        return corridorSet;
    }

    /**
     * offset 作为展示标识：
     * - true 表示展示过
     * - false 表示未展示过
     */
    private void setShowFlag(boolean shown) {
        // offset is written only through this method. It is set to 1.0 only on the branch that
        // keeps the shown eCPM, which is past the threshold and on the first load of the session,
        // and to 0.0 on the other branches that have a shown eCPM.
        corridorSet.offset = shown ? 1.0 : 0.0;
    }

    @Override
    public void onRewardRevenuePaid(WAdConfig wAdConfig) {
        super.onRewardRevenuePaid(wAdConfig);
        if (wAdConfig != null) {
            // Multiplying per-impression revenue by 1000 gives the shown eCPM that the next
            // corridor call reads through getRewardLastEcpm.
            updateRewardEcpm(wAdConfig.adRevenue * 1000.0);
        }
    }

    @Override
    public void onInterRevenuePaid(WAdConfig wAdConfig) {
        super.onInterRevenuePaid(wAdConfig);
        if (wAdConfig != null) {
            updateInterEcpm(wAdConfig.adRevenue * 1000.0);
        }
    }
    @Override
    public void onInterInitState(int state) {
        super.onInterInitState(state);
        // 记录当前时间戳
        long requestSuccessTime = System.currentTimeMillis();
        // Every interstitial init state, of any value, overwrites the stored load time.
        // insertCorridorSet later measures the elapsed time from this timestamp.
        PrefsManager.getInstance().setLastLoadTime(requestSuccessTime);

    }

    @Override
    public AECorridorSet rewardCorridorSet() {
        double lastEcpm = getRewardLastEcpm();

        StringBuilder logBuilder = new StringBuilder();
        logBuilder.append("lastEcpm：")
                 .append(lastEcpm).append(" rewardAdUnit2Ecpm：")
                 .append(PrefsManager.getInstance().getRewardEcpmLast());

        double floorPriceFactor;
        // With no shown eCPM, the id2 load eCPM and floor_factor are used. setShowFlag is not
        // called on this path, so offset keeps its previous value.
        if (lastEcpm <= 0) {
            // 没有上次展示 ecpm，用 id2 的 load ecpm，地板因子用floor_factor
            lastEcpm = PrefsManager.getInstance().getRewardEcpmLast();
            if (algorithmFactorEnabled && algorithmFactor >= 0) {
                // 若算法给了因子，优先用算法因子
                floorPriceFactor = this.algorithmFactor;
            } else {
                floorPriceFactor = floorFactor;
            }
            StringBuilder logBuilder2 = new StringBuilder();
            logBuilder2.append(" rewardAdUnit2Ecpm：")
                    .append(PrefsManager.getInstance().getRewardEcpmLast())
                    .append("floorPriceFactor=")
                    .append(floorPriceFactor);

        } else {
            // 有上次展示 ecpm 的情况
            // 先取 id2 的 load ecpm，非首次或未超时长时使用
            double id2Ecpm = PrefsManager.getInstance().getRewardEcpmLast();

            // 用session初始化时间戳与上次展示时间戳判断间隔
            long sessionInitTimestamp= PrefsManager.getInstance().getLastReportTime();
            // The rewarded threshold check compares the time stored by onRewardInitState with the
            // stored last rewarded show time. A value of 0 on either side makes isMoreThan48Hours
            // return false.
            long sessionInitTimestamp2= PrefsManager.getInstance().getLong("all_reward_last_show_time_millis", 0L);
            boolean interval = isMoreThan48Hours(sessionInitTimestamp, sessionInitTimestamp2);
            if (DebugFlags.verboseLogging) {
                StringBuilder logBuilder2 = new StringBuilder();
                logBuilder2.append("本次session初始化时间戳")
                        .append(" 距离上次展示的时间是否超过48h：")
                        .append(interval)
                        .append(", isSessionFirstLoad:")
                        .append(isSessionFirstLoad);

            }
            // There are three outcomes. Past the threshold on the first load, the shown eCPM is
            // kept with floor_factor2. Past the threshold after the first load, the id2 eCPM is
            // used with floor_factor3. Within the threshold, the id2 eCPM is used with
            // floor_factor4.
            if (interval) {
                // 超过时长
                if (isSessionFirstLoad) {
                    // 首次load：算法因子 > floor_factor2
                    if (algorithmFactorEnabled && algorithmFactor >= 0) {
                        floorPriceFactor = this.algorithmFactor;
                    } else {
                        floorPriceFactor = floorFactor2;
                    }
                    // This branch is the only one that keeps the shown eCPM as the base and marks
                    // offset as 1.0.
                    setShowFlag(true);
                } else {
                    // 首次load结束后：算法因子 > floor_factor3
                    if (algorithmFactorEnabled && algorithmFactor >= 0) {
                        floorPriceFactor = this.algorithmFactor;
                    } else {
                        floorPriceFactor = floorFactor3;
                    }
                    setShowFlag(false);
                    // The shown eCPM is replaced with the id2 load eCPM. If that value is 0, the
                    // weight becomes 0 even though a shown eCPM existed.
                    lastEcpm = id2Ecpm;
                }
            } else {
                // 未超过时长：算法因子 > floor_factor4
                if (algorithmFactorEnabled && algorithmFactor >= 0) {
                    floorPriceFactor = this.algorithmFactor;
                } else {
                    floorPriceFactor = floorFactor4;
                }
                setShowFlag(false);
                lastEcpm = id2Ecpm;
            }
            StringBuilder logBuilder2 = new StringBuilder();
            logBuilder2.append("最终的ecpm ：")
                     .append(lastEcpm).append(" 最终的系数floorPriceFactor：")
                     .append(floorPriceFactor);

        }

        // For example, with a shown eCPM of 2.0, an id2 eCPM of 1.0, 72 hours elapsed against the
        // 48-hour default, a first load and floor_factor2 of 2.5, the result is weight 5.0 with
        // offset 1.0.
        return buildCorridorSet(lastEcpm, floorPriceFactor);
    }
    @Override
    public void onRewardInitState(int state) {
        super.onRewardInitState(state);
        long requestSuccessTime = System.currentTimeMillis();
        // Every rewarded init state overwrites this timestamp, which rewardCorridorSet reads back
        // as the end point of its elapsed-time check.
        PrefsManager.getInstance().setLastReportTime(requestSuccessTime);
    }
    @Override
    public AECorridorSet insertCorridorSet() {
        // The interstitial logic has the same branches as rewardCorridorSet. The difference is
        // that it measures from the load time saved in onInterInitState.
        double lastEcpm = getInterLastEcpm();

        if (DebugFlags.verboseLogging) {
            StringBuilder logBuilder = new StringBuilder();
            logBuilder.append("lastEcpm：")
                     .append(lastEcpm).append(" insertAdUnit2Ecpm：")
                     .append(PrefsManager.getInstance().getInterEcpmLast());

        }

        double floorPriceFactor;
        if (lastEcpm <= 0) {
            // 没有上次展示 ecpm，用 id2 的 load ecpm，地板因子用floor_factor
            lastEcpm = PrefsManager.getInstance().getInterEcpmLast();
            if(algorithmFactorEnabled &&algorithmFactor >= 0){
                // 若算法给了因子，优先用算法因子
                floorPriceFactor = this.algorithmFactor;
            }else{
                floorPriceFactor = floorFactor;
            }
            if (DebugFlags.verboseLogging) {
                StringBuilder logBuilder = new StringBuilder();
                logBuilder.append(" insertAdUnit2Ecpm：")
                        .append(PrefsManager.getInstance().getInterEcpmLast())
                        .append(" floorPriceFactor: ")
                        .append(floorPriceFactor);

            }
        } else {
            // 有上次展示 ecpm 的情况
            // 先取 id2 的 load ecpm，非首次或未超时长时使用
            double id2Ecpm = PrefsManager.getInstance().getInterEcpmLast();

            // 用session初始化时间戳与上次展示时间戳判断间隔
            long sessionInitTimestamp = PrefsManager.getInstance().getLastLoadTime();
            // The show timestamp read here is the same rewarded show key that rewardCorridorSet
            // uses.
            long sessionInitTimestamp2 = PrefsManager.getInstance().getLong("all_reward_last_show_time_millis", 0L);
            // The value returned by isMoreThan48Hours alone decides between the
            // floor_factor2/floor_factor3 branches and the floor_factor4 branch.
            boolean interval = isMoreThan48Hours(sessionInitTimestamp, sessionInitTimestamp2);
            if (DebugFlags.verboseLogging) {
                StringBuilder logBuilder = new StringBuilder();
                logBuilder.append("本次session初始化时间戳")
                        .append(" 距离上次展示的时间是否超过48h：")
                        .append(interval)
                        .append(",isSessionFirstLoad:")
                        .append(isSessionFirstLoad);

            }
            if (interval) {
                // 超过时长
                if (isSessionFirstLoad) {
                    // 首次load：算法因子 > floor_factor2
                    if (algorithmFactorEnabled && algorithmFactor >= 0) {
                        floorPriceFactor = this.algorithmFactor;
                    } else {
                        floorPriceFactor = floorFactor2;
                    }
                    setShowFlag(true);
                } else {
                    // 首次load结束后：算法因子 > floor_factor3
                    if (algorithmFactorEnabled && algorithmFactor >= 0) {
                        floorPriceFactor = this.algorithmFactor;
                    } else {
                        floorPriceFactor = floorFactor3;
                    }
                    setShowFlag(false);
                    lastEcpm = id2Ecpm;
                }
            } else {
                // 未超过时长：算法因子 > floor_factor4
                if (algorithmFactorEnabled && algorithmFactor >= 0) {
                    floorPriceFactor = this.algorithmFactor;
                } else {
                    floorPriceFactor = floorFactor4;
                }
                setShowFlag(false);
                lastEcpm = id2Ecpm;
            }
            StringBuilder logBuilder = new StringBuilder();
            logBuilder.append("最终的ecpm ：")
                     .append(lastEcpm).append(" 最终的系数floorPriceFactor：")
                     .append(floorPriceFactor);

        }

        return buildCorridorSet(lastEcpm, floorPriceFactor);

    }

    /**
     * 判断 [lastLoadTime, lastShowTime] 的时间间隔是否超过配置时长（未配置时为 48 小时）。
     *
     * @param lastLoadTime session初始化时间戳(毫秒)
     * @param lastShowTime 上次展示时间戳(毫秒)
     * @return true=超过，false=未超过、任一时间戳 <=0 或初始化时间早于展示时间
     */
    private boolean isMoreThan48Hours(long lastLoadTime, long lastShowTime) {
        try {
            // A non-positive timestamp on either side, or a load time earlier than the show time,
            // returns false. A false result sends the caller to the floor_factor4 branch.
            if (lastLoadTime <= 0) {
                if (DebugFlags.verboseLogging) {
                    StringBuilder logBuilder = new StringBuilder();
                    logBuilder.append("session初始化时间戳出现0的情况  ：")
                             .append(lastLoadTime);

                }
                return false;
            }
            if (lastShowTime <= 0) {
                if (DebugFlags.verboseLogging) {
                    StringBuilder logBuilder = new StringBuilder();
                    logBuilder.append("上次展示时间为0 ：")
                             .append(lastShowTime);

                }
                return false;
            }
            if (lastLoadTime < lastShowTime) {
                if (DebugFlags.verboseLogging) {
                    StringBuilder logBuilder = new StringBuilder();
                    logBuilder.append("session初始化时间小于展示时间，异常情况 session time1： ")
                            .append(lastLoadTime)
                            .append(", 展示时间time2： ")
                            .append(lastShowTime);

                }
                return false;
            }
            // Because of the earlier check, lastLoadTime is not less than lastShowTime at this
            // point, so diff equals their plain difference.
            long diff = Math.abs(lastLoadTime - lastShowTime);
            // 将配置的小时数转换为毫秒值；未配置或<=0时回落到48小时
            double effectiveHours = timeSinceLastShowHour > 0 ? timeSinceLastShowHour : 48.0;
            // For example, the 48-hour default gives 172,800,000 ms, and a configured value of 24
            // gives 86,400,000 ms.
            long threshold = (long) (effectiveHours * 60 * 60 * 1000);
            if (DebugFlags.verboseLogging) {
                StringBuilder logBuilder = new StringBuilder();
                logBuilder.append("session初始化时间戳：")
                         .append(lastLoadTime).append(", 上次展示时间戳：")
                         .append(lastShowTime)
                         .append(",差值是：")
                         .append(diff)
                         .append(",48小时对应的毫秒: ")
                         .append(threshold);

            }
            // The comparison is strict, so an elapsed time exactly equal to the threshold counts
            // as not exceeded.
            return diff > threshold;
        } catch (Exception e) {
            ExceptionReporter.reportException(e,"com/block/juggle/ad/business/manager/max/template/corridor/setter/AECorridorSetterBy1004","isMoreThan48Hours");
            if (DebugFlags.verboseLogging) {
                StringBuilder logBuilder = new StringBuilder();
                logBuilder.append("计算session初始化时间戳 距离上次展示的时间是否超过48h时出现异常：")
                         .append(e.getMessage());

            }
            // Any exception during the check counts as not exceeded, which leads to the
            // floor_factor4 branch.
            return false;
        }
    }

    @Override
    public void onLoadStart(String adUnitId) {
        // Unlike the other overrides, this one does not call the superclass method. It stores the
        // unit id and updates the base-class loading field directly.
        this.adUnitId = adUnitId;
        // 若当前不在加载中，且之前已发起过 load，则本次为再次主动发起的 load（非首次）
        if (!loading && hasLoaded) {
            // Once a load has already started and none is in progress, every later start ends the
            // session's first load. onAdLoaded can end it earlier.
            isSessionFirstLoad = false;
            if (DebugFlags.verboseLogging) {
                StringBuilder logBuilder = new StringBuilder();
                logBuilder.append("首次load结束，再次主动发起load，如果此时不isloading，状态改成非首次load:")
                        .append(isSessionFirstLoad)
                        .append(" ,adUnitId")
                        .append(adUnitId);

            }
        }
        // 更新加载中状态标记
        loading = false;
        // 记录已发起过 load
        hasLoaded = true;
    }
    @Override
    public void onLoadFailed(String adUnitId, MaxError maxError, int code) {
        super.onLoadFailed(adUnitId, maxError, code);

    }
    @Override
    public void onAdLoaded(MaxAd maxAd) {
        super.onAdLoaded(maxAd);
        if (DebugFlags.verboseLogging) {
        }
        // A successful load ends the first load, so the next corridor call past the threshold uses
        // floor_factor3 and the id2 eCPM.
        isSessionFirstLoad=false;
        loading = false;
    }
    @Override
    public void onAdDisplayed(MaxAd maxAd) {
        super.onAdDisplayed(maxAd);

    }

}
