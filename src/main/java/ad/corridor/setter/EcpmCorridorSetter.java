/*
 * Computes a floor price for interstitial and rewarded ads as a base eCPM times a factor. The base
 * is either the stored last load eCPM or the last show eCPM, chosen by corridor_base_type in the
 * cs logic JSON. Show, load and load-failure callbacks set volatile flags, and
 * calculateCorridorSet reads these flags to decide when to return a zero floor. Both ad types
 * share the same flags, so a show or a failure of one type affects the other. Every result is
 * written into the single shared aeCorridorSet and returned.
 */
package ad.corridor.setter;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.PrefsManager;

import app.ad.config.AECorridorSet;
import corridor.BaseCorridorSetter;

import org.json.JSONObject;

public class EcpmCorridorSetter extends BaseCorridorSetter {
    /**
     * Picks the base in getBaseEcpm; any string other than load_ecpm or show_ecpm gives a base of
     * 0 and therefore no floor.
     */
    private String corridorBaseType = "load_ecpm";
    
    /**
     * When true, a positive floor is applied once and then blocked by floorPriceSet for the rest
     * of this object's life, since nothing here resets that flag.
     */
    private volatile boolean firstLoadSetCorridor = false;
    /**
     * Consulted only when firstLoadSetCorridor is false; after any show, floors become 0.
     */
    private volatile boolean setCorridorBeforeShow = false;
    
    /**
     * Used when there is no valid algorithm factor; it is 0.5 unless the JSON supplies
     * floor_factor.
     */
    private double floorFactor = 0.5;
    /**
     * Set by onAdLoadFailed and cleared by onAdLoaded, so one failure gives zero floors until the
     * next successful load.
     */
    private volatile boolean loadFailed = false;

    private volatile boolean floorPriceSet = false;
    
    /**
     * Set by either show callback and never cleared here.
     */
    private volatile boolean maxAdShowed = false;

    public EcpmCorridorSetter(AECorridorSet aeCorridorSet) {
        super(aeCorridorSet);
        parseConfig(aeCorridorSet.getCsLogic());
    }

    private boolean hasLastShowEcpm(boolean isInsert) {
        double lastEcpm = isInsert ? getInsertLastEcpm() : getRewardLastEcpm();
        return lastEcpm > 0.0;
    }

