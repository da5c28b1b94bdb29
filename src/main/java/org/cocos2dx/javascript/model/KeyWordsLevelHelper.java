/*
 * Turns a double value into a keyword of the form prefix:level by finding which half-open range
 * [start, end) in a per-ad-type table contains it. Each public getter delegates to a private
 * lookup that picks a table and a prefix, fills that table on first use, then scans its keys. The
 * tables are static maps shared by every caller. Within each table the ranges do not overlap, so
 * the unordered HashMap iteration still finds at most one match. Values outside every range give
 * level 0, except in the new-add banner table, where they give an empty string.
 */
package org.cocos2dx.javascript.model;

import diagnostics2.ExceptionReporter;
import java.util.HashMap;
import java.util.Iterator;

public abstract class KeyWordsLevelHelper {
    /**
     * Static range tables keyed by "start-end" strings (the end may be "+∞") with Integer levels;
     * each stays empty until its init method runs, and that method's size check means it is filled
     * only once.
     */
    private static final HashMap banner5927Levels = new HashMap();
    private static final HashMap bannerLevels = new HashMap();
    /**
     * Not final and left null until findNewAddBannerKeyword creates it and fills it through
     * populateNewAddBannerLevels.
     */
    private static HashMap newAddBannerLevels;
    private static final HashMap rewardLevels = new HashMap();
    private static final HashMap interLevels = new HashMap();

    /**
     * Returns at once if the table already has entries, so repeat calls cost only one size check.
     */
    private static void initBannerLevels() {
        if (bannerLevels.size() > 0) {
            return;
        }
        bannerLevels.put("0-0.1", 1);
        bannerLevels.put("0.1-0.2", 2);
        bannerLevels.put("0.2-0.3", 3);
        bannerLevels.put("0.3-0.4", 4);
        bannerLevels.put("0.4-0.5", 5);
        bannerLevels.put("0.5-0.6", 6);
        bannerLevels.put("0.6-0.8", 7);
        bannerLevels.put("0.8-1", 8);
        bannerLevels.put("1-1.5", 9);
        bannerLevels.put("1.5-2", 10);
        bannerLevels.put("2-5", 11);
        bannerLevels.put("5-+∞", 12);
    }

    private static void initBanner5927Levels() {
        if (banner5927Levels.size() > 0) {
            return;
        }
        banner5927Levels.put("0-0.01", 1);
        banner5927Levels.put("0.01-0.02", 2);
        banner5927Levels.put("0.02-0.03", 3);
        banner5927Levels.put("0.03-0.05", 4);
        banner5927Levels.put("0.05-0.08", 5);
        banner5927Levels.put("0.08-0.1", 6);
        banner5927Levels.put("0.1-0.2", 7);
        banner5927Levels.put("0.2-0.3", 8);
        banner5927Levels.put("0.3-0.5", 9);
        banner5927Levels.put("0.5-1", 10);
        banner5927Levels.put("1-2", 11);
        banner5927Levels.put("2-+∞", 12);
    }

    private static void initInterLevels() {
        if (interLevels.size() > 0) {
            return;
        }
        interLevels.put("0-5", 1);
        interLevels.put("5-10", 2);
        interLevels.put("10-20", 3);
        interLevels.put("20-40", 4);
        interLevels.put("40-60", 5);
        interLevels.put("60-100", 6);
        interLevels.put("100-+∞", 7);
    }

    /**
     * Fills whatever map is passed, but only when it is empty; the values 1991 to 1996 become the
     * level part of the keyword directly.
     */
    private static void populateNewAddBannerLevels(HashMap levels) {
        if (levels.size() > 0) {
            return;
        }
        levels.put("0-0.05", 1991);
        levels.put("0.05-0.1", 1992);
        levels.put("0.1-0.15", 1993);
        levels.put("0.15-0.2", 1994);
        levels.put("0.2-0.25", 1995);
        levels.put("0.25-0.3", 1996);
    }

    private static void initRewardLevels() {
        if (rewardLevels.size() > 0) {
            return;
        }
        rewardLevels.put("0-10", 1);
        rewardLevels.put("10-20", 2);
        rewardLevels.put("20-40", 3);
        rewardLevels.put("40-60", 4);
        rewardLevels.put("60-100", 5);
        rewardLevels.put("100-+∞", 6);
    }

