/*
 * Computes the corridor floor for interstitial and rewarded loads from whether a show revenue of
 * that ad type has been paid since this setter was created. The revenue callbacks update the
 * base-class shown eCPM and set showInterBySession or showRewardBySession; the shown code only
 * ever sets these flags to true. Each corridor method reads the shown eCPM and the stored adUnit2
 * eCPM and passes them to selectCorridorSet, which picks the eCPM and floor_factor or
 * floor_factor2. buildCorridorSet then applies the algorithm override and writes weight, minLimit
 * and baseValue.
 */
package ad.corridor.setter;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.PrefsManager;

import app.ad.config.AECorridorSet;
import corridor.BaseCorridorSetter;

import org.json.JSONObject;

/**
 * 按 session 内是否已产生过同类广告的展示收益选择地板因子。
 *
 * <ul>
 *   <li>session 内尚无展示收益：使用 floor_factor；上次展示 eCPM 不大于 0 时回退到 adUnit2 的 eCPM</li>
 *   <li>session 内已有展示收益：使用 floor_factor2，eCPM 取上次展示 eCPM</li>
 * </ul>
 * 开启算法因子且其值不小于 0 时，优先使用算法因子。
 *
 * <p>配置位于 cs_logic：
 * <pre>{@code
 * {
 *   "floor_factor": 4,
 *   "floor_factor2": 3
 * }
 * }</pre>
 */
public class SessionFlagCorridorSetter extends BaseCorridorSetter {

    /** session 内尚无展示收益时使用的地板因子，cs_logic 中未配置时为 4。 */
    private double floorFactor = 4.0;

    /** session 内已有展示收益时使用的地板因子，cs_logic 中未配置时为 3。 */
    private double floorFactor2 = 3.0;

    /** 当前 session 是否发生过"插屏"展示收益。 */
    private boolean showInterBySession = false;

    /** 当前 session 是否发生过"激励"展示收益。 */
    private boolean showRewardBySession = false;

    /**
     * If cs_logic is null, parseConfig returns early and both factors keep their defaults 4 and
     * 3.
     */
    public SessionFlagCorridorSetter(AECorridorSet aeCorridorSet) {
        // parseConfig must run after super so that it overwrites the field defaults of 4.0 and 3.0
        // with the cs_logic values.
        super(aeCorridorSet);
        parseConfig(aeCorridorSet.getCsLogic());
    }
    private AECorridorSet buildCorridorSet(double lastEcpm, double floorPriceFactor) {

        // The override runs last, after selectCorridorSet has chosen floor_factor or
        // floor_factor2. An enabled, non-negative algorithmFactor therefore replaces either of
        // them, and a value of 0 forces weight to 0.
        if (algorithmFactorEnabled && algorithmFactor >= 0) {
            floorPriceFactor = this.algorithmFactor;
        }

        // Any non-positive or NaN input gives weight 0. For example, lastEcpm 1.0 with the default
        // floor_factor of 4.0 gives weight 4.0.
        if (lastEcpm > 0 && floorPriceFactor > 0) {
            corridorSet.weight = lastEcpm * floorPriceFactor;
        } else {
            corridorSet.weight = 0;
        }
        corridorSet.minLimit = floorPriceFactor;
        corridorSet.baseValue = lastEcpm;

        if (DebugFlags.verboseLogging) {
            StringBuilder logBuilder = new StringBuilder();
            logBuilder.append("AECorridorSetterBy1005 ==> 最终Floor Price: ").append(corridorSet.weight).append(", Factor: ").append(floorPriceFactor);
        }

        return corridorSet;
    }

    /**
     * 根据 session 内是否已有展示收益（showFlag）选取 lastEcpm 与地板因子，调用 buildCorridorSet 生成走廊。
     *
     * @param lastEcpm     上次展示 eCPM（无展示收益且不大于 0 时回退到 adUnit2Ecpm）
     * @param adUnit2Ecpm  本地缓存的 adUnit2 eCPM
     * @param showFlag     当前 session 是否已有展示收益
     */
    private AECorridorSet selectCorridorSet(double lastEcpm, double adUnit2Ecpm,boolean showFlag) {
        double floorPriceFactor;
        // Before any show revenue arrives, a missing shown eCPM falls back to the adUnit2 eCPM.
        // After revenue arrives, the shown eCPM is used as it is, even if it is not positive.
        if (!showFlag) {
            // session 内尚无展示收益：用 floor_factor
            if (!(lastEcpm > 0)) {
                // The negated test also treats NaN as missing. For example, a shown eCPM of 0 and
                // an adUnit2 eCPM of 0.8 with factor 4.0 gives weight 3.2.
                lastEcpm = adUnit2Ecpm;
            }
            floorPriceFactor = floorFactor;
        } else {
            // session 内已有展示收益：用 floor_factor2
            floorPriceFactor = floorFactor2;
        }

        if (DebugFlags.verboseLogging) {
            StringBuilder logBuilder = new StringBuilder();
            logBuilder.append("AECorridorSetterBy1005 ==> 使用的eCPM: ").append(lastEcpm)
                    .append(", floorPriceFactor: ").append(floorPriceFactor);
        }
        return buildCorridorSet(lastEcpm, floorPriceFactor);
    }

