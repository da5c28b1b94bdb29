/*
 * Turns banner ad revenue into a per-session banner keyword that is used for ad preloading.
 * Revenue from the matching ad unit is added to an in-memory JSON array, and the whole array is
 * saved to MMKV. At the next session start, loadBannerKeywords reads the saved array, clears it,
 * averages it into a keyword and reports that keyword once. The static sessionKeyWords and
 * isFirstSession fields are shared by applyKeywords, isDefaultKeywords and needsCorridorSetup, so
 * their answers only become session-specific after loadBannerKeywords has run.
 */
package org.cocos2dx.javascript.model;

import android.text.TextUtils;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.JsonBuilder2;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.VSPUtils;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;

import java.util.ArrayList;

import ad2.AdSdkFacade;
import diagnostics2.ExceptionReporter;
import org.cocos2dx.javascript.AppActivity;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 5025 banner 收益与 session 关键词：采集 ecpm、生成 keyword、上报 s_banner_session。
 */
public abstract class BannerKeywordsHelper {

    /**
     * Revenue values recorded during this process. Nothing in this class removes entries, so each
     * save writes every value recorded since the process started.
     */
    private static final JSONArray revenueJsonArray = new JSONArray();

    /**
     * Ensures uploadSessionEvent reports s_banner_session only on its first call in a process.
     */
    private static volatile boolean eventUploaded = false;

    /**
     * Holds "default" when there is no usable revenue, otherwise the result of formatKeywords. It
     * stays null until generateKeywords sets it, and also stays null if averaging throws.
     */
    private static String sessionKeyWords;
    /**
     * Set from the is_first field in loadBannerKeywords. When true, saved revenue is ignored and
     * needsCorridorSetup returns true.
     */
    public static volatile boolean isFirstSession = false;

    /**
     * 记录 banner 展示收益到 js_array 并保存到 SP
     *
     * @param activity 当前 Activity，用于 SDK 回调
     */
    public static void recordBannerRevenue(final AppActivity activity, final WAdConfig adConfig) {
        // A null config applies no keywords and records nothing.
        if (adConfig == null) {
            return;
        }
        // Other ad units only refresh keywords and trigger a preload; their revenue is not
        // recorded.
        if (!"YOUR_BANNER_5025_AD_UNIT_ID".equals(adConfig.adUnitId)) {
            applyKeywords(activity, true);
            return;
        }
        // Keywords are applied before this revenue is added, so the preload uses the keyword that
        // was already set.
        applyKeywords(activity, true);
        try {
            // Stores the raw adRevenue; generateKeywords later multiplies the average by 1000.
            revenueJsonArray.put(adConfig.adRevenue);//banner 5025 - ecpm
            // Rewrites the full array each time, so the saved copy always matches
            // revenueJsonArray.
            saveRevenueData(revenueJsonArray.toString());
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/model/Bx5025BannerKeyWordsHelper", "bx5025banner");
        }
    }

    /**
     * 根据保存的 ecpm 数组生成 banner keyword，并上报 s_banner_session
     *
     * @param activity 当前 Activity，用于 updateKeywords 回调
     */
    private static void generateKeywords(final AppActivity activity, JSONArray lastBannerJsonArray) {
        // -1 is the average reported when there is no revenue data.
        double averageRevenueEcpm = -1;
        // Receives null from loadBannerKeywords on a first session or when nothing was saved.
        if (lastBannerJsonArray == null || lastBannerJsonArray.length() == 0) {
            sessionKeyWords = "default";//没有 ecpm 数据时使用默认关键词
            applyKeywords(activity, false);
            uploadSessionEvent(averageRevenueEcpm);
            return;
        }
        try {
            double sum = 0;
            for (int i = 0; i < lastBannerJsonArray.length(); i++) {
                sum += lastBannerJsonArray.getDouble(i);
            }
            // The length was checked to be non-zero above. Example: a saved array of [0.002,
            // 0.004] sums to 0.006, giving a mean of 0.003 and 3.0 after the multiply by 1000.
            averageRevenueEcpm = sum / lastBannerJsonArray.length();
            averageRevenueEcpm = averageRevenueEcpm * 1000;
            String newKeyWords = formatKeywords(averageRevenueEcpm);
            sessionKeyWords = newKeyWords;
            applyKeywords(activity, false);
            uploadSessionEvent(averageRevenueEcpm);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/model/Bx5025BannerKeyWordsHelper", "generateKeywordsWhenInit");
        }
    }


