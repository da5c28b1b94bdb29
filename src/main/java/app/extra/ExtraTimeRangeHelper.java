/*
 * Turns hour ranges from an extra JSON config into per-format TimeRange lists and answers, for a
 * given hour, which floor factor and cross-session flag apply. parseInsert and parseReward replace
 * the interstitial or reward list with what parseTimeRanges builds from the section's time-range
 * object, and the four lookup methods scan that list with findMatchingRange, falling back to a
 * caller-supplied default when no range matches. The lists are shared static state, so lookups see
 * whatever the last parse stored, and an empty list always yields the default.
 */
package app.extra;

import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.ExtraBusinessHelperByBase;
import com.zaldetec.juggle.common.utils.StringUtils;
import diagnostics2.ExceptionReporter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * @Description 时间段逻辑控制
 */
public abstract class ExtraTimeRangeHelper extends ExtraBusinessHelperByBase {
    /**
     * Raw lists of TimeRange objects, cleared and refilled only when the reward or interstitial
     * section carries a time-range key, so a section without one keeps the previous ranges.
     */
    public static List rewardTimeRanges = new ArrayList();//激励时间段
    public static List insertTimeRanges = new ArrayList();//插屏时间段

    /**
     * One parsed range: numeric bounds, whether each bound counts as inside, and the two values
     * returned when an hour falls inside it. Fields are read through the static accessors below.
     */
    public static class TimeRange {
        private double start;
        private double end;
        private boolean startInclusive;
        private boolean endInclusive;
        /**
         * -1 when the config entry lacks floor_factor_pow or it is not a number.
         */
        private double floorFactorPow;
        private boolean crossSessionClear;

        TimeRange(double start, double end, boolean startInclusive, boolean endInclusive, double floorFactorPow, boolean crossSessionClear) {
            this.start = start;
            this.end = end;
            this.startInclusive = startInclusive;
            this.endInclusive = endInclusive;
            this.floorFactorPow = floorFactorPow;
            this.crossSessionClear = crossSessionClear;
        }

        static boolean isCrossSessionClear(TimeRange range) {
            return range.crossSessionClear;
        }

        static double getEnd(TimeRange range) {
            return range.end;
        }

        static double getFloorFactorPow(TimeRange range) {
            return range.floorFactorPow;
        }

        static boolean isEndInclusive(TimeRange range) {
            return range.endInclusive;
        }

        static boolean isStartInclusive(TimeRange range) {
            return range.startInclusive;
        }

        static double getStart(TimeRange range) {
            return range.start;
        }

        @Override
        public String toString() {
            return "{" +
                    "start=" + start +
                    ", end=" + end +
                    ", floorFactorPow=" + floorFactorPow +
                    ", crossSessionClear=" + crossSessionClear +
                    '}';
        }
    }

    /**
     * A bound counts as inclusive when its text starts with [ or ends with ]; parentheses and bare
     * numbers count as exclusive. Example: "[8" and "12]" are inclusive, "(8" and "8" are not.
     */
    private static boolean isBracketed(String value) {
        return !StringUtils.isEmpty(value) && (value.startsWith("[") || value.endsWith("]"));
    }

    /**
     * Strips all brackets and parentheses, then parses the rest as a double hour. Empty text gives
     * 0, and text that still fails to parse is reported and also gives 0, so "[abc" becomes an
     * inclusive bound at 0.
     */
    private static double parseBound(String value) {
        String finalValue = value;
        if (!StringUtils.isEmpty(value)) {
            finalValue = value.replaceAll("\\[", "").replaceAll("\\]", "").replaceAll("\\(", "").replaceAll("\\)", "");
        }
        if (StringUtils.isEmpty(finalValue)) {
            return 0D;
        }
        double timeRangeHour = 0D;
        try {
            timeRangeHour = Double.parseDouble(finalValue);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/extra/ExtraBusinessHelperBy94009", "str2Double");
        }
        return timeRangeHour;
    }

