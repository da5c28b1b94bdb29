/*
 * Computes a bid floor for interstitial and rewarded ads: the larger of the last show eCPM and the
 * id2 load eCPM, times a coefficient. The coefficient comes from the algorithm factor when it is
 * active. Otherwise it comes from a show-count range table, with a fallback to a single configured
 * factor. The two show callbacks raise a per-instance counter and a persisted per-threshold
 * counter for their ad type. The compute methods then read one of those counts, depending on
 * show_count_clear, to pick the coefficient. The request callbacks can reset the persisted counts,
 * and every result is written into the inherited corridorSet and returned.
 */
package ad.corridor.setter;

import app.ad.config.AECorridorSet;
import ad.max.helper.RangeParser;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.PrefsManager;
import com.zaldetec.juggle.common.utils.StringUtils;
import diagnostics2.ExceptionReporter;
import corridor.BaseCorridorSetter;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * A/B 1013 策略：
 * 底价 = max(上次展示 eCPM, id2 加载 eCPM) * 系数；
 * 系数按展示次数从 last_ecpm_count_rang 区间中取，取不到时使用 floor_factor
 */
public class AECorridorSetterBy1013 extends BaseCorridorSetter {

    // 展示次数
    private final AtomicInteger insertShowCounter = new AtomicInteger(0);
    /**
     * Counts rewarded shows since this instance was created. Like insertShowCounter, it is read
     * only when show_count_clear is "cross_session_clear". In every other mode the persisted
     * per-threshold counts are used instead.
     */
    private final AtomicInteger rewardShowCounter = new AtomicInteger(0);

    /**
     * Stays 0.0 when the config has no floor_factor. Wherever this field is chosen as the
     * coefficient, computeCorridor then sets weight to 0.
     */
    private volatile double floorFactor;// 系数
    private volatile RangeParser lastEcpmCountRange; // 系数区间
    /**
     * Only "cross_session_clear" (use the in-memory counters) and "cross_day_clear" (reset the
     * persisted counts on request callbacks with result 1) change behaviour. Any other value, or
     * null, reads the persisted counts and never resets them.
     */
    private String showCountClear; // 展示次数清除逻辑

    public AECorridorSetterBy1013(AECorridorSet aeCorridorSet) {
        super(aeCorridorSet);
        try {
            JSONObject jsonObject = aeCorridorSet.getCsLogic();
            // A null cs logic object leaves every field at its default. The coefficient then
            // resolves to floorFactor = 0.0 unless the algorithm factor applies.
            if (jsonObject != null) {
                if (jsonObject.has("floor_factor")) {
                    this.floorFactor = jsonObject.optDouble("floor_factor");
                }
                if (jsonObject.has("last_ecpm_count_rang")) {
                    JSONObject optJSONObject1 = jsonObject.optJSONObject("last_ecpm_count_rang");
                    if (optJSONObject1 != null) {
                        this.lastEcpmCountRange = new RangeParser();
                        // The parsed table is queried later with a show count through
                        // findRangeBean. Each matching bean's JSON may carry
                        // show_count_floor_factor.
                        this.lastEcpmCountRange.parseRangeData("AECorridorSetterBy1013", optJSONObject1);
                    }
                }
                if (jsonObject.has("show_count_clear")) {
                    this.showCountClear = jsonObject.optString("show_count_clear");
                }
                if (DebugFlags.verboseLogging) {
                    new StringBuilder("json parse data，floorFactor: ").append(this.floorFactor);
                }
            }
        } catch (Exception e) {
            // Keys are read in order, so a failure part way keeps whatever was assigned before it.
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/template/corridor/setter/AECorridorSetterBy1013", "<init>");
        }
    }

