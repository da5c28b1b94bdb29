/*
 * Adds up ad revenue during the first 168 hours (seven days) after install and sends a conversion
 * event once a running sum for the user's country passes a threshold. Each public upload method
 * reads AppActivity.countryCode and picks a threshold from one of two country tables. It then
 * passes the impression's WAdConfig to an accumulator, which keeps its own stored sum under a
 * separate VSPUtils key. The accumulator either sends the event and resets its sum, or writes the
 * new total back. computeFbArpu also sets the shared static lastArpu, which uploadAdRevenueToAfFb
 * reads right after calling it, so those two steps must stay in that order.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;
import android.util.Log;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.VSPUtils;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;
import diagnostics2.ExceptionReporter;

import java.math.BigDecimal;
import java.util.HashMap;

/**
 * Holds only static methods and the static lastArpu; the class is abstract and keeps no instance
 * state.
 */
public abstract class AdRevenueTracker {
    /**
     * Second threshold, written as a side effect of computeFbArpu and read by
     * uploadAdRevenueToAfFb. It starts at 0.0, so a first call from a country whose case leaves it
     * unchanged sees 0.0 and returns early.
     */
    static double lastArpu;

    /**
     * 按国家返回 AF6 的 ARPU 阈值，同时把 FB 的 ARPU 阈值写入 lastArpu（KW、KZ、RS 不改写）
     */
    private static double computeFbArpu() {
        // Each case sets both outputs. For example, "US" sets lastArpu to 0.68 and returns 1.13,
        // while "AT" sets lastArpu to 0.35 but returns 0.0, which makes uploadAdRevenueToAf6 stop
        // before accumulating. A switch on a null countryCode throws NullPointerException, which
        // each caller's catch block reports.
        String countryCode = AppActivity.countryCode;
        double value;
        switch (countryCode) {
            case "AE":
                lastArpu = 0.09;
                value = 0.1;
                break;
            case "AF":
                lastArpu = 0.01;
                value = 0.0;
                break;
            case "AR":
                lastArpu = 0.03;
                value = 0.04;
                break;
            case "AT":
                lastArpu = 0.35;
                value = 0.0;
                break;
            case "AU":
                lastArpu = 0.67;
                value = 0.72;
                break;
            case "BA":
                lastArpu = 0.04;
                value = 0.0;
                break;
            case "BE":
                lastArpu = 0.28;
                value = 0.24;
                break;
            case "BG":
                lastArpu = 0.13;
                value = 0.0;
                break;
            case "BO":
                lastArpu = 0.01;
                value = 0.0;
                break;
            case "BR":
                lastArpu = 0.07;
                value = 0.1;
                break;
            case "BY":
                lastArpu = 0.06;
                value = 0.0;
                break;
            case "CA":
                lastArpu = 0.46;
                value = 0.63;
                break;
            case "CH":
                lastArpu = 0.61;
                value = 0.0;
                break;
            case "CI":
                lastArpu = 0.01;
                value = 0.0;
                break;
            case "CL":
                lastArpu = 0.08;
                value = 0.09;
                break;
            case "CO":
                lastArpu = 0.02;
                value = 0.03;
                break;
            case "CR":
                lastArpu = 0.05;
                value = 0.0;
                break;
            case "CY":
                lastArpu = 0.15;
                value = 0.0;
                break;
            case "CZ":
                lastArpu = 0.18;
                value = 0.0;
                break;
            case "DE":
                lastArpu = 0.42;
                value = 0.45;
                break;
            case "DK":
                lastArpu = 0.36;
                value = 0.0;
                break;
            case "DZ":
                lastArpu = 0.01;
                value = 0.0;
                break;
            case "EC":
                lastArpu = 0.02;
                value = 0.0;
                break;
            case "EE":
                lastArpu = 0.33;
                value = 0.0;
                break;
            case "EG":
                lastArpu = 0.01;
                value = 0.0;
                break;
            case "ES":
                lastArpu = 0.14;
                value = 0.17;
                break;
            case "FI":
                lastArpu = 0.4;
                value = 0.0;
                break;
            case "FR":
                lastArpu = 0.22;
                value = 0.25;
                break;
            // GB and UK share one pair through fall-through. getAf6Arpu lists only GB, so UK gets
            // that method's 0.01 default there.
            case "GB":
            case "UK":
                lastArpu = 0.48;
                value = 0.5;
                break;
            case "GE":
                lastArpu = 0.04;
                value = 0.0;
                break;
            case "GR":
                lastArpu = 0.16;
                value = 0.0;
                break;
            case "GT":
                lastArpu = 0.03;
                value = 0.0;
                break;
            case "GY":
                lastArpu = 0.03;
                value = 0.0;
                break;
            case "HK":
                lastArpu = 0.36;
                value = 0.32;
                break;
            case "HN":
                lastArpu = 0.03;
                value = 0.0;
                break;
            case "HR":
                lastArpu = 0.21;
                value = 0.0;
                break;
            case "HT":
                lastArpu = 0.01;
                value = 0.0;
                break;
            case "HU":
                lastArpu = 0.13;
                value = 0.0;
                break;
            case "ID":
                lastArpu = 0.05;
                value = 0.03;
                break;
            case "IE":
                lastArpu = 0.41;
                value = 0.0;
                break;
            case "IL":
                lastArpu = 0.14;
                value = 0.11;
                break;
            case "IN":
                lastArpu = 0.01;
                value = 0.02;
                break;
            case "IQ":
                lastArpu = 0.02;
                value = 0.0;
                break;
            case "IT":
                lastArpu = 0.17;
                value = 0.18;
                break;
            case "JM":
                lastArpu = 0.04;
                value = 0.0;
                break;
            case "JO":
                lastArpu = 0.03;
                value = 0.0;
                break;
            case "JP":
                lastArpu = 0.61;
                value = 0.7;
                break;
            case "KE":
                lastArpu = 0.02;
                value = 0.0;
                break;
            case "KG":
                lastArpu = 0.02;
                value = 0.0;
                break;
            case "KR":
                lastArpu = 1.01;
                value = 0.9;
                break;
            case "KW":
                value = 0.26;
                break;
            case "KZ":
                value = 0.03;
                break;
            case "LA":
                lastArpu = 0.01;
                value = 0.0;
                break;
            case "LK":
            case "MM":
                lastArpu = 0.01;
                value = 0.0;
                break;
            case "LT":
                lastArpu = 0.22;
                value = 0.0;
                break;
            case "LV":
                lastArpu = 0.21;
                value = 0.0;
                break;
            case "MA":
                lastArpu = 0.01;
                value = 0.0;
                break;
            case "MN":
                lastArpu = 0.02;
                value = 0.0;
                break;
            case "MX":
                lastArpu = 0.07;
                value = 0.06;
                break;
            case "MY":
                lastArpu = 0.08;
                value = 0.05;
                break;
            case "NG":
                lastArpu = 0.01;
                value = 0.0;
                break;
            case "NI":
                lastArpu = 0.02;
                value = 0.0;
                break;
            case "NL":
                lastArpu = 0.3;
                value = 0.23;
                break;
            case "NO":
                lastArpu = 0.47;
                value = 0.0;
                break;
            case "NZ":
                lastArpu = 0.38;
                value = 0.41;
                break;
            case "OM":
                lastArpu = 0.04;
                value = 0.0;
                break;
            case "PA":
                lastArpu = 0.04;
                value = 0.0;
                break;
            case "PE":
                lastArpu = 0.02;
                value = 0.03;
                break;
            case "PH":
                lastArpu = 0.03;
                value = 0.05;
                break;
            case "PL":
                lastArpu = 0.24;
                value = 0.2;
                break;
            case "PT":
                lastArpu = 0.13;
                value = 0.0;
                break;
            case "PY":
                lastArpu = 0.02;
                value = 0.0;
                break;
            case "RO":
                lastArpu = 0.14;
                value = 0.0;
                break;
            case "RS":
                value = 0.06;
                break;
            case "RU":
                lastArpu = 0.1;
                value = 0.11;
                break;
            case "SA":
                lastArpu = 0.07;
                value = 0.08;
                break;
            case "SE":
                lastArpu = 0.31;
                value = 0.23;
                break;
            case "SG":
                lastArpu = 0.31;
                value = 0.29;
                break;
            case "SI":
                lastArpu = 0.29;
                value = 0.0;
                break;
            case "SK":
                lastArpu = 0.26;
                value = 0.0;
                break;
            case "SR":
                lastArpu = 0.02;
                value = 0.0;
                break;
            case "TH":
                lastArpu = 0.08;
                value = 0.06;
                break;
            case "TJ":
                lastArpu = 0.01;
                value = 0.0;
                break;
            case "TR":
                lastArpu = 0.05;
                value = 0.04;
                break;
            case "TW":
                lastArpu = 0.37;
                value = 0.35;
                break;
            case "UA":
                lastArpu = 0.07;
                value = 0.0;
                break;
            case "US":
                lastArpu = 0.68;
                value = 1.13;
                break;
            case "UY":
                lastArpu = 0.04;
                value = 0.0;
                break;
            case "VE":
                lastArpu = 0.02;
                value = 0.01;
                break;
            case "VN":
                lastArpu = 0.03;
                value = 0.02;
                break;
            case "YE":
                lastArpu = 0.01;
                value = 0.0;
                break;
            case "ZA":
                lastArpu = 0.1;
                value = 0.08;
                break;
            // Any code not listed gets lastArpu 0.01 and a return of 0.0. For such a country the
            // AF-FB path still accumulates, but the af6 path stops at its zero check.
            default:
                lastArpu = 0.01;
                value = 0.0;
                break;
        }
        return value;
    }

