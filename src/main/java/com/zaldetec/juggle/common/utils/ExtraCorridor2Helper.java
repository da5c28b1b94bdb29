/*
 * Works the same way as the "corridor_1" helper, but for "corridor_2" objects, with its own map
 * and its own nested CorridorConfig type. parseCorridorData stores one config per non-empty key
 * whose value is an object, replacing any earlier entry for that key and keeping all others.
 * getFloorFactor returns the stored floor factor for a country, or the caller's default when the
 * country is empty or unknown. Entries here are separate from the corridor_1 map, so a key parsed
 * here never changes the corridor_1 lookups.
 */
package com.zaldetec.juggle.common.utils;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import diagnostics2.ExceptionReporter;
import org.json.JSONObject;

public abstract class ExtraCorridor2Helper {

    /**
     * corridor配置数据
     */
    public static final Map<String, CorridorConfig> corridor2Map = new ConcurrentHashMap<>();

    /**
     * Example: with "DE" stored at floor_factor 1.2, ("DE", 1.0) gives 1.2, and ("", 1.0) or
     * ("FR", 1.0) gives 1.0. An entry built without "floor_factor" gives 0.0.
     */
    public static double getFloorFactor(String coutry, double defVal) {
        if (StringUtils.isNotEmpty(coutry)) {
            CorridorConfig mCorrdior = corridor2Map.get(coutry);
            if (mCorrdior != null) {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("parseBaseDataCorridor2:  floorFactor = ").append(CorridorConfig.getFloorFactor(mCorrdior));
                }
                return CorridorConfig.getFloorFactor(mCorrdior);
            }
        }
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("parseBaseDataCorridor2 ： defValue floorFactor = ").append(defVal);
        }
        return defVal;
    }

    public static void parseCorridorData(JSONObject corridor) {
        try {
            // Nothing changes for a null or empty corridor object.
            if (corridor == null || corridor.length() <= 0) {
                return;
            }
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("parseBaseDataCorridor2 ： ").append(corridor);
            }
            Iterator<String> keySet = corridor.keys();
            while (keySet.hasNext()) {
                String key = keySet.next();
                // Keys that are empty or map to non-object values are passed over.
                if (StringUtils.isNotEmpty(key)) {
                    JSONObject gig = corridor.optJSONObject(key);
                    if (gig != null) {
                        try {
                            // Each key gets a new instance, so omitted fields read as 0.0 and the
                            // put below discards the whole previous entry.
                            CorridorConfig mCorview = new CorridorConfig();
                            if (gig.has("floor1")) {
                                // A non-numeric value here is stored as NaN by optDouble rather
                                // than raising an error.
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

                            corridor2Map.put(key, mCorview);
                        } catch (Exception e) {
                            ExceptionReporter.reportException(e, "com/block/juggle/common/utils/ExtraCorridor2Helper", "parseBaseDataCorridor2");
                        }
                    }
                }
            }

        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/common/utils/ExtraCorridor2Helper", "parseBaseDataCorridor2");
        }
    }

    /**
     * This is a distinct type from the nested CorridorConfig of the corridor_1 helper, and the two
     * are not interchangeable. Its six doubles default to 0.0 and are reached only through static
     * package-private accessors.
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
