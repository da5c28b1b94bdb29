/*
 * Sets load floors as a base eCPM times a factor, where the factor depends on whether an ad has
 * been shown and on the local hour. The constructor reads a default floor_factor and the
 * local_time_rang hour ranges from cs_logic. computeLoadFloor (interstitial) and
 * computeAltLoadFloor (reward) read the last shown eCPM stored per threshold value. When that is
 * not positive, they fall back to the stored load eCPM with the default or custom factor;
 * otherwise they use the factor of the range covering the current hour. The revenue callbacks
 * write those last shown eCPMs.
 */
package ad.corridor.setter;

import ad.max.helper.RangeParser;
import app.ad.config.AECorridorSet;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.LocalTimeUtil;
import com.zaldetec.juggle.common.utils.PrefsManager;
import corridor.BaseCorridorSetter;
import diagnostics2.ExceptionReporter;

import org.json.JSONObject;

/**
 * 按本地时间区间获取底价系数
 * cs_logic.local_time_rang
 */
public class LocalTimeRangeCorridorSetter extends BaseCorridorSetter {
    /**
     * 默认底价系数
     * 若cs_logic中存在floor_factor 则使用此值替换
     */
    private double floorFactor = 1;
    /**
     * 本地时间区间配置
     * 若cs_logic中存在local_time_rang 则使用此值
     */
    private JSONObject localTimeRange;

    private final RangeParser rangeCorridorHelper;

    public LocalTimeRangeCorridorSetter(AECorridorSet corridorSet) {
        super(corridorSet);
        this.rangeCorridorHelper = new RangeParser();

        // Any exception while reading is reported and stops further reading, so settings not yet
        // read keep their defaults, such as the factor of 1.
        try {
            JSONObject csLogic = corridorSet.getCsLogic();
            if (csLogic != null) {
                if (csLogic.has("floor_factor")) {
                    // optDouble gives NaN for a non-numeric value, and a NaN factor fails every >
                    // 0 test later, so the floor weight becomes 0.
                    floorFactor = csLogic.optDouble("floor_factor");
                }
                if (csLogic.has("local_time_rang")) {
                    localTimeRange = csLogic.optJSONObject("local_time_rang");
                    this.rangeCorridorHelper.parseRangeData("AECorridorSetterBy1024", localTimeRange);
                }
                if (DebugFlags.verboseLogging) {
                    String message = "AECorridorSetterBy1024 floor_factor: " + floorFactor + ",rangeCorridorHelperObject: " + localTimeRange;
                }
            }

        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/template/corridor/setter/AECorridorSetterBy1024", "<init>");
            if (DebugFlags.verboseLogging) {
                String message = "AECorridorSetterBy1024  construct error: " + e;
            }
        }
    }

