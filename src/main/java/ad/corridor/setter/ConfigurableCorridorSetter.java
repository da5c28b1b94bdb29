/*
 * Computes the corridor floor (weight, minLimit, baseValue) for interstitial and rewarded loads in
 * one of two modes chosen by set_corridor_type. insertCorridorSet and rewardCorridorSet dispatch
 * to corridorSetByDay or corridorSetBySession, and both pick an eCPM and a factor and pass them to
 * applyCorridor. Day mode keeps a comma-joined list of ad units in PrefsManager storage: it
 * appends to the list on a unit's first load and clears it on init state 1. Session mode relies on
 * firstLoadInSession and on sessionRevenue, which the revenue callbacks fill in. Any unknown mode,
 * or an exception, ends in applyCorridor(0, 0).
 */
package ad.corridor.setter;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DisplayUtils;
import com.zaldetec.juggle.common.utils.PrefsManager;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.DebugFlags;

import app.ad.config.AECorridorSet;
import corridor.BaseCorridorSetter;
import diagnostics2.ExceptionReporter;

import org.json.JSONObject;

/**
 * 支持配置 set_by_day / set_by_session 两种走廊设置方式。
 *
 * <ul>
 *     <li>set_by_day：当天首次 load 某个广告单元，或没有上次展示 ecpm 时，
 *     取上次展示 ecpm 与 id2 load ecpm 的较大值，并使用首次因子；否则沿用上次展示 ecpm 与非首次因子；</li>
 *     <li>set_by_session：session 内首次 load，或 session 内没有展示收益时，同样取较大值并使用首次因子；
 *     否则沿用上次展示 ecpm 与非首次因子；</li>
 *     <li>其他配置：走廊权重为 0。</li>
 * </ul>
 *
 * <p>开启算法因子且其值不小于 0 时，优先使用算法因子。
 *
 * <p>配置来源 cs_logic：
 * <pre>{@code
 * {
 *   "set_corridor_type": "set_by_day" // 或 "set_by_session"
 * }
 * }</pre>
 */
public class ConfigurableCorridorSetter extends BaseCorridorSetter {

    /** 对应后台配置的 set_corridor_type 字段：set_by_day / set_by_session。 */
    private String corridorType;

    /** 当前 session 内是否首次 load。 */
    private boolean firstLoadInSession = true;

    /**
     * 本次 session 最近一次的展示收益（插屏 / 激励），仅 set_by_session 模式记录。
     */
    private double sessionRevenue = 0;

    /**
     * optString returns "" when set_corridor_type is absent. A null cs_logic leaves corridorType
     * null. Either way neither mode matches, and both corridor methods fall through to
     * applyCorridor(0, 0).
     */
    public ConfigurableCorridorSetter(AECorridorSet aeCorridorSet) {
        super(aeCorridorSet);
        JSONObject cs = aeCorridorSet.getCsLogic();
        if (cs != null) {
            corridorType = cs.optString("set_corridor_type");
        }
    }

    /**
     * 非首次 load 使用的地板因子：开启算法因子且其值不小于 0 时用算法因子，否则用 DisplayUtils.getFloorFactor2。
     */
    private double resolveSessionFactor() {
        double factor;
        // The algorithm factor wins whenever it is enabled and not negative, including exactly 0,
        // which then makes applyCorridor set weight to 0.
        if (algorithmFactorEnabled && algorithmFactor >= 0) {
            factor = this.algorithmFactor;
        } else {
            factor = DisplayUtils.getFloorFactor2(adUnitId, 3.0);
        }

        return factor;
    }

    /**
     * 从本地存储中获取今天已经加载过广告的所有 AdUnitId（逗号分隔）。
     */
    private String getTodayLoadedUnits() {
        // The storage key ends with getThresholdValue(), so each value of that suffix has its own
        // list. The default "" means nothing has been loaded under that key.
        return PrefsManager.getInstance()
                .getMmkv()
                .getString("key_today_loaded_units_" + PrefsManager.getInstance().getThresholdValue(), "");
    }

    /** 是否当前走廊模式为按天维度。 */
    private boolean isSetByDay() {
        // Putting the constant first makes a null corridorType simply return false instead of
        // throwing.
        return "set_by_day".equals(corridorType);
    }

    /** 是否当前走廊模式为按 session 维度。 */
    private boolean isSetBySession() {
        return "set_by_session".equals(corridorType);
    }

    /**
     * 把今天已经load过广告的AdUnitId保存到本地
     *
     * @param units 要保存的内容
     */
    private void saveTodayLoadedUnits(String units) {
        // This replaces the whole stored list. Callers pass the full joined string, or "" to clear
        // it.
        PrefsManager.getInstance().getMmkv().putString("key_today_loaded_units_" + PrefsManager.getInstance().getThresholdValue(), units);
        if (DebugFlags.verboseLogging) {
            StringBuilder logBuilder = new StringBuilder();
            logBuilder.append("今天已load的广告：").append(units);
        }
    }

