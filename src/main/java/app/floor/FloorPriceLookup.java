/*
 * Picks a floor price for an ad unit by sorting the install's media source into a high, middle or
 * low level and its age into one of four hour buckets. Both keys then go to
 * BusinessCorridorHelper. The media source and af status are cached in public static fields after
 * their first non-empty read from VSPUtils. Any exception is reported and the caller's default
 * floor is returned.
 */
package app.floor;

import android.text.TextUtils;

import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.VSPUtils;
import diagnostics2.ExceptionReporter;

public abstract class FloorPriceLookup {

    public static String mediaSource;

    public static String afStatus;

    public static double getFloorPrice(String adUnitId, double defaultFloor) {
        try {
            // Refetched on each call while still empty; once a non-empty value is stored it is
            // never refreshed.
            if (StringUtils.isEmpty(mediaSource)) {
                mediaSource = VSPUtils.getInstance().getStringOrDefault("media_source", "");
            }
            String media = mediaSource;
            // Without a media source, organic installs are treated as their own source
            if (StringUtils.isEmpty(media)) {
                if (StringUtils.isEmpty(afStatus)) {
                    afStatus = VSPUtils.getInstance().getStringOrDefault("af_status", "");
                }
                // Any other af status leaves media empty, so the level stays "low".
                if (!TextUtils.isEmpty(afStatus) && "Organic".equalsIgnoreCase(afStatus)) {
                    media = afStatus;
                }
            }
            String level = "low";
            if (StringUtils.isNotEmpty(media)) {
                // Only the local copy is lowercased, so "Organic" is looked up as "organic". The
                // high set is checked first and wins over middle, and a source in neither set
                // stays "low".
                media = media.toLowerCase();
                if(AdUnitFloorDict2.highLevelAdUnits.contains(media)) {
                    level = "high";
                } else if (AdUnitFloorDict2.middleLevelAdUnits.contains(media)) {
                    level = "middle";
                }
            }
            int install_time_hour = VSPUtils.getInstance().getInstallHours();
            // Bucket the hours since install
            String installHourKey;
            // Bounds are exclusive: 744 hours falls into "168_744h", 25 into "24_168h", and 24 or
            // less, negatives included, into "in_24h".
            if (install_time_hour > 744) {
                installHourKey = "out_744h";
            } else if (install_time_hour > 168) {
                installHourKey = "168_744h";
            } else if (install_time_hour > 24) {
                installHourKey = "24_168h";
            } else{
                installHourKey = "in_24h";
            }
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("adUnitId: ").append(adUnitId).append(",mediaSource: ").append(media)
                        .append(",level : ").append(level).append(",install hour: ").append(install_time_hour).append(",installHourKey : ").append(installHourKey);
            }
            return BusinessCorridorHelper.getCorridorFloor1ByLevelAndHour(adUnitId, level, installHourKey, defaultFloor);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business72027Helper", "getAdUnitFloorPriceFromDictBy72027");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("getAdUnitFloorPriceFromDict error: ").append(e);
            }
        }
        // Reached only through the catch, since the try returns on success.
        return defaultFloor;
    }
}
