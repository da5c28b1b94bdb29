/*
 * Process-wide singleton that stores this channel's ad settings: channel name, placement id,
 * counts, timings, and comma-joined interstitial and reward ad unit strings. Values go in through
 * setters and come back through getters. Only the unit lookups and isBigoChannel compute anything
 * from them. Each lookup splits a unit string on a separator and picks one piece by index. It
 * comes in two flavours: the defaulting one returns the whole string when the separator is absent,
 * and the no-default one returns empty. Every field is volatile, so a write on one thread is seen
 * by readers on other threads.
 */
package bigo.ad;

import diagnostics2.ExceptionReporter;

import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.StringUtils;

public class BigoHelper {
    private volatile String channel;
    private volatile int insertCount;
    private volatile int rewardCount;
    private volatile String insertAdUnits;//插屏广告单元
    private volatile String rewardAdUnits;//激励广告单元
    private volatile long expireTime;
    private volatile String placementId;
    private volatile int insertLoadCount;
    private volatile int rewardLoadCount;
    private volatile long loadTime;

    public String getPlacementId() {
        return placementId;
    }

    /**
     * Created lazily in getInstance. It is volatile so the unlocked read in the double-checked
     * pattern never sees a partly built object.
     */
    private static volatile BigoHelper instance;

    private BigoHelper() {
    }

    /**
     * The unlocked check keeps later calls lock-free. The second check inside the lock stops two
     * racing threads from each creating an instance. A Throwable from construction is reported and
     * rethrown, leaving instance null so that a later call tries again.
     */
    public static BigoHelper getInstance() {
        if (null == instance) {
            synchronized (BigoHelper.class) {
                try {
                    if (null == instance) {
                        instance = new BigoHelper();
                    }
                } catch (Throwable e) {
                    ExceptionReporter.report(e, "com/zaldetec/juggle/ad/channels/bigo/utils/BigoHelper", "getInstance");
                    throw e;
                }
            }
        }
        return instance;
    }

    public String getChannel() {
        return channel;
    }

    /**
     * Returns the piece after the first comma, or empty when there is no comma or too few pieces.
     * For "a,b,c" it gives "b"; for "a" it gives "".
     */
    public String getSecondInsertAdUnit() {
        return getInsertAdUnitByIndexNoDefault(",", 1);
    }

    /**
     * Uses the defaulting lookup, so both "a,b" and a single unit "a" give "a".
     */
    public String getFirstInsertAdUnit() {
        return getInsertAdUnitByIndex(",", 0);
    }

    public String getInsertAdUnits() {
        return insertAdUnits;
    }

    public int getRewardCount() {
        return rewardCount;
    }

    public long getLoadTime() {
        return loadTime;
    }

    public int getInsertCount() {
        return insertCount;
    }

    /**
     * 获取index位置的对应的插屏广告单元
     *
     * @param spliceAt 插屏广告单元之间的拼接符
     * @param index    插屏广告单元的下标
     * @return 插屏广告
     */
    public String getInsertAdUnitByIndex(String spliceAt, int index) {
        // Starts as "" so that an empty string, a null string or too few pieces all return empty.
        String adUnitId = "";
        try {
            if (StringUtils.isNotEmpty(insertAdUnits)) {
                // With no separator present the whole string comes back for any index, so index 1
                // on "a" also gives "a".
                if (!insertAdUnits.contains(spliceAt)) {
                    return insertAdUnits;
                } else {
                    // split treats spliceAt as a regular expression and drops trailing empty
                    // pieces. With "," the value "a,,b" gives ["a","","b"] and "a," gives ["a"]. A
                    // separator that means something in regex, such as "." or "|", would split
                    // differently.
                    String[] strings = insertAdUnits.split(spliceAt);
                    int len = strings.length;
                    // A negative index passes this check and then throws on the array access. The
                    // catch reports it and "" is returned.
                    if (len > index) {
                        adUnitId = strings[index];
                        if (DebugFlags.verboseLogging) {
                        }
                    }

                }
            }
        } catch (Exception e) {
            ExceptionReporter.report(e, "com/zaldetec/juggle/ad/channels/bigo/utils/BigoHelper", "getBigoIntersAdUnitIdByIndex");
        }
        return adUnitId;
    }

