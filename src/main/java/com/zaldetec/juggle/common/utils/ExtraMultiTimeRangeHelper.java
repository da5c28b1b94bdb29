/*
 * Parses per-ad-unit time-range settings from JSON into a static map, then answers lookups of the
 * floor factor, ceiling factor and segment for an ad unit at a given hour of day. parseConfig must
 * run before the getters; until a parse has succeeded, every lookup finds no map and the getters
 * return -1 or null. Each key inside an ad unit is a range such as "[8-12)": a bound written with
 * a square bracket counts as inclusive, and any other bound is exclusive. The key's value holds
 * the factors. A lookup scans that unit's ranges in list order and uses the first one that
 * contains the hour.
 */
package com.zaldetec.juggle.common.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import diagnostics2.ExceptionReporter;

/**
 * 统一管理多时段配置的解析
 */
public abstract class ExtraMultiTimeRangeHelper {

    /**
     * Maps each ad unit ID to its ranges in parse order. Each successful parseConfig replaces the
     * whole map, and it is never edited in place.
     */
    private static Map<String, List<TimeRangeConfig>> timeRanges;

    /**
     * 解析多时段配置
     *
     * @param extraMultiTime 按广告位ID分组的时段配置
     */
    public static void parseConfig(JSONObject extraMultiTime) {
        // A null argument leaves the previous map in place rather than clearing it.
        if (extraMultiTime == null) {
            return;
        }
        // Any exception inside the loop skips the assignment below, so a half-parsed config never
        // replaces the last one. The error is only reported.
        try {
            if (DebugFlags.verboseLogging) new StringBuilder().append("parseBaseDataMultiTime ： ").append(extraMultiTime);
            Map<String, List<TimeRangeConfig>> mAdUnit_trMap = new HashMap<>();

            // Ad units whose value is not a JSON object are skipped. Time keys whose value is not
            // an object are skipped too, so neither adds an entry.
            Iterator<String> adUnits = extraMultiTime.keys();
            while (adUnits.hasNext()) {
                String adUnitId = adUnits.next();
                JSONObject timeRangeData = extraMultiTime.optJSONObject(adUnitId);
                if (timeRangeData != null) {
                    Iterator<String> times = timeRangeData.keys();
                    while (times.hasNext()) {
                        String keyTimeRange = times.next();
                        if (StringUtils.isEmpty(keyTimeRange)) {
                            continue;
                        }
                        // Spaces are stripped before splitting, so " [8 - 12) " becomes "[8-12)".
                        // A key made only of spaces is skipped.
                        String range = keyTimeRange.replaceAll(" ", "");
                        if (StringUtils.isEmpty(range)) {
                            continue;
                        }
                        JSONObject timeRangeConfig = timeRangeData.optJSONObject(keyTimeRange);
                        if (timeRangeConfig != null) {
                            double start = 0;
                            double end = 0;
                            boolean startInclusive = false;
                            boolean endInclusive = false;
                            // Only a key that splits into exactly two pieces gets bounds. Anything
                            // else keeps start and end at 0 with both bounds exclusive, a range no
                            // hour can fall in. This includes a negative bound such as "-1-5",
                            // which splits into "", "1" and "5".
                            String[] split = range.split("-");
                            if (split != null && split.length == 2) {
                                // For "[8-12)", split[0] is "[8" and split[1] is "12)", giving
                                // start 8 inclusive and end 12 exclusive.
                                start = parseBound(split[0]);
                                end = parseBound(split[1]);
                                startInclusive = isBracketed(split[0]);
                                endInclusive = isBracketed(split[1]);

                            }

                            // Missing or non-numeric fields default to -1, so a getter cannot tell
                            // a missing field from a missing range.
                            double floorFactor = timeRangeConfig.optDouble("floor_factor", -1);
                            double floorFactor2 = timeRangeConfig.optDouble("floor_factor2", -1);
                            int count = timeRangeConfig.optInt("count", -1);
                            double failFactor = timeRangeConfig.optDouble("fail_factor", -1);
                            double failFactor2 = timeRangeConfig.optDouble("fail_factor2", -1);
                            // optString gives an empty string, not null, when the segment key is
                            // absent.
                            String segment = timeRangeConfig.optString("segment");

                            double ceilingFactor = timeRangeConfig.optDouble("ceiling_factor", -1);
                            double ceilingFactor2 = timeRangeConfig.optDouble("ceiling_factor2", -1);

                            TimeRangeConfig trc = new TimeRangeConfig(start, end,
                                    startInclusive, endInclusive,
                                    floorFactor, floorFactor2, count, failFactor, failFactor2, segment,
                                    ceilingFactor, ceilingFactor2);

                            // A unit's ranges are appended in the order its JSON keys are
                            // iterated. That order decides which range wins when two overlap.
                            List<TimeRangeConfig> trcs = mAdUnit_trMap.get(adUnitId);
                            if (trcs == null) {
                                trcs = new ArrayList<>();
                                trcs.add(trc);
                                mAdUnit_trMap.put(adUnitId, trcs);
                            } else {
                                trcs.add(trc);
                            }

                        }
                    }
                }
            }
            // The new map replaces the old one only here, after every key has been read.
            timeRanges = mAdUnit_trMap;
            if (DebugFlags.verboseLogging) {
                for (Map.Entry<String, List<TimeRangeConfig>> entry : mAdUnit_trMap.entrySet()) {
                    new StringBuilder().append("parseBaseDataMultiTime()   adUnitId:").append(entry.getKey()).append(", timeRange:").append(entry.getValue().toString());
                }
            }

        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/common/utils/ExtraMultiTimeRangeHelper", "parseBaseDataMultiTime");
            if (DebugFlags.verboseLogging)
                new StringBuilder().append("parseBaseDataMultiTime()   解析异常，e:").append(e.getMessage());
        }
    }