    /**
     * 按国家获取 loop_x6_ipu10 的 ARPU 阈值
     */
    public static double getAf6Arpu() {
        String countryCode = AppActivity.countryCode;
        // Default for any code without a case. Every listed value is also above zero, so this
        // method never returns zero or less and uploadLoopX6Arpu needs no zero guard. A null code
        // still throws NullPointerException at the switch.
        double value = 0.01;
        switch (countryCode) {
            case "AE":
                value = 0.07;
                break;
            case "AR":
                value = 0.02;
                break;
            case "AT":
                value = 0.28;
                break;
            case "AU":
                value = 0.54;
                break;
            case "BA":
                value = 0.03;
                break;
            case "BE":
                value = 0.22;
                break;
            case "BG":
                value = 0.1;
                break;
            case "BR":
                value = 0.06;
                break;
            case "BY":
                value = 0.05;
                break;
            case "CA":
                value = 0.37;
                break;
            case "CH":
                value = 0.49;
                break;
            case "CL":
                value = 0.06;
                break;
            case "CO":
                value = 0.02;
                break;
            case "CR":
                value = 0.04;
                break;
            case "CY":
                value = 0.12;
                break;
            case "CZ":
                value = 0.14;
                break;
            case "DE":
                value = 0.34;
                break;
            case "DK":
                value = 0.29;
                break;
            case "EC":
                value = 0.02;
                break;
            case "EE":
                value = 0.26;
                break;
            case "ES":
                value = 0.11;
                break;
            case "FI":
                value = 0.32;
                break;
            case "FR":
                value = 0.18;
                break;
            case "GB":
                value = 0.38;
                break;
            case "GE":
                value = 0.03;
                break;
            case "GR":
                value = 0.13;
                break;
            // GT and GY share one value through fall-through. The same pattern groups KE/KG,
            // MX/MY, OM/PA, PE/PH, SE/SG and VE/VN below.
            case "GT":
            case "GY":
                value = 0.02;
                break;
            case "HK":
                value = 0.29;
                break;
            case "HN":
                value = 0.02;
                break;
            case "HR":
                value = 0.17;
                break;
            case "HU":
                value = 0.1;
                break;
            case "ID":
                value = 0.04;
                break;
            case "IE":
                value = 0.33;
                break;
            case "IL":
                value = 0.11;
                break;
            case "IQ":
                value = 0.02;
                break;
            case "IT":
                value = 0.14;
                break;
            case "JM":
                value = 0.03;
                break;
            case "JO":
                value = 0.02;
                break;
            case "JP":
                value = 0.49;
                break;
            case "KE":
            case "KG":
                value = 0.02;
                break;
            case "KR":
                value = 0.81;
                break;
            case "LT":
                value = 0.18;
                break;
            case "LV":
                value = 0.17;
                break;
            case "MN":
                value = 0.02;
                break;
            case "MX":
            case "MY":
                value = 0.06;
                break;
            case "NI":
                value = 0.02;
                break;
            case "NL":
                value = 0.24;
                break;
            case "NO":
                value = 0.38;
                break;
            case "NZ":
                value = 0.3;
                break;
            case "OM":
            case "PA":
                value = 0.03;
                break;
            case "PE":
            case "PH":
                value = 0.02;
                break;
            case "PL":
                value = 0.19;
                break;
            case "PT":
                value = 0.1;
                break;
            case "PY":
                value = 0.02;
                break;
            case "RO":
                value = 0.11;
                break;
            case "RS":
                value = 0.05;
                break;
            case "RU":
                value = 0.08;
                break;
            case "SA":
                value = 0.06;
                break;
            case "SE":
            case "SG":
                value = 0.25;
                break;
            case "SI":
                value = 0.23;
                break;
            case "SK":
                value = 0.21;
                break;
            case "SR":
                value = 0.02;
                break;
            case "TH":
                value = 0.06;
                break;
            case "TR":
                value = 0.04;
                break;
            case "TW":
                value = 0.3;
                break;
            case "UA":
                value = 0.06;
                break;
            case "US":
                value = 0.54;
                break;
            case "UY":
                value = 0.03;
                break;
            case "VE":
            case "VN":
                value = 0.02;
                break;
            case "ZA":
                value = 0.08;
                break;
        }
        return value;
    }

