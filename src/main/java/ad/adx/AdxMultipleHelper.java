/*
 * Holds ADX configuration as raw strings in a lazily created singleton: a channel name and
 * comma-separated unit-id lists for banner, interstitial and reward ads. The public getters split
 * the lists: the first-id getters fall back to the whole string when it has no comma, while the
 * second-id getters return "" unless a second comma-separated entry exists. Setters replace a
 * whole list at once, and each read works on the field's current value. Parse errors are reported
 * and turned into a default return instead of being thrown.
 */
package ad.adx;

import diagnostics2.ExceptionReporter;

import com.zaldetec.juggle.common.utils.DebugConfig;
import com.zaldetec.juggle.common.utils.StringUtils;

@SuppressWarnings("unused")
public class AdxMultipleHelper {
    /**
     * Each field is volatile so that a setter call on one thread is seen by getters on other
     * threads.
     */
    private volatile String channels;

    private volatile String bannerAdUnits;

    private volatile String insertAdUnits;

    private volatile String rewardAdUnits;

    private static volatile AdxMultipleHelper instance = null;

    /**
     * Double-checked locking: the volatile instance field keeps a half-built object from being
     * seen, and the second null check inside the lock stops two threads from both creating an
     * instance.
     */
    public static AdxMultipleHelper getInstance() {
        if (instance == null) {
            synchronized (AdxMultipleHelper.class) {
                try {
                    if (instance == null) {
                        instance = new AdxMultipleHelper();
                    }
                } catch (Throwable e) {
                    ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/channels/adx/utils/AdxMultipleHelper", "getInstance");
                    // Rethrows after reporting, so a failed creation leaves instance null and the
                    // next call tries again.
                    throw e;
                }
            }
        }

        return instance;
    }

    private AdxMultipleHelper() {
    }

    // 渠道配置是否为adx
    public boolean isAdxEnabled() {
        // True only when the whole channels string matches "adx"; a list such as "adx,other" does
        // not count.
        return StringUtils.isEqual(channels, "adx");
    }

    /**
     * Falls back to key, which the public getter passes as the raw bannerAdUnits string. For ","
     * the split gives an empty array, so the result is "," rather than "".
     */
    private String getBannerAdUnitIdByIndex(String spit, int index, String key) {
        try {
            if (StringUtils.isNotEmpty(bannerAdUnits)) {
                if (bannerAdUnits.contains(spit)) {
                    String[] splitStr = bannerAdUnits.split(spit);
                    if (splitStr.length > index) {
                        String value = splitStr[index];
                        if (DebugConfig.verboseLogging) {

                        }

                        return value;
                    }
                } else {

                    // With no separator the result is key, the whole string, which is the same as
                    // index 0 of a one-element list.
                    return key;
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/channels/adx/utils/AdxMultipleHelper", "getAdxBannerAdUnitIdByIndex");

        }
        return key;
    }

    /**
     * Unlike the banner version, it returns "" when the index is out of range, for example index 2
     * of "a,b".
     */
    private String getInsertAdUnitIdByIndex(String spit, int index) {
        try {
            if (StringUtils.isNotEmpty(insertAdUnits)) {
                if (insertAdUnits.contains(spit)) {
                    String[] splitStr = insertAdUnits.split(spit);
                    if (splitStr.length > index) {
                        String value = splitStr[index];
                        if (DebugConfig.verboseLogging) {

                        }

                        return value;
                    }
                } else {

                    // A single id with no comma counts as entry 0, whatever index was asked for.
                    return insertAdUnits;
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/channels/adx/utils/AdxMultipleHelper", "getAdxIntersAdUnitIdByIndex");

        }
        return "";
    }

    /**
     * Has no single-value fallback: "a" gives "", so a lone id is never loaded twice. String.split
     * drops trailing empty strings, so "a," also gives "" for index 1.
     */
    private String getSecondInsertAdUnitIdByIndex(String spit, int index) {
        try {
            if (StringUtils.isNotEmpty(insertAdUnits)) {
                if (insertAdUnits.contains(spit)) {
                    String[] splitStr = insertAdUnits.split(spit);
                    if (splitStr.length > index) {
                        String value = splitStr[index];
                        if (DebugConfig.verboseLogging) {

                        }

                        return value;
                    }
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/channels/adx/utils/AdxMultipleHelper", "getAdxIntersAdUnitIdByIndexWithNotDefault");

        }
        return "";
    }

    /**
     * Same parsing rules as getInsertAdUnitIdByIndex, applied to rewardAdUnits.
     */
    private String getRewardAdUnitIdByIndex(String spit, int index) {
        try {
            if (StringUtils.isNotEmpty(rewardAdUnits)) {
                if (rewardAdUnits.contains(spit)) {
                    String[] splitStr = rewardAdUnits.split(spit);
                    if (splitStr.length > index) {
                        String value = splitStr[index];
                        if (DebugConfig.verboseLogging) {

                        }

                        return value;
                    }
                } else {

                    return rewardAdUnits;
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/channels/adx/utils/AdxMultipleHelper", "getAdxRewardAdUnitIdByIndex");

        }
        return "";
    }

    /**
     * Same rules as getSecondInsertAdUnitIdByIndex, applied to rewardAdUnits.
     */
    private String getSecondRewardAdUnitIdByIndex(String spit, int index) {
        try {
            if (StringUtils.isNotEmpty(rewardAdUnits)) {
                if (rewardAdUnits.contains(spit)) {
                    String[] splitStr = rewardAdUnits.split(spit);
                    if (splitStr.length > index) {
                        String value = splitStr[index];
                        if (DebugConfig.verboseLogging) {

                        }

                        return value;
                    }
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/channels/adx/utils/AdxMultipleHelper", "getAdxRewardAdUnitIdByIndexWithNotDefault");

        }
        return "";
    }

    public String getBannerAdUnitId() {
        // The separator is passed to String.split as a regex; a comma has no special meaning, so
        // it splits literally.
        return getBannerAdUnitIdByIndex(",", 0, bannerAdUnits);
    }

    public String getInsertAdUnitId() {
        return getInsertAdUnitIdByIndex(",", 0);
    }

    public String getSecondInsertAdUnitId() {
        // Index 1 picks the second entry; together with getInsertAdUnitId this covers at most two
        // interstitial units.
        return getSecondInsertAdUnitIdByIndex(",", 1);
    }

    public String getRewardAdUnitId() {
        return getRewardAdUnitIdByIndex(",", 0);
    }

    public String getSecondRewardAdUnitId() {
        return getSecondRewardAdUnitIdByIndex(",", 1);
    }

    public String getChannels() {
        return channels;
    }

    public void setChannels(String channels) {
        this.channels = channels;
    }

    public String getBannerAdUnits() {
        return bannerAdUnits;
    }

    public void setBannerAdUnits(String bannerAdUnits) {
        this.bannerAdUnits = bannerAdUnits;
    }

    public String getInsertAdUnits() {
        return insertAdUnits;
    }

    /**
     * Replaces the whole comma-separated interstitial list; the getters parse it again on each
     * call, so the change takes effect on the next load.
     */
    public void setInsertAdUnits(String insertAdUnits) {
        this.insertAdUnits = insertAdUnits;
    }

    public String getRewardAdUnits() {
        return rewardAdUnits;
    }

    public void setRewardAdUnits(String rewardAdUnits) {
        this.rewardAdUnits = rewardAdUnits;
    }
}