    /**
     * 获取 id2 的 load ecpm
     *
     * @param isInterstitialAd 是否是插屏广告
     * @return 插屏或激励的 id2 load ecpm
     */
    private double getLastLoadEcpm(boolean isInterstitialAd) {
        return isInterstitialAd ? PrefsManager.getInstance().getInterEcpmLast() : PrefsManager.getInstance().getRewardEcpmLast();
    }

    /**
     * 按天设置走廊：当天首次 load 该广告单元或没有上次展示 ecpm 时，取上次展示 ecpm 与 id2 load ecpm 的较大值，
     * 并使用首次因子；否则沿用上次展示 ecpm 与非首次因子。首次 load 时把广告单元记入今天已 load 列表。
     */
    private AECorridorSet corridorSetByDay(boolean isInterstitialAd, String adUnitIdOrName) {
        // currentEcpm is the last shown eCPM kept by the base class, which the revenue callbacks
        // update. cacheEcpm is the stored id2 load eCPM for the same ad type.
        double currentEcpm = isInterstitialAd ? lastEcpmInsert() : lastEcpmReward();
        double cacheEcpm = getLastLoadEcpm(isInterstitialAd);
        double floorFactor = 0;
        boolean todayFirstLoad;
        // The lock is on the class rather than the instance because the list lives in shared
        // storage. Every setter instance does a read, then a check, then a write on it, and
        // without the lock two instances could both see a first load and one append would be lost.
        synchronized (ConfigurableCorridorSetter.class) {

            try {
                String loadedUnits = getTodayLoadedUnits();
                // The check is a contains() on the comma-joined string. For example, with a list
                // of "A,B", unit "B" counts as already loaded and unit "C" counts as a first load.
                todayFirstLoad = StringUtils.isEmpty(loadedUnits) || !loadedUnits.contains(adUnitIdOrName);
                if (DebugFlags.verboseLogging) {
                    StringBuilder logBuilder = new StringBuilder();
                    logBuilder.append(isInterstitialAd ? "插屏" : "激励").append("-unitId :").append(adUnitIdOrName)
                            .append(", 当天当前ID是否是首次load：").append(todayFirstLoad)
                            .append(", 上次显示ecpm：").append(currentEcpm).append("，id2的loadEcpm：").append(cacheEcpm);
                }
                if (todayFirstLoad) {
                    // The unit is appended with a comma separator unless the list is empty. For
                    // example, "" becomes "A", and "A" becomes "A,B".
                    String stringBuilder = StringUtils.isEmpty(loadedUnits) ? adUnitId : loadedUnits + "," + adUnitId;
                    saveTodayLoadedUnits(stringBuilder);
                }

            } catch (Throwable e) {
                ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/template/corridor/setter/AECorridorSetterBy110010", "corridorSetByDay");
                // The exception is rethrown after it is reported, so the caller's catch block
                // turns it into the applyCorridor(0, 0) fallback.
                throw e;
            }
        }

        double chooseEcpm = currentEcpm;
        // A missing shown eCPM is handled like a first load. For example, with currentEcpm 0,
        // cacheEcpm 1.5 and a day factor of 3.0, chooseEcpm is 1.5 and the weight comes out as
        // 4.5.
        if (todayFirstLoad || currentEcpm <= 0) {
            chooseEcpm = Math.max(currentEcpm, cacheEcpm);
            floorFactor = resolveDayFactor();
        } else {
            floorFactor = resolveSessionFactor();
        }

        return applyCorridor(chooseEcpm, floorFactor);

    }

    private double lastEcpmInsert(){
        return getInterLastEcpm();
    }
    private double lastEcpmReward(){
        return getRewardLastEcpm();
    }