    /**
     * A null JSON leaves the field initializers in place, and each missing key falls back to the
     * same default as its initializer.
     */
    private void parseConfig(JSONObject csLogicJson) {
        if (csLogicJson != null) {
            corridorBaseType = csLogicJson.optString("corridor_base_type", "load_ecpm");
            
            firstLoadSetCorridor = csLogicJson.optBoolean("is_first_load_set_corridor", false);
            setCorridorBeforeShow = csLogicJson.optBoolean("is_set_corridor_before_show", false);
            
            floorFactor = csLogicJson.optDouble("floor_factor", 0.5);

            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("Corridor配置 => corridorBaseType: ").append(corridorBaseType)
                    .append(", isFirstLoadSetCorridor: ").append(firstLoadSetCorridor)
                    .append(", isSetCorridorBeforeShow: ").append(setCorridorBeforeShow)
                    .append(", floorFactor: ").append(floorFactor);
            }
        }
    }

    private boolean isValidBaseEcpm(double baseEcpm) {
        return baseEcpm > 0.0;
    }

    /**
     * The checks run in a fixed order: a first-load floor already used, a prior show while
     * set-before-show is on, a failed last load, then a base of 0 or less. Each early return keeps
     * baseEcpm but writes 0 to weight and minLimit. Only when all checks pass is weight baseEcpm
     * times the factor, for example 3.0 × 0.5 = 1.5.
     */
    private AECorridorSet calculateCorridorSet(boolean isInsert) {
        String adType = isInsert ? "插屏" : "激励";
        
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("开始计算").append(adType).append("corridor设置 => adUnitId: ").append(adUnitId)
                .append(", corridorBaseType: ").append(corridorBaseType)
                .append(", isFirstLoadSetCorridor: ").append(firstLoadSetCorridor)
                .append(", isSetCorridorBeforeShow: ").append(setCorridorBeforeShow)
                .append(", isMaxAdShowed: ").append(maxAdShowed);
        }

        double baseEcpm = getBaseEcpm(isInsert);

        // firstLoadSetCorridor takes precedence; while it is on, setCorridorBeforeShow is never
        // checked.
        if (firstLoadSetCorridor) {
            if (floorPriceSet) {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append(adType).append("已设置过底价，不再设置 => adUnitId: ").append(adUnitId);
                }
                return buildCorridorSet(baseEcpm, 0.0, 0.0);
            }
        } else if (setCorridorBeforeShow && maxAdShowed) {
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append(adType).append("Session内已有展示，不设置底价 => adUnitId: ").append(adUnitId)
                    .append(", isMaxAdShowed: true");
            }
            return buildCorridorSet(baseEcpm, 0.0, 0.0);
        }

        if (loadFailed) {
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append(adType).append("上次加载失败，返回无底价 => adUnitId: ").append(adUnitId)
                    .append(", isLoadFailed: true");
            }
            return buildCorridorSet(baseEcpm, 0.0, 0.0);
        }

        if (!isValidBaseEcpm(baseEcpm)) {
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append(adType).append("不满足设置底价条件 => adUnitId: ").append(adUnitId)
                    .append(", corridorBaseType: ").append(corridorBaseType)
                    .append(", baseEcpm: ").append(baseEcpm)
                    .append(", hasLastShowEcpm: ").append(hasLastShowEcpm(isInsert));
            }
            return buildCorridorSet(baseEcpm, 0.0, 0.0);
        }

        double factor = getFloorFactor();
        double weight = baseEcpm * factor;

        // floorPriceSet latches only when a positive floor is produced, so a zero or negative
        // factor leaves the one-time floor available for a later call.
        if (firstLoadSetCorridor && weight > 0.0) {
            floorPriceSet = true;
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append(adType).append("首次加载：设置底价后标记为已设置 => adUnitId: ").append(adUnitId);
            }
        }

        if (DebugFlags.verboseLogging) {
            double loadEcpm = isInsert ? PrefsManager.getInstance().getInterEcpmLast() : PrefsManager.getInstance().getRewardEcpmLast();
            double lastShowEcpm = isInsert ? getInsertLastEcpm() : getRewardLastEcpm();
            new StringBuilder().append(adType).append("底价计算完成 => adUnitId: ").append(adUnitId)
                .append(", corridorBaseType: ").append(corridorBaseType)
                .append(", baseEcpm: ").append(baseEcpm)
                .append(", floorFactor: ").append(factor)
                .append(", floorPrice: ").append(weight)
                .append(", hasLastShowEcpm: ").append(hasLastShowEcpm(isInsert))
                .append(", loadEcpm: ").append(loadEcpm)
                .append(", lastShowEcpm: ").append(lastShowEcpm)
                .append(", isFirstLoadSetCorridor: ").append(firstLoadSetCorridor)
                .append(", hasSetFloorPrice: ").append(floorPriceSet);
        }

        return buildCorridorSet(baseEcpm, weight, factor);
    }

    /**
     * Weight is written exactly as given, including 0 or a negative product, so no earlier value
     * survives; the factor is stored in minLimit.
     */
    private AECorridorSet buildCorridorSet(double baseEcpm, double weight, double factor) {
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("构建CorridorSet => adUnitId: ").append(adUnitId)
                .append(", corridorBaseType: ").append(corridorBaseType)
                .append(", baseEcpm: ").append(baseEcpm)
                .append(", floorPrice: ").append(weight)
                .append(", floorFactor: ").append(factor)
                .append(", isLoadFailed: ").append(loadFailed)
                .append(", isFirstLoadSetCorridor: ").append(firstLoadSetCorridor)
                .append(", isSetCorridorBeforeShow: ").append(setCorridorBeforeShow)
                .append(", hasSetFloorPrice: ").append(floorPriceSet)
                .append(", isMaxAdShowed: ").append(maxAdShowed);
        }
        
        aeCorridorSet.weight = weight;
        aeCorridorSet.minLimit = factor;
        aeCorridorSet.baseValue = baseEcpm;
        return aeCorridorSet;
    }

    private double getBaseEcpm(boolean isInsert) {
        double baseEcpm = 0.0;

        // A switch on a String compares with equals, so the match is case-sensitive.
        switch (corridorBaseType) {
            case "load_ecpm":
                baseEcpm = isInsert ? PrefsManager.getInstance().getInterEcpmLast() : PrefsManager.getInstance().getRewardEcpmLast();
                break;
            case "show_ecpm":
                baseEcpm = isInsert ? getInsertLastEcpm() : getRewardLastEcpm();
                break;
            default:
                baseEcpm = 0.0;
                break;
        }

        if (DebugFlags.verboseLogging) {
            String adType = isInsert ? "插屏" : "激励";
            new StringBuilder().append("获取").append(adType).append("基础eCPM => adUnitId: ").append(adUnitId)
                .append(", corridorBaseType: ").append(corridorBaseType)
                .append(", baseEcpm: ").append(baseEcpm);
        }

        return baseEcpm;
    }

    private double getFloorFactor() {
        // The algorithm factor is used only when isFromAlgorithm is set and the factor is
        // non-negative; a negative value falls back to the configured floorFactor.
        double result = isFromAlgorithm && algorithmFactor >= 0 ? algorithmFactor : floorFactor;
        
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("获取底价系数 => adUnitId: ").append(adUnitId)
                .append(", isFromAlgorithm: ").append(isFromAlgorithm)
                .append(", algorithmFactor: ").append(algorithmFactor)
                .append(", configFloorFactor: ").append(floorFactor)
                .append(", 最终factor: ").append(result);
        }
        
        return result;
    }

    @Override
    public void onRewardAdShown(WAdConfig wAdConfig) {
        super.onRewardAdShown(wAdConfig);
        if (wAdConfig != null) {
            // adRevenue times 1000 converts revenue per impression to eCPM before it is recorded.
            recordRewardEcpm(wAdConfig.adRevenue * 1000);
            // A show of either type sets this flag, which turns off floors for both types while
            // setCorridorBeforeShow is on.
            maxAdShowed = true;
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("激励展示成功 => adUnitId: ").append(adUnitId)
                    .append(", corridorBaseType: ").append(corridorBaseType)
                    .append(", 保存的eCPM: ").append(wAdConfig.adRevenue * 1000)
                    .append(", isMaxAdShowed: ").append(maxAdShowed);
            }
        }
    }

    @Override
    public AECorridorSet getInsertCorridor() {
        return calculateCorridorSet(true);
    }

    @Override
    public void onInsertAdShown(WAdConfig wAdConfig) {
        super.onInsertAdShown(wAdConfig);
        if (wAdConfig != null) {
            recordInsertEcpm(wAdConfig.adRevenue * 1000);
            maxAdShowed = true;
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("插屏展示成功 => adUnitId: ").append(adUnitId)
                    .append(", corridorBaseType: ").append(corridorBaseType)
                    .append(", 保存的eCPM: ").append(wAdConfig.adRevenue * 1000)
                    .append(", isMaxAdShowed: ").append(maxAdShowed);
            }
        }
    }

    @Override
    public AECorridorSet getRewardCorridor() {
        return calculateCorridorSet(false);
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error, int requestCount) {
        super.onAdLoadFailed(adUnitId, error, requestCount);
        // A failure for any ad unit forces zero floors until onAdLoaded clears the flag.
        loadFailed = true;
    }

    @Override
    public void onAdLoaded(MaxAd maxAd) {
        super.onAdLoaded(maxAd);
        this.loadFailed = false;
    }
}
