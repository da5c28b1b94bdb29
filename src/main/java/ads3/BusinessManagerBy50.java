/*
 * Keeps a running revenue tally for interstitial and rewarded ads as a "sum:count" string in
 * shared preferences, turns the previous session's averages into keywords, and sets price ceilings
 * on the ALMax adapter for specific ad units. recordEcpmAndCount adds each qualifying ad's revenue
 * to the matching tally. At session setup, setKeyWordByPreSession reads both tallies, scales their
 * averages by 1000 into keywords, and then calls resetEcpmAndCount. The static country lists
 * select a region keyword, and the corridor methods multiply an ad's revenue by 1000 and by 2 or
 * 3, or use a price supplied by the caller.
 */
package ads3;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.VSPUtils;

import ad.adx2.BiddingPriceReporter;
import ad.almax.mediation.KatAdALMaxAdapter;
import app.business.SharedPrefsUtils;
import diagnostics2.ExceptionReporter;

import java.util.ArrayList;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.model.AbTestFlags;
import org.cocos2dx.javascript.model.KeyWordsLevelHelper;
import org.json.JSONObject;

public abstract class BusinessManagerBy50 {
    public static String separator = ":";
    /**
     * Starting and reset value for a tally, meaning zero revenue over zero ads; getAverageEcpm
     * skips this exact string, which avoids dividing 0 by 0.
     */
    public static String defaultEcpmAndCount = "0:0";
    /**
     * Region lists for setKeywordsWithCountryByPlan5027; lookups use equals, so codes must match
     * exactly, including case.
     */
    static  ArrayList euCountries = new ArrayList();
    static  ArrayList asianCountries = new ArrayList();
    static ArrayList usCountries = new ArrayList();
    static {
        euCountries.add("DE");
        euCountries.add("GB");
        euCountries.add("FR");
        euCountries.add("IT");
        euCountries.add("ES");
        euCountries.add("CH");
        euCountries.add("SE");
        euCountries.add("NL");
        asianCountries.add("JP");
        asianCountries.add("KR");
        asianCountries.add("CN");
        usCountries.add("US");
    }

    public static void resetEcpmAndCount() {
        // Tallies are cleared only when the low-eCPM variant is on; otherwise the stored values
        // are left as they are.
        if (AbTestFlags.isLowEcpmVariantEnabled()) {
            String defaultEcpm = defaultEcpmAndCount;
            SharedPrefsUtils.setCurrentDayAndSessionCountByIs(defaultEcpm);
            SharedPrefsUtils.setCurrentDayAndSessionCountByRv(defaultEcpm);
        }
    }

