package app.floor;

import android.text.TextUtils;

import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.VSPUtils;

import diagnostics2.ExceptionReporter;

public abstract class MediaSourceFloorHelper {
    /**
     * Both fields cache storage reads, and an empty value is read again on each call.
     */
    public static String mediaSource;
    public static String af_status;

    public static double getAdUnitFloorPriceFactor(String str, double d) {
        try {
            if (StringUtils.isEmpty(mediaSource)) {
                mediaSource = VSPUtils.getInstance().getStringOrDefault("media_source", "");
            }
            String str2 = mediaSource;
            // Without a media source, fall back to the organic install status
            if (StringUtils.isEmpty(str2)) {
                if (StringUtils.isEmpty(af_status)) {
                    af_status = VSPUtils.getInstance().getStringOrDefault("af_status", "");
                }
                // Only "Organic", in any letter case, stands in for a missing source. Any other
                // status leaves the source empty, which gives "low".
                if (!TextUtils.isEmpty(af_status) && "Organic".equalsIgnoreCase(af_status)) {
                    str2 = af_status;
                }
            }
            String mediaLevel = "low";
            if (StringUtils.isNotEmpty(str2)) {
                // The source is lowercased before lookup, so "Organic" is matched as "organic".
                // High is checked before middle, so a source in both sets counts as high.
                str2 = str2.toLowerCase();
                if (AdUnitFloorDict.highLevelSources.contains(str2)) {
                    mediaLevel = "high";
                } else if (AdUnitFloorDict.middleLevelSources.contains(str2)) {
                    mediaLevel = "middle";
                }
            }
            if (DebugFlags.verboseLogging) {
                StringBuilder sb = new StringBuilder();
                sb.append("mediaSource : ");
                sb.append(str2);
            }
            return BusinessCorridorHelper.getCorridorFloorFactorByLevelAndInstallHour(str, mediaLevel, d);
        } catch (Exception exception) {
            ExceptionReporter.reportException(exception, "com/block/juggle/ad/almax/helper/Business77010Helper", "getAdUnitFloorPriceFactorFromDict");
            if (DebugFlags.verboseLogging) {
                StringBuilder sb2 = new StringBuilder();
                sb2.append("getAdUnitFloorPriceFactorFromDict error: ");
                sb2.append(exception);
            }
            // On any exception the passed factor d is returned unchanged.
            return d;
        }
    }
}