    /**
     * Example: 0.65 falls in "0.6-0.8", giving level 7 and the result "7123:7"; 0.1 lands in
     * "0.1-0.2" because each start is inclusive and each end exclusive.
     */
    public static String getBannerKeyword(double ecpm) {
        return lookupBannerKeyword(ecpm, "banner");
    }

    /**
     * Same prefix as getBannerKeyword but a finer table: 0.65 falls in "0.5-1" and returns
     * "7123:10", and 0.005 falls in "0-0.01" for "7123:1".
     */
    public static String getBanner5927Keyword(double ecpm) {
        return lookupBannerKeyword(ecpm, "banner_5927");
    }

    /**
     * Example: 15 falls in "10-20", so the result is "7121:3"; a negative value matches nothing
     * and gives "7121:0".
     */
    public static String getInterKeyword(double ecpm) {
        return lookupAdTypeKeyword(ecpm, "inter");
    }

    /**
     * Accepts only "banner" and "banner_5927"; any other type leaves the table null and returns an
     * empty string before any scan.
     */
    private static String lookupBannerKeyword(double ecpm, String adType) {
        StringBuilder sb = new StringBuilder();
        HashMap adTypeLevels = null;
        if ("banner".equals(adType)) {
            initBannerLevels();
            adTypeLevels = bannerLevels;
            sb.append("7123:");
        } else if ("banner_5927".equals(adType)) {
            initBanner5927Levels();
            adTypeLevels = banner5927Levels;
            sb.append("7123:");
        }
        if (adTypeLevels == null) {
            return "";
        }
        // Stays 0 when no range matches or a key fails to parse, so the result then ends in ":0"
        // rather than being empty.
        int keyLevel = 0;
        try {
            Iterator it = adTypeLevels.keySet().iterator();
            while (it.hasNext()) {
                String key = (String) it.next();
                // Keys are split on the hyphen, so a key with a negative bound would split into
                // more than two parts and be skipped by the length check.
                String[] split = key.split("-");
                if (split.length == 2) {
                    double levelStart = Double.parseDouble(split[0]);
                    // The open-ended key is tested before its end is parsed, because
                    // Double.parseDouble throws on "+∞"; its start bound is inclusive.
                    if ("+∞".equals(split[1])) {
                        if (ecpm >= levelStart) {
                            keyLevel = ((Integer) adTypeLevels.get(key)).intValue();
                            break;
                        }
                    } else {
                        double levelEnd = Double.parseDouble(split[1]);
                        // Start is inclusive and end exclusive, so a boundary value such as 0.2
                        // belongs only to the higher range.
                        if (ecpm >= levelStart && ecpm < levelEnd) {
                            keyLevel = ((Integer) adTypeLevels.get(key)).intValue();
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // A malformed key or a non-Integer value lands here; the error is reported and the
            // keyword is still built with the level found so far.
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/model/KeyWordsLevelHelper", "getKeywordByAdTypeByBanner");
        }
        String keyWord = sb.append(keyLevel).toString();
        StringBuilder append = new StringBuilder().append("getKeywordByAdType adType= ").append(adType).append(", ecpm=").append(ecpm).append("，keyWords = ").append(keyWord);
        return keyWord;
    }

    /**
     * Handles "inter", "reward" and "banner", each with its own prefix and table; in the shown
     * code it is reached only with "inter". Unknown types return an empty string.
     */
    private static String lookupAdTypeKeyword(double ecpm, String adType) {
        StringBuilder sb = new StringBuilder();
        HashMap adTypeLevels = null;
        if ("inter".equals(adType)) {
            initInterLevels();
            adTypeLevels = interLevels;
            sb.append("7121:");
        } else if ("reward".equals(adType)) {
            initRewardLevels();
            adTypeLevels = rewardLevels;
            sb.append("7122:");
        } else if ("banner".equals(adType)) {
            initBannerLevels();
            adTypeLevels = bannerLevels;
            sb.append("7123:");
        }
        if (adTypeLevels == null) {
            return "";
        }
        int keyLevel = 0;
        try {
            Iterator it = adTypeLevels.keySet().iterator();
            while (it.hasNext()) {
                String key = (String) it.next();
                String[] split = key.split("-");
                if (split.length == 2) {
                    double levelStart = Double.parseDouble(split[0]);
                    if ("+∞".equals(split[1])) {
                        if (ecpm >= levelStart) {
                            keyLevel = ((Integer) adTypeLevels.get(key)).intValue();
                            break;
                        }
                    } else {
                        double levelEnd = Double.parseDouble(split[1]);
                        if (ecpm >= levelStart && ecpm < levelEnd) {
                            keyLevel = ((Integer) adTypeLevels.get(key)).intValue();
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/model/KeyWordsLevelHelper", "getKeywordByAdTypeByInterstitial");
        }
        String keyWord = sb.append(keyLevel).toString();
        StringBuilder append = new StringBuilder().append("getKeywordByAdType adType= ").append(adType).append(", ecpm=").append(ecpm).append("，keyWords = ").append(keyWord);
        return keyWord;
    }

    /**
     * Every range here is finite and the top one ends at 0.3 exclusive. Values of 0.3 or more,
     * negatives and a failed parse therefore return an empty string instead of a ":0" keyword.
     * Example: 0.12 matches "0.1-0.15" and yields "7123:1993".
     */
    private static String findNewAddBannerKeyword(double ecpm) {
        StringBuilder sb = new StringBuilder();
        // Creates the map on the first call; populateNewAddBannerLevels then fills it, and later
        // calls reuse it.
        if (newAddBannerLevels == null) {
            newAddBannerLevels = new HashMap();
            populateNewAddBannerLevels(newAddBannerLevels);
        }
        sb.append("7123:");
        int keyLevel = 0;
        try {
            Iterator it = newAddBannerLevels.keySet().iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                String key = (String) it.next();
                String[] split = key.split("-");
                if (split.length == 2) {
                    double levelStart = Double.parseDouble(split[0]);
                    // Both bounds are parsed directly because this table has no "+∞" key.
                    double levelEnd = Double.parseDouble(split[1]);
                    if (ecpm >= levelStart && ecpm < levelEnd) {
                        keyLevel = ((Integer) newAddBannerLevels.get(key)).intValue();
                        break;
                    }
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/model/KeyWordsLevelHelper", "getKeywordByAdTypeByNewAddBanner");
        }
        // Level 0 can only mean no match, as no entry in this table has the value 0.
        if (keyLevel == 0) {
            return "";
        }
        String keyWord = sb.append(keyLevel).toString();
        StringBuilder append = new StringBuilder().append("getKeywordByAdTypeByNewAddBanner adType= , ecpm=").append(ecpm).append("，keyWords = ").append(keyWord);
        return keyWord;
    }

    /**
     * Uses the same three-way branch and scan as lookupAdTypeKeyword, and only the reported method
     * label differs; getRewardKeyword reaches it with "reward".
     */
    private static String lookupRewardKeyword(double ecpm, String adType) {
        StringBuilder sb = new StringBuilder();
        HashMap adTypeLevels = null;
        if ("inter".equals(adType)) {
            initInterLevels();
            adTypeLevels = interLevels;
            sb.append("7121:");
        } else if ("reward".equals(adType)) {
            initRewardLevels();
            adTypeLevels = rewardLevels;
            sb.append("7122:");
        } else if ("banner".equals(adType)) {
            initBannerLevels();
            adTypeLevels = bannerLevels;
            sb.append("7123:");
        }
        if (adTypeLevels == null) {
            return "";
        }
        int keyLevel = 0;
        try {
            Iterator it = adTypeLevels.keySet().iterator();
            while (it.hasNext()) {
                String key = (String) it.next();
                String[] split = key.split("-");
                if (split.length == 2) {
                    double levelStart = Double.parseDouble(split[0]);
                    if ("+∞".equals(split[1])) {
                        if (ecpm >= levelStart) {
                            keyLevel = ((Integer) adTypeLevels.get(key)).intValue();
                            break;
                        }
                    } else {
                        double levelEnd = Double.parseDouble(split[1]);
                        if (ecpm >= levelStart && ecpm < levelEnd) {
                            keyLevel = ((Integer) adTypeLevels.get(key)).intValue();
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/model/KeyWordsLevelHelper", "getKeywordByAdTypeByReward");
        }
        String keyWord = sb.append(keyLevel).toString();
        StringBuilder append = new StringBuilder().append("getKeywordByAdType adType= ").append(adType).append(", ecpm=").append(ecpm).append("，keyWords = ").append(keyWord);
        return keyWord;
    }

    public static String getNewAddBannerKeyword(double ecpm) {
        return findNewAddBannerKeyword(ecpm);
    }

    /**
     * Example: 15 falls in "10-20" of the reward table and returns "7122:2"; 100 or more returns
     * "7122:6".
     */
    public static String getRewardKeyword(double ecpm) {
        return lookupRewardKeyword(ecpm, "reward");
    }
}
