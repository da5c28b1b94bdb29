/*
 * Keeps process-wide ad "cut" settings in a lazily created singleton, where setters store values
 * in volatile fields and the matching getters return them. estimatePrice turns a CutFloorConfig
 * into a floor price by looking up its config name in a JSON dictionary of name-to-price entries.
 * Interstitial and reward dictionaries are each parsed once and cached in their own map. Pangle ad
 * unit ids are picked out of comma-separated strings by index, either falling back to the whole
 * string or not. isAllowSetFloorPriceByCut checks game way numbers against exemption lists and may
 * switch off the shared PrefsManager adEnabled flag.
 */
package ad.adx2;

import android.text.TextUtils;

import com.zaldetec.juggle.common.utils.DebugConfig;
import com.zaldetec.juggle.common.utils.PrefsManager;
import com.zaldetec.juggle.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import max.cutfloor.CutFloorConfig;
import diagnostics2.ExceptionReporter;

import org.json.JSONObject;

public class BusinessCutHelper {
    /**
     * Created in getInstance with double-checked locking; volatile makes sure other threads see a
     * fully built instance.
     */
    private static volatile BusinessCutHelper _instance;
    private volatile String adNetwork = "";
    private volatile String cutId = "";
    private volatile int cutRate;
    private volatile long cutTime;
    private volatile int cutType;
    private volatile String pangleInterAdUnitMultiple = "";
    private volatile String rewardNetwork = "";
    private volatile String pangleRewardAdunitMultiple = "";
    private volatile String cutTag = "";
    private volatile int cutLevel;
    private volatile long cutDuration;
    private volatile int cutCount;
    /**
     * Read by isAllowSetFloorPriceByCut and may be null. Elements of gameNowWayArr are cast to
     * String there, so a non-String element throws ClassCastException, which is reported and stops
     * the checks.
     */
    public volatile String gameWayNum = "";
    public volatile ArrayList gameNowWayArr = null;
    public volatile String gameExemptionNum = "";
    public volatile String gameExemptionNumByStart = "";
    //字典中其他国家使用的key
    private static String othersKey = "OTHERS";
    //字典类型插屏字典
    private Map interstitialFloorMap = null;
    //字典类型激励字典
    private Map rewardFloorMap = null;

    /**
     * Private, so getInstance is the only way to get an instance.
     */
    private BusinessCutHelper() {
    }

    /**
     * 激励字典
     */
    private double parseRewardFloorDictionary(CutFloorConfig.CutFloorType dictionaryType, String configName) {
        // With no dictionary type there is nothing to parse, so the price is 0.
        if (dictionaryType == null) {
            return 0;
        }
        double otherValue = 0;
        String filecontentNew = dictionaryType.getValue();
        new StringBuilder().append("cut激励字典:").append(filecontentNew);
        if (!TextUtils.isEmpty(filecontentNew)) {
            try {
                // The JSON is parsed only once. After the map exists, later calls reuse it even if
                // dictionaryType carries different content, so all reward types share the first
                // dictionary parsed.
                if (rewardFloorMap == null) {
                    JSONObject rewardFloorObject = new JSONObject(filecontentNew);
                    rewardFloorMap = new HashMap();
                    Iterator it = rewardFloorObject.keys();
                    while (it.hasNext()) {
                        String key = (String) it.next();
                        // A value that is not a number makes getDouble throw. The exception is
                        // reported below, and the partly filled map stays cached for later calls.
                        rewardFloorMap.put(key, rewardFloorObject.getDouble(key));
                    }
                }
                if (rewardFloorMap != null && rewardFloorMap.size() > 0) {
                    Set set = rewardFloorMap.entrySet();
                    Iterator iterator = set.iterator();
                    // Scans every entry for an exact, case-sensitive match on configName. For
                    // example, with {"US":1.5,"OTHERS":0.3} and configName "US", the result is
                    // 1.5.
                    while (iterator.hasNext()) {
                        Map.Entry mapentry = (Map.Entry) iterator.next();
                        String keyStrTemp = (String) mapentry.getKey();
                        Object valueObj = mapentry.getValue();
                        if (keyStrTemp.equals(configName)) {
                            new StringBuilder().append("cut激励获取到的国家:").append(keyStrTemp);
                            new StringBuilder().append("cut激励获取到的value:").append(valueObj);
                            otherValue = (double) valueObj;
                        }
                    }

                    // A missing name, or a matched price of zero or less, falls back to the OTHERS
                    // entry, so "BR" in the example above gives 0.3. If OTHERS is absent, casting
                    // the null lookup throws, the exception is reported, and the non-positive
                    // value found so far is returned.
                    if (otherValue <= 0) {
                        //找不到直接走others价格
                        otherValue = (double) rewardFloorMap.get(othersKey);
                        new StringBuilder().append("cut为其他国家，激励,不在字典国家列表中去使用others获取的值：").append(otherValue);
                    }
                    return otherValue;
                }

            } catch (Exception e) {
                ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/sdkbusiness/BusinessCutHelper", "parseCutFloorDictionariesBy5702ByReward");
            }
        }
        // Reached on empty content, an empty map or a caught exception, and then gives 0 or the
        // non-positive matched value.
        return otherValue;

    }


