/*
 * Looks up an eCPM for an ad unit by how many loads have been cut, using per-country JSON assets.
 * getEcpmByCutLoad resolves a country code and fetches its parsed map from loadEcpmMap.
 * loadEcpmMap returns a cached map or builds one from readEcpmConfig. Each map entry holds
 * ascending CutLoadTier ranges of the form (lowerBound, upperBound], and the lookup returns the
 * eCPM of the range that contains the count. Every failure path yields 0.
 */
package app.floor;

import android.text.TextUtils;

import diagnostics2.ExceptionReporter;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.ContextUtils;
import com.zaldetec.juggle.common.utils.VSPUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BusinessEcpmMapHelper  {

    /**
     * Country codes that have their own asset file. Any other stored code is replaced with OTHERS.
     */
    private final static List countryCodes = Arrays.asList("AU", "BE", "BR", "CA", "DE", "ES",
            "FR", "GB", "ID", "IN", "IT", "JP", "KR",
            "MX", "NL", "PH", "PL", "RU", "TH", "TR", "TW", "US", "OTHERS");

    /**
     * Maps a country code to its parsed tier map, shared across threads. An entry is only stored
     * when the parse produced at least one key.
     */
    private static final Map ecpmCache = new ConcurrentHashMap<>();

    /**
     * The JSON is nested four levels deep: country, then ad unit, then type, then a table of upper
     * bound string to eCPM. Each tier list is stored under the key country_adunit_type.
     */
    private static Map loadEcpmMap(String countryCode) {
        Map ecpmMap = null;
        if(ecpmCache.containsKey(countryCode)) {
            ecpmMap = (Map) ecpmCache.get(countryCode);
        }
        // An empty cached map is treated as absent, so the asset is read and parsed again.
        if(ecpmMap != null && !ecpmMap.isEmpty()) {
            return ecpmMap;
        }
        ecpmMap = new ConcurrentHashMap();
        JSONObject jsonObject = readEcpmConfig(countryCode);
        // A null result from readEcpmConfig (read or parse failure) or an empty object returns the
        // new empty map, and nothing is cached.
        if(jsonObject != null && jsonObject.length() > 0) { //解析json
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                //cc
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                JSONObject jsonObject_1 = null;
                try {
                    // A key whose value is not an object is reported and skipped. The other keys
                    // at this level are still parsed.
                    jsonObject_1 = jsonObject.getJSONObject(key);
                } catch (JSONException e) {
                    ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/helper/BusinessEcpmMapHelper", "getCutLoadCountEcpmMap");
                }
                if (null == jsonObject_1) {
                    continue;
                }
                Iterator<String> iterator_1 = jsonObject_1.keys();
                while (iterator_1.hasNext()) {
                    String key_1 = iterator_1.next();
                    //adunit
                    if (TextUtils.isEmpty(key_1)) {
                        continue;
                    }
                    JSONObject jsonObject_2 = null;
                    try {
                        jsonObject_2 = jsonObject_1.getJSONObject(key_1);
                    } catch (JSONException e) {
                        ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/helper/BusinessEcpmMapHelper", "getCutLoadCountEcpmMap");
                    }
                    if (null == jsonObject_2) {
                        continue;
                    }
                    Iterator<String> iterator_2 = jsonObject_2.keys();
                    while (iterator_2.hasNext()) {
                        String key_2 = iterator_2.next();
                        //type
                        if (TextUtils.isEmpty(key_2)) {
                            continue;
                        }
                        JSONObject jsonObject_3 = null;
                        try {
                            jsonObject_3 = jsonObject_2.getJSONObject(key_2);
                        } catch (JSONException e) {
                            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/helper/BusinessEcpmMapHelper", "getCutLoadCountEcpmMap");
                        }
                        if (null == jsonObject_3) {
                            continue;
                        }
                        List<CutLoadTier> mapList = new ArrayList<>();
                        Iterator<String> iterator_3 = jsonObject_3.keys();
                        while (iterator_3.hasNext()) {
                            String key_3 = iterator_3.next(); //档位上限值，100+ 解析为 Long.MAX_VALUE
                            if (TextUtils.isEmpty(key_3)) {
                                continue;
                            }
                            // Only entries whose eCPM compares greater than 0 become tiers.
                            double ecpm = jsonObject_3.optDouble(key_3);
                            if (Double.compare(ecpm, 0) > 0) {
                                long value = 0;
                                if (TextUtils.equals("100+", key_3)) { // 如果是加载次数大于 100 次的，使用 Long.MAX_VALUE 最大值
                                    value = Long.MAX_VALUE;
                                } else {
                                    try {
                                        // Surrounding whitespace is trimmed before parsing. A key
                                        // that cannot be parsed becomes -1 and is dropped by the
                                        // check below.
                                        value = Long.parseLong(key_3.trim());
                                    } catch (Exception e) {
                                        value = -1;
                                        ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/helper/BusinessEcpmMapHelper", "getCutLoadCountEcpmMap");
                                    }
                                }
                                if (value >= 0) {// 有效的加载次数才会加进列表
                                    // 组装结构
                                    CutLoadTier threshold = new CutLoadTier();
                                    threshold.upperBound = value;
                                    threshold.ecpm = ecpm;
                                    mapList.add(threshold);
                                }
                            }
                        }
                        // 从小排序到大
                        Collections.sort(mapList, new Comparator<CutLoadTier>() {
                            @Override
                            public int compare(CutLoadTier o1, CutLoadTier o2) {
                                // Sorts ascending by upper bound so that each tier can take the
                                // previous tier's bound as its lower edge. BigDecimal is used only
                                // to order the long values.
                                BigDecimal bd1 = BigDecimal.valueOf(o1.upperBound);
                                BigDecimal bd2 = BigDecimal.valueOf(o2.upperBound);
                                return bd1.compareTo(bd2);
                            }
                        });
                        // 设置当前加载次数和前档位的值（如：前档位是 5，现在是 10，我们要取的就是 (5 ~ 10] 档位的 ecpm）
                        long lastUpperBound = 0;
                        // For example, keys "5", "10" and "100+" give the ranges (0,5], (5,10] and
                        // (10,Long.MAX_VALUE].
                        for (int i = 0; i < mapList.size(); i++) {
                            CutLoadTier gear = mapList.get(i);
                            gear.lowerBound = lastUpperBound;
                            lastUpperBound = gear.upperBound;
                        }
                        // A type object that yields no valid entries still stores an empty list,
                        // and the lookup treats that the same as a missing key.
                        ecpmMap.put(key + "_" + key_1 + "_" + key_2, mapList);
                    }
                }

            }
            // Leaving empty maps out of the cache lets a later call retry the asset read.
            if(ecpmMap != null && !ecpmMap.isEmpty()) {
                ecpmCache.put(countryCode, ecpmMap);
            }
        }
        return ecpmMap;
    }

    /**
     * Returns 0 when there is no application context, no ad unit id, no parsed map, an unsupported
     * ad type, no tier list, or a count outside every range.
     */
    public static double getEcpmByCutLoad(WAdConfig.AdType adType, String adUnitId, long cutLoadCount) {
        if(ContextUtils.getApplicationContext() == null || TextUtils.isEmpty(adUnitId)) {
            return 0;
        }
        String countryCode = VSPUtils.getInstance().getStringOrDefault("hs_country_code_value", "n2");
        // The code is checked in upper case against the list, but the string itself is kept as
        // stored. An empty value, or one not on the list, becomes OTHERS.
        if (TextUtils.isEmpty(countryCode) || !countryCodes.contains(countryCode.toUpperCase())) {
            countryCode = "OTHERS";
        }
        Map ecpmMap = loadEcpmMap(countryCode);
        if(ecpmMap == null || ecpmMap.isEmpty()) {
            return 0;
        }

        String adTypeString = null;
        // Only interstitial and rewarded ads have tier tables. Any other type returns 0.
        if (adType == WAdConfig.AdType.interstitialAd) {
            adTypeString = "is";
        } else if (adType == WAdConfig.AdType.rewardAd) {
            adTypeString = "rv";
        }
        if (TextUtils.isEmpty(adTypeString)) {
            return 0.0;
        }
        List<CutLoadTier> mapList = (List<CutLoadTier>) ecpmMap.get(countryCode + "_" + adUnitId + "_" + adTypeString);
        if (null != mapList && !mapList.isEmpty()) {
            for (CutLoadTier gear : mapList) {
                // Ranges exclude the lower bound and include the upper one, so with tiers at 5 and
                // 10 a count of 5 hits the first tier and a count of 7 hits the second. A count of
                // 0 or below matches nothing, because the first lower bound is 0.
                if (cutLoadCount > gear.lowerBound && cutLoadCount <= gear.upperBound) {
                    return gear.ecpm;
                }
            }
        }
        return 0.0;
    }

    /**
     * One range of cut-load counts, (lowerBound, upperBound], and the eCPM that applies to it.
     * lowerBound is filled in only after sorting.
     */
    private static class CutLoadTier {
        public long upperBound; // 上限值
        public double ecpm;
        public long lowerBound; // 下限值
    }

    /**
     * Reads ecpmconfig/ecpm_config_<code in lower case>.json from the app assets and parses it.
     * Returns null if opening, reading or parsing throws an Exception.
     */
    private static JSONObject readEcpmConfig(String countryCode) {
        JSONObject jsonObject = null;
        InputStream assetInputStream = null;
        BufferedReader bufferedReader = null;
        try {
            StringBuilder stringBuilder = new StringBuilder();
            String line = null;
            assetInputStream = ContextUtils.getApplicationContext().getAssets().open(
                    "ecpmconfig/ecpm_config_" + countryCode.toLowerCase() + ".json");
            bufferedReader = new BufferedReader(new InputStreamReader(assetInputStream, StandardCharsets.UTF_8));
            // Lines are concatenated without their line breaks before parsing.
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }
            jsonObject = new JSONObject(stringBuilder.toString());
        } catch (Exception e) {
            // A missing asset or invalid JSON is reported here, and null is returned.
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/helper/BusinessEcpmMapHelper", "readJsonFromRaw");
            new StringBuilder().append("getEcpmByCutLoadCount: ").append(e.getMessage());
        } catch (Throwable t) {
            // 非 Exception 的错误上报后继续抛出
            ExceptionReporter.reportException(t, "com/zaldetec/juggle/ad/almax/helper/BusinessEcpmMapHelper", "readJsonFromRaw");
            // Throwables that are not Exceptions, such as Errors, are reported and then rethrown
            // instead of being swallowed.
            throw t;
        } finally {
            // Both readers are closed on every path. A failure while closing is reported but does
            // not change the returned value.
            try {
                if (null != bufferedReader) {
                    bufferedReader.close();
                }
                if (null != assetInputStream) {
                    assetInputStream.close();
                }
            } catch (Exception e) {
                ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/helper/BusinessEcpmMapHelper", "readJsonFromRaw");
            }
        }
        return jsonObject;
    }

}
