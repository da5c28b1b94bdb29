/*
 * Maps ad unit ids to hour-of-day windows that carry floor and fail factors, and answers which
 * factors apply now. parseBaseDataLocalTimeRange turns a JSON object of ad unit ids, each holding
 * windows keyed "[start-end]", into TimeRange values in localTimeRanges, replacing the previous
 * map only when the whole config parses. The getLocalTimeRangeFactor methods scan that map on each
 * call against the current hour and return a matching window's factor, otherwise -1 or a caller
 * default. setSessionTimeRangeMap copies the windows open at its first call into
 * sessionTimeRanges, which getSessionTimeRange then serves unchanged. It must therefore run after
 * parseBaseDataLocalTimeRange to see any windows.
 */
package com.zaldetec.juggle.common.utils;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import diagnostics2.ExceptionReporter;
import org.json.JSONObject;

public abstract class ExtraLocalTimeRangeHelper {
    /**
     * Null until the first successful parse; afterwards an IdentityHashMap whose keys are distinct
     * String objects, so one ad unit id appears once per window.
     */
    private static Map localTimeRanges = null;
    /**
     * Built at most once, by setSessionTimeRangeMap, and never reset in this class; holds one
     * SessionTimeRange per ad unit.
     */
    private static Map sessionTimeRanges = null;

    /**
     * Returns floor_factor of adUnitId's window when the current hour lies in start..end, otherwise -1.
     * A window without floor_factor also stores -1, so callers cannot tell the two cases apart. A
     * null adUnitId with a non-empty map throws inside the loop, is reported, and gives -1.
     */
    public static double getLocalTimeRangeFactor(String adUnitId) {
        double noFactor = -1.0d;
        try {
            // The hour is read once before scanning, so every window is compared against the same
            // value.
            int hourOfDay = DayHourCounter.getHourOfDay();
            if (localTimeRanges != null && !localTimeRanges.isEmpty()) {
                // Every entry is scanned because an identity-keyed map cannot be looked up with an
                // equal but different String. When one unit has overlapping windows, the first met
                // in IdentityHashMap's unspecified order wins.
                for (Map.Entry next : (Set<Map.Entry>) localTimeRanges.entrySet()) {
                    if (!adUnitId.equals(next.getKey())) {
                        continue;
                    }
                    TimeRange timeRange = (TimeRange) next.getValue();
                    // Both bounds are inclusive: for a key "[9-12]", hours 9 through 12 match and
                    // 13 does not. A window whose start exceeds its end, such as "[22-2]", matches
                    // no hour.
                    if (hourOfDay >= timeRange.start && hourOfDay <= timeRange.end) {
                        if (DebugFlags.verboseLogging) {
                            StringBuilder sb2 = new StringBuilder();
                            sb2.append("getLocalTimeRangeFactor factor: ");
                            sb2.append(timeRange.floorFactor);
                        }
                        return timeRange.floorFactor;
                    }
                }
                return noFactor;
            }
            return noFactor;
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/common/utils/ExtraLocalTimeRangeHelper", "getLocalTimeRangeFactor");
            if (DebugFlags.verboseLogging) {
                StringBuilder sb = new StringBuilder();
                sb.append("getLocalTimeRangeFactor()   异常，e:");
                sb.append(e.getMessage());
            }
            return -1.0d;
        }
    }

