/*
 * Looks up interstitial and rewarded floor prices from bundled JSON asset files. Each lookup loads
 * its asset once into a static JSONObject. readCorridorJsonFromRaw parses the file as a JSON
 * array. readLocalCorridorFromJson keeps the entries whose conditions.country list holds the
 * stored country code and merges their data objects by ad unit id. getInsertFloorPrice and
 * getRewardFloorPrice put the getCountB value into one of four bucket keys and read floor1 for
 * that ad unit and bucket; any miss or error gives the caller's default. getFloorPriceByFailCount
 * is a separate helper that scales an average eCPM by a failure count.
 */
package app.floor;

import android.text.TextUtils;

import com.zaldetec.juggle.common.utils.ContextUtils;
import com.zaldetec.juggle.common.utils.DebugFlags;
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

public abstract class Business74002Helper {

    public static double minFloorPrice;
    public static double maxFloorPrice;

    /**
     * Interstitial cache. It stays null until a load succeeds, so a failed load is retried on the
     * next call. Once loaded, even as an empty object, it is never reloaded, and the file name
     * passed on later calls is ignored.
     */
    public static JSONObject insertCorridorJson;  // 插屏地板价
    /**
     * Rewarded cache, following the same rule. It is filled from the file name of the first
     * successful getRewardFloorPrice load and is independent of the interstitial cache.
     */
    public static JSONObject rewardCorridorJson;  // 激励地板价

    /**
     * Returns dict[adUnitId][countB1Key]["floor1"]. The default comes back when dict is null, the
     * ad unit is missing, the key is empty or missing, or the bucket has no floor1. Example: with
     * {"u":{"in_24h":{"floor1":0.35}}}, the arguments "u" and "in_24h" give 0.35, while "24_168h"
     * gives the default.
     */
    private static double readFloorPriceFromDict(JSONObject dict, String adUnitId,
            String countB1Key, double defaultFloorPrice) {
        double result = defaultFloorPrice;

        if (dict != null) {
            JSONObject traffic = dict.optJSONObject(adUnitId);
            if (traffic != null && StringUtils.isNotEmpty(countB1Key) && traffic.has(countB1Key)) {
                JSONObject floor = traffic.optJSONObject(countB1Key);
                double tmp = defaultFloorPrice;
                if (floor != null && floor.has("floor1")) {
                    // optDouble with no fallback returns NaN when floor1 is present but not
                    // numeric. That NaN is returned in place of the default.
                    tmp = floor.optDouble("floor1");
                }
                result = tmp;
            }
        }

        if (DebugFlags.verboseLogging) {
            new StringBuilder()
                    .append("Business74002Helper-getCorridorFloorPriceByUnitId1   adUnitId: ")
                    .append(adUnitId)
                    .append(",installTimeHourKey: ").append(countB1Key)
                    .append(",floor1:").append(result);
        }
        return result;
    }

    /**
     * Failure count 1 gives 80% of the average and 2 gives 70%. Any other count, including 0,
     * negatives and 3 or more, returns the average unchanged. Example: averageEcpm 10.0 gives 7.0
     * for failCount 2 and 10.0 for failCount 3.
     */
    public static double getFloorPriceByFailCount(int failCount, double averageEcpm) {
        new StringBuilder().append("Business74002Helper-getFloorPriceByFailCount   failCount: ")
                .append(failCount).append("  averageEcpm：").append(averageEcpm);

        double result;
        if (failCount == 1) {
            result = 0.8 * averageEcpm;
        } else if (failCount == 2) {
            result = 0.7 * averageEcpm;
        } else {
            result = averageEcpm;
        }
        return result;
    }

