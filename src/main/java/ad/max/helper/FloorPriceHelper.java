/*
 * Supplies interstitial and reward floor prices picked by the install's media source from two
 * fixed lookup tables. getMediaSource reads media_source from PrefsManager, falling back to
 * af_status only when it equals Organic ignoring case, and caches both in static fields. Both
 * price getters lower-case that source for the lookup and return a fixed default when it is empty,
 * unknown or the lookup fails.
 */
package ad.max.helper;

import android.text.TextUtils;

import com.zaldetec.juggle.common.utils.PrefsManager;
import com.zaldetec.juggle.common.utils.StringUtils;

import diagnostics2.ExceptionReporter;

import java.util.HashMap;
import java.util.Map;

/**
 * 110012 实验的辅助功能
 */
public abstract class FloorPriceHelper {

    /**
     * Cached from preferences; while isEmpty reports it empty it is re-read on every call, and
     * once set it is never refreshed here.
     */
    public static String mediaSource;
    /**
     * Cached the same way, and read only when mediaSource is empty.
     */
    public static String afStatus;

    // 按 media source（小写）区分的插屏 / 激励地板价
    public static Map interFloorPrices = new HashMap<>();
    /**
     * Raw maps holding Double values; both have the same keys, so a source has either both prices
     * or neither.
     */
    public static Map rewardFloorPrices = new HashMap<>();

    static {
        // Keys are lower-cased on insert to match the lower-cased lookup, so a stored source of
        // Organic finds the organic entry.
        interFloorPrices.put("hihonor_int".toLowerCase(), 14.3d);
        interFloorPrices.put("digitalturbine_int".toLowerCase(), 12.0d);
        interFloorPrices.put("Facebook Ads".toLowerCase(), 9.8d);
        interFloorPrices.put("mintegral_int".toLowerCase(), 7.9d);
        interFloorPrices.put("xiaomipreload_int".toLowerCase(), 7.1d);
        interFloorPrices.put("moloco_int".toLowerCase(), 7.2d);
        interFloorPrices.put("aura_int".toLowerCase(), 7.0d);
        interFloorPrices.put("tiktokglobal_int".toLowerCase(), 6.4d);
        interFloorPrices.put("xiaomiglobal_int".toLowerCase(), 6.6d);
        interFloorPrices.put("googleadwords_int".toLowerCase(), 6.1d);
        interFloorPrices.put("shalltrypai_int".toLowerCase(), 5.8d);
        interFloorPrices.put("xiaomipai_int".toLowerCase(), 6.2d);
        interFloorPrices.put("applovin_int".toLowerCase(), 5.5d);
        interFloorPrices.put("unityads_int".toLowerCase(), 4.7d);
        interFloorPrices.put("vivopreload_int".toLowerCase(), 4.6d);
        interFloorPrices.put("adiggermedia_int".toLowerCase(), 4.4d);
        interFloorPrices.put("oppo_int".toLowerCase(), 4.3d);
        interFloorPrices.put("oppopaipreinstall_int".toLowerCase(), 4.3d);
        interFloorPrices.put("organic".toLowerCase(), 3.9d);
        interFloorPrices.put("oppoglobal_int".toLowerCase(), 3.7d);
        interFloorPrices.put("liftoff_int".toLowerCase(), 3.6d);
        interFloorPrices.put("simeji_int".toLowerCase(), 3.4d);
        interFloorPrices.put("appnext_int".toLowerCase(), 2.5d);
        interFloorPrices.put("vivootapreload_int".toLowerCase(), 2.5d);
        interFloorPrices.put("ironsource_int".toLowerCase(), 2.3d);
        interFloorPrices.put("vivoglobal_int".toLowerCase(), 2.0d);

        // Reward prices use the same keys as the interstitial table, each with its own value.
        rewardFloorPrices.put("hihonor_int".toLowerCase(), 22.3d);
        rewardFloorPrices.put("digitalturbine_int".toLowerCase(), 15.9d);
        rewardFloorPrices.put("Facebook Ads".toLowerCase(), 14.8d);
        rewardFloorPrices.put("mintegral_int".toLowerCase(), 9.6d);
        rewardFloorPrices.put("xiaomipreload_int".toLowerCase(), 10.6d);
        rewardFloorPrices.put("moloco_int".toLowerCase(), 10.2d);
        rewardFloorPrices.put("aura_int".toLowerCase(), 9.2d);
        rewardFloorPrices.put("tiktokglobal_int".toLowerCase(), 9.7d);
        rewardFloorPrices.put("xiaomiglobal_int".toLowerCase(), 8.9d);
        rewardFloorPrices.put("googleadwords_int".toLowerCase(), 9.1d);
        rewardFloorPrices.put("shalltrypai_int".toLowerCase(), 10.3d);
        rewardFloorPrices.put("xiaomipai_int".toLowerCase(), 8.5d);
        rewardFloorPrices.put("applovin_int".toLowerCase(), 8.7d);
        rewardFloorPrices.put("unityads_int".toLowerCase(), 7.2d);
        rewardFloorPrices.put("vivopreload_int".toLowerCase(), 6.8d);
        rewardFloorPrices.put("adiggermedia_int".toLowerCase(), 6.2d);
        rewardFloorPrices.put("oppo_int".toLowerCase(), 6.1d);
        rewardFloorPrices.put("oppopaipreinstall_int".toLowerCase(), 5.9d);
        rewardFloorPrices.put("organic".toLowerCase(), 5.9d);
        rewardFloorPrices.put("oppoglobal_int".toLowerCase(), 5.7d);
        rewardFloorPrices.put("liftoff_int".toLowerCase(), 5.8d);
        rewardFloorPrices.put("simeji_int".toLowerCase(), 5.7d);
        rewardFloorPrices.put("appnext_int".toLowerCase(), 3.7d);
        rewardFloorPrices.put("vivootapreload_int".toLowerCase(), 3.5d);
        rewardFloorPrices.put("ironsource_int".toLowerCase(), 3.6d);
        rewardFloorPrices.put("vivoglobal_int".toLowerCase(), 2.7d);
    }