    /** 解析 cs_logic 中的可配置地板因子参数。 */
    private void parseConfig(JSONObject csLogic) {
        // With no cs_logic, the method returns early and both factors keep their defaults.
        if (csLogic == null) return;
        // optDouble with a fallback returns 4.0 or 3.0 when a key is absent or its value is not
        // numeric, so a partial configuration overrides only the keys it contains.
        this.floorFactor = csLogic.optDouble("floor_factor", 4.0);
        this.floorFactor2 = csLogic.optDouble("floor_factor2", 3.0);
        if (DebugFlags.verboseLogging) {
            StringBuilder logBuilder = new StringBuilder();
            logBuilder.append("AECorridorSetterBy1005 ==> Corridor配置, floorFactor: ").append(floorFactor)
                    .append(", floorFactor2: ").append(floorFactor2);
        }
    }

    @Override
    public void onRewardRevenuePaid(WAdConfig wAdConfig) {
        super.onRewardRevenuePaid(wAdConfig);
        if (wAdConfig != null) {
            // 更新激励广告的展示 eCPM
            updateRewardEcpm(wAdConfig.adRevenue * 1000.0);
            // 标记 session 内激励已产生过展示收益
            this.showRewardBySession = true;
            // The flag is set only after the shown eCPM is updated, so the next rewardCorridorSet
            // call sees both the new eCPM and the floor_factor2 branch.
            if (DebugFlags.verboseLogging) {
                StringBuilder logBuilder = new StringBuilder();
                logBuilder.append("AECorridorSetterBy1005 ==> 激励广告展示收益: ").append(wAdConfig.adRevenue * 1000.0);
            }
        }
    }

    @Override
    public AECorridorSet insertCorridorSet() {
        double lastEcpm = getInterLastEcpm();
        double insertAdUnit2Ecpm = PrefsManager.getInstance().getInterEcpmLast();
        if (DebugFlags.verboseLogging) {
            StringBuilder logBuilder = new StringBuilder();
            logBuilder.append("AECorridorSetterBy1005 ==> 插屏 lastEcpm: ").append(lastEcpm)
                    .append(", adUnit2Ecpm: ").append(insertAdUnit2Ecpm)
                    .append(", algorithmFactor: ").append(algorithmFactor)
                    .append(", isShowInterAdBySession: ").append(showInterBySession);
        }

        // Only the interstitial flag is passed here, so a rewarded show does not move interstitial
        // loads onto floor_factor2.
        return selectCorridorSet(lastEcpm, insertAdUnit2Ecpm, showInterBySession);

    }

    @Override
    public void onInterRevenuePaid(WAdConfig wAdConfig) {
        super.onInterRevenuePaid(wAdConfig);
        if (wAdConfig != null) {
            // 更新插屏广告的展示 eCPM
            updateInterEcpm(wAdConfig.adRevenue * 1000.0);
            // 标记 session 内插屏已产生过展示收益
            this.showInterBySession = true;
            if (DebugFlags.verboseLogging) {
                StringBuilder logBuilder = new StringBuilder();
                logBuilder.append("AECorridorSetterBy1005 ==> 插屏广告展示收益: ").append(wAdConfig.adRevenue * 1000.0);
            }
        }
    }

    @Override
    public AECorridorSet rewardCorridorSet() {
        double lastEcpm = getRewardLastEcpm();
        double rewardAdUnit2Ecpm = PrefsManager.getInstance().getRewardEcpmLast();
        if (DebugFlags.verboseLogging) {
            StringBuilder logBuilder = new StringBuilder();
            logBuilder.append("AECorridorSetterBy1005 ==> 激励 lastEcpm: ").append(lastEcpm)
                    .append(", adUnit2Ecpm: ").append(rewardAdUnit2Ecpm)
                    .append(", algorithmFactor: ").append(algorithmFactor)
                    .append(", isShowRewardAdBySession: ").append(showRewardBySession);
        }

        // Only the rewarded flag is passed here, so an interstitial show does not move rewarded
        // loads onto floor_factor2.
        return selectCorridorSet(lastEcpm, rewardAdUnit2Ecpm, showRewardBySession);
    }

}