    private static void accumulateAfFbRevenue(WAdConfig wAdConfig, double limitArpuValue) {
        // Revenue is multiplied by 1000 before it is added, so the stored string holds the total
        // in scaled units and only the comparison value is divided back. Example: adRevenue 0.0004
        // becomes 0.4; with a stored "0.30000" the sum is 0.7 and apruTotal is 0.0007.
        double apruTotalExclude = wAdConfig.adRevenue * 1000d;
        // "0" is used when nothing is stored yet. A stored string that BigDecimal cannot parse
        // throws NumberFormatException, which the calling upload method catches, and then nothing
        // is written here.
        String apruTotalStr = VSPUtils.getInstance().getStringOrDefault("j_hour_168_af_fb_ecpm_sum", "0");
        BigDecimal bigDecimal = new BigDecimal(apruTotalStr);
        // Rounding to five places keeps the value read in line with the five-place string written
        // in the else branch.
        double apruTotalDatabase = bigDecimal.setScale(5, BigDecimal.ROUND_HALF_UP).doubleValue();
        apruTotalExclude += apruTotalDatabase;
        double apruTotal = apruTotalExclude / 1000d;
        new StringBuilder().append("uploadAfFb: s_ad_revenue_to_af_fb apruTotal = ").append(apruTotal)
                .append("   limitArpuValue = ").append(limitArpuValue).append("  countryCode = ").append(AppActivity.countryCode);
        // The test is strictly greater, so a total exactly at the threshold keeps accumulating.
        // With the US threshold of 0.68, the event sends only once the scaled sum passes 680; at
        // 0.7 the else branch simply stores "0.70000".
        if (apruTotal > limitArpuValue) {
            // Reports the whole accumulated total, not only this impression's revenue, and then
            // starts the sum again from zero.
            sendAfFbRevenueEvent(apruTotal);
            VSPUtils.getInstance().putString2("j_hour_168_af_fb_ecpm_sum", "0");
        } else {
            // new BigDecimal(double) takes the exact binary value of the double, so setScale(5,
            // HALF_UP) cuts it to five places before it is stored as text.
            BigDecimal bigDecimal1 = new BigDecimal(apruTotalExclude);
            bigDecimal1 = bigDecimal1.setScale(5, BigDecimal.ROUND_HALF_UP);
            String apruTotalStr1 = bigDecimal1.toString();
            VSPUtils.getInstance().putString2("j_hour_168_af_fb_ecpm_sum", apruTotalStr1);
        }
    }