    public static double getAverageEcpm(String ecpmAndCount) {
        double averageEcpm = 0.0d;
        try {
            // Example: "3.0:2.0" gives 1.5. A string without ":" or exactly "0:0" gives 0.0. A
            // null string, a missing count or a number that does not parse throws; the error is
            // reported and the result is also 0.0.
            if (ecpmAndCount.contains(separator) && !defaultEcpmAndCount.equals(ecpmAndCount)) {
                String[] strings = ecpmAndCount.split(separator);
                averageEcpm = Double.parseDouble(strings[0]) / Double.parseDouble(strings[1]);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business/inter/BusinessManagerBy50", "getAverageEcpm");
        }

        return averageEcpm;
    }

    public static String getNewEcpmAndCount(String ecpmAndCount, double currentEcpm) {
        try {
            // Adds one ad's revenue to the sum and one to the count, so "3.0:2.0" with 0.5 becomes
            // "3.5:3.0". Both parts are written back as doubles, so "0:0" with 0.2 becomes
            // "0.2:1.0". Input without ":" is returned unchanged, and on a parse failure the error
            // is reported and the input string is returned.
            if (ecpmAndCount.contains(separator)) {
                String[] strings = ecpmAndCount.split(separator);
                if (strings != null && strings.length > 0) {
                    double oldSum = Double.parseDouble(strings[0]);
                    double oldCount = Double.parseDouble(strings[1]);
                    double newSum = oldSum + currentEcpm;
                    double newCount = oldCount + 1;
                    ecpmAndCount = newSum + separator + newCount;
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business/inter/BusinessManagerBy50", "getNewEcpmAndCount");
        }

        return ecpmAndCount;
    }

    /**
     * True only for the two listed unit ids; a null config gives false.
     */
    public static boolean isSpecialAdUnit(WAdConfig wAdConfig) {
        return wAdConfig != null && (StringUtils.isEqual(wAdConfig.adUnitId, "YOUR_AD_UNIT_ID_1") || StringUtils.isEqual(wAdConfig.adUnitId, "YOUR_AD_UNIT_ID_2"));
    }

    public static void recordEcpmAndCount(WAdConfig config, String abTest) {
        // All of these must hold: the 6430-US check is false, the low-eCPM variant or group A is
        // on, the config is not null and the test label is exactly "max".
        if (!BiddingPriceReporter.isExtra6430Us() && (AbTestFlags.isLowEcpmVariantEnabled() || AbTestFlags.isInAbTestGroupA()) && config != null && "max".equals(abTest)) {
            if (WAdConfig.AdType.interstitialAd.equals(config.adType)) {
                String sumAndCountBy = SharedPrefsUtils.getCurrentDayAndSessionCountByIs();
                String newSumAndCountBy = getNewEcpmAndCount(sumAndCountBy, config.adRevenue);
                new StringBuilder().append("interEcpmAndCountBy:").append(sumAndCountBy).append(",newInterEcpmAndCount:").append(newSumAndCountBy);
                SharedPrefsUtils.setCurrentDayAndSessionCountByIs(newSumAndCountBy);
            } else if (WAdConfig.AdType.rewardAd.equals(config.adType)) {
                // Rewarded revenue is tallied only outside group A, while interstitial revenue is
                // tallied whenever the gate above passes.
                if (!AbTestFlags.isInAbTestGroupA()) {
                    String sumAndCountBy = SharedPrefsUtils.getCurrentDayAndSessionCountByRv();
                    String newSumAndCountBy = getNewEcpmAndCount(sumAndCountBy, config.adRevenue);
                    new StringBuilder().append("rvEcpmAndCountBy:").append(sumAndCountBy).append(",newRvEcpmAndCount:").append(newSumAndCountBy);
                    SharedPrefsUtils.setCurrentDayAndSessionCountByRv(newSumAndCountBy);
                }
            }
        }
    }

    /**
     * Static and synchronized, so this method and the Bx6026 variant share the class lock and
     * never interleave their read-then-reset of the tallies.
     */
    public static synchronized void setKeyWordByPreSession(ArrayList keywordsList,JSONObject jsonObject){
        try {
            // Without "is_first" nothing happens: no session count, no keywords and no reset.
            if (jsonObject.has("is_first")){
                int isFirst = jsonObject.getInt("is_first");
                new StringBuilder().append("isFirst:").append(isFirst);
                VSPUtils.getInstance().setSessionCount(isFirst);
                // A value of 1 skips the keywords, but the tallies still go through
                // resetEcpmAndCount.
                if (isFirst != 1){
                    //根据ecpm添加关键字
                    addInterKeywordsByEcpm(keywordsList);
                    addRvKeywordsByEcpm(keywordsList);

                }

                // The reset comes after the keywords are built, so the previous averages are read
                // before they can be cleared.
                resetEcpmAndCount();
            }
        }catch (Exception e){
            ExceptionReporter.reportException(e,"org/cocos2dx/javascript/business/inter/BusinessManagerBy50","setKeyWordByPreSession");
        }
    }

    /**
     * Same as setKeyWordByPreSession, except that keywords are added whatever value is_first
     * holds.
     */
    public static synchronized void setKeyWordByPreSessionBx6026(ArrayList keywordsList,JSONObject jsonObject){
        try {
            if (jsonObject.has("is_first")){
                int isFirst = jsonObject.getInt("is_first");
                new StringBuilder().append("isFirst:").append(isFirst);
                VSPUtils.getInstance().setSessionCount(isFirst);

                //根据ecpm添加关键字
                addInterKeywordsByEcpm(keywordsList);
                addRvKeywordsByEcpm(keywordsList);

                resetEcpmAndCount();
            }
        }catch (Exception e){
            ExceptionReporter.reportException(e,"org/cocos2dx/javascript/business/inter/BusinessManagerBy50","setKeyWordByPreSessionBx6026");
        }
    }
    public static void addInterKeywordsByEcpm(ArrayList keywordsList){
        double preAverageEcpmByIs = getAverageEcpm(SharedPrefsUtils.getCurrentDayAndSessionCountByIs());
        // The average is multiplied by 1000 before it is stored and looked up: "0.006:3" averages
        // 0.002 and becomes 2.0. The slot is written even for 0, but a keyword is added only for a
        // positive average.
        VSPUtils.getInstance().setEcpmSlot1(preAverageEcpmByIs*1000);
        if (preAverageEcpmByIs>0){
            String interKeyWordsByEcpm = KeyWordsLevelHelper.getInterKeyword(preAverageEcpmByIs*1000);
            new StringBuilder().append("interKeyWordsByEcpm:").append(interKeyWordsByEcpm);
            keywordsList.add(interKeyWordsByEcpm);
        }
    }

    public static void addRvKeywordsByEcpm(ArrayList keywordsList){
        double preAverageEcpmByRv = getAverageEcpm(SharedPrefsUtils.getCurrentDayAndSessionCountByRv());

        // Same steps as the interstitial path, using the rewarded tally, slot 2 and the reward
        // keyword table.
        VSPUtils.getInstance().setEcpmSlot2(preAverageEcpmByRv*1000);
        if (preAverageEcpmByRv>0){
            String rvKeyWordsByEcpm = KeyWordsLevelHelper.getRewardKeyword(preAverageEcpmByRv*1000);
            new StringBuilder().append("rvKeyWordsByEcpm:").append(rvKeyWordsByEcpm);
            keywordsList.add(rvKeyWordsByEcpm);
        }
    }

    private static void addKeyword(String keyword){
        new StringBuilder().append("setKeywordByPlan50 keywords\uFF1A ").append(keyword);
        // Appends to the activity's shared static list, not to a list passed in by the caller.
        AppActivity.keywordsList.add(keyword);
    }

    public static void setKeywordsByPlan5028(AppActivity activity, JSONObject keywordPlan){
        // Ignores both arguments and adds the fixed keyword each time it is called.
        addKeyword("5028:1");
    }

    /**
     *计算2.0/3.0板类型
     */
    public static void setTianhuaBoardEcpmV2V3(WAdConfig config,String abTest){
        // Ids 3 and 4 set the first corridor pair and ids 5 and 6 the second; the ceiling is
        // revenue times 1000 times 2 or 3 (revenue 0.004 gives 8.0 or 12.0), and the floor is 0.
        // The config must not be null, since its fields are read without a check.
        if(StringUtils.isEqual(config.adUnitId,"YOUR_AD_UNIT_ID_3")){
            new StringBuilder().append("设置天花板系数2.0:YOUR_AD_UNIT_ID_3 abtest:").append(abTest);
            KatAdALMaxAdapter.getInstance().setOrnPriceCorridors(config.adRevenue*1000*2,0);
        }else if(StringUtils.isEqual(config.adUnitId,"YOUR_AD_UNIT_ID_4")){
            new StringBuilder().append("设置天花板系数3.0:YOUR_AD_UNIT_ID_4 abtest:").append(abTest);
            KatAdALMaxAdapter.getInstance().setOneOrnPriceCorridors(config.adRevenue*1000*3,0);
        }
        // This check is separate from the one above, but because each id is compared exactly, at
        // most one setter runs for any config.
        if(StringUtils.isEqual(config.adUnitId,"YOUR_AD_UNIT_ID_5")){
            new StringBuilder().append("设置天花板系数2.0:YOUR_AD_UNIT_ID_5 abtest:").append(abTest);
            KatAdALMaxAdapter.getInstance().setPaPriceCorridors(config.adRevenue*1000*2,0);
        }else if(StringUtils.isEqual(config.adUnitId,"YOUR_AD_UNIT_ID_6")){
            new StringBuilder().append("设置天花板系数3.0:YOUR_AD_UNIT_ID_6 abtest: ").append(abTest);
            KatAdALMaxAdapter.getInstance().setOnePaPriceCorridors(config.adRevenue*1000*3,0);
        }
    }

    /**
     * 计算3.0版本而已
     */
    public static void setTianhuaBoardEcpmV3(WAdConfig config,String abTest){
        // Only the 3x multiplier is used here: id 7 sets the first corridor and id 8 the second.
        if(StringUtils.isEqual(config.adUnitId,"YOUR_AD_UNIT_ID_7")){
            new StringBuilder().append("设置天花板系数3.0:YOUR_AD_UNIT_ID_7 abtest:").append(abTest);
            KatAdALMaxAdapter.getInstance().setOneOrnPriceCorridors(config.adRevenue*1000*3,0);
        }
        if(StringUtils.isEqual(config.adUnitId,"YOUR_AD_UNIT_ID_8")){
            new StringBuilder().append("设置天花板系数3.0:YOUR_AD_UNIT_ID_8 abtest: ").append(abTest);
            KatAdALMaxAdapter.getInstance().setOnePaPriceCorridors(config.adRevenue*1000*3,0);
        }
    }

    /**
     * 设置天花板保底价格
     */
    public static void setTianhuaBoardPrice(WAdConfig config,String abTest,double defaultPrice){
        if(StringUtils.isEqual(config.adUnitId,"YOUR_AD_UNIT_ID_7")){
            double price = 0;
            // A positive price is used as given; zero or a negative value falls back to revenue
            // times 1000 times 3, so revenue 0.002 gives 6.0.
            if(defaultPrice>0){
                price = defaultPrice;
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("根据预估接口设置设置天花板价格:").append(price).append(",YOUR_AD_UNIT_ID_7");
                }
            }else{
                int radio = 3;
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("根据预估接口返回价格:").append(defaultPrice).append("<0 所以设置天花板系数").append(radio).append(".0: YOUR_AD_UNIT_ID_7");
                }
                price = config.adRevenue*1000*radio;
            }

            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("设置天花板价格:").append(price).append(",YOUR_AD_UNIT_ID_7");
            }
            KatAdALMaxAdapter.getInstance().setOneOrnPriceCorridors(price,0);
        }
        // Same rule as for id 7, applied to the second corridor setter.
        if(StringUtils.isEqual(config.adUnitId,"YOUR_AD_UNIT_ID_8")){
            double price = 0;
            if(defaultPrice>0){
                price = defaultPrice;
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("根据预估接口设置设置天花板价格:").append(price).append(",YOUR_AD_UNIT_ID_8");
                }
            }else{
                int radio = 3;
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("根据预估接口返回价格:").append(defaultPrice).append("<0 所以设置天花板系数").append(radio).append(".0: YOUR_AD_UNIT_ID_8");
                }
                price = config.adRevenue*1000*radio;
            }

            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("设置天花板价格:").append(price).append(",YOUR_AD_UNIT_ID_8");
            }
            KatAdALMaxAdapter.getInstance().setOnePaPriceCorridors(price,0);
        }
    }

    public static void setKeywordsWithCountryByPlan5027(AppActivity activity, JSONObject keywordPlan){
        // A null plan adds nothing; apart from this null check the plan is not read.
        if (keywordPlan != null) {
            try {
                // A missing country gives "", which matches no list and keeps the default
                // "5027:4". Lists are checked in order US (1), Asia (2), EU (3).
                String countryCode  = VSPUtils.getInstance().getStringOrDefault("ip_country","");
                String keyword = "5027:4";
                if(usCountries.contains(countryCode)){
                    keyword="5027:1";
                }else if(asianCountries.contains(countryCode)){
                    keyword="5027:2";
                }else if(euCountries.contains(countryCode)){
                    keyword="5027:3";
                }

                new StringBuilder().append("setKeywordsWithCountryByPlan5027 countryCode: ").append(countryCode).append(",keywords\uFF1A ").append(keyword);
                addKeyword(keyword);
            } catch (Exception e) {
                ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business/inter/BusinessManagerBy50", "setKeywordsWithCountryByPlan5027");
            }
        }
    }

}
