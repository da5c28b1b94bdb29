/*
 * Records eCPM figures for the current session in the key-value store reached through VSPUtils,
 * then at the next session turns them into an ad segment. During a session,
 * updateMax/MinEcpmCache, saveLast*Ecpm and setBannerCurrentDaySessionEcpmWithNoClear write
 * running values (max, min, last shown, or a "sum separator count" string). At the next session
 * start, the set* methods read those values and pass them to the SegmentLevelHelper segment
 * setters, or report -1 for a first session, and then reset the stored value. Many keys carry the
 * threshold value as a suffix, so each threshold keeps separate records. Exceptions are passed to
 * ExceptionReporter and swallowed, and the int-returning methods return 1 on every path.
 */
package ad.segment;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.VSPUtils;

import app.flags.AdBannerSwitches;
import diagnostics2.ExceptionReporter;

import org.json.JSONObject;

/**
 * @Desc Top模式，分层取决于上一Session的成绩
 * 上一session 有一个成绩：那就是该session的eCPM
 */
public abstract class SegmentByLastSessionHelper extends SegmentLevelHelper {

    /**
     * Running minimum and maximum held in memory for this process; 0 means nothing is recorded
     * yet, so the first positive eCPM always replaces it and is written through to storage.
     */
    private static double minEcpmCache = 0;
    private static double maxEcpmCache = 0;

    /**
     * Shared by all ad units and starts true in each process, so only the first call to
     * setBannerCurrentDaySessionEcpmWithNoClear resets a stored accumulator.
     */
    private static volatile boolean firstSetNoClear = true;

    /**
     * Returns 0.0 when nothing is stored; the read key must use the same threshold-value suffix as
     * saveLastSessionNormalMaxEcpm, or the saved value is not found.
     */
    public static double getLastSessionMaxEcpm() {
        return VSPUtils.getInstance().getMmkv().decodeDouble("key_last_session_normal_max_ecpm_" + VSPUtils.getInstance().getThresholdValue(), 0.0d);
    }

    public static double getLastSessionMinEcpm() {
        return VSPUtils.getInstance().getMmkv().decodeDouble("key_last_session_normal_min_ecpm_" + VSPUtils.getInstance().getThresholdValue(), 0.0d);
    }

    public static void saveLastSessionNormalMaxEcpm(double maxEcpm) {
        VSPUtils.getInstance().getMmkv().encode("key_last_session_normal_max_ecpm_" + VSPUtils.getInstance().getThresholdValue(), maxEcpm);
    }

    public static void saveLastSessionNormalMinEcpm(double minEcpm) {
        VSPUtils.getInstance().getMmkv().encode("key_last_session_normal_min_ecpm_" + VSPUtils.getInstance().getThresholdValue(), minEcpm);
    }

    /**
     * Example: with the cache at 0, an eCPM of 2.5 is cached and saved; a later 1.0 is ignored.
     * Zero and negative eCPMs never change anything. The cache is not reset when the stored value
     * is cleared, so in the same process only eCPMs above it are written again.
     */
    public static void updateMaxEcpmCache(double ecpm) {
        if (ecpm > 0 && ecpm > maxEcpmCache) {
            maxEcpmCache = ecpm;
            saveLastSessionNormalMaxEcpm(maxEcpmCache);
        }
    }

    /**
     * A cache of 0 or less counts as empty, so the first positive eCPM is always taken. Example:
     * 3.0 is saved, then 1.5 replaces it, and a later 2.0 is ignored.
     */
    public static void updateMinEcpmCache(double ecpm) {
        if (ecpm > 0) {
            if (minEcpmCache <= 0) {
                minEcpmCache = ecpm;
                saveLastSessionNormalMinEcpm(minEcpmCache);
            } else if (minEcpmCache > ecpm) {
                minEcpmCache = ecpm;
                saveLastSessionNormalMinEcpm(minEcpmCache);
            }
        }
    }