    private static void accumulateAf6Revenue(WAdConfig wAdConfig, double limitArpuValue) {
        // Same scale, read, compare and store steps as accumulateAfFbRevenue, but under its own
        // key, so the af6 and AF-FB sums grow independently from the same impressions. The
        // threshold here is the return value of computeFbArpu; for US that is 1.13, so the event
        // needs a scaled sum above 1130.
        double apruTotalExclude = wAdConfig.adRevenue * 1000d;
        String apruTotalStr = VSPUtils.getInstance().getStringOrDefault("j_hour_168_af6_ecpm_sum", "0");
        BigDecimal bigDecimal = new BigDecimal(apruTotalStr);
        double apruTotalDatabase = bigDecimal.setScale(5, BigDecimal.ROUND_HALF_UP).doubleValue();
        apruTotalExclude += apruTotalDatabase;
        double apruTotal = apruTotalExclude / 1000d;
        new StringBuilder().append("uploadLessHour168: s_ad_revenue_to_af6 apruTotal = ").append(apruTotal)
                .append("   limitArpuValue = ").append(limitArpuValue).append("  countryCode = ").append(AppActivity.countryCode);
        if (apruTotal > limitArpuValue) {
            // Unlike the AF-FB path, the WAdConfig is passed on to the send step along with the
            // total.
            sendAf6RevenueEvent(apruTotal, wAdConfig);
            VSPUtils.getInstance().putString2("j_hour_168_af6_ecpm_sum", "0");
        } else {
            BigDecimal bigDecimal1 = new BigDecimal(apruTotalExclude);
            bigDecimal1 = bigDecimal1.setScale(5, BigDecimal.ROUND_HALF_UP);
            String apruTotalStr1 = bigDecimal1.toString();
            VSPUtils.getInstance().putString2("j_hour_168_af6_ecpm_sum", apruTotalStr1);
        }
    }