    /**
     * 获取index位置的对应的激励广告单元
     *
     * @param spliceAt 激励广告单元之间的拼接符
     * @param index    激励广告单元的下标
     * @return 激励广告
     */
    public String getRewardAdUnitByIndex(String spliceAt, int index) {
        // Same rules as getInsertAdUnitByIndex, applied to rewardAdUnits.
        String adUnitId = "";
        try {
            if (StringUtils.isNotEmpty(rewardAdUnits)) {
                if (!rewardAdUnits.contains(spliceAt)) {
                    return rewardAdUnits;
                } else {
                    String[] strings = rewardAdUnits.split(spliceAt);
                    int len = strings.length;
                    if (len > index) {
                        adUnitId = strings[index];
                        if (DebugFlags.verboseLogging) {
                        }
                    }

                }
            }
        } catch (Exception e) {
            ExceptionReporter.report(e, "com/zaldetec/juggle/ad/channels/bigo/utils/BigoHelper", "getBigoRewardAdUnitIdByIndex");
        }
        return adUnitId;
    }

    public String getSecondRewardAdUnit() {
        return getRewardAdUnitByIndexNoDefault(",", 1);
    }

    public String getFirstRewardAdUnit() {
        return getRewardAdUnitByIndex(",", 0);
    }

    public String getRewardAdUnits() {
        return rewardAdUnits;
    }

    public int getInsertLoadCount() {
        return insertLoadCount;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public int getRewardLoadCount() {
        return rewardLoadCount;
    }

    /**
     * Hands the comparison of channel with "bigo" to StringUtils.equalsChannel.
     */
    public boolean isBigoChannel() {
        return StringUtils.equalsChannel(channel, "bigo");
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setInsertAdUnits(String insertAdUnits) {
        this.insertAdUnits = insertAdUnits;
    }

    public void setRewardCount(int rewardCount) {
        this.rewardCount = rewardCount;
    }

    public void setRewardAdUnits(String rewardAdUnits) {
        this.rewardAdUnits = rewardAdUnits;
    }

    public void setLoadTime(long loadTime) {
        this.loadTime = loadTime;
    }

    public void setInsertCount(int insertCount) {
        this.insertCount = insertCount;
    }

    public void setInsertLoadCount(int insertLoadCount) {
        this.insertLoadCount = insertLoadCount;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setRewardLoadCount(int rewardLoadCount) {
        this.rewardLoadCount = rewardLoadCount;
    }


    /**
     * 获取index位置的对应的插屏广告单元，value必须存在
     *
     * @param spliceAt 插屏广告单元之间的拼接符
     * @param index    插屏广告单元的下标
     * @return 插屏广告
     */
    public String getInsertAdUnitByIndexNoDefault(String spliceAt, int index) {
        String adUnitId = "";
        try {
            if (StringUtils.isNotEmpty(insertAdUnits)) {
                // Unlike getInsertAdUnitByIndex, a string without the separator yields "" for
                // every index. This keeps a single configured unit from also being returned as a
                // second unit.
                if (insertAdUnits.contains(spliceAt)) {
                    String[] strings = insertAdUnits.split(spliceAt);
                    int len = strings.length;
                    if (len > index) {
                        adUnitId = strings[index];
                        if (DebugFlags.verboseLogging) {
                        }
                    }

                }
            }
        } catch (Exception e) {
            ExceptionReporter.report(e, "com/zaldetec/juggle/ad/channels/bigo/utils/BigoHelper", "getBigoIntersAdUnitIdByIndexWithNotDefault");
        }
        return adUnitId;
    }

    /**
     * 获取index位置的对应的激励广告单元，value必须存在
     *
     * @param spliceAt 激励广告单元之间的拼接符
     * @param index    激励广告单元的下标
     * @return 激励广告
     */
    public String getRewardAdUnitByIndexNoDefault(String spliceAt, int index) {
        String adUnitId = "";
        try {
            if (StringUtils.isNotEmpty(rewardAdUnits)) {
                // Same no-separator rule as getInsertAdUnitByIndexNoDefault: a lone reward unit
                // yields "" here.
                if (rewardAdUnits.contains(spliceAt)) {
                    String[] strings = rewardAdUnits.split(spliceAt);
                    int len = strings.length;
                    if (len > index) {
                        adUnitId = strings[index];
                        if (DebugFlags.verboseLogging) {
                        }
                    }

                }
            }
        } catch (Exception e) {
            ExceptionReporter.report(e, "com/zaldetec/juggle/ad/channels/bigo/utils/BigoHelper", "getBigoRewardAdUnitIdByIndexWithNoDefault");
        }
        return adUnitId;
    }
}
