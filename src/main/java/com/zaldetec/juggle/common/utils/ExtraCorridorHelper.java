/*
 * Keeps a process-wide table of numeric factors per key, filled from JSON and read back one factor
 * at a time. parseBaseDataCorridor walks the top-level keys of a configuration object. For each
 * value that is itself a JSON object it builds a fresh CorridorFactors, copies across whichever of
 * the thirteen named fields are present, and stores it in corridors under that key. The nine
 * getters look the key up in that same map and return one field, falling back to the caller's
 * default only when there is no entry. Entries are added or replaced, and no code here removes
 * one, so a key stays readable until a later parse overwrites it.
 */
package com.zaldetec.juggle.common.utils;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import diagnostics2.ExceptionReporter;
import org.json.JSONObject;

public abstract class ExtraCorridorHelper {
    /**
     * Shared by parseBaseDataCorridor and every getter. Because it is a ConcurrentHashMap and
     * parsing builds each object fully before the put, a getter running during a parse sees either
     * a key's old CorridorFactors or its complete new one. It is raw-typed, so keys are Strings
     * and values CorridorFactors only through the casts in this class.
     */
    public static final Map corridors = new ConcurrentHashMap();

    /**
     * Returns ceiling_factor for key, or defValue when key is rejected or has no entry. If the entry
     * exists but its JSON lacked ceiling_factor, this gives 0.0, the unset field, rather than defValue. A
     * value that could not be read as a number gives NaN.
     */
    public static double getCeilingFactor(String key, double defValue) {
        CorridorFactors corridorFactors;
        // The empty-key check runs first and mirrors the one in parseBaseDataCorridor, so keys
        // that parsing would skip never reach the map. The assignment inside the condition keeps
        // it to one lookup, and a null result means no entry, since a ConcurrentHashMap holds no
        // null values.
        if (StringUtils.isNotEmpty(key) && (corridorFactors = (CorridorFactors) corridors.get(key)) != null) {
            if (DebugFlags.verboseLogging) {
                StringBuilder sb = new StringBuilder();
                sb.append("parseBaseDataCorridor:  ceilingFactor = ");
                sb.append(CorridorFactors.getCeilingFactor(corridorFactors));
            }
            // Example: after parsing {"a":{"floor_factor":0.8}}, getCeilingFactor("a", 1.2)
            // returns 0.0 from here, while getCeilingFactor("b", 1.2) falls through and returns
            // 1.2.
            return CorridorFactors.getCeilingFactor(corridorFactors);
        }
        if (DebugFlags.verboseLogging) {
            StringBuilder sb2 = new StringBuilder();
            sb2.append("parseBaseDataCorridor ： defValue ceilingFactor = ");
            sb2.append(defValue);
        }
        return defValue;
    }

    /**
     * Same lookup for floor_factor: defValue only when the key is rejected or absent, 0.0 when the entry
     * lacks the field.
     */
    public static double getFloorFactor(String key, double defValue) {
        CorridorFactors corridorFactors;
        if (StringUtils.isNotEmpty(key) && (corridorFactors = (CorridorFactors) corridors.get(key)) != null) {
            if (DebugFlags.verboseLogging) {
                StringBuilder sb = new StringBuilder();
                sb.append("parseBaseDataCorridor:  floorFactor = ");
                sb.append(CorridorFactors.getFloorFactor(corridorFactors));
            }
            // floorFactor is written only by setFloorFactor from the floor_factor field; an entry
            // parsed from {"floor_factor":0.85} returns 0.85 here whatever defValue is.
            return CorridorFactors.getFloorFactor(corridorFactors);
        }
        if (DebugFlags.verboseLogging) {
            StringBuilder sb2 = new StringBuilder();
            sb2.append("parseBaseDataCorridor ： defValue floorFactor = ");
            sb2.append(defValue);
        }
        // defValue is returned as given with no range check, so a negative or NaN default reaches
        // the caller unchanged.
        return defValue;
    }

