/*
 * Picks a banner keyword at startup from the banner ad revenue saved in the previous run, and
 * keeps running revenue totals for the current run. initBannerKeywords reads the stored totals
 * from MMKV and clears them, then passes them to generateKeywords unless this is a first session.
 * generateKeywords turns total revenue and count into an average per-thousand value and maps it to
 * a keyword, which applyKeyword copies into AppActivity.bannerKeyword. It also sends a one-time
 * "s_banner_session" event. recordAdRevenue adds each accepted impression to the in-memory
 * revenueJson and writes it back under the same key, so the next launch reads this run's totals.
 */
package ad.direct;

import android.text.TextUtils;
import android.util.Log;

import diagnostics2.ExceptionReporter;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.JsonBuilder2;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.VSPUtils;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.model.KeyWordsLevelHelper;
import org.json.JSONObject;

/**
 * DESC ：Banner keyword generation utility class for banner50303.
 */
public abstract class BannerKeywordHelper {
    private static final String TAG = "BannerKeywordHelper";
    /**
     * Makes uploadSessionEvent send at most one event per process; once set, it is never reset.
     */
    private static volatile boolean sessionUploaded;
    /**
     * Holds the last chosen keyword. It is null until generateKeywords runs and "default" when
     * there was no usable prior data.
     */
    private static String keyword;
    /**
     * Derived from the host's "is_first" flag, where 1 means true and a missing key counts as 0. A
     * first session ignores any saved revenue.
     */
    public static volatile boolean isFirstSession;
    /**
     * Starts empty in every process and is never seeded from storage, so the saved totals cover
     * only impressions recorded since this launch.
     */
    private static final JSONObject revenueJson = new JSONObject();

    static public void initBannerKeywords(AppActivity activity,JSONObject jsonObject) {
        String revenueJsonStr = loadRevenueData();
        isFirstSession = jsonObject.optInt("is_first", 0) == 1;
        Log.d(TAG, "getBannerKeyWords isFirstSession=" + isFirstSession);
        // Clearing right after loading means each stored snapshot is used by at most one launch;
        // recordAdRevenue then rebuilds it from zero.
        if (!TextUtils.isEmpty(revenueJsonStr)) {
            //reset
            saveRevenueData("");
        }
        if (!isFirstSession && !TextUtils.isEmpty(revenueJsonStr)) {
            Log.d(TAG, "getBannerKeyWords saved5303Ecpm=" + revenueJsonStr);
            try {
                generateKeywords(activity,new JSONObject(revenueJsonStr));
            } catch (Exception e) {
                ExceptionReporter.reportException(e,"org/cocos2dx/javascript/business2/Bx5303BannerKeyWordsHelper","getBannerKeyWords");
            }
        } else {
            // Reached both on a first session and when nothing was stored.
            generateKeywords(activity,null);
        }
    }


    private static String formatEcpm(double averageRevenueEcpm){
        return KeyWordsLevelHelper.getBannerKeyword(averageRevenueEcpm);
    }

    private static String loadRevenueData() {
        String currentRevenueData = VSPUtils.getInstance().getMmkv().getString("banner_50303_ecpm", "");
        Log.d(TAG, "getSpJsonData currentRevenueData=" + currentRevenueData);
        return currentRevenueData;
    }

    private static boolean isDefaultKeyword() {
        return "default".equals(keyword);
    }

    /**
     * Changes the shared keyword only when it is non-empty, differs from the current value and is
     * not "default". A default result therefore leaves whatever AppActivity.bannerKeyword already
     * held.
     */
    private static void applyKeyword() {
        if (StringUtils.isNotEmpty(keyword)) {
            if (StringUtils.isEqual(keyword, AppActivity.bannerKeyword)) {
                return;
            }
            if (isDefaultKeyword()) {
                return;
            }
            AppActivity.bannerKeyword = keyword;
        }
    }

    private static void saveRevenueData(String coinRevenueListData) {
        Log.d(TAG, "saveSpJsonData currentRevenueData=" + coinRevenueListData);
        VSPUtils.getInstance().getMmkv().putString("banner_50303_ecpm", coinRevenueListData);
    }