    // ───────────────────────────────────────────────────
    // 上报方法
    // ───────────────────────────────────────────────────

    public static void uploadLoopX6Arpu(WAdConfig wAdConfig) {
        try {
            // hours < 168 covers hours 0 through 167. From hour 168 on, calls do nothing and the
            // stored sum and counter keep their last values.
            int hours = AppActivity.getCurrentHourSinceInstall();
            if (hours < 168) {
                double value = getAf6Arpu();
                new StringBuilder().append("upload_s_ad_revenue_to_af6: countryCode = ").append(AppActivity.countryCode)
                        .append("   value = ").append(value);
                // No zero check is needed here, because getAf6Arpu never returns a value of zero
                // or less.
                accumulateLoopX6Revenue(wAdConfig, value);
            }
        } catch (Exception e) {
            // Any exception from the country lookup, parsing or storage is reported and caught
            // here, so the caller of this method never sees it.
            ExceptionReporter.report(e, "org/cocos2dx/javascript/JKeyBehaviorsHour168", "upload_loop_x6_ipu10");
            Log.getStackTraceString(e);
        }
    }

    private static void accumulateLoopX6Revenue(WAdConfig wAdConfig, double limitArpuValue) {
        // Adds up revenue the same way as the other accumulators, under its own key. It also
        // counts non-banner impressions under s_x6_ipu_num_all and sends the event only when both
        // the revenue total and that count are over their limits.
        double apruTotalExclude = wAdConfig.adRevenue * 1000d;
        String apruTotalStr = VSPUtils.getInstance().getStringOrDefault("j_loop_x6_ipu10_ecpm_sum", "0");
        BigDecimal bigDecimal = new BigDecimal(apruTotalStr);
        double apruTotalDatabase = bigDecimal.setScale(5, BigDecimal.ROUND_HALF_UP).doubleValue();
        apruTotalExclude += apruTotalDatabase;
        double apruTotal = apruTotalExclude / 1000d;
        new StringBuilder().append("uploadLessHour168: s_ad_revenue_to_af6 apruTotal = ").append(apruTotal)
                .append("   limitArpuValue = ").append(limitArpuValue).append("  countryCode = ").append(AppActivity.countryCode);
        // Stays 0 for a banner impression. A banner call therefore adds revenue but can never send
        // the event, even when the sum is already over the threshold.
        int impNum10 = 0;
        if (wAdConfig.adType != WAdConfig.AdType.bannerAd) {
            // The counter is saved before the threshold check, so it goes up on every non-banner
            // call whether or not the event sends.
            impNum10 = VSPUtils.getInstance().getInt("s_x6_ipu_num_all", 0);
            impNum10++;
            VSPUtils.getInstance().putInt("s_x6_ipu_num_all", impNum10);
        }
        // impNum10 > 10 means the eleventh counted impression or later. Example with the US
        // threshold of 0.54: ten non-banner impressions adding up to 600 scaled units stay stored
        // because the count is only 10. The eleventh makes the count 11 and sends the event, since
        // 600 or more is above 540.
        if (apruTotal > limitArpuValue && impNum10 > 10) {
            String uploadEventKey = "loop_x6_ipu10";
            // Sends the event with no value map, then passes the channel name and event key to
            // AdRevenueReporter.instance.recordEvent.
            GlDataManager.appsflyer.eventTracking(uploadEventKey, null);
            AdRevenueReporter.instance.recordEvent("appsflyer", uploadEventKey);
            // The sum and the counter reset together, so the next send needs another eleven
            // non-banner impressions and a new threshold crossing.
            VSPUtils.getInstance().putString2("j_loop_x6_ipu10_ecpm_sum", "0");
            VSPUtils.getInstance().putInt("s_x6_ipu_num_all", 0);
        } else {
            // Only the sum is written here, because the counter was already saved above.
            BigDecimal bigDecimal1 = new BigDecimal(apruTotalExclude);
            bigDecimal1 = bigDecimal1.setScale(5, BigDecimal.ROUND_HALF_UP);
            String apruTotalStr1 = bigDecimal1.toString();
            VSPUtils.getInstance().putString2("j_loop_x6_ipu10_ecpm_sum", apruTotalStr1);
        }
    }

