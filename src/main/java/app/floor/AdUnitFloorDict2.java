/*
 * Sorts the user into a high, middle or low tier by install source, and into a within-24-hours or
 * after-24-hours bucket by install age. It then asks BusinessCorridorHelper for the floor price
 * for that tier and bucket, falling back to the experiment floor passed in. The install source is
 * read once from storage and cached in static fields for later calls.
 */
package app.floor;

import android.text.TextUtils;

import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.VSPUtils;

import diagnostics2.ExceptionReporter;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告单元地板价字典
 */
public abstract class AdUnitFloorDict2 {
    /**
     * Every entry is stored in lower case, and getDictFloorPrice lower-cases the source before the
     * lookup, so matching ignores case.
     */
    public static List highLevelAdUnits = new ArrayList();
    public static List middleLevelAdUnits = new ArrayList();
    static {
        highLevelAdUnits.add("nubia8rk_int".toLowerCase());
        highLevelAdUnits.add("lenovotabpai4p_int".toLowerCase());
        highLevelAdUnits.add("restricted".toLowerCase());
        highLevelAdUnits.add("unicornrujn_int".toLowerCase());
        highLevelAdUnits.add("aura_int".toLowerCase());
        highLevelAdUnits.add("Facebook Ads".toLowerCase());
        highLevelAdUnits.add("digitalturbine_int".toLowerCase());
        highLevelAdUnits.add("tvscientific_int".toLowerCase());
        middleLevelAdUnits.add("tiktokglobal_int".toLowerCase());
        middleLevelAdUnits.add("applovin_int".toLowerCase());
        middleLevelAdUnits.add("mintegral_int".toLowerCase());
        middleLevelAdUnits.add("ironsource_int".toLowerCase());
        middleLevelAdUnits.add("snapchat_int".toLowerCase());
        middleLevelAdUnits.add("luckygames1_int".toLowerCase());
        middleLevelAdUnits.add("appgrowth_int".toLowerCase());
        middleLevelAdUnits.add("googleadwords_int".toLowerCase());
        middleLevelAdUnits.add("onedigitalturbine_int".toLowerCase());
        middleLevelAdUnits.add("Organic".toLowerCase());
    }

    /**
     * Lazily filled from the stored "media_source" and "af_status" values. After a non-empty value
     * is cached, storage is not read again during the process.
     */
    public static String mediaSource;
    public static String afStatus;

    // 高中低三档 用户
    /**
     * @param adUnitId 广告单元
     * @param expFloorPrice 实验的地板价
     * @return 从字典中获取指定渠道的地板价
     */
    public static double getDictFloorPrice(String adUnitId, double expFloorPrice) {
        try {
            // The stored value is read again on each call only while the cached one is empty.
            if (StringUtils.isEmpty(mediaSource)) {
                mediaSource = VSPUtils.getInstance().getStringOrDefault("media_source", "");
            }
            String mediaSourceString = mediaSource;
            if (StringUtils.isEmpty(mediaSourceString)) {
                // media_source 为空时，af_status 为 Organic 则按 Organic 处理
                if (StringUtils.isEmpty(afStatus)) {
                    afStatus = VSPUtils.getInstance().getStringOrDefault("af_status", "");
                }
                if (!TextUtils.isEmpty(afStatus)) {
                    // An empty media source is replaced by af_status only when af_status equals
                    // "Organic" in any case. Any other af_status leaves the source empty, and the
                    // tier stays "low".
                    if ("Organic".equalsIgnoreCase(afStatus)) mediaSourceString = afStatus;
                }
            }
            String level = "low";
            if (StringUtils.isNotEmpty(mediaSourceString)) {
                // Example: media_source empty and af_status "organic" give "organic", which is in
                // the middle list, so the tier is "middle".
                mediaSourceString = mediaSourceString.toLowerCase();
                if (highLevelAdUnits.contains(mediaSourceString)) level = "high";
                else if (middleLevelAdUnits.contains(mediaSourceString)) level = "middle";
            }
            String installHourKey = "in_24h";
            // getCountB() is used here as the install age in hours. A value of exactly 24 still
            // counts as "in_24h", and only 25 or more gives "24h_out".
            int installHour = VSPUtils.getInstance().getCountB();
            if (installHour > 24) installHourKey = "24h_out";
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("adUnitId: ").append(adUnitId).append(",mediaSource: ").append(mediaSourceString).append(",level : ").append(level).append(",install hour: ").append(installHour).append(",installHourKey : ").append(installHourKey);
            }
            // The tier, the age bucket and expFloorPrice all go to the corridor helper, which
            // decides the final floor.
            return BusinessCorridorHelper.getCorridorFloor1ByLevelAndHour(adUnitId, level, installHourKey, expFloorPrice);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business72034Helper", "getAdUnitFloorPriceFromDictBy72034");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("getAdUnitFloorPriceFromDict error: ").append(e);
            }
        }
        // Reached only after an exception, so any failure falls back to the caller's experiment
        // floor.
        return expFloorPrice;
    }

}