    /**
     * 按 media source 获取插屏广告地板价，未命中时返回默认值
     *
     * @return 地板价
     */
    public static double getInterFloorPrice() {
        // Returned for an empty source, a source missing from the table, or any exception.
        double defaultPrice = 3.0d;
        try {
            // The local name shadows the static field; getMediaSource fills that field as a side
            // effect.
            String mediaSource = getMediaSource();
            if (StringUtils.isEmpty(mediaSource)) {
                return defaultPrice;
            }
            // Example: a stored af_status of Organic with no media_source gives organic and 3.9; a
            // value that is not a Double would fail the cast and fall to the default.
            Double floorPrice = (Double) interFloorPrices.get(mediaSource.toLowerCase());
            if (floorPrice != null) {
                return floorPrice;
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/helper/Business110012Helper",
                    "getInterAdUnit1FloorPriceFromDictBy110012");
        }

        return defaultPrice;
    }

    /**
     * 获取 media source，为空时若 af_status 为 Organic 则返回 af_status
     */
    public static String getMediaSource() {
        try {
            if (StringUtils.isEmpty(mediaSource)) {
                mediaSource = PrefsManager.getInstance().getStringOrDefault("media_source", "");
            }
            String internalMediaSource = mediaSource;
            // The fallback goes into a local copy, so mediaSource stays empty and the af_status
            // check repeats on later calls.
            if (StringUtils.isEmpty(internalMediaSource)) {
                if (StringUtils.isEmpty(afStatus)) {
                    afStatus = PrefsManager.getInstance().getStringOrDefault("af_status", "");
                }
                // Any other af_status leaves the result empty, which both price getters turn into
                // their defaults.
                if (!TextUtils.isEmpty(afStatus) && "Organic".equalsIgnoreCase(afStatus)) {
                    internalMediaSource = afStatus;
                }
            }
            return internalMediaSource;
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/helper/Business110012Helper", "getMediaSource");
            // An exception yields an empty string, which also leads the getters to their defaults.
            return "";
        }
    }

    /**
     * 按 media source 获取激励视频广告地板价，未命中时返回默认值
     *
     * @return 地板价
     */
    public static double getRewardFloorPrice() {
        // Same lookup as getInterFloorPrice, but with the reward table and a default of 5.0.
        double defaultPrice = 5.0d;
        try {
            String mediaSource = getMediaSource();
            if (StringUtils.isEmpty(mediaSource)) {
                return defaultPrice;
            }
            // Example: a source of organic gives 5.9 here against 3.9 for interstitial.
            Double floorPrice = (Double) rewardFloorPrices.get(mediaSource.toLowerCase());
            if (floorPrice != null) {
                return floorPrice;
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/helper/Business110012Helper",
                    "getRewardAdUnit1FloorPriceFromDictBy110012");
        }

        return defaultPrice;
    }
}