    public static void uploadAdRevenueToAf6(WAdConfig wAdConfig) {
        try {
            int hours = AppActivity.getCurrentHourSinceInstall();
            if (hours < 168) {
                // The threshold is the return value of computeFbArpu; the call also overwrites
                // lastArpu as a side effect.
                double af_fb_vx = computeFbArpu();
                new StringBuilder().append("upload_s_ad_revenue_to_af6: countryCode = ").append(AppActivity.countryCode)
                        .append("   value = ").append(af_fb_vx);
                // Countries whose return value is 0.0, such as AT or any unlisted code, stop here,
                // so their af6 sum is never read or changed.
                if (af_fb_vx <= 0) {
                    return;
                }
                accumulateAf6Revenue(wAdConfig, af_fb_vx);
            }
        } catch (Exception e) {
            ExceptionReporter.report(e, "org/cocos2dx/javascript/JKeyBehaviorsHour168", "upload_s_ad_revenue_to_af6");
            Log.getStackTraceString(e);
        }
    }

    public static void uploadAdRevenueToAfFb(WAdConfig wAdConfig) {
        try {
            int hours = AppActivity.getCurrentHourSinceInstall();
            new StringBuilder().append("hours = ").append(hours);
            if (hours < 168) {
                // Called only to refresh lastArpu; the return value is not used on this path.
                computeFbArpu();
                new StringBuilder().append("upload_s_ad_revenue_to_af_fb: s_ad_revenue_to_af_fb  af_fb_value = ")
                        .append(lastArpu).append("   mediasource = ").append(DemokApplication.mediaSource);
                // For most countries this is the value just set by the call above, for example
                // 0.68 for US, which means the event needs a scaled sum above 680. A country whose
                // case leaves lastArpu unchanged keeps an earlier call's value, or 0.0 if there
                // was none.
                double fbArpu = lastArpu;
                // A 0.0 value ends the call here without touching the AF-FB sum.
                if (fbArpu <= 0) {
                    return;
                }
                accumulateAfFbRevenue(wAdConfig, fbArpu);
            }
        } catch (Exception e) {
            ExceptionReporter.report(e, "org/cocos2dx/javascript/JKeyBehaviorsHour168", "upload_s_ad_revenue_to_af_fb");
            Log.getStackTraceString(e);
        }
    }