    /**
     * Session mode uses no storage. Its state is only this instance's firstLoadInSession and
     * sessionRevenue, which both ad types share.
     */
    private AECorridorSet corridorSetBySession(boolean isInterstitialAd, String adUnitIdOrName) {

        // sessionRevenue is read once into a local, so the check and the log use the same value
        // even if a revenue callback updates the field in the meantime.
        double sessionRevenue = this.sessionRevenue;
        double currentEcpm = isInterstitialAd ? lastEcpmInsert() : lastEcpmReward();

        double cacheEcpm = getLastLoadEcpm(isInterstitialAd);

        if (DebugFlags.verboseLogging) {
            StringBuilder logBuilder = new StringBuilder();
            logBuilder.append(isInterstitialAd ? "插屏" : "激励").append("-unitId :").append(adUnitIdOrName)
                    .append(", session内 当前ID是否是首次load：").append(firstLoadInSession)
                    .append(", session内上次显示ecpm：").append(sessionRevenue)
                    .append(", 上次显示ecpm：").append(currentEcpm).append("，id2的loadEcpm：").append(cacheEcpm);
        }
        double floorFactor = 0;
        double chooseEcpm = currentEcpm;
        // The first call in either ad type clears the flag, so it also counts as the other type's
        // first load. After that, a non-positive sessionRevenue still routes to the max-eCPM and
        // first-factor branch.
        if (firstLoadInSession || sessionRevenue <= 0) {
            firstLoadInSession = false;
            // 首次拉填充 ecpm取上次展示ecpm和id2 load ecpm的较大值
            chooseEcpm = Math.max(currentEcpm, cacheEcpm);
            floorFactor = resolveDayFactor();
        } else {
            floorFactor = resolveSessionFactor();
        }
        return applyCorridor(chooseEcpm, floorFactor);
    }

    /**
     * Only the two branches below assign weight. For example, lastEcpm 2.0 with factor 3.0 gives
     * weight 6.0, and a 0 on either side gives weight 0. minLimit and baseValue always record the
     * inputs on the shared corridorSet.
     */
    private AECorridorSet applyCorridor(double lastEcpm, double floorPriceFactor) {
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
     * 首次 load 使用的地板因子：开启算法因子且其值不小于 0 时用算法因子，否则用 DisplayUtils.getFloorFactor。
     */
    private double resolveDayFactor() {
        if (algorithmFactorEnabled && algorithmFactor >= 0) {
            return this.algorithmFactor;
        }
        return DisplayUtils.getFloorFactor(adUnitId, 3.0);
    }

    @Override
    public void onRewardRevenuePaid(WAdConfig wAdConfig) {
        super.onRewardRevenuePaid(wAdConfig);

        // adRevenue is per impression, so multiplying by 1000 gives eCPM. For example, 0.002
        // becomes 2.0.
        if (wAdConfig != null) {
            // 更新激励广告的展示 eCPM
            updateRewardEcpm(wAdConfig.adRevenue * 1000.0);
            // Revenue is recorded only in set_by_session mode, so day mode ignores sessionRevenue.
            // Each paid revenue of either type overwrites the previous value.
            if (isSetBySession()) {
                // 记录session内的展示收益
                sessionRevenue = wAdConfig.adRevenue * 1000.0;
            }
        }
    }

    @Override
    public AECorridorSet insertCorridorSet() {
        try {
            // If the mode is neither day nor session, or if the chosen method throws, control
            // reaches the final applyCorridor(0, 0).
            if (isSetByDay()) {
                return corridorSetByDay(true, adUnitId);
            } else if (isSetBySession()) {
                return corridorSetBySession(true, adUnitId);
            }
        } catch (Throwable e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/template/corridor/setter/AECorridorSetterBy110010", "insertCorridorSet");
        }
        // The fallback sets weight, minLimit and baseValue all to 0.
        return applyCorridor(0.0,0.0);
    }
    @Override
    public void onInterRevenuePaid(WAdConfig wAdConfig) {

        super.onInterRevenuePaid(wAdConfig);

        if (wAdConfig != null) {
            // 更新插屏广告的展示 eCPM
            updateInterEcpm(wAdConfig.adRevenue * 1000.0);
            if (isSetBySession()) {
                // 记录session内的展示收益
                sessionRevenue = wAdConfig.adRevenue * 1000.0;
            }
        }
    }

    @Override
    public void onInterInitState(int state) {
        super.onInterInitState(state);
        // In day mode, state 1 empties today's list, so the next load of every unit counts as a
        // first load again.
        if (state == 1) {
            // 清除今天已load的广告
            if (isSetByDay()) {
                saveTodayLoadedUnits("");
            }
        }
    }

    @Override
    public AECorridorSet rewardCorridorSet() {
        try {
            // This has the same dispatch and fallback as insertCorridorSet, with isInterstitialAd
            // set to false so the rewarded eCPMs are read.
            if (isSetByDay()) {
                return corridorSetByDay(false, adUnitId);
            } else if (isSetBySession()) {
                return corridorSetBySession(false, adUnitId);
            }
        } catch (Throwable e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/template/corridor/setter/AECorridorSetterBy110010", "rewardCorridorSet");
        }
        return applyCorridor(0.0,0.0);
    }
    @Override
    public void onRewardInitState(int state) {
        super.onRewardInitState(state);
        // This mirrors onInterInitState: state 1 clears the shared day list, which both ad types
        // use.
        if (state == 1) {
            // 清除今天已load的广告
            if (isSetByDay()) {
                saveTodayLoadedUnits("");
            }
        }
    }
}