    /**
     * Same scan as getLocalTimeRangeFactor, but returns the window's floor_factor2. It gives -1
     * when no window of adUnitId is open now or the open window lacked that field. It also gives
     * -1 after a reported exception, such as a null adUnitId with a non-empty map.
     */
    public static double getLocalTimeRangeFactor2(String adUnitId) {
        double noFactor = -1.0d;
        try {
            int hourOfDay = DayHourCounter.getHourOfDay();
            if (localTimeRanges != null && !localTimeRanges.isEmpty()) {
                for (Map.Entry next : (Set<Map.Entry>) localTimeRanges.entrySet()) {
                    if (!adUnitId.equals(next.getKey())) {
                        continue;
                    }
                    TimeRange timeRange = (TimeRange) next.getValue();
                    if (hourOfDay >= timeRange.start && hourOfDay <= timeRange.end) {
                        if (DebugFlags.verboseLogging) {
                            StringBuilder sb2 = new StringBuilder();
                            sb2.append("getLocalTimeRangeFactor2 factor: ");
                            sb2.append(timeRange.floorFactor2);
                        }
                        return timeRange.floorFactor2;
                    }
                }
                return noFactor;
            }
            return noFactor;
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/common/utils/ExtraLocalTimeRangeHelper", "getLocalTimeRangeFactor2");
            if (DebugFlags.verboseLogging) {
                StringBuilder sb = new StringBuilder();
                sb.append("getLocalTimeRangeFactor2()   异常，e:");
                sb.append(e.getMessage());
            }
            return -1.0d;
        }
    }

    /**
     * Returns null when adUnitId is empty, when the snapshot is not built or is empty, or when adUnitId had
     * no window open at snapshot time.
     */
    public static SessionTimeRange getSessionTimeRange(String adUnitId) {
        try {
            // A HashMap keyed by the plain ad unit id, so unlike localTimeRanges a direct get
            // finds the entry.
            if (!(StringUtils.isEmpty(adUnitId) || sessionTimeRanges == null || sessionTimeRanges.isEmpty())) {
                return (SessionTimeRange) sessionTimeRanges.get(adUnitId);
            }
            return null;
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/common/utils/ExtraLocalTimeRangeHelper", "getSessionTimeRange");
            return null;
        }
    }

