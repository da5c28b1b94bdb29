/*
 * Picks a floor coefficient by phase and by whether an id2 load eCPM exists. Each floor request
 * first records, once per threshold value, the time that value was first seen. It then converts
 * the time since then into whole hours and compares them to hit_time_threshold_hours. The
 * coefficient comes from one of four configured factors, unless the algorithm factor is active. It
 * multiplies max(last show eCPM, id2 load eCPM), and the result is written into the inherited
 * corridorSet. First-hit times are persisted, so phases survive restarts, while the show callbacks
 * only record eCPM.
 */
package ad.corridor.setter;

import app.ad.config.AECorridorSet;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.PrefsManager;
import diagnostics2.ExceptionReporter;
import corridor.BaseCorridorSetter;

import org.json.JSONObject;

/**
 * 按首次命中时长分阶段设置底价系数
 *
 * 功能说明：
 * 1. 记录每个 abtest key 首次命中的时间（每个key独立记录）
 * 2. 计算当前时间与该key的首次命中时间的间隔（小时）
 * 3. 底价系数分阶段策略：
 *    - 间隔不超过 hit_time_threshold_hours（默认 24）：
 *      * id2 加载ECPM > 0：使用 floor_factor
 *      * 否则：使用 floor_factor2
 *    - 间隔超过阈值：
 *      * id2 加载ECPM > 0：使用 floor_factor3
 *      * 否则：使用 floor_factor4
 * 4. 算法系数生效时优先使用算法系数
 * 5. 底价 = max(上次展示ECPM, id2 加载ECPM) * 系数
 *
 * <p>
 * Feature list:
 * 1. Record the first hit time of each abtest key.
 * 2. Calculate the hours elapsed since the first hit time for the key.
 * 3. Floor multipliers follow a two-phase strategy:
 *    - Within hit_time_threshold_hours (default 24):
 *      * With id2 load ECPM (> 0): use floor_factor.
 *      * Otherwise: use floor_factor2.
 *    - After the threshold:
 *      * With id2 load ECPM (> 0): use floor_factor3.
 *      * Otherwise: use floor_factor4.
 * 4. The algorithm factor takes precedence when it is active.
 * 5. Floor price = max(last show ECPM, id2 load ECPM) * factor.
 * </p>
 */
public class AECorridorSetterBy1015 extends BaseCorridorSetter {
    
    // 配置参数
    private long hitTimeThresholdHours = 24; // 默认24小时
    /**
     * The four factors stay 0.0 unless their keys are present, so an unconfigured phase or branch
     * yields a floor of 0.
     */
    private double floorFactor; // 阈值内：有 id2 出价使用此系数
    private double floorFactor2; // 阈值内：无 id2 出价使用此系数
    private double floorFactor3; // 超过阈值：有 id2 出价使用此系数
    private double floorFactor4; // 超过阈值：无 id2 出价使用此系数

    public AECorridorSetterBy1015(AECorridorSet set) {
        super(set);
        parseConfig(set.getCsLogic());
    }

