/*
 * Sends analytics events about the dynamic ad configuration. One event lists the feature keys that
 * parsing enabled; the others fire once per interstitial or rewarded load failure. Errors while
 * building the JSON are passed to ExceptionReporter instead of being thrown.
 */
package adunit;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.PrefsManager;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import diagnostics2.ExceptionReporter;

public abstract class DynamicConfigReportHelper {

    public static void reportStrategyParseSuccess(String jyid) {
        try {
            // This is the parser's live list, not a copy, and it holds every key appended across
            // parses. When the list is empty, no event is sent.
            List list = DynamicConfigStrategyParseSdk.getEnabledFeatures();
            if (!list.isEmpty()) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("adwaynum", PrefsManager.getInstance().getThresholdValue());
                jsonObject.put("jyid", jyid);
                jsonObject.put("abtest", PrefsManager.getInstance().getAbTest());
                // allow_config carries the list's toString, for example
                // "[is_set_new_base_line_sdk, is_set_load_bidder_sdk]".
                jsonObject.put("allow_config", list.toString());
                GlDataManager.thinking.eventTracking("s_dynamic_config_parse_json", jsonObject);
                new StringBuilder().append("json解析之后的开启的配置功能:").append(jsonObject.toString());
            }
        } catch (Exception exception) {
            // Any exception, including one from the tracking call, is caught here and reported.
            ExceptionReporter.report(exception, "com/zaldetec/juggle/ad/almax/business/works/DynamicConfigReportHelper", "parseDynamicConfigStrategySuccess");
        }
    }


    /**
     * config, its interstitial field and its max field must be non-null, because only
     * JSONException is caught here.
     */
    public static void reportInterstitialLoadFail(WAdConfig config, String msg) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("s_ad_unit", config.interstitial.max.adUnitId);
        } catch (JSONException e) {
            ExceptionReporter.report(e, "com/zaldetec/juggle/ad/almax/business/works/DynamicConfigReportHelper", "reportInterstitialLoadFailByHasSymbols");
            e.printStackTrace();
        }
        // A separate try block lets the event still go out when writing s_ad_unit failed.
        try {
            jsonObject.put("s_moudle_version", "12.0.1.7_3e46a5292");
            jsonObject.put("s_ad_type", "s_ad_type_insert");
            jsonObject.put("s_ad_msg", msg);
            jsonObject.put("s_ad_plan", "s_ad_plan_max");
            // Both failure reports share this event name; s_ad_type tells interstitial failures
            // from rewarded ones.
            GlDataManager.thinking.eventTracking("s_ad_load_fail_dynamic", jsonObject);
        } catch (JSONException e) {
            ExceptionReporter.report(e, "com/zaldetec/juggle/ad/almax/business/works/DynamicConfigReportHelper", "reportInterstitialLoadFailByHasSymbols");
            e.printStackTrace();
        }
    }
    /**
     * @param wAdConfig 本节点的广告平台与场景广告id等配置
     */
    public static void reportRvLoadFail(WAdConfig wAdConfig, String loadFailMsg) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Same shape as the interstitial report, but the unit id comes from reward.max, so
            // those fields must be non-null.
            jsonObject.put("s_ad_unit", wAdConfig.reward.max.adUnitId);
        } catch (JSONException e) {
            ExceptionReporter.report(e, "com/zaldetec/juggle/ad/almax/business/works/DynamicConfigReportHelper",
                    "reportRvLoadFailByHasSymbols");
            e.printStackTrace();
        }
        try {

            jsonObject.put("s_moudle_version", "12.0.1.7_3e46a5292");
            jsonObject.put("s_ad_type", "s_ad_type_rewarded");
            jsonObject.put("s_ad_msg", loadFailMsg);
            jsonObject.put("s_ad_plan", "s_ad_plan_max");
            // loadFailMsg goes out unchanged under s_ad_msg.
            GlDataManager.thinking.eventTracking("s_ad_load_fail_dynamic", jsonObject);
        } catch (JSONException e) {
            ExceptionReporter.report(e, "com/zaldetec/juggle/ad/almax/business/works/DynamicConfigReportHelper",
                    "reportRvLoadFailByHasSymbols");
            e.printStackTrace();
        }
    }
}