    /**
     * Same lookup for floor_factor2, with the same 0.0-versus-defValue rule.
     */
    public static double getFloorFactor2(String key, double defValue) {
        CorridorFactors corridorFactors;
        if (StringUtils.isNotEmpty(key) && (corridorFactors = (CorridorFactors) corridors.get(key)) != null) {
            if (DebugFlags.verboseLogging) {
                StringBuilder sb = new StringBuilder();
                sb.append("parseBaseDataCorridor:  floorFactor2 = ");
                sb.append(CorridorFactors.getFloorFactor2(corridorFactors));
            }
            // Independent of floorFactor: an entry parsed from {"floor_factor":0.9} alone yields
            // 0.9 from getFloorFactor but 0.0 here, not defValue.
            return CorridorFactors.getFloorFactor2(corridorFactors);
        }
        if (DebugFlags.verboseLogging) {
            StringBuilder sb2 = new StringBuilder();
            sb2.append("parseBaseDataCorridor ： defValue floorFactor2 = ");
            sb2.append(defValue);
        }
        return defValue;
    }

    /**
     * Same lookup for floor_factor3, with the same 0.0-versus-defValue rule.
     */
    public static double getFloorFactor3(String key, double defValue) {
        CorridorFactors corridorFactors;
        if (StringUtils.isNotEmpty(key) && (corridorFactors = (CorridorFactors) corridors.get(key)) != null) {
            if (DebugFlags.verboseLogging) {
                StringBuilder sb = new StringBuilder();
                sb.append("parseBaseDataCorridor:  floorFactor3 = ");
                sb.append(CorridorFactors.getFloorFactor3(corridorFactors));
            }
            // floorFactor3 comes from floor_factor3 only; no factor falls back to another, each is
            // read from its own field.
            return CorridorFactors.getFloorFactor3(corridorFactors);
        }
        if (DebugFlags.verboseLogging) {
            StringBuilder sb2 = new StringBuilder();
            sb2.append("parseBaseDataCorridor ： defValue floorFactor3 = ");
            sb2.append(defValue);
        }
        return defValue;
    }

    /**
     * Same lookup for floor_factor_retry_attempt, with the same 0.0-versus-defValue rule.
     */
    public static double getFloorFactorRetryAttempt(String key, double defValue) {
        CorridorFactors corridorFactors;
        if (StringUtils.isNotEmpty(key) && (corridorFactors = (CorridorFactors) corridors.get(key)) != null) {
            if (DebugFlags.verboseLogging) {
                StringBuilder sb = new StringBuilder();
                sb.append("parseBaseDataCorridor:  floorFactorRetryAttempt = ");
                sb.append(CorridorFactors.getFloorFactorRetryAttempt(corridorFactors));
            }
            // Example: after
            // {"x":{"floor_factor_retry_attempt":0.9,"floor_factor_retry_attempt3":0.7}}, this
            // returns 0.9 for "x", getFloorFactorRetryAttempt2("x", 1.0) returns 0.0 and
            // getFloorFactorRetryAttempt3("x", 1.0) returns 0.7.
            return CorridorFactors.getFloorFactorRetryAttempt(corridorFactors);
        }
        if (DebugFlags.verboseLogging) {
            StringBuilder sb2 = new StringBuilder();
            sb2.append("parseBaseDataCorridor ： defValue floorFactorRetryAttempt = ");
            sb2.append(defValue);
        }
        return defValue;
    }

