/*
 * Builds and sends ad analytics events for interstitial and rewarded ads as JSON property objects.
 * The two load-start methods take network and placement from the WAdConfig, and the predicted
 * eCPM, keywords and tag from the VSPUtils singleton; they then send an "ad_load_start" event
 * through GlDataManager.PrisaVan. The two test methods send an "s_ad_request_test" event through
 * GlDataManager.thinking with the ad type and a retry count. The two request methods chain these:
 * each sends its test event with retry count 0, then its load-start event with a newly constructed
 * WAdConfig.
 */
package ad.report;

import diagnostics2.ExceptionReporter;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.VSPUtils;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AdReportUtils {




        //插屏 上报的 开始加载
        public static void reportInterstitialLoadStart(WAdConfig wAdConfig, String pan_unit_id) {
            // Any exception from a put, a VSPUtils call or the send ends up in the catch below. A
            // null wAdConfig also lands there. No event is sent for this call unless every earlier
            // step succeeded.
            JSONObject properties = new JSONObject();
            try {
                properties.put("s_ad_plan", "s_ad_plan_max");
                properties.put("ad_type", "s_ad_type_insert");
                properties.put("ad_network", wAdConfig.networkName);
                properties.put("ad_placement", wAdConfig.networkPlacement);
                properties.put("ad_unit_id", pan_unit_id);
                properties.put("pred_ecpm", VSPUtils.getInstance().getInterPreEcpm());
                properties.put("keywords", VSPUtils.getInstance().getAdUnitList());
                properties.put("ad_adunit_rprm", VSPUtils.getInstance().bannerTag);
                // The object goes to putAdSegment before the platform key is set. The
                // s_ad_extra_platform value put next is therefore the one sent under that key.
                VSPUtils.getInstance().putAdSegment(properties);
                properties.put("s_ad_extra_platform", VSPUtils.getInstance().getConfigKey());
                GlDataManager.PrisaVan.hseventTracking("ad_load_start", properties);
            } catch (Exception e) {
                // The exception goes to ExceptionReporter with a fixed location and method label
                // and is then printed. The method returns without rethrowing, so callers never see
                // a failure.
                ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/pangle/PangleReport", "reportBusinessPangleAdLoadStartByInterstitial");
                e.printStackTrace();
            }
        }

        //激励 上报的 开始加载
        public static void reportRewardedLoadStart(WAdConfig wAdConfig, String adUnitId) {
            // Same sequence as the interstitial version. Only the ad type, the predicted eCPM
            // source and the VSPUtils field used for ad_adunit_rprm differ.
            JSONObject properties = new JSONObject();
            try {
                properties.put("s_ad_plan", "s_ad_plan_max");
                properties.put("ad_type", "s_ad_type_rewarded");
                properties.put("ad_network", wAdConfig.networkName);
                properties.put("ad_placement", wAdConfig.networkPlacement);
                properties.put("ad_unit_id", adUnitId);
                properties.put("pred_ecpm", VSPUtils.getInstance().getRewardPreEcpm());
                properties.put("keywords", VSPUtils.getInstance().getAdUnitList());
                properties.put("ad_adunit_rprm", VSPUtils.getInstance().interTag);
                VSPUtils.getInstance().putAdSegment(properties);
                properties.put("s_ad_extra_platform", VSPUtils.getInstance().getConfigKey());
                GlDataManager.PrisaVan.hseventTracking("ad_load_start", properties);

            } catch (Exception e) {
                ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/pangle/PangleReport", "reportBusinessPangleAdLoadStartByReward");
                e.printStackTrace();
            }
        }

        //发出插屏的请求
        public static void reportInterstitialRequest(String adUnitId) {
              // The test event goes out first with retry count 0, then the load-start event. The
              // WAdConfig is freshly constructed, so network name and placement are whatever a new
              // instance holds, not values from a loaded ad.
              reportInterstitialRequestTest(0);
              reportInterstitialLoadStart(new WAdConfig(),adUnitId);
        }
        //发出激励的请求
        public static void reportRewardedRequest(String adUnitId) {
            reportRewardedRequestTest(0);
            reportRewardedLoadStart(new WAdConfig(),adUnitId);
        }
                //打点 Inter Test
        public static void reportInterstitialRequestTest(int retryNum) {
            // Only JSONException is caught here, unlike the load-start methods. A runtime
            // exception from VSPUtils or the send reaches the caller, and in the request methods
            // it stops the load-start event from being sent.
            JSONObject properties = new JSONObject();
            try {
                properties.put("s_moudle_version", "12.0.1.7_1a322062");
                properties.put("s_ad_type", "s_ad_type_insert");
                properties.put("s_ad_plan", "s_ad_plan_max");
                // retryNum is sent as given; the request methods in this class pass 0.
                properties.put("s_ad_retry_num", retryNum);
                properties.put("s_ad_extra_platform", VSPUtils.getInstance().getConfigKey());
                GlDataManager.thinking.eventTracking("s_ad_request_test", properties);
            } catch (JSONException e) {
                ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/pangle/PangleReport", "reportInterOrnRequestTest");
            }
        }

        //打点 Reward Test
        public static void reportRewardedRequestTest(int retryNum) {
            // Mirrors the interstitial test event apart from the ad type and the label passed to
            // ExceptionReporter.
            JSONObject properties = new JSONObject();
            try {
                properties.put("s_moudle_version", "12.0.1.7_1a322062");
                properties.put("s_ad_type", "s_ad_type_rewarded");
                properties.put("s_ad_plan", "s_ad_plan_max");
                properties.put("s_ad_retry_num", retryNum);
                properties.put("s_ad_extra_platform", VSPUtils.getInstance().getConfigKey());
                GlDataManager.thinking.eventTracking("s_ad_request_test", properties);
            } catch (JSONException e) {
                ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/pangle/PangleReport", "reportRewardPaRequestTest");
            }
        }



}