    /**
     * Returns true when the piece starts with '[' or ends with ']'. So "[8" and "12]" are
     * inclusive, while "(8", "8" and "12)" are not. Null or empty gives false.
     */
    private static boolean isBracketed(String bound) {

        if (StringUtils.isEmpty(bound)) {
            return false;
        }

        return bound.startsWith("[") || bound.endsWith("]");
    }

    /**
     * Strips every square and round bracket and parses the rest as a double, so "[8.5" gives 8.5.
     * An empty piece gives 0, and text that is not a number, such as "abc", reports the error and
     * also gives 0.
     */
    private static double parseBound(String bound) {
        String stripped = StringUtils.isEmpty(bound) ? null
                : bound.replaceAll("\\[", "")
                .replaceAll("\\]", "")
                .replaceAll("\\(", "")
                .replaceAll("\\)", "");
        double value = 0;
        if (!StringUtils.isEmpty(stripped)) {
            try {
                value = Double.parseDouble(stripped);
            } catch (Exception e) {
                ExceptionReporter.reportException(e, "com/zaldetec/juggle/common/utils/ExtraMultiTimeRangeHelper", "str2Double");
            }
        }
        return value;
    }


    /**
     * 查找对应时段
     */
    private static TimeRangeConfig findTimeRange(String adUnitId, double hourOfDay) {
        // Returns the first range of the given ad unit that contains hourOfDay. It returns null if
        // nothing was parsed, the ID has no entry or no range matches; errors are reported and
        // also give null.
        TimeRangeConfig trc = null;
        try {
            if (timeRanges == null || timeRanges.isEmpty()) {
                return trc;
            }
            // Only the entry whose key equals adUnitId is examined.
            for (Map.Entry<String, List<TimeRangeConfig>> entry : timeRanges.entrySet()) {
                if (!StringUtils.equals(adUnitId, entry.getKey())) {
                    continue;
                }
                List<TimeRangeConfig> trcs = entry.getValue();
                for (TimeRangeConfig c : trcs) {
                    double start = TimeRangeConfig.getStart(c);
                    double end = TimeRangeConfig.getEnd(c);
                    boolean startInclusive = TimeRangeConfig.isStartInclusive(c);
                    // The two flags choose >= or > for the start and <= or < for the end. For
                    // "(0-6]", hour 0 fails and 6 matches; for "[6-12)", 6 matches. So adjoining
                    // ranges written this way never both claim the boundary hour.
                    boolean endInclusive = TimeRangeConfig.isEndInclusive(c);

                    //进行时段 区间判断
                    if (startInclusive && endInclusive) {
                        if (hourOfDay >= start && hourOfDay <= end) {
                            return c;
                        }
                    } else if (!startInclusive && endInclusive) {
                        if (hourOfDay > start && hourOfDay <= end) {
                            return c;
                        }
                    } else if (startInclusive && !endInclusive) {
                        if (hourOfDay >= start && hourOfDay < end) {
                            return c;
                        }
                    } else {
                        if (hourOfDay > start && hourOfDay < end) {
                            return c;
                        }
                    }
                }

            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/common/utils/ExtraMultiTimeRangeHelper", "getTimeRangeHour");
            if (DebugFlags.verboseLogging)
                new StringBuilder().append("getTimeRangeHour()   异常，e:").append(e.getMessage());
        }
        return trc;
    }


    //=============================================================公布方法

    /**
     * 获取地板Factor
     * 获取不到返回-1
     */
    public static double getFloorFactor(String adUnitId, double hourOfDay) {

        try {
            double floorFactor = -1;
            // Returns the matched range's floor_factor, which is itself -1 when that key was
            // absent. It returns -1 when no range matches, and an exception is reported and also
            // gives -1.
            TimeRangeConfig tr = findTimeRange(adUnitId, hourOfDay);
            if (tr != null) {
                floorFactor = TimeRangeConfig.getFloorFactor(tr);
                if (DebugFlags.verboseLogging)new StringBuilder().append("getFloorFactor  floorFactor: ").append(floorFactor);
                return floorFactor;
            }
            return -1;

        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/common/utils/ExtraMultiTimeRangeHelper", "getFloorFactor");
            if (DebugFlags.verboseLogging) new StringBuilder().append("getFloorFactor  exception, ").append(e.getMessage());
        }

        return -1;
    }

    /**
     * 获取天花板Factor
     * 获取不到返回-1
     */
    public static double getCeilingFactor(String adUnitId, double hourOfDay) {
        try {
            double ceilingFactor = -1;
            // Uses the same lookup as getFloorFactor but returns ceiling_factor, with -1 for no
            // match, a missing key or an error.
            TimeRangeConfig tr = findTimeRange(adUnitId, hourOfDay);
            if (tr != null) {
                ceilingFactor = TimeRangeConfig.getCeilingFactor(tr);
                if (DebugFlags.verboseLogging)new StringBuilder().append("getCeilingFactor  ceilingFactor: ").append(ceilingFactor);
                return ceilingFactor;
            }
            return -1;
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/common/utils/ExtraMultiTimeRangeHelper", "getCeilingFactor");
            if (DebugFlags.verboseLogging) new StringBuilder().append("getCeilingFactor  exception, ").append(e.getMessage());
        }
        return -1;
    }


    /**
     * 获取段位
     * 获取不到返回null
     */
    public static String getSegment(String adUnitId, double hourOfDay) {
        try {
            String segment = null;
            TimeRangeConfig tr = findTimeRange(adUnitId, hourOfDay);
            if (tr != null) {
                // The segment is the empty string when the matched range had no segment key. Null
                // means no range matched or an error occurred.
                segment = TimeRangeConfig.getSegment(tr);
                if (DebugFlags.verboseLogging)new StringBuilder().append("getSegment  segment: ").append(segment);
                return segment;
            }
            return null;
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/common/utils/ExtraMultiTimeRangeHelper", "getSegment");
            if (DebugFlags.verboseLogging) new StringBuilder().append("getSegment  exception, ").append(e.getMessage());
        }

        return null;
    }

    /**
     * Holds the parsed bounds plus every factor from one range's JSON object, whether or not a
     * getter exposes it. Fields are private with no setters and are read only through the
     * package-private static accessors.
     */
    public static class TimeRangeConfig {

        private double start;
        private double end;
        private boolean startInclusive;
        private boolean endInclusive;

        private double floorFactor;
        private double floorFactor2;
        private int count;
        private double failFactor;
        private double failFactor2;
        private String segment;
        private double ceilingFactor;
        private double ceilingFactor2;

        /**
         * Stores values as given, without checking that start is below end or that factors are
         * non-negative. A range with start above end can never match.
         */
        TimeRangeConfig(double start, double end, boolean startInclusive, boolean endInclusive, double floorFactor, double floorFactor2, int count, double failFactor, double failFacto2, String segment, double ceilingFactor, double ceilingFactor2) {
            this.start = start;
            this.end = end;
            this.startInclusive = startInclusive;
            this.endInclusive = endInclusive;

            this.floorFactor = floorFactor;
            this.floorFactor2 = floorFactor2;
            this.count = count;
            this.failFactor = failFactor;
            this.failFactor2 = failFacto2;
            this.segment = segment;

            this.ceilingFactor = ceilingFactor;
            this.ceilingFactor2 = ceilingFactor2;
        }

        static double getStart(TimeRangeConfig config) {
            return config.start;
        }

        static double getEnd(TimeRangeConfig config) {
            return config.end;
        }

        static boolean isStartInclusive(TimeRangeConfig config) {
            return config.startInclusive;
        }

        static boolean isEndInclusive(TimeRangeConfig config) {
            return config.endInclusive;
        }

        static double getFloorFactor(TimeRangeConfig config) {
            return config.floorFactor;
        }

        static String getSegment(TimeRangeConfig config) {
            return config.segment;
        }

        static double getCeilingFactor(TimeRangeConfig config) {
            return config.ceilingFactor;
        }


        /**
         * Lists the factor fields and segment but not the bounds, so verbose logs of a parsed map
         * show what each range sets, not when it applies.
         */
        @Override
        public String toString() {
            return "TimeRangeMinute{" + "floorFactor=" + floorFactor + ", floorFactor2=" + floorFactor2 + ", count=" + count + ", failFactor=" + failFactor + ", failFacto2=" + failFactor2 + ", segment=" + segment + ", ceilingFactor=" + ceilingFactor + ", ceilingFactor2=" + ceilingFactor2 + '}';
        }
    }
}