    public static BusinessCutHelper getInstance() {
        try {
            // The outer check keeps later calls lock-free. The inner check, under the lock, stops
            // two threads that both saw null from creating two instances.
            if (_instance == null) {
                synchronized (BusinessCutHelper.class) {
                    if (_instance == null) {
                        _instance = new BusinessCutHelper();
                    }
                }
            }
        } catch (Throwable throwable) {
            // Any Throwable is reported and then rethrown, so callers still see the failure.
            ExceptionReporter.reportException(throwable, "com/zaldetec/juggle/ad/sdkbusiness/BusinessCutHelper", "getInstance");
            throw throwable;
        }

        return _instance;
    }


    /**
     * 插屏字典
     */
    private double parseInterstitialFloorDictionary(CutFloorConfig.CutFloorType dictionaryType, String configName) {
        // Same steps as parseRewardFloorDictionary but with interstitialFloorMap, so interstitial
        // and reward dictionaries are cached apart and never mix.
        if (dictionaryType == null) {
            return 0;
        }
        double otherValue = 0;
        String filecontentNew = dictionaryType.getValue();
        new StringBuilder().append("cut字典:").append(filecontentNew);
        if (!TextUtils.isEmpty(filecontentNew)) {
            try {
                // Built only on the first call with non-empty content. Later calls for any
                // interstitial type reuse this map whatever dictionaryType now holds.
                if (interstitialFloorMap == null) {
                    JSONObject jsonObject = new JSONObject(filecontentNew);
                    interstitialFloorMap = new HashMap();
                    Iterator it = jsonObject.keys();
                    while (it.hasNext()) {
                        String key = (String) it.next();
                        interstitialFloorMap.put(key, jsonObject.getDouble(key));
                    }
                }
                if (interstitialFloorMap != null && interstitialFloorMap.size() > 0) {
                    Set set = interstitialFloorMap.entrySet();
                    Iterator iterator = set.iterator();
                    while (iterator.hasNext()) {
                        Map.Entry mapentry = (Map.Entry) iterator.next();
                        String keyStrTemp = (String) mapentry.getKey();
                        Object valueObj = mapentry.getValue();
                        if (keyStrTemp.equals(configName)) {
                            new StringBuilder().append("cut获取到的国家:").append(keyStrTemp);
                            new StringBuilder().append("cut获取到的value:").append(valueObj);
                            otherValue = (double) valueObj;
                        }
                    }

                    // A missing or non-positive match falls back to OTHERS. If OTHERS is missing
                    // too, the exception is reported and 0 or the non-positive match is returned.
                    if (otherValue <= 0) {
                        //找不到直接走others价格
                        otherValue = (double) interstitialFloorMap.get(othersKey);
                        new StringBuilder().append("cut为其他国家，不在字典国家列表中去使用others获取的值:").append(otherValue);
                    }
                    return otherValue;
                }

            } catch (Exception e) {
                ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/sdkbusiness/BusinessCutHelper", "parseCutFloorDictionariesBy5702ByInterstitial");
            }
        }
        return otherValue;
    }


    /**
     * Each setter only stores into a volatile field, so other threads see the new value at once.
     * No value is validated.
     */
    public void setCutId(String curt_id) {
        this.cutId = curt_id;
    }

    public void setCutRate(int cutRate) {
        this.cutRate = cutRate;
    }

    public void setCutTime(long cutTime) {
        this.cutTime = cutTime;
    }

    public void setCutType(int cutType) {
        this.cutType = cutType;
    }


    /**
     * Read as a delimiter-separated list of ad unit ids by the getPangleInterAdUnitId methods.
     */
    public void setPangleInterAdUnitMultiple(String pangleInterAdUnitMultiple) {
        this.pangleInterAdUnitMultiple = pangleInterAdUnitMultiple;
    }


    public void setAdNetwork(String adNetwork) {
        this.adNetwork = adNetwork;
    }

    public void setRewardNetwork(String rewardNetwork) {
        this.rewardNetwork = rewardNetwork;
    }