    /**
     * Compares each element's string form with equals, so a match must be exact and
     * case-sensitive. A null or empty key never matches, so the "" default country matches no
     * entry. The array must be non-null; isCountryMatch checks this before calling.
     */
    private static boolean isKeyInJsonArray(String key, JSONArray jsonArray) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                String jsonValue = jsonArray.getString(i);
                if (key.equals(jsonValue)) {
                    return true;
                }
            } catch (JSONException e) {
                // An element that cannot be read is reported and skipped, and the scan continues
                // with the next index.
                ExceptionReporter.reportException(e,
                        "com/block/juggle/ad/almax/helper/Business74002Helper",
                        "isKeyInJsonArray");
                if (DebugFlags.verboseLogging) {
                    new StringBuilder()
                            .append("Business74002Helper-isKeyInJsonArray   error:e").append(e.getMessage());
                }
            }
        }
        return false;
    }

    /**
     * An entry with no conditions object or no country array matches no country at all.
     */
    private static boolean isCountryMatch(JSONObject data, String country) {
        JSONObject conditionsObj = data.optJSONObject("conditions");
        if (conditionsObj != null) {
            JSONArray countryArray = conditionsObj.optJSONArray("country");
            return countryArray != null && isKeyInJsonArray(country, countryArray);
        }
        return false;
    }

    public static double getInsertFloorPrice(String jsonFileName, String adUnitId,
            double defaultFloorPrice) {
        try {
            if (insertCorridorJson == null) {
                insertCorridorJson = readLocalCorridorFromJson(jsonFileName);
            }
            if (insertCorridorJson != null) {
                int installTime = VSPUtils.getInstance().getCountB();
                String installTimeKey;
                // The checks run from the top, so each lower bound is exclusive. Above 744 gives
                // "out_744h", 169 to 744 gives "168_744h", 25 to 168 gives "24_168h", and 24 or
                // less, including 0 and negatives, gives "in_24h". Example: 168 maps to "24_168h"
                // and 169 maps to "168_744h".
                if (installTime > 744) {
                    installTimeKey = "out_744h";
                } else if (installTime > 168) {
                    installTimeKey = "168_744h";
                } else if (installTime > 24) {
                    installTimeKey = "24_168h";
                } else {
                    installTimeKey = "in_24h";
                }

                if (DebugFlags.verboseLogging) {
                    new StringBuilder()
                            .append("Business74002Helper-getIsAdUnitFloorPriceFromDictBy74002   插屏 adUnitId: ")
                            .append(adUnitId)
                            .append(",install hour: ").append(installTime)
                            .append(",installHourKey : ").append(installTimeKey);
                }

                return readFloorPriceFromDict(insertCorridorJson, adUnitId, installTimeKey,
                        defaultFloorPrice);
            }

        } catch (Exception e) {
            // Any exception, including one from getCountB or the loader, is reported here, and the
            // method then returns the default.
            ExceptionReporter.reportException(e,
                    "com/block/juggle/ad/almax/helper/Business74002Helper",
                    "getIsAdUnitFloorPriceFromDictBy74002");
            if (DebugFlags.verboseLogging) {
                new StringBuilder()
                        .append("Business74002Helper-getIsAdUnitFloorPriceFromDictBy74002   插屏 error: ")
                        .append(e);
            }
        }
        return defaultFloorPrice;
    }

    /**
     * Runs the same flow as getInsertFloorPrice against the rewarded cache, with the same bucket
     * thresholds. Passing one file name to both methods parses that asset twice, once for each
     * cache.
     */
    public static double getRewardFloorPrice(String jsonFileName, String adUnitId,
            double defaultFloorPrice) {
        try {
            if (rewardCorridorJson == null) {
                rewardCorridorJson = readLocalCorridorFromJson(jsonFileName);
            }
            if (rewardCorridorJson != null) {
                int installTime = VSPUtils.getInstance().getCountB();
                String installTimeKey;
                if (installTime > 744) {
                    installTimeKey = "out_744h";
                } else if (installTime > 168) {
                    installTimeKey = "168_744h";
                } else if (installTime > 24) {
                    installTimeKey = "24_168h";
                } else {
                    installTimeKey = "in_24h";
                }

                if (DebugFlags.verboseLogging) {
                    new StringBuilder()
                            .append("Business74002Helper-getRvAdUnitFloorPriceFromDictBy74002   激励 adUnitId: ")
                            .append(adUnitId)
                            .append(",install hour: ").append(installTime)
                            .append(",installHourKey : ").append(installTimeKey);
                }
                return readFloorPriceFromDict(rewardCorridorJson, adUnitId, installTimeKey,
                        defaultFloorPrice);
            }

        } catch (Exception e) {
            ExceptionReporter.reportException(e,
                    "com/block/juggle/ad/almax/helper/Business74002Helper",
                    "getRvAdUnitFloorPriceFromDictBy74002");
            if (DebugFlags.verboseLogging) {
                new StringBuilder()
                        .append("Business74002Helper-getRvAdUnitFloorPriceFromDictBy74002   激励 error: ")
                        .append(e);
            }
        }
        return defaultFloorPrice;
    }

    /**
     * Reads assets/corridormapconfig/<fileName>.json as UTF-8. Lines are joined without
     * separators, which keeps valid JSON valid. The result is null for an empty file, a missing
     * asset, or text that is not a JSON array.
     */
    private static JSONArray readCorridorJsonFromRaw(String fileName) {
        try {
            StringBuilder sb = new StringBuilder();
            InputStream is = ContextUtils.getAppContext().getAssets()
                    .open(("corridormapconfig/" + fileName + ".json"));
            JSONArray result;
            try {
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(is, StandardCharsets.UTF_8)
                );
                try {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        sb.append(line);
                    }
                    String jsonString = sb.toString();
                    if (TextUtils.isEmpty(jsonString)) {
                        result = null;
                    } else {
                        result = new JSONArray(sb.toString());
                    }
                } catch (Throwable e) {
                    // On a read or parse failure the reader is closed first. Any close failure is
                    // attached as suppressed, and the original error is rethrown to the enclosing
                    // level.
                    ExceptionReporter.reportException(e,
                            "com/block/juggle/ad/almax/helper/Business74002Helper",
                            "readCorridorJsonFromRaw");
                    try {
                        reader.close();
                    } catch (Throwable ignore) {
                        ExceptionReporter.reportException(ignore,
                                "com/block/juggle/ad/almax/helper/Business74002Helper",
                                "readCorridorJsonFromRaw");
                        e.addSuppressed(ignore);
                    }
                    throw e;
                }
                reader.close();
            } catch (Throwable e) {
                // The raw stream gets the same clean-up. A rethrown Exception ends in the outer
                // catch with a null result, so one failure can be reported at up to three levels.
                // An Error is reported and then leaves the method.
                ExceptionReporter.reportException(e,
                        "com/block/juggle/ad/almax/helper/Business74002Helper",
                        "readCorridorJsonFromRaw");
                try {
                    is.close();
                } catch (Throwable ignore) {
                    ExceptionReporter.reportException(ignore,
                            "com/block/juggle/ad/almax/helper/Business74002Helper",
                            "readCorridorJsonFromRaw");
                    e.addSuppressed(ignore);
                }
                throw e;
            }
            is.close();
            return result;
        } catch (Exception e) {
            ExceptionReporter.reportException(e,
                    "com/block/juggle/ad/almax/helper/Business74002Helper",
                    "readCorridorJsonFromRaw");
            if (DebugFlags.verboseLogging) {
                new StringBuilder()
                        .append("Business74002Helper-readLocalCorridorFromJson   readCorridorJsonFromRaw error: ")
                        .append(e.getMessage());
            }
        }
        return null;
    }

    // 合并当前国家命中的各条配置的 data
    private static JSONObject readLocalCorridorFromJson(String fileName) {
        // Expects input shaped like
        // [{"conditions":{"country":["US"]},"data":{"u":{"in_24h":{"floor1":0.5}}}}]. A null or
        // empty array returns null, which leaves the caller's cache empty so the next call
        // retries.
        JSONArray localJsonArray = readCorridorJsonFromRaw(fileName);

        if (DebugFlags.verboseLogging) {
            new StringBuilder()
                    .append("Business74002Helper-readLocalCorridorFromJson   jsonName:").append(fileName)
                    .append(",localJsonArray =")
                    .append(localJsonArray == null
                            ? ""
                            : localJsonArray.toString()
                    );
        }

        try {
            if (localJsonArray != null && localJsonArray.length() > 0) {
                // The country code is read only when the file is loaded. The cached result
                // therefore reflects the country stored at first load.
                String countryCode = VSPUtils.getInstance().getStringOrDefault(
                        "hs_country_code_value", "");
                if (DebugFlags.verboseLogging) {
                    new StringBuilder()
                            .append("Business74002Helper-readLocalCorridorFromJson   country=")
                            .append(countryCode);
                }
                JSONObject businessCorridorJson = new JSONObject();

                // Matching entries are merged in array order, and put replaces an existing key.
                // When two matching entries list the same ad unit, the later one wins as a whole;
                // buckets are not merged.
                for (int i = 0; i < localJsonArray.length(); i++) {
                    // A non-object array element, or a non-object value inside data, throws. That
                    // drops everything merged so far and makes the method return null.
                    JSONObject dataItem = localJsonArray.getJSONObject(i);
                    if (isCountryMatch(dataItem, countryCode)) {
                        JSONObject trafficData = dataItem.optJSONObject("data");
                        if (trafficData != null) {
                            Iterator<String> trafficDataKeys = trafficData.keys();
                            while (trafficDataKeys.hasNext()) {
                                String adUnitId = trafficDataKeys.next();
                                JSONObject traffic = trafficData.getJSONObject(adUnitId);
                                businessCorridorJson.put(adUnitId, traffic);
                            }
                        }
                    }
                }

                if (DebugFlags.verboseLogging) {
                    new StringBuilder()
                            .append("Business74002Helper-readLocalCorridorFromJson   result businessCorridorJson =")
                            .append(businessCorridorJson);
                }
                // The result may be empty when no entry matched. It is still cached, so every
                // later lookup returns its default.
                return businessCorridorJson;
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e,
                    "com/block/juggle/ad/almax/helper/Business74002Helper",
                    "readLocalCorridorFromJson");
            if (DebugFlags.verboseLogging) {
                new StringBuilder()
                        .append("Business74002Helper-readLocalCorridorFromJson   error,msg: ").append(e);
            }
        }
        return null;
    }

}
