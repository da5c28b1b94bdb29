/*
 * Computes an ad unit's floor price by taking a corridor value from BusinessCorridorHelper and
 * scaling it up by fixed multipliers. A positive corridor value is multiplied by 1.5 when
 * VSPUtils' countB is 24 or less. It is then multiplied by 1.5 again if the install's media source
 * is in the high list, or by 1.2 if it is in the middle list. The media source and af_status are
 * cached in static fields read lazily from VSPUtils storage. Any exception or non-positive
 * corridor value yields the caller's default.
 */
package app.floor;

import android.text.TextUtils;

import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.VSPUtils;
import diagnostics2.ExceptionReporter;

import java.util.ArrayList;
import java.util.List;

public abstract class FloorPriceHelper3 {

    /**
     * Cached media_source value; it is loaded from VSPUtils only while it is null or empty, so an
     * empty stored value is looked up again on every call.
     */
    public static String mediaSource;
    /**
     * Cached af_status value, loaded the same lazy way but only consulted when no media source is
     * known.
     */
    public static String afStatus;
    /**
     * Sources earning the extra 1.5 multiplier; every entry is stored lower-cased so the
     * lower-cased lookup below matches regardless of case, e.g. a stored source of "Facebook Ads"
     * matches the entry "facebook ads".
     */
    public static List highMediaSources;
    /**
     * Sources earning the 1.2 multiplier; it includes "organic", which is what an Organic
     * af_status becomes after lower-casing.
     */
    public static List middleMediaSources;

    static {
        highMediaSources = new ArrayList();
        middleMediaSources = new ArrayList();
        highMediaSources.add("nubia8rk_int".toLowerCase());
        highMediaSources.add("lenovotabpai4p_int".toLowerCase());
        highMediaSources.add("restricted".toLowerCase());
        highMediaSources.add("unicornrujn_int".toLowerCase());
        highMediaSources.add("aura_int".toLowerCase());
        highMediaSources.add("Facebook Ads".toLowerCase());
        highMediaSources.add("digitalturbine_int".toLowerCase());
        highMediaSources.add("tvscientific_int".toLowerCase());
        highMediaSources.add("appgrowth_int".toLowerCase());
        highMediaSources.add("unityads_int".toLowerCase());
        middleMediaSources.add("tiktokglobal_int".toLowerCase());
        middleMediaSources.add("applovin_int".toLowerCase());
        middleMediaSources.add("mintegral_int".toLowerCase());
        middleMediaSources.add("ironsource_int".toLowerCase());
        middleMediaSources.add("snapchat_int".toLowerCase());
        middleMediaSources.add("luckygames1_int".toLowerCase());
        middleMediaSources.add("googleadwords_int".toLowerCase());
        middleMediaSources.add("onedigitalturbine_int".toLowerCase());
        middleMediaSources.add("Organic".toLowerCase());
    }

    /**
     * Example: corridor 1.0, countB 10 and source "unityads_int" give 1.0 × 1.5 × 1.5 = 2.25;
     * countB 30 and source "applovin_int" give 1.0 × 1.2 = 1.2; an unlisted source keeps only the
     * countB step.
     */
    public static double getAdUnitFloorPriceFromDict(String adUnitId, double defaultPrice) {
        try {
            double tempPrice = BusinessCorridorHelper.getCorridorFloor1WithDefault(adUnitId, defaultPrice);
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("getAdUnitFloorPriceFromDictBy74012 adUnit: ")
                        .append(adUnitId)
                        .append(",dict price:")
                        .append(tempPrice);
            }

            // Zero or negative corridor values skip every multiplier and fall through to return
            // defaultPrice.
            if (tempPrice > 0) {
                // The countB boost is applied before and independently of the media-source boost,
                // so both can stack.
                if (VSPUtils.getInstance().getCountB() <= 24) {
                    tempPrice = tempPrice * 1.5;
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("getAdUnitFloorPriceFromDictBy74012 adUnitId: ")
                                .append(adUnitId)
                                .append(",24h内 '*1.5'");
                    }
                }
                String mediaSource4Calc = null;
                if (StringUtils.isEmpty(mediaSource)) {
                    mediaSource = VSPUtils.getInstance()
                            .getStringOrDefault("media_source", "");
                }
                mediaSource4Calc = mediaSource;
                // Without a media source, an organic install is recognised by its af_status
                if (StringUtils.isEmpty(mediaSource4Calc)) {
                    if (StringUtils.isEmpty(afStatus)) {
                        afStatus = VSPUtils.getInstance()
                                .getStringOrDefault("af_status", "");
                    }

                    // Only an af_status equal to Organic in any case is used; any other status
                    // leaves no source, so no media multiplier applies.
                    if (!TextUtils.isEmpty(afStatus) && "Organic".equalsIgnoreCase(afStatus)) {
                        mediaSource4Calc = afStatus;
                    }
                }
                if (StringUtils.isNotEmpty(mediaSource4Calc)) {
                    String tempMediaSource = mediaSource4Calc.toLowerCase();
                    // The high list is checked before the middle list, and a source in neither
                    // leaves the price unchanged.
                    if (highMediaSources.contains(tempMediaSource)) {
                        tempPrice = tempPrice * 1.5;
                        if (DebugFlags.verboseLogging) {
                            new StringBuilder().append("getAdUnitFloorPriceFromDictBy74012 adUnitId:")
                                    .append(adUnitId)
                                    .append(",high media source '*1.5'");
                        }
                    } else if (middleMediaSources.contains(tempMediaSource)) {
                        if (DebugFlags.verboseLogging) {
                            new StringBuilder().append("getAdUnitFloorPriceFromDictBy74012 adUnitId:")
                                    .append(adUnitId)
                                    .append(",middle media source '*1.2'");
                        }
                        tempPrice = tempPrice * 1.2;
                    }
                }
                return tempPrice;
            }
        } catch (Exception e) {
            // The exception is reported under a fixed class and method label, after which the
            // method returns defaultPrice rather than any partly scaled price.
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business74012Helper", "getAdUnitFloorPriceFromDictBy74012");

            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("getAdUnitFloorPriceFromDictBy74012 error: ")
                        .append(e);
            }
        }
        return defaultPrice;
    }
}