    /**
     * Read as a delimiter-separated list of ad unit ids by the getPangleRewardAdUnitId methods.
     */
    public void setPangleRewardAdunitMultiple(String pangleRewardAdunitMultiple) {
        this.pangleRewardAdunitMultiple = pangleRewardAdunitMultiple;
    }

    public void setCutTag(String cutTag) {
        this.cutTag = cutTag;
    }

    public void setCutLevel(int cutLevel) {
        this.cutLevel = cutLevel;
    }

    public void setCutDuration(long cutDuration) {
        this.cutDuration = cutDuration;
    }

    public void setCutCount(int cutCount) {
        this.cutCount = cutCount;
    }

    /**
     * Returns 0 when config, its name or its dictionary type is missing.
     */
    public double estimatePrice(CutFloorConfig config) {
        if (config != null) {
            String configName = config.getConfigName();
            if (!TextUtils.isEmpty(configName)) {
                CutFloorConfig.CutFloorType dictionaryType = config.getDictionaryType();
                if (dictionaryType != null) {
                    double floorPriceTemp = 0;
                    // The interstitial types share one parser and cached map, and so do the reward
                    // types. Any other dictionary type leaves the price at 0.
                    switch (dictionaryType) {
                        //插屏统一用一个字典
                        case interstitial_dictionaries_cut_floor_5705:
                        case interstitial_dictionaries_cut_floor_5704:
                        case interstitial_dictionaries_cut_floor_5703:
                        case interstitial_dictionaries_cut_floor_5702:
                            floorPriceTemp = parseInterstitialFloorDictionary(dictionaryType, configName);
                            new StringBuilder().append("cut插屏预估价格:").append(floorPriceTemp);
                            break;
                        //激励视频统一用一个
                        case reward_video_dictionaries_cut_floor_5705:
                        case reward_video_dictionaries_cut_floor_5704:
                        case reward_video_dictionaries_cut_floor_5703:
                        case reward_video_dictionaries_cut_floor_5702:
                            floorPriceTemp = parseRewardFloorDictionary(dictionaryType, configName);
                            new StringBuilder().append("cut激励预估价格:").append(floorPriceTemp);
                    }

                    return floorPriceTemp;
                }
            }
        }
        new StringBuilder().append("cut预估返回的价格:").append(0.0);
        return 0;
    }

    public String getPangleInterAdUnitId() {
        // Gives the second id from the comma list, or "" when there is no comma or fewer than two
        // parts. For example, "a,b" gives "b" and "a" gives "".
        return getPangleInterAdUnitIdByIndexNoDefault(",", 1);
    }

    /**
     * 获取pangle unit id
     */
    public String getPangleInterAdUnitIdDefault() {
        // Gives the first id. A string without a comma is returned whole, so "a" gives "a" and
        // "a,b" also gives "a".
        return getPangleInterAdUnitIdByIndex(",", 0);
    }

