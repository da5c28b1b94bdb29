/*
 * Keeps a map from a string key (the country passed to the getter) to a CorridorConfig built from
 * a "corridor_1" JSON object, and returns the stored floor factor or a caller default.
 * parseCorridorData adds or replaces one entry per key and never removes any, so keys from earlier
 * configs remain. The map is a ConcurrentHashMap, so lookups may run while parsing is adding
 * entries. getFloorFactor is the only read path here, and it reads only the floor factor.
 */
package com.zaldetec.juggle.common.utils;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import diagnostics2.ExceptionReporter;
import org.json.JSONObject;

public abstract class ExtraCorridor1Helper {


    /**
     * corridor配置数据
     */
    public static final Map<String, CorridorConfig> corridor1Map = new ConcurrentHashMap<>();

    /**
     * Example: if the map holds "US" with floor_factor 0.8, ("US", 1.0) returns 0.8, while a null
     * or empty country or an unknown key returns 1.0. An entry whose JSON lacked "floor_factor"
     * returns 0.0, not defVal.
     */
    public static double getFloorFactor(String coutry, double defVal) {
        if (StringUtils.isNotEmpty(coutry)) {
            CorridorConfig mCorrdior = corridor1Map.get(coutry);
            if (mCorrdior != null) {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("parseBaseDataCorridor1:  floorFactor = ").append(CorridorConfig.getFloorFactor(mCorrdior));
                }
                return CorridorConfig.getFloorFactor(mCorrdior);
            }
        }
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("parseBaseDataCorridor1 ： defValue floorFactor = ").append(defVal);
        }
        return defVal;
    }

    public static void parseCorridorData(JSONObject corridor) {
        try {
            // A null or empty object returns without touching the map.
            if (corridor == null || corridor.length() <= 0) {
                return;
            }
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("parseBaseDataCorridor1 ： ").append(corridor);
            }
            Iterator<String> keySet = corridor.keys();
            while (keySet.hasNext()) {
                String key = keySet.next();
                // Empty keys and values that are not JSON objects are skipped without a report.
                if (StringUtils.isNotEmpty(key)) {
                    JSONObject gig = corridor.optJSONObject(key);
                    if (gig != null) {
                        try {
                            // A fresh config for each key means fields missing from the JSON stay
                            // 0.0, and a later config that omits a field resets it, because the
                            // old entry is replaced rather than merged.
                            CorridorConfig mCorview = new CorridorConfig();
                            if (gig.has("floor1")) {
                                // optDouble returns NaN when the value cannot be read as a number,
                                // so "floor_factor": "abc" stores NaN, and getFloorFactor then
                                // returns NaN.
                                CorridorConfig.setFloor1(mCorview, gig.optDouble("floor1"));
                            }
                            if (gig.has("floor2")) {
                                CorridorConfig.setFloor2(mCorview, gig.optDouble("floor2"));
                            }
                            if (gig.has("ceiling1")) {
                                CorridorConfig.setCeiling1(mCorview, gig.optDouble("ceiling1"));
                            }
                            if (gig.has("ceiling2")) {
                                CorridorConfig.setCeiling2(mCorview, gig.optDouble("ceiling2"));
                            }
                            if (gig.has("floor_factor")) {
                                CorridorConfig.setFloorFactor(mCorview, gig.optDouble("floor_factor"));
                            }
                            if (gig.has("ceiling_factor")) {
                                CorridorConfig.setCeilingFactor(mCorview, gig.optDouble("ceiling_factor"));
                            }

                            corridor1Map.put(key, mCorview);
                        } catch (Exception e) {
                            ExceptionReporter.reportException(e, "com/block/juggle/common/utils/ExtraCorridor1Helper", "parseBaseDataCorridor1");
                        }
                    }
                }
            }

        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/common/utils/ExtraCorridor1Helper", "parseBaseDataCorridor1");
        }
    }

    /**
     * Holds six doubles that default to 0.0. They are set and read through static package-private
     * methods that take the instance, and only the floor factor has a getter.
     */
    public static class CorridorConfig {

        private double floorFactor;
        private double ceilingFactor;
        private double floor1;
        private double floor2;
        private double ceiling1;
        private double ceiling2;

        static double getFloorFactor(CorridorConfig instance) {
            return instance.floorFactor;
        }

        static void setCeiling1(CorridorConfig instance, double ceiling1) {
            instance.ceiling1 = ceiling1;
        }

        static void setCeiling2(CorridorConfig instance, double ceiling2) {
            instance.ceiling2 = ceiling2;
        }

        static void setCeilingFactor(CorridorConfig instance, double ceilingFactor) {
            instance.ceilingFactor = ceilingFactor;
        }

        static void setFloor1(CorridorConfig instance, double floor1) {
            instance.floor1 = floor1;
        }

        static void setFloor2(CorridorConfig instance, double floor2) {
            instance.floor2 = floor2;
        }

        static void setFloorFactor(CorridorConfig instance, double floorFactor) {
            instance.floorFactor = floorFactor;
        }
    }
}
