/*
 * Computes eCPM floors for interstitial ("insert") and rewarded ("reward") ads from one JSON
 * object held in the static ecpmConfig, which parseBusinessEcpmThreshold replaces with the
 * "business_ecpm_threshold" child of a larger config. The threshold getters read a value directly
 * under the ad type, under a key given by the caller (the check methods pass
 * BusinessCorridorHelper's install-hour key), or under a bucket chosen from VSPUtils' getCountB.
 * The floor-factor path instead walks a list of eCPM ranges. Each getter returns the caller's
 * default when the config, a key or a value is missing, or when an exception is caught. With
 * verbose debugging on, a positive "test_ecpm_threshold" stored in MMKV takes priority over the
 * config.
 */
package app.floor;

import app.extra.ExtraEcpmThresholdHelper;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.VSPUtils;
import diagnostics2.ExceptionReporter;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds only static state and static methods and declares no abstract methods, so being abstract
 * only stops it from being instantiated.
 */
public abstract class EcpmThresholdHelper {
    /**
     * Config shared by every lookup. It is null until parseBusinessEcpmThreshold runs, and it
     * becomes null again if a later config has no "business_ecpm_threshold" object. While it is
     * null, every lookup falls to its default.
     */
    private static JSONObject ecpmConfig;

    private static String adWayNumLowest;
    private static String localAssetName = "";

    /**
     * 判断插屏ecpm是否满足条件
     * 判断 mock/线上的  config有那个key的判断块
     *
     * @param ecpm ecpm 当前插屏的ecpm
     */
    public static boolean checkInterstitialEcpm3(double ecpm) {
        // The install-hour key selects a sub-object under "insert". That sub-object holds its own
        // "insert_threshold".
        String installTimeHourKey = BusinessCorridorHelper.getInstallHourKey();
        // A default of 0 means that with no matching config the check passes for any ecpm of 0 or
        // more.
        double ecpmThreshold = getInterEcpmThresholdByKey(installTimeHourKey, 0);

        if (DebugFlags.verboseLogging) new StringBuilder().append("BusinessEcpmThresholdHelper-checkInterstitialEcpm()   插屏 ecpmThreshold:").append(ecpmThreshold).append(", lastEcpm:").append(ecpm).append(", installTimeHourKey:").append(installTimeHourKey);
        // Inclusive comparison: an ecpm equal to the threshold passes. A NaN ecpm fails, because
        // every comparison with NaN is false.
        return ecpm >= ecpmThreshold;
    }

    /**
     * 判断激励ecpm是否满足条件
     * 判断 mock/线上的  config有那个key的判断块
     *
     * @param ecpm ecpm 当前激励的ecpm
     */
    public static boolean checkRewardEcpm3(double ecpm) {

        String installTimeHourKey = BusinessCorridorHelper.getInstallHourKey();
        // Same lookup as the interstitial check, but it reads "reward_threshold" under the
        // install-hour key inside "reward". A missing value again gives a threshold of 0.
        double ecpmThreshold = getRewardEcpmThresholdByKey(installTimeHourKey, 0);

        if (DebugFlags.verboseLogging) new StringBuilder().append("BusinessEcpmThresholdHelper-checkRewardEcpm()   激励 ecpmThreshold:").append(ecpmThreshold).append(", lastEcpm:").append(ecpm).append(", installTimeHourKey:").append(installTimeHourKey);

        // Inclusive, as in the interstitial check. For example, an ecpm of 1.5 against a threshold
        // of 1.5 returns true.
        return ecpm >= ecpmThreshold;
    }