    /**
     * delimeter is checked literally by contains but used as a regular expression by split, so it
     * must not carry regex meaning to split as plain text.
     */
    public String getPangleInterAdUnitIdByIndex(String delimeter, int index) {
        String values = "";
        try {
            if (StringUtils.isNotEmpty(pangleInterAdUnitMultiple)) {
                //不包含，直接返回
                if (!pangleInterAdUnitMultiple.contains(delimeter)) {
                    values = pangleInterAdUnitMultiple;
                    return values;
                }

                //包含对数据进行分割
                String[] temp = pangleInterAdUnitMultiple.split(delimeter);
                // split drops trailing empty strings, so "a," gives one part and index 1 returns
                // "". A negative index throws, is reported, and also returns "".
                if (temp.length > index) {
                    values = temp[index];
                    if (DebugConfig.verboseLogging) {
                        new StringBuilder().append("getPangleInsertdUnitIdByIndex pangleInterAdUnitMultiple:").append(pangleInterAdUnitMultiple).append(",index:").append(index).append(",返回的值:").append(values);
                    }
                    return values;
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/sdkbusiness/BusinessCutHelper", "getPangleInsertdUnitIdByIndex");
        }
        return values;
    }

    public String getPangleInterAdUnitMultiple() {
        return pangleInterAdUnitMultiple;
    }

    public String getCutId() {
        return cutId;
    }

    public int getCutRate() {
        return cutRate;
    }

    public long getCutTime() {
        return cutTime;
    }

    public int getCutType() {
        return cutType;
    }

    public String getAdNetwork() {
        return adNetwork;
    }

    public String getRewardNetwork() {
        return rewardNetwork;
    }

    /**
     * Same rules as getPangleInterAdUnitIdByIndex, applied to pangleRewardAdunitMultiple. A value
     * without the delimiter is returned whole for any index.
     */
    public String getPangleRewardAdUnitIdByIndex(String delimeter, int index) {
        String values = "";
        try {
            if (StringUtils.isNotEmpty((pangleRewardAdunitMultiple))) {
                //不包含，直接返回
                if (!pangleRewardAdunitMultiple.contains(delimeter)) {
                    values = pangleRewardAdunitMultiple;
                    return values;
                }

                //包含对数据进行分割
                String[] temp = pangleRewardAdunitMultiple.split(delimeter);
                if (temp.length > index) {
                    values = temp[index];
                    if (DebugConfig.verboseLogging) {
                        new StringBuilder().append("getPangleRewardAdUnitIdByIndex pangleRewardAdunitMultiple:").append(pangleRewardAdunitMultiple).append(",index:").append(index).append(",返回的值:").append(values);
                    }
                    return values;
                }
            }

        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/sdkbusiness/BusinessCutHelper", "getPangleRewardAdUnitIdByIndex");
        }
        return values;
    }

    /**
     * 第二个激励
     */
    public String getPangleRewardAdUnitId() {
        // Gives "" unless the reward list has a comma and at least two parts.
        return getPangleRewardAdUnitIdByIndexNoDefault(",", 1);
    }

    /**
     * 第一个激励id
     */
    public String getPangleRewardAdUnitIdDefault() {
        // With no comma, the whole reward string is returned as the first id.
        return getPangleRewardAdUnitIdByIndex(",", 0);
    }

    public String getPangleRewardAdunitMultiple() {
        return pangleRewardAdunitMultiple;
    }


    public String getCutTag() {
        return cutTag;
    }

    public int getCutLevel() {
        return cutLevel;
    }

    public long getCutDuration() {
        return cutDuration;
    }

    public int getCutCount() {
        return cutCount;
    }

    /**
     * 是否允许设置地板价
     *
     * @return true 代表允许
     */
    public boolean isAllowSetFloorPriceByCut() {
        // This method only ever clears adEnabled and never sets it back to true. Once the flag is
        // false, it returns false here at once.
        if (!PrefsManager.getInstance().adEnabled) {
            return false;
        }
        try {
            if (gameWayNum != null && gameNowWayArr != null && gameExemptionNum != null && gameExemptionNumByStart != null) {
                new StringBuilder().append("cut,isAllowSetFloorPriceByCut gameWayNum:").append(gameWayNum).append(",gameNowWayArr:").append(gameNowWayArr.toString()).append(",gameExemptionNum:").append(gameExemptionNum).append(",gameExemptionNumByStart:").append(gameExemptionNumByStart);
            }
            // With a non-empty list, a non-empty gameWayNum is appended in place on every call, so
            // the shared list grows by one entry per call and that way is included in the checks.
            if (gameNowWayArr != null && gameNowWayArr.size() > 0) {
                if (!TextUtils.isEmpty(gameWayNum)) {
                    new StringBuilder().append("add gameWayNum:").append(gameWayNum);
                    gameNowWayArr.add(gameWayNum);
                }

                // Each way gets an exact match against the comma-separated gameExemptionNum, then
                // a prefix match against the comma-separated gameExemptionNumByStart. For example,
                // ways ["105"] with prefixes "10,20" clear the flag because "105" starts with
                // "10".
                Iterator it = gameNowWayArr.iterator();
                while (it.hasNext()) {
                    String temp = (String) it.next();
                    //完全匹配
                    if (!TextUtils.isEmpty(gameExemptionNum)) {

                        if (gameExemptionNum.contains(",")) {
                            String[] temps = gameExemptionNum.split(",");
                            for (String exemptWay : temps) {
                                if (exemptWay.equals(String.valueOf(temp))) {
                                    PrefsManager.getInstance().adEnabled = false;
                                    break;
                                }
                            }

                        } else {
                            if (gameExemptionNum.equals(String.valueOf(temp))) {
                                PrefsManager.getInstance().adEnabled = false;
                            }
                        }
                    }

                    // The prefix check is skipped once an earlier match has already cleared the
                    // flag. The outer loop keeps going, but the flag cannot come back on.
                    if (!TextUtils.isEmpty(gameExemptionNumByStart) && PrefsManager.getInstance().adEnabled) {
                        if (gameExemptionNumByStart.contains(",")) {
                            String[] ags = gameExemptionNumByStart.split(",");
                            for (String e : ags) {
                                if (String.valueOf(temp).startsWith(e)) {
                                    PrefsManager.getInstance().adEnabled = false;
                                    break;
                                }
                            }
                        } else {
                            if (String.valueOf(temp).startsWith(gameExemptionNumByStart)) {
                                PrefsManager.getInstance().adEnabled = false;
                            }
                        }

                    }


                }
            } else {
                // Without a list, only gameWayNum itself is checked, with the same exact and
                // prefix rules. An empty gameWayNum leaves the flag unchanged.
                if (!TextUtils.isEmpty(gameWayNum)) {
                    //完全匹配
                    if (!TextUtils.isEmpty(gameExemptionNum)) {
                        if (gameExemptionNum.contains(",")) {
                            String[] stringArr = gameExemptionNum.split(",");
                            for (String exemptWay : stringArr) {
                                if (exemptWay.equals(String.valueOf(gameWayNum))) {
                                    PrefsManager.getInstance().adEnabled = false;
                                    break;
                                }
                            }
                        } else {
                            if (gameExemptionNum.equals(String.valueOf(gameWayNum))) {
                                PrefsManager.getInstance().adEnabled = false;
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(gameExemptionNumByStart)) {
                        if (gameExemptionNumByStart.contains(",")) {
                            String[] args = gameExemptionNumByStart.split(",");
                            for (String s : args) {
                                if (String.valueOf(gameWayNum).startsWith(s)) {
                                    PrefsManager.getInstance().adEnabled = false;
                                    break;
                                }
                            }
                        } else {
                            if (String.valueOf(gameWayNum).startsWith(gameExemptionNumByStart)) {
                                PrefsManager.getInstance().adEnabled = false;
                            }
                        }

                    }
                }
            }


        } catch (Exception e) {
            // An exception stops the checks early, and the flag keeps whatever value it had
            // reached.
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/sdkbusiness/BusinessCutHelper", "isAllowSetFloorPriceByCut");
        }

        new StringBuilder().append("cut是否允许设置地板价:").append(PrefsManager.getInstance().adEnabled);

        return PrefsManager.getInstance().adEnabled;
    }

    public boolean isAdNetworkPangle() {
        // True only for the exact lowercase string "pangle". Null or empty gives false.
        return TextUtils.isEmpty(adNetwork) ? false : "pangle".equals(adNetwork);
    }

    public boolean isRewardNetworkPangle() {
        return TextUtils.isEmpty(rewardNetwork) ? false : "pangle".equals(rewardNetwork);
    }

    /**
     * Unlike getPangleInterAdUnitIdByIndex, a value without the delimiter gives "", so a single
     * configured id counts as having no entry at any index.
     */
    public String getPangleInterAdUnitIdByIndexNoDefault(String delimeter, int index) {
        String value = "";
        try {
            if (StringUtils.isNotEmpty(pangleInterAdUnitMultiple)) {
                //不包含，直接返回
                if (!pangleInterAdUnitMultiple.contains(delimeter)) {
                    return value;
                }

                //包含对数据进行分割
                String[] temp = pangleInterAdUnitMultiple.split(delimeter);
                if (temp.length > index) {
                    value = temp[index];
                    if (DebugConfig.verboseLogging) {
                        new StringBuilder().append("getPangleInsertdUnitIdByIndexWithNoDefault pangleInterAdUnitMultiple:").append(pangleInterAdUnitMultiple).append(",index:").append(index).append(",返回的值:").append(value);
                    }
                    return value;
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/sdkbusiness/BusinessCutHelper", "getPangleInsertdUnitIdByIndexWithNoDefault");
        }
        return value;
    }

    /**
     * A reward string without the delimiter gives "" here rather than the whole string.
     * Out-of-range indexes also give "".
     */
    public String getPangleRewardAdUnitIdByIndexNoDefault(String delimeter, int index) {
        String values = "";
        try {
            if (StringUtils.isNotEmpty((pangleRewardAdunitMultiple))) {
                //不包含，直接返回
                if (!pangleRewardAdunitMultiple.contains(delimeter)) {
                    return values;
                }

                //包含对数据进行分割
                String[] temp = pangleRewardAdunitMultiple.split(delimeter);
                if (temp.length > index) {
                    values = temp[index];
                    if (DebugConfig.verboseLogging) {
                        new StringBuilder().append("getPangleRewardAdUnitIdByIndexNoDefault pangleRewardAdunitMultiple:").append(pangleRewardAdunitMultiple).append(",index:").append(index).append(",返回的值:").append(values);
                    }
                    return values;
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/sdkbusiness/BusinessCutHelper", "getPangleRewardAdUnitIdByIndexNoDefault");
        }

        return values;
    }
}