    /**
     * Rebuilds localTimeRanges from scratch. A malformed window key such as "[9]" or "[a-b]"
     * throws, is reported, and leaves the previous map untouched, because the new map is assigned
     * only after the whole loop. Unit and window values that are not JSON objects are skipped
     * without error, and a null config changes nothing.
     */
    public static void parseBaseDataLocalTimeRange(JSONObject timeRangeConfig) {
        if (timeRangeConfig != null) {
            try {
                if (DebugFlags.verboseLogging) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("parseBaseDataLocalTimeRange ： ");
                    sb.append(timeRangeConfig);
                }
                // Keyed by identity so one ad unit can hold several windows; lookups match keys with equals.
                IdentityHashMap hashMap = new IdentityHashMap();
                Iterator keys = timeRangeConfig.keys();
                while (keys.hasNext()) {
                    String adUnitId = (String) keys.next();
                    JSONObject unitRanges = timeRangeConfig.optJSONObject(adUnitId);
                    if (unitRanges != null) {
                        Iterator rangeKeys = unitRanges.keys();
                        while (rangeKeys.hasNext()) {
                            String rangeKey = (String) rangeKeys.next();
                            JSONObject rangeConfig = unitRanges.optJSONObject(rangeKey);
                            if (rangeConfig != null) {
                                // range keys have the form "[start-end]"
                                String[] split = rangeKey.replaceAll("\\[", "").replaceAll("\\]", "").split("-");
                                // Example: {"u1":{"[9-12]":{"floor_factor":0.8}}} stores u1 with
                                // start 9, end 12 and floorFactor 0.8, and -1 for floor_factor2,
                                // count, fail_factor and fail_factor2. Whitespace is not trimmed,
                                // so a key like "[9 - 12]" fails parseInt.
                                hashMap.put(new String(adUnitId), new TimeRange(Integer.parseInt(split[0]), Integer.parseInt(split[1]), rangeConfig.optDouble("floor_factor", -1.0d), rangeConfig.optDouble("floor_factor2", -1.0d), rangeConfig.optInt("count", -1), rangeConfig.optDouble("fail_factor", -1.0d), rangeConfig.optDouble("fail_factor2", -1.0d)));
                            }
                        }
                    }
                }
                // Replacing the reference drops every window from earlier parses;
                // sessionTimeRanges, if already built, is not refreshed by this.
                localTimeRanges = hashMap;
                if (DebugFlags.verboseLogging) {
                    for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
                        StringBuilder sb2 = new StringBuilder();
                        sb2.append("parseBaseDataLocalTimeRange()   adUnitId:");
                        sb2.append((String) entry.getKey());
                        sb2.append(", timeRange:");
                        sb2.append(entry.getValue());
                    }
                }
            } catch (Exception e) {
                ExceptionReporter.reportException(e, "com/zaldetec/juggle/common/utils/ExtraLocalTimeRangeHelper", "parseBaseDataLocalTimeRange");
                if (DebugFlags.verboseLogging) {
                    StringBuilder sb3 = new StringBuilder();
                    sb3.append("parseBaseDataLocalTimeRange()   解析异常，e:");
                    sb3.append(e.getMessage());
                }
            }
        }
    }

    /**
     * Takes a one-time snapshot: once sessionTimeRanges is non-null, later calls return at once,
     * so neither a new parse nor a change of hour alters it. If it is called before any window is
     * parsed, it leaves an empty map for good, and getSessionTimeRange then always returns null.
     */
    public static void setSessionTimeRangeMap() {
        if (sessionTimeRanges == null) {
            sessionTimeRanges = new HashMap();
            if (localTimeRanges != null && !localTimeRanges.isEmpty()) {
                try {
                    int hourOfDay = DayHourCounter.getHourOfDay();
                    for (Map.Entry entry : (Set<Map.Entry>) localTimeRanges.entrySet()) {
                        String adUnitId = (String) entry.getKey();
                        if (StringUtils.isEmpty(adUnitId)) {
                            continue;
                        }
                        TimeRange timeRange = (TimeRange) entry.getValue();
                        // Unlike the factor getters, which return the first open window, several
                        // open windows for one unit overwrite each other here, so the last one
                        // iterated is kept.
                        if (hourOfDay >= timeRange.start && hourOfDay <= timeRange.end) {
                            // Copies the window's factors and count; start and end are not carried
                            // over, so the snapshot holds only values.
                            SessionTimeRange sessionTimeRange = new SessionTimeRange();
                            sessionTimeRange.floorFactor = timeRange.floorFactor;
                            sessionTimeRange.floorFactor2 = timeRange.floorFactor2;
                            sessionTimeRange.failFactor = timeRange.failFactor;
                            sessionTimeRange.failFactor2 = timeRange.failFactor2;
                            sessionTimeRange.count = timeRange.count;
                            sessionTimeRanges.put(adUnitId, sessionTimeRange);
                        }
                    }
                    if (DebugFlags.verboseLogging) {
                        for (Map.Entry entry2 : (Set<Map.Entry>) sessionTimeRanges.entrySet()) {
                            String adUnitId = (String) entry2.getKey();
                            if (!StringUtils.isEmpty(adUnitId)) {
                                JSONObject factors = new JSONObject();
                                SessionTimeRange sessionTimeRange2 = (SessionTimeRange) entry2.getValue();
                                if (sessionTimeRange2 != null) {
                                    factors.put("floorFactor", sessionTimeRange2.floorFactor);
                                    factors.put("floorFactor2", sessionTimeRange2.floorFactor2);
                                    factors.put("failFactor", sessionTimeRange2.failFactor);
                                    factors.put("failFactor2", sessionTimeRange2.failFactor2);
                                    factors.put("count", sessionTimeRange2.count);
                                }
                                StringBuilder sb = new StringBuilder();
                                sb.append("setSessionTimeRangeMap()  adUnitId:");
                                sb.append(adUnitId);
                                sb.append(", sessionRange: ");
                                sb.append(factors.toString());
                            }
                        }
                    }
                } catch (Exception e) {
                    ExceptionReporter.reportException(e, "com/zaldetec/juggle/common/utils/ExtraLocalTimeRangeHelper", "setSessionTimeRangeMap");
                }
            }
        }
    }

    /**
     * The show-eCPM branch's time-range factor (AdFloorPriceSetter): floor_factor2, as the scope
     * factor it falls back to is getFloorFactor2.
     */
    public static double getLocalTimeRangeFactor3(String adUnitId) {
        return getLocalTimeRangeFactor2(adUnitId);
    }

    /**
     * Like getLocalTimeRangeFactor2, but returns defaultValue instead of -1 when nothing matches or an error
     * occurs. A matching window without floor_factor2 still returns its stored -1, not defaultValue. Errors
     * are reported under getLocalTimeRangeFactor2's name.
     */
    public static double getLocalTimeRangeFactor2WithDefault(String adUnitId, double defaultValue) {
        try {
            int hourOfDay = DayHourCounter.getHourOfDay();
            if (localTimeRanges != null && !localTimeRanges.isEmpty()) {
                for (Map.Entry next : (Set<Map.Entry>) localTimeRanges.entrySet()) {
                    if (!adUnitId.equals(next.getKey())) {
                        continue;
                    }
                    TimeRange timeRange = (TimeRange) next.getValue();
                    if (hourOfDay >= timeRange.start && hourOfDay <= timeRange.end) {
                        if (DebugFlags.verboseLogging) {
                            StringBuilder sb = new StringBuilder();
                            sb.append("getLocalTimeRangeFactor2 factor: ");
                            sb.append(timeRange.floorFactor2);
                        }
                        return timeRange.floorFactor2;
                    }
                }
            }
            // Reached both when the map is null or empty and when no window of adUnitId contains
            // the current hour.
            return defaultValue;
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/common/utils/ExtraLocalTimeRangeHelper", "getLocalTimeRangeFactor2");
            if (DebugFlags.verboseLogging) {
                StringBuilder sb2 = new StringBuilder();
                sb2.append("getLocalTimeRangeFactor2()   异常，e:");
                sb2.append(e.getMessage());
            }
            return defaultValue;
        }
    }

    /**
     * Values of a window that was open when the snapshot was taken. The fields are public and
     * mutable, and getSessionTimeRange hands out the stored instance itself, so one caller's
     * change is seen by every later caller.
     */
    public static class SessionTimeRange {
        public double failFactor;
        public double failFactor2;
        public int count;
        public double floorFactor;
        public double floorFactor2;
    }

    /**
     * One parsed window; fields absent from the JSON hold -1, and start and end are inclusive
     * hours compared against DayHourCounter.getHourOfDay().
     */
    static class TimeRange {
        int count;
        double failFactor;
        double failFactor2;
        double floorFactor;
        double floorFactor2;
        int start;
        int end;

        /**
         * Arguments run start, end, floorFactor, floorFactor2, count, failFactor, failFactor2, an
         * order that differs from the field declarations; the call in parseBaseDataLocalTimeRange
         * passes the JSON values in this order.
         */
        TimeRange(int start, int end, double floorFactor, double floorFactor2, int count, double failFactor, double failFactor2) {
            this.start = start;
            this.end = end;
            this.floorFactor = floorFactor;
            this.floorFactor2 = floorFactor2;
            this.count = count;
            this.failFactor = failFactor;
            this.failFactor2 = failFactor2;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("TimeRange{start=");
            sb.append(this.start);
            sb.append(", end=");
            sb.append(this.end);
            sb.append(", floorFactor=");
            sb.append(this.floorFactor);
            sb.append(", floorFactor2=");
            sb.append(this.floorFactor2);
            sb.append(", count=");
            sb.append(this.count);
            sb.append(", failFactor=");
            sb.append(this.failFactor);
            sb.append(", failFacto2=");
            sb.append(this.failFactor2);
            sb.append('}');
            return sb.toString();
        }
    }
}