    /**
     * 解析 JSON 配置
     * <p>
     * Feature list:
     * - 解析首次命中时间阈值和四个分阶段系数参数
     * </p>
     */
    private void parseConfig(JSONObject jsonObject) {
        try {
            if (jsonObject != null) {
                if (jsonObject.has("hit_time_threshold_hours")) {
                    // The fallback of 24 applies only when the key exists but is not a number; a
                    // missing key keeps the field initialiser.
                    this.hitTimeThresholdHours = jsonObject.optLong("hit_time_threshold_hours", 24);
                }
                // 阈值内系数配置
                if (jsonObject.has("floor_factor")) {
                    // The fallbacks 3.5, 1.0, 3.0 and 0.0 are used only for present but
                    // non-numeric values. Absent keys leave the field at 0.0.
                    this.floorFactor = jsonObject.optDouble("floor_factor", 3.5);
                }
                if (jsonObject.has("floor_factor2")) {
                    this.floorFactor2 = jsonObject.optDouble("floor_factor2", 1.0);
                }
                // 超过阈值系数配置
                if (jsonObject.has("floor_factor3")) {
                    this.floorFactor3 = jsonObject.optDouble("floor_factor3", 3.0);
                }
                if (jsonObject.has("floor_factor4")) {
                    this.floorFactor4 = jsonObject.optDouble("floor_factor4", 0.0);
                }
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("cs_1015配置解析完成 => adUnitId: ").append(adUnitId)
                            .append(", hitTimeThresholdHours: ").append(hitTimeThresholdHours)
                            .append(", floor_factor=").append(floorFactor)
                            .append(", floor_factor2=").append(floorFactor2)
                            .append(", floor_factor3=").append(floorFactor3)
                            .append(", floor_factor4=").append(floorFactor4);
                }
            }
        } catch (Exception e) {
            // On a parsing exception the fields assigned before the failure are kept and the rest
            // keep their defaults.
            ExceptionReporter.reportException(e,
                    "com/block/juggle/ad/business/manager/max/template/corridor/setter/AECorridorSetterBy1015",
                    "parseConfig");
        }
    }

    /**
     * 记录每个abtest key首次命中时间（持久化）
     * <p>
     * Feature list:
     * - 按 abtest key 存储首次命中时间，只在首次记录
     * </p>
     */
    private void recordFirstHitTime(String abtest) {
        try {
            String hitTimeKey = "key_cs_1015_first_hit_time_" + abtest;
            // A stored 0 means no record, so the first call writes the current time. Later calls
            // for the same threshold value never overwrite it.
            long storedHitTime = PrefsManager.getInstance().getMmkv().decodeLong(hitTimeKey, 0);
            
            if (storedHitTime == 0) {
                // 首次命中，记录当前时间
                long currentTime = System.currentTimeMillis();
                PrefsManager.getInstance().getMmkv().encode(hitTimeKey, currentTime);
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("首次命中cs_1015 => abtest: ").append(abtest)
                            .append(", time: ").append(currentTime)
                            .append(", adUnitId: ").append(adUnitId);
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e,
                    "com/block/juggle/ad/business/manager/max/template/corridor/setter/AECorridorSetterBy1015",
                    "recordFirstHitTime");
        }
    }

    /**
     * 计算并构建 CorridorSet
     *
     * @param isInter true=插屏，false=激励
     * <p>
     * Feature list:
     * - 记录首次命中、计算间隔小时、选择系数并生成底价
     * </p>
     */
    private AECorridorSet computeCorridor(boolean isInter) {
        String adTypeName = isInter ? "插屏" : "激励";
        // The threshold value, as a string, is the key suffix, so switching threshold groups
        // starts a fresh phase clock.
        String abtest = String.valueOf(PrefsManager.getInstance().getThresholdValue());
        
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("开始计算").append(adTypeName).append("corridor设置 => adUnitId: ").append(adUnitId);
        }
        
        // 记录首次命中时间（每个key独立记录）
        recordFirstHitTime(abtest);
        
        // 获取该key的首次命中时间和当前时间，计算间隔时间
        long elapsedHours = getElapsedHours(abtest);
        
        // 获取上次展示ECPM
        double lastShowEcpm = isInter ? getInterLastShowEcpm() : getRewardLastShowEcpm();
        
        // id2 的加载ECPM
        double id2LoadEcpm = isInter ? 
                PrefsManager.getInstance().getInterEcpmLast() : 
                PrefsManager.getInstance().getRewardEcpmLast();
        
        // 基准eCPM = max(lastShowEcpm, id2LoadEcpm)
        double baseEcpm = Math.max(lastShowEcpm, id2LoadEcpm);
        
        // 优先使用算法设置的系数（若算法生效），否则按照阶段与有无出价选择系数
        double finalFactor = (this.fromAlgorithm && this.algorithmFactor >= 0.0d) ? this.algorithmFactor : selectFactor(elapsedHours, id2LoadEcpm);
        
        // 计算最终底价
        double floorPrice = baseEcpm * finalFactor;
        
        // Unlike the 1013 and 1014 setters, there is no positivity guard: floorPrice is the plain
        // product, so a 0 factor or 0 base gives 0.
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append(adTypeName).append("底价计算完成 => adUnitId: ").append(adUnitId)
                    .append(", elapsedHours: ").append(elapsedHours).append("h")
                    .append(", thresholdHours: ").append(hitTimeThresholdHours).append("h")
                    .append(", lastShowEcpm: ").append(lastShowEcpm)
                    .append(", id2LoadEcpm: ").append(id2LoadEcpm)
                    .append(", baseEcpm: ").append(baseEcpm)
                    .append(", finalFactor: ").append(finalFactor)
                    .append(", floorPrice: ").append(floorPrice)
                    .append(", isFromAlgorithm: ").append(this.fromAlgorithm);
        }
        
        // Example: last show 1.0 and id2 2.0 give base 2.0. At 10 hours elapsed, with a 24-hour
        // threshold and floor_factor 3.5, the factor is 3.5, so the weight is 7.0.
        return buildCorridorSet(baseEcpm, floorPrice, finalFactor);
    }

    /**
     * 构建 CorridorSet 对象
     * <p>
     * Feature list:
     * - 设置底价、系数与基准值，并返回 Corridor 集合
     * </p>
     */
    private AECorridorSet buildCorridorSet(double baseEcpm, double floorPrice, double factor) {
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("构建CorridorSet => adUnitId: ").append(adUnitId)
                    .append(", baseEcpm: ").append(baseEcpm)
                    .append(", floorPrice: ").append(floorPrice)
                    .append(", floorFactor: ").append(factor);
        }
        
        // weight holds the floor price, minLimit the factor and baseValue the base eCPM.
        this.corridorSet.weight = floorPrice;
        this.corridorSet.minLimit = factor;
        this.corridorSet.baseValue = baseEcpm;
        return this.corridorSet;
    }

    /**
     * 计算当前时间与该key的首次命中时间的间隔时间（小时）
     * <p>
     * Feature list:
     * - 读取首次命中时间并换算为小时，缺失或出错时返回 0
     * </p>
     */
    private long getElapsedHours(String abtest) {
        try {
            String hitTimeKey = "key_cs_1015_first_hit_time_" + abtest;
            long firstHitTime = PrefsManager.getInstance().getMmkv().decodeLong(hitTimeKey, 0);
            // With no stored time, or on any exception, 0 hours is returned, which always counts
            // as within the threshold.
            if (firstHitTime == 0) {
                return 0;
            }
            long currentTime = System.currentTimeMillis();
            // Integer division truncates: 24 h 59 min since first hit gives 24, which is still
            // inside a 24-hour threshold. Only 25 or more switches phase.
            return (currentTime - firstHitTime) / (60 * 60 * 1000);
        } catch (Exception e) {
            ExceptionReporter.reportException(e,
                    "com/block/juggle/ad/business/manager/max/template/corridor/setter/AECorridorSetterBy1015",
                    "getElapsedHours");
            return 0;
        }
    }

    /**
     * 根据阶段与有无出价选择系数：
     * <p>
     * Feature list:
     * - 不超过阈值：有出价用 floorFactor，无出价用 floorFactor2
     * - 超过阈值：有出价用 floorFactor3，无出价用 floorFactor4
     * </p>
     * @param elapsedHours 当前间隔小时
     * @param id2LoadEcpm  id2 加载ECPM
     */
    private double selectFactor(long elapsedHours, double id2LoadEcpm) {
        // Only the id2 load eCPM decides the branch. A positive last show eCPM alone still selects
        // floorFactor2 or floorFactor4.
        boolean hasPriorEcpm = id2LoadEcpm > 0.0d;
        double selectedFactor;
        
        // The comparison is inclusive, so elapsed hours equal to the threshold use the first-phase
        // factors.
        if (elapsedHours <= hitTimeThresholdHours) {
            // 阈值内：有出价使用 floorFactor，无出价使用 floorFactor2
            selectedFactor = hasPriorEcpm ? this.floorFactor : this.floorFactor2;
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("使用基础系数 => elapsedHours: ").append(elapsedHours)
                        .append("h <= ").append(hitTimeThresholdHours).append("h")
                        .append(", hasEcpm: ").append(hasPriorEcpm)
                        .append(", factor: ").append(selectedFactor);
            }
        } else {
            // 超过阈值：有出价使用 floorFactor3，无出价使用 floorFactor4
            selectedFactor = hasPriorEcpm ? this.floorFactor3 : this.floorFactor4;
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("使用阈值后系数 => elapsedHours: ").append(elapsedHours)
                        .append("h > ").append(hitTimeThresholdHours).append("h")
                        .append(", hasEcpm: ").append(hasPriorEcpm)
                        .append(", factor: ").append(selectedFactor);
            }
        }
        
        return selectedFactor;
    }

    /**
     * 激励展示回调：记录展示 eCPM
     */
    @Override
    public void onAdRevenue(WAdConfig iAd) {
        super.onAdRevenue(iAd);
        if (iAd != null) {
            double ecpm = iAd.adRevenue * 1000.0d;
            // Only the reward eCPM is updated here; this setter keeps no show counts.
            updateRewardShowEcpm(ecpm);
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("激励展示 => adUnitId: ").append(adUnitId)
                        .append(", eCPM: ").append(ecpm);
            }
        }
    }

    /**
     * 计算 LoadFloor（用于插屏）
     */
    @Override
    public AECorridorSet computeLoadFloor() {
        return computeCorridor(true);
    }

    /**
     * 插屏展示回调：记录展示 eCPM
     */
    @Override
    public void onAdLoadRevenue(WAdConfig iAd) {
        super.onAdLoadRevenue(iAd);
        if (iAd != null) {
            double ecpm = iAd.adRevenue * 1000.0d;
            // onAdLoadRevenue feeds the interstitial last show eCPM that computeCorridor(true)
            // reads.
            updateInterShowEcpm(ecpm);
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("插屏展示 => adUnitId: ").append(adUnitId)
                        .append(", eCPM: ").append(ecpm);
            }
        }
    }

    /**
     * 计算 AltLoadFloor（用于激励）
     */
    @Override
    public AECorridorSet computeAltLoadFloor() {
        return computeCorridor(false);
    }

    /**
     * 广告加载失败
     */
    @Override
    public void onAdLoadFailed(String placementId, MaxError errorCode, int adFormat) {
        super.onAdLoadFailed(placementId, errorCode, adFormat);
    }

    /**
     * 广告加载成功
     */
    @Override
    public void onAdLoaded(MaxAd maxAd) {
        super.onAdLoaded(maxAd);
    }
}
