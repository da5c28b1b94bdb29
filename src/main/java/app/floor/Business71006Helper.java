/*
 * Picks a floor price for an ad unit from the user's acquisition source and install age, with the
 * chosen price itself coming from BusinessCorridorHelper. The stored "media_source" (or, when that
 * is empty, an "af_status" of Organic) is lowercased and matched against two fixed lists to give a
 * traffic level of "high", "middle" or "low". The value from getCountB gives a timeline key of
 * "in_24h" or "24h_out". Both public methods share the cached static source fields and return the
 * caller's fallback price whenever anything throws.
 */
package app.floor;

import android.text.TextUtils;

import diagnostics2.ExceptionReporter;

import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.VSPUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class Business71006Helper {
    /**
     * Exact-match lookup sets filled once in the static block; a lowercased source found here
     * gives level "high", and the high list is checked before the middle one.
     */
    private static List highLevelMediaSources;
    private static List middleLevelMediaSources;
    /**
     * Cached stored media source; it is reloaded from VSPUtils on every call while it is null or
     * empty, and kept once a non-empty value has been read.
     */
    public static String mediaSource;
    /**
     * Cached stored "af_status", consulted only when no media source is known and reloaded while
     * empty.
     */
    public static String afStatus;

    static {
        highLevelMediaSources = new ArrayList();
        middleLevelMediaSources = new ArrayList();
        highLevelMediaSources.add("nubia8rk_int");
        highLevelMediaSources.add("lenovotabpai4p_int");
        highLevelMediaSources.add("restricted");
        highLevelMediaSources.add("unicornrujn_int");
        highLevelMediaSources.add("aura_int");
        // lower case, since the media source is lowercased before the lookup
        highLevelMediaSources.add("facebook ads");
        highLevelMediaSources.add("digitalturbine_int");
        highLevelMediaSources.add("tvscientific_int");
        middleLevelMediaSources.add("tiktokglobal_int");
        middleLevelMediaSources.add("applovin_int");
        middleLevelMediaSources.add("mintegral_int");
        middleLevelMediaSources.add("ironsource_int");
        middleLevelMediaSources.add("snapchat_int");
        middleLevelMediaSources.add("luckygames1_int");
        middleLevelMediaSources.add("appgrowth_int");
        middleLevelMediaSources.add("googleadwords_int");
        middleLevelMediaSources.add("onedigitalturbine_int");
        middleLevelMediaSources.add("organic");
    }
    
    public static double getAdUnit2FloorPriceFromDict(final String adKey, final double fallbackPrice) {
        try {
            if (StringUtils.isNullOrEmpty(Business71006Helper.mediaSource)) {
                Business71006Helper.mediaSource = VSPUtils.getInstance().getStringOrDefault("media_source", "");
            }
            String source = Business71006Helper.mediaSource;
            if (StringUtils.isNullOrEmpty(source)) {
                if (StringUtils.isNullOrEmpty(Business71006Helper.afStatus)) {
                    Business71006Helper.afStatus = VSPUtils.getInstance().getStringOrDefault("af_status", "");
                }
                // Only an "Organic" status, compared without case, stands in for the media source;
                // after lowercasing it becomes "organic", which is in the middle list, so an
                // organic user with no media source gets level "middle".
                if (!TextUtils.isEmpty(Business71006Helper.afStatus) && "Organic".equalsIgnoreCase(Business71006Helper.afStatus)) {
                    source = Business71006Helper.afStatus;
                }
            }
            // Default level: an empty source or one in neither list stays "low". Example:
            // "AppLovin_Int" becomes "applovin_int" and gives "middle"; "Non-organic" in af_status
            // leaves the source empty and gives "low".
            String traffic = "low";
            if (StringUtils.isNotEmpty(source)) {
                source = source.toLowerCase();
                if (Business71006Helper.highLevelMediaSources.contains(source)) {
                    traffic = "high";
                } else if (Business71006Helper.middleLevelMediaSources.contains(source)) {
                    traffic = "middle";
                }
            }
            // Only values strictly above 24 switch the key, so 24 gives "in_24h" and 25 gives
            // "24h_out".
            String timeline = "in_24h";
            final int installHours = VSPUtils.getInstance().getCountB();
            if (installHours > 24) {
                timeline = "24h_out";
            }
            if (DebugFlags.verboseLogging) {
                final StringBuilder sb = new StringBuilder().append("adUnitId: ").append(adKey).append(",mediaSource: ").append(source).append(",level : ").append(traffic).append(",install hour: ").append(installHours).append(",installHourKey : ").append(timeline);
            }
            // Level and timeline key pick the floor for this ad key from the second corridor
            // table.
            return BusinessCorridorHelper.getCorridorFloor2ByLevelAndHour(adKey, traffic, timeline, fallbackPrice);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business71006Helper", "getAdUnit2FloorPriceFromDict");
            if (DebugFlags.verboseLogging) {
                final StringBuilder sb = new StringBuilder().append("getAdUnit2FloorPriceFromDict error: ").append(e);
            }
            // Any exception, from storage reads or the corridor lookup, is reported and the
            // caller's fallback price is returned unchanged.
            return fallbackPrice;
        }
    }
    
    /**
     * Same level and timeline selection as getAdUnit2FloorPriceFromDict, but the floor comes from
     * the first corridor table (getCorridorFloor1ByLevelAndHour).
     */
    public static double getAdUnitFloorPriceFromDict(final String adKey, final double fallbackPrice) {
        try {
            if (StringUtils.isNullOrEmpty(Business71006Helper.mediaSource)) {
                Business71006Helper.mediaSource = VSPUtils.getInstance().getStringOrDefault("media_source", "");
            }
            String source = Business71006Helper.mediaSource;
            if (StringUtils.isNullOrEmpty(source)) {
                if (StringUtils.isNullOrEmpty(Business71006Helper.afStatus)) {
                    Business71006Helper.afStatus = VSPUtils.getInstance().getStringOrDefault("af_status", "");
                }
                if (!TextUtils.isEmpty(Business71006Helper.afStatus) && "Organic".equalsIgnoreCase(Business71006Helper.afStatus)) {
                    source = Business71006Helper.afStatus;
                }
            }
            String traffic = "low";
            if (StringUtils.isNotEmpty(source)) {
                source = source.toLowerCase();
                if (Business71006Helper.highLevelMediaSources.contains(source)) {
                    traffic = "high";
                } else if (Business71006Helper.middleLevelMediaSources.contains(source)) {
                    traffic = "middle";
                }
            }
            String timeline = "in_24h";
            final int installHours = VSPUtils.getInstance().getCountB();
            if (installHours > 24) {
                timeline = "24h_out";
            }
            if (DebugFlags.verboseLogging) {
                final StringBuilder sb = new StringBuilder().append("adUnitId: ").append(adKey).append(",mediaSource: ").append(source).append(",level : ").append(traffic).append(",install hour: ").append(installHours).append(",installHourKey : ").append(timeline);
            }
            return BusinessCorridorHelper.getCorridorFloor1ByLevelAndHour(adKey, traffic, timeline, fallbackPrice);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business71006Helper", "getAdUnitFloorPriceFromDict");
            if (DebugFlags.verboseLogging) {
                final StringBuilder sb = new StringBuilder().append("getAdUnitFloorPriceFromDict error: ").append(e);
            }
            return fallbackPrice;
        }
    }
}