    /**
     * 核心辅助方法：根据 ecpm 和 JSONObject 数据，返回对应的阈值。
     *
     * @param ecpm         当前的 ecpm 值
     * @param defaultValue 方法执行失败的默认值
     * @return floor_factor 或 defaultValue
     */
    private static double getFloorFactorByEcpmRange(double ecpm, double defaultValue, String configJson) {
        // Any exception from the reads or the parsing below is reported, and the caller's default
        // is returned.
        try {
                if (DebugFlags.verboseLogging) {
                    // In verbose mode a positive stored test value replaces the ecpm being
                    // classified, not the factor. The range search then runs on that value.
                    double test_ecpm_threshold_1 = VSPUtils.getInstance().getMmkv().decodeDouble("test_ecpm_threshold", 0);
                    if (test_ecpm_threshold_1 > 0.0) {
                        ecpm = test_ecpm_threshold_1;
                        if (DebugFlags.verboseLogging)
                            new StringBuilder().append("getFloorFactorByEcpmRange ==> ").append("多啦A梦测试入口, ecpm=").append(ecpm);
                    }
                }

            // Only two buckets are used here, while the lifetime getters split the lowest band at
            // 24. For example, a count of 200 gives "168_744h", a count of exactly 744 still gives
            // "168_744h", and a count of 24 gives "0_168h".
            int countA = VSPUtils.getInstance().getCountB();
            String timeKey;
            if (countA > 744) {
                timeKey = "out_744h";
            } else if (countA > 168) {
                timeKey = "168_744h";
            } else {
                timeKey = "0_168h";
            }

            // Expected shape: ecpmConfig[configJson].ecpm_range[timeKey] is an array of one-key
            // objects. Each checkpoint below returns the default as soon as a level is absent.
            if (ecpmConfig == null || !ecpmConfig.has(configJson)) {
                if (DebugFlags.verboseLogging)
                    new StringBuilder().append("getFloorFactorByEcpmRange ==> ").append("JSON 为空或缺少 '").append(configJson).append("' 字段");
                return defaultValue;
            }

            // optJSONObject returns null when the value exists but is not an object. The null test
            // therefore covers wrong types as well as missing keys.
            JSONObject rewardObj = ecpmConfig.optJSONObject(configJson);
            if (rewardObj == null || !rewardObj.has("ecpm_range")) {
                if (DebugFlags.verboseLogging)
                    new StringBuilder().append("getFloorFactorByEcpmRange ==> ").append("JSON 中缺少 'ecpm_range' 字段");
                return defaultValue;
            }

            // The ecpm_range object is keyed by the same time bucket strings chosen above. A
            // config that only has "in_24h" or "24_168h" keys will never match here.
            JSONObject rangeObj = rewardObj.optJSONObject("ecpm_range");
            if (rangeObj == null || !rangeObj.has(timeKey)) {
                if (DebugFlags.verboseLogging)
                    new StringBuilder().append("getFloorFactorByEcpmRange ==> ").append("时间段 '").append(timeKey).append("' 不存在或为空");
                return defaultValue;
            }

            // An empty array is treated the same as a missing one: the caller's default is
            // returned.
            JSONArray rangeArray = rangeObj.optJSONArray(timeKey);
            if (rangeArray == null || rangeArray.length() == 0) {
                if (DebugFlags.verboseLogging)
                    new StringBuilder().append("getFloorFactorByEcpmRange ==> ").append("时间段 '").append(timeKey).append("' 的范围数组为空");
                return defaultValue;
            }

            // Entries are checked in array order, and the first range containing the ecpm wins.
            // Overlapping ranges therefore resolve to the earlier entry.
            for (int i = 0; i < rangeArray.length(); i++) {
                JSONObject item = rangeArray.optJSONObject(i);
                if (item != null) {
                    // Only the first key of each item is read as its range label. Any further keys
                    // in the same item are ignored.
                    Iterator<String> keys = item.keys();
                    if (keys.hasNext()) {
                        String range = keys.next();

                        // Labels are written as half-open intervals. For example, "[2-5)" becomes
                        // "2-5" once the brackets are stripped.
                        String cleaned = range.replaceAll("\\[", "").replaceAll("\\)", "");

                        if (StringUtils.isEmpty(cleaned.trim())) continue;

                        // Splitting on "-" must give exactly two parts, so a label containing a
                        // minus sign in a bound, or more than one dash, is skipped.
                        String[] parts = cleaned.split("-");
                        if (parts.length != 2) {
                            if (DebugFlags.verboseLogging)
                                new StringBuilder().append("getFloorFactorByEcpmRange ==> ").append("无效的范围格式: ").append(range);
                            continue;
                        }

                        // The lower bound must be non-blank. The "+∞" text is accepted as the
                        // upper bound.
                        if (StringUtils.isEmpty(parts[0].trim()) || (StringUtils.isEmpty(parts[1].trim()) && !parts[1].trim().equals("+∞"))) {
                            if (DebugFlags.verboseLogging)
                                new StringBuilder().append("getFloorFactorByEcpmRange ==> ").append("范围边界不能为空: ").append(range);
                            continue;
                        }

                        try {
                            // A bound that is not numeric throws NumberFormatException. That
                            // exception is reported in the catch below, and only this entry is
                            // skipped.
                            double min = Double.parseDouble(parts[0]);
                            // "+∞" maps to Integer.MAX_VALUE, so an open-ended range such as
                            // "[10-+∞)" covers every ecpm from 10 up to that limit.
                            double max = parts[1].equals("+∞") ? Integer.MAX_VALUE : Double.parseDouble(parts[1]);

                            // The range includes min and excludes max. With "[2-5)", an ecpm of 2
                            // matches and an ecpm of 5 does not, so 5 falls to a range such as
                            // "[5-...)".
                            if (ecpm >= min && ecpm < max) {
                                JSONObject thresholdObj = item.optJSONObject(range);
                                // The label is reused as the key to read this item's inner object.
                                // That object must carry "floor_factor"; if it does not, the
                                // search moves on to the next entry.
                                if (thresholdObj != null && thresholdObj.has("floor_factor")) {
                                    double floorFactor = thresholdObj.getDouble("floor_factor");
                                    if (DebugFlags.verboseLogging)
                                        new StringBuilder().append("getFloorFactorByEcpmRange ==> ").append("ecpm ").append(ecpm).append(" 在范围 ").append(range).append(" 内, 返回阈值: ").append(floorFactor);
                                    // getDouble throws if floor_factor is not numeric. The outer
                                    // catch then reports the error and returns the default, and
                                    // later entries are not checked.
                                    return floorFactor;
                                } else {
                                    if (DebugFlags.verboseLogging)
                                        new StringBuilder().append("getFloorFactorByEcpmRange ==> ").append("JSON 中缺少 'floor_factor' 字段");
                                }
                            }
                        } catch (NumberFormatException e) {
                            // A malformed entry is reported and skipped, and the loop continues
                            // with the next range.
                            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/helper/BusinessEcpmThresholdHelper","getFloorFactorByEcpmRange");
                        }
                    }
                }
            }

            if (DebugFlags.verboseLogging)
                new StringBuilder().append("getFloorFactorByEcpmRange ==> ").append("==> 未找到匹配的 eCPM 范围");

        } catch (Exception e) {
            // Covers JSON type errors and failures in the MMKV or VSPUtils calls. The default is
            // returned after the catch.
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/helper/BusinessEcpmThresholdHelper","getFloorFactorByEcpmRange");
            if (DebugFlags.verboseLogging)
                new StringBuilder().append("getFloorFactorByEcpmRange ==> ").append("error:  ").append(e);
        }
        // Reached when no range matched, when a matched entry lacked floor_factor, or after a
        // caught exception.
        return defaultValue;
    }


