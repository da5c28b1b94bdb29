/*
 * Computes floor prices for interstitial and rewarded ad requests by multiplying a base ecpm by a
 * configured factor, and uses persisted per-session show and completion flags to choose that
 * factor. The constructor reads two switches from the corridor logic JSON. The config callbacks
 * copy the persisted completion flag into adClosed and schedule resets of the persisted flags
 * three seconds later, while the shown callbacks record revenue and mark a show. getInsertCorridor
 * and getRewardCorridor pass the latest id2 load ecpm and last shown ecpm to setCorridorFloor,
 * which writes weight, minLimit and baseValue onto the shared corridorSet and returns it.
 * Persisted keys end with VSPUtils' threshold value, so each threshold value keeps its own flags.
 */
package ad.corridor.setter;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.ThreadPoolManager;
import com.zaldetec.juggle.common.utils.VSPUtils;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import app.ad.config.AECorridorSet;
import corridor.BaseCorridorSetter;
import diagnostics2.ExceptionReporter;

/**
 * 1017 走廊设置：根据上次展示ecpm或id2 load ecpm * factor 进行底价设置，
 * factor 通过配置设置，区分上个session是否有过播完
 */
public class AECorridorSetterBy1017 extends BaseCorridorSetter {
    /**
     * Selects the branch in setCorridorFloor. When true, the base is the larger of the two ecpm
     * inputs; when false, the base depends on whether a last shown ecpm exists. Stays false when
     * the key is absent.
     */
    private boolean isId2LoadEcpmPositive;
    /**
     * When true, the shown callbacks persist a per-type show flag, and the config callbacks zero
     * the stored revenue if the previous session had no show.
     */
    private boolean isLastSessionNotShowClear;
    /**
     * Loaded only in the config callbacks from the persisted close flag, so it stays false until
     * one of them has run.
     */
    private boolean adClosed;  // 上一个session是否有过播完

    public AECorridorSetterBy1017(AECorridorSet corridorSet) {
        super(corridorSet);
        try {
            JSONObject logic = corridorSet.getCsLogic();
            if (logic != null) {
                // has() guards each key so that an absent key keeps the field's false default; a
                // present value that optBoolean cannot read as a boolean also gives false.
                if (logic.has("is_id2_load_ecpm_greater_than_0")) {
                    isId2LoadEcpmPositive = logic.optBoolean("is_id2_load_ecpm_greater_than_0", false);
                }
                if (logic.has("is_last_session_not_show_clear")) {
                    isLastSessionNotShowClear = logic.optBoolean("is_last_session_not_show_clear");
                }
                if (DebugFlags.verboseLogging) {
                    new StringBuilder()
                            .append("json parse data，")
                            .append("floorFactor: ").append(getFloorFactor(3.0))
                            .append(",floorFactor2: ").append(getFloorFactor2(3.0))
                            .append(",floorFactor3: ").append(getFloorFactor3(3.0))
                            .append(", isLastSessionNotShowClear: ").append(isLastSessionNotShowClear);
                }
            }
        } catch (Exception designatedLine) {
            // Any parsing failure is reported and swallowed, and switches set before the failure
            // keep their new values.
            ExceptionReporter.reportException(designatedLine, "com/block/juggle/ad/business/manager/max/template/corridor/setter/AECorridorSetterBy1017", "<init>");
            if (DebugFlags.verboseLogging) {
                // error
            }
        }

    }

