/*
 * Holds the ADX ad-unit settings as one process-wide object. Setters store unit lists as plain
 * text, and getters return either the whole text or one id picked by position after splitting on a
 * separator. All the fields are volatile, so a value set on one thread is seen by later reads on
 * other threads. The index lookups share one pattern: an empty list gives "", text without the
 * separator is returned whole, and otherwise the piece at the index is returned if it exists. An
 * exception inside a lookup is reported and becomes "".
 */
package ad.adx2;

import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.StringUtils;

import diagnostics2.ExceptionReporter;

public class AdxHelper {
    private volatile String adxIntersAdUnits;
    /**
     * The cross lists start as "" rather than unset, so their lookups and contains checks see an
     * empty list before any setter runs.
     */
    private volatile String adxIntersCrossAdUnits = "";
    private volatile String adxRewardAdUnits;
    private volatile String adxRewardCrossAdUnits = "";
    private volatile String adxSource;
    /**
     * Volatile, so the double-checked locking in getInstance never hands another thread a partly
     * built object.
     */
    private static volatile AdxHelper instance;

    /**
     * Private, so getInstance is the only way to get the object.
     */
    private AdxHelper() {
    }

    /**
     * The outer null check skips the lock once the instance exists. The second check inside the
     * lock stops two threads that both saw null from each creating an instance. Any Throwable is
     * reported and then rethrown, so callers still see the failure.
     */
    public static AdxHelper getInstance() {
        try {
            if (AdxHelper.instance == null) {
                synchronized (AdxHelper.class) {
                    if (AdxHelper.instance == null) {
                        AdxHelper.instance = new AdxHelper();
                    }
                }
            }
        }
        catch (Throwable ex) {
            ExceptionReporter.reportException(ex, "com/zaldetec/juggle/ad/sdkbusiness/AdxHelper", "getInstance");
            throw ex;
        }
        return AdxHelper.instance;
    }

    public String getAdxSource() {
        return adxSource;
    }

    public String getAdxIntersAdUnits() {
        return adxIntersAdUnits;
    }
    
    /**
     * Returns the first comma-separated interstitial cross id: "c1,c2" gives "c1", and "c1" gives
     * "c1".
     */
    public String getAdxIntersCrossAdUnitId() {
        return getAdxIntersCrossAdUnitIdByIndex(",", 0);
    }

    public String getAdxIntersCrossAdUnits() {
        return adxIntersCrossAdUnits;
    }

    /**
     * regex is passed to String.split, but the contains check treats it as plain text; for "," the
     * two readings match. With units "a,b,c", index 1 gives "b" and index 3 gives "". String.split
     * drops trailing empty pieces, so "a,b," has only 2 pieces. A negative index passes the length
     * test, throws, is reported, and gives "".
     */
    public String getAdxIntersAdUnitIdByIndex(String regex, int index) {
        try {
            if (StringUtils.isNotEmpty(this.adxIntersAdUnits)) {
                // Without the separator the whole value counts as one id and is returned for any
                // index, even 5.
                if (!this.adxIntersAdUnits.contains(regex)) {
                    return this.adxIntersAdUnits;
                }
                if (adxIntersAdUnits.split(regex).length > index) {
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("getAdxIntersAdUnitId adxInsertAdUnits:").append(this.adxIntersAdUnits).append(",index:").append(index).append(",返回的值:").append(this.adxIntersAdUnits.split(regex)[index]);
                    }
                    return this.adxIntersAdUnits.split(regex)[index];
                }
            }
        }
        catch (Exception ex) {
            ExceptionReporter.reportException(ex, "com/zaldetec/juggle/ad/sdkbusiness/AdxHelper", "getAdxIntersAdUnitIdByIndex");
        }

