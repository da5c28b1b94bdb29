/*
 * Looks up ad floor prices and floor factors for an ad unit from a JSON table held in a static
 * field. The table comes from parseBusinessCorridor, which stores the "business_corridor" object
 * of a config. When that object is null at the first lookup, the table comes instead from
 * readFromLocalJson, which merges the matching entries of a bundled asset file chosen by the
 * version name that parseBusinessCorridor stored. Every lookup starts at getUnitCorridorJson and
 * then narrows by media source level, install-hour bucket or show-count range. Most variants
 * return the caller's default when a step is missing or throws.
 */
package app.floor;

import android.content.res.AssetManager;
import android.text.TextUtils;

import analytics.EventTracker;
import com.zaldetec.juggle.common.utils.ContextUtils;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.VSPUtils;
import diagnostics2.ExceptionReporter;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract and made only of static members, so all callers share one table.
 */
public abstract class BusinessCorridorHelper {

    /**
     * Per-unit table keyed by ad unit id. Null means not loaded yet. getUnitCorridorJson then
     * swaps in an empty object before the local load, so a load that finds nothing leaves it empty
     * and is not retried until parseBusinessCorridor assigns it again.
     */
    private static JSONObject corridorJson = null;
    /**
     * optString gives "" for a missing key, and the field is null before any parse; in both cases
     * readFromLocalJson uses the threshold value from VSPUtils instead.
     */
    private static String defaultAdWayNum;
    /**
     * Names the asset corridormapconfig/<name>.json; while empty, readFromLocalJson reads nothing.
     */
    private static String defaultVersionName = "";

    /**
     * Returns null for an empty id, an id absent from the table, or a value that is not an object.
     */
    private static JSONObject getUnitCorridorJson(String adUnitId) {
        if (TextUtils.isEmpty(adUnitId)) {
            return null;
        }
        // Assigning the empty object first gives readFromLocalJson a target to put into, and it
        // stops a failed or empty load from running again on every lookup.
        if (corridorJson == null) {
            corridorJson = new JSONObject();
            readFromLocalJson();
        }
        JSONObject currentCorridorJson = corridorJson;
        JSONObject adUnitIdJson = null;
        if (currentCorridorJson != null && currentCorridorJson.has(adUnitId)) {
            adUnitIdJson = corridorJson.optJSONObject(adUnitId);
        }
        return adUnitIdJson;
    }

    /**
     * Returns 0 only when the unit has no entry; an entry without a numeric "floor_factor" gives
     * NaN, which is optDouble's result for a missing value.
     */
    public static double getCorridorFloorFactorByUnitId(String adUnitId) {
        JSONObject adUnitIdJson = getUnitCorridorJson(adUnitId);

        if (adUnitIdJson != null) {
            return adUnitIdJson.optDouble("floor_factor");
        }

        return 0;
    }

    public static double getCorridorFloorFactorByUnitIdWithDefault(String adUnitId, double defaultFloorFactor) {
        JSONObject adUnitIdJson = getUnitCorridorJson(adUnitId);

        if (adUnitIdJson != null) {
            // The default applies when the unit has no entry or the entry has no
            // "floor_factor".
            return adUnitIdJson.optDouble("floor_factor", defaultFloorFactor);
        }

        return defaultFloorFactor;
    }