    private static void sendAf6RevenueEvent(double revenue, WAdConfig wAdConfig) {
        // Calling equals on the literal sends a null mediaSource to the else branch. The
        // googleadwords_int branch sends the unrounded revenue in a Bundle through
        // GlDataManager.firebase. Every other source sends the value rounded to five places
        // through GlDataManager.appsflyer. Both branches use the event name s_ad_revenue_to_af6
        // and USD.
        if ("googleadwords_int".equals(DemokApplication.mediaSource)) {
            Bundle bundle = new Bundle();
            bundle.putDouble("value", revenue);
            bundle.putString("currency", "USD");
            new StringBuilder().append("uploads_af6_revenue firebase params = ").append(bundle);
            GlDataManager.firebase.eventTracking("s_ad_revenue_to_af6", bundle);
            AdRevenueReporter.instance.recordEvent("firebase", "s_ad_revenue_to_af6");
        } else {
            HashMap<String, Object> eventValue = new HashMap<>();
            // Rounding example: a revenue of 0.0007, whose exact binary value is slightly off
            // 0.0007, becomes 0.00070 after setScale, so the map carries a five-place number.
            BigDecimal bigDecimal = new BigDecimal(revenue);
            bigDecimal = bigDecimal.setScale(5, BigDecimal.ROUND_HALF_UP);
            double apruTotalDouble = bigDecimal.doubleValue();
            eventValue.put("af_revenue", apruTotalDouble);
            eventValue.put("af_currency", "USD");
            GlDataManager.appsflyer.eventTracking("s_ad_revenue_to_af6", eventValue);
            AdRevenueReporter.instance.recordEvent("appsflyer", "s_ad_revenue_to_af6");
        }
        new StringBuilder().append("关键行为上报:").append("s_ad_revenue_to_af6")
                .append("  revenue = ").append(revenue);
    }

    private static void sendAfFbRevenueEvent(double revenue) {
        // Unlike sendAf6RevenueEvent there is no media-source branch: this event always goes
        // through GlDataManager.appsflyer with the five-place rounded revenue and USD. Afterwards
        // the channel and key are passed to AdRevenueReporter.instance.recordEvent.
        HashMap<String, Object> eventValue = new HashMap<>();
        BigDecimal bigDecimal = new BigDecimal(revenue);
        bigDecimal = bigDecimal.setScale(5, BigDecimal.ROUND_HALF_UP);
        double apruTotalDouble = bigDecimal.doubleValue();
        eventValue.put("af_revenue", apruTotalDouble);
        eventValue.put("af_currency", "USD");
        GlDataManager.appsflyer.eventTracking("s_ad_revenue_to_af_fb", eventValue);
        AdRevenueReporter.instance.recordEvent("appsflyer", "s_ad_revenue_to_af_fb");
        new StringBuilder().append("关键行为上报:").append("s_ad_revenue_to_af_fb")
                .append("  revenue = ").append(revenue);
    }
}