    /**
     * Returns the first range in list order whose bounds contain the hour, applying each bound's
     * own inclusivity; overlapping ranges are resolved by that order, which follows the JSON key
     * iteration at parse time. A cast failure from a non-TimeRange element is reported and yields
     * null.
     */
    private static TimeRange findMatchingRange(double systemTimeHour, List ranges) {
        try {
            if (ranges == null || ranges.isEmpty()) {
                return null;
            }
            for (Object obj : ranges) {
                TimeRange range = (TimeRange) obj;
                final double rangeStart = TimeRange.getStart(range);
                final double rangeEnd = TimeRange.getEnd(range);
                boolean startInclusive = TimeRange.isStartInclusive(range);
                boolean endInclusive = TimeRange.isEndInclusive(range);
                // Example: for [8-12) an hour of 8 matches and 12 does not; for (8-12] it is the
                // reverse.
                if (startInclusive && endInclusive) {
                    if (systemTimeHour >= rangeStart && systemTimeHour <= rangeEnd) {
                        return range;
                    }
                } else if (!startInclusive && endInclusive) {
                    if (systemTimeHour > rangeStart && systemTimeHour <= rangeEnd) {
                        return range;
                    }
                } else if (startInclusive && !endInclusive) {
                    if (systemTimeHour >= rangeStart && systemTimeHour < rangeEnd) {
                        return range;
                    }
                } else if (systemTimeHour > rangeStart && systemTimeHour < rangeEnd) {
                    return range;
                }
            }
            return null;
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/extra/ExtraBusinessHelperBy94009", "getTimeRangeHour");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("getTimeRangeHour()   异常，e:").append(e.getMessage());
            }
        }
        return null;
    }

    /**
     * 插屏: 获取命中时间段的floorFactorPow, 未命中时返回defValue
     *
     * @param systemTimeHour 当前的系统时间
     */
    public static double getFloorFactorPowByInsert(double systemTimeHour, double defValue) {
        try {
            TimeRange timeRange = findMatchingRange(systemTimeHour, insertTimeRanges);
            // A matched range without floor_factor_pow returns -1, not defValue, since the parse
            // stored -1 for it.
            if (timeRange != null) {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("getFloorFactorPowByInsert  floorFactorPow: ").append(TimeRange.getFloorFactorPow(timeRange));
                }
                return TimeRange.getFloorFactorPow(timeRange);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/extra/ExtraBusinessHelperBy94009", "getFloorFactorPowByInsert");
        }
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("getFloorFactorPowByInsert  defValue: ").append(defValue);
        }
        return defValue;
    }

    /**
     * 激励: 获取命中时间段的floorFactorPow, 未命中时返回defValue
     *
     * @param systemTimeHour 当前的系统时间
     */
    public static double getFloorFactorPowByReward(double systemTimeHour, double defValue) {
        try {
            // Same lookup and fallback as the interstitial version, against the reward list.
            TimeRange timeRange = findMatchingRange(systemTimeHour, rewardTimeRanges);
            if (timeRange != null) {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("getFloorFactorPowByReward  floorFactorPow: ").append(TimeRange.getFloorFactorPow(timeRange));
                }
                return TimeRange.getFloorFactorPow(timeRange);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/extra/ExtraBusinessHelperBy94009", "getFloorFactorPowByReward");
        }
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("getFloorFactorPowByReward  defValue: ").append(defValue);
        }
        return defValue;
    }

    /**
     * 插屏: 获取命中时间段的是否跨session清除, 未命中时返回defValue
     *
     * @param systemTimeHour 当前的系统时间
     */
    public static boolean isCrossSessionClearByInsert(double systemTimeHour, boolean defValue) {
        try {
            TimeRange timeRange = findMatchingRange(systemTimeHour, insertTimeRanges);
            if (timeRange != null) {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("isCrossSessionClearByInsert  crossSessionClear: ").append(TimeRange.isCrossSessionClear(timeRange));
                }
                // Returns the matched range's flag, which is false when the config entry omitted
                // cross_session_clear, regardless of defValue.
                return TimeRange.isCrossSessionClear(timeRange);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/extra/ExtraBusinessHelperBy94009", "isCrossSessionClearByInsert");
        }
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("isCrossSessionClearByInsert  defValue: ").append(defValue);
        }
        return defValue;
    }

    /**
     * 激励: 获取命中时间段的是否跨session清除, 未命中时返回defValue
     *
     * @param systemTimeHour 当前的系统时间
     */
    public static boolean isCrossSessionClearByReward(double systemTimeHour, boolean defValue) {
        try {
            TimeRange timeRange = findMatchingRange(systemTimeHour, rewardTimeRanges);
            if (timeRange != null) {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("isCrossSessionClearByReward  crossSessionClear: ").append(TimeRange.isCrossSessionClear(timeRange));
                }
                return TimeRange.isCrossSessionClear(timeRange);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/extra/ExtraBusinessHelperBy94009", "isCrossSessionClearByReward");
        }
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("isCrossSessionClearByReward  defValue: ").append(defValue);
        }
        return defValue;
    }

    /**
     * Builds a fresh list from an object whose keys are range strings such as "[8-12)" and whose
     * values are objects with floor_factor_pow and cross_session_clear. A null object gives an
     * empty list, and any exception yields an empty list as well, so a caller that clears first
     * ends up with no ranges.
     */
    public static List parseTimeRanges(final String tag, JSONObject timeRangeJson) {
        try {
            List list = new ArrayList<>();
            if (timeRangeJson != null) {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("parseBaseDataMultiTime ： ").append(timeRangeJson);
                }
                Iterator<String> keys = timeRangeJson.keys();
                while (keys.hasNext()) {
                    String timeRangeKey = keys.next();
                    if (StringUtils.isEmpty(timeRangeKey)) {
                        continue;
                    }
                    // All spaces are removed first, so "[8 - 12)" parses like "[8-12)".
                    String timeRangeStr = timeRangeKey.replaceAll(" ", "");

                    if (StringUtils.isEmpty(timeRangeStr)) {
                        continue;
                    }
                    // Keys whose value is not an object are skipped and add no range.
                    JSONObject fsObj = timeRangeJson.optJSONObject(timeRangeKey);
                    if (fsObj != null) {
                        boolean startInclusive = false;
                        boolean endInclusive = false;
                        double start = 0D;
                        double end = 0D;
                        // A key that does not split into exactly two parts on - keeps start and
                        // end at 0 with both bounds exclusive, a range that matches no hour, yet
                        // it is still added; a negative bound such as "[-1-5]" splits into three
                        // parts and falls here too.
                        String[] colonNums_A = timeRangeStr.split("-");
                        if (colonNums_A != null && colonNums_A.length == 2) {
                            String startHour = colonNums_A[0];
                            String endHour = colonNums_A[1];
                            start = parseBound(startHour);
                            end = parseBound(endHour);
                            // Inclusivity is read from the unstripped part, so the brackets that
                            // parseBound discards still decide the bound type.
                            startInclusive = isBracketed(colonNums_A[0]);

                            endInclusive = isBracketed(colonNums_A[1]);
                        }

                        boolean crossSessionClear = fsObj.optBoolean("cross_session_clear", false);
                        // Example: {"[8-12)": {"floor_factor_pow": 1.5}} yields start 8 inclusive,
                        // end 12 exclusive, pow 1.5 and cross-session clear false.
                        double floorFactorPow = fsObj.optDouble("floor_factor_pow", -1D);
                        list.add(new TimeRange(start, end, startInclusive, endInclusive, floorFactorPow, crossSessionClear));
                    }
                }
                if (DebugFlags.verboseLogging) {
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        TimeRange timeRangeHour = (TimeRange) it.next();
                        new StringBuilder().append(tag).append(".parseBaseDataMultiTime(), timeRangeHour:").append(timeRangeHour.toString());
                    }
                }
            }
            return list;
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/extra/ExtraBusinessHelperBy94009", "parseBaseDataMultiTime");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("parseBaseDataMultiTime()   解析异常，e:").append(e.getMessage());
            }
            return new ArrayList<>();
        }
    }

    /**
     * Expects the parent object holding an interstitial key; the ab-test string is stored in the
     * inherited isExtraAbtest before the ranges, so it updates even if range parsing later throws.
     */
    public static void parseInsert(JSONObject interstitialJson) {
        if (interstitialJson == null) {
            return;
        }
        try {
            if (interstitialJson.has("interstitial")) {
                JSONObject fsObj = interstitialJson.getJSONObject("interstitial");
                if (fsObj.has("is_extra_abtest")) {
                    isExtraAbtest = fsObj.getString("is_extra_abtest");
                }
                if (fsObj.has("is_time_range")) {
                    // clear runs before the new ranges are evaluated, so a time-range value that
                    // is not an object throws after the clear and leaves the list empty.
                    insertTimeRanges.clear();
                    insertTimeRanges.addAll(parseTimeRanges("is_time_range", fsObj.getJSONObject("is_time_range")));
                }
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("extra解析结果, isExtraAbtest:").append(isExtraAbtest);
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/extra/ExtraBusinessHelperBy94009", "parseInsert");
        }
    }

    /**
     * Reward counterpart of parseInsert, using rv_-prefixed keys and rewardTimeRanges, with the
     * same clear-then-fill order.
     */
    public static void parseReward(JSONObject rewardJson) {
        if (rewardJson == null) {
            return;
        }
        try {
            if (rewardJson.has("reward")) {
                JSONObject rvObj = rewardJson.getJSONObject("reward");
                if (rvObj.has("rv_extra_abtest")) {
                    rvExtraAbtest = rvObj.getString("rv_extra_abtest");
                }
                if (rvObj.has("rv_time_range")) {
                    rewardTimeRanges.clear();
                    rewardTimeRanges.addAll(parseTimeRanges("rv_time_range", rvObj.getJSONObject("rv_time_range")));
                }
            }

            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("extra解析结果, rvExtraAbtest:").append(rvExtraAbtest);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/extra/ExtraBusinessHelperBy94009", "parseReward");
        }
    }
}
