/*
 * Sends pre_cpm stage events through the tracking client: request start, success, failure, start
 * of parsing, and parse success. Each one builds a JSON holding the host from EcpmFetcher, adds
 * its stage data, and sends it only when canReport allows the ad type. Exceptions, including any
 * thrown by the gate checks, are passed to ExceptionReporter and not rethrown, unlike in
 * DynamicStrategyReporter.
 */
package report;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;

import org.cocos2dx.javascript.JsonUtils;
import org.cocos2dx.javascript.model.AbTestFlags;
import org.cocos2dx.javascript.model.EcpmFetcher;
import org.json.JSONObject;

import ad.adx2.BiddingPriceReporter;
import ad.direct.AlgorithmPreEcpmOldHelper;
import diagnostics2.ExceptionReporter;

public abstract class PreCpmReporter {

    /** 是否允许上报 pre_cpm */
    public static boolean canReport(WAdConfig.AdType adType) {
        // Conditions are tried left to right, and the first true one decides. The enabled flag
        // matters only together with isExtra6430Any; every other condition allows reporting even
        // when enabled is false.
        return AbTestFlags.isRewardAdAbEnabled(adType) || AlgorithmPreEcpmOldHelper.isKeyValueAbTest() || AbTestFlags.isRewardAdWithBx5023(adType) ||
                AbTestFlags.isRewardAdTestEnabled(adType) || AbTestFlags.isAdTypeAllowed(adType) || AbTestFlags.isBx6132Or6133Enabled2() ||
                BiddingPriceReporter.isExtra6429Any() || (BiddingPriceReporter.isExtra6430Any() && enabled);
    }

    /**
     * Stays false until setEnabled(true) is called, and is read only by canReport and isEnabled.
     */
    static private boolean enabled = false;

    public static boolean isEnabled(){
        return enabled;
    }

    /** 构造带 host 的 JSONObject，不包含 precpm */
    private static JSONObject buildBaseJson() {
        JSONObject json = new JSONObject();
        JsonUtils.putString(json, "host", EcpmFetcher.host);

        return json;
    }

    public static void setEnabled(boolean enable){
        enabled = enable;
    }

    public static void reportPreCpmOnFail(JSONObject errorCode, WAdConfig.AdType adType){
        try {
            // The check runs inside the try, so an exception from any gate condition is reported
            // rather than thrown.
            if (!canReport(adType)) {
                return;
            }
            JSONObject json = buildBaseJson();
            // With a null errorCode the event is still sent, holding only the host.
            if(errorCode != null) JsonUtils.putJsonObject(json, "onFailResponse", errorCode);
            if (DebugFlags.verboseLogging) {
                new StringBuilder("reportPreCPMOnFail  s_ad_pre_cpm_on_fail json: ").append(json);
            }
            GlDataManager.thinking.eventTracking("s_ad_pre_cpm_on_fail", json);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business/report/BusinessReportAlgorithmManager", "reportPreCPMOnFail");
        }

    }

    public static void reportPreCpmOnSuccess(JSONObject response, WAdConfig.AdType adType){
        try {
            if (!canReport(adType)) return;
            JSONObject json = buildBaseJson();
            JsonUtils.putJsonObject(json, "onSuccessResponse", response);
            if (DebugFlags.verboseLogging) {
                new StringBuilder("reportPreCPMOnSuccess  s_ad_pre_cpm_on_success json: ").append(json);
            }
            GlDataManager.thinking.eventTracking("s_ad_pre_cpm_on_success", json);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business/report/BusinessReportAlgorithmManager", "reportPreCPMOnSuccess");
        }
    }

    public static void reportPreCpmParseResponseSuccess(WAdConfig.AdType adType){
        try {
            if (!canReport(adType)) return;
            JSONObject json = buildBaseJson();
            if (DebugFlags.verboseLogging) {
                new StringBuilder("reportPreCPMParseResponseSuccess  s_ad_pre_cpm_parse_response_success json: ").append(json);
            }
            GlDataManager.thinking.eventTracking("s_ad_pre_cpm_parse_response_success", json);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business/report/BusinessReportAlgorithmManager", "reportPreCPMParseResponseSuccess");
        }
    }

    public static void reportPreCpmStartParseResponse(String response, WAdConfig.AdType adType){
        try {
            if (!canReport(adType)) return;
            JSONObject json = buildBaseJson();
            // The response text is sent under the "step" key rather than under a response key.
            JsonUtils.putString(json, "step", response);
            if (DebugFlags.verboseLogging) {
                new StringBuilder("reportPreCPMStartParseResponse  s_ad_pre_cpm_start_parse_response json: ").append(json);
            }
            GlDataManager.thinking.eventTracking("s_ad_pre_cpm_start_parse_response", json);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business/report/BusinessReportAlgorithmManager", "reportPreCPMStartParseResponse");
        }
    }

    public static void reportPreCpmStartRequest(WAdConfig.AdType adType){
        try {
            if (!canReport(adType)) return;
            // This event carries only the host.
            JSONObject json = buildBaseJson();

            if (DebugFlags.verboseLogging) {
                new StringBuilder("reportPreCPMStartRequest  s_ad_pre_cpm_start_request json: ").append(json);
            }
            GlDataManager.thinking.eventTracking("s_ad_pre_cpm_start_request", json);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business/report/BusinessReportAlgorithmManager", "reportPreCPMStartRequest");
        }
    }

}
