package com.zaldetec.juggle.common.utils;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import diagnostics2.ExceptionReporter;
import org.json.JSONObject;

/**
 * Hour-of-day windows per ad unit, keyed as logged by adUnitId. localTimeRanges follows the latest
 * parsed config, while sessionTimeRanges is a one-time snapshot of the windows open when
 * setSessionTimeRangeMap first runs.
 */
public abstract class ExtraLocalTimeRangeHelper {
    /**
     * Replaced as a whole by parseBaseDataLocalTimeRange and never changed in place, so a lookup
     * iterates either the old map or the new one. Null until the first parse completes.
     */
    private static Map localTimeRanges = null;
    /**
     * Set once; nothing in this class resets it after the first setSessionTimeRangeMap call.
     */
    private static Map sessionTimeRanges = null;

    /**
     * Returns floor_factor of str's window when the current hour lies in start..end, otherwise -1.
     * A window without floor_factor also stores -1, so callers cannot tell the two cases apart. A
     * null str with a non-empty map throws inside the loop, is reported, and gives -1.
     */
    public static double getLocalTimeRangeFactor(String str) {
        double d = -1.0d;
        try {
            int hourOfDay = DayHourCounter.getHourOfDay();
            if (localTimeRanges != null && !localTimeRanges.isEmpty()) {
                for (Map.Entry next : (Set<Map.Entry>) localTimeRanges.entrySet()) {
                    if (!str.equals(next.getKey())) {
                        continue;
                    }
                    TimeRange timeRange = (TimeRange) next.getValue();
                    // Both bounds are inclusive: with "[8-20]", hours 8 through 20 match. A window
                    // whose start is greater than its end never matches, so a range across
                    // midnight cannot be expressed.
                    if (hourOfDay >= timeRange.start && hourOfDay <= timeRange.end) {
                        if (DebugFlags.verboseLogging) {
                            StringBuilder sb2 = new StringBuilder();
                            sb2.append("getLocalTimeRangeFactor factor: ");
                            sb2.append(timeRange.floorFactor);
                        }
                        return timeRange.floorFactor;
                    }
                }
                return d;
            }
            return d;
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
     * Same as getLocalTimeRangeFactor, but returns floor_factor2, with the same -1 results.
     */
    public static double getLocalTimeRangeFactor2(String str) {
        double d = -1.0d;
        try {
            int hourOfDay = DayHourCounter.getHourOfDay();
            if (localTimeRanges != null && !localTimeRanges.isEmpty()) {
                for (Map.Entry next : (Set<Map.Entry>) localTimeRanges.entrySet()) {
                    if (!str.equals(next.getKey())) {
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
                return d;
            }
            return d;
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
     * Returns null when str is empty, when the snapshot is not built or is empty, or when str had
     * no window open at snapshot time.
     */
    public static SessionTimeRange getSessionTimeRange(String str) {
        try {
            if (!(StringUtils.isEmpty(str) || sessionTimeRanges == null || sessionTimeRanges.isEmpty())) {
                return (SessionTimeRange) sessionTimeRanges.get(str);
            }
            return null;
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/common/utils/ExtraLocalTimeRangeHelper", "getSessionTimeRange");
            return null;
        }
    }

    /**
     * Expected shape: {adUnitId: {"[start-end]": {floor_factor, floor_factor2, count, fail_factor,
     * fail_factor2}}}, where missing fields become -1. Results go into a new map that is assigned
     * only after the loop. Any parse error, such as a non-integer bound or a key without '-',
     * drops the whole payload and keeps the previous map.
     */
    public static void parseBaseDataLocalTimeRange(JSONObject jSONObject) {
        if (jSONObject != null) {
            try {
                if (DebugFlags.verboseLogging) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("parseBaseDataLocalTimeRange ： ");
                    sb.append(jSONObject);
                }
                // Keyed by identity so one ad unit can hold several windows; lookups match keys with equals.
                IdentityHashMap hashMap = new IdentityHashMap();
                Iterator keys = jSONObject.keys();
                while (keys.hasNext()) {
                    String str = (String) keys.next();
                    JSONObject optJSONObject = jSONObject.optJSONObject(str);
                    if (optJSONObject != null) {
                        Iterator keys2 = optJSONObject.keys();
                        while (keys2.hasNext()) {
                            String str2 = (String) keys2.next();
                            JSONObject optJSONObject2 = optJSONObject.optJSONObject(str2);
                            if (optJSONObject2 != null) {
                                // range keys have the form "[start-end]"
                                String[] split = str2.replaceAll("\\[", "").replaceAll("\\]", "").split("-");
                                // "[8-20]" loses its brackets to give "8-20", then splits into
                                // start 8 and end 20.
                                hashMap.put(new String(str), new TimeRange(Integer.parseInt(split[0]), Integer.parseInt(split[1]), optJSONObject2.optDouble("floor_factor", -1.0d), optJSONObject2.optDouble("floor_factor2", -1.0d), optJSONObject2.optInt("count", -1), optJSONObject2.optDouble("fail_factor", -1.0d), optJSONObject2.optDouble("fail_factor2", -1.0d)));
                            }
                        }
                    }
                }
                // Swapped in with one assignment, so lookups never see a partly built map.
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
     * Takes the snapshot only on the first call. Later calls do nothing even if localTimeRanges
     * has changed or the hour has moved on. If this first runs before any range is parsed, the
     * snapshot stays empty. An exception partway through keeps the entries copied so far.
     */
    public static void setSessionTimeRangeMap() {
        if (sessionTimeRanges == null) {
            // Assigned before it is filled; this is what makes every later call a no-op.
            sessionTimeRanges = new HashMap();
            if (localTimeRanges != null && !localTimeRanges.isEmpty()) {
                try {
                    int hourOfDay = DayHourCounter.getHourOfDay();
                    for (Map.Entry entry : (Set<Map.Entry>) localTimeRanges.entrySet()) {
                        String str = (String) entry.getKey();
                        if (StringUtils.isEmpty(str)) {
                            continue;
                        }
                        TimeRange timeRange = (TimeRange) entry.getValue();
                        // Only windows open at this hour are copied. A unit whose window is closed
                        // now gets no session entry, so getSessionTimeRange returns null for it.
                        if (hourOfDay >= timeRange.start && hourOfDay <= timeRange.end) {
                            SessionTimeRange sessionTimeRange = new SessionTimeRange();
                            sessionTimeRange.floorFactor = timeRange.floorFactor;
                            sessionTimeRange.floorFactor2 = timeRange.floorFactor2;
                            sessionTimeRange.failFactor = timeRange.failFactor;
                            sessionTimeRange.failFactor2 = timeRange.failFactor2;
                            sessionTimeRange.count = timeRange.count;
                            sessionTimeRanges.put(str, sessionTimeRange);
                        }
                    }
                    if (DebugFlags.verboseLogging) {
                        for (Map.Entry entry2 : (Set<Map.Entry>) sessionTimeRanges.entrySet()) {
                            String str2 = (String) entry2.getKey();
                            if (!StringUtils.isEmpty(str2)) {
                                JSONObject jSONObject = new JSONObject();
                                SessionTimeRange sessionTimeRange2 = (SessionTimeRange) entry2.getValue();
                                if (sessionTimeRange2 != null) {
                                    jSONObject.put("floorFactor", sessionTimeRange2.floorFactor);
                                    jSONObject.put("floorFactor2", sessionTimeRange2.floorFactor2);
                                    jSONObject.put("failFactor", sessionTimeRange2.failFactor);
                                    jSONObject.put("failFactor2", sessionTimeRange2.failFactor2);
                                    jSONObject.put("count", sessionTimeRange2.count);
                                }
                                StringBuilder sb = new StringBuilder();
                                sb.append("setSessionTimeRangeMap()  adUnitId:");
                                sb.append(str2);
                                sb.append(", sessionRange: ");
                                sb.append(jSONObject.toString());
                            }
                        }
                    }
                } catch (Exception e2) {
                    ExceptionReporter.reportException(e2, "com/zaldetec/juggle/common/utils/ExtraLocalTimeRangeHelper", "setSessionTimeRangeMap");
                }
            }
        }
    }

    /**
     * The show-eCPM branch's time-range factor (AdFloorPriceSetter): floor_factor2, as the scope
     * factor it falls back to is getFloorFactor2.
     */
    public static double getLocalTimeRangeFactor3(String str) {
        return getLocalTimeRangeFactor2(str);
    }

    /**
     * Like getLocalTimeRangeFactor2, but returns d instead of -1 when nothing matches or an error
     * occurs. A matching window without floor_factor2 still returns its stored -1, not d. Errors
     * are reported under getLocalTimeRangeFactor2's name.
     */
    public static double getLocalTimeRangeFactor2WithDefault(String str, double d) {
        try {
            int hourOfDay = DayHourCounter.getHourOfDay();
            if (localTimeRanges != null && !localTimeRanges.isEmpty()) {
                for (Map.Entry next : (Set<Map.Entry>) localTimeRanges.entrySet()) {
                    if (!str.equals(next.getKey())) {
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
            return d;
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/common/utils/ExtraLocalTimeRangeHelper", "getLocalTimeRangeFactor2");
            if (DebugFlags.verboseLogging) {
                StringBuilder sb2 = new StringBuilder();
                sb2.append("getLocalTimeRangeFactor2()   异常，e:");
                sb2.append(e.getMessage());
            }
            return d;
        }
    }

    /**
     * Session copy of one TimeRange's factors, without its hour bounds. Unset config fields arrive
     * here as -1.
     */
    public static class SessionTimeRange {
        public double failFactor;
        public double failFactor2;
        public int count;
        public double floorFactor;
        public double floorFactor2;
    }

    /**
     * One parsed window, with inclusive start and end hours.
     */
    static class TimeRange {
        int count;
        double failFactor;
        double failFactor2;
        double floorFactor;
        double floorFactor2;
        int start;
        int end;

        TimeRange(int i, int i2, double d, double d2, int i3, double d3, double d4) {
            this.start = i;
            this.end = i2;
            this.floorFactor = d;
            this.floorFactor2 = d2;
            this.count = i3;
            this.failFactor = d3;
            this.failFactor2 = d4;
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