    /**
     * 走廊设置
     */
    private AECorridorSet setCorridorFloor(double lastShowEcpm, double adUnitId2LoadEcpm, boolean isInsert) {
        // 上次展示广告收益
        // id2 load 回调的ecpm 参数
        double floorFactor; // 底价参数：系数

        double floorPrice; // 底价
        // Worked case with the switch on, id2 ecpm 2.0, last shown 1.5, adClosed true and no
        // cached factor: the factor comes from getFloorFactor, the base is max(1.5, 2.0) = 2.0,
        // and weight becomes 2.0 times that factor.
        if (isId2LoadEcpmPositive) {
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("走 adUnitId2LoadEcpm > 0,底价设置逻辑：").append(adClosed);
            }
            if (adUnitId2LoadEcpm > 0) {
                // When the cached factor is enabled and non-negative, it overrides the configured
                // factors in every branch; a cached value of 0 therefore forces weight to 0.
                if (useCachedFactor && cachedFactor >= 0) {
                    floorFactor = cachedFactor;
                } else {
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("adUnitId2LoadEcpm > 0,底价设置时拿到的上个session是否有过播完：").append(adClosed);
                    }
                    // 上个session有播完用 floorFactor，没有播完用 floorFactor2
                    floorFactor = adClosed ? (getFloorFactor(3.0)) : (getFloorFactor2(3.0));
                }
            } else {
                if (useCachedFactor && cachedFactor >= 0) {
                    floorFactor = cachedFactor;
                } else {
                    // With no positive id2 ecpm, adClosed is ignored and getFloorFactor3 is used.
                    floorFactor = getFloorFactor3(3.0);
                }
            }
            // The base is chosen after the factor; if both inputs are 0, the base is 0 and weight
            // is reset to 0.
            floorPrice = Math.max(lastShowEcpm, adUnitId2LoadEcpm);
        } else { // isId2LoadEcpmPositive = false
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("走有无展示ecpm的逻辑，基于上次展示ecpm进行底价设置逻辑，上个session是否有过完播：").append(adClosed);
            }
            // Without a shown ecpm, the id2 ecpm becomes the base and getFloorFactor is used
            // whatever adClosed holds.
            if (lastShowEcpm <= 0) {
                if (useCachedFactor && cachedFactor >= 0) {
                    floorFactor = cachedFactor;
                } else {
                    floorFactor = getFloorFactor(3.0);
                }
                floorPrice = adUnitId2LoadEcpm;
            } else {
                if (useCachedFactor && cachedFactor >= 0) {
                    floorFactor = cachedFactor;
                } else if (adClosed) {
                    floorFactor = getFloorFactor2(3.0);
                } else {
                    floorFactor = getFloorFactor3(3.0);
                }
                floorPrice = lastShowEcpm;
            }
        }
        // Weight is the base times the factor only when both are positive, e.g. 1.5 * 1.2 = 1.8; a
        // zero in either one sets weight to 0.
        if (floorPrice > 0 && floorFactor > 0) {
            corridorSet.weight = floorPrice * floorFactor;
        } else if (floorPrice != 0 && floorFactor != 0) {
        } else {
            corridorSet.weight = 0;
        }

        // minLimit and baseValue record the chosen factor and base even when weight ends at 0.
        corridorSet.minLimit = floorFactor;
        corridorSet.baseValue = floorPrice;
        if (DebugFlags.verboseLogging) {
            new StringBuilder()
                    .append("corridorSet[").append(isInsert ? "插屏" : "激励").append("]==> ")
                    .append(VSPUtils.getInstance().getThresholdValue()).append(" -- unitId: ").append(unitId)
                    .append("【底价设置】，\n").append(" 计算得到的 floorPrice：").append(corridorSet.weight)
                    .append("，\n").append(" 配置系数 factor: ").append(floorFactor)
                    .append("，\n").append(" 上个session是否有过播完，不去分插屏激励: ").append(adClosed)
                    .append("，\n").append(" 上次展示的ecpm， lastShowEcpm: ").append(lastShowEcpm)
                    .append("，\n").append(" id2 load结果的ecpm， adUnitId2LoadEcpm: ").append(adUnitId2LoadEcpm);
        }
        // Every call returns the same inherited corridorSet reference, so the next call overwrites
        // these values.
        return corridorSet;
    }

    /**
     * 重置上个session是否有过播完的标记
     */
    private static void resetShowStatus() {
        // Clears the persisted completion flag for the current threshold value; adClosed already
        // holds a copy, so the current session's floor is unaffected.
        VSPUtils.getInstance().setAdOnCloseClick2(false, String.valueOf(VSPUtils.getInstance().getThresholdValue()));
        if (DebugFlags.verboseLogging) {
            // resetShowStatus
        }
    }

    /**
     * 重置是否有展示的标记及是否有过播完的标记
     */
    private static void resetShowStatusDelayed(String key) {
        // Clears both the per-type show flag and the shared completion flag for the current
        // threshold value.
        VSPUtils.getInstance().getMmkv().putBoolean(key + VSPUtils.getInstance().getThresholdValue(), false);
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("延迟重置是否展示: ").append(key);
        }
        VSPUtils.getInstance().setAdOnCloseClick2(false, String.valueOf(VSPUtils.getInstance().getThresholdValue()));
        if (DebugFlags.verboseLogging) {
            // resetShowStatus
        }
    }

    /**
     * The three-second delay runs the reset on the pool after adClosed has been read in the same
     * callback, so that read still sees the previous session's value.
     */
    private void scheduleResetShowStatus() {
        // 延迟 3 秒执行重置
        ThreadPoolManager.getInstance().schedule(() -> {
            resetShowStatus();
        }, 3, TimeUnit.SECONDS);
    }

    /**
     * 延迟 3 秒重置是否有展示
     */
    private void scheduleDelayedReset(String key) {
        // Uses the same delay for the per-type show flag, which the caller reads just before
        // scheduling.
        ThreadPoolManager.getInstance().schedule(() -> {
            resetShowStatusDelayed(key);
        }, 3, TimeUnit.SECONDS);
    }


    @Override
    public void onRewardAdShown(WAdConfig config) {
        super.onRewardAdShown(config);
        if (config != null) {
            // adRevenue times 1000 gives an ecpm figure, e.g. 0.002 becomes 2.0; a null config
            // leaves the stored revenue unchanged.
            double revenue = config.adRevenue * 1000;
            setRewardRevenue(revenue);
        }
        if (isLastSessionNotShowClear) {
            // Marks a show in this session so that the next session's config callback keeps the
            // stored revenue.
            VSPUtils.getInstance().getMmkv().putBoolean("reward_last_session_is_show" + VSPUtils.getInstance().getThresholdValue(), true);
        }
    }

    @Override
    public AECorridorSet getInsertCorridor() {
        // Interstitial inputs: the last id2 load ecpm from VSPUtils and the last shown ecpm from
        // the base class.
        double id2LoadEcpm = VSPUtils.getInstance().getInterEcpmLast(); // id2 load 回调的ecpm 参数
        // 上次展示广告收益
        double lastShowEcpm = getInsertEcpm();
        return setCorridorFloor(lastShowEcpm, id2LoadEcpm, true);
    }

    @Override
    public void onInsertAdShown(WAdConfig config) {
        super.onInsertAdShown(config);
        if (config != null) {
            double revenue = config.adRevenue * 1000;
            setInsertRevenue(revenue);
        }
        if (isLastSessionNotShowClear) {
            VSPUtils.getInstance().getMmkv().putBoolean("insert_last_session_is_show" + VSPUtils.getInstance().getThresholdValue(), true);
        }
    }

    @Override
    public void onInsertConfigFromServer(int from) {
        super.onInsertConfigFromServer(from);
        if (isLastSessionNotShowClear) {
            // Reads the previous session's show flag before the delayed reset clears it; with no
            // show, the stored interstitial revenue is zeroed.
            boolean lastSessionIsShow = VSPUtils.getInstance().getMmkv().getBoolean("insert_last_session_is_show" + VSPUtils.getInstance().getThresholdValue(), false);
            if (!lastSessionIsShow) {
                setInsertRevenue(0);
            }
            // 延迟 3 秒执行重置
            scheduleDelayedReset("insert_last_session_is_show");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("onInsertConfigFromServer  lastSessionIsShow: ").append(lastSessionIsShow);
            }
        }
        // Both config callbacks load adClosed from the same completion flag and both schedule its
        // reset, so a second callback that runs more than three seconds after the first reads
        // false.
        adClosed = VSPUtils.getInstance().getAdOnCloseClick2(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("onInsertConfigFromServer() 插屏初始化mAdClose：").append(adClosed);
        }
        // 延迟 3 秒执行重置
        scheduleResetShowStatus();
    }

    @Override
    public AECorridorSet getRewardCorridor() {
        // Rewarded counterpart of getInsertCorridor; the false isInsert argument only changes the
        // log label.
        double id2LoadEcpm = VSPUtils.getInstance().getRewardEcpmLast(); // id2 load 回调的ecpm 参数
        // 上次展示广告收益
        double lastShowEcpm = getRewardEcpm();
        return setCorridorFloor(lastShowEcpm, id2LoadEcpm, false);
    }

    @Override
    public void onRewardConfigFromServer(int from) {
        super.onRewardConfigFromServer(from);
        if (isLastSessionNotShowClear) {
            // Mirrors the interstitial callback with the reward key and reward revenue.
            boolean lastSessionIsShow = VSPUtils.getInstance().getMmkv().getBoolean("reward_last_session_is_show" + VSPUtils.getInstance().getThresholdValue(), false);
            if (!lastSessionIsShow) {
                setRewardRevenue(0);
            }
            // 延迟 3 秒执行重置
            scheduleDelayedReset("reward_last_session_is_show");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("onRewardConfigFromServer  lastSessionIsShow: ").append(lastSessionIsShow);
            }
        }
        adClosed = VSPUtils.getInstance().getAdOnCloseClick2(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("onRewardConfigFromServer() 激励初始化mAdClose：").append(adClosed);
        }
        // 延迟 3 秒执行重置
        scheduleResetShowStatus();
    }

}