    /**
     * Walks unit, then mediaSourceLevel, then install-hour bucket, then "floor_factor"; a missing
     * link at any level returns the default.
     */
    public static double getCorridorFloorFactorByLevelAndInstallHour(String adUnitId, String mediaSourceLevel, double defaultFloorFactor) {
        try {
            JSONObject adUnitIdJson = getUnitCorridorJson(adUnitId);

            String installHourKey = "";
            int installHour = VSPUtils.getInstance().getInstallHour();
            // Thresholds match getInstallHourKey. For example, 100 hours is not above 744 or 168
            // but is above 24, so the key is "24_168h". A boundary value drops to the lower
            // bucket: 168 gives "24_168h" and 169 gives "168_744h". 24 or less, including 0, gives
            // "in_24h".
            if (installHour > 24 * 31) {
                installHourKey = "out_744h";
            } else if (installHour > 24 * 7) {
                installHourKey = "168_744h";
            } else if (installHour > 24) {
                installHourKey = "24_168h";
            } else {
                installHourKey = "in_24h";
            }

            if (adUnitIdJson != null) {
                if (StringUtils.isNotEmpty(mediaSourceLevel) && adUnitIdJson.has(mediaSourceLevel)) {
                    JSONObject existItemJson = adUnitIdJson.optJSONObject(mediaSourceLevel);
                    if (existItemJson != null) {
                        if (StringUtils.isNotEmpty(installHourKey) && existItemJson.has(installHourKey)) {
                            JSONObject hourJson = existItemJson.optJSONObject(installHourKey);
                            if (hourJson != null && hourJson.has("floor_factor")) {
                                return hourJson.optDouble("floor_factor");
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception is reported and the method falls through to the default; the two
            // strings are labels passed to the reporter.
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/helper/BusinessCorridorHelper", "getCorridorFloorFactorByUnitId1WithDefault");
        }

        return defaultFloorFactor;
    }

    /**
     * Reads "show_count_data" directly under the unit entry, with no media source level in
     * between.
     */
    public static double getCorridorFloorFactorByShowCount(String adUnitId, int countOfSameLevelShows, double defaultFloorFactor) {
        try {
            JSONObject adUnitIdJson = getUnitCorridorJson(adUnitId);

            if (adUnitIdJson != null) {
                if (adUnitIdJson.has("show_count_data")) {
                    JSONArray itemJsonArray = adUnitIdJson.optJSONArray("show_count_data");
                    if (itemJsonArray != null) {
                        return findFloorFactorInShowCountData(countOfSameLevelShows, itemJsonArray, defaultFloorFactor);
                    }
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/helper/BusinessCorridorHelper", "getCorridorFloorFactorByUnitIdWithShowCount");
        }
        return defaultFloorFactor;
    }

    /**
     * Same range search as getCorridorFloorFactorByShowCount, but on the "show_count_data" nested
     * under the given media source level.
     */
    public static double getCorridorFloorFactorByLevelAndShowCount(String adUnitId, String mediaSourceLevel, int countOfSameLevelShows, double defaultFloorFactor) {
        try {
            JSONObject adUnitIdJson = getUnitCorridorJson(adUnitId);

            if (adUnitIdJson != null) {
                if (StringUtils.isNotEmpty(mediaSourceLevel) && adUnitIdJson.has(mediaSourceLevel)) {
                    JSONObject existItemJson = adUnitIdJson.optJSONObject(mediaSourceLevel);
                    if (existItemJson != null) {
                        if (existItemJson.has("show_count_data")) {
                            JSONArray itemJsonArray = existItemJson.optJSONArray("show_count_data");
                            if (itemJsonArray != null) {
                                return findFloorFactorInShowCountData(countOfSameLevelShows, itemJsonArray, defaultFloorFactor);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/helper/BusinessCorridorHelper", "getCorridorFloorFactorByUnitIdWithShowCount");
        }
        return defaultFloorFactor;
    }

    /**
     * Runs the range search on the object the caller passes in; the cached table is not consulted.
     */
    public static double getCorridorFloorFactorByShowCountFromJson(String adUnitId, int countOfSameLevelShows, JSONObject json, double defaultFloorFactor) {
        try {

            if (json != null) {
                if (json.has("show_count_data")) {
                    JSONArray itemJsonArray = json.optJSONArray("show_count_data");
                    if (itemJsonArray != null) {
                        return findFloorFactorInShowCountData(countOfSameLevelShows, itemJsonArray, defaultFloorFactor);
                    }
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/helper/BusinessCorridorHelper", "getCorridorFloorFactorByUnitIdWithShowCountBy104003");
        }
        return defaultFloorFactor;
    }

    /**
     * Each array item is an object whose keys are inclusive ranges such as "[3-5]" or "[10-+∞]",
     * each mapping to an object with "floor_factor". The first matching range that has a
     * floor_factor wins, in array order and then in key order within an item.
     */
    private static double findFloorFactorInShowCountData(int countOfSameLevelShows, JSONArray jsonArray, double defaultFloorFactor) {
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int index = 0; index < jsonArray.length(); index++) {
                try {
                    JSONObject itemJSONObject = jsonArray.optJSONObject(index);
                    if (itemJSONObject != null) {
                        Iterator<String> itemKeys = itemJSONObject.keys();
                        if (itemKeys != null) {
                            while (itemKeys.hasNext()) {
                                String key = itemKeys.next();
                                if (StringUtils.isEmpty(key)) {
                                    continue;
                                }
                                // Example: "[3-5]" becomes "3-5" and splits into "3" and "5";
                                // "[10-+∞]" gives an upper bound of Integer.MAX_VALUE.
                                String rangeStr = key.replaceAll("\\[", "").replaceAll("\\]", "");
                                if (StringUtils.isEmpty(rangeStr)) {
                                    continue;
                                }
                                String[] range = rangeStr.split("-");
                                // A key with another dash, such as a negative bound, splits into
                                // more than two parts and is skipped.
                                if (range != null && range.length == 2) {
                                    // The -1 start values act as markers; if either parse fails, a
                                    // bound stays negative and the check below rejects the key.
                                    int min = -1;
                                    int max = -1;
                                    try {
                                        min = Integer.parseInt(range[0]);
                                        if ("+∞".equals(range[1])) {
                                            max = Integer.MAX_VALUE;
                                        } else {
                                            max = Integer.parseInt(range[1]);
                                        }
                                    } catch (Exception e) {
                                        ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/helper/BusinessCorridorHelper", "getCorridorFloorFactorFromShowCountDataJson");
                                    }
                                    if (min >= 0 && max >= 0) {
                                        // Both ends are inclusive. A count of 5 matches both
                                        // "[3-5]" and "[5-8]", and whichever is met first is used.
                                        if (countOfSameLevelShows >= min && countOfSameLevelShows <= max) {
                                            JSONObject existItemSubJson = itemJSONObject.optJSONObject(key);
                                            // A matching range without "floor_factor" does not end
                                            // the search; later ranges are still tried.
                                            if (existItemSubJson != null && existItemSubJson.has("floor_factor")) {
                                                return existItemSubJson.optDouble("floor_factor");
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // A failure in one item is reported, and the loop moves on to the next item.
                    ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/helper/BusinessCorridorHelper", "getCorridorFloorFactorFromShowCountDataJson");
                }
            }
        }
        return defaultFloorFactor;
    }


    /**
     * Like getCorridorFloorFactorByUnitId: 0 when the unit has no entry, NaN when the entry lacks
     * a numeric "floor1".
     */
    public static double getCorridorFloor1(String adUnitId) {
        JSONObject adUnitIdJson = getUnitCorridorJson(adUnitId);

        if (adUnitIdJson != null) {
            return adUnitIdJson.optDouble("floor1");
        }

        return 0;
    }

    public static double getCorridorFloor1WithDefault(String adUnitId, double defaultFloor) {
        JSONObject adUnitIdJson = getUnitCorridorJson(adUnitId);

        // The has check lets the default cover a missing key, but a present non-numeric value
        // still yields NaN.
        if (adUnitIdJson != null && adUnitIdJson.has("floor1")) {
            return adUnitIdJson.optDouble("floor1");
        }

        return defaultFloor;
    }

    /**
     * Reads "floor1" from the media-source-level object only, with no hour bucket.
     */
    public static double getCorridorFloor1ByLevel(String adUnitId, String mediaSourceLevel, double defaultFloor) {
        try {
            JSONObject adUnitIdJson = getUnitCorridorJson(adUnitId);

            if (adUnitIdJson != null) {
                //判断timeHour
                if (StringUtils.isNotEmpty(mediaSourceLevel) && adUnitIdJson.has(mediaSourceLevel)) {
                    JSONObject existItemJson = adUnitIdJson.optJSONObject(mediaSourceLevel);
                    if (existItemJson != null && existItemJson.has("floor1")) {
                        return existItemJson.optDouble("floor1");
                    }
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/helper/BusinessCorridorHelper", "getCorridorFloorPriceByUnitId1WithDefault");
        }

        return defaultFloor;
    }
    /**
     * installHourKey is supplied by the caller, for example from getInstallHourKey, rather than
     * computed here.
     */
    public static double getCorridorFloor1ByLevelAndHour(String adUnitId, String mediaSourceLevel, String installHourKey, double defaultFloor) {
        try {
            JSONObject adUnitIdJson = getUnitCorridorJson(adUnitId);

            if (adUnitIdJson != null) {
                //判断mediaSourceLevel
                if (StringUtils.isNotEmpty(mediaSourceLevel) && adUnitIdJson.has(mediaSourceLevel)) {
                    JSONObject existItemJson = adUnitIdJson.optJSONObject(mediaSourceLevel);
                    if (existItemJson != null) {
                        if (StringUtils.isNotEmpty(installHourKey) && existItemJson.has(installHourKey)) {
                            JSONObject hourJson = existItemJson.optJSONObject(installHourKey);
                            if (hourJson != null && hourJson.has("floor1")) {
                                return hourJson.optDouble("floor1");
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/helper/BusinessCorridorHelper", "getCorridorFloorPriceByUnitId1WithDefault");
        }

        return defaultFloor;
    }

    /**
     * Computes the bucket itself with the same thresholds as getInstallHourKey, then does the same
     * walk as getCorridorFloor1ByLevelAndHour.
     */
    public static double getCorridorFloor1ByLevelAndInstallHour(String adUnitId, String mediaSourceLevel, double defaultFloor) {
        try {
            String installHourKey = "";
            int installHour = VSPUtils.getInstance().getInstallHour();
            if (installHour > 24 * 31) {
                installHourKey = "out_744h";
            } else if (installHour > 24 * 7) {
                installHourKey = "168_744h";
            } else if (installHour > 24) {
                installHourKey = "24_168h";
            } else {
                installHourKey = "in_24h";
            }

            JSONObject adUnitIdJson = getUnitCorridorJson(adUnitId);

            if (adUnitIdJson != null) {
                //判断mediaSourceLevel
                if (StringUtils.isNotEmpty(mediaSourceLevel) && adUnitIdJson.has(mediaSourceLevel)) {
                    JSONObject existItemJson = adUnitIdJson.optJSONObject(mediaSourceLevel);
                    if (existItemJson != null) {
                        //判断installHourKey
                        if (StringUtils.isNotEmpty(installHourKey) && existItemJson.has(installHourKey)) {
                            JSONObject hourJson = existItemJson.optJSONObject(installHourKey);
                            if (hourJson != null && hourJson.has("floor1")) {
                                return hourJson.optDouble("floor1");
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/helper/BusinessCorridorHelper", "getCorridorFloorPriceByUnitId1WithInstallHour");
        }

        return defaultFloor;
    }

    /**
     * 0 when the unit has no entry, NaN when the entry lacks a numeric "floor2".
     */
    public static double getCorridorFloor2(String adUnitId) {
        JSONObject adUnitIdJson = getUnitCorridorJson(adUnitId);

        if (adUnitIdJson != null) {
            return adUnitIdJson.optDouble("floor2");
        }

        return 0;
    }

    public static double getCorridorFloor2WithDefault(String adUnitId, double defaultFloor) {
        JSONObject adUnitIdJson = getUnitCorridorJson(adUnitId);

        if (adUnitIdJson != null && adUnitIdJson.has("floor2")) {
            return adUnitIdJson.optDouble("floor2");
        }

        return defaultFloor;
    }

    /**
     * timeHour is used as the bucket key inside the level object, like installHourKey in
     * getCorridorFloor1ByLevelAndHour.
     */
    public static double getCorridorFloor2ByLevelAndHour(String adUnitId, String mediaSourceLevel, String timeHour, double defaultFloor) {
        try {
            JSONObject adUnitIdJson = getUnitCorridorJson(adUnitId);

            if (adUnitIdJson != null) {
                //判断mediaSourceLevel
                if (StringUtils.isNotEmpty(mediaSourceLevel) && adUnitIdJson.has(mediaSourceLevel)) {
                    JSONObject existItemJson = adUnitIdJson.optJSONObject(mediaSourceLevel);
                    if (existItemJson != null) {
                        //判断timeHour
                        if (StringUtils.isNotEmpty(timeHour) && existItemJson.has(timeHour)) {
                            JSONObject hourJson = existItemJson.optJSONObject(timeHour);
                            if (hourJson != null && hourJson.has("floor2")) {
                                return hourJson.optDouble("floor2");
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/helper/BusinessCorridorHelper", "getCorridorFloorPriceByUnitId2WithDefault");
        }

        return defaultFloor;
    }

    /**
     * The same four thresholds are repeated inline in two lookup methods, so a change to the
     * buckets has to be made in all three places.
     */
    public static String getInstallHourKey() {
        String installHourKey = "";
        int installHour = VSPUtils.getInstance().getInstallHour();
        if (installHour > 24 * 31) {
            installHourKey = "out_744h";
        } else if (installHour > 24 * 7) {
            installHourKey = "168_744h";
        } else if (installHour > 24) {
            installHourKey = "24_168h";
        } else {
            installHourKey = "in_24h";
        }
        return installHourKey;
    }

    /**
     * Tests one condition list. A list that is absent passes any value, an empty key fails any
     * present list, and otherwise the list must contain the key.
     */
    private static boolean isKeyInJsonArray(String key, JSONArray arr) {
        if (arr == null) {
            return true;
        }
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        for (int i = 0; i < arr.length(); i++) {
            try {
                // getString coerces non-string entries, so a numeric 3 in the list matches "3"; an
                // entry that fails is reported and skipped.
                String value = arr.getString(i);
                if (key.equals(value)) {
                    return true;
                }
            } catch (JSONException e) {
                ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/helper/BusinessCorridorHelper", "isKeyInJsonArray");
            }
        }
        return false;
    }

    /**
     * An entry without "conditions" never matches. Country, abtest and adwaynum must each be
     * listed or have no list.
     */
    private static boolean matchesAdWayConditions(JSONObject jo, String adWayNum, String abTest, String country) {
        JSONObject conditionsJo = jo.optJSONObject("conditions");
        if (conditionsJo != null) {
            JSONArray countryArr = conditionsJo.optJSONArray("country");
            JSONArray adWayNumArr = conditionsJo.optJSONArray("adwaynum");
            JSONArray abTestArr = conditionsJo.optJSONArray("abtest");
            if (!BusinessCorridorHelper.isKeyInJsonArray(country, countryArr)) {
                return false;
            }
            if (!BusinessCorridorHelper.isKeyInJsonArray(abTest, abTestArr)) {
                return false;
            }
            if (!BusinessCorridorHelper.isKeyInJsonArray("" + adWayNum, adWayNumArr)) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Country and adwaynum are checked as in matchesAdWayConditions. The abtest list passes if it
     * names either the insert group or the reward group, so a list holding only the reward group
     * still matches.
     */
    private static boolean matchesEachConditions(JSONObject jo, String adWayNum, String country, String abEachInsert, String abEachReward) {
        JSONObject conditionsJo = jo.optJSONObject("conditions");
        if (conditionsJo != null) {
            JSONArray countryArr = conditionsJo.optJSONArray("country");
            JSONArray adWayNumArr = conditionsJo.optJSONArray("adwaynum");
            JSONArray abTestArr = conditionsJo.optJSONArray("abtest");
            if (!BusinessCorridorHelper.isKeyInJsonArray(country, countryArr)) {
                return false;
            }
            if (!BusinessCorridorHelper.isKeyInJsonArray("" + adWayNum, adWayNumArr)) {
                return false;
            }
            if (
                    !BusinessCorridorHelper.isKeyInJsonArray(abEachInsert, abTestArr) &&
                            !BusinessCorridorHelper.isKeyInJsonArray(abEachReward, abTestArr)
            ) {
                return false;
            }
            return true;
        }
        return false;
    }


    /**
     * The assignment can set the table to null when the key is missing; the next lookup then falls
     * back to the local asset.
     */
    public static void parseBusinessCorridor(JSONObject jo) {
        corridorJson = jo.optJSONObject("business_corridor");
        try {
            String abTest = jo.optString("abtest");
            // Only for this one abtest value, the event reports 1 when the config carried no table
            // and 2 when it did.
            if ("bx6507".equals(abTest)) {
                EventTracker.track("use_no_server_corridor", corridorJson == null ? 1 : 2, "");
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/helper/BusinessCorridorHelper", "parseBusinessCorridor");
        }
        // Read lazily by readFromLocalJson at the first lookup on an empty table, so a lookup made
        // before this call cannot use them.
        defaultAdWayNum = jo.optString("business_corridor_default_adwaynum");
        defaultVersionName = jo.optString("business_corridor_default_version_name");
    }

    /**
     * Reads the whole asset as UTF-8 and joins its lines without newline characters. Returns null
     * when the file is empty, missing or not a JSON array; failures are reported.
     */
    private static JSONArray readCorridorJsonFromRaw() {
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = null;
        InputStream is = null;
        try {
            AssetManager asset = ContextUtils.getApplicationContext().getAssets();
            String path = "corridormapconfig/" + defaultVersionName + ".json";
            is = asset.open(path);
            reader = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8));
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            if (TextUtils.isEmpty(sb.toString())) {
                return null;
            }
            return new JSONArray(sb.toString());
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/helper/BusinessCorridorHelper", "readCorridorJsonFromRaw");
        } finally {
            // The reader is closed before the stream it wraps, and a failure while closing is
            // reported, not thrown.
            try {
                if (reader != null) {
                    reader.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (Exception e) {
                ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/helper/BusinessCorridorHelper", "readCorridorJsonFromRaw");
            }
        }
        return null;
    }

    /**
     * Copies into the table every unit from the "data" of each entry whose conditions match this
     * install. It expects corridorJson to be non-null, which getUnitCorridorJson ensures before
     * calling.
     */
    public static void readFromLocalJson() {

        // The event is sent on every call, including the ones that return early below.
        EventTracker.track("use_local_corridor");
        try {

            if (TextUtils.isEmpty(defaultVersionName)) {
                return;
            }

            JSONArray localJsonArray = readCorridorJsonFromRaw();

            if (localJsonArray == null || localJsonArray.length() <= 0) {
                return;
            }

            // A server-provided adwaynum takes precedence; without one the threshold value, turned
            // into text, is matched instead.
            String adWaynum = defaultAdWayNum;
            if (TextUtils.isEmpty(adWaynum)) {
                adWaynum = "" + VSPUtils.getInstance().getThresholdValue();
            }
            String abTest = VSPUtils.getInstance().getAbTest();
            String country = VSPUtils.getInstance().getStringOrDefault("hs_country_code_value", "");
            // Under the "each" abtest, entries are matched on the per-format insert and reward
            // groups instead of the abtest value itself.
            if (StringUtils.isEqual("each", abTest)) {
                String abEachInsert = VSPUtils.getInstance().getAbEachInsert();
                String abEachReward = VSPUtils.getInstance().getAbEachReward();

                for (int i = 0; i < localJsonArray.length(); i++) {
                    // A non-object element throws here, and the outer catch ends the whole merge;
                    // units already put stay in the table.
                    JSONObject localJo = localJsonArray.getJSONObject(i);

                    if (!matchesEachConditions(localJo, adWaynum, country, abEachInsert, abEachReward)) {
                        continue;
                    }

                    JSONObject dataJo = localJo.optJSONObject("data");
                    if (dataJo != null) {
                        Iterator<String> keys = dataJo.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            // Same as above: a unit value that is not an object stops the merge
                            // for all later units.
                            JSONObject dataObj = dataJo.getJSONObject(key);
                            // put replaces the whole unit object, so a later matching entry with
                            // the same unit id overrides an earlier one instead of merging field
                            // by field.
                            corridorJson.put(key, dataObj);
                        }
                    }
                }
            } else {
                for (int i = 0; i < localJsonArray.length(); i++) {
                    JSONObject localJo = localJsonArray.getJSONObject(i);

                    if (!matchesAdWayConditions(localJo, adWaynum, abTest, country)) {
                        continue;
                    }

                    JSONObject dataJo = localJo.optJSONObject("data");
                    if (dataJo != null) {
                        Iterator<String> keys = dataJo.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            JSONObject dataObj = dataJo.getJSONObject(key);
                            // Same whole-object replacement as in the "each" branch: the last
                            // matching entry for a unit id wins.
                            corridorJson.put(key, dataObj);
                        }
                    }
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/helper/BusinessCorridorHelper", "readFromLocalJson");
        }
    }

}