    /**
     * 根据是否首会话以及上次保存的 5025 ecpm 数据生成 banner 关键词。
     *
     * @param activity 当前 Activity，供 updateKeywords 回调使用
     * @param is5025FirstSession 含 is_first 字段的会话信息
     */
    public static void loadBannerKeywords(AppActivity activity, JSONObject is5025FirstSession) {
        // 获取上次生成的ecpm值
        String currentRevenueData = readSavedRevenueData();
        // is5025FirstSession must not be null. A missing is_first defaults to 0 and is treated as
        // a returning session.
        int isFirst5025 = is5025FirstSession.optInt("is_first", 0);
        isFirstSession = isFirst5025 == 1;
        // 取出上次保存的 ecpm 数组后清空
        if (!TextUtils.isEmpty(currentRevenueData)) {
            saveRevenueData("");
        }

        // A first session ignores saved revenue and falls through to the "default" keyword.
        if (!isFirstSession && !TextUtils.isEmpty(currentRevenueData)) {
            try {
                // Malformed saved JSON throws here. The store is already cleared, so no keyword is
                // set and no event is sent.
                generateKeywords(activity, new JSONArray(currentRevenueData));
            } catch (Exception e) {
                ExceptionReporter.reportException(e,
                        "org/cocos2dx/javascript/model/Bx5025BannerKeyWordsHelper", "getBannerKeyWords");
            }
        } else {
            generateKeywords(activity, null);
        }
    }


    /**
     * Copies sessionKeyWords into the shared AppActivity.bannerKeyword unless it is empty, already
     * equal, or "default". When the flag is true, it also builds a keyword list and preloads ads
     * with it.
     */
    private static void applyKeywords(AppActivity activity, boolean is5025Ad) {
        if (StringUtils.isNotEmpty(sessionKeyWords) && !StringUtils.equals(sessionKeyWords, AppActivity.bannerKeyword) && !isDefaultKeywords()) {
            AppActivity.bannerKeyword = sessionKeyWords;
        }
        if (is5025Ad) {
            // Works on a shallow clone, so the additions below do not change the shared
            // keywordsList.
            ArrayList<String> list = (ArrayList<String>) AppActivity.keywordsList.clone();
            // Only the banner keyword is checked against the list before being added. The inter
            // and reward keywords are added whenever they are not the empty string.
            if (StringUtils.isNotEmpty(AppActivity.bannerKeyword) && !list.contains(AppActivity.bannerKeyword)) {
                list.add(AppActivity.bannerKeyword);
            }
            if (!"".equals(AppActivity.interKeyword)) {
                list.add(AppActivity.interKeyword);
            }
            if (!"".equals(AppActivity.rewardKeyword)) {
                list.add(AppActivity.rewardKeyword);
            }
            AdSdkFacade.preloadAds(activity, list);
        }
    }

    /**
     * 根据平均 ecpm 生成关键词
     */
    private static String formatKeywords(double averageRevenueEcpm) {
        // The mapping from average ecpm to keyword is delegated to KeyWordsLevelHelper.
        return KeyWordsLevelHelper.getBannerKeyword(averageRevenueEcpm);
    }

    /**
     * 保存数据
     */
    private static void saveRevenueData(String revenueData) {
        // The MMKV key banner_5025_ecpm holds the array as JSON text; an empty string means
        // nothing is pending.
        VSPUtils.getInstance().getMmkv().putString("banner_5025_ecpm", revenueData);
    }

    /**
     * 读取保存的 ecpm 数据
     */
    private static String readSavedRevenueData() {
        return VSPUtils.getInstance().getMmkv().getString("banner_5025_ecpm", "");
    }

    /**
     * 当前 session 关键词是否为默认值
     */
    public static boolean isDefaultKeywords() {
        return "default".equals(sessionKeyWords);
    }


    /**
     * 是否需要设置corridor
     *
     * @return true：需要，false：不需要
     */
    public static boolean needsCorridorSetup() {
        // Returns false before loadBannerKeywords runs, because sessionKeyWords is still null and
        // isFirstSession is false.
        return isFirstSession || "default".equals(sessionKeyWords);
    }

    /**
     * 上报本次session banner 的关键词和平均ecpm
     */
    private static void uploadSessionEvent(double averageEcpm) {
        // Only the first call in a process reports; every later call returns here.
        if (eventUploaded) {
            return;
        }
        eventUploaded = true;
        JsonBuilder2 jsonBuilder2 = new JsonBuilder2();
        // A "default" keyword is reported as an empty string.
        jsonBuilder2.putString("s_banner_keyword", "default".equals(sessionKeyWords) ? "" : sessionKeyWords);
        jsonBuilder2.putDouble("s_banner_lastecpmavg", averageEcpm);
        GlDataManager.thinking.eventTracking("s_banner_session", jsonBuilder2.getJson());
    }



}