    /**
     * 获取插屏ecpm门槛
     */
    public static double getInterEcpmThreshold(double defaultValue) {
        // The result stays at the caller's default unless the config supplies a value.
        double retValue = defaultValue;
        try {

            if (DebugFlags.verboseLogging) {
                {
                    noop();
                    // In verbose mode a positive stored test value is returned as the threshold
                    // directly, and the config is not read.
                    double test_ecpm_threshold_1 = VSPUtils.getInstance().getMmkv().decodeDouble("test_ecpm_threshold", 0);
                    if (test_ecpm_threshold_1 > 0.0) {
                        return test_ecpm_threshold_1;
                    }
                }
            }

            // Reads the flat "insert_threshold" directly under "insert", without any time or hour
            // key.
            if (ecpmConfig != null && ecpmConfig.has("insert")) {
                JSONObject insertObject = ecpmConfig.optJSONObject("insert");
                if (insertObject != null && insertObject.has("insert_threshold")) {
                    // optDouble falls back to the default when the value is not numeric, so a bad
                    // value never throws here.
                    retValue = insertObject.optDouble("insert_threshold", defaultValue);
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/helper/BusinessEcpmThresholdHelper","getInterEcpmThreshold");
            if (DebugFlags.verboseLogging) new StringBuilder().append("getInterEcpmThreshold  error:  ").append(e);
        }
        return retValue;
    }


    /**
     * 获取插屏ecpm门槛-key based
     */
    public static double getInterEcpmThresholdByKey(String key, double defaultValue) {
        // Same two-step fallback as getInterEcpmThreshold, but the value sits one level deeper
        // under the caller's key.
        double retValue = defaultValue;
        try {

            {//测试用 mock  获取的ecpm

                if (DebugFlags.verboseLogging) {
                        noop();
                        // A stored value of 0 or less leaves the config lookup in effect.
                        double test_ecpm_threshold_1 = VSPUtils.getInstance().getMmkv().decodeDouble("test_ecpm_threshold", 0);
                        if (test_ecpm_threshold_1 > 0.0) {
                            return test_ecpm_threshold_1;
                        }
                }

            }



            // Expected shape: insert[key].insert_threshold. If any level is missing, the default
            // is kept.
            if (ecpmConfig != null && ecpmConfig.has("insert")) {
                JSONObject insertObject = ecpmConfig.optJSONObject("insert");
                // A null key makes has() return false in org.json, so a null key also falls
                // through to the default.
                if (insertObject != null && insertObject.has(key)) {
                    JSONObject keyObject = insertObject.optJSONObject(key);
                    if (keyObject != null && keyObject.has("insert_threshold")) {
                        retValue = keyObject.optDouble("insert_threshold", defaultValue);
                    }
                }

            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/helper/BusinessEcpmThresholdHelper","getInterEcpmThreshold");
            if (DebugFlags.verboseLogging) new StringBuilder().append("getInterEcpmThreshold  error:  ").append(e);
        }
        return retValue;
    }


    public static double getInterEcpmThreshold2WithLifeTime(double defaultValue) {
        // Second interstitial threshold, read from "insert_threshold_2" under a lifetime bucket.
        double retValue = defaultValue;
        try {

            if (DebugFlags.verboseLogging) {
                    noop();
                    double test_ecpm_threshold_1 = VSPUtils.getInstance().getMmkv().decodeDouble("test_ecpm_threshold", 0);
                    if (test_ecpm_threshold_1 > 0.0) {
                        // In verbose mode the test value is halved for this second threshold. For
                        // example, a stored 4.0 yields 2.0 here, while the first-threshold getters
                        // return 4.0.
                        return test_ecpm_threshold_1 * 0.5;
                    }
            }

            // Four buckets: above 744 gives "out_744h", 169 to 744 gives "168_744h", 25 to 168
            // gives "24_168h", and 24 or below (including 0 or negative counts) gives "in_24h".
            int countA = VSPUtils.getInstance().getCountB();
            String timeKey;
            if (countA > 744) {
                timeKey = "out_744h";
            } else if (countA > 168) {
                timeKey = "168_744h";
            } else if (countA > 24) {
                timeKey = "24_168h";
            } else {
                timeKey = "in_24h";
            }

            if (ecpmConfig != null && ecpmConfig.has("insert")) {
                JSONObject insertObject = ecpmConfig.optJSONObject("insert");
                if (insertObject != null && insertObject.has(timeKey)) {
                    JSONObject keyObject = insertObject.optJSONObject(timeKey);
                    // Reads insert[timeKey].insert_threshold_2. A bucket object without this key
                    // leaves the default in place.
                    if (keyObject != null && keyObject.has("insert_threshold_2")) {
                        retValue = keyObject.optDouble("insert_threshold_2", defaultValue);
                    }
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/helper/BusinessEcpmThresholdHelper","getInterEcpmThreshold2WithLifeTime");
            if (DebugFlags.verboseLogging) new StringBuilder().append("getInterEcpmThreshold2  error:  ").append(e);
        }
        return retValue;
    }

    public static double getInterEcpmThresholdWithLifeTime(double defaultValue) {
        // Same bucket selection as the _2 variant, but it reads "insert_threshold" and returns the
        // test value unhalved.
        double retValue = defaultValue;
        try {
            if (DebugFlags.verboseLogging) {
                    noop();
                    double test_ecpm_threshold_1 = VSPUtils.getInstance().getMmkv().decodeDouble("test_ecpm_threshold", 0);
                    if (test_ecpm_threshold_1 > 0.0) {
                        return test_ecpm_threshold_1;
                    }
            }

            // The boundaries are inclusive on the lower side. For example, a count of 168 selects
            // "24_168h" and a count of 169 selects "168_744h".
            int countA = VSPUtils.getInstance().getCountB();
            String timeKey;
            if (countA > 744) {
                timeKey = "out_744h";
            } else if (countA > 168) {
                timeKey = "168_744h";
            } else if (countA > 24) {
                timeKey = "24_168h";
            } else {
                timeKey = "in_24h";
            }

            if (ecpmConfig != null && ecpmConfig.has("insert")) {
                JSONObject insertObject = ecpmConfig.optJSONObject("insert");
                if (insertObject != null && insertObject.has(timeKey)) {
                    JSONObject keyObject = insertObject.optJSONObject(timeKey);
                    // Reads insert[timeKey].insert_threshold, a different path from the flat
                    // "insert_threshold" used by getInterEcpmThreshold.
                    if (keyObject != null && keyObject.has("insert_threshold")) {
                        retValue = keyObject.optDouble("insert_threshold", defaultValue);
                    }
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/helper/BusinessEcpmThresholdHelper","getInterEcpmThresholdWithLifeTime");
            if (DebugFlags.verboseLogging) new StringBuilder().append("getInterEcpmThreshold  error:  ").append(e);
        }
        return retValue;
    }


    /**
     * 获取插屏ecpm门槛factor
     */
    public static double getInsertFloorFactor(double ecpm, double defaultValue) {

        // Delegates to the range search under "insert". The result is the matching floor_factor,
        // not a threshold.
        return getFloorFactorByEcpmRange(ecpm, defaultValue, "insert");
    }


    /**
     * 获取激励ecpm门槛
     */
    public static double getRewardEcpmThreshold(double defaultValue) {
        // Rewarded counterpart of getInterEcpmThreshold. It reads "reward_threshold" directly
        // under "reward".
        double retValue = defaultValue;
        try {


            if (DebugFlags.verboseLogging) {
                    noop();
                    double test_ecpm_threshold_1 = VSPUtils.getInstance().getMmkv().decodeDouble("test_ecpm_threshold", 0);
                    if (test_ecpm_threshold_1 > 0.0) {
                        return test_ecpm_threshold_1;
                    }
            }

            // No time or hour key is used. The value must sit directly in the "reward" object.
            if (ecpmConfig != null && ecpmConfig.has("reward")) {
                JSONObject rewardObject = ecpmConfig.optJSONObject("reward");
                if (rewardObject != null && rewardObject.has("reward_threshold")) {
                    retValue = rewardObject.optDouble("reward_threshold", defaultValue);
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/helper/BusinessEcpmThresholdHelper","getRewardEcpmThreshold");
            if (DebugFlags.verboseLogging)
                new StringBuilder().append("getRewardEcpmThreshold  error:  ").append(e);
        }
        return retValue;
    }

    /**
     * 获取激励ecpm门槛
     */
    public static double getRewardEcpmThresholdByKey(String key, double defaultValue) {
        // Reads reward[key].reward_threshold, with the same test override and defaulting as the
        // interstitial keyed version.
        double retValue = defaultValue;
        try {

            {//测试用 mock  获取的ecpm

                if (DebugFlags.verboseLogging) {
                        noop();
                        double test_ecpm_threshold_1 = VSPUtils.getInstance().getMmkv().decodeDouble("test_ecpm_threshold", 0);
                        if (test_ecpm_threshold_1 > 0.0) {
                            return test_ecpm_threshold_1;
                        }
                }

            }


            // Any missing level (the reward object, the key, or reward_threshold) leaves retValue
            // at the default.
            if (ecpmConfig != null && ecpmConfig.has("reward")) {
                JSONObject rewardObject = ecpmConfig.optJSONObject("reward");
                if (rewardObject != null && rewardObject.has(key)) {
                    JSONObject keyObject = rewardObject.optJSONObject(key);
                    if (keyObject != null && keyObject.has("reward_threshold")) {
                        retValue = keyObject.optDouble("reward_threshold", defaultValue);
                    }
                }

            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/helper/BusinessEcpmThresholdHelper","getRewardEcpmThreshold");
            if (DebugFlags.verboseLogging)
                new StringBuilder().append("getRewardEcpmThreshold  error:  ").append(e);
        }
        return retValue;
    }

    /**
     * Second rewarded threshold, read from reward[timeKey].reward_threshold_2.
     */
    public static double getRewardEcpmThreshold2WithLifeTime(double defaultValue) {
        double retValue = defaultValue;
        try {
            if (DebugFlags.verboseLogging) {
                    noop();
                    double test_ecpm_threshold_1 = VSPUtils.getInstance().getMmkv().decodeDouble("test_ecpm_threshold", 0);
                    if (test_ecpm_threshold_1 > 0.0) {
                        // As with the interstitial _2 getter, the verbose test value is halved
                        // before it is returned.
                        return test_ecpm_threshold_1 * 0.5;
                    }
            }

            // Uses the same four-bucket split as the other lifetime getters. For example, a count
            // of 30 gives "24_168h".
            int countA = VSPUtils.getInstance().getCountB();
            String timeKey;
            if (countA > 744) {
                timeKey = "out_744h";
            } else if (countA > 168) {
                timeKey = "168_744h";
            } else if (countA > 24) {
                timeKey = "24_168h";
            } else {
                timeKey = "in_24h";
            }

            if (ecpmConfig != null && ecpmConfig.has("reward")) {
                JSONObject rewardObject = ecpmConfig.optJSONObject("reward");
                if (rewardObject != null && rewardObject.has(timeKey)) {
                    JSONObject keyObject = rewardObject.optJSONObject(timeKey);
                    if (keyObject != null && keyObject.has("reward_threshold_2")) {
                        retValue = keyObject.optDouble("reward_threshold_2", defaultValue);
                    }
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/helper/BusinessEcpmThresholdHelper","getRewardEcpmThreshold2WithLifeTime");
            if (DebugFlags.verboseLogging)
                new StringBuilder().append("getRewardEcpmThreshold2  error:  ").append(e);
        }
        return retValue;

    }

    /**
     * First rewarded threshold, read per lifetime bucket from reward[timeKey].reward_threshold.
     * The test override is applied unhalved.
     */
    public static double getRewardEcpmThresholdWithLifeTime(double defaultValue) {
        double retValue = defaultValue;
        try {

            if (DebugFlags.verboseLogging) {
                    noop();
                    double test_ecpm_threshold_1 = VSPUtils.getInstance().getMmkv().decodeDouble("test_ecpm_threshold", 0);
                    if (test_ecpm_threshold_1 > 0.0) {
                        return test_ecpm_threshold_1;
                    }
            }

            // Bucket choice is identical to getInterEcpmThresholdWithLifeTime, so both ad types
            // see the same band for a given count.
            int countA = VSPUtils.getInstance().getCountB();
            String timeKey;
            if (countA > 744) {
                timeKey = "out_744h";
            } else if (countA > 168) {
                timeKey = "168_744h";
            } else if (countA > 24) {
                timeKey = "24_168h";
            } else {
                timeKey = "in_24h";
            }

            if (ecpmConfig != null && ecpmConfig.has("reward")) {
                JSONObject rewardObject = ecpmConfig.optJSONObject("reward");
                if (rewardObject != null && rewardObject.has(timeKey)) {
                    JSONObject keyObject = rewardObject.optJSONObject(timeKey);
                    if (keyObject != null && keyObject.has("reward_threshold")) {
                        retValue = keyObject.optDouble("reward_threshold", defaultValue);
                    }
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/helper/BusinessEcpmThresholdHelper","getRewardEcpmThresholdWithLifeTime");
            if (DebugFlags.verboseLogging)
                new StringBuilder().append("getRewardEcpmThreshold  error:  ").append(e);
        }
        return retValue;

    }

    /**
     * 获取激励ecpm门槛factor
     */
    public static double getRewardFloorFactor(double ecpm, double defaultValue) {

        // Delegates to the range search under "reward". The ecpm value picks which floor_factor is
        // returned.
        return getFloorFactorByEcpmRange(ecpm, defaultValue, "reward");
    }

    /**
     * 是否开通 插屏ecpm门槛功能
     */
    public static boolean isFeatureEnabled() {
        // The interstitial feature switch is read from ExtraEcpmThresholdHelper, not from
        // ecpmConfig.
        return ExtraEcpmThresholdHelper.isInterstitialThresholdOpen();
    }

    /**
     * 是否开通 激励ecpm门槛功能
     */
    public static boolean isFeatureReady() {
        // The rewarded feature switch also comes from ExtraEcpmThresholdHelper.
        return ExtraEcpmThresholdHelper.isRewardThresholdOpen();
    }

    /**
     * Empty body. The debug branches call it before reading the test value, and it has no effect
     * on the results.
     */
    public static void noop() {

    }

    /**
     * Must run before the getters for config values to apply. Each call replaces the whole
     * ecpmConfig, and no previous values are merged in.
     */
    public static void parseBusinessEcpmThreshold(final JSONObject config) {
        try {
            // optJSONObject returns null when "business_ecpm_threshold" is absent or is not an
            // object. ecpmConfig is then cleared and every getter returns its default.
            ecpmConfig = config.optJSONObject("business_ecpm_threshold");
            if (DebugFlags.verboseLogging)
                new StringBuilder().append("#parseBusinessEcpmThreshold ecpmThresholdJson =").append(ecpmConfig == null ? "" : ecpmConfig.toString()).append(",mAdWayNumLowestFromServer=").append(adWayNumLowest).append(",localAssetName=").append(localAssetName);
        } catch (Exception e) {
            // A null config makes optJSONObject throw before the assignment, which leaves the
            // previous ecpmConfig unchanged. The exception is only reported.
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/helper/BusinessEcpmThresholdHelper","parseBusinessEcpmThreshold");
            if (DebugFlags.verboseLogging)
                new StringBuilder().append("parseBusinessEcpmThreshold error: ").append(e);
        }
    }
}