    /**
     * Looks up the range containing the current hour and returns its floor_factor; no matching
     * range, no JSON object or an exception all give 1.0. A range covering hour 14 with
     * floor_factor 1.5 returns 1.5 at 14:30, while a matched range lacking floor_factor yields
     * NaN.
     */
    private double getLocalTimeRangeFloorFactor() {
        try {
            RangeParser parser = this.rangeCorridorHelper;
            if (parser != null) {
                int hour = LocalTimeUtil.getHourOfDay();
                RangeParser.RangeBean bean = parser.findRangeBean(hour);
                if (bean != null && bean.jsonObject != null) {
                    return bean.jsonObject.optDouble("floor_factor");
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/template/corridor/setter/AECorridorSetterBy1024", "getLocalTimeRangeFloorFactor");
            if (DebugFlags.verboseLogging) {
                String message = "getLocalTimeRangeFloorFactor error: " + e;
            }
        }
        return 1.0;
    }

    @Override
    public void onAdRevenue(WAdConfig ad) {
        super.onAdRevenue(ad);
        if (ad != null) {
            // Stores reward revenue as eCPM (revenue × 1000) under the threshold value;
            // computeAltLoadFloor reads it back.
            PrefsManager.setRewardLastShowEcpmSince(String.valueOf(PrefsManager.getInstance().getThresholdValue()), ad.adRevenue * 1000);
        }

    }

    @Override
    public AECorridorSet computeLoadFloor() {
        // lastEcpm comes from the since-store that onAdLoadRevenue writes, read afresh on every
        // call.
        double lastEcpm = PrefsManager.getInterLastShowEcpmSince(String.valueOf(PrefsManager.getInstance().getThresholdValue()));
        double insertAdUnit2Ecpm = PrefsManager.getInstance().getInterEcpmLast();

        if (DebugFlags.verboseLogging) {
            String message = "start corridor adUnitId: " + adUnitId + ",lastEcpm: " + lastEcpm + ",insertAdUnit2Ecpm:" + insertAdUnit2Ecpm;
        }

        double tempFactor = floorFactor;

        // Not shown yet: when enabled, a custom factor of 0 or more wins, otherwise the default
        // floorFactor applies, and the base switches to the unit2 load eCPM.
        if (lastEcpm <= 0) {
            //未展示广告
            if (this.useCustomFloorFactor) {
                double unShowFactor = this.customFloorFactor;
                if (unShowFactor >= 0) {
                    tempFactor = unShowFactor;
                } else {
                    tempFactor = floorFactor;
                }
            } else {
                tempFactor = floorFactor;
            }


            if (DebugFlags.verboseLogging) {
                String message = "adUnitId: " + adUnitId + ",未展示广告 * 系数：" + tempFactor;
            }

            // 未展示时使用 unit2 的 load ecpm
            lastEcpm = insertAdUnit2Ecpm;

        } else {
            //如果已经展示过了，则判断当前时间是否在对应的时间范围
            if (this.useCustomFloorFactor) {
                // When shown, a negative custom factor falls through to the hour-range factor
                // rather than the default.
                double unShowFactor = this.customFloorFactor;
                if (unShowFactor >= 0) {
                    tempFactor = unShowFactor;
                } else {
                    tempFactor = getLocalTimeRangeFloorFactor();
                }
            } else {
                tempFactor = getLocalTimeRangeFloorFactor();
                if (DebugFlags.verboseLogging) {
                    String message = "adUnitId: " + adUnitId + ",在对应时间端内 * 系数：" + tempFactor;
                }
            }

        }

        // Example: a base of 4.0 and a factor of 1.5 give a weight of 6.0; a base or factor that
        // is 0, negative or NaN gives 0.
        if (lastEcpm > 0 && tempFactor > 0) {
            corridorSet.weight = lastEcpm * tempFactor;
        } else {
            corridorSet.weight = 0;
        }

        corridorSet.minLimit = tempFactor;
        // Records the base actually used, which is the load eCPM after the fallback.
        corridorSet.baseValue = lastEcpm;

        if (DebugFlags.verboseLogging) {
            String logTag = "end corridor adUnitId: " + adUnitId + ",";
            logTag += "lastEcpm: " + lastEcpm + ",";
            logTag += "insertAdUnit2Ecpm:" + insertAdUnit2Ecpm + ",";
            logTag += "floorFactor: " + tempFactor + ",";
            logTag += "corridorPrice:" + (lastEcpm * tempFactor) + "";
        }

        return corridorSet;
    }

    @Override
    public void onAdLoadRevenue(WAdConfig ad) {
        super.onAdLoadRevenue(ad);
        if (ad != null) {
            // Stores interstitial load revenue as eCPM the same way; computeLoadFloor reads it
            // back.
            PrefsManager.setInterLastShowEcpmSince(String.valueOf(PrefsManager.getInstance().getThresholdValue()), ad.adRevenue * 1000);
        }
    }

    @Override
    public AECorridorSet computeAltLoadFloor() {
        // Same steps as computeLoadFloor, using the reward last shown eCPM and the reward load
        // eCPM.
        double lastEcpm = PrefsManager.getRewardLastShowEcpmSince(String.valueOf(PrefsManager.getInstance().getThresholdValue()));
        double insertAdUnit2Ecpm = PrefsManager.getInstance().getRewardEcpmLast();

        if (DebugFlags.verboseLogging) {
            String message = "start corridor adUnitId: " + adUnitId + ",lastEcpm: " + lastEcpm + ",insertAdUnit2Ecpm:" + insertAdUnit2Ecpm;
        }

        double tempFactor = floorFactor;

        //已展示时使用当前时间段的系数，若不存在使用缺省值
        if (lastEcpm <= 0) {
            //未展示广告
            if (this.useCustomFloorFactor) {
                double unShowFactor = this.customFloorFactor;
                if (unShowFactor >= 0) {
                    tempFactor = unShowFactor;
                } else {
                    tempFactor = floorFactor;
                }
            } else {
                tempFactor = floorFactor;
            }

            if (DebugFlags.verboseLogging) {
                String message = "adUnitId: " + adUnitId + ",未展示广告 * 系数：" + tempFactor;
            }
            // 未展示时使用 unit2 的 load ecpm
            lastEcpm = insertAdUnit2Ecpm;

        } else {
            //如果已经展示过了，则判断当前时间是否在对应的时间范围
            if (this.useCustomFloorFactor) {
                double unShowFactor = this.customFloorFactor;
                if (unShowFactor >= 0) {
                    tempFactor = unShowFactor;
                } else {
                    tempFactor = getLocalTimeRangeFloorFactor();
                }
            } else {
                tempFactor = getLocalTimeRangeFloorFactor();
                if (DebugFlags.verboseLogging) {
                    String message = "adUnitId: " + adUnitId + ",在对应时间端内 * 系数：" + tempFactor;
                }
            }
        }

        if (lastEcpm > 0 && tempFactor > 0) {
            corridorSet.weight = lastEcpm * tempFactor;
        } else {
            corridorSet.weight = 0;
        }

        corridorSet.minLimit = tempFactor;
        corridorSet.baseValue = lastEcpm;

        if (DebugFlags.verboseLogging) {
            String logTag = "end corridor adUnitId: " + adUnitId + ",";
            logTag += "lastEcpm: " + lastEcpm + ",";
            logTag += "insertAdUnit2Ecpm:" + insertAdUnit2Ecpm + ",";
            logTag += "floorFactor: " + tempFactor + ",";
            logTag += "corridorPrice:" + (lastEcpm * tempFactor) + "";
        }

        return corridorSet;
    }
}