    /**
     * Same lookup for floor_factor_retry_attempt2, with the same 0.0-versus-defValue rule.
     */
    public static double getFloorFactorRetryAttempt2(String key, double defValue) {
        CorridorFactors corridorFactors;
        if (StringUtils.isNotEmpty(key) && (corridorFactors = (CorridorFactors) corridors.get(key)) != null) {
            if (DebugFlags.verboseLogging) {
                StringBuilder sb = new StringBuilder();
                sb.append("parseBaseDataCorridor:  floorFactorRetryAttempt2 = ");
                sb.append(CorridorFactors.getFloorFactorRetryAttempt2(corridorFactors));
            }
            // Keys match exactly as they appeared in the JSON; the lookup applies no trimming or
            // case folding, so "A" and "a" are separate entries.
            return CorridorFactors.getFloorFactorRetryAttempt2(corridorFactors);
        }
        if (DebugFlags.verboseLogging) {
            StringBuilder sb2 = new StringBuilder();
            sb2.append("parseBaseDataCorridor ： defValue floorFactorRetryAttempt2 = ");
            sb2.append(defValue);
        }
        return defValue;
    }

    /**
     * Same lookup for floor_factor_retry_attempt3, with the same 0.0-versus-defValue rule.
     */
    public static double getFloorFactorRetryAttempt3(String key, double defValue) {
        CorridorFactors corridorFactors;
        if (StringUtils.isNotEmpty(key) && (corridorFactors = (CorridorFactors) corridors.get(key)) != null) {
            if (DebugFlags.verboseLogging) {
                StringBuilder sb = new StringBuilder();
                sb.append("parseBaseDataCorridor:  floorFactorRetryAttempt3 = ");
                sb.append(CorridorFactors.getFloorFactorRetryAttempt3(corridorFactors));
            }
            // A NaN stored from a non-numeric JSON value is returned as is; a caller comparing it
            // with < or > gets false in every case.
            return CorridorFactors.getFloorFactorRetryAttempt3(corridorFactors);
        }
        if (DebugFlags.verboseLogging) {
            StringBuilder sb2 = new StringBuilder();
            sb2.append("parseBaseDataCorridor ： defValue floorFactorRetryAttempt3 = ");
            sb2.append(defValue);
        }
        return defValue;
    }

    /**
     * Same lookup for floor_factor_retry_attempt4, with the same 0.0-versus-defValue rule.
     */
    public static double getFloorFactorRetryAttempt4(String key, double defValue) {
        CorridorFactors corridorFactors;
        if (StringUtils.isNotEmpty(key) && (corridorFactors = (CorridorFactors) corridors.get(key)) != null) {
            if (DebugFlags.verboseLogging) {
                StringBuilder sb = new StringBuilder();
                sb.append("parseBaseDataCorridor:  floorFactorRetryAttempt4 = ");
                sb.append(CorridorFactors.getFloorFactorRetryAttempt4(corridorFactors));
            }
            // Reflects the most recent parse that listed this key with an object value; a later
            // parse that lists the key without floor_factor_retry_attempt4 turns this back into
            // 0.0, because the whole object is replaced.
            return CorridorFactors.getFloorFactorRetryAttempt4(corridorFactors);
        }
        if (DebugFlags.verboseLogging) {
            StringBuilder sb2 = new StringBuilder();
            sb2.append("parseBaseDataCorridor ： defValue floorFactorRetryAttempt4 = ");
            sb2.append(defValue);
        }
        return defValue;
    }

    /**
     * Same lookup for floor_factor_retry_attempt5, with the same 0.0-versus-defValue rule.
     */
    public static double getFloorFactorRetryAttempt5(String key, double defValue) {
        CorridorFactors corridorFactors;
        if (StringUtils.isNotEmpty(key) && (corridorFactors = (CorridorFactors) corridors.get(key)) != null) {
            if (DebugFlags.verboseLogging) {
                StringBuilder sb = new StringBuilder();
                sb.append("parseBaseDataCorridor:  floorFactorRetryAttempt5 = ");
                sb.append(CorridorFactors.getFloorFactorRetryAttempt5(corridorFactors));
            }
            // The retry-attempt factors one to five are separate fields; nothing here picks among
            // them by attempt number, the caller chooses which getter to call.
            return CorridorFactors.getFloorFactorRetryAttempt5(corridorFactors);
        }
        if (DebugFlags.verboseLogging) {
            StringBuilder sb2 = new StringBuilder();
            sb2.append("parseBaseDataCorridor ： defValue floorFactorRetryAttempt5 = ");
            sb2.append(defValue);
        }
        return defValue;
    }

