/*
 * Decides whether the current local hour falls inside configured time slots for interstitial or
 * reward ads. parseExtraLocalTime reads the extra_local_hour_time_85018 object and, through the
 * slot parsers, stores a base group name and a list of LocalTimeRange hour pairs for each format.
 * isInterInLocalTime and isRewardInLocalTime then compare getCurrentHour with those ranges, but
 * only when the stored group name equals a fixed literal. The static fields are shared state, so
 * each check sees whatever the last parse left and returns false before any parse.
 */
package app.extra;

import com.zaldetec.juggle.common.utils.BundleCheckResult;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.StringUtils;

import diagnostics2.ExceptionReporter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * extra控制当前时段是否投插屏
 */
public abstract class ExtraLocalTimeHelper extends BundleCheckResult {

    /**
     * Starts as "", so the interstitial check returns false until a parse stores the matching
     * group name.
     */
    private static String interBaseAbEach = "";
    /**
     * Replaced with a fresh list whenever a parse sees an interstitial object, so it holds only the
     * latest slots. The loops cast it to List<LocalTimeRange>.
     */
    public static List interLocalTimeRanges = new ArrayList();

    private static String rewardBaseAbEach = "";
    /**
     * A raw List like interLocalTimeRanges. Only LocalTimeRange items are added to it, which the
     * reward loop relies on when it casts.
     */
    public static List rewardLocalTimeRanges = new ArrayList();

