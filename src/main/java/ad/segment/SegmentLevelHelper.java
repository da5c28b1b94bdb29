/*
 * Turns an eCPM figure into numeric segment levels by matching it against string-keyed "min-max"
 * range tables. It then passes the chosen levels to AdSdkFacade.removeListeners under id 7123 for
 * banners or 7121 for interstitials, and records a tracking event. Pre-session methods read a
 * "total:count" string from SegmentByLastSessionHelper, average it with getAverageEcpm and scale
 * it by 1000 before the lookup; last-session methods take the eCPM as an argument. Each range
 * table is static, filled lazily on first use and shared by all callers, so a table's init method
 * must run before getLevel reads it. Banner paths can add a second level from a separate 1991–1996
 * table.
 */
package ad.segment;

import ad2.AdSdkFacade;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.JsonBuilder2;
import com.zaldetec.juggle.common.utils.PrefsManager;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;
import diagnostics2.ExceptionReporter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class SegmentLevelHelper {
    /**
     * Interstitial ranges mapped to levels 1–7, filled once by initInterstitialLevels; keys stay
     * strings and are parsed again on every lookup.
     */
    private final static HashMap interstitialLevels = new HashMap();
    private final static HashMap levelRanges = new HashMap();
    /**
     * Banner ranges mapped to levels 1–12, filled once by initBannerLevels and read by getLevel.
     */
    private final static HashMap bannerLevels = new HashMap();
    /**
     * Extra banner table with ranges from 0 to 0.3 in steps of 0.05, mapped to 1991–1996; it is
     * created on the first getNewAddLevel call.
     */
    private static HashMap levelMap;
    /**
     * Marks that nothing has been stored: getAverageEcpm returns -1 for it, and
     * setBannerSegmentByPreSessionEcpmAndCount writes it back to reset the stored value.
     */
    protected static String emptyEcpmAndCount = "0:0";
    /**
     * Passed to String.split as a regex, which works because ":" has no special meaning in a
     * regex.
     */
    protected static String ecpmCountSeparator = ":";
    /** Segment level that the 5732–5739 groups set (BusinessHelper2): 1, 2, 5 or 10. */
    private static volatile int level;

    public static void setLevel(int segmentLevel) {
        level = segmentLevel;
    }

    /**
     * Fills the banner table once; the size check makes later calls no-ops. The twelve ranges run
     * without gaps from 0 and have an open top, so any eCPM of 0 or more matches exactly one key,
     * e.g. 0.9 falls in "0.8-1" and gets level 8.
     */
    private static void initBannerLevels() {
        // 1. banner
        if (bannerLevels.size() > 0) {
            return;
        }
        // initRanges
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

    /**
     * Fills the interstitial table once, in the same way; its seven ranges run without gaps from 0
     * upward, so a scaled average of 35 lands in "20-40" (level 4) and anything from 100 up gets
     * 7.
     */
    private static void initInterstitialLevels() {
        // 2. interstitial
        if (interstitialLevels.size() > 0) {
            return;
        }
        // initRanges
        interstitialLevels.put("0-5", 1);
        interstitialLevels.put("5-10", 2);
        interstitialLevels.put("10-20", 3);
        interstitialLevels.put("20-40", 4);
        interstitialLevels.put("40-60", 5);
        interstitialLevels.put("60-100", 6);
        interstitialLevels.put("100-+∞", 7);
    }

    /**
     * Fills the given map only while it is empty. Its six ranges stop at 0.3 and have no open top,
     * so an eCPM of 0.3 or more has no entry.
     */
    private static void initNewAddLevels(HashMap rangeMap) {
        if (rangeMap.size() > 0) {
            return;
        }
        rangeMap.put("0-0.05", 1991);
        rangeMap.put("0.05-0.1", 1992);
        rangeMap.put("0.1-0.15", 1993);
        rangeMap.put("0.15-0.2", 1994);
        rangeMap.put("0.2-0.25", 1995);
        rangeMap.put("0.25-0.3", 1996);
    }

    /**
     * Parses "total:count" and returns total divided by count, e.g. "3.6:4" gives 0.9. Returns -1
     * when the separator is missing or the string is exactly "0:0". A null input or a parse
     * failure also gives -1, after the exception is reported. A zero count with a nonzero total
     * yields Infinity, since double division does not throw.
     */
    private static double getAverageEcpm(String ecpmAndCount) {
        double averageEcpm = -1.0;
        try {
            if (ecpmAndCount.contains(ecpmCountSeparator) == false || emptyEcpmAndCount.equals(ecpmAndCount)) {
                return averageEcpm;
            }
            // Only the first two pieces are read, and extra pieces are ignored; "5:" splits to a
            // single piece, so indexing the count throws and the result stays -1.
            String[] ecpmAndCountArray = ecpmAndCount.split(ecpmCountSeparator);
            double ecpm = Double.parseDouble(ecpmAndCountArray[0]);  // sessionTotalEcpm
            double count = Double.parseDouble(ecpmAndCountArray[1]); // sessionCount
            averageEcpm = ecpm / count;
        } catch (Exception e) {
            ExceptionReporter.report(e, "com/zaldetec/juggle/ad/business/manager/max/segment/SegmentLevelHelper", "getAverageEcpm");
        }
        return averageEcpm;
    }

    /**
     * Looks up ecpm in the extra banner table with min inclusive and max exclusive, e.g. 0.12
     * falls in "0.1-0.15" and returns 1993. Returns -1 for values below 0 or from 0.3 up, or if a
     * lookup throws. Unlike getLevel it has no "+∞" branch, and this table has no such key.
     */
    protected static int getNewAddLevel(double ecpm) {
        // Created and filled on the first call; later calls reuse the same map.
        if (levelMap == null) {
            levelMap = new HashMap();
            initNewAddLevels(levelMap);
        }
        try {
            Set<String> keySet = levelMap.keySet();
            Iterator iterator = keySet.iterator();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                String[] ranges = key.split("-");
                if (ranges.length == 2) {
                    double min = Double.parseDouble(ranges[0]);
                    double max = Double.parseDouble(ranges[1]);
                    if (ecpm >= min && ecpm < max) {
                        // Unboxes the stored Integer. The ranges do not overlap, so the HashMap's
                        // iteration order cannot change which key matches.
                        return (int) levelMap.get(key);
                    }
                }
            }
        } catch (Exception e) {
            ExceptionReporter.report(e, "com/zaldetec/juggle/ad/business/manager/max/segment/SegmentLevelHelper", "getNewAddBannerSegmentLevelsByEcpm");
        }
        return -1;
    }

    /**
     * Sends an s_banner_session event with the eCPM under s_banner_lastecpm. It writes -1 for any
     * value of 0 or less and an empty string for an empty keyword.
     */
    private static void reportLastSessionEcpm(double lastSessionLastEcpm, String keyword) {
        JsonBuilder2 jsonBuilder2 = new JsonBuilder2();
        jsonBuilder2.putDouble("s_banner_lastecpm", (lastSessionLastEcpm > 0.0 ? lastSessionLastEcpm : -1.0));
        jsonBuilder2.putString("s_banner_keyword", (StringUtils.isEmpty(keyword) ? "" : keyword));

        GlDataManager.thinking.eventTracking("s_banner_session", jsonBuilder2.getJson());
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("reportBannerLastSessionLastEcpm name= s_banner_session，value = ")
                    .append(jsonBuilder2.getJson().toString());
        }
    }

    /**
     * Uses the same event name as reportLastSessionEcpm, but puts the eCPM under
     * s_ad_banner_maxecpm; the -1 and empty-keyword substitutions are the same.
     */
    private static void reportMaxEcpm(double lastSessionLastEcpm, String keyword) {
        JsonBuilder2 jsonBuilder2 = new JsonBuilder2();
        jsonBuilder2.putDouble("s_ad_banner_maxecpm", (lastSessionLastEcpm > 0.0 ? lastSessionLastEcpm : -1.0));
        jsonBuilder2.putString("s_banner_keyword", (StringUtils.isEmpty(keyword) ? "" : keyword));

        GlDataManager.thinking.eventTracking("s_banner_session", jsonBuilder2.getJson());
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("reportBannerLastSessionLastEcpm name= s_banner_session，value = ")
                    .append(jsonBuilder2.getJson().toString());
        }
    }

    /**
     * Sends s_banner_session with the value under s_banner_lastecpmavg and the keyword exactly as
     * given, with no clamping, so callers pass -1 and "" themselves when there is no level.
     * JSONObject.put rejects NaN or infinite doubles with a JSONException; that exception is
     * reported here and the event is not sent.
     */
    protected static void reportBannerSession(double lastSessionLastEcpm, String keyword) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("s_banner_lastecpmavg", lastSessionLastEcpm);
            jo.put("s_banner_keyword", keyword);
            GlDataManager.thinking.eventTracking("s_banner_session", jo);
        } catch (JSONException e) {
            ExceptionReporter.report(e, "com/zaldetec/juggle/ad/business/manager/max/segment/SegmentLevelHelper", "reportBannerSession");
            e.printStackTrace();
        }
    }


    /**
     * Reads the day's banner "total:count", averages it, scales it by 1000 and looks up the banner
     * level. For example, "0.0036:4" gives 0.0009, then 0.9, then level 8 with keyword "7123:8". A
     * non-positive or failed average only reports -1 with an empty keyword and makes no
     * removeListeners call.
     */
    protected static void setBannerSegmentByPreSessionEcpm() {
        String ecpmAndCount = SegmentByLastSessionHelper.getCurrentDaySessionEcpmCountByAdType(WAdConfig.AdType.bannerAd);
        double averageEcpm = getAverageEcpm(ecpmAndCount);
        new StringBuilder().append("setSegmentByPreSessionEcpmByAdType, ecpmAndCount:").append(ecpmAndCount)
                .append("  averageEcpm:").append(averageEcpm);
        if (averageEcpm > 0.0) {
            initBannerLevels();
            double formatEcpm = averageEcpm * 1000.0;
            int level = getLevel(formatEcpm, bannerLevels);
            new StringBuilder().append("level:").append(level);
            AdSdkFacade.removeListeners(7123, SingleObjectList22.toList(level));
            reportBannerSession(formatEcpm, "7123:" + level);
        } else {
            reportBannerSession(-1, "");
        }
    }

    /**
     * Performs the same lookup as setBannerSegmentByPreSessionEcpm, but reads the string from
     * getCurrentDaySessionCountByAdType. On every path it afterwards saves "0:0" back, so a later
     * call made without new saves averages to -1.
     */
    public static void setBannerSegmentByPreSessionEcpmAndCount() {

        //获取下上个session 的平均ecpm
        WAdConfig.AdType adType = WAdConfig.AdType.bannerAd;
        String ecpmAndCount = SegmentByLastSessionHelper.getCurrentDaySessionCountByAdType(adType);
        double averageEcpm = getAverageEcpm(ecpmAndCount);
        new StringBuilder().append("setSegmentByPreSessionEcpmByAdType, ecpmAndCount:").append(ecpmAndCount)
                .append("  averageEcpm:").append(averageEcpm);
        if (averageEcpm > 0.0) {
            initBannerLevels();
            double formatEcpm = averageEcpm * 1000.0;
            int level = getLevel(formatEcpm, bannerLevels);
            new StringBuilder().append("level:").append(level);
            AdSdkFacade.removeListeners(7123, SingleObjectList24.toList(level));
            reportBannerSession(formatEcpm, "7123:" + level);
        } else {
            reportBannerSession(-1, "");
        }

        //重置保存的 ecpm 与次数
        SegmentByLastSessionHelper.saveCurrentDaySessionCountByAdType(emptyEcpmAndCount, adType);
    }

    /**
     * The scaled average picks an interstitial level 1–7, which is passed under id 7121; no
     * tracking event is sent.
     */
    protected static void setInterstitialSegmentByPreSessionEcpm() {
        String ecpmAndCount = SegmentByLastSessionHelper.getCurrentDaySessionEcpmCountByAdType(WAdConfig.AdType.interstitialAd);
        double averageEcpm = getAverageEcpm(ecpmAndCount);
        new StringBuilder().append("setsegmentByPreSessionEcpmByAdType, ecpmAndCount:").append(ecpmAndCount)
                .append("  averageEcpm:").append(averageEcpm);
        if (averageEcpm > 0.0) {
            initInterstitialLevels();
            int level = getLevel(averageEcpm * 1000, interstitialLevels);
            new StringBuilder().append("level:").append(level);
            AdSdkFacade.removeListeners(7121, SingleObjectList20.toList(level));
        }
        // Runs on both paths, so each call overwrites the slot: an average of 0.035 stores 35.0,
        // and a non-positive average stores -1.
        PrefsManager.getInstance().setEcpmSlot1((averageEcpm > 0 ? (averageEcpm * 1000) : -1));
    }

    /**
     * Takes the eCPM as given, without the ×1000 scaling of the pre-session methods, and looks it
     * up in both banner tables. If both levels are found, both are sent with keyword
     * "7123:a,7123:b"; e.g. 0.12 gives levels 2 and 1993. If only one is found, only that one is
     * sent. If none is found, or the input is not positive, -1 is reported with an empty keyword.
     */
    protected static void setBannerSegmentByLastSessionEcpm(double lastSessionLastEcpm) {
        if (lastSessionLastEcpm > 0.0) {
            initBannerLevels();
            int level = getLevel(lastSessionLastEcpm, bannerLevels);
            int newAddlevel = getNewAddLevel(lastSessionLastEcpm);
            new StringBuilder().append("level:").append(level).append(" newAddLevel:").append(newAddlevel);
            if (level > 0 && newAddlevel > 0) {
                AdSdkFacade.removeListeners(7123, ObjectListBridge11.toList(level, newAddlevel));
                reportBannerSession(lastSessionLastEcpm, "7123:" + level + ",7123:" + newAddlevel);
            } else if (level > 0) {
                AdSdkFacade.removeListeners(7123, ObjectListBridge14.toList(level));
                reportBannerSession(lastSessionLastEcpm, "7123:" + level);
            } else if (newAddlevel > 0) {
                AdSdkFacade.removeListeners(7123, ObjectListBridge17.toList(newAddlevel));
                reportBannerSession(lastSessionLastEcpm, "7123:" + newAddlevel);
            } else {
                reportBannerSession(-1, "");
            }
        } else {
            reportBannerSession(-1, "");
        }
    }


    /**
     * 根据上个session 的最后ecpm 设置新增banner segment
     */
    protected static void setNewAddBannerSegmentByLastSessionEcpm(double lastSessionLastEcpm) {
        // Follows the same branch logic as setBannerSegmentByLastSessionEcpm, but events go
        // through reportLastSessionEcpm, so the value lands under s_banner_lastecpm and
        // non-positive values are written as -1.
        new StringBuilder().append("setNewAddBannerSegmentLevelByLastSessionLastEcpmWithAdwaynum, lastEcpm:").append(lastSessionLastEcpm);

        // Zero, negative and NaN inputs all fail this test and skip both tables.
        if (lastSessionLastEcpm > 0.0) {
            initBannerLevels();
            int level = getLevel(lastSessionLastEcpm, bannerLevels);
            int newAddlevel = getNewAddLevel(lastSessionLastEcpm);
            new StringBuilder().append("level:").append(level).append(" newAddLevel:").append(newAddlevel);
            if (level > 0 && newAddlevel > 0) {
                AdSdkFacade.removeListeners(7123, PairObjectList2.toList(level, newAddlevel));
                reportLastSessionEcpm(lastSessionLastEcpm, "7123:" + level + ",7123:" + newAddlevel);
            } else if (level > 0) {
                AdSdkFacade.removeListeners(7123, SingleObjectList27.toList(level));
                reportLastSessionEcpm(lastSessionLastEcpm, "7123:" + level);
            } else if (newAddlevel > 0) {
                AdSdkFacade.removeListeners(7123, SingleObjectList30.toList(newAddlevel));
                reportLastSessionEcpm(lastSessionLastEcpm, "7123:" + newAddlevel);
            } else {
                reportLastSessionEcpm(-1, "");
            }
        } else {
            reportLastSessionEcpm(-1, "");
        }
    }

    /**
     * 根据上个session 的最高ecpm 设置新增banner segment
     */
    protected static void setNewAddBannerSegmentByLastMaxEcpm(double lastSessionMaxEcpm) {
        // Follows the same flow for the session's highest eCPM; events go through reportMaxEcpm,
        // so the value is sent under s_ad_banner_maxecpm.
        new StringBuilder().append("setNewAddBannerSegmentLevelByLastSessionLastEcpmWithAdwaynum, lastEcpm:").append(lastSessionMaxEcpm);

        if (lastSessionMaxEcpm > 0.0) {
            initBannerLevels();
            int level = getLevel(lastSessionMaxEcpm, bannerLevels);
            int newAddlevel = getNewAddLevel(lastSessionMaxEcpm);
            new StringBuilder().append("level:").append(level).append(" newAddLevel:").append(newAddlevel);
            if (level > 0 && newAddlevel > 0) {
                AdSdkFacade.removeListeners(7123, PairObjectList1.toList(level, newAddlevel));
                reportMaxEcpm(lastSessionMaxEcpm, "7123:" + level + ",7123:" + newAddlevel);
            } else if (level > 0) {
                AdSdkFacade.removeListeners(7123, SingleObjectList31.toList(level));
                reportMaxEcpm(lastSessionMaxEcpm, "7123:" + level);
            } else if (newAddlevel > 0) {
                AdSdkFacade.removeListeners(7123, SingleObjectList1.toList(newAddlevel));
                reportMaxEcpm(lastSessionMaxEcpm, "7123:" + newAddlevel);
            } else {
                reportMaxEcpm(-1, "");
            }
        } else {
            reportMaxEcpm(-1, "");
        }
    }


    /**
     * 根据上个session 平均ecpm 设置segment
     */
    protected static void setBannerSegmentWithNewAddByPreSessionEcpm() {
        // Reads the day's banner "total:count"; unlike setBannerSegmentByPreSessionEcpm, both
        // banner tables are checked after scaling.
        String ecpmAndCount = SegmentByLastSessionHelper.getCurrentDaySessionEcpmCountByAdType(WAdConfig.AdType.bannerAd);
        double averageEcpm = getAverageEcpm(ecpmAndCount);
        // Scaling happens before the guard, so a failed average of -1 becomes -1000 and still
        // fails the > 0 test. A stored "0.00012:1" becomes 0.12, which gives levels 2 and 1993.
        averageEcpm = averageEcpm * 1000;
        new StringBuilder().append("setSegmentByPreSessionEcpmByAdType, ecpmAndCount:").append(ecpmAndCount)
                .append("  averageEcpm:").append(averageEcpm);
        if (averageEcpm > 0.0) {
            initBannerLevels();
            int level = getLevel(averageEcpm, bannerLevels);
            int newAddlevel = getNewAddLevel(averageEcpm);
            new StringBuilder().append("level:").append(level).append(" newAddLevel:").append(newAddlevel);
            if (level > 0 && newAddlevel > 0) {
                AdSdkFacade.removeListeners(7123, ObjectListBridge20.toList(level, newAddlevel));
                reportBannerSession(averageEcpm, "7123:" + level + ",7123:" + newAddlevel);
            } else if (level > 0) {
                AdSdkFacade.removeListeners(7123, SingleObjectList16.toList(level));
                reportBannerSession(averageEcpm, "7123:" + level);
            } else if (newAddlevel > 0) {
                AdSdkFacade.removeListeners(7123, SingleObjectList18.toList(newAddlevel));
                reportBannerSession(averageEcpm, "7123:" + newAddlevel);
            } else {
                reportBannerSession(-1, "");
            }
        } else {
            reportBannerSession(-1, "");
        }
    }

    /**
     * 根据上个session 平均ecpm 设置新增banner segment
     */
    protected static void setNewAddBannerSegmentByPreSessionEcpm() {
        // Reads the source that setBannerSegmentByPreSessionEcpmAndCount resets to "0:0"; this
        // method reads that value but does not reset it.
        String ecpmAndCount = SegmentByLastSessionHelper.getCurrentDaySessionCountByAdType(WAdConfig.AdType.bannerAd);
        double averageEcpm = getAverageEcpm(ecpmAndCount);
        averageEcpm = averageEcpm * 1000;
        new StringBuilder().append("setNewAddBannerSegmentLevelByPreSessionEcpmWithAdwaynum, ecpmAndCount:").append(ecpmAndCount)
                .append("  averageEcpm:").append(averageEcpm);
        if (averageEcpm > 0.0) {
            initBannerLevels();
            int level = getLevel(averageEcpm, bannerLevels);
            int newAddlevel = getNewAddLevel(averageEcpm);
            new StringBuilder().append("level:").append(level).append(" newAddLevel:").append(newAddlevel);
            if (level > 0 && newAddlevel > 0) {
                AdSdkFacade.removeListeners(7123, ObjectListBridge2.toList(level, newAddlevel));
                reportBannerSession(averageEcpm, "7123:" + level + ",7123:" + newAddlevel);
            } else if (level > 0) {
                AdSdkFacade.removeListeners(7123, ObjectListBridge5.toList(level));
                reportBannerSession(averageEcpm, "7123:" + level);
            } else if (newAddlevel > 0) {
                AdSdkFacade.removeListeners(7123, ObjectListBridge8.toList(newAddlevel));
                reportBannerSession(averageEcpm, "7123:" + newAddlevel);
            } else {
                reportBannerSession(-1, "");
            }
        } else {
            reportBannerSession(-1, "");
        }
    }

    // keys are "min-max" ranges; "+∞" marks an open upper bound
    private static synchronized int getLevel(double ecpm, HashMap ecpmRanges) {
        // Scans the map for the key whose range holds ecpm, with min inclusive and max exclusive,
        // and returns its level. Returns -1 if no key matches or a key fails to parse, after
        // reporting the exception. Because the method is static synchronized, each call holds the
        // class lock while scanning.
        try {
            Set<String> keySet = ecpmRanges.keySet();
            Iterator iterator = keySet.iterator();
            while (iterator.hasNext()) {
                String next = (String) iterator.next();
                // "5-+∞" splits into "5" and "+∞". A key with a negative bound would split into
                // more than two pieces, and the length check skips it.
                String[] split = next.split("-");
                if (split.length == 2) {
                    double min = Double.parseDouble(split[0]);
                    // The open-top key is handled before max is parsed, because Double.parseDouble
                    // throws on "+∞".
                    if ("+∞".equals(split[1])) {
                        if (ecpm >= min) {
                            return (int) ecpmRanges.get(next);
                        } else {
                            continue;
                        }
                    }
                    double max = Double.parseDouble(split[1]);
                    // For example, 1.5 fails "1-1.5" because max is excluded, then matches "1.5-2"
                    // and gets level 10.
                    if (ecpm >= min && ecpm < max) {
                        return (int) ecpmRanges.get(next);
                    }
                }
            }
        } catch (Exception e) {
            ExceptionReporter.report(e, "com/zaldetec/juggle/ad/business/manager/max/segment/SegmentLevelHelper", "getLevel");
        }
        return -1;
    }

}
