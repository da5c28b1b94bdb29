/*
 * Parses the "adx_extra_banner_116012" block of a remote config into static fields and copies each
 * value into AdxBannerHelper and AdxMultipleHelper. It then starts the ADX ad SDK when this banner
 * is enabled. isAdxBannerEnabled combines the parsed bucket string, platform, ad unit and show
 * count, so it turns true only after parseAdxBannerConfig has supplied all of them. The statics
 * are shared across the process and keep their earlier values for any key that a later config
 * leaves out.
 */
package ads.banner;

import ad.adx.AdxMultipleHelper;
import ad.channel.AdChannelManager;
import ad.channel.AdxBannerHelper;
import ad.channel.BlackSwanConfig;

import com.zaldetec.juggle.ad.channels.base.ChannelAdConfig;
import com.zaldetec.juggle.ad.channels.base.ChannelType;
import com.zaldetec.juggle.ad.channels.base.InitCallback;
import com.zaldetec.juggle.common.utils.ContextUtils;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.StringUtils;

import diagnostics2.ExceptionReporter;

import org.json.JSONObject;

public abstract class ExtraAdxBannerHelperBy116012 {
    public static String baAbEach = "";
    /**
     * The -1 default keeps the banner disabled until a positive show_count is parsed.
     */
    public static int showCount = -1;
    public static int consecLoadFailCount = 2;
    public static long minDurationPerImp = 10L;
    public static JSONObject extraConfig;
    private static String platformMultiple = "";
    private static String adxAdunit;

    /**
     * Example: baAbEach "ba87010", platformMultiple "adx", a non-empty ad unit and showCount 3
     * give true. showCount 0 or -1 gives false.
     */
    public static boolean isAdxBannerEnabled() {
        return isAdxBannerAvailable() && showCount > 0;
    }

    /**
     * True only when baAbEach equals one of the three listed strings, platformMultiple is exactly
     * "adx" and an ad unit id is set.
     */
    private static boolean isAdxBannerAvailable() {
        return (StringUtils.isEqual(baAbEach, "ba87010")
                || StringUtils.isEqual(baAbEach, "ba87008eujkclowecpm")
                || StringUtils.isEqual(baAbEach, "ba87008usother")
        )
                && StringUtils.isEqual(platformMultiple, "adx") && StringUtils.isNotEmpty(adxAdunit);
    }

    public static void parseAdxBannerConfig(JSONObject config) {
        try {
            if (config.has("adx_extra_banner_116012")) {
                // optJSONObject yields null when the value is not a JSON object. In that case no
                // field changes, but the SDK check below still runs on the earlier values.
                extraConfig = config.optJSONObject("adx_extra_banner_116012");
                if (null != extraConfig) {
                    if (extraConfig.has("adx_platform_multiple")) {  // adx启用
                        platformMultiple = extraConfig.optString("adx_platform_multiple");
                    }
                    if (extraConfig.has("adx_ba_adunit_multiple")) {  // adx 广告位
                        adxAdunit = extraConfig.optString("adx_ba_adunit_multiple");
                        // The same ad unit id is pushed to both helpers, so they stay in step with
                        // adxAdunit.
                        AdxBannerHelper.getInstance().setAdUnitId(adxAdunit);
                        AdxMultipleHelper.getInstance().setBannerAdUnits(adxAdunit);
                    }
                    if (extraConfig.has("adx_ba_base_abeach")) {  // adx专属 ab hash
                        baAbEach = extraConfig.optString("adx_ba_base_abeach");
                    }
                    // adx广告展示次数
                    if (extraConfig.has("show_count")) {
                        // A value that is present but not numeric becomes -1, which disables the
                        // banner.
                        showCount = extraConfig.optInt("show_count", -1);
                        AdxBannerHelper.maxShowCount = showCount;
                    }
                    if (extraConfig.has("consec_load_fail_count")) {   // adx banner 连续加载失败次数
                        consecLoadFailCount = extraConfig.optInt("consec_load_fail_count", 2);
                        AdxBannerHelper.maxLoadFailCount = consecLoadFailCount;
                    }
                    if (extraConfig.has("min_duration_per_imp")) {
                        minDurationPerImp = extraConfig.optLong("min_duration_per_imp", 10L);
                        AdxBannerHelper.displayDurationSeconds = minDurationPerImp;
                    }
                }

                // Init failures are caught here and only reported, so the debug summary below
                // still runs.
                try {
                    if (BlackSwanConfig.isAdxNotExcluded() && isAdxBannerEnabled()) {
                        // This flag is captured once at init time, while onError reads the live
                        // flag when the callback fires.
                        final boolean isDebug = DebugFlags.verboseLogging;
                        AdChannelManager.getInstance().initAdSDK(ChannelType.ADX, ContextUtils.getApplicationContext(),
                                new ChannelAdConfig(), new InitCallback() {
                                    @Override
                                    public void onSuccess() {
                                        if (isDebug) {
                                        }
                                    }

                                    @Override
                                    public void onError(int error, String msg) {
                                        if (DebugFlags.verboseLogging) {
                                            new StringBuilder().append("initAdxSdk onError error: ").append(error)
                                                    .append(",msg：").append(msg);
                                        }
                                    }

                                });
                    }
                } catch (Exception e) {
                    ExceptionReporter.reportException(e, "com/block/juggle/ad/sdkbusiness/utils/ExtraAdxBannerHelperBy116012", "parseAdxBannerConfig");
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append(" ExtraAdxBannerHelperBy116012 initAdxAdSdk error: ").append(e);
                    }
                }
            }
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append(" By116012  extra解析结果 ,mBaAbEach:").append(baAbEach)
                        .append(",adx banner: ").append(adxAdunit).append(",sAdxBannerShowCount:").append(showCount)
                        .append(",sAdxBannerConsFailCount:").append(consecLoadFailCount).append(",sAdxBannerShowTimeEvery: ")
                        .append(minDurationPerImp);
            }
        } catch (Exception e) {
            // Unlike BottomSwitchConfig, errors here are reported and swallowed, so parsing never
            // throws to the caller.
            ExceptionReporter.reportException(e, "com/block/juggle/ad/sdkbusiness/utils/ExtraAdxBannerHelperBy116012", "parseAdxBannerConfig");
        }
    }

}
