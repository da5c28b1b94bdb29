package ad.report;

import diagnostics2.ExceptionReporter;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.VSPUtils;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static reporting helpers. Being abstract, it cannot be created directly.
 */
public abstract class AdReportUtils {




        //插屏 上报的 开始加载
        public static void reportInterstitialLoadStart(WAdConfig wAdConfig, String pan_unit_id) {
            // Every field and the tracking call share one try block. Any failure, including a null
            // wAdConfig, is reported and swallowed, and then no load start event is sent.
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("s_ad_plan", "s_ad_plan_max");
                jSONObject.put("ad_type", "s_ad_type_insert");
                jSONObject.put("ad_network", wAdConfig.networkName);
                jSONObject.put("ad_placement", wAdConfig.networkPlacement);
                jSONObject.put("ad_unit_id", pan_unit_id);
                jSONObject.put("pred_ecpm", VSPUtils.getInstance().getInterPreEcpm());
                jSONObject.put("keywords", VSPUtils.getInstance().getAdUnitList());
                jSONObject.put("ad_adunit_rprm", VSPUtils.getInstance().bannerTag);
                VSPUtils.getInstance().putAdSegment(jSONObject);
                jSONObject.put("s_ad_extra_platform", VSPUtils.getInstance().getConfigKey());
                GlDataManager.PrisaVan.hseventTracking("ad_load_start", jSONObject);
            } catch (Exception e) {
                ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/pangle/PangleReport", "reportBusinessPangleAdLoadStartByInterstitial");
                e.printStackTrace();
            }
        }

        //激励 上报的 开始加载
        public static void reportRewardedLoadStart(WAdConfig wAdConfig, String str) {
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("s_ad_plan", "s_ad_plan_max");
                jSONObject.put("ad_type", "s_ad_type_rewarded");
                jSONObject.put("ad_network", wAdConfig.networkName);
                jSONObject.put("ad_placement", wAdConfig.networkPlacement);
                jSONObject.put("ad_unit_id", str);
                jSONObject.put("pred_ecpm", VSPUtils.getInstance().getRewardPreEcpm());
                jSONObject.put("keywords", VSPUtils.getInstance().getAdUnitList());
                jSONObject.put("ad_adunit_rprm", VSPUtils.getInstance().interTag);
                VSPUtils.getInstance().putAdSegment(jSONObject);
                jSONObject.put("s_ad_extra_platform", VSPUtils.getInstance().getConfigKey());
                GlDataManager.PrisaVan.hseventTracking("ad_load_start", jSONObject);

            } catch (Exception e) {
                ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/pangle/PangleReport", "reportBusinessPangleAdLoadStartByReward");
                e.printStackTrace();
            }
        }

        //发出插屏的请求
        public static void reportInterstitialRequest(String str) {
              // The request test event always goes first, with retry number 0. The load start
              // event then takes network and placement from a freshly created WAdConfig, not from
              // a loaded ad.
              reportInterstitialRequestTest(0);
              reportInterstitialLoadStart(new WAdConfig(),str);
        }
        //发出激励的请求
        public static void reportRewardedRequest(String str) {
            reportRewardedRequestTest(0);
            reportRewardedLoadStart(new WAdConfig(),str);
        }
                //打点 Inter Test
        public static void reportInterstitialRequestTest(int i) {
            // Only JSONException is caught here. A runtime exception from getConfigKey or
            // eventTracking reaches the caller, and in the request helpers above it skips the load
            // start event.
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("s_moudle_version", "12.0.1.7_1a322062");
                jSONObject.put("s_ad_type", "s_ad_type_insert");
                jSONObject.put("s_ad_plan", "s_ad_plan_max");
                // Retry count of this request. The request helpers in this class always pass 0.
                jSONObject.put("s_ad_retry_num", i);
                jSONObject.put("s_ad_extra_platform", VSPUtils.getInstance().getConfigKey());
                GlDataManager.thinking.eventTracking("s_ad_request_test", jSONObject);
            } catch (JSONException e) {
                ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/pangle/PangleReport", "reportInterOrnRequestTest");
            }
        }

        //打点 Reward Test
        public static void reportRewardedRequestTest(int i) {
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("s_moudle_version", "12.0.1.7_1a322062");
                jSONObject.put("s_ad_type", "s_ad_type_rewarded");
                jSONObject.put("s_ad_plan", "s_ad_plan_max");
                jSONObject.put("s_ad_retry_num", i);
                jSONObject.put("s_ad_extra_platform", VSPUtils.getInstance().getConfigKey());
                GlDataManager.thinking.eventTracking("s_ad_request_test", jSONObject);
            } catch (JSONException e) {
                ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/pangle/PangleReport", "reportRewardPaRequestTest");
            }
        }



}
