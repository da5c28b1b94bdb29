/*
 * Picks a floor-price factor for the current hour of day from a range configuration taken out of
 * the waterfall settings. initFromConfig must run first: it builds the RangeParser from the
 * "prime_time_corridor_rang" object, and until then getFloorPriceFactorByPrimeTime returns -1. The
 * lookup reads "floor_factor" or "floor_factor2" from the JSON entry that covers the hour,
 * depending on the sign of the last eCPM. A non-negative algorithm factor replaces both when the
 * corridor flag is on. Both methods report exceptions instead of throwing them.
 */
package ad.max.helper;

import com.zaldetec.juggle.common.utils.DayHourCounter;
import com.zaldetec.juggle.common.utils.DebugFlags;

import diagnostics2.ExceptionReporter;

import org.json.JSONObject;

/**
 * 计算走廊地板系数值，维护时间段配置
 */
public class PrimeTimeCorridorHelper {

    /**
     * Stays null until initFromConfig finds a config object. A later call with a new object
     * replaces it. A call without one leaves the previous parser in place.
     */
    private RangeParser corridorConfig = null;

    /**
     * Returns -1 when no config is loaded, when no range covers the current hour, or when anything
     * throws. Example: mEcpm 0 and an hour entry of {"floor_factor":0.8} with computerCorridor
     * false gives 0.8. The same call with computerCorridor true and currentFloor 1.2 gives 1.2.
     */
    public double getFloorPriceFactorByPrimeTime(double mEcpm, boolean computerCorridor, double currentFloor) {
        double factor = -1d;
        try {
            if (corridorConfig == null) return factor;
            final int currentHour = DayHourCounter.getHourOfDay();
            final JSONObject jsonObject = corridorConfig.getJsonByValue(currentHour);
            if (jsonObject == null) return factor;
            double floorFactor;
            // A zero or negative eCPM reads floor_factor and a positive one reads floor_factor2. A
            // missing key yields -1.
            if (mEcpm <= 0) {
                floorFactor = jsonObject.optDouble("floor_factor", -1);
            } else {
                floorFactor = jsonObject.optDouble("floor_factor2", -1);
            }
            // 开启算法走廊时使用算法计算出的系数
            if (computerCorridor && currentFloor >= 0) {
                // A negative currentFloor keeps the configured factor even when the corridor flag
                // is on.
                floorFactor = currentFloor;
            }
            if (DebugFlags.verboseLogging) {
                java.lang.StringBuilder local = new java.lang.StringBuilder();
                local.append("corridorSetter==> currentHour: ");
                local.append(currentHour);
                local.append(", floorFactor: ");
                local.append(floorFactor);
                local.append(", algorithmFactor: ");
                local.append(currentFloor);
                local.append(" ,lastEcpm: ");
                local.append(mEcpm);
                local.append(", jsonObject: ");
                local.append(jsonObject);
            }
            factor = floorFactor;
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/manager/max/helper/PrimeTimeCorridorHelper", "getFloorPriceFactorByPrimeTime");
        }
        return factor;
    }

    /**
     * Reads only the nested "prime_time_corridor_rang" object. A missing key or a non-object value
     * leaves any earlier parser untouched. corridorConfig is assigned before parseRangeData runs,
     * so if parsing throws, the field already holds the new parser.
     */
    public void initFromConfig(JSONObject maxWaterfallSettings) {
        try {
            if (maxWaterfallSettings != null && maxWaterfallSettings.has("prime_time_corridor_rang")) {
                JSONObject timeCorridorRang = maxWaterfallSettings.optJSONObject("prime_time_corridor_rang");
                if (timeCorridorRang != null) {
                    corridorConfig = new RangeParser();
                    corridorConfig.parseRangeData("PrimeTimeCorridorHelper", timeCorridorRang);
                }
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("initFromConfig==> timeCorridorRang: ").append(timeCorridorRang);
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/manager/max/helper/PrimeTimeCorridorHelper", "initFromConfig");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("initFromConfig==> error: ").append(e.getMessage());
            }
        }
    }
}
