/*
 * Keeps a process-wide table of numeric tuning settings, one record per group name, and hands them
 * out with a fallback value. parseBaseDataScope walks a JSON object whose keys are group names. It
 * passes each nested object to parseItem, which builds a fresh ScopeItem and stores it in
 * scopeMap. Each static getter looks up a group in that map and returns one field of the record,
 * or the caller's default when the group is empty or unknown. Parsing must run before the getters
 * can return anything but defaults. No call shown here ever clears the map.
 */
package com.zaldetec.juggle.common.utils;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import diagnostics2.ExceptionReporter;
import org.json.JSONObject;

/**
 * Holds per-scope floor, ceiling and factor settings parsed from a JSON config,
 * and returns them with a caller-supplied default when a scope is not known.
 */
public abstract class DisplayUtils {

    /**
     * Shared by every parse and every getter. ConcurrentHashMap lets parsing on one thread and
     * reading on another proceed without extra locking. A ScopeItem is fully filled before it is
     * put, and a get that sees it also sees the values written before that put. The map is public
     * and mutable, so other code can add or remove groups directly.
     */
    public static final Map<String, ScopeItem> scopeMap = new ConcurrentHashMap<>();

    /**
     * Returns the stored ceiling for the group, or defVal when the group is empty or has no entry.
     * The default applies only to unknown groups, not to missing keys. With {"A":{"count":3}}
     * parsed, getCeiling("A", 1.5) returns 0.0, because the item exists and its ceiling was never
     * set.
     */
    public static double getCeiling(String group, double defVal) {
        // The map is looked up only when StringUtils.isNotEmpty accepts the group; otherwise
        // control falls straight to the default return.
        if (StringUtils.isNotEmpty(group)) {
            ScopeItem item = scopeMap.get(group);
            if (item != null) {
                // The outer class reads the private field of the nested class directly, so the
                // static accessors inside ScopeItem are not needed for this path.
                double value = item.ceiling;
                if (DebugFlags.verboseLogging) {
                    // Debug message; the built text is not used.
                    new StringBuilder().append("getCeiling:  ceiling = ").append(value);
                }
                return value;
            }
        }
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("getCeiling ： defValue ceiling = ").append(defVal);
        }
        // Reached for a rejected or unknown group, and is the single fallback point of the method.
        return defVal;
    }

    /**
     * Same lookup as getCeiling, but reads the ceiling2 field. Any exception inside the lookup is
     * caught, so the caller gets defVal instead of a thrown error.
     */
    public static double getCeiling2(String group, double defVal) {
        try {
            if (StringUtils.isNotEmpty(group)) {
                ScopeItem item = scopeMap.get(group);
                if (item != null) {
                    double value = item.ceiling2;
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("getCeiling2:  ceiling2 = ").append(value);
                    }
                    return value;
                }
            }
        } catch (Exception e) {
            // After reporting, execution continues below the catch, so a failed lookup yields
            // defVal just like an unknown group.
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/common/utils/ExtraMultiScopeHelper", "getCeiling2");
        }
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("getCeiling2 ： defValue ceiling2 = ").append(defVal);
        }
        return defVal;
    }

    /**
     * Returns ceiling3 for the group. It follows the same guarded path as getCeiling2: empty or
     * unknown group, or any exception, ends in defVal.
     */
    public static double getCeiling3(String group, double defVal) {
        try {
            if (StringUtils.isNotEmpty(group)) {
                ScopeItem item = scopeMap.get(group);
                if (item != null) {
                    double value = item.ceiling3;
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("getCeiling3:  ceiling3 = ").append(value);
                    }
                    return value;
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/common/utils/ExtraMultiScopeHelper", "getCeiling3");
        }
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("getCeiling3 ： defValue ceiling3 = ").append(defVal);
        }
        return defVal;
    }

    /**
     * Returns the integer corridor type set from the "corridor_type" key. A group present in the
     * map but parsed without that key yields 0, not defVal.
     */
    public static int getCorridorType(String group, int defVal) {
        try {
            if (StringUtils.isNotEmpty(group)) {
                ScopeItem item = scopeMap.get(group);
                if (item != null) {
                    // An item whose JSON gave "corridor_type": 2.7 holds 2 here, because parseItem
                    // reads the key with optInt, which truncates to an int.
                    int value = item.corridorType;
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("getCorridorType:  corridorType = ").append(value);
                    }
                    return value;
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/common/utils/ExtraMultiScopeHelper", "getCorridorType");
        }
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("getCeiling3 ： defValue ceiling3 = ").append(defVal);
        }
        return defVal;
    }

    /**
     * Returns the "count" setting for a known group. With {"A":{"count":3}}, getCount("A", 7)
     * gives 3, while getCount("B", 7) gives 7 because B has no entry.
     */
    public static int getCount(String group, int defVal) {
        if (StringUtils.isNotEmpty(group)) {
            ScopeItem item = scopeMap.get(group);
            if (item != null) {
                // count is one of the three keys parseItem reads before its inner try block. If
                // reading them throws, the item is never stored, and this line is not reached for
                // that group.
                int value = item.count;
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("getCount:  count = ").append(value);
                }
                return value;
            }
        }
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("getCount ： defValue count = ").append(defVal);
        }
        return defVal;
    }

    /**
     * Returns count2, read from the "count2" key inside parseItem's inner try block. Unlike the
     * ceiling getters, this method has no catch, so an exception from the lookup propagates to the
     * caller.
     */
    public static int getCount2(String group, int defVal) {
        if (StringUtils.isNotEmpty(group)) {
            ScopeItem item = scopeMap.get(group);
            if (item != null) {
                int value = item.count2;
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("getCount2:  count2 = ").append(value);
                }
                return value;
            }
        }
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("getCount2 ： defValue count2 = ").append(defVal);
        }
        return defVal;
    }

    /**
     * Returns failFactor from the "fail_factor" key. It has the same plain lookup without a catch
     * block as getCount.
     */
    public static double getFailFactor(String group, double defVal) {
        if (StringUtils.isNotEmpty(group)) {
            ScopeItem item = scopeMap.get(group);
            if (item != null) {
                double value = item.failFactor;
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("getFailFactor:  failFactor = ").append(value);
                }
                return value;
            }
        }
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("getFailFactor ： defValue failFactor = ").append(defVal);
        }
        return defVal;
    }

    /**
     * Returns failFactor2 from the "fail_factor2" key. Because that key is read late in the inner
     * block, an exception on an earlier optional key leaves this field at 0.0 even when the JSON
     * supplied it.
     */
    public static double getFailFactor2(String group, double defVal) {
        if (StringUtils.isNotEmpty(group)) {
            ScopeItem item = scopeMap.get(group);
            if (item != null) {
                double value = item.failFactor2;
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("getFailFactor2:  failFactor2 = ").append(value);
                }
                return value;
            }
        }
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("getFailFactor2 ： defValue failFactor2 = ").append(defVal);
        }
        return defVal;
    }

    /**
     * Returns floorFactor from the "floor_factor" key. It is one of the first three fields set,
     * before any optional key is touched.
     */
    public static double getFloorFactor(String group, double defVal) {
        if (StringUtils.isNotEmpty(group)) {
            ScopeItem item = scopeMap.get(group);
            if (item != null) {
                double value = item.floorFactor;
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("getFloorFactor:  floorFactor = ").append(value);
                }
                return value;
            }
        }
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("getFloorFactor ： defValue floorFactor = ").append(defVal);
        }
        return defVal;
    }

    /**
     * Returns floorFactor2 from "floor_factor2". It is wrapped in try/catch like the ceiling
     * getters, so a failed lookup is reported and defVal is returned.
     */
    public static double getFloorFactor2(String group, double defVal) {
        try {
            if (StringUtils.isNotEmpty(group)) {
                ScopeItem item = scopeMap.get(group);
                if (item != null) {
                    double value = item.floorFactor2;
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("getFloorFactor2:  floorFactor = ").append(value);
                    }
                    return value;
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/common/utils/ExtraMultiScopeHelper", "getFloorFactor2");
        }
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("getFloorFactor2 ： defValue floorFactor = ").append(defVal);
        }
        return defVal;
    }

    /**
     * Returns floorFactor3 from "floor_factor3". It uses the same reported-failure fallback as
     * getFloorFactor2.
     */
    public static double getFloorFactor3(String group, double defVal) {
        try {
            if (StringUtils.isNotEmpty(group)) {
                ScopeItem item = scopeMap.get(group);
                if (item != null) {
                    double value = item.floorFactor3;
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("getFloorFactor3:  floorFactor = ").append(value);
                    }
                    return value;
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/common/utils/ExtraMultiScopeHelper", "getFloorFactor3");
        }
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("getFloorFactor3 ： defValue floorFactor = ").append(defVal);
        }
        return defVal;
    }

    /**
     * Returns floorFactor4 from "floor_factor4". A known group whose JSON lacks this key yields
     * 0.0 rather than defVal.
     */
    public static double getFloorFactor4(String group, double defVal) {
        try {
            if (StringUtils.isNotEmpty(group)) {
                ScopeItem item = scopeMap.get(group);
                if (item != null) {
                    double value = item.floorFactor4;
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("getFloorFactor4:  floorFactor = ").append(value);
                    }
                    return value;
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/common/utils/ExtraMultiScopeHelper", "getFloorFactor4");
        }
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("getFloorFactor4 ： defValue floorFactor = ").append(defVal);
        }
        return defVal;
    }

    /**
     * Returns floorFactorAdd, which comes from the "floor_factor_add" key. It is separate from
     * floorPriceAdd, which getFloorPriceAdd reads from "floor_price_add".
     */
    public static double getFloorFactorAdd(String group, double defVal) {
        try {
            if (StringUtils.isNotEmpty(group)) {
                ScopeItem item = scopeMap.get(group);
                if (item != null) {
                    double value = item.floorFactorAdd;
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("getFloorFactorAdd:  floorFactorAdd = ").append(value);
                    }
                    return value;
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/common/utils/ExtraMultiScopeHelper", "getFloorFactorAdd");
        }
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("getFloorFactorAdd ： defValue floorFactorAdd = ").append(defVal);
        }
        return defVal;
    }

    /**
     * Returns floorFactorPow from "floor_factor_pow". This one has no catch block, so it behaves
     * like getFloorFactor on failure.
     */
    public static double getFloorFactorPow(String group, double defVal) {
        if (StringUtils.isNotEmpty(group)) {
            ScopeItem item = scopeMap.get(group);
            if (item != null) {
                double value = item.floorFactorPow;
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("getFloorFactorPow:  floorFactorPow = ").append(value);
                }
                return value;
            }
        }
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("getFloorFactorPow ： defValue floorFactorPow = ").append(defVal);
        }
        return defVal;
    }

    /**
     * Returns floorFactorPow2 from "floor_factor_pow2", with the reported-failure fallback to
     * defVal.
     */
    public static double getFloorFactorPow2(String group, double defVal) {
        try {
            if (StringUtils.isNotEmpty(group)) {
                ScopeItem item = scopeMap.get(group);
                if (item != null) {
                    double value = item.floorFactorPow2;
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("getFloorFactorPow2:  floorFactorPow2 = ").append(value);
                    }
                    return value;
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/common/utils/ExtraMultiScopeHelper", "getFloorFactorPow2");
        }
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("getFloorFactorPow2 ： defValue floorFactorPow2 = ").append(defVal);
        }
        return defVal;
    }

    /**
     * Returns floorFactorPow3 from "floor_factor_pow3", with the same guarded structure as the
     * other numbered floor getters.
     */
    public static double getFloorFactorPow3(String group, double defVal) {
        try {
            if (StringUtils.isNotEmpty(group)) {
                ScopeItem item = scopeMap.get(group);
                if (item != null) {
                    double value = item.floorFactorPow3;
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("getFloorFactorPow3:  floorFactorPow3 = ").append(value);
                    }
                    return value;
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/common/utils/ExtraMultiScopeHelper", "getFloorFactorPow3");
        }
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("getFloorFactorPow3 ： defValue floorFactorPow3 = ").append(defVal);
        }
        return defVal;
    }

    /**
     * Returns floorPriceAdd from "floor_price_add". It falls back to defVal only for an empty or
     * unknown group, or after a caught exception.
     */
    public static double getFloorPriceAdd(String group, double defVal) {
        try {
            if (StringUtils.isNotEmpty(group)) {
                ScopeItem item = scopeMap.get(group);
                if (item != null) {
                    double value = item.floorPriceAdd;
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("getFloorPriceAdd:  floorPriceAdd = ").append(value);
                    }
                    return value;
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/common/utils/ExtraMultiScopeHelper", "getFloorPriceAdd");
        }
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("getFloorPriceAdd ： defValue floorPriceAdd = ").append(defVal);
        }
        return defVal;
    }

    /**
     * Returns maxFailMultiCount from "max_fail_multi_count". This is the last key parseItem reads,
     * so any earlier failure in the inner block leaves it at 0.
     */
    public static int getMaxFailMultiCount(String group, int defVal) {
        try {
            if (StringUtils.isNotEmpty(group)) {
                ScopeItem item = scopeMap.get(group);
                if (item != null) {
                    int value = item.maxFailMultiCount;
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("getMaxFailMultiCount:  maxFailMultiCount = ").append(value);
                    }
                    return value;
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/common/utils/ExtraMultiScopeHelper", "getMaxFailMultiCount");
        }
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("getMaxFailMultiCount ： defValue maxFailMultiCount = ").append(defVal);
        }
        return defVal;
    }

    /**
     * Returns ratioFactorThreshold from "ratio_factor_threshold". If the JSON held a non-numeric
     * value such as "abc", org.json optDouble stored NaN, and NaN is returned here rather than
     * defVal.
     */
    public static double getRatioFactorThreshold(String group, double defVal) {
        try {
            if (StringUtils.isNotEmpty(group)) {
                ScopeItem item = scopeMap.get(group);
                if (item != null) {
                    double value = item.ratioFactorThreshold;
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("getRatioFactorThreshold:  ratioFactorThreshold = ").append(value);
                    }
                    return value;
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/common/utils/ExtraMultiScopeHelper", "getRatioFactorThreshold");
        }
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("getRatioFactorThreshold ： defValue ratioFactorThreshold = ").append(defVal);
        }
        return defVal;
    }

    /**
     * Returns thresholdCount from "threshold_count". It has no catch block, like getCount and
     * getCount2.
     */
    public static int getThresholdCount(String group, int defVal) {
        if (StringUtils.isNotEmpty(group)) {
            ScopeItem item = scopeMap.get(group);
            if (item != null) {
                int value = item.thresholdCount;
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("getThresholdCount:  thresholdCount = ").append(value);
                }
                return value;
            }
        }
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("getThresholdCount ： defValue thresholdCount = ").append(defVal);
        }
        return defVal;
    }

    /**
     * Merges a config object into scopeMap. Each top-level key is a group name and each value
     * should be an object of settings. Groups absent from this call keep whatever entry an earlier
     * call stored. Groups present are replaced whole, so a setting dropped from the new JSON
     * reverts to zero instead of keeping its old value.
     */
    public static void parseBaseDataScope(JSONObject owner) {
        try {
            // A null or empty config does nothing, leaving the map as it was.
            if (owner != null && owner.length() > 0) {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("parseBaseDataScope ： ").append(owner);
                }
                // Groups are handled one at a time in the iterator's order. An exception partway
                // through stops the loop, and groups already stored stay in the map.
                Iterator<String> keys = owner.keys();
                while (keys.hasNext()) {
                    String group = keys.next();
                    if (StringUtils.isNotEmpty(group)) {
                        // optJSONObject returns null when the value is not a JSON object, for
                        // example a number or array. Such groups are skipped without a report.
                        JSONObject item = owner.optJSONObject(group);
                        if (item != null) {
                            parseItem(group, item);
                        }
                    }
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/common/utils/ExtraMultiScopeHelper", "parseBaseDataScope");
        }
    }

    /**
     * Builds one ScopeItem from the settings object and stores it under the group. Only keys that
     * are present are copied; every other field keeps the Java default of 0 or 0.0. Protected and
     * static, it is reachable by subclasses and by package code as well as by parseBaseDataScope.
     */
    protected static void parseItem(String group, JSONObject item) {
        try {
            // A new item is created on every call rather than updating the stored one. Readers
            // therefore switch from the old record to the new one in a single map put.
            ScopeItem scopeItem = new ScopeItem();
            // has() is checked first so an absent key leaves the field at zero. A key present with
            // a non-numeric value still passes this check, and optDouble then yields NaN.
            if (item.has("floor_factor")) {
                ScopeItem.setFloorFactor(scopeItem, item.optDouble("floor_factor"));
            }
            // optInt converts numeric values to int, so "count": 4.9 stores 4, and a value that
            // cannot be read as a number stores 0.
            if (item.has("count")) {
                ScopeItem.setCount(scopeItem, item.optInt("count"));
            }
            if (item.has("fail_factor")) {
                ScopeItem.setFailFactor(scopeItem, item.optDouble("fail_factor"));
            }
            // A failure in the optional keys is reported, but the item is still stored.
            try {
                // Keys set before an exception in this block keep their values. Keys after it stay
                // at zero, and the item is still stored by the put below.
                if (item.has("floor_factor2")) {
                    ScopeItem.setFloorFactor2(scopeItem, item.optDouble("floor_factor2"));
                }
                if (item.has("floor_factor3")) {
                    ScopeItem.setFloorFactor3(scopeItem, item.optDouble("floor_factor3"));
                }
                if (item.has("floor_factor4")) {
                    ScopeItem.setFloorFactor4(scopeItem, item.optDouble("floor_factor4"));
                }
                if (item.has("floor_factor_pow")) {
                    ScopeItem.setFloorFactorPow(scopeItem, item.optDouble("floor_factor_pow"));
                }
                if (item.has("floor_factor_pow2")) {
                    ScopeItem.setFloorFactorPow2(scopeItem, item.optDouble("floor_factor_pow2"));
                }
                if (item.has("floor_factor_pow3")) {
                    ScopeItem.setFloorFactorPow3(scopeItem, item.optDouble("floor_factor_pow3"));
                }
                if (item.has("ratio_factor_threshold")) {
                    ScopeItem.setRatioFactorThreshold(scopeItem, item.optDouble("ratio_factor_threshold"));
                }
                if (item.has("ceiling")) {
                    ScopeItem.setCeiling(scopeItem, item.optDouble("ceiling"));
                }
                if (item.has("ceiling2")) {
                    ScopeItem.setCeiling2(scopeItem, item.optDouble("ceiling2"));
                }
                if (item.has("ceiling3")) {
                    ScopeItem.setCeiling3(scopeItem, item.optDouble("ceiling3"));
                }
                if (item.has("fail_factor2")) {
                    ScopeItem.setFailFactor2(scopeItem, item.optDouble("fail_factor2"));
                }
                if (item.has("floor_price_add")) {
                    ScopeItem.setFloorPriceAdd(scopeItem, item.optDouble("floor_price_add"));
                }
                if (item.has("floor_factor_add")) {
                    ScopeItem.setFloorFactorAdd(scopeItem, item.optDouble("floor_factor_add"));
                }
                if (item.has("count2")) {
                    ScopeItem.setCount2(scopeItem, item.optInt("count2"));
                }
                if (item.has("threshold_count")) {
                    ScopeItem.setThresholdCount(scopeItem, item.optInt("threshold_count"));
                }
                if (item.has("corridor_type")) {
                    ScopeItem.setCorridorType(scopeItem, item.optInt("corridor_type"));
                }
                if (item.has("max_fail_multi_count")) {
                    ScopeItem.setMaxFailMultiCount(scopeItem, item.optInt("max_fail_multi_count"));
                }
            } catch (Exception e) {
                ExceptionReporter.reportException(e, "com/zaldetec/juggle/common/utils/ExtraMultiScopeHelper", "parseItem");
            }
            // Overwrites any earlier item for the same group. Because the name check was done by
            // the caller, a direct call with a null group would make this put throw, and the outer
            // catch would report it.
            scopeMap.put(group, scopeItem);
        } catch (Exception e) {
            // Reached when the first three keys or the put fail. In that case the group keeps its
            // previous entry, or stays absent.
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/common/utils/ExtraMultiScopeHelper", "parseItem");
        }
    }

    /**
     * Plain record of one group's settings. It has no constructor logic and no validation; values
     * are stored exactly as org.json converted them. Its fields are reached through the static
     * setters and getters below, or directly by the enclosing class.
     */
    public static class ScopeItem {
        /**
         * Fields are doubles or ints with no sentinel for "not set". A zero here cannot be told
         * apart from an explicit 0 in the JSON.
         */
        private double floorFactor;
        private int count;
        private double failFactor;
        private double floorFactor2;
        private double failFactor2;
        private double floorFactor3;
        private double floorFactor4;
        private double floorFactorAdd;
        private double floorPriceAdd;
        private double floorFactorPow;
        private double ratioFactorThreshold;
        private double floorFactorPow2;
        private double floorFactorPow3;
        private double ceiling;
        private double ceiling2;
        private double ceiling3;
        private int count2;
        private int thresholdCount;
        private int corridorType;
        private int maxFailMultiCount;

        /**
         * Setters are static methods taking the target item, not instance methods. They are
         * package-private, so only code in this package can change an item after parsing.
         */
        static void setFloorFactor(ScopeItem target, double value) {
            target.floorFactor = value;
        }

        static void setCount(ScopeItem target, int value) {
            target.count = value;
        }

        static void setFailFactor(ScopeItem target, double value) {
            target.failFactor = value;
        }

        static void setFloorFactor2(ScopeItem target, double value) {
            target.floorFactor2 = value;
        }

        static void setFailFactor2(ScopeItem target, double value) {
            target.failFactor2 = value;
        }

        static void setFloorFactor3(ScopeItem target, double value) {
            target.floorFactor3 = value;
        }

        static void setFloorFactor4(ScopeItem target, double value) {
            target.floorFactor4 = value;
        }

        static void setFloorFactorAdd(ScopeItem target, double value) {
            target.floorFactorAdd = value;
        }

        static void setFloorPriceAdd(ScopeItem target, double value) {
            target.floorPriceAdd = value;
        }

        static void setFloorFactorPow(ScopeItem target, double value) {
            target.floorFactorPow = value;
        }

        static void setRatioFactorThreshold(ScopeItem target, double value) {
            target.ratioFactorThreshold = value;
        }

        static void setFloorFactorPow2(ScopeItem target, double value) {
            target.floorFactorPow2 = value;
        }

        static void setFloorFactorPow3(ScopeItem target, double value) {
            target.floorFactorPow3 = value;
        }

        static void setCeiling(ScopeItem target, double value) {
            target.ceiling = value;
        }

        static void setCeiling2(ScopeItem target, double value) {
            target.ceiling2 = value;
        }

        static void setCeiling3(ScopeItem target, double value) {
            target.ceiling3 = value;
        }

        static void setCount2(ScopeItem target, int value) {
            target.count2 = value;
        }

        static void setThresholdCount(ScopeItem target, int value) {
            target.thresholdCount = value;
        }

        static void setCorridorType(ScopeItem target, int value) {
            target.corridorType = value;
        }

        static void setMaxFailMultiCount(ScopeItem target, int value) {
            target.maxFailMultiCount = value;
        }

        /**
         * Getters mirror the setters in the same static, package-private form and return the raw
         * field with no default handling. The outer class's getters add the group lookup and the
         * fallback.
         */
        static double getFailFactor(ScopeItem target) {
            return target.failFactor;
        }

        static double getFailFactor2(ScopeItem target) {
            return target.failFactor2;
        }

        static double getFloorFactor(ScopeItem target) {
            return target.floorFactor;
        }

        static double getFloorFactor2(ScopeItem target) {
            return target.floorFactor2;
        }

        static double getFloorFactor3(ScopeItem target) {
            return target.floorFactor3;
        }

        static double getFloorFactor4(ScopeItem target) {
            return target.floorFactor4;
        }

        static double getFloorFactorPow(ScopeItem target) {
            return target.floorFactorPow;
        }

        static double getFloorFactorPow2(ScopeItem target) {
            return target.floorFactorPow2;
        }

        static double getFloorFactorPow3(ScopeItem target) {
            return target.floorFactorPow3;
        }

        static double getFloorFactorAdd(ScopeItem target) {
            return target.floorFactorAdd;
        }

        static double getFloorPriceAdd(ScopeItem target) {
            return target.floorPriceAdd;
        }

        static double getRatioFactorThreshold(ScopeItem target) {
            return target.ratioFactorThreshold;
        }

        static double getCeiling(ScopeItem target) {
            return target.ceiling;
        }

        static double getCeiling2(ScopeItem target) {
            return target.ceiling2;
        }

        static double getCeiling3(ScopeItem target) {
            return target.ceiling3;
        }

        static int getCount(ScopeItem target) {
            return target.count;
        }

        static int getCount2(ScopeItem target) {
            return target.count2;
        }

        static int getThresholdCount(ScopeItem target) {
            return target.thresholdCount;
        }

        static int getCorridorType(ScopeItem target) {
            return target.corridorType;
        }

        /**
         * Like every getter in this class, it dereferences target without a check, so passing null
         * throws NullPointerException.
         */
        static int getMaxFailMultiCount(ScopeItem target) {
            return target.maxFailMultiCount;
        }
    }
}