    /**
     * 计算底价设置
     *
     * @param action  上次展示 eCPM
     * @param ver     id2 加载 eCPM
     * @param factory true 为插屏，false 为激励
     * @param adType  展示次数
     * @return 更新后的底价设置
     */
    private AECorridorSet computeCorridor(double action, double ver, boolean factory, int adType) {
        double cs;
        try {
            // An active algorithm factor (flag set and value >= 0) takes precedence over both the
            // range table and floorFactor.
            if (this.fromAlgorithm && this.algorithmFactor >= 0.0d) {
                cs = this.algorithmFactor;
            } else if (this.lastEcpmCountRange != null) {
                // adType carries the show count here, not an ad type. For example, with the count
                // at 3, the bean whose range covers 3 supplies the coefficient.
                RangeParser.RangeBean findRangeBean = this.lastEcpmCountRange.findRangeBean(adType);
                if (findRangeBean != null) {
                    JSONObject jsonObject = findRangeBean.jsonObject;
                    if (jsonObject.has("show_count_floor_factor")) {
                        cs = jsonObject.optDouble("show_count_floor_factor");
                    } else {
                        cs = this.floorFactor;
                        if (DebugFlags.verboseLogging) {
                            new StringBuilder("系数区间没有配置，拿默认底板系数：").append(cs);
                        }
                    }
                } else {
                    cs = this.floorFactor;
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder("RangBean对象出现null，拿默认底板系数：").append(cs);
                    }
                }
            } else {
                cs = this.floorFactor;
                if (DebugFlags.verboseLogging) {
                    new StringBuilder("parseRangHelper对象出现null，拿默认底板系数：").append(cs);
                }
            }
        } catch (Exception e) {
            // Any exception while choosing the coefficient falls back to floorFactor, so the floor
            // is still computed.
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/template/corridor/setter/AECorridorSetterBy1013", "getAeCorridorSet");
            if (DebugFlags.verboseLogging) {
                new StringBuilder("底价设置在计算系数时出现异常,直接走底板系数： ").append(e.getMessage());
            }
            cs = this.floorFactor;
        }
        // Example: last show eCPM 2.0 and id2 eCPM 1.5 give max 2.0. A coefficient of 1.2 then
        // yields weight 2.4, minLimit 1.2 and baseValue 2.0.
        double max = Math.max(action, ver);
        if (max > 0.0d && cs > 0.0d) {
            this.corridorSet.weight = max * cs;
        } else if (max == 0.0d || cs == 0.0d) {
            this.corridorSet.weight = 0.0d;
        }
        // minLimit and baseValue are written on every path, including the ones that leave weight
        // untouched.
        this.corridorSet.minLimit = cs;
        this.corridorSet.baseValue = max;
        if (DebugFlags.verboseLogging) {
            new StringBuilder("corridorSet[").append(factory ? "插屏" : "激励").append("]==> ").append(PrefsManager.getInstance().getThresholdValue())
                    .append(" -- unitId: ").append(this.adUnitId).append("【底价设置】，\n 计算得到的 floorPrice：").append(this.corridorSet.weight)
                    .append("，\n 配置系数 factor: ").append(cs).append("，\n 上次展示的ecpm， lastShowEcpm: ").append(action)
                    .append("，\n id2 load结果的ecpm， adUnitId2LoadEcpm: ").append(ver).append(", 展示次数：").append(adType);
        }
        return this.corridorSet;
    }

    @Override
    public void onAdRevenue(final WAdConfig iAd) {
        super.onAdRevenue(iAd);
        if (iAd != null) {
            // Revenue is converted to eCPM by multiplying by 1000, so revenue 0.002 becomes 2.0.
            updateRewardShowEcpm(iAd.adRevenue * 1000.d);
        }
        // The in-memory count is always incremented alongside the persisted one, whichever
        // show_count_clear mode is configured.
        rewardShowCounter.incrementAndGet();
        // The key is suffixed with the threshold value, so each threshold group has its own stored
        // count. The value written is the stored count plus one.
        PrefsManager.getInstance().putInt("key_rv_ad_show_count" +
                PrefsManager.getInstance().getThresholdValue(), PrefsManager.getInstance().getInt("key_rv_ad_show_count" +
                PrefsManager.getInstance().getThresholdValue(), 0) + 1);
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("onRewardEveryAdRevenue激励展示次数：").append(rewardShowCounter.get());
        }
    }

    @Override
    public AECorridorSet computeLoadFloor() {
        // Interstitial path: the argument order is last show eCPM first, then the id2 load eCPM.
        double adUnit2Ecpm = PrefsManager.getInstance().getInterEcpmLast();
        double ecpm = getInterLastShowEcpm();
        int interShowCount = getInsertShowCount();
        return computeCorridor(ecpm, adUnit2Ecpm, true, interShowCount);
    }

    @Override
    public void onAdLoadRevenue(WAdConfig iAd) {
        super.onAdLoadRevenue(iAd);
        if (iAd != null) {
            updateInterShowEcpm(iAd.adRevenue * 1000.d);
        }
        insertShowCounter.incrementAndGet();
        PrefsManager.getInstance().putInt("key_is_ad_show_count" +
                PrefsManager.getInstance().getThresholdValue(), PrefsManager.getInstance().getInt("key_is_ad_show_count" +
                PrefsManager.getInstance().getThresholdValue(), 0) + 1);
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("onInsertEveryAdRevenue插屏展示次数：").append(insertShowCounter.get());
        }
    }

    @Override
    public void onInterstitialRequested(final int result) {
        super.onInterstitialRequested(result);
        // Only the persisted interstitial count is reset here; insertShowCounter keeps its value.
        if (result == 1) {
            if (StringUtils.isNotEmpty(showCountClear) && "cross_day_clear".equals(showCountClear)) {
                PrefsManager.getInstance().putInt("key_is_ad_show_count" +
                        PrefsManager.getInstance().getThresholdValue(), 0);
            }
        }
    }

    @Override
    public AECorridorSet computeAltLoadFloor() {
        // Rewarded path, mirroring computeLoadFloor with the reward eCPM sources and the rewarded
        // show count.
        double adUnit2Ecpm = PrefsManager.getInstance().getRewardEcpmLast();
        double altEcpm = getRewardLastShowEcpm();
        int rewardShowCount = getRewardShowCount();
        return computeCorridor(altEcpm, adUnit2Ecpm, false, rewardShowCount);
    }

    @Override
    public void onRewardRequested(final int result) {
        super.onRewardRequested(result);
        if (result == 1) {
            if (StringUtils.isNotEmpty(showCountClear) && "cross_day_clear".equals(showCountClear)) {
                PrefsManager.getInstance().putInt("key_rv_ad_show_count" +
                        PrefsManager.getInstance().getThresholdValue(), 0);
            }
        }
    }

    public int getInsertShowCount() {
        // Under "cross_session_clear" the count restarts with each new instance. Otherwise it
        // comes from storage keyed by the current threshold value, defaulting to 0.
        if (StringUtils.isNotEmpty(showCountClear) && "cross_session_clear".equals(showCountClear)) {
            return insertShowCounter.get();
        }
        return PrefsManager.getInstance().getInt("key_is_ad_show_count" +
                PrefsManager.getInstance().getThresholdValue(), 0);
    }

    public int getRewardShowCount() {
        if (StringUtils.isNotEmpty(showCountClear) && "cross_session_clear".equals(showCountClear)) {
            return rewardShowCounter.get();
        }
        return PrefsManager.getInstance().getInt("key_rv_ad_show_count" +
                PrefsManager.getInstance().getThresholdValue(), 0);
    }
}