        return "";
    }

    /**
     * Same lookup as getAdxIntersAdUnitIdByIndex, applied to the interstitial cross list.
     */
    public String getAdxIntersCrossAdUnitIdByIndex(String regex, int index) {
        try {
            if (StringUtils.isNotEmpty(this.adxIntersCrossAdUnits)) {
                if (!this.adxIntersCrossAdUnits.contains(regex)) {
                    return this.adxIntersCrossAdUnits;
                }
                if (adxIntersCrossAdUnits.split(regex).length > index) {
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("getAdxIntersCrossAdUnitIdByIndex adxInsertCrossAdUnits:").append(this.adxIntersCrossAdUnits).append(",index:").append(index).append(",返回的值:").append(this.adxIntersCrossAdUnits.split(regex)[index]);
                    }
                    return this.adxIntersCrossAdUnits.split(regex)[index];
                }
            }
        }
        catch (Exception ex) {
            ExceptionReporter.reportException(ex, "com/zaldetec/juggle/ad/sdkbusiness/AdxHelper", "getAdxIntersCrossAdUnitIdByIndex");
        }
        return "";
    }

    /**
     * Same lookup as getAdxIntersAdUnitIdByIndex, applied to the rewarded list.
     */
    public String getAdxRewardAdUnitIdByIndex(String regex, int index) {
        try {
            if (StringUtils.isNotEmpty(this.adxRewardAdUnits)) {
                if (!this.adxRewardAdUnits.contains(regex)) {
                    return this.adxRewardAdUnits;
                }
                if (this.adxRewardAdUnits.split(regex).length > index) {
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("getAdxRewardAdUnitId adxRewardAdUnits:").append(this.adxRewardAdUnits).append(",index:").append(index).append(",返回的值:").append(this.adxRewardAdUnits.split(regex)[index]);
                    }
                    return this.adxRewardAdUnits.split(regex)[index];
                }
            }
        }
        catch (Exception ex) {
            ExceptionReporter.reportException(ex, "com/zaldetec/juggle/ad/sdkbusiness/AdxHelper", "getAdxRewardAdUnitIdByIndex");
        }
        return "";
    }

    public String getAdxRewardAdUnits() {
        return adxRewardAdUnits;
    }

    public String getAdxRewardCrossAdUnitId() {
        return getAdxRewardCrossAdUnitIdByIndex(",", 0);
    }

    /**
     * Private, so its only arguments are the comma and index 0 passed by
     * getAdxRewardCrossAdUnitId.
     */
    private String getAdxRewardCrossAdUnitIdByIndex(String regex, int index) {
        try {
            if (StringUtils.isNotEmpty(this.adxRewardCrossAdUnits)) {
                if (!this.adxRewardCrossAdUnits.contains(regex)) {
                    return this.adxRewardCrossAdUnits;
                }
                if (this.adxRewardCrossAdUnits.split(regex).length > index) {
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("getAdxRewardCrossAdUnitIdByIndex adxRewardCrossAdUnits:").append(this.adxRewardCrossAdUnits).append(",index:").append(index).append(",返回的值:").append(this.adxRewardCrossAdUnits.split(regex)[index]);
                    }
                    return this.adxRewardCrossAdUnits.split(regex)[index];
                }
            }
        }
        catch (Exception ex) {
            ExceptionReporter.reportException(ex, "com/zaldetec/juggle/ad/sdkbusiness/AdxHelper", "getAdxRewardCrossAdUnitIdByIndex");
        }
        return "";
    }

    public String getAdxRewardCrossAdUnits() {
        return adxRewardCrossAdUnits;
    }

    /**
     * True only when the source stored through setAdxSource equals "adx".
     */
    public boolean isAdxEnabled() {
        return StringUtils.equals(adxSource, "adx");
    }

    /**
     * Tests substring containment on the whole stored text, not whether one listed id matches:
     * with "a123,b", the unit "12" counts as found. An empty unit or an empty list gives false.
     */
    public boolean containsIntersCrossAdUnit(String unit) {
        boolean found = false;
        if (StringUtils.isNotEmpty(unit)) {
            final String adxIntersCrossAdUnits = getAdxIntersCrossAdUnits();
            if (StringUtils.isNotEmpty(adxIntersCrossAdUnits)){
                found = adxIntersCrossAdUnits.contains(unit);
            }
        }
        return found;
    }

    /**
     * Same substring test as containsIntersCrossAdUnit, applied to the rewarded cross list.
     */
    public boolean containsRewardCrossAdUnit(String unit) {
        boolean found = false;
        if (StringUtils.isNotEmpty(unit)) {
            final String adxRewardCrossAdUnits = getAdxRewardCrossAdUnits();
            if (StringUtils.isNotEmpty(adxRewardCrossAdUnits)){
                found = adxRewardCrossAdUnits.contains(unit);
            }
        }
        return found;
    }

    /**
     * Each setter replaces the whole stored text; nothing is split or checked until a getter reads
     * it.
     */
    public void setAdxIntersAdUnits(String adxIntersAdUnits) {
        this.adxIntersAdUnits = adxIntersAdUnits;
    }

    public void setAdxIntersCrossAdUnits(String adxIntersCrossAdUnits) {
        this.adxIntersCrossAdUnits = adxIntersCrossAdUnits;
    }

    public void setAdxRewardAdUnits(String adxRewardAdUnits) {
        this.adxRewardAdUnits = adxRewardAdUnits;
    }

    public void setAdxRewardCrossAdUnits(String adxRewardCrossAdUnits) {
        this.adxRewardCrossAdUnits = adxRewardCrossAdUnits;
    }

    public void setAdxSource(String adxSource) {
        this.adxSource = adxSource;
    }

}