    /**
     * Nothing happens when "is_first" is absent; getInt throws if its value is not numeric, and
     * that exception is reported and swallowed.
     */
    public static int setSegmentByPreSessionAverage(JSONObject jsonObject) {
        try {
            if (jsonObject.has("is_first")) {
                int isFirst = jsonObject.getInt("is_first");
                new StringBuilder().append("isFirst:").append(isFirst);
                // A first session has no previous eCPM, so the slot is set to 0 instead of
                // deriving a segment.
                if (isFirst == 1) {
                    //首次成绩设置为0
                    VSPUtils.getInstance().setEcpmSlot1(0);
                } else {
                    // Either way, the interstitial accumulator is reset to the empty marker
                    // afterwards, so the next session is averaged from fresh data.
                    setInterstitialSegmentByPreSessionEcpm();
                }
                //设置了段位后下面这些不需要了，清空
                saveCurrentDaySessionEcpmCountByAdType(SegmentLevelHelper.emptyEcpmAndCount, WAdConfig.AdType.interstitialAd);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/manager/max/segment/SegmentByLastSessionHelper", "setSegmentByPreSessionAverage");
        }
        return 1;
    }

    /**
     * Banner form of the same flow: a first session reports -1 and an empty tag, and any other
     * session sets the segment from the previous session; the banner accumulator is reset in both
     * cases.
     */
    public static int setBannerSegmentByPreSessionAverage(JSONObject jsonObject) {
        try {
            if (jsonObject.has("is_first")) {
                int isFirst = jsonObject.getInt("is_first");
                new StringBuilder().append("isFirst:").append(isFirst);
                if (isFirst == 1) {
                    reportBannerSession(-1.0f, "");
                } else {
                    setBannerSegmentByPreSessionEcpm();
                }
                //设置了段位后下面这些不需要了，清空
                saveCurrentDaySessionEcpmCountByAdType(SegmentLevelHelper.emptyEcpmAndCount, WAdConfig.AdType.bannerAd);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/manager/max/segment/SegmentByLastSessionHelper", "setBannerSegmentByPreSessionAverage");
        }
        return 1;
    }

    /**
     * Same as setBannerSegmentByPreSessionAverage, but a session that is not the first goes
     * through the setter for newly added banners.
     */
    public static int setNewAddBannerSegmentByPreSessionAverage(JSONObject jsonObject) {
        try {
            if (jsonObject.has("is_first")) {
                int isFirst = jsonObject.getInt("is_first");
                new StringBuilder().append("isFirst:").append(isFirst);
                if (isFirst == 1) {
                    reportBannerSession(-1.0f, "");
                } else {
                    setBannerSegmentWithNewAddByPreSessionEcpm();
                }
                saveCurrentDaySessionEcpmCountByAdType(SegmentLevelHelper.emptyEcpmAndCount, WAdConfig.AdType.bannerAd);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/manager/max/segment/SegmentByLastSessionHelper", "setNewAddBannerSegmentByPreSessionAverage");
        }
        return 1;
    }


    /**
     * 记录本次设置段位时的累计安装小时数
     */
    private static void savePreOpenAppTimeHour(long preOpenAppHour, String adUnitId) {
        // Stored per ad unit, so each unit tracks its own install-hour bracket in
        // shouldSetSegment.
        VSPUtils.getInstance().getMmkv().putLong("key_business_pre_open_app_time_hour_" + adUnitId, preOpenAppHour);
    }

    private static long getPreOpenAppTimeHour(String adUnitId) {
        // -1 means no hour has been saved for this unit, which shouldSetSegment treats as outside
        // every bracket.
        return VSPUtils.getInstance().getMmkv().getLong("key_business_pre_open_app_time_hour_" + adUnitId, -1);

    }

    public static void saveCurrentDaySessionCountBanner(String bannerUnitId, String currentDaySessionEcpmCount) {
        VSPUtils.getInstance().putString2("key_current_day_and_session_count_banner_" + bannerUnitId, currentDaySessionEcpmCount);
    }

    public static String getCurrentDaySessionEcpmCountBanner(String bannerUnitId) {
        // Falls back to the empty marker, which getBannerLastSessionAverageEcpm treats as "no
        // data".
        return VSPUtils.getInstance().getStringOrDefault("key_current_day_and_session_count_banner_" + bannerUnitId, emptyEcpmAndCount);
    }

    /**
     * 在“eCPM总和+分隔符+次数”上累加一次eCPM，次数加1
     * @return 解析失败时返回原值
     */
    public static String getNewEcpmAndCount(String ecpmAndCount, double ecpm) {
        // Example: a stored sum of 4.0 and count of 2.0, plus an eCPM of 1.5, gives 5.5 and 3.0
        // joined by the separator. The count is parsed and written as a double, so it reads "3.0",
        // not "3".
        try {
            if (ecpmAndCount.contains(ecpmCountSeparator)) {
                String[] parts = ecpmAndCount.split(ecpmCountSeparator);
                if (parts != null && parts.length > 0) {
                    double ecpmSum = Double.parseDouble(parts[0]);
                    // A string with only one part after split throws here; that is caught below
                    // and the input is returned unchanged.
                    double count = Double.parseDouble(parts[1]);
                    // Java evaluates the + from left to right, so ecpmSum + ecpm is added as
                    // numbers before the string concatenation starts.
                    return ecpmSum + ecpm + ecpmCountSeparator + (count + 1.0);
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/manager/max/segment/SegmentByLastSessionHelper", "getNewEcpmAndCount");
        }
        // Reached when the separator is missing or parsing fails, so a malformed record is never
        // overwritten with a partial value.
        return ecpmAndCount;
    }

    /**
     * 上一session banner的平均eCPM
     * @return 没有记录时返回-1
     */
    public static double getBannerLastSessionAverageEcpm(String adUnitId) {
        // Example: a stored sum of 5.5 and count of 3.0 gives about 1.83. A parsed count of 0
        // gives Infinity or NaN through double division rather than an exception.
        try {
            String ecpmAndCount = getCurrentDaySessionEcpmCountBanner(adUnitId);
            if (ecpmAndCount.contains(ecpmCountSeparator) && !emptyEcpmAndCount.equals(ecpmAndCount)) {
                String[] parts = ecpmAndCount.split(ecpmCountSeparator);
                return Double.parseDouble(parts[0]) / Double.parseDouble(parts[1]);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/manager/max/segment/SegmentByLastSessionHelper", "getBannerLastSessionAverageEcpm");
        }
        // -1.0 covers a missing record, the empty marker, and a parse failure alike.
        return -1.0;
    }

    public static void saveCurrentDaySessionEcpmCountByAdType(String currentDaySessionEcpmCount, WAdConfig.AdType adType) {
        try {
            // With this banner switch on, banner records go under a key suffixed with the
            // threshold value. The suffixed key is the same one used by
            // saveCurrentDaySessionCountByAdType, so the two methods share banner data. Flipping
            // the switch changes which key reads and writes use.
            if (WAdConfig.AdType.bannerAd == adType && AdBannerSwitches.isAllowAd6805()) {
                VSPUtils.getInstance().putString2("key_current_day_and_session_count_by_" + adType + VSPUtils.getInstance().getThresholdValue(), currentDaySessionEcpmCount);
            } else {
                VSPUtils.getInstance().putString2("key_current_day_and_session_count_by_" + adType, currentDaySessionEcpmCount);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/manager/max/segment/SegmentByLastSessionHelper", "saveCurrentDaySessionEcpmCountByAdType");
            // If the switch check or threshold lookup throws, the value is still written under the
            // unsuffixed key, so the write is not lost.
            VSPUtils.getInstance().putString2("key_current_day_and_session_count_by_" + adType, currentDaySessionEcpmCount);
        }
    }

    public static void saveCurrentDaySessionCountByAdType(String currentDaySessionEcpmCount, WAdConfig.AdType adType) {
        // Always uses the threshold-suffixed key, whatever the ad type or switch.
        VSPUtils.getInstance().putString2("key_current_day_and_session_count_by_" + adType + VSPUtils.getInstance().getThresholdValue(), currentDaySessionEcpmCount);
    }


    public static String getCurrentDaySessionEcpmCountByAdType(WAdConfig.AdType adType) {
        try {
            // Must pick the same key as saveCurrentDaySessionEcpmCountByAdType under the same
            // switch state, or the saved value is not found.
            if (WAdConfig.AdType.bannerAd == adType && AdBannerSwitches.isAllowAd6805()) {
                return VSPUtils.getInstance().getStringOrDefault("key_current_day_and_session_count_by_" + adType + VSPUtils.getInstance().getThresholdValue(), emptyEcpmAndCount);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/manager/max/segment/SegmentByLastSessionHelper", "getCurrentDaySessionEcpmCountByAdType");
        }
        // Reached for non-banner types, with the switch off, or after an exception; the default is
        // the empty marker.
        return VSPUtils.getInstance().getStringOrDefault("key_current_day_and_session_count_by_" + adType, emptyEcpmAndCount);
    }


    public static String getCurrentDaySessionCountByAdType(WAdConfig.AdType adType) {
        return VSPUtils.getInstance().getStringOrDefault("key_current_day_and_session_count_by_" + adType + VSPUtils.getInstance().getThresholdValue(), emptyEcpmAndCount);
    }



    /**
     * Unlike most keys here, this one has no threshold suffix, so it is shared across thresholds.
     */
    public static void saveCurrentDaySessionEcpmMax(double ecpmMax, WAdConfig.AdType adType) {
        VSPUtils.getInstance().getMmkv().encode("key_current_day_and_session_ecpm_max_" + adType, ecpmMax);
    }

    /**
     * 更新条件：累计安装的时间处于上一循环的上一个时间段
     *
     * 第一段 3天 72小时
     * 第二段 7天 168小时
     * 第三段 14天 336小时
     * 第四段 int.max小时
     *
     * @param currentHourSinceInstall 当前累计安装时间
     * @param preOpenAppHour 上次设置段位时的累计安装时间
     * @param adUnitId 广告位Id
     * @return 是否尝试设置段位
     */
    private static boolean shouldSetSegment(int currentHourSinceInstall, long preOpenAppHour , String adUnitId) {
        // A true result means no segment has been set yet in the current hour bracket: the current
        // hour is saved and callers treat the session as first. False means an earlier call
        // already set one in this bracket.
        boolean isNotSetSegment = true;//记录是否应该设置段位

        // Example: with a saved hour of -1 and a current hour of 10, 10 is saved and the result is
        // true. At hour 50 the saved 10 falls inside the bracket, so the result is false. At hour
        // 100 the saved 10 is at most 72, so 100 is saved and the result is true.
        if (currentHourSinceInstall <= 72) {//第一段 3天 72小时
            //首次设置成功后 preOpenAppHour 不为-1
            if (preOpenAppHour < 0 || preOpenAppHour > 72){
                //尝试设置段位
                savePreOpenAppTimeHour(currentHourSinceInstall, adUnitId);

            }else {
                isNotSetSegment = false;
            }
        }else if(currentHourSinceInstall <= 168){//第二段 7天 168小时
            if (preOpenAppHour <= 72 || preOpenAppHour > 168){
                savePreOpenAppTimeHour(currentHourSinceInstall, adUnitId);
            }else {
                isNotSetSegment = false;
            }
        }else if(currentHourSinceInstall <= 336){//第三段 14天 336小时
            if (preOpenAppHour <= 168 || preOpenAppHour > 336){
                savePreOpenAppTimeHour(currentHourSinceInstall, adUnitId);
            }else {
                isNotSetSegment = false;
            }
        }else if(currentHourSinceInstall <= Integer.MAX_VALUE){//第四段 int.max 小时
            if (preOpenAppHour <= 336 || preOpenAppHour > Integer.MAX_VALUE){
                savePreOpenAppTimeHour(currentHourSinceInstall, adUnitId);
            }else {
                isNotSetSegment = false;
            }
        }

        if (DebugFlags.verboseLogging){
            new StringBuilder().append("currentHourSinceInstall：").append(currentHourSinceInstall)
                    .append(",preHour:").append(preOpenAppHour)
                    .append(",isNotSetSegment:").append(isNotSetSegment);
        }
        // Only the true paths save the current hour, so the saved hour always marks the first call
        // in its bracket.
        return isNotSetSegment;

    }


    public static void setBannerSegmentByPreSessionEcpmAndCount() {
        // The class qualifier is required: this static method hides the parent's method of the
        // same name, so an unqualified call would call itself without end.
        SegmentLevelHelper.setBannerSegmentByPreSessionEcpmAndCount();
    }

    /**
     * 记录上一次会话的ecpm
     */
    public static void saveLastShowBannerEcpm(double ecpm, WAdConfig.AdType adType) {
        VSPUtils.getInstance().getMmkv().encode("key_last_session_last_show_banner_" + adType  + "_" + VSPUtils.getInstance().getThresholdValue(), ecpm);
    }

    /**
     * 获取上一次会话的ecpm
     * @return 没有记录时返回-1
     */
    public static double getLastShowBannerEcpm(WAdConfig.AdType adType) {
        // Returns -1 when no banner eCPM has been saved for this type and threshold.
        return VSPUtils.getInstance().getMmkv().decodeDouble("key_last_session_last_show_banner_" + adType + "_" + VSPUtils.getInstance().getThresholdValue(), -1);
    }

    /**
     * 记录上次会话的最大ecpm值，只在比已记录值大时更新
     */
    public static void saveLastSessionMaxBannerEcpmSegment(double ecpm, WAdConfig.AdType adType) {
        try {
            // A missing record reads as -1 and a read failure as 0, so the first positive eCPM is
            // always stored. After that, the value only grows.
            double lastSessionMaxBannerEcpmSegment = getLastSessionMaxBannerEcpmSegment(adType);
            if (lastSessionMaxBannerEcpmSegment < ecpm) {
                VSPUtils.getInstance().getMmkv().encode("key_last_session_max_show_banner_" + adType + "_" + VSPUtils.getInstance().getThresholdValue(), ecpm);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/manager/max/segment/SegmentByLastSessionHelper", "saveLastSessionMaxBannerEcpmSegment");
        }
    }

    /**
     * 获取上次会话的最大ecpm值
     * @return 没有记录时返回-1，出错时返回0
     */
    public static double getLastSessionMaxBannerEcpmSegment(WAdConfig.AdType adType) {
        try {
            return VSPUtils.getInstance().getMmkv().decodeDouble("key_last_session_max_show_banner_" + adType + "_" + VSPUtils.getInstance().getThresholdValue(), -1);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/manager/max/segment/SegmentByLastSessionHelper", "getLastSessionMaxBannerEcpmSegment");
        }
        // Only reached when reading throws; 0 still lets any positive eCPM be saved by
        // saveLastSessionMaxBannerEcpmSegment.
        return 0;
    }

    /**
     * 清除上一次会话的最大ecpm值
     */
    public static void clearLastSessionMaxBannerEcpmSegment(WAdConfig.AdType adType) {
        try {
            // Writing 0 instead of removing the key means later reads return 0, not the -1
            // default.
            VSPUtils.getInstance().getMmkv().encode("key_last_session_max_show_banner_" + adType + "_" + VSPUtils.getInstance().getThresholdValue(), 0);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/manager/max/segment/SegmentByLastSessionHelper", "clearLastSessionMaxBannerEcpmSegment");
        }
    }

    public static void markFirstSession(String unitId) {
        // Resets this unit's accumulator to the empty marker, so the next average starts from
        // nothing.
        saveCurrentDaySessionCountBanner(unitId, emptyEcpmAndCount);
    }

    /**
     * 段位设置完成后，清除旧段位值
     */
    public static void setNewAddBannerSegmentLevelByLastSessionEcpm() {
        try {
            WAdConfig.AdType adType = WAdConfig.AdType.bannerAd;
            // Reads -1 when nothing was shown, and that -1 is passed on as is.
            double ecpm = getLastShowBannerEcpm(adType);
            SegmentLevelHelper.setNewAddBannerSegmentByLastSessionEcpm(ecpm);
            //设置了段位后清除
            saveLastShowBannerEcpm(0, adType);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/manager/max/segment/SegmentByLastSessionHelper", "setNewAddBannerSegmentLevelByLastSessionEcpm");
        }
    }

    /**
     * 段位设置完成后，清除旧段位值
     */
    public static void setNewAddBannerSegmentLevelByLastSessionMaxEcpm() {
        try {
            WAdConfig.AdType adType = WAdConfig.AdType.bannerAd;
            // Same pattern, using the largest banner eCPM of the previous session. It is cleared
            // only after the segment setter returns normally.
            double ecpm = getLastSessionMaxBannerEcpmSegment(adType);
            SegmentLevelHelper.setNewAddBannerSegmentByLastMaxEcpm(ecpm);
            //设置了段位后清除
            clearLastSessionMaxBannerEcpmSegment(adType);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/manager/max/segment/SegmentByLastSessionHelper", "setNewAddBannerSegmentLevelByLastSessionMaxEcpm");
        }
    }

    /**
     * 按上一session的eCPM设置新增banner段位，并清空累计值
     */
    public static int setNewAddBannerSegmentLevelByPreSessionEcpmUSWithAdwaynum() {
        try {
            SegmentLevelHelper.setNewAddBannerSegmentByPreSessionEcpm();
            // Clears the always-suffixed banner key, which is the one
            // saveCurrentDaySessionCountByAdType writes.
            SegmentByLastSessionHelper.saveCurrentDaySessionCountByAdType(emptyEcpmAndCount, WAdConfig.AdType.bannerAd);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/manager/max/segment/SegmentByLastSessionHelper", "setNewAddBannerSegmentLevelByPreSessionEcpmUSWithAdwaynum");
        }

        return 1;
    }

    /**
     * 按上一session的最大eCPM设置新增banner段位
     */
    public static void setNewAddBannerSegmentLevelByLastSessionMaxEcpmBy87015() {
        try {
            // Uses the normal-ad maximum kept by updateMaxEcpmCache, which reads 0.0 when nothing
            // was recorded.
            SegmentLevelHelper.setNewAddBannerSegmentByLastSessionEcpm(getLastSessionMaxEcpm());
            //设置了段位后清除
            saveLastSessionNormalMaxEcpm(0.0d);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/manager/max/segment/SegmentByLastSessionHelper", "setNewAddBannerSegmentLevelByLastSessionMaxEcpmBy87015");
        }
    }

    /**
     * basket 6805，按累计安装时间所处的时间段设置段位
     */
    public static int setBannerLastSessionAvgEcpmSegmentWithFirstBy6805TimeSlot(String adUnitId) {
        try {
            //拿到累计安装首次打开时间，用于算出时间段
            int currentHourSinceInstall = VSPUtils.getInstance().getCountB();
            // A negative value skips segmenting entirely and still returns 1.
            if (currentHourSinceInstall<0){
                //防护现象，不严谨不会崩溃
                return 1;
            }if (shouldSetSegment(currentHourSinceInstall, getPreOpenAppTimeHour(adUnitId), adUnitId)){
                // Entering a new bracket counts as a first session: the accumulator is reset, then
                // -1 is reported. Within a bracket the accumulator is left alone on the other
                // path.
                saveCurrentDaySessionEcpmCountByAdType(emptyEcpmAndCount, WAdConfig.AdType.bannerAd);
                reportBannerSession(-1, "");
            }else {
                // Runs for every later session within the same bracket.
                setBannerSegmentWithNewAddByPreSessionEcpm();
            }

        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/manager/max/segment/SegmentByLastSessionHelper", "setBannerLastSessionAvgEcpmSegmentWithFirstBy6805TimeSlot");
        }
        return 1;
    }

    /**
     * basket 6326，按累计安装时间所处的时间段设置段位
     */
    public static int setBannerLastSessionAvgEcpmSegmentWithFirstBy6326TimeSlot(String adUnitId) {
        try {
            //拿到累计安装首次打开时间，用于算出时间段
            int currentHourSinceInstall = VSPUtils.getInstance().getCountB();
            // Same guard as the 6805 variant; a negative hour returns before anything is read or
            // written.
            if (currentHourSinceInstall<0){
                //防护现象，不严谨不会崩溃
                return 1;
            }if (shouldSetSegment(currentHourSinceInstall, getPreOpenAppTimeHour(adUnitId), adUnitId)){
                // Unlike the 6805 variant, the accumulator is reset after both branches, not only
                // when a new bracket starts.
                reportBannerSession(-1, "");
            }else {
                setBannerSegmentWithNewAddByPreSessionEcpm();
            }
            //设置了段位后下面这些不需要了，清空
            saveCurrentDaySessionEcpmCountByAdType(emptyEcpmAndCount, WAdConfig.AdType.bannerAd);

        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/manager/max/segment/SegmentByLastSessionHelper", "setBannerLastSessionAvgEcpmSegmentWithFirstBy6326TimeSlot");
        }
        return 1;
    }

    /**
     * 首次会话清空banner累计值，否则按上一session banner平均eCPM设置段位
     */
    public static void setBannerLastSessionAvgEcpmKeywordsWithFirstClear(JSONObject jsonObject, String adUnitId) {
        try {
            // A null object or a missing "is_first" does nothing, and the accumulator is not reset
            // on any path here.
            if (jsonObject != null && jsonObject.has("is_first")) {
                int isFirst = jsonObject.getInt("is_first");
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("setBannerLastSessionAvgEcpmKeywordsWithFirst isFirst:").append(isFirst);
                }
                if (isFirst == 1) {
                    // The unit's accumulator is cleared before -1 is reported, so the new session
                    // averages only its own eCPMs.
                    markFirstSession(adUnitId);
                    reportBannerSession(-1.0, "");
                } else {
                    // Passes -1 when the unit has no usable record; see
                    // getBannerLastSessionAverageEcpm.
                    setBannerSegmentByLastSessionEcpm(getBannerLastSessionAverageEcpm(adUnitId));
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/manager/max/segment/SegmentByLastSessionHelper", "setBannerLastSessionAvgEcpmKeywordsWithFirstClear");
        }
    }

    /**
     * 累加本次banner的eCPM，进程内第一次调用时先清空累计值
     */
    public static void setBannerCurrentDaySessionEcpmWithNoClear(WAdConfig config, String adUnitId) {
        try {
            new StringBuilder().append("setBannerCurrentDaySessionEcpmWithNoClear: mIsFirstSetBannerEcpmWithNoClear=")
                    .append(firstSetNoClear);
            // The reset happens only once per process, so accumulation then continues across
            // sessions until a first-session or bracket reset clears it.
            if (firstSetNoClear) {
                firstSetNoClear = false;
                markFirstSession(adUnitId);
            }
            String oldEcpmAndCount = getCurrentDaySessionEcpmCountBanner(adUnitId);
            // adRevenue is multiplied by 1000 to get an eCPM; for example, 0.002 adds 2.0 to the
            // sum and 1 to the count.
            String newEcpmAndCount = getNewEcpmAndCount(oldEcpmAndCount, config.adRevenue * 1000.0);
            new StringBuilder().append("oldBannerEcpmAndCount:").append(oldEcpmAndCount).append(",newBannerEcpmAndCount:").append(newEcpmAndCount);
            // If the old record is malformed, getNewEcpmAndCount returns it unchanged, so this
            // write leaves it as it was.
            saveCurrentDaySessionCountBanner(adUnitId, newEcpmAndCount);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/manager/max/segment/SegmentByLastSessionHelper", "setBannerCurrentDaySessionEcpmWithNoClear");
        }
    }

}
