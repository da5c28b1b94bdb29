/*
 * Holds per-ad-unit configuration of hour-of-day ranges and answers lookups against the device's
 * current local hour. Each range carries floor factors, a fail count and fail factors.
 * parseBaseDataMultiLocalTimeRange must run first: it builds a fresh map from a two-level JSON
 * object and swaps it into the shared static field in one assignment. Each getter reads that
 * field, finds the entry for the given ad unit, and returns its value from the first range whose
 * inclusive bounds contain the current hour. Every getter returns -1 when nothing is configured,
 * nothing matches, or an exception is reported.
 */
package com.zaldetec.juggle.common.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import diagnostics2.ExceptionReporter;
import org.json.JSONObject;

/**
 * 多时段 系数
 */
public abstract class ExtraMultiLocalTimeRangeHelper {

    /**
     * Map from ad unit id to its ranges; null until the first successful parse, and replaced as a
     * whole by each later one rather than edited in place.
     */
    private static Map<String, List<TimeRange>> timeRanges;


    /**
     * 获取本地时间后端下发的调整系数
     */
    public static double getLocalTimeRangeFactor(String adUnitId) {
        // Sentinel -1.0 is returned when the map is null or empty, the id has no entry, or no
        // range covers the current hour.
        double factor = -1.0;
        try {
            // Hour from LocalTimeUtil, compared below against inclusive range bounds.
            int localHour = LocalTimeUtil.getHourOfDay();
            if (timeRanges != null && !timeRanges.isEmpty()) {
                for (Map.Entry<String, List<TimeRange>> entry : timeRanges.entrySet()) {
                    // Linear scan by key equality; a null adUnitId throws here only when the map
                    // is non-empty, and the catch turns that into -1.0.
                    if (adUnitId.equals(entry.getKey())) {
                        List<TimeRange> timeRangeList = entry.getValue();
                        for (TimeRange timeRange : timeRangeList) {
                            // Both bounds are inclusive: for range [12-14], hours 12, 13 and 14
                            // match and 15 does not. When ranges overlap, the first one in list
                            // order wins.
                            if (localHour >= timeRange.start && localHour <= timeRange.end) {
                                factor = timeRange.floorFactor;
                                if (DebugFlags.verboseLogging) {
                                    new StringBuilder().append("getLocalTimeRangeFactor factor: ").append(factor);
                                }
                                return factor;
                            }
                        }
                        // Keys are unique, so once this id's list has been searched without a
                        // match no other entry can help; control falls through to the -1.0
                        // default.
                        break;
                    }
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/common/utils/ExtraMultiLocalTimeRangeHelper", "getLocalTimeRangeFactor");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("getLocalTimeRangeFactor()   异常，e:").append(e.getMessage());
            }
            // Any reported failure collapses to the same -1.0 sentinel that callers see for an id
            // that is not configured.
            return -1.0;
        }
        return factor;
    }



    /**
     * 获取本地时间后端下发的调整系数
     */
    public static double getLocalTimeRangeFactor2(String adUnitId) {
        // Same lookup as getLocalTimeRangeFactor, but yields floorFactor2 from the matching range.
        double factor2 = -1.0;
        try {
            int localHour = LocalTimeUtil.getHourOfDay();
            if (timeRanges != null && !timeRanges.isEmpty()) {
                for (Map.Entry<String, List<TimeRange>> entry : timeRanges.entrySet()) {
                    if (adUnitId.equals(entry.getKey())) {
                        List<TimeRange> timeRangeList = entry.getValue();
                        for (TimeRange timeRange : timeRangeList) {
                            if (localHour >= timeRange.start && localHour <= timeRange.end) {
                                factor2 = timeRange.floorFactor2;
                                if (DebugFlags.verboseLogging) {
                                    new StringBuilder().append("getLocalTimeRangeFactor2 factor: ").append(factor2);
                                }
                                return factor2;
                            }
                        }
                        break;
                    }
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/common/utils/ExtraMultiLocalTimeRangeHelper", "getLocalTimeRangeFactor2");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("getLocalTimeRangeFactor2()   异常，e:").append(e.getMessage());
            }
            return -1.0;
        }
        return factor2;
    }

    /** Time-range factor of the load-eCPM branch (FloorPriceSetter2): floor_factor, before scope factor 1. */
    public static double getLocalTimeRangeFactor4(String adUnitId) {
        return getLocalTimeRangeFactor(adUnitId);
    }

    /** Time-range factor of the show-eCPM branch (FloorPriceSetter2): floor_factor2, before scope factor 2. */
    public static double getLocalTimeRangeFactor23(String adUnitId) {
        return getLocalTimeRangeFactor2(adUnitId);
    }

    /**
     * 获取本地时间后端下发的fail填充次数
     */
    public static int getLocalTimeFailCount(String adUnitId) {
        // Same lookup returning the range's count as an int; it is -1 when absent, including when
        // the JSON range left out "count".
        int count = -1;
        try {
            int localHour = LocalTimeUtil.getHourOfDay();
            if (timeRanges != null && !timeRanges.isEmpty()) {
                for (Map.Entry<String, List<TimeRange>> entry : timeRanges.entrySet()) {
                    if (adUnitId.equals(entry.getKey())) {
                        List<TimeRange> timeRangeList = entry.getValue();
                        for (TimeRange timeRange : timeRangeList) {
                            // A configured count of 0 is returned as is; only a missing id, an
                            // unmatched hour or a failure produce -1.
                            if (localHour >= timeRange.start && localHour <= timeRange.end) {
                                count = timeRange.count;
                                if (DebugFlags.verboseLogging) {
                                    new StringBuilder().append("getLocalTimeFailCount factor: ").append(count);
                                }
                                return count;
                            }
                        }
                        break;
                    }

                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/common/utils/ExtraMultiLocalTimeRangeHelper", "getLocalTimeFailCount");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("getLocalTimeFailCount()   异常，e:").append(e.getMessage());
            }
            return -1;
        }
        return count;
    }

    /**
     * 获取本地时间后端下发的fail调价系数
     */
    public static double getLocalTimeRangeFailFactor(String adUnitId) {
        // Same lookup returning failFactor; defaults and exception handling match the other
        // getters.
        double failFactor = -1.0;
        try {
            int localHour = LocalTimeUtil.getHourOfDay();
            if (timeRanges != null && !timeRanges.isEmpty()) {
                for (Map.Entry<String, List<TimeRange>> entry : timeRanges.entrySet()) {
                    if (adUnitId.equals(entry.getKey())) {
                        List<TimeRange> timeRangeList = entry.getValue();
                        for (TimeRange timeRange : timeRangeList) {
                            if (localHour >= timeRange.start && localHour <= timeRange.end) {
                                failFactor = timeRange.failFactor;
                                if (DebugFlags.verboseLogging) {
                                    new StringBuilder().append("getLocalTimeRangeFailFactor factor: ").append(failFactor);
                                }
                                return failFactor;
                            }
                        }
                        break;
                    }

                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/common/utils/ExtraMultiLocalTimeRangeHelper", "getLocalTimeRangeFailFactor");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("getLocalTimeRangeFailFactor()   异常，e:").append(e.getMessage());
            }
            return -1.0;
        }
        return failFactor;
    }

    /**
     * 解析基础数据的 多时段的 不同的系数配置
     */
    public static void parseBaseDataMultiLocalTimeRange(JSONObject multimesTRObj) {
        try {
            // A null object leaves any previously parsed map in place instead of clearing it.
            if (multimesTRObj == null) {
                return;
            }
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("parseBaseDataMultiLocalTimeRange ： ").append(multimesTRObj);
            }
            // Built locally and published only at the end, so getters never see a half-filled map
            // from this call.
            Map<String, List<TimeRange>> parsedTimeRanges = new HashMap<>();

            // Outer keys are ad unit ids; values that are not JSON objects are skipped.
            for (Iterator idKeys = multimesTRObj.keys(); idKeys.hasNext(); ) { //提取出第一层的id key
                String id = (String) idKeys.next(); //ID
                JSONObject timeRangeObj = multimesTRObj.optJSONObject(id);
                if (null == timeRangeObj) {
                    continue;
                }
                for (Iterator rangeKeys = timeRangeObj.keys(); rangeKeys.hasNext(); ) { //提取出第二层的[12-14]这种key
                    String timeRangeStr = (String) rangeKeys.next();
                    JSONObject timeRangeJSONObj = timeRangeObj.optJSONObject(timeRangeStr);
                    if (null == timeRangeJSONObj) {
                        continue;
                    }
                    //[12-14]或者[15-20]去除中括号获取时间段格式
                    String[] timeRangeInt = timeRangeStr.replaceAll("\\[", "").replaceAll("\\]", "").split("-");
                    // Worked example: "[12-14]" becomes "12-14", which splits to ["12","14"] and
                    // gives start 12 and end 14. A key without "-" throws
                    // ArrayIndexOutOfBoundsException, and a non-numeric part throws
                    // NumberFormatException; either one aborts the whole parse.
                    int start = Integer.parseInt(timeRangeInt[0]);
                    int end = Integer.parseInt(timeRangeInt[1]);
                    // Missing or non-numeric fields fall back to -1, the same value the getters
                    // return when no range matches, so callers cannot tell the two cases apart.
                    double floorFactor = timeRangeJSONObj.optDouble("floor_factor", -1.0);
                    double floorFactor2 = timeRangeJSONObj.optDouble("floor_factor2", -1.0);
                    int count = timeRangeJSONObj.optInt("count", -1);
                    double failFactor = timeRangeJSONObj.optDouble("fail_factor", -1.0);
                    double failFactor2 = timeRangeJSONObj.optDouble("fail_factor2", -1.0);
                    TimeRange timeRange = new TimeRange(start, end, floorFactor, floorFactor2, count, failFactor, failFactor2);

                    // Ranges are appended in the order the inner object's keys iterate, and that
                    // order decides which range wins when ranges overlap.
                    List<TimeRange> timeRangesForId = parsedTimeRanges.get(id);
                    if (null == timeRangesForId) {
                        timeRangesForId = new ArrayList<>();
                        timeRangesForId.add(timeRange);
                        parsedTimeRanges.put(id, timeRangesForId);
                    } else {
                        timeRangesForId.add(timeRange);
                    }

                }
            }
            // A single reference assignment swaps in the new configuration; an id missing from
            // this JSON drops out of all lookups.
            timeRanges = parsedTimeRanges;
            if (DebugFlags.verboseLogging) {
                for (Map.Entry<String, List<TimeRange>> entry : parsedTimeRanges.entrySet()) {
                    new StringBuilder().append("parseBaseDataMultiLocalTimeRange()   adUnitId:" + entry.getKey() + ", timeRange:" + entry.getValue().toString());
                }
            }
        } catch (Exception e) {
            // On failure timeRanges is not assigned, so the earlier configuration, if any, keeps
            // serving the getters.
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/common/utils/ExtraMultiLocalTimeRangeHelper", "parseBaseDataMultiLocalTimeRange");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("parseBaseDataMultiLocalTimeRange()   解析异常，e:").append(e.getMessage());
            }
        }
    }


    /**
     * One inclusive hour window with its values; the fields are public and mutable, and -1 in a
     * field means it was absent from the JSON.
     */
    public static class TimeRange {
        public int start, end;
        public double floorFactor, floorFactor2;
        public int count;
        public double failFactor, failFactor2;

        /**
         * Values are stored as given; a range whose start is greater than its end can never match
         * an hour.
         */
        public TimeRange(int start, int end, double floorFactor, double floorFactor2, int count, double failFactor, double failFactor2) {
            this.start = start;
            this.end = end;
            this.floorFactor = floorFactor;
            this.floorFactor2 = floorFactor2;
            this.count = count;
            this.failFactor = failFactor;
            this.failFactor2 = failFactor2;
        }

        /**
         * Feeds the verbose dump of parsed ranges in the parse method.
         */
        @Override
        public String toString() {
            return "TimeRange{" +
                    "start=" + start +
                    ", end=" + end +
                    ", floorFactor=" + floorFactor +
                    ", floorFactor2=" + floorFactor2 +
                    ", count=" + count +
                    ", failFactor=" + failFactor +
                    ", failFacto2=" + failFactor2 +
                    '}';
        }
    }

}
