/*
 * Turns a JSON object whose keys are ranges like [0-0.5] into a list of bounds plus attached data,
 * then finds the first range containing a number. parseRangeData must run before findRangeBean or
 * getJsonByValue, which see nothing while the list is empty; each parse call appends, so reusing
 * one instance mixes entries. A bound is inclusive when its part of the key starts with [ or ends
 * with ], and exclusive otherwise.
 */
package ad.max.helper;

import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.StringUtils;

import diagnostics2.ExceptionReporter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * 目前支持区间为 ： [0,10] (0,10) [0,10) (0,10]
 * 范围的数据 "start-end": {..data..}
 * 例如：  "[0-0.5]": {"title":"a"}, 表示 [0,0.5]
 * "0.5-6": {"title":"b"}, 表示 (0.5,6)
 */
public class RangeParser {

    /**
     * Filled in the JSON key order seen during parsing; search returns the earliest match, so with
     * overlapping ranges that order decides the winner.
     */
    private final List rangeBeans = new ArrayList<>();

    /**
     * 获取一个 范围数据
     */
    public JSONObject getJsonByValue(double value) {
        // Null when no range holds the value or nothing was parsed.
        JSONObject jsonObject = null;
        RangeBean rangeBean = findRangeBean(value);
        if (rangeBean != null) {
            jsonObject = rangeBean.jsonObject;
        }
        return jsonObject;
    }

    public RangeBean findRangeBean(double value) {
        try {
            if (rangeBeans.isEmpty()) {
                return null;
            }
            // Example with [0-0.5] and 0.5-6 parsed: 0.5 matches the first, 0.7 the second, and 6
            // neither because the second is open at both ends.
            for (RangeBean rangBean : (List<RangeBean>) rangeBeans) {
                double start = RangeBean.getStart(rangBean);
                double end = RangeBean.getEnd(rangBean);
                boolean startInclusive = RangeBean.isStartInclusive(rangBean);
                boolean endInclusive = RangeBean.isEndInclusive(rangBean);
                if (startInclusive && endInclusive) {// [a,b]
                    if (value >= start && value <= end) {
                        return rangBean;
                    }
                } else if (!startInclusive && endInclusive) {// (a,b]
                    if (value > start && value <= end) {
                        return rangBean;
                    }
                } else if (startInclusive) {// [a,b)
                    if (value >= start && value < end) {
                        return rangBean;
                    }
                } else {// (a,b)
                    if (value > start && value < end) {
                        return rangBean;
                    }
                }
            }

        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/manager/max/helper/ParseRangHelper", "getRangBean");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("getTimeRangeHour()   异常，e:").append(e.getMessage());
            }
        }
        return null;
    }

    /**
     * A null object is ignored; any exception stops parsing, keeps the ranges added so far and is
     * reported once.
     */
    public void parseRangeData(String tag, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        try {
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("parseRangData ： ").append(jsonObject);
            }
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String rawKey = key;
                if (StringUtils.isEmpty(key)) {
                    continue;
                }
                // Spaces are removed only for parsing; the data is fetched with the raw key below
                // because the trimmed text may no longer be a key of the object.
                key = key.replaceAll(" ", "");
                if (StringUtils.isEmpty(key)) {
                    continue;
                }
                JSONObject json = jsonObject.optJSONObject(rawKey);
                // Keys whose value is not a JSON object are skipped.
                if (json == null) {
                    continue;
                }
                double start = 0;
                double end = 0;
                boolean startInclusive = false;
                boolean endInclusive = false;
                // A key that does not split into exactly two parts, such as one with a negative
                // bound, still adds a bean with start and end 0, both exclusive, which no value
                // can match.
                String[] strings = key.split("-");// start-end
                if (strings != null && strings.length == 2) {
                    start = parseBound(strings[0]);
                    end = parseBound(strings[1]);
                    // [0 gives an inclusive start and 0.5] an inclusive end; 0.5 and 6 carry no
                    // brackets and give exclusive bounds, and a round bracket also means
                    // exclusive.
                    startInclusive = hasBrackets(strings[0]);
                    endInclusive = hasBrackets(strings[1]);
                }
                RangeBean rangeBean = new RangeBean(start, end, startInclusive, endInclusive, json);
                rangeBeans.add(rangeBean);
            }
            if (DebugFlags.verboseLogging) {
                for (RangeBean rangeBean : ((List<RangeBean>) rangeBeans)) {
                    new StringBuilder().append(tag).append(".parseRangData(), rangBean:").append(rangeBean.toString());
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/manager/max/helper/ParseRangHelper", "parseRangData");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("parseRangData()   解析异常，e:").append(e.getMessage());
            }
        }
    }

    private boolean hasBrackets(String string) {
        if (StringUtils.isEmpty(string)) {
            return false;
        }
        // Either bracket direction counts, so a start part such as 5] still reads as inclusive.
        return string.startsWith("[") || string.endsWith("]") ? true : false;
    }

    /**
     * 去掉特殊字符"[]()"后转double
     */
    private double parseBound(String string) {
        // Round brackets are stripped too, so (0 parses as 0; text that is still not a number is
        // reported and becomes 0.
        if (!StringUtils.isEmpty(string)) {
            string = string.replaceAll("\\[", "")
                    .replaceAll("\\]", "")
                    .replaceAll("\\(", "")
                    .replaceAll("\\)", "");
        }
        double bound = 0D;
        if (StringUtils.isEmpty(string)) {
            return bound;
        }
        try {
            bound = Double.parseDouble(string);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/manager/max/helper/ParseRangHelper", "str2Double");
        }
        return bound;
    }

    /**
     * Bounds are set only by the constructor; the data object is public.
     */
    public static class RangeBean {
        private double start;// 起始值
        private double end;// 结束值
        private boolean startInclusive;// 起始值是否包含
        private boolean endInclusive;// 结束值是否包含
        public JSONObject jsonObject;// "start-end" 对应的数据

        RangeBean(double start, double end, boolean startInclusive, boolean endInclusive, JSONObject jsonObject) {
            this.start = start;
            this.end = end;
            this.startInclusive = startInclusive;
            this.endInclusive = endInclusive;
            this.jsonObject = jsonObject;
        }

        static double getEnd(RangeBean rangBean) {
            return rangBean.end;
        }

        static boolean isEndInclusive(RangeBean rangBean) {
            return rangBean.endInclusive;
        }

        static boolean isStartInclusive(RangeBean rangBean) {
            return rangBean.startInclusive;
        }

        static double getStart(RangeBean rangBean) {
            return rangBean.start;
        }

        /**
         * Leaves out both inclusive flags, so logged output cannot tell [0-1] from (0-1).
         */
        @Override
        public String toString() {
            return "{" +
                    "start=" + start +
                    ", end=" + end +
                    ", jsonObject=" + jsonObject +
                    '}';
        }
    }
}