    /**
     * Merges corridorConfig into corridors. Each key whose value is a JSON object gets a new
     * CorridorFactors that replaces any earlier entry for that key. Empty keys, keys with
     * non-object values and keys not in this config keep whatever the map already held, and a null
     * or empty config changes nothing. Failures are passed to ExceptionReporter under this
     * method's name rather than thrown.
     */
    public static void parseBaseDataCorridor(JSONObject corridorConfig) {
        try {
            if (corridorConfig != null) {
                try {
                    if (corridorConfig.length() > 0) {
                        if (DebugFlags.verboseLogging) {
                            StringBuilder sb = new StringBuilder();
                            sb.append("parseBaseDataCorridor ： ");
                            sb.append(corridorConfig);
                        }
                        Iterator<String> keys = corridorConfig.keys();
                        while (keys.hasNext()) {
                            String next = keys.next();
                            // Empty keys are dropped here, matching the getters, which refuse
                            // empty keys before looking anything up.
                            if (!StringUtils.isNotEmpty(next)) {
                                continue;
                            }
                            // optJSONObject gives null for a value that is a number, string, array
                            // or JSON null, so such keys are skipped and any entry they had from
                            // an earlier parse survives.
                            JSONObject factorsConfig = corridorConfig.optJSONObject(next);
                            if (factorsConfig != null) {
                                // This inner try isolates one key: an exception while building its
                                // entry is reported and the loop goes on with the next key, and
                                // that key's old entry stays because the put below never ran.
                                try {
                                    // A new object for every key, so fields the JSON omits are
                                    // 0.0, the double default, rather than values left over from
                                    // an earlier parse.
                                    CorridorFactors corridorFactors = new CorridorFactors();
                                    // Each field is copied only when present. The has() check
                                    // keeps an absent field at 0.0, because optDouble alone would
                                    // return NaN for a missing key.
                                    if (factorsConfig.has(CorridorFactors.FLOOR1)) {
                                        CorridorFactors.setFloor1(corridorFactors, factorsConfig.optDouble(CorridorFactors.FLOOR1));
                                    }
                                    if (factorsConfig.has(CorridorFactors.FLOOR2)) {
                                        CorridorFactors.setFloor2(corridorFactors, factorsConfig.optDouble(CorridorFactors.FLOOR2));
                                    }
                                    if (factorsConfig.has(CorridorFactors.CEILING1)) {
                                        CorridorFactors.setCeiling1(corridorFactors, factorsConfig.optDouble(CorridorFactors.CEILING1));
                                    }
                                    if (factorsConfig.has(CorridorFactors.CEILING2)) {
                                        CorridorFactors.setCeiling2(corridorFactors, factorsConfig.optDouble(CorridorFactors.CEILING2));
                                    }
                                    if (factorsConfig.has(CorridorFactors.FLOOR_FACTOR)) {
                                        CorridorFactors.setFloorFactor(corridorFactors, factorsConfig.optDouble(CorridorFactors.FLOOR_FACTOR));
                                    }
                                    if (factorsConfig.has(CorridorFactors.FLOOR_FACTOR2)) {
                                        CorridorFactors.setFloorFactor2(corridorFactors, factorsConfig.optDouble(CorridorFactors.FLOOR_FACTOR2));
                                    }
                                    if (factorsConfig.has(CorridorFactors.FLOOR_FACTOR3)) {
                                        CorridorFactors.setFloorFactor3(corridorFactors, factorsConfig.optDouble(CorridorFactors.FLOOR_FACTOR3));
                                    }
                                    if (factorsConfig.has(CorridorFactors.CEILING_FACTOR)) {
                                        CorridorFactors.setCeilingFactor(corridorFactors, factorsConfig.optDouble(CorridorFactors.CEILING_FACTOR));
                                    }
                                    if (factorsConfig.has(CorridorFactors.FLOOR_FACTOR_RETRY_ATTEMPT)) {
                                        CorridorFactors.setFloorFactorRetryAttempt(corridorFactors, factorsConfig.optDouble(CorridorFactors.FLOOR_FACTOR_RETRY_ATTEMPT));
                                    }
                                    if (factorsConfig.has(CorridorFactors.FLOOR_FACTOR_RETRY_ATTEMPT2)) {
                                        CorridorFactors.setFloorFactorRetryAttempt2(corridorFactors, factorsConfig.optDouble(CorridorFactors.FLOOR_FACTOR_RETRY_ATTEMPT2));
                                    }
                                    if (factorsConfig.has(CorridorFactors.FLOOR_FACTOR_RETRY_ATTEMPT3)) {
                                        CorridorFactors.setFloorFactorRetryAttempt3(corridorFactors, factorsConfig.optDouble(CorridorFactors.FLOOR_FACTOR_RETRY_ATTEMPT3));
                                    }
                                    if (factorsConfig.has(CorridorFactors.FLOOR_FACTOR_RETRY_ATTEMPT4)) {
                                        CorridorFactors.setFloorFactorRetryAttempt4(corridorFactors, factorsConfig.optDouble(CorridorFactors.FLOOR_FACTOR_RETRY_ATTEMPT4));
                                    }
                                    if (factorsConfig.has(CorridorFactors.FLOOR_FACTOR_RETRY_ATTEMPT5)) {
                                        CorridorFactors.setFloorFactorRetryAttempt5(corridorFactors, factorsConfig.optDouble(CorridorFactors.FLOOR_FACTOR_RETRY_ATTEMPT5));
                                    }
                                    // The put comes after every setter, so the map receives only
                                    // complete objects, and it overwrites any earlier entry for
                                    // the same key.
                                    corridors.put(next, corridorFactors);
                                } catch (Exception e) {
                                    ExceptionReporter.reportException(e, "com/zaldetec/juggle/common/utils/ExtraCorridorHelper", "parseBaseDataCorridor");
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Reached when walking the config itself fails; keys stored before the failure
                    // stay in the map.
                    ExceptionReporter.reportException(e, "com/zaldetec/juggle/common/utils/ExtraCorridorHelper", "parseBaseDataCorridor");
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/common/utils/ExtraCorridorHelper", "parseBaseDataCorridor");
        }
    }

    /**
     * Plain holder for one key's thirteen factors. Its static accessors take the instance as an
     * argument and are package-private, so only code in this package reads or writes the fields.
     * Fields start at 0.0, and parseBaseDataCorridor sets each at most once before sharing the
     * object through corridors.
     */
    public static class CorridorFactors {
        /**
         * JSON field names read by parseBaseDataCorridor; renaming one changes which configuration
         * field feeds the matching setter.
         */
        public static final String CEILING1 = "ceiling1";
        public static final String CEILING2 = "ceiling2";
        public static final String CEILING_FACTOR = "ceiling_factor";
        public static final String FLOOR1 = "floor1";
        public static final String FLOOR2 = "floor2";
        public static final String FLOOR_FACTOR = "floor_factor";
        public static final String FLOOR_FACTOR2 = "floor_factor2";
        public static final String FLOOR_FACTOR3 = "floor_factor3";
        public static final String FLOOR_FACTOR_RETRY_ATTEMPT = "floor_factor_retry_attempt";
        public static final String FLOOR_FACTOR_RETRY_ATTEMPT2 = "floor_factor_retry_attempt2";
        public static final String FLOOR_FACTOR_RETRY_ATTEMPT3 = "floor_factor_retry_attempt3";
        public static final String FLOOR_FACTOR_RETRY_ATTEMPT4 = "floor_factor_retry_attempt4";
        public static final String FLOOR_FACTOR_RETRY_ATTEMPT5 = "floor_factor_retry_attempt5";
        /**
         * All thirteen values are plain doubles with no presence flag, which is why a missing
         * field cannot be told apart from an explicit 0.0.
         */
        private double ceiling1;
        private double ceiling2;
        private double ceilingFactor;
        private double floor1;
        private double floor2;
        private double floorFactor;
        private double floorFactor2;
        private double floorFactor3;
        private double floorFactorRetryAttempt;
        private double floorFactorRetryAttempt2;
        private double floorFactorRetryAttempt3;
        private double floorFactorRetryAttempt4;
        private double floorFactorRetryAttempt5;

        static double getCeilingFactor(CorridorFactors corridorFactors) {
            return corridorFactors.ceilingFactor;
        }

        static double getFloorFactor(CorridorFactors corridorFactors) {
            return corridorFactors.floorFactor;
        }

        static double getFloorFactor2(CorridorFactors corridorFactors) {
            return corridorFactors.floorFactor2;
        }

        static double getFloorFactor3(CorridorFactors corridorFactors) {
            return corridorFactors.floorFactor3;
        }

        static double getFloorFactorRetryAttempt(CorridorFactors corridorFactors) {
            return corridorFactors.floorFactorRetryAttempt;
        }

        static double getFloorFactorRetryAttempt2(CorridorFactors corridorFactors) {
            return corridorFactors.floorFactorRetryAttempt2;
        }

        static double getFloorFactorRetryAttempt3(CorridorFactors corridorFactors) {
            return corridorFactors.floorFactorRetryAttempt3;
        }

        static double getFloorFactorRetryAttempt4(CorridorFactors corridorFactors) {
            return corridorFactors.floorFactorRetryAttempt4;
        }

        static double getFloorFactorRetryAttempt5(CorridorFactors corridorFactors) {
            return corridorFactors.floorFactorRetryAttempt5;
        }

        static void setCeiling1(CorridorFactors corridorFactors, double value) {
            corridorFactors.ceiling1 = value;
        }

        static void setCeiling2(CorridorFactors corridorFactors, double value) {
            corridorFactors.ceiling2 = value;
        }

        static void setCeilingFactor(CorridorFactors corridorFactors, double value) {
            corridorFactors.ceilingFactor = value;
        }

        static void setFloor1(CorridorFactors corridorFactors, double value) {
            corridorFactors.floor1 = value;
        }

        static void setFloor2(CorridorFactors corridorFactors, double value) {
            corridorFactors.floor2 = value;
        }

        static void setFloorFactor(CorridorFactors corridorFactors, double value) {
            corridorFactors.floorFactor = value;
        }

        static void setFloorFactor2(CorridorFactors corridorFactors, double value) {
            corridorFactors.floorFactor2 = value;
        }

        static void setFloorFactor3(CorridorFactors corridorFactors, double value) {
            corridorFactors.floorFactor3 = value;
        }

        static void setFloorFactorRetryAttempt(CorridorFactors corridorFactors, double value) {
            corridorFactors.floorFactorRetryAttempt = value;
        }

        static void setFloorFactorRetryAttempt2(CorridorFactors corridorFactors, double value) {
            corridorFactors.floorFactorRetryAttempt2 = value;
        }

        static void setFloorFactorRetryAttempt3(CorridorFactors corridorFactors, double value) {
            corridorFactors.floorFactorRetryAttempt3 = value;
        }

        static void setFloorFactorRetryAttempt4(CorridorFactors corridorFactors, double value) {
            corridorFactors.floorFactorRetryAttempt4 = value;
        }

        static void setFloorFactorRetryAttempt5(CorridorFactors corridorFactors, double value) {
            corridorFactors.floorFactorRetryAttempt5 = value;
        }
    }
}
