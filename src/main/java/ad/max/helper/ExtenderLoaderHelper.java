/*
 * Searches a JSON array of range-keyed objects for the ex_loader object whose integer range holds
 * a given extender index. Each key is stripped of square brackets and split on a dash into two
 * whole-number bounds, with +∞ mapped to Integer.MAX_VALUE, and the first matching entry returns.
 * Malformed entries are reported and skipped instead of stopping the search.
 */
package ad.max.helper;

import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.StringUtils;

import diagnostics2.ExceptionReporter;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取 对应 extender loader 的 extraLoader
 */
public abstract class ExtenderLoaderHelper {

    public static JSONObject findChangeLoader(JSONArray loaderChanges, int extenderIndex) {
        try {
            // A null or empty array returns null, the same as no match.
            if (loaderChanges == null || loaderChanges.length() <= 0) {
                return null;
            }

            for (int i = 0; i < loaderChanges.length(); i++) {
                try {
                    JSONObject changeObj = loaderChanges.optJSONObject(i);
                    if (changeObj == null) {
                        continue;
                    }

                    Iterator<String> iterator = changeObj.keys();
                    if (iterator == null) {
                        continue;
                    }
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        if (StringUtils.isEmpty(key)) {
                            continue;
                        }

                        // key 形如 "[start-end]"，end 可为 "+∞"
                        String rangeKey = key.replaceAll("\\[", "").replaceAll("\\]", "");
                        if (StringUtils.isEmpty(rangeKey)) {
                            continue;
                        }
                        // Only two parts are accepted, so a negative bound or an extra dash makes
                        // the key skipped; [3-+∞] splits into 3 and +∞.
                        String[] strings = rangeKey.split("-");
                        if (strings != null && strings.length == 2) {
                            String start = strings[0];
                            String end = strings[1];
                            // -1 marks a bound that failed to parse, and the check below rejects
                            // it; start may still be set when end fails.
                            int startNum = -1;
                            int endNum = -1;

                            try {
                                startNum = Integer.parseInt(start);
                                if ("+∞".equals(end)) {
                                    endNum = Integer.MAX_VALUE;
                                } else {
                                    endNum = Integer.parseInt(end);
                                }
                            } catch (Exception e) {
                                ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/helper/BusinessExtender1002Helper",
                                        "getChangeLoaderByExtender1002");
                            }

                            // Both ends are inclusive: [1-5] matches indices 1 through 5 and
                            // [6-+∞] matches 6 and above; a negative index never matches.
                            if (startNum >= 0 && endNum >= 0 && extenderIndex >= startNum && extenderIndex <= endNum) {
                                JSONObject subLoaderJsonObj = changeObj.optJSONObject(key);
                                // An entry without ex_loader lets the scan go on to later keys,
                                // but when ex_loader is present and not an object, null returns at
                                // once.
                                if (subLoaderJsonObj != null && subLoaderJsonObj.has("ex_loader")) {
                                    return subLoaderJsonObj.optJSONObject("ex_loader");
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // A failure in one array element is reported and the loop moves on to the
                    // next.
                    ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/helper/BusinessExtender1002Helper",
                            "getChangeLoaderByExtender1002");
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/helper/BusinessExtender1002Helper",
                    "getChangeLoaderByExtender1002");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("getChangeLoaderByExtender1002 error:").append(e);
            }
        }

        return null;
    }
}
