/*
 * Holds the ad unit id strings the server sends for interstitial and rewarded ads in static
 * fields, and works out for each ad type whether dynamic ad units are on. Each main setter stores
 * its string and then recomputes its own flag. The flag is true only when the string is non-empty
 * and splits on commas into more than one id. The additional id strings are stored separately and
 * never affect either flag.
 */
package adunit;

import android.text.TextUtils;

import diagnostics2.ExceptionReporter;

/**
 * 存储 server 下发的插屏 / 激励 adunit id 集合，
 * 并根据下发的 adunit id 是否有多个 来标识当前是否启用动态 adunit
 */

public abstract class DynamicAdunitConfig {

    //插屏 广告下发的 adunitid 集合
    private static String serverInterstitialAdunitIds = null;
    //附加的 插屏 广告下发的 adunitid 集合
    private static String serverAddInterstitialAdunitIds = null;

    //激励 广告下发的 adunitid 集合
    private static String serverRvAdunitIds = null;
    //附加的 激励 广告下发的 adunitid 集合
    private static String serverAddRvAdunitIds = null;

    //附加的 插屏 广告下发的 adunitid 集合
    public static String getServerAddInterstitialAdunitIds() {
        return serverAddInterstitialAdunitIds;
    }

    //附加的 激励 广告下发的 adunitid 集合
    public static String getServerAddRvAdunitIds() {
        return serverAddRvAdunitIds;
    }

    public static String getServerInterstitialAdunitIds() {
        return serverInterstitialAdunitIds;
    }

    public static String getServerRvAdunitIds() {
        return serverRvAdunitIds;
    }


    /**
     * Throws NullPointerException for null ids. The setters in this class check for empty input
     * before they reach this call.
     */
    public static boolean containsSeparator(String ids) {
        return ids.contains(",");
    }


    /**
     * Recomputed on every setAllowDynamicAdunitIds call, so a later single-id string turns it back
     * off.
     */
    private static boolean allowDynamicAdunitIds = false;

    public static boolean isAllowDynamicAdunitIds() {
        return allowDynamicAdunitIds;
    }

    private static boolean allowDynamicAdunitIdsByVideo = false;

    public static boolean isAllowDynamicAdunitIdsByVideo() {
        return allowDynamicAdunitIdsByVideo;
    }


    /**
     * 判断 ids 是否按 ',' 分隔出多个 id
     */
    private static boolean hasMultipleIds(String ids) {
        // Any exception is reported and the method falls back to false, which treats the input as
        // a single id.
        try {
            if (containsSeparator(ids)) {
                // split drops trailing empty strings. "a,b" gives 2 parts and returns true, "a,"
                // gives 1 and "," gives 0 (both false), while ",a" gives 2 and counts as multiple.
                String[] idArray = ids.split(",");
                new StringBuilder().append(("ids.length:")).append((idArray.length));
                if (idArray.length > 1) {
                    return true;
                }
            }
        } catch (Exception exception) {
            ExceptionReporter.report(exception, "com/zaldetec/juggle/ad/almax/business/works/DynamicAdunitIds", "isMulti");
        }
        return false;
    }


    /**
     * 插屏 的 设置方法
     */
    public static void setAllowDynamicAdunitIds(String serverInterstitialAdunitIds) {
        //设置adunitId 的 配置集合
        setServerInterstitialAdunitIds(serverInterstitialAdunitIds);
        //非空且包含多个 id 时才开启动态 adunit
        allowDynamicAdunitIds = !TextUtils.isEmpty(serverInterstitialAdunitIds)
                && hasMultipleIds(serverInterstitialAdunitIds);
        // The string is stored before the check, even when null or empty, so the getter returns it
        // while the flag stays false.
        new StringBuilder().append(("setAllowDynamicAdunitIds:")).append(allowDynamicAdunitIds);
    }

    /**
     * 激励视频 的 设置方法
     */
    public static void setAllowDynamicAdunitIdsByVideo(String serverRvAdunitIds) {
        //设置adunitId 的 配置集合
        setServerRvAdunitIds(serverRvAdunitIds);
        //非空且包含多个 id 时才开启动态 adunit
        allowDynamicAdunitIdsByVideo = !TextUtils.isEmpty(serverRvAdunitIds)
                && hasMultipleIds(serverRvAdunitIds);
        // Follows the same rule independently of the interstitial flag; for example "x,y" sets
        // only this rewarded flag true.
        new StringBuilder().append(("setAllowDynamicAdunitIdsByVideo:")).append((allowDynamicAdunitIdsByVideo));
    }

    /**
     * 设置附加的 插屏广告的 adid
     */
    public static void setServerAddInterstitialAdunitIds(String serverAddInterstitailAdunitIds) {
        new StringBuilder().append(("setServerAddInterstitialAdunitIds:")).append((serverAddInterstitailAdunitIds));
        // Only stores the value; no flag is derived from the additional ids.
        serverAddInterstitialAdunitIds = serverAddInterstitailAdunitIds;
    }

    /**
     * 设置附加的 激励 广告的 adid
     */
    public static void setServerAddRvAdunitIds(String serverAddRvAdunitIds) {
        new StringBuilder().append(("setServerAddRvAdunitIds:")).append((serverAddRvAdunitIds));
        // Overwrites any earlier value, including with null.
        DynamicAdunitConfig.serverAddRvAdunitIds = serverAddRvAdunitIds;
    }


    private static void setServerInterstitialAdunitIds(String serverInterstitialAdunitIds) {
        new StringBuilder().append(("setServerInterstitialAdunitIds:")).append((serverInterstitialAdunitIds));
        // Private, so it is reached only through setAllowDynamicAdunitIds, which keeps the stored
        // string and its flag in step.
        DynamicAdunitConfig.serverInterstitialAdunitIds = serverInterstitialAdunitIds;
    }

    private static void setServerRvAdunitIds(String serverRvAdunitIds) {
        new StringBuilder().append(("setServerRvAdunitIds:")).append((serverRvAdunitIds));
        // Reached only through setAllowDynamicAdunitIdsByVideo, for the same reason.
        DynamicAdunitConfig.serverRvAdunitIds = serverRvAdunitIds;
    }
}
