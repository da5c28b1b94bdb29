/*
 * Keeps one segment string each for interstitial and reward, taken from a JSON config, and on
 * request merges that string's integer key/value pairs into the ad adapter's segment values. The
 * parse methods run the base class parse for their scene before reading the segment key. The add
 * methods read only what the last parse stored and pass it straight to the private addSegment,
 * which reports rather than throws on a malformed string.
 */
package app.extra;

import ad.almax.mediation.KatAdALMaxAdapter;
import com.zaldetec.juggle.common.utils.ExtraBusinessHelperByBase;
import com.zaldetec.juggle.common.utils.StringUtils;
import diagnostics2.ExceptionReporter;

import org.json.JSONObject;

public abstract class ExtraBusinessHelperBy77046 extends ExtraBusinessHelperByBase {

    /**
     * These stay unset until parseInsert or parseReward stores them, so the add*ExtraSegment
     * methods merge nothing before parsing.
     */
    private static String insertSegment;
    private static String rewardSegment;

    /**
     * 增加插屏场景的实验流量段
     */
    public static void addInsertExtraSegment() {
        // There is no gate-key check here; the stored segment is passed to addSegment() on every call.
        try {
            addSegment(insertSegment);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/extra/ExtraBusinessHelperBy77046", "addInsertExtraSegment");
        }
    }

    /**
     * 增加reward场景的实验流量段
     */
    public static void addRewardExtraSegment() {
        try {
            // Like the interstitial path this has no gate check; a null or empty stored segment
            // makes addSegment return without merging.
            addSegment(rewardSegment);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/extra/ExtraBusinessHelperBy77046", "addRewardExtraSegment");
        }
    }

    /**
     * 解析 "key:value" 或以逗号分隔的多个 "key:value"，并合并到广告分段中
     */
    private static void addSegment(String segment) {
        // Same "k:v" or "k1:v1,k2:v2" format as ExtraSegmentHelper.addSegment but with no trim, so "3:7 "
        // makes parseInt throw on "7 " and the call is only reported.
        try {
            if (StringUtils.isNotEmpty(segment)) {
                if (segment.contains(",")) {
                    // split drops trailing empty pieces and the contains check skips empty ones,
                    // so "3:7,,4:9," merges key 3 with [7] and key 4 with [9].
                    String[] entries = segment.split(",");
                    for (String temp : entries) {
                        if (temp.contains(":")) {
                            String[] pair = temp.split(":");
                            // The catch sits outside the loop, so one bad entry ends it: for
                            // "3:7,x:1,4:9" key 3 is merged, then parseInt("x") throws and key 4
                            // is never merged.
                            KatAdALMaxAdapter.getInstance().mergeSegmentValues(Integer.parseInt(pair[0]), ObjectListHelper.toList(Integer.parseInt(pair[1])));
                        }
                    }
                } else if (segment.contains(":")) {
                    // Only the first two pieces are used, so "3:7:9" merges key 3 with [7]; "3:"
                    // leaves one piece and reading pair[1] throws.
                    String[] pair = segment.split(":");
                    KatAdALMaxAdapter.getInstance().mergeSegmentValues(Integer.parseInt(pair[0]), ObjectListWrapper.toList(Integer.parseInt(pair[1])));
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/extra/ExtraBusinessHelperBy77046", "addSegment");
        }
    }

    public static void parseInsert(JSONObject data) {
        if (data == null) return;
        try {
            parseBaseInsert(data);
            if (data.has("interstitial")) {
                JSONObject interstitialJson = data.getJSONObject("interstitial");
                if (interstitialJson.has("is_segment")) {
                    // optString turns a non-string value into text, so 37 is stored as "37"; if
                    // is_segment is absent the earlier segment is kept.
                    insertSegment = interstitialJson.optString("is_segment");
                    new StringBuilder().append("insertSegment:").append(insertSegment);
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/extra/ExtraBusinessHelperBy77046", "parseInsert");
        }
    }

    public static void parseReward(JSONObject data) {
        if (data == null) return;
        try {
            parseBaseReward(data);
            if (data.has("reward")) {
                JSONObject rvJson = data.getJSONObject("reward");
                if (rvJson.has("rv_segment")) {
                    rewardSegment = rvJson.optString("rv_segment");
                    new StringBuilder().append("rv_segment:").append(rewardSegment);
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/extra/ExtraBusinessHelperBy77046", "parseReward");
        }
    }


}
