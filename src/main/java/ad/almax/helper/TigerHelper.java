/*
 * Collects per-user load and show statistics for interstitial (inter/insert) and rewarded ads as
 * JSON arrays in PrefsManager string storage. Each record method reads an array, appends or
 * updates one entry and writes it back. The key is built from the format, a tier chosen by
 * retryNum and PrefsManager's threshold value as text. initInter and initReward copy every stored
 * array of their format into the static lists, then reset those arrays to "[]", so each init
 * captures what was recorded since the previous one. Getters return copies of that snapshot;
 * record and init methods do nothing unless insertEnabled or rewardEnabled is set.
 */
package ad.almax.helper;

import android.os.SystemClock;
import android.text.TextUtils;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.PrefsManager;

import diagnostics2.ExceptionReporter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public abstract class TigerHelper {

    private static String interUserId = "";
    /**
     * Interstitial snapshot lists, four tiers per statistic: Integer entries for retry counts and
     * load success, Double entries for retry times. loadInterConfig replaces them whole; the
     * record methods write only to storage and never to these lists.
     */
    private static List interRetryNumsHigh = new ArrayList();
    private static List interRetryNumsMedium = new ArrayList();
    private static List interRetryNumsLow = new ArrayList();
    private static List interRetryNumsFour = new ArrayList();
    private static List interRetryTimeHigh = new ArrayList();
    private static List interRetryTimeMedium = new ArrayList();
    private static List interRetryTimeLow = new ArrayList();
    private static List interRetryTimeFour = new ArrayList();
    private static List interLoadSuccessHigh = new ArrayList();
    private static List interLoadSuccessMedium = new ArrayList();
    private static List interLoadSuccessLow = new ArrayList();
    private static List interLoadSuccessFour = new ArrayList();

    /**
     * Interstitial eCPM snapshot as Doubles, taken from the array that recordInsertShowResult
     * appends to.
     */
    private static List interEcpm = new ArrayList();

    private static String rewardUserId = "";
    /**
     * Rewarded counterparts of the interstitial lists, replaced only by loadRewardConfig.
     */
    private static List rewardRetryNumsHigh = new ArrayList();
    private static List rewardRetryNumsMedium = new ArrayList();
    private static List rewardRetryNumsLow = new ArrayList();
    private static List rewardRetryNumsFour = new ArrayList();
    private static List rewardRetryTimeHigh = new ArrayList();
    private static List rewardRetryTimeMedium = new ArrayList();
    private static List rewardRetryTimeLow = new ArrayList();
    private static List rewardRetryTimeFour = new ArrayList();
    private static List rewardLoadSuccessHigh = new ArrayList();
    private static List rewardLoadSuccessMedium = new ArrayList();
    private static List rewardLoadSuccessLow = new ArrayList();
    private static List rewardLoadSuccessFour = new ArrayList();

    private static List rewardEcpm = new ArrayList();

    /**
     * Returns a shallow copy, so callers cannot change the snapshot list. Its contents reflect the
     * last initInter, not records made since then.
     */
    public static List getInterEcpm() {
        return new ArrayList(interEcpm);
    }

    public static List getInterLoadSuccessFour() {
        return new ArrayList(interLoadSuccessFour);
    }

    public static List getInterLoadSuccessHigh() {
        return new ArrayList(interLoadSuccessHigh);
    }

    public static List getInterLoadSuccessLow() {
        return new ArrayList(interLoadSuccessLow);
    }

    public static List getInterLoadSuccessMedium() {
        return new ArrayList(interLoadSuccessMedium);
    }

    public static List getInterRetryNumsFour() {
        return new ArrayList(interRetryNumsFour);
    }

    public static List getInterRetryNumsHigh() {
        return new ArrayList(interRetryNumsHigh);
    }

    public static List getInterRetryNumsLow() {
        return new ArrayList(interRetryNumsLow);
    }

    public static List getInterRetryNumsMedium() {
        return new ArrayList(interRetryNumsMedium);
    }

    public static List getInterRetryTimeFour() {
        return new ArrayList(interRetryTimeFour);
    }

    public static List getInterRetryTimeHigh() {
        return new ArrayList(interRetryTimeHigh);
    }

    public static List getInterRetryTimeLow() {
        return new ArrayList(interRetryTimeLow);
    }

    public static List getInterRetryTimeMedium() {
        return new ArrayList(interRetryTimeMedium);
    }

    /**
     * Copy of the rewarded eCPM snapshot, current as of the last initReward.
     */
    public static List getRewardEcpm() {
        return new ArrayList(rewardEcpm);
    }

    public static List getRewardLoadSuccessFour() {
        return new ArrayList(rewardLoadSuccessFour);
    }

    public static List getRewardLoadSuccessHigh() {
        return new ArrayList(rewardLoadSuccessHigh);
    }

    /**
     * Must run after insertEnabled is set to true. Called earlier, it returns without loading, and
     * the snapshot lists keep their previous contents (empty at class start). An exception is
     * reported, and the snapshot may then be only partly replaced, because loadInterConfig assigns
     * its fields one by one.
     */
    public static void initInter() {
        if (!insertEnabled) return;
        try {
            // The threshold value, as text, is the suffix of every key. If it changes between a
            // record call and an init, the init reads different keys and does not see those
            // records.
            String userId = String.valueOf(PrefsManager.getInstance().getThresholdValue());
            loadInterConfig(userId);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/business/TigerHelper", "initInter");
        }
    }

    /**
     * Rewarded twin of initInter, gated by rewardEnabled and loading through loadRewardConfig.
     */
    public static void initReward() {
        if (!rewardEnabled) return;
        try {
            String userId = String.valueOf(PrefsManager.getInstance().getThresholdValue());
            loadRewardConfig(userId);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/business/TigerHelper", "initReward");
        }
    }

    /**
     * Parses a JSON array string into Doubles. Null or empty input gives an empty list. A
     * malformed string is reported and also gives an empty list, because the JSONArray constructor
     * throws before any element is added. An element that is not a number becomes 0.0: [1.5,"x"]
     * gives [1.5, 0.0].
     */
    private static List parseDoubleList(String jsonArrayStr) {
        List<Double> list = new ArrayList<>();
        if (TextUtils.isEmpty(jsonArrayStr)) {
            return list;
        }
        try {
            JSONArray arr = new JSONArray(jsonArrayStr);
            for (int i = 0; i < arr.length(); i++) {
                list.add(Double.valueOf(arr.optDouble(i, 0D)));
            }
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/business/TigerHelper", "parseDoubleArray");
        }
        return list;
    }

    /**
     * Integer counterpart of parseDoubleList, with the same rules for empty and malformed input.
     * Non-numeric elements become 0, and numbers are truncated to int, so 2.7 is read as 2.
     */
    private static List parseIntList(String jsonArrayStr) {
        List<Integer> list = new ArrayList<>();
        if (TextUtils.isEmpty(jsonArrayStr)) {
            return list;
        }
        try {
            JSONArray arr = new JSONArray(jsonArrayStr);
            for (int i = 0; i < arr.length(); i++) {
                list.add(Integer.valueOf(arr.optInt(i, 0)));
            }
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/business/TigerHelper", "parseIntArray");
        }
        return list;
    }

    /**
     * Appends 1 for success or 0 for failure to the load-success array of the tier chosen by
     * retryNum. When hasTimeData is true it also appends the elapsed seconds to that tier's
     * retry-time array. loadStartTimestamp is subtracted from SystemClock.elapsedRealtime(), so it
     * must come from that same clock: a start at 10000 and a finish at 12500 record 2.5.
     */
    public static void recordInsertLoadResult(boolean loadSuccess, int retryNum, boolean hasTimeData, long loadStartTimestamp) {
        try {
            if (!insertEnabled) return;
            String userId = String.valueOf(PrefsManager.getInstance().getThresholdValue());

            // Load success
            String successKey = buildInterLoadSuccessKey(retryNum, userId);
            String successData = PrefsManager.getInstance().getStringOrDefault(successKey, "[]");
            List successList = parseIntList(successData);
            successList.add(Integer.valueOf(loadSuccess ? 1 : 0));
            // The whole array is rewritten on each call, so the stored string grows by one entry
            // per call until the next initInter resets it.
            PrefsManager.getInstance().saveString(successKey, toJsonIntArray(successList).toString());

            // Load time cost (ms -> s)
            if (hasTimeData) {
                String timeKey = buildInterRetryTimeKey(retryNum, userId);
                String timeData = PrefsManager.getInstance().getStringOrDefault(timeKey, "[]");
                List timeList = parseDoubleList(timeData);
                // The difference is cast to double before dividing, which keeps the fraction;
                // integer division would turn 2500 ms into 2.
                double costSeconds = (double)(SystemClock.elapsedRealtime() - loadStartTimestamp) / 1000.0D;
                timeList.add(Double.valueOf(costSeconds));
                PrefsManager.getInstance().saveString(timeKey, toJsonDoubleArray(timeList).toString());
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/business/TigerHelper", "setInsertLoadResult");
        }
    }

    /**
     * Rewarded twin of recordInsertLoadResult, using the rewarded key builders and gated by
     * rewardEnabled.
     */
    public static void recordRewardLoadResult(boolean loadSuccess, int retryNum, boolean hasTimeData, long loadStartTimestamp) {
        try {
            if (!rewardEnabled) return;
            String userId = String.valueOf(PrefsManager.getInstance().getThresholdValue());

            // Load success
            String successKey = buildRewardLoadSuccessKey(retryNum, userId);
            String successData = PrefsManager.getInstance().getStringOrDefault(successKey, "[]");
            List successList = parseIntList(successData);
            successList.add(Integer.valueOf(loadSuccess ? 1 : 0));
            PrefsManager.getInstance().saveString(successKey, toJsonIntArray(successList).toString());

            // Load time cost (ms -> s)
            if (hasTimeData) {
                String timeKey = buildRewardRetryTimeKey(retryNum, userId);
                String timeData = PrefsManager.getInstance().getStringOrDefault(timeKey, "[]");
                List timeList = parseDoubleList(timeData);
                double costSeconds = (double)(SystemClock.elapsedRealtime() - loadStartTimestamp) / 1000.0D;
                timeList.add(Double.valueOf(costSeconds));
                PrefsManager.getInstance().saveString(timeKey, toJsonDoubleArray(timeList).toString());
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/business/TigerHelper", "setRewardLoadResult");
        }
    }

    /**
     * Casts each element to Integer and stores null as 0. An element of another type throws
     * ClassCastException, which is not caught here and reaches the caller's handler, so nothing is
     * saved on that call.
     */
    private static JSONArray toJsonIntArray(List list) {
        JSONArray arr = new JSONArray();
        for (Object o : list) {
            Integer v = (Integer) o;
            arr.put(v == null ? 0 : v.intValue());
        }
        return arr;
    }

    /**
     * Unlike toJsonIntArray, a failed cast is caught and reported here, and the array built so far
     * is returned. The caller therefore still saves the entries that came before the failing one.
     */
    private static JSONArray toJsonDoubleArray(List list) {
        JSONArray arr = new JSONArray();
        try {
            for (Object o : list) {
                Double v = (Double) o;
                arr.put(v == null ? 0D : v.doubleValue());
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/business/TigerHelper", "toJsonArrayDouble");
        }
        return arr;
    }

    /**
     * eCPM keys have no tier: there is one array per format and user id.
     */
    private static String buildInterEcpmKey(String userId) {
        return "ecpm_inter___" + userId;
    }

    private static String buildRewardEcpmKey(String userId) {
        return "ecpm_reward___" + userId;
    }

    // Tier mapping for the key builders: 1 = high, 2 = low, 3 = medium, anything else = four
    private static String buildInterRetryNumsKey(int retryNum, String userId) {
        // Keys end with the user id after a double underscore, so the same tier under a different
        // threshold value is a separate array. retryNum values of 0, 4, 5 or any negative number
        // all share the four key.
        if (retryNum != 1) {
            if (retryNum != 2) {
                if (retryNum != 3) {
                    return "retry_nums_inter_four__" + userId;
                }
                return "retry_nums_inter_medium__" + userId;
            }
            return "retry_nums_inter_low__" + userId;
        }
        return "retry_nums_inter_high__" + userId;
    }

    private static String buildInterRetryTimeKey(int retryNum, String userId) {
        if (retryNum != 1) {
            if (retryNum != 2) {
                if (retryNum != 3) {
                    return "retry_time_inter_four__" + userId;
                }
                return "retry_time_inter_medium__" + userId;
            }
            return "retry_time_inter_low__" + userId;
        }
        return "retry_time_inter_high__" + userId;
    }

    /**
     * Same tier mapping and user suffix as the retry-count and retry-time keys, so one retryNum
     * always addresses the same tier across all three statistics.
     */
    private static String buildInterLoadSuccessKey(int retryNum, String userId) {
        if (retryNum != 1) {
            if (retryNum != 2) {
                if (retryNum != 3) {
                    return "load_success_inter_four__" + userId;
                }
                return "load_success_inter_medium__" + userId;
            }
            return "load_success_inter_low__" + userId;
        }
        return "load_success_inter_high__" + userId;
    }

    /**
     * Same tier mapping as the interstitial builders, with "rewarded" in place of "inter".
     */
    private static String buildRewardRetryNumsKey(int retryNum, String userId) {
        if (retryNum != 1) {
            if (retryNum != 2) {
                if (retryNum != 3) {
                    return "retry_nums_rewarded_four__" + userId;
                }
                return "retry_nums_rewarded_medium__" + userId;
            }
            return "retry_nums_rewarded_low__" + userId;
        }
        return "retry_nums_rewarded_high__" + userId;
    }

    private static String buildRewardRetryTimeKey(int retryNum, String userId) {
        if (retryNum != 1) {
            if (retryNum != 2) {
                if (retryNum != 3) {
                    return "retry_time_rewarded_four__" + userId;
                }
                return "retry_time_rewarded_medium__" + userId;
            }
            return "retry_time_rewarded_low__" + userId;
        }
        return "retry_time_rewarded_high__" + userId;
    }

    private static String buildRewardLoadSuccessKey(int retryNum, String userId) {
        if (retryNum != 1) {
            if (retryNum != 2) {
                if (retryNum != 3) {
                    return "load_success_rewarded_four__" + userId;
                }
                return "load_success_rewarded_medium__" + userId;
            }
            return "load_success_rewarded_low__" + userId;
        }
        return "load_success_rewarded_high__" + userId;
    }

    /**
     * Reads, then clears. Every tier array and the eCPM array are loaded into the static fields
     * before any of them is overwritten with "[]". Swapping those two halves would discard the
     * recorded data; the order among the tiers does not matter, since each key is handled
     * independently.
     */
    private static void loadInterConfig(String userId) {
        interUserId = userId;

        String nums1 = PrefsManager.getInstance().getStringOrDefault(buildInterRetryNumsKey(1, userId), "[]");
        interRetryNumsHigh = parseIntList(nums1);
        // Tier 3 is the medium key and tier 2 the low key, following the builder mapping, so each
        // field name matches the stored key it reads.
        String nums2 = PrefsManager.getInstance().getStringOrDefault(buildInterRetryNumsKey(3, userId), "[]");
        interRetryNumsMedium = parseIntList(nums2);
        String nums3 = PrefsManager.getInstance().getStringOrDefault(buildInterRetryNumsKey(2, userId), "[]");
        interRetryNumsLow = parseIntList(nums3);
        // Passing 4 reaches the builders' fallback branch, which is the four key for any value
        // other than 1, 2 and 3.
        String nums4 = PrefsManager.getInstance().getStringOrDefault(buildInterRetryNumsKey(4, userId), "[]");
        interRetryNumsFour = parseIntList(nums4);

        String time1 = PrefsManager.getInstance().getStringOrDefault(buildInterRetryTimeKey(1, userId), "[]");
        interRetryTimeHigh = parseDoubleList(time1);
        String time2 = PrefsManager.getInstance().getStringOrDefault(buildInterRetryTimeKey(3, userId), "[]");
        interRetryTimeMedium = parseDoubleList(time2);
        String time3 = PrefsManager.getInstance().getStringOrDefault(buildInterRetryTimeKey(2, userId), "[]");
        interRetryTimeLow = parseDoubleList(time3);
        String time4 = PrefsManager.getInstance().getStringOrDefault(buildInterRetryTimeKey(4, userId), "[]");
        interRetryTimeFour = parseDoubleList(time4);

        String success1 = PrefsManager.getInstance().getStringOrDefault(buildInterLoadSuccessKey(1, userId), "[]");
        interLoadSuccessHigh = parseIntList(success1);
        String success2 = PrefsManager.getInstance().getStringOrDefault(buildInterLoadSuccessKey(3, userId), "[]");
        interLoadSuccessMedium = parseIntList(success2);
        String success3 = PrefsManager.getInstance().getStringOrDefault(buildInterLoadSuccessKey(2, userId), "[]");
        interLoadSuccessLow = parseIntList(success3);
        String success4 = PrefsManager.getInstance().getStringOrDefault(buildInterLoadSuccessKey(4, userId), "[]");
        interLoadSuccessFour = parseIntList(success4);

        String ecpm = PrefsManager.getInstance().getStringOrDefault(buildInterEcpmKey(userId), "[]");
        interEcpm = parseDoubleList(ecpm);

        // Resetting the stored arrays is what makes the next snapshot hold only records made after
        // this call.
        PrefsManager.getInstance().saveString(buildInterRetryNumsKey(1, userId), "[]");
        PrefsManager.getInstance().saveString(buildInterRetryNumsKey(3, userId), "[]");
        PrefsManager.getInstance().saveString(buildInterRetryNumsKey(2, userId), "[]");
        PrefsManager.getInstance().saveString(buildInterRetryNumsKey(4, userId), "[]");
        PrefsManager.getInstance().saveString(buildInterRetryTimeKey(1, userId), "[]");
        PrefsManager.getInstance().saveString(buildInterRetryTimeKey(3, userId), "[]");
        PrefsManager.getInstance().saveString(buildInterRetryTimeKey(2, userId), "[]");
        PrefsManager.getInstance().saveString(buildInterRetryTimeKey(4, userId), "[]");
        PrefsManager.getInstance().saveString(buildInterLoadSuccessKey(1, userId), "[]");
        PrefsManager.getInstance().saveString(buildInterLoadSuccessKey(3, userId), "[]");
        PrefsManager.getInstance().saveString(buildInterLoadSuccessKey(2, userId), "[]");
        PrefsManager.getInstance().saveString(buildInterLoadSuccessKey(4, userId), "[]");
        PrefsManager.getInstance().saveString(buildInterEcpmKey(userId), "[]");
    }

    /**
     * Rewarded twin of loadInterConfig, with the same read-then-reset order.
     */
    private static void loadRewardConfig(String userId) {
        rewardUserId = userId;

        String nums1 = PrefsManager.getInstance().getStringOrDefault(buildRewardRetryNumsKey(1, userId), "[]");
        rewardRetryNumsHigh = parseIntList(nums1);
        String nums2 = PrefsManager.getInstance().getStringOrDefault(buildRewardRetryNumsKey(3, userId), "[]");
        rewardRetryNumsMedium = parseIntList(nums2);
        String nums3 = PrefsManager.getInstance().getStringOrDefault(buildRewardRetryNumsKey(2, userId), "[]");
        rewardRetryNumsLow = parseIntList(nums3);
        String nums4 = PrefsManager.getInstance().getStringOrDefault(buildRewardRetryNumsKey(4, userId), "[]");
        rewardRetryNumsFour = parseIntList(nums4);

        String time1 = PrefsManager.getInstance().getStringOrDefault(buildRewardRetryTimeKey(1, userId), "[]");
        rewardRetryTimeHigh = parseDoubleList(time1);
        String time2 = PrefsManager.getInstance().getStringOrDefault(buildRewardRetryTimeKey(3, userId), "[]");
        rewardRetryTimeMedium = parseDoubleList(time2);
        String time3 = PrefsManager.getInstance().getStringOrDefault(buildRewardRetryTimeKey(2, userId), "[]");
        rewardRetryTimeLow = parseDoubleList(time3);
        String time4 = PrefsManager.getInstance().getStringOrDefault(buildRewardRetryTimeKey(4, userId), "[]");
        rewardRetryTimeFour = parseDoubleList(time4);

        String success1 = PrefsManager.getInstance().getStringOrDefault(buildRewardLoadSuccessKey(1, userId), "[]");
        rewardLoadSuccessHigh = parseIntList(success1);
        String success2 = PrefsManager.getInstance().getStringOrDefault(buildRewardLoadSuccessKey(3, userId), "[]");
        rewardLoadSuccessMedium = parseIntList(success2);
        String success3 = PrefsManager.getInstance().getStringOrDefault(buildRewardLoadSuccessKey(2, userId), "[]");
        rewardLoadSuccessLow = parseIntList(success3);
        String success4 = PrefsManager.getInstance().getStringOrDefault(buildRewardLoadSuccessKey(4, userId), "[]");
        rewardLoadSuccessFour = parseIntList(success4);

        String ecpm = PrefsManager.getInstance().getStringOrDefault(buildRewardEcpmKey(userId), "[]");
        rewardEcpm = parseDoubleList(ecpm);

        PrefsManager.getInstance().saveString(buildRewardRetryNumsKey(1, userId), "[]");
        PrefsManager.getInstance().saveString(buildRewardRetryNumsKey(3, userId), "[]");
        PrefsManager.getInstance().saveString(buildRewardRetryNumsKey(2, userId), "[]");
        PrefsManager.getInstance().saveString(buildRewardRetryNumsKey(4, userId), "[]");
        PrefsManager.getInstance().saveString(buildRewardRetryTimeKey(1, userId), "[]");
        PrefsManager.getInstance().saveString(buildRewardRetryTimeKey(3, userId), "[]");
        PrefsManager.getInstance().saveString(buildRewardRetryTimeKey(2, userId), "[]");
        PrefsManager.getInstance().saveString(buildRewardRetryTimeKey(4, userId), "[]");
        PrefsManager.getInstance().saveString(buildRewardLoadSuccessKey(1, userId), "[]");
        PrefsManager.getInstance().saveString(buildRewardLoadSuccessKey(3, userId), "[]");
        PrefsManager.getInstance().saveString(buildRewardLoadSuccessKey(2, userId), "[]");
        PrefsManager.getInstance().saveString(buildRewardLoadSuccessKey(4, userId), "[]");
        PrefsManager.getInstance().saveString(buildRewardEcpmKey(userId), "[]");
    }

    public static List getRewardLoadSuccessLow() {
        return new ArrayList(rewardLoadSuccessLow);
    }

    public static List getRewardLoadSuccessMedium() {
        return new ArrayList(rewardLoadSuccessMedium);
    }

    public static List getRewardRetryNumsFour() {
        return new ArrayList(rewardRetryNumsFour);
    }

    public static List getRewardRetryNumsHigh() {
        return new ArrayList(rewardRetryNumsHigh);
    }

    public static List getRewardRetryNumsLow() {
        return new ArrayList(rewardRetryNumsLow);
    }

    public static List getRewardRetryNumsMedium() {
        return new ArrayList(rewardRetryNumsMedium);
    }

    public static List getRewardRetryTimeFour() {
        return new ArrayList(rewardRetryTimeFour);
    }

    public static List getRewardRetryTimeHigh() {
        return new ArrayList(rewardRetryTimeHigh);
    }

    public static List getRewardRetryTimeLow() {
        return new ArrayList(rewardRetryTimeLow);
    }

    public static List getRewardRetryTimeMedium() {
        return new ArrayList(rewardRetryTimeMedium);
    }

    /**
     * Updates the retry-count array of the tier for retryNum. Type "client" appends a new 0 entry.
     * Type "retry" replaces the last entry with level, clamped to at least 0, so repeated retries
     * of one load overwrite a single slot rather than adding entries. Any other type, including
     * null, returns without writing.
     */
    public static void recordInsertBeforeLoad(String type, int level, int retryNum) {
        try {
            if (!insertEnabled) return;
            boolean isClient = TextUtils.equals("client", type);
            boolean isRetry = TextUtils.equals("retry", type);
            if (!isClient && !isRetry) return;
            String userId = String.valueOf(PrefsManager.getInstance().getThresholdValue());
            String key = buildInterRetryNumsKey(retryNum, userId);
            String rawData = PrefsManager.getInstance().getStringOrDefault(key, "[]");
            List list = parseIntList(rawData);
            if (isClient) {
                list.add(Integer.valueOf(0));
            } else if (isRetry) {
                // A retry with no earlier client entry first creates the slot. Examples: [] with
                // level 2 gives [2]; [0, 1] with level 3 gives [0, 3]; level -1 stores 0.
                if (list.isEmpty()) list.add(Integer.valueOf(0));
                list.set(list.size() - 1, Integer.valueOf(Math.max(0, level)));
            }
            PrefsManager.getInstance().saveString(key, toJsonIntArray(list).toString());
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/business/TigerHelper", "realBeforeLoadInsert");
        }
    }

    /**
     * Rewarded twin of recordInsertBeforeLoad, with the same client and retry handling.
     */
    public static void recordRewardBeforeLoad(String type, int level, int retryNum) {
        try {
            if (!rewardEnabled) return;
            boolean isClient = TextUtils.equals("client", type);
            boolean isRetry = TextUtils.equals("retry", type);
            if (!isClient && !isRetry) return;
            String userId = String.valueOf(PrefsManager.getInstance().getThresholdValue());
            String key = buildRewardRetryNumsKey(retryNum, userId);
            String rawData = PrefsManager.getInstance().getStringOrDefault(key, "[]");
            List list = parseIntList(rawData);
            if (isClient) {
                list.add(Integer.valueOf(0));
            } else if (isRetry) {
                if (list.isEmpty()) list.add(Integer.valueOf(0));
                list.set(list.size() - 1, Integer.valueOf(Math.max(0, level)));
            }
            PrefsManager.getInstance().saveString(key, toJsonIntArray(list).toString());
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/business/TigerHelper", "realBeforeLoadReward");
        }
    }

    /**
     * Appends one eCPM value, computed as adRevenue times 1000, so a revenue of 0.0025 stores 2.5.
     * A null adConfig still appends an entry of 0.0, so every call while enabled adds exactly one
     * value.
     */
    public static void recordInsertShowResult(WAdConfig adConfig) {
        try {
            if (!insertEnabled) return;
            double ecpm = adConfig != null ? adConfig.adRevenue * 1000.0D : 0D;
            String userId = String.valueOf(PrefsManager.getInstance().getThresholdValue());
            String key = buildInterEcpmKey(userId);
            String rawData = PrefsManager.getInstance().getStringOrDefault(key, "[]");
            List list = parseDoubleList(rawData);
            list.add(Double.valueOf(ecpm));
            PrefsManager.getInstance().saveString(key, toJsonDoubleArray(list).toString());
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/business/TigerHelper", "setInsertShowResult");
        }
    }

    /**
     * Rewarded twin of recordInsertShowResult, using the same revenue-times-1000 formula.
     */
    public static void recordRewardShowResult(WAdConfig adConfig) {
        try {
            if (!rewardEnabled) return;
            double ecpm = adConfig != null ? adConfig.adRevenue * 1000.0D : 0D;
            String userId = String.valueOf(PrefsManager.getInstance().getThresholdValue());
            String key = buildRewardEcpmKey(userId);
            String rawData = PrefsManager.getInstance().getStringOrDefault(key, "[]");
            List list = parseDoubleList(rawData);
            list.add(Double.valueOf(ecpm));
            PrefsManager.getInstance().saveString(key, toJsonDoubleArray(list).toString());
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/business/TigerHelper", "setRewardShowResult");
        }
    }

    /**
     * Public switch read by initInter and by every interstitial record method; false, the default,
     * turns them all into no-ops. Set it before calling initInter, because the snapshot loads only
     * while it is true.
     */
    public static boolean insertEnabled = false;
    /**
     * Same role for initReward and the rewarded record methods; also false until set.
     */
    public static boolean rewardEnabled = false;
}
