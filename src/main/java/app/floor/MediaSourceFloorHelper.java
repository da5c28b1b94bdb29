/*
 * Derives a floor-price factor for an ad unit from the install's media source. When no source
 * exists, an "Organic" attribution status stands in for it. The value is lowercased and ranked
 * high, middle or low by membership in AdUnitFloorDict's two source sets. That rank then goes to
 * BusinessCorridorHelper with the caller's default factor. The two static fields are a
 * process-wide cache shared by every call.
 */
package app.floor;

import android.text.TextUtils;

import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.VSPUtils;

import diagnostics2.ExceptionReporter;

public abstract class MediaSourceFloorHelper {
    /**
     * Re-read from VSPUtils on each call while it is null or empty, and kept unchanged once it is
     * non-empty.
     */
    public static String mediaSource;
    /**
     * Filled the same lazy way, and read only when no media source is available.
     */
    public static String af_status;

    public static double getAdUnitFloorPriceFactor(String adUnitId, double defaultFloorFactor) {
        try {
            if (StringUtils.isEmpty(mediaSource)) {
                mediaSource = VSPUtils.getInstance().getStringOrDefault("media_source", "");
            }
            // A working copy, so the status substitution below does not overwrite the cached
            // mediaSource.
            String source = mediaSource;
            // Without a media source, fall back to the organic install status
            if (StringUtils.isEmpty(source)) {
                if (StringUtils.isEmpty(af_status)) {
                    af_status = VSPUtils.getInstance().getStringOrDefault("af_status", "");
                }
                // Only an "Organic" status, in any letter case, replaces the source. Any other
                // status leaves source empty, and the level stays "low".
                if (!TextUtils.isEmpty(af_status) && "Organic".equalsIgnoreCase(af_status)) {
                    source = af_status;
                }
            }
            String mediaLevel = "low";
            if (StringUtils.isNotEmpty(source)) {
                source = source.toLowerCase();
                // The high set is checked before the middle set, so a source listed in both ranks
                // "high". Matching uses the lowercased value, so "ABC" matches an entry "abc".
                if (AdUnitFloorDict.highLevelSources.contains(source)) {
                    mediaLevel = "high";
                } else if (AdUnitFloorDict.middleLevelSources.contains(source)) {
                    mediaLevel = "middle";
                }
            }
            if (DebugFlags.verboseLogging) {
                StringBuilder sb = new StringBuilder();
                sb.append("mediaSource : ");
                sb.append(source);
            }
            return BusinessCorridorHelper.getCorridorFloorFactorByLevelAndInstallHour(adUnitId, mediaLevel, defaultFloorFactor);
        } catch (Exception exception) {
            ExceptionReporter.reportException(exception, "com/block/juggle/ad/almax/helper/Business77010Helper", "getAdUnitFloorPriceFactorFromDict");
            if (DebugFlags.verboseLogging) {
                StringBuilder sb = new StringBuilder();
                sb.append("getAdUnitFloorPriceFactorFromDict error: ");
                sb.append(exception);
            }
            // On any exception the passed factor defaultFloorFactor is returned unchanged.
            return defaultFloorFactor;
        }
    }
}