    /**
     * 当前时间（每天中的几点）
     */
    public static int getCurrentHour() {
        // Calendar.getInstance uses the device's default time zone, so the result is the local
        // hour, from 0 to 23.
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    public static boolean isInterInLocalTime() {
        try {
            // Only the exact name fs85018us enables the slot test. Any other value, including "",
            // takes the else branch and the method returns false.
            if (StringUtils.isEqual("fs85018us", interBaseAbEach)) {
                if (interLocalTimeRanges == null || interLocalTimeRanges.isEmpty()) {
                    return false;
                }
                int currentHour = getCurrentHour();
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("isInterInLocalTimeByExtra currentHour: ").append(currentHour);
                }
                //判断当前时间是否在本地时段选定范围
                for (LocalTimeRange range : (List<LocalTimeRange>) interLocalTimeRanges) {
                    if (range != null) {
                        if (DebugFlags.verboseLogging) {
                            new StringBuilder().append("isInterInLocalTimeByExtra range: ").append(range);
                        }
                        // 命中单个范围
                        if (currentHour >= range.startHour && currentHour <= range.endHour) {
                            return true;
                        }
                    }
                }
            } else {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("isInterInLocalTimeByExtra sInterstitialAbEach ：").append(interBaseAbEach).append(",not Config");
                }
            }
        } catch (Exception e) {
            // An exception is reported and then falls through to the false result.
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/extra/ExtraBusinessHelperBy85018", "isInterInLocalTimeByExtra");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("isInterInLocalTimeByExtra error: ").append(e);
            }
        }
        return false;
    }

    /**
     * Mirrors isInterInLocalTime for the reward slots and is enabled only by the exact name
     * rv85018us.
     */
    public static boolean isRewardInLocalTime() {
        try {
            if (StringUtils.isEqual("rv85018us", rewardBaseAbEach)) {
                if (rewardLocalTimeRanges == null || rewardLocalTimeRanges.isEmpty()) {
                    return false;
                }
                int currentHour = getCurrentHour();
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("isRewardInLocalTimeByExtra currentHour: ").append(currentHour);
                }
                //判断当前时间是否在本地时段选定范围
                for (LocalTimeRange range : (List<LocalTimeRange>) rewardLocalTimeRanges) {
                    if (range != null) {
                        if (DebugFlags.verboseLogging) {
                            new StringBuilder().append("isRewardInLocalTimeByExtra range: ").append(range);
                        }
                        // 命中单个范围
                        if (currentHour >= range.startHour && currentHour <= range.endHour) {
                            return true;
                        }
                    }
                }
            } else {
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("isRewardInLocalTimeByExtra sRewardAbEach ：").append(rewardBaseAbEach).append(",not Config");
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/extra/ExtraBusinessHelperBy85018", "isRewardInLocalTimeByExtra");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("isRewardInLocalTimeByExtra error: ").append(e);
            }
        }
        return false;
    }

    /**
     * A present interstitial or reward object always resets its group name, to "" when base_abeach
     * is missing, and replaces its ranges with the ones it lists.
     */
    public static void parseExtraLocalTime(JSONObject priceJson) {
        try {
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("parExtraLocalTime: ").append(priceJson);
            }
            if (priceJson != null) {
                //{"interstitial" : {"base_abeach" : "...", "time_slot" : [{"start_hour" : 10, "end_hour" : 12}] },"reward" : {"base_abeach" : "...", "time_slot" : [{"start_hour" : 10, "end_hour" : 12}] }}
                JSONObject extra_local_hour_time_85018 = priceJson.optJSONObject("extra_local_hour_time_85018");
                if (extra_local_hour_time_85018 != null) {
                    JSONObject insert = extra_local_hour_time_85018.optJSONObject("interstitial");
                    if (insert != null) {
                        // optString gives "" when base_abeach is missing, which disables the
                        // check. The list is replaced before slots are read, so old ranges never
                        // mix with new ones.
                        interBaseAbEach = insert.optString("base_abeach");
                        interLocalTimeRanges = new ArrayList();
                        // If time_slot is missing or is not an array, the new list stays empty, so
                        // the check returns false even when the name matches.
                        if (insert.has("time_slot")) {
                            parseInterLocalTimeSlots(insert.optJSONArray("time_slot"));
                        }
                    }

                    JSONObject reward = extra_local_hour_time_85018.optJSONObject("reward");
                    if (reward != null) {
                        // The reward side follows the same steps: the name is reset, the list is
                        // replaced, and then slots are read from time_slot if it is present.
                        rewardBaseAbEach = reward.optString("base_abeach");
                        rewardLocalTimeRanges = new ArrayList();
                        if (reward.has("time_slot")) {
                            parseRewardLocalTimeSlots(reward.optJSONArray("time_slot"));
                        }
                    }
                }
            }
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("ExtraBusinessHelperBy85018-parExtraLocalTime()   插屏-abtest:").append(interBaseAbEach).append("| 激励-abtest:").append(rewardBaseAbEach);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/extra/ExtraBusinessHelperBy85018", "parseExtraLocalTime");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("ExtraBusinessHelperBy85018-parExtraLocalTime()   解析异常,e").append((e).getMessage());
            }
        }
    }

    /**
     * Appends one LocalTimeRange for each object element, skips elements that are not objects, and
     * treats a missing start_hour or end_hour as 0. For example, [{"start_hour":18,"end_hour":21},
     * 5] yields one range, 18 to 21. Hours are not checked against 0 to 23, and if an element
     * throws, the ranges added before it stay in the list.
     */
    private static void parseInterLocalTimeSlots(JSONArray timeJsonArray) {
        try {
            if (timeJsonArray == null || timeJsonArray.length() <= 0) {
                return;
            }
            for (int i = 0; i < timeJsonArray.length(); ++i) {
                JSONObject timeJsonObject = timeJsonArray.optJSONObject(i);
                if (timeJsonObject != null) {
                    int startHour = timeJsonObject.optInt("start_hour", 0);
                    int endHour = timeJsonObject.optInt("end_hour", 0);
                    LocalTimeRange localTimeRange = new LocalTimeRange(startHour,endHour);
                    // Recreates the list if the public field was set to null elsewhere between the
                    // reset and this add.
                    if(interLocalTimeRanges==null){
                        interLocalTimeRanges = new ArrayList();
                    }
                    interLocalTimeRanges.add(localTimeRange);
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/extra/ExtraBusinessHelperBy85018", "parseInterLocalTimeSlot");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("parseInterLocalTimeSlot error: ").append(e);
            }
        }
    }

    /**
     * Follows the same rules as parseInterLocalTimeSlots but fills rewardLocalTimeRanges, which is
     * read by isRewardInLocalTime.
     */
    private static void parseRewardLocalTimeSlots(JSONArray timeJsonArray) {
        try {
            if (timeJsonArray == null || timeJsonArray.length() <= 0) {
                return;
            }
            for (int i = 0; i < timeJsonArray.length(); ++i) {
                JSONObject timeJsonObject = timeJsonArray.optJSONObject(i);
                if (timeJsonObject != null) {
                    int startHour = timeJsonObject.optInt("start_hour", 0);
                    int endHour = timeJsonObject.optInt("end_hour", 0);
                    LocalTimeRange localTimeRange = new LocalTimeRange(startHour,endHour);
                    if(rewardLocalTimeRanges==null){
                        rewardLocalTimeRanges = new ArrayList();
                    }
                    rewardLocalTimeRanges.add(localTimeRange);
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/extra/ExtraBusinessHelperBy85018", "parseRewardLocalTimeSlot");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("parseRewardLocalTimeSlot error: ").append(e);
            }
        }
    }

    /**
     * 本地时间段
     */
    public static class LocalTimeRange {
        /**
         * 开始时间  15点表示 15：00分
         */
        public int startHour;
        /**
         * 结束时间  20点表示 20：00分
         */
        public int endHour;
        /**
         * Stores the hours exactly as given, with no ordering or 0 to 23 check. The two checks
         * compare them inclusively with the current hour.
         */
        public LocalTimeRange(int startHour, int endHour) {
            this.startHour = startHour;
            this.endHour = endHour;
        }

        @Override
        public String toString() {
            return "localTimeRange:" + "【startHour:" + startHour +
                    ", endHour:" + endHour +
                    "】";
        }
    }
}