    /**
     * A keyword of "default" is reported as an empty string, and a missing history is reported as
     * an ECPM of -1.
     */
    private static void uploadSessionEvent(double lastSessionEcpm) {
        if (sessionUploaded) {
            return;
        }
        sessionUploaded = true;
        JsonBuilder2 jsonBuilder = new JsonBuilder2();
        String name = "s_banner_keyword";
        String value = "default".equals(keyword)? "" : keyword;
        jsonBuilder.putString(name, value);
        String ecpmName = "s_banner_lastecpmavg";
        jsonBuilder.putDouble(ecpmName, lastSessionEcpm);
        GlDataManager.thinking.eventTracking("s_banner_session", jsonBuilder.getJson());
        Log.d(TAG, "uploadBannerEventWithLastSessionEcpm name= s_banner_session\uff0cvalue = " + jsonBuilder.getJson().toString());
    }



    /**
     * Counts revenue only from one banner unit. Under the "bx5604us" test group only the BX5604
     * unit id is accepted, and in every other group only the generic banner unit id is accepted.
     */
    static public void recordAdRevenue(AppActivity activity,WAdConfig adConfig) {
        if (adConfig == null) {
            return;
        }
        if (StringUtils.isEqual("bx5604us", AppActivity.abtest)) {
            if (!StringUtils.isEqual("YOUR_BX5604_AD_UNIT_ID", adConfig.adUnitId)) {
                if (DebugFlags.verboseLogging) {
                    Log.d(TAG, "bx5303banner unitId:" + adConfig.adUnitId + " do not add adRevenue,bx:" + AppActivity.abtest);
                }
                return;
            }
        } else if(!("YOUR_BANNER_AD_UNIT_ID".equals(adConfig.adUnitId))) {
            if (DebugFlags.verboseLogging) {
                Log.d(TAG, "bx5303banner unitId:" + adConfig.adUnitId + " do not add adRevenue");
            }
            return;
        }

        try {
            Log.d(TAG, "bx5303banner revenueJson = " + revenueJson.toString() + ", adConfig.revenue=" + adConfig.adRevenue);
            double singleRevenue = adConfig.adRevenue;
            // Missing keys start the totals at zero. For example, revenues 0.002, 0.003 and 0.001
            // leave total_revenue 0.006 and total_count 3.
            double totalRevenue = revenueJson.has("total_revenue") ? revenueJson.optDouble("total_revenue") : 0;
            int totalCount = revenueJson.has("total_count") ? revenueJson.optInt("total_count") : 0;
            totalCount++;
            revenueJson.put("total_revenue", totalRevenue + singleRevenue);
            revenueJson.put("total_count", totalCount);
            // Rewrites the whole stored snapshot after every impression, so the value on disk
            // always matches revenueJson.
            saveRevenueData(revenueJson.toString());
        } catch (Exception e) {
            ExceptionReporter.reportException(e,"org/cocos2dx/javascript/business2/Bx5303BannerKeyWordsHelper","bx5303banner");
        }
    }


    /**
     * A null argument means there is no usable history: the keyword becomes "default" and the
     * event reports -1.
     */
    private static void generateKeywords(AppActivity activity,JSONObject lastBannerJson) {
        if (lastBannerJson == null) {
            keyword = "default";
            applyKeyword();
            uploadSessionEvent(-1);
            return;
        }
        try {
            Log.d(TAG, "generateKeywordsWhenInit banner show :lastBannerJson=" + lastBannerJson);
            double totalRevenueEcpm = lastBannerJson.has("total_revenue") ? lastBannerJson.optDouble("total_revenue") : 0;
            int totalCount = lastBannerJson.has("total_count") ? lastBannerJson.optInt("total_count") : 0;
            // Revenue per impression times 1000. With total_revenue 0.006 and total_count 3, this
            // gives 0.006 / 3 * 1000 = 2.0, which is then passed to
            // KeyWordsLevelHelper.getBannerKeyword.
            double averageRevenueEcpm = totalRevenueEcpm / totalCount * 1000;
            String newKeyWords = formatEcpm(averageRevenueEcpm);
            keyword = newKeyWords;
            Log.d(TAG, "generateKeywordsWhenInit averageRevenueEcpm= " + averageRevenueEcpm + ",newKeyWords--------" + newKeyWords);
            applyKeyword();
            uploadSessionEvent(averageRevenueEcpm);
        } catch (Exception e) {
            ExceptionReporter.reportException(e,"org/cocos2dx/javascript/business2/Bx5303BannerKeyWordsHelper","generateKeywordsWhenInit");
            Log.d(TAG, "generateKeywordsWhenInit exception =" + e.getLocalizedMessage());
        }
    }




}
