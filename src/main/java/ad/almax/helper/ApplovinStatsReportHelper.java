/*
 * Builds analytics events for interstitial, rewarded and banner ads served through AppLovin MAX
 * and hands each one to GlDataManager.thinking.eventTracking. Every reporter fills a JSONObject or
 * a JsonBuilder2 with the MaxAd's network, unit and creative ids plus app-wide values read from
 * the VSPUtils singleton. A JSONException is passed to ExceptionReporter rather than rethrown. The
 * show-action reporters share getShowActionEvent, which fills the static abTest cache that the
 * show-fail reporters later read. They add extra parameters from the matching interstitial or
 * reward manager singleton only when the plain s_ad_show_action event is chosen.
 * putAlgorithmPreEcpmExtra adds a request code under "extra" for the A/B groups that
 * isSpecialChannel accepts.
 */
package ad.almax.helper;

import android.os.SystemClock;
import android.text.TextUtils;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.ad.almax.base.AdPayload2;
import com.zaldetec.juggle.common.utils.InterSeriesRecorder;
import com.zaldetec.juggle.common.utils.JsonBuilder2;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.VSPUtils;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;

import diagnostics2.ExceptionReporter;

import ad.report2.AdExtReporter;
import ad.almax.mediation.KatAdALMaxAdapter;

import app.floor.AdShowCondition;
import app.floor.CutRelatedReportHelper;
import app.ads.interstitial.FourOrnInterstitialManager;
import app.ads.interstitial.OneOrnInterstitialAdMaxManager;
import app.ads.interstitial.OrnInterstitialAdMaxManager;
import app.ads.interstitial.TwoOrnInterstitialAdMaxManager;
import app.reward2.MaxRewardAdManager;

import java.util.Collection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告统计上报辅助类
 */
public abstract class ApplovinStatsReportHelper {

    /**
     * Cached A/B test name, filled lazily by getShowActionEvent. The show-fail reporters read it
     * without filling it, so they see a group name only after at least one show-action report has
     * run; until then their isSupportedAbtest check works on the initial value.
     */
    static String abTest = "";

    /**
     * Sends s_ad_click for an interstitial click. The ad's identity comes from the MaxAd, the
     * scene from the caller, and game_type, game_id and s_ad_id from VSPUtils. ad must be non-null
     * because its getters run before any check and the catch covers only JSONException. org.json
     * drops a key whose value is null, so a null sceneId leaves s_ad_sceneid out rather than
     * failing.
     */
    public static void reportInterOrnClick(MaxAd ad, String sceneId, String seriesId) {
        JSONObject json = new JSONObject();
        try {
            json.put("s_moudle_version", "12.0.1.7_3e46a5292");
            json.put("s_ad_plan", "s_ad_plan_max");
            json.put("s_ad_type", "s_ad_type_insert");
            json.put("s_ad_source", ad.getNetworkName());
            json.put("s_ad_unit", ad.getAdUnitId());
            json.put("s_ad_create_id", ad.getCreativeId());
            json.put("s_ad_review_id", ad.getAdReviewCreativeId());
            json.put("s_ad_plan", "s_ad_plan_max");
            json.put("s_ad_sceneid", sceneId);
            json.put("game_type", VSPUtils.getInstance().getGameType());
            json.put("game_id", VSPUtils.getInstance().getMainTag());
            json.put("s_ad_id", VSPUtils.getInstance().getAdId());
            // An empty series id is treated like null, so the key is either a real id or absent,
            // never "".
            if (seriesId != null && !seriesId.isEmpty()) {
                json.put("s_ad_series_id", seriesId);
            }
            //广告点击
            GlDataManager.thinking.eventTracking("s_ad_click", json);
        } catch (JSONException e) {
            // The failure is reported and swallowed: the event is lost, but the caller's ad
            // callback carries on undisturbed.
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/business/ApplovinStatsReportHelper", "reportInterOrnClick");

            e.printStackTrace();
        }
    }

    /**
     * Adds the common load-failure fields to a JSONObject the caller owns and has already filled,
     * then sends it as s_ad_load_fail_test. Keys the caller set under the same names are
     * overwritten. json must be non-null, since the first put runs on it directly. Passing the
     * interstitial type makes putAlgorithmPreEcpmExtra look up the request code with getReqCode
     * rather than getReqCodeReward.
     */
    public static void reportInterOrnLoadFailTest(JSONObject json, String errorMsg, String adUnitId) {
        try {
            json.put("s_moudle_version", "12.0.1.7_3e46a5292");
            json.put("s_ad_type", "s_ad_type_insert");
            json.put("s_ad_msg", errorMsg);
            json.put("s_ad_plan", "s_ad_plan_max");
            // putAlgorithmPreEcpmExtra catches its own exceptions, so a failed lookup only drops
            // "extra" and the event below is still sent.
            ApplovinStatsReportHelper.putAlgorithmPreEcpmExtra(WAdConfig.AdType.interstitialAd, adUnitId, json);
            GlDataManager.thinking.eventTracking("s_ad_load_fail_test", json);
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/business/ApplovinStatsReportHelper", "reportInterOrnLoadFailTest");

            e.printStackTrace();
        }
    }

    /**
     * Records one interstitial load request and its retry count. For example, retry_num 2 sends
     * s_ad_request_test with s_ad_retry_num 2. The count is taken as given and not checked.
     */
    public static void reportInterOrnRequestTest(int retry_num) {
        JSONObject json = new JSONObject();
        try {
            json.put("s_moudle_version", "12.0.1.7_3e46a5292");
            json.put("s_ad_type", "s_ad_type_insert");
            json.put("s_ad_plan", "s_ad_plan_max");
            json.put("s_ad_retry_num", retry_num);
            GlDataManager.thinking.eventTracking("s_ad_request_test", json);
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/business/ApplovinStatsReportHelper", "reportInterOrnRequestTest");

        }
    }

    /**
     * Sends s_ad_show_fail for an interstitial that could not be shown, carrying the ad identity,
     * the failure message and the scene. s_other_ad_ready and s_fail_duration are only added when
     * the cached abTest group passes AdShowCondition.isSupportedAbtest. Otherwise fail_duration is
     * ignored.
     */
    public static void reportInterOrnShowFail(MaxAd ad, String msg, String sceneId, long fail_duration, String seriesId) {
        JSONObject json = new JSONObject();
        try {
            json.put("s_moudle_version", "12.0.1.7_3e46a5292");
            json.put("s_ad_type", "s_ad_type_insert");
            json.put("s_ad_source", ad.getNetworkName());
            json.put("s_ad_unit", ad.getAdUnitId());
            json.put("s_ad_create_id", ad.getCreativeId());
            json.put("s_ad_review_id", ad.getAdReviewCreativeId());
            json.put("s_ad_msg", msg);
            json.put("s_ad_plan", "s_ad_plan_max");
            json.put("s_ad_sceneid", sceneId);
            if (AdShowCondition.isSupportedAbtest(abTest)) {
                // The readiness value is whatever AdShowCondition reports for the insert type at
                // the moment of failure, not for this specific ad.
                json.put("s_other_ad_ready", AdShowCondition.isAdReady("s_ad_type_insert"));
                json.put("s_fail_duration", fail_duration);
            }
            if (seriesId != null && !seriesId.isEmpty()) {
                json.put("s_ad_series_id", seriesId);
            }
            //广告播放失败
            GlDataManager.thinking.eventTracking("s_ad_show_fail", json);
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/business/ApplovinStatsReportHelper", "reportInterOrnShowFail");

        }
    }

    /**
     * Sends s_ad_show_action from caller-supplied ready state, error message, plan and cold-start
     * count. This event name is fixed and does not go through getShowActionEvent. Extra parameters
     * always come from OrnInterstitialAdMaxManager's sceneParams. InterSeriesRecorder then tags
     * the builder under ORN_INTER for adUnitId before the event is sent. No try block is needed
     * because only JsonBuilder2 setters are used.
     */
    public static void reportInterOrnShowAction(String ready, String failed, String adPlan, int clodStarNum, String adUnitId) {
        JsonBuilder2 builder = new JsonBuilder2();
        builder.putString("s_ad_ready", ready);
        builder.putString("s_ad_e_msg", failed);
        builder.putString("s_ad_plan", adPlan);
        builder.putInt("s_clod_start_num", clodStarNum);
        builder.putString("s_ad_id", VSPUtils.getInstance().getAdId());
        // Cut-related fields are written onto the builder's JSON after the ad id and before the
        // game fields; the same object is then passed to the ext-params helper and the recorder.
        CutRelatedReportHelper.addInterstitialCutRelatedReport(builder.getJson());
        builder.putString("game_type", VSPUtils.getInstance().getGameType());
        builder.putString("game_id", VSPUtils.getInstance().getMainTag());
        AdPayload2 payload = new AdPayload2(OrnInterstitialAdMaxManager.getInstance(),
                OrnInterstitialAdMaxManager.getInstance().sceneParams);
        AdExtReporter.putShowActionExtParams(builder.getJson(), payload);
        InterSeriesRecorder.getInstance().recordEvent(builder, adUnitId, InterSeriesRecorder.ReportKey.ORN_INTER);
        GlDataManager.thinking.eventTracking("s_ad_show_action", builder.getJson());
    }

    /**
     * Has the same shape as reportInterOrnShowAction for the case where building show data threw a
     * JSONException. s_ad_ready is fixed to "json_error_one", the message is the exception's
     * toString(), and the plan is fixed to the MAX plan. No cold-start count is written.
     */
    public static void reportInterOrnShowJsonError(JSONException throwable, String adUnitId) {
        JsonBuilder2 builder = new JsonBuilder2();
        builder.putString("s_ad_ready", "json_error_one");
        builder.putString("s_ad_e_msg", throwable.toString());
        builder.putString("s_ad_plan", "s_ad_plan_max");
        builder.putString("s_ad_id", VSPUtils.getInstance().getAdId());
        CutRelatedReportHelper.addInterstitialCutRelatedReport(builder.getJson());
        builder.putString("game_type", VSPUtils.getInstance().getGameType());
        builder.putString("game_id", VSPUtils.getInstance().getMainTag());
        AdPayload2 payload = new AdPayload2(OrnInterstitialAdMaxManager.getInstance(),
                OrnInterstitialAdMaxManager.getInstance().sceneParams);
        AdExtReporter.putShowActionExtParams(builder.getJson(), payload);
        InterSeriesRecorder.getInstance().recordEvent(builder, adUnitId, InterSeriesRecorder.ReportKey.ORN_INTER);
        GlDataManager.thinking.eventTracking("s_ad_show_action", builder.getJson());
    }

    /**
     * Sends the same s_ad_click payload as reportInterOrnClick. The event name and fields are
     * identical, so only the s_ad_unit value tells which interstitial slot was clicked. ad must be
     * non-null.
     */
    public static void reportInterTwoClick(MaxAd ad, String sceneId, String seriesId) {
        JSONObject json = new JSONObject();
        try {
            json.put("s_moudle_version", "12.0.1.7_3e46a5292");
            json.put("s_ad_plan", "s_ad_plan_max");
            json.put("s_ad_type", "s_ad_type_insert");
            json.put("s_ad_source", ad.getNetworkName());
            json.put("s_ad_unit", ad.getAdUnitId());
            json.put("s_ad_create_id", ad.getCreativeId());
            json.put("s_ad_review_id", ad.getAdReviewCreativeId());
            json.put("s_ad_plan", "s_ad_plan_max");
            json.put("s_ad_sceneid", sceneId);
            json.put("game_type", VSPUtils.getInstance().getGameType());
            json.put("game_id", VSPUtils.getInstance().getMainTag());
            json.put("s_ad_id", VSPUtils.getInstance().getAdId());
            if (seriesId != null && !seriesId.isEmpty()) {
                json.put("s_ad_series_id", seriesId);
            }
            //广告点击
            GlDataManager.thinking.eventTracking("s_ad_click", json);
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/business/ApplovinStatsReportHelper", "reportInterTwoClick");

            e.printStackTrace();
        }
    }

    /**
     * Mutates the caller's JSONObject and sends s_ad_load_fail_test for this interstitial slot. It
     * adds the request code under "extra" only for groups matched by isSpecialChannel.
     */
    public static void reportInterTwoLoadFailTest(JSONObject json, String errorMsg, String adUnitId) {
        try {
            json.put("s_moudle_version", "12.0.1.7_3e46a5292");
            json.put("s_ad_type", "s_ad_type_insert");
            json.put("s_ad_msg", errorMsg);
            json.put("s_ad_plan", "s_ad_plan_max");
            ApplovinStatsReportHelper.putAlgorithmPreEcpmExtra(WAdConfig.AdType.interstitialAd, adUnitId, json);
            GlDataManager.thinking.eventTracking("s_ad_load_fail_test", json);
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/business/ApplovinStatsReportHelper", "reportInterTwoLoadFailTest");

            e.printStackTrace();
        }
    }

    /**
     * Sends s_ad_load_success with the ad's identity. Unlike the One slot and reward load-success
     * reporters, it does not call putAlgorithmPreEcpmExtra, so no "extra" is attached here.
     */
    public static void reportInterTwoLoadSuccess(MaxAd ad) {
        JSONObject json = new JSONObject();
        try {
            json.put("s_moudle_version", "12.0.1.7_3e46a5292");
            json.put("s_ad_type", "s_ad_type_insert");
            json.put("s_ad_source", ad.getNetworkName());
            json.put("s_ad_unit", ad.getAdUnitId());
            json.put("s_ad_create_id", ad.getCreativeId());
            json.put("s_ad_review_id", ad.getAdReviewCreativeId());
            json.put("s_ad_plan", "s_ad_plan_max");
            //广告加载成功
            GlDataManager.thinking.eventTracking("s_ad_load_success", json);
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/business/ApplovinStatsReportHelper", "reportInterTwoLoadSuccess");

            e.printStackTrace();
        }
    }

    /**
     * Records one load request for this interstitial slot, with the caller's retry count in
     * s_ad_retry_num.
     */
    public static void reportInterTwoRequestTest(int retry_num) {
        JSONObject json = new JSONObject();
        try {
            json.put("s_moudle_version", "12.0.1.7_3e46a5292");
            json.put("s_ad_type", "s_ad_type_insert");
            json.put("s_ad_plan", "s_ad_plan_max");
            json.put("s_ad_retry_num", retry_num);
            GlDataManager.thinking.eventTracking("s_ad_request_test", json);
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/business/ApplovinStatsReportHelper", "reportInterTwoRequestTest");

        }
    }

    /**
     * Sends s_ad_show_fail for this interstitial slot. The abTest-gated readiness and duration
     * fields and the optional series id work exactly as in reportInterOrnShowFail.
     */
    public static void reportInterTwoShowFail(MaxAd ad, String msg, String sceneId, long fail_duration, String seriesId) {
        JSONObject json = new JSONObject();
        try {
            json.put("s_moudle_version", "12.0.1.7_3e46a5292");
            json.put("s_ad_type", "s_ad_type_insert");
            json.put("s_ad_source", ad.getNetworkName());
            json.put("s_ad_unit", ad.getAdUnitId());
            json.put("s_ad_create_id", ad.getCreativeId());
            json.put("s_ad_review_id", ad.getAdReviewCreativeId());
            json.put("s_ad_msg", msg);
            json.put("s_ad_plan", "s_ad_plan_max");
            json.put("s_ad_sceneid", sceneId);
            if (AdShowCondition.isSupportedAbtest(abTest)) {
                json.put("s_other_ad_ready", AdShowCondition.isAdReady("s_ad_type_insert"));
                json.put("s_fail_duration", fail_duration);
            }
            if (seriesId != null && !seriesId.isEmpty()) {
                json.put("s_ad_series_id", seriesId);
            }
            //广告播放失败
            GlDataManager.thinking.eventTracking("s_ad_show_fail", json);
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/business/ApplovinStatsReportHelper", "reportInterTwoShowFail");

        }
    }

    /**
     * Builds a fresh show-action payload for this slot and lets getShowActionEvent choose the
     * event name. Fixed fields mark the ad as ready with load plan "plan2", and s_clod_start_num
     * comes from MMKV with a default of 0. Only the plain s_ad_show_action event gets ext params
     * from TwoOrnInterstitialAdMaxManager.extraJson and a series record under TWO_ORN_INTER. For
     * example, a supported group with sceneId "x_s_impression_error" is sent as
     * s_ad_show_action_extra without either.
     */
    public static void reportInterTwoShowId(String adUnitId, String sceneId, int show_times, String netName, long loadingTime) {
        JSONObject json = new JSONObject();
        try {
            // The ready-ad count is added only while the adapter's bannerLoaded flag is false;
            // otherwise s_ad_cache_num is absent.
            if (!KatAdALMaxAdapter.bannerLoaded) {
                json.put("s_ad_cache_num", getInterCacheNumAlt());
            }
            json.put("s_ad_type", "s_ad_type_insert");
            json.put("s_ad_unit", adUnitId);
            json.put("s_ad_sceneid", sceneId);
            json.put("s_moudle_version", "12.0.1.7_3e46a5292");
            json.put("s_ad_plan", "s_ad_plan_max");
            json.put("s_ad_ready", "ready");
            json.put("s_ad_show_times", show_times);
            json.put("s_net_work", netName);
            json.put("s_ad_loadingtime", loadingTime);
            json.put("s_ad_loadplan", "plan2");
            // s_ad_userway falls back to "n" when VSPUtils holds no stored value for s_ad_numway.
            json.put("s_ad_userway", VSPUtils.getInstance().getStringOrDefault("s_ad_numway", "n"));
            json.put("s_clod_start_num", VSPUtils.getInstance().getMmkv().getInt("clodStarNum", 0));
            json.put("game_type", VSPUtils.getInstance().getGameType());
            json.put("game_id", VSPUtils.getInstance().getMainTag());
            String showActionEvent = ApplovinStatsReportHelper.getShowActionEvent(sceneId);
            addSAdIdForShow(showActionEvent, json);
            // Cut-related fields are added before the event name is checked, so both event names
            // carry them.
            CutRelatedReportHelper.addInterstitialCutRelatedReportOnReady(json, TwoOrnInterstitialAdMaxManager.getInstance());
            if (TextUtils.equals("s_ad_show_action", showActionEvent)) {
                AdPayload2 payload = new AdPayload2(TwoOrnInterstitialAdMaxManager.getInstance()
                        , TwoOrnInterstitialAdMaxManager.getInstance().extraJson);
                AdExtReporter.putShowActionExtParams(json, payload);
                InterSeriesRecorder.getInstance().record(json, adUnitId, InterSeriesRecorder.ReportKey.TWO_ORN_INTER);
            }
            GlDataManager.thinking.eventTracking(showActionEvent, json);
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/business/ApplovinStatsReportHelper", "reportInterTwoShowId");

        }
    }

    /**
     * Sends s_ad_show_success with the ad identity, scene, app ids and the ad's revenue. org.json
     * rejects NaN or infinite doubles with a JSONException, so a non-finite revenue makes the
     * catch report the error, and this event is dropped.
     */
    public static void reportInterTwoShowSuccess(MaxAd ad, String sceneId, String seriesId) {
        JSONObject json = new JSONObject();
        try {
            json.put("s_moudle_version", "12.0.1.7_3e46a5292");
            json.put("s_ad_type", "s_ad_type_insert");
            json.put("s_ad_source", ad.getNetworkName());
            json.put("s_ad_unit", ad.getAdUnitId());
            json.put("s_ad_create_id", ad.getCreativeId());
            json.put("s_ad_review_id", ad.getAdReviewCreativeId());
            json.put("s_ad_plan", "s_ad_plan_max");
            json.put("s_ad_sceneid", sceneId);
            json.put("game_type", VSPUtils.getInstance().getGameType());
            json.put("game_id", VSPUtils.getInstance().getMainTag());
            json.put("s_ad_id", VSPUtils.getInstance().getAdId());
            json.put("s_ad_revenue", ad.getRevenue());
            if (seriesId != null && !seriesId.isEmpty()) {
                json.put("s_ad_series_id", seriesId);
            }
            // The literal is compared first, so a null network name simply yields false. The DSP
            // name is read from the ad only for that one network.
            if ("HungryAds".equals(ad.getNetworkName())) {
                json.put("adxDspName", ad.getAdValue("dsp_name"));
            }
            //广告展示成功
            GlDataManager.thinking.eventTracking("s_ad_show_success", json);
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/business/ApplovinStatsReportHelper", "reportInterTwoShowSuccess");

            e.printStackTrace();
        }
    }

    /**
     * Assembles an interstitial load-success record with the A/B group name, the ad's revenue
     * under s_ab_revenue and the unit count tag "one". A null ad throws before the try's
     * JSONException catch can help, while mInterstitialAd may be null.
     */
    public static void reportLoadSuccess3810(MaxAd ad, final String abTestName, MaxInterstitialAd mInterstitialAd) {
        JSONObject json = new JSONObject();
        try {
            json.put("s_moudle_version", "12.0.1.7_3e46a5292");
            json.put("s_ad_type", "s_ad_type_insert");
            json.put("s_ad_source", ad.getNetworkName());
            json.put("s_ad_unit", ad.getAdUnitId());
            json.put("s_ad_plan", "s_ad_plan_max");
            json.put("s_abtest", abTestName);
            json.put("s_ab_revenue", ad.getRevenue());
            json.put("s_ad_unit_num", "one");
            // This second put replaces the s_ad_unit taken from ad, so the field ends up holding
            // the interstitial object's unit id, or "" when that object is null.
            json.put("s_ad_unit", mInterstitialAd != null ? mInterstitialAd.getAdUnitId() : "");
            new StringBuilder().append("s_ad_load_success_3810:").append(json.toString());
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/business/ApplovinStatsReportHelper", "reportLoadSuccess3810");

            e.printStackTrace();
        }
    }

    /**
     * Rewarded counterpart of reportLoadSuccess3810. It uses the same fields with the rewarded
     * type, and s_ad_unit is again replaced by the rewarded object's unit id, or "" when it is
     * null.
     */
    public static void reportLoadSuccess3810ByReward(MaxAd ad, final String abTestName, MaxRewardedAd mRewardedAd) {
        JSONObject json = new JSONObject();
        try {
            json.put("s_moudle_version", "12.0.1.7_3e46a5292");
            json.put("s_ad_type", "s_ad_type_rewarded");
            json.put("s_ad_source", ad.getNetworkName());
            json.put("s_ad_unit", ad.getAdUnitId());
            json.put("s_ad_plan", "s_ad_plan_max");
            json.put("s_abtest", abTestName);
            json.put("s_ab_revenue", ad.getRevenue());
            json.put("s_ad_unit_num", "one");
            json.put("s_ad_unit", mRewardedAd != null ? mRewardedAd.getAdUnitId() : "");
            new StringBuilder().append("s_ad_load_success_3810:").append(json.toString());
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/business/ApplovinStatsReportHelper", "reportLoadSuccess3810ByReward");

            e.printStackTrace();
        }
    }

    /**
     * Assembles an interstitial request record with unit count tag "one", the A/B group, the
     * configured unit list as keywords and the segment fields that putAdSegment writes directly
     * into json. A null interstitialAd yields an empty unit and a request-code lookup with "".
     */
    public static void reportRequest3810(final String abTestName, MaxInterstitialAd interstitialAd) {
        JSONObject json = new JSONObject();
        try {
            json.put("s_moudle_version", "12.0.1.7_3e46a5292");
            json.put("s_ad_type", "s_ad_type_insert");
            json.put("s_ad_plan", "s_ad_plan_max");
            json.put("s_ad_unit_num", "one");
            json.put("s_abtest", abTestName);
            json.put("s_ad_keywords", VSPUtils.getInstance().getAdUnitList());
            VSPUtils.getInstance().putAdSegment(json);
            json.put("s_ad_unit", interstitialAd != null ? interstitialAd.getAdUnitId() : "");
            // The request code is looked up with the interstitial variant getReqCode, keyed by the
            // same unit id written just above.
            json.put("s_ad_reqCode", VSPUtils.getInstance().getReqCode(interstitialAd != null ? interstitialAd.getAdUnitId() : ""));
            new StringBuilder().append("s_ad_request_3810:").append(json.toString());
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/business/ApplovinStatsReportHelper", "reportRequest3810");

        }
    }


    /**
     * Same request record as reportRequest3810, but tagged with unit count "orn" and carrying the
     * caller's retry flag in s_is_retry. A null interstitialAd still yields "" for the unit and
     * the request-code key.
     */
    public static void reportRequest3810WithRetry(final String abTestName, MaxInterstitialAd interstitialAd, boolean isRetry) {
        JSONObject json = new JSONObject();
        try {
            json.put("s_moudle_version", "12.0.1.7_3e46a5292");
            json.put("s_ad_type", "s_ad_type_insert");
            json.put("s_ad_plan", "s_ad_plan_max");
            json.put("s_ad_unit_num", "orn");
            json.put("s_abtest", abTestName);
            json.put("s_is_retry", isRetry);
            json.put("s_ad_keywords", VSPUtils.getInstance().getAdUnitList());
            VSPUtils.getInstance().putAdSegment(json);
            json.put("s_ad_unit", interstitialAd != null ? interstitialAd.getAdUnitId() : "");
            json.put("s_ad_reqCode", VSPUtils.getInstance().getReqCode(interstitialAd != null ? interstitialAd.getAdUnitId() : ""));
            new StringBuilder().append("s_ad_request_3810:").append(json.toString());
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/business/ApplovinStatsReportHelper", "reportRequest3810");

        }
    }

    /**
     * Rewarded request record tagged "one". The request code comes from getReqCodeReward rather
     * than getReqCode, and a null rewardedAd gives an empty unit id for both fields.
     */
    public static void reportRequest3810ByReward(final String abTestName, MaxRewardedAd rewardedAd) {
        JSONObject json = new JSONObject();
        try {
            json.put("s_moudle_version", "12.0.1.7_3e46a5292");
            json.put("s_ad_type", "s_ad_type_rewarded");
            json.put("s_ad_plan", "s_ad_plan_max");
            json.put("s_ad_unit_num", "one");
            json.put("s_abtest", abTestName);
            json.put("s_ad_keywords", VSPUtils.getInstance().getAdUnitList());
            VSPUtils.getInstance().putAdSegment(json);
            json.put("s_ad_unit", rewardedAd != null ? rewardedAd.getAdUnitId() : "");
            json.put("s_ad_reqCode", VSPUtils.getInstance().getReqCodeReward(rewardedAd != null ? rewardedAd.getAdUnitId() : ""));
            new StringBuilder().append("s_ad_request_3810:").append(json.toString());
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/business/ApplovinStatsReportHelper", "reportRequest3810ByReward");

        }
    }

    /**
     * The loaded rewarded ad as MaxRewardAdManager tracks it once the SDK is ready: the same
     * fields as reportRequest3810ByReward plus the ad's network and creative.
     */
    public static void reportRewardTrack(MaxAd ad, final String abTestName, MaxRewardedAd rewardedAd) {
        // This record has no module version. The unit comes from the rewarded object, or "" when
        // it is null.
        JSONObject json = new JSONObject();
        try {
            json.put("s_ad_type", "s_ad_type_rewarded");
            json.put("s_ad_plan", "s_ad_plan_max");
            json.put("s_abtest", abTestName);
            json.put("s_ad_unit", rewardedAd != null ? rewardedAd.getAdUnitId() : "");
            // Unlike the other reporters, ad may be null here; source and creative id are then
            // left out instead of throwing.
            if (ad != null) {
                json.put("s_ad_source", ad.getNetworkName());
                json.put("s_ad_create_id", ad.getCreativeId());
            }
            new StringBuilder().append("s_ad_track:").append(json.toString());
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/business/ApplovinStatsReportHelper", "reportRewardTrack");
        }
    }

    /**
     * Rewarded request record tagged with unit count "pa", with the retry flag in s_is_retry. Its
     * keywords, segment fields and request code are built as in reportRequest3810ByReward.
     */
    public static void reportRequest3810ByRewardWithRetry(final String abTestName, MaxRewardedAd rewardedAd, boolean isRetry) {
        JSONObject json = new JSONObject();
        try {
            json.put("s_moudle_version", "12.0.1.7_3e46a5292");
            json.put("s_ad_type", "s_ad_type_rewarded");
            json.put("s_ad_plan", "s_ad_plan_max");
            json.put("s_ad_unit_num", "pa");
            json.put("s_abtest", abTestName);
            json.put("s_is_retry", isRetry);
            json.put("s_ad_keywords", VSPUtils.getInstance().getAdUnitList());
            VSPUtils.getInstance().putAdSegment(json);
            json.put("s_ad_unit", rewardedAd != null ? rewardedAd.getAdUnitId() : "");
            json.put("s_ad_reqCode", VSPUtils.getInstance().getReqCodeReward(rewardedAd != null ? rewardedAd.getAdUnitId() : ""));
            new StringBuilder().append("s_ad_request_3810:").append(json.toString());
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/business/ApplovinStatsReportHelper", "reportRequest3810ByReward");

        }
    }

    /**
     * Sends s_ad_click for a rewarded ad. It carries the same identity, scene, app-id and optional
     * series-id fields as the interstitial click reporters, and ad must be non-null.
     */
    public static void reportRewardOneClick(MaxAd ad, String sceneId, String seriesId) {
        JSONObject json = new JSONObject();
        try {
            json.put("s_moudle_version", "12.0.1.7_3e46a5292");
            json.put("s_ad_plan", "s_ad_plan_max");
            json.put("s_ad_type", "s_ad_type_rewarded");
            json.put("s_ad_source", ad.getNetworkName());
            json.put("s_ad_unit", ad.getAdUnitId());
            json.put("s_ad_create_id", ad.getCreativeId());
            json.put("s_ad_review_id", ad.getAdReviewCreativeId());
            json.put("s_ad_sceneid", sceneId);
            json.put("game_type", VSPUtils.getInstance().getGameType());
            json.put("game_id", VSPUtils.getInstance().getMainTag());
            json.put("s_ad_id", VSPUtils.getInstance().getAdId());
            if (seriesId != null && !seriesId.isEmpty()) {
                json.put("s_ad_series_id", seriesId);
            }
            //广告点击
            GlDataManager.thinking.eventTracking("s_ad_click", json);
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/business/ApplovinStatsReportHelper", "reportRewardOneClick");

        }
    }

    /**
     * Adds rewarded load-failure fields to the caller's JSONObject and sends s_ad_load_fail_test.
     * Passing the reward type makes any "extra" come from getReqCodeReward(adUnitId).
     */
    public static void reportRewardOneLoadFailTest(JSONObject json, String errorMsg, String adUnitId) {
        try {
            json.put("s_moudle_version", "12.0.1.7_3e46a5292");
            json.put("s_ad_type", "s_ad_type_rewarded");
            json.put("s_ad_msg", errorMsg);
            json.put("s_ad_plan", "s_ad_plan_max");
            ApplovinStatsReportHelper.putAlgorithmPreEcpmExtra(WAdConfig.AdType.rewardAd, adUnitId, json);
            GlDataManager.thinking.eventTracking("s_ad_load_fail_test", json);
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/business/ApplovinStatsReportHelper", "reportRewardOneLoadFailTest");

            e.printStackTrace();
        }
    }

    /**
     * Sends s_ad_load_success for a rewarded ad and attaches "extra" keyed by the ad's own unit id
     * when isSpecialChannel holds. A failed lookup inside that helper does not stop the event.
     */
    public static void reportRewardOneLoadSuccess(MaxAd ad) {
        JSONObject json = new JSONObject();
        try {
            json.put("s_moudle_version", "12.0.1.7_3e46a5292");
            json.put("s_ad_type", "s_ad_type_rewarded");
            json.put("s_ad_source", ad.getNetworkName());
            json.put("s_ad_unit", ad.getAdUnitId());
            json.put("s_ad_create_id", ad.getCreativeId());
            json.put("s_ad_review_id", ad.getAdReviewCreativeId());
            json.put("s_ad_plan", "s_ad_plan_max");
            ApplovinStatsReportHelper.putAlgorithmPreEcpmExtra(WAdConfig.AdType.rewardAd,
                    ad.getAdUnitId(), json);
            //广告加载成功
            GlDataManager.thinking.eventTracking("s_ad_load_success", json);
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/business/ApplovinStatsReportHelper", "reportRewardOneLoadSuccess");

        }
    }

    /**
     * Records one rewarded load request with the caller's retry count.
     */
    public static void reportRewardOneRequestTest(int retry_num) {
        JSONObject json = new JSONObject();
        try {
            json.put("s_moudle_version", "12.0.1.7_3e46a5292");
            json.put("s_ad_type", "s_ad_type_rewarded");
            json.put("s_ad_plan", "s_ad_plan_max");
            json.put("s_ad_retry_num", retry_num);
            GlDataManager.thinking.eventTracking("s_ad_request_test", json);
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/business/ApplovinStatsReportHelper", "reportRewardOneRequestTest");

        }
    }

    /**
     * Writes the current ad id from VSPUtils into json, overwriting any s_ad_id already there. The
     * show reporters call it after choosing the event name, so both s_ad_show_action and
     * s_ad_show_action_extra carry the id. Its own catch lets the caller go on to send the event
     * even if this put fails.
     */
    public static void addSAdIdForShow(String eventName, JSONObject json) {
        try {
            json.put("s_ad_id", VSPUtils.getInstance().getAdId());
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/business/ApplovinStatsReportHelper", "addSAdIdForShow");

            e.printStackTrace();
        }
    }

    /**
     * Sends s_ad_show_fail for a rewarded ad. The cached abTest gate decides whether
     * s_other_ad_ready, taken here from the rewarded type, and s_fail_duration are included.
     */
    public static void reportRewardOneShowFail(MaxAd ad, String msg, String sceneId, long fail_duration, String seriesId) {
        JSONObject json = new JSONObject();
        try {
            json.put("s_moudle_version", "12.0.1.7_3e46a5292");
            json.put("s_ad_type", "s_ad_type_rewarded");
            json.put("s_ad_source", ad.getNetworkName());
            json.put("s_ad_unit", ad.getAdUnitId());
            json.put("s_ad_create_id", ad.getCreativeId());
            json.put("s_ad_review_id", ad.getAdReviewCreativeId());
            json.put("s_ad_msg", msg);
            json.put("s_ad_plan", "s_ad_plan_max");
            json.put("s_ad_sceneid", sceneId);
            if (AdShowCondition.isSupportedAbtest(abTest)) {
                json.put("s_other_ad_ready", AdShowCondition.isAdReady("s_ad_type_rewarded"));
                json.put("s_fail_duration", fail_duration);
            }
            if (seriesId != null && !seriesId.isEmpty()) {
                json.put("s_ad_series_id", seriesId);
            }
            //广告播放失败
            GlDataManager.thinking.eventTracking("s_ad_show_fail", json);
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/business/ApplovinStatsReportHelper", "reportRewardOneShowFail");

            e.printStackTrace();
        }
    }

    /**
     * Chooses the event name for a show report. It returns "s_ad_show_action_extra" only when the
     * A/B group is supported and sceneId contains "_s_impression_error"; every other case,
     * including a null or empty sceneId, gets "s_ad_show_action". Callers compare the result with
     * "s_ad_show_action" to decide whether to attach manager ext params and series records.
     */
    public static String getShowActionEvent(String sceneId) {
        // The group is read from VSPUtils only while the cache is empty; once it holds a name,
        // this method keeps using it without re-reading.
        if (TextUtils.isEmpty(abTest)) {
            abTest = VSPUtils.getInstance().getAbTest();
        }
        String showActionEvent;
        // Example: with a supported group, "level3_s_impression_error" selects the extra event,
        // while "level3" or an empty scene selects the plain one.
        if (AdShowCondition.isSupportedAbtest(abTest) && !TextUtils.isEmpty(sceneId)
                && sceneId.contains("_s_impression_error")) {
            showActionEvent = "s_ad_show_action_extra";
        } else {
            showActionEvent = "s_ad_show_action";
        }
        return showActionEvent;
    }

    /**
     * Counts one before any check, then adds one for each of the Orn, OneOrn and Four interstitial
     * managers that reports a ready ad, so the result lies between 1 and 4. For example, with only
     * Orn and Four ready it returns 3. reportInterTwoShowId uses this count.
     */
    private static int getInterCacheNumAlt() {
        int num = 1;
        if (OrnInterstitialAdMaxManager.getInstance().isAdReady()) {
            num += 1;
        }
        if (OneOrnInterstitialAdMaxManager.getInstance().isAdReady()) {
            num += 1;
        }
        if (FourOrnInterstitialManager.getInstance().isAdReady()) {
            num += 1;
        }
        return num;
    }

    /**
     * Same counting as getInterCacheNumAlt but over the Orn, OneOrn and Two managers. For example,
     * with none ready the result is 1 and with all three ready it is 4. reportInterFourShowId uses
     * this count.
     */
    private static int getInterCacheNum() {
        int num = 1;
        if (OrnInterstitialAdMaxManager.getInstance().isAdReady()) {
            num += 1;
        }
        if (OneOrnInterstitialAdMaxManager.getInstance().isAdReady()) {
            num += 1;
        }
        if (TwoOrnInterstitialAdMaxManager.getInstance().isAdReady()) {
            num += 1;
        }
        return num;
    }

    /**
     * Sends s_ad_show_success for a rewarded ad with the revenue and the optional series id. The
     * DSP name is added for the one network checked below. A non-finite revenue makes put throw,
     * so this event is dropped and the error is reported.
     */
    public static void reportRewardOneShowSuccess(MaxAd ad, String sceneId, String seriesId) {
        JSONObject json = new JSONObject();
        try {
            json.put("s_moudle_version", "12.0.1.7_3e46a5292");
            json.put("s_ad_type", "s_ad_type_rewarded");
            json.put("s_ad_source", ad.getNetworkName());
            json.put("s_ad_unit", ad.getAdUnitId());
            json.put("s_ad_create_id", ad.getCreativeId());
            json.put("s_ad_review_id", ad.getAdReviewCreativeId());
            json.put("s_ad_plan", "s_ad_plan_max");
            json.put("s_ad_sceneid", sceneId);
            json.put("game_type", VSPUtils.getInstance().getGameType());
            json.put("game_id", VSPUtils.getInstance().getMainTag());
            json.put("s_ad_id", VSPUtils.getInstance().getAdId());
            json.put("s_ad_revenue", ad.getRevenue());
            if (seriesId != null && !seriesId.isEmpty()) {
                json.put("s_ad_series_id", seriesId);
            }
            if ("HungryAds".equals(ad.getNetworkName())) {
                json.put("adxDspName", ad.getAdValue("dsp_name"));
            }
            //广告展示成功
            GlDataManager.thinking.eventTracking("s_ad_show_success", json);
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/business/ApplovinStatsReportHelper", "reportRewardOneShowSuccess");

            e.printStackTrace();
        }
    }

    /**
     * Reads the group name from VSPUtils on every call into a local that hides the static cache,
     * so this check does not depend on getShowActionEvent having run. It returns true when the
     * name matches one of six distinct group names listed below, and false for anything else.
     */
    public static boolean isSpecialChannel() {
        String abTest = VSPUtils.getInstance().getAbTest();
        return StringUtils.isEqual(abTest, "bx6132us") || StringUtils.isEqual(abTest, "bx6132us") || StringUtils.isEqual(abTest, "bx6132jkc") || StringUtils.isEqual(abTest, "bx6132other")
                || StringUtils.isEqual(abTest, "bx6133us") || StringUtils.isEqual(abTest, "bx6133us") || StringUtils.isEqual(abTest, "bx6133jkc") || StringUtils.isEqual(abTest, "bx6133other");
    }

    /**
     * Sends s_ad_click for the Pa rewarded placement, with the same fields as
     * reportRewardOneClick. The event does not name the placement, so only s_ad_unit separates the
     * two.
     */
    public static void reportRewardPaClick(MaxAd ad, String sceneId, String seriesId) {
        JSONObject json = new JSONObject();
        try {
            json.put("s_moudle_version", "12.0.1.7_3e46a5292");
            json.put("s_ad_plan", "s_ad_plan_max");
            json.put("s_ad_type", "s_ad_type_rewarded");
            json.put("s_ad_source", ad.getNetworkName());
            json.put("s_ad_unit", ad.getAdUnitId());
            json.put("s_ad_create_id", ad.getCreativeId());
            json.put("s_ad_review_id", ad.getAdReviewCreativeId());
            json.put("s_ad_sceneid", sceneId);
            json.put("game_type", VSPUtils.getInstance().getGameType());
            json.put("game_id", VSPUtils.getInstance().getMainTag());
            json.put("s_ad_id", VSPUtils.getInstance().getAdId());
            if (seriesId != null && !seriesId.isEmpty()) {
                json.put("s_ad_series_id", seriesId);
            }
            //广告点击
            GlDataManager.thinking.eventTracking("s_ad_click", json);
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/business/ApplovinStatsReportHelper", "reportRewardPaClick");

        }
    }

    /**
     * Adds the pre-eCPM request code as "extra", but only for groups matched by isSpecialChannel.
     * Reward ads look the code up with getReqCodeReward and interstitials with getReqCode, while
     * any other ad type adds nothing. The key is written only when the code is non-empty and json
     * is non-null. Every exception is caught here, so callers' events are sent with or without
     * "extra".
     */
    public static void putAlgorithmPreEcpmExtra(WAdConfig.AdType adType, String adUnitId, JSONObject json) {
        try {
            if (isSpecialChannel()) {
                if (WAdConfig.AdType.rewardAd == adType) {

                    String reqCode = VSPUtils.getInstance().getReqCodeReward(adUnitId);
                    // An empty request code leaves any existing "extra" in the caller's JSON as it
                    // was, instead of overwriting it.
                    if (StringUtils.isNotEmpty(reqCode)) {
                        if (json != null) {
                            json.put("extra", reqCode);
                        }
                    }
                } else if (WAdConfig.AdType.interstitialAd == adType) {
                    String reqCode = VSPUtils.getInstance().getReqCode(adUnitId);
                    if (StringUtils.isNotEmpty(reqCode)) {
                        if (json != null) {
                            json.put("extra", reqCode);
                        }
                    }
                }
            }

        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/business/ApplovinStatsReportHelper", "putAlgorithmPreEcpmExtra");

        }
    }

    /**
     * Adds load-failure fields for the Pa rewarded placement to the caller's JSONObject and sends
     * s_ad_load_fail_test. Any "extra" comes from the reward request code for adUnitId.
     */
    public static void reportRewardPaLoadFailTest(JSONObject json, String errorMsg, String adUnitId) {
        try {
            json.put("s_moudle_version", "12.0.1.7_3e46a5292");
            json.put("s_ad_type", "s_ad_type_rewarded");
            json.put("s_ad_msg", errorMsg);
            json.put("s_ad_plan", "s_ad_plan_max");
            ApplovinStatsReportHelper.putAlgorithmPreEcpmExtra(WAdConfig.AdType.rewardAd, adUnitId, json);
            GlDataManager.thinking.eventTracking("s_ad_load_fail_test", json);
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/business/ApplovinStatsReportHelper", "reportRewardPaLoadFailTest");

            e.printStackTrace();
        }
    }

    /**
     * Sends s_ad_click for a banner. Unlike the interstitial and rewarded clicks it has no scene,
     * series id or s_ad_id, and ad must be non-null.
     */
    public static void reportBannerClick(MaxAd ad) {
        JSONObject json = new JSONObject();
        try {
            json.put("s_moudle_version", "12.0.1.7_3e46a5292");
            json.put("s_ad_plan", "s_ad_plan_max");
            json.put("s_ad_type", "s_ad_type_banner");
            json.put("s_ad_source", ad.getNetworkName());
            json.put("s_ad_unit", ad.getAdUnitId());
            json.put("s_ad_create_id", ad.getCreativeId());
            json.put("s_ad_review_id", ad.getAdReviewCreativeId());
            json.put("game_type", VSPUtils.getInstance().getGameType());
            json.put("game_id", VSPUtils.getInstance().getMainTag());
            //广告点击
            GlDataManager.thinking.eventTracking("s_ad_click", json);
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/business/ApplovinStatsReportHelper", "reportBannerClick");

        }
    }

    /**
     * Sends s_ad_load_success for the Pa rewarded placement. A reward request code keyed by the
     * ad's unit id is added as "extra" for special-channel groups.
     */
    public static void reportRewardPaLoadSuccess(MaxAd ad) {
        JSONObject json = new JSONObject();
        try {
            json.put("s_moudle_version", "12.0.1.7_3e46a5292");
            json.put("s_ad_type", "s_ad_type_rewarded");
            json.put("s_ad_source", ad.getNetworkName());
            json.put("s_ad_unit", ad.getAdUnitId());
            json.put("s_ad_create_id", ad.getCreativeId());
            json.put("s_ad_review_id", ad.getAdReviewCreativeId());
            json.put("s_ad_plan", "s_ad_plan_max");
            ApplovinStatsReportHelper.putAlgorithmPreEcpmExtra(WAdConfig.AdType.rewardAd,
                    ad.getAdUnitId(), json);
            //广告加载成功
            GlDataManager.thinking.eventTracking("s_ad_load_success", json);
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/business/ApplovinStatsReportHelper", "reportRewardPaLoadSuccess");

        }
    }

    /**
     * Sends s_app_listener_catch with the stage, message and code that the caller supplies.
     * reportInitStates uses it when building the init event throws.
     */
    public static void reportListenerCatch(String stage, String errorMessage, String errorCode) {
        JsonBuilder2 builder = new JsonBuilder2();
        builder.putString("s_stage", stage);
        builder.putString("s_catch_msg", errorMessage);
        builder.putString("s_catch_code", errorCode);
        GlDataManager.thinking.eventTracking("s_app_listener_catch", builder.getJson());
    }

    /**
     * Records one load request for the Pa rewarded placement with the caller's retry count.
     */
    public static void reportRewardPaRequestTest(int retry_num) {
        JSONObject json = new JSONObject();
        try {
            json.put("s_moudle_version", "12.0.1.7_3e46a5292");
            json.put("s_ad_type", "s_ad_type_rewarded");
            json.put("s_ad_plan", "s_ad_plan_max");
            json.put("s_ad_retry_num", retry_num);
            GlDataManager.thinking.eventTracking("s_ad_request_test", json);
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/business/ApplovinStatsReportHelper", "reportRewardPaRequestTest");

        }
    }

    /**
     * Sends s_bx_monitor with the group name and monitor type given by the caller. The passed
     * abTest parameter hides the static cache and does not update it.
     */
    public static void reportMonitor(String abTest, String type) {
        JsonBuilder2 builder = new JsonBuilder2();
        builder.putString("s_abtest", abTest);
        builder.putString("s_monitor_type", type);
        GlDataManager.thinking.eventTracking("s_bx_monitor", builder.getJson());
    }

    /**
     * Sends s_ad_show_fail for the Pa rewarded placement. Readiness and duration are added under
     * the same cached-abTest gate as reportRewardOneShowFail.
     */
    public static void reportRewardPaShowFail(MaxAd ad, String msg, String sceneId, long fail_duration, String seriesId) {
        JSONObject json = new JSONObject();
        try {
            json.put("s_moudle_version", "12.0.1.7_3e46a5292");
            json.put("s_ad_type", "s_ad_type_rewarded");
            json.put("s_ad_source", ad.getNetworkName());
            json.put("s_ad_unit", ad.getAdUnitId());
            json.put("s_ad_create_id", ad.getCreativeId());
            json.put("s_ad_review_id", ad.getAdReviewCreativeId());
            json.put("s_ad_msg", msg);
            json.put("s_ad_plan", "s_ad_plan_max");
            json.put("s_ad_sceneid", sceneId);
            if (AdShowCondition.isSupportedAbtest(abTest)) {
                json.put("s_other_ad_ready", AdShowCondition.isAdReady("s_ad_type_rewarded"));
                json.put("s_fail_duration", fail_duration);
            }
            if (seriesId != null && !seriesId.isEmpty()) {
                json.put("s_ad_series_id", seriesId);
            }
            //广告播放失败
            GlDataManager.thinking.eventTracking("s_ad_show_fail", json);
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/business/ApplovinStatsReportHelper", "reportRewardPaShowFail");

            e.printStackTrace();
        }
    }

    /**
     * Fills the caller's JSONObject with rewarded show fields, including ready state, show count,
     * load time and the cold-start count, and sends it under the name from getShowActionEvent. No
     * cut-related fields, manager ext params or series record are added on this path, whichever
     * event name is chosen.
     */
    public static void reportRewardPaShowId(JSONObject json, String adUnitId, int show_times, String sceneId, String netName, long loadingTime) {
        try {
            json.put("s_ad_type", "s_ad_type_rewarded");
            json.put("s_ad_unit", adUnitId);
            json.put("s_moudle_version", "12.0.1.7_3e46a5292");
            json.put("s_ad_ready", "ready");
            json.put("s_ad_show_times", show_times);
            json.put("s_ad_sceneid", sceneId);
            json.put("s_ad_plan", "s_ad_plan_max");
            json.put("s_net_work", netName);
            json.put("s_ad_loadingtime", loadingTime);
            json.put("s_clod_start_num", VSPUtils.getInstance().getMmkv().getInt("clodStarNum", 0));
            json.put("game_type", VSPUtils.getInstance().getGameType());
            json.put("game_id", VSPUtils.getInstance().getMainTag());
            String showActionEvent = ApplovinStatsReportHelper.getShowActionEvent(sceneId);
            addSAdIdForShow(showActionEvent, json);
            GlDataManager.thinking.eventTracking(showActionEvent, json);
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/business/ApplovinStatsReportHelper", "reportRewardPaShowId");

            e.printStackTrace();
        }
    }

    /**
     * Sends s_ad_click for the Four interstitial slot with the same fields as the other
     * interstitial click reporters; ad must be non-null.
     */
    public static void reportInterFourClick(MaxAd ad, String sceneId, String seriesId) {
        JSONObject json = new JSONObject();
        try {
            json.put("s_moudle_version", "12.0.1.7_3e46a5292");
            json.put("s_ad_plan", "s_ad_plan_max");
            json.put("s_ad_type", "s_ad_type_insert");
            json.put("s_ad_source", ad.getNetworkName());
            json.put("s_ad_unit", ad.getAdUnitId());
            json.put("s_ad_create_id", ad.getCreativeId());
            json.put("s_ad_review_id", ad.getAdReviewCreativeId());
            json.put("s_ad_plan", "s_ad_plan_max");
            json.put("s_ad_sceneid", sceneId);
            json.put("game_type", VSPUtils.getInstance().getGameType());
            json.put("game_id", VSPUtils.getInstance().getMainTag());
            json.put("s_ad_id", VSPUtils.getInstance().getAdId());
            if (seriesId != null && !seriesId.isEmpty()) {
                json.put("s_ad_series_id", seriesId);
            }
            //广告点击
            GlDataManager.thinking.eventTracking("s_ad_click", json);
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/business/ApplovinStatsReportHelper", "reportInterFourClick");

            e.printStackTrace();
        }
    }

    /**
     * Rewarded show report on the caller's JSONObject without ready state or load time. It adds
     * reward cut-related fields before sending under the event name from getShowActionEvent, and
     * no manager ext params are attached.
     */
    public static void reportRewardPaShowId2(JSONObject json, String adUnitId, String sceneId, int show_times, String netName) {
        try {
            json.put("s_ad_type", "s_ad_type_rewarded");
            json.put("s_ad_unit", adUnitId);
            json.put("s_ad_sceneid", sceneId);
            json.put("s_ad_show_times", show_times);
            json.put("s_moudle_version", "12.0.1.7_3e46a5292");
            json.put("s_ad_plan", "s_ad_plan_max");
            json.put("s_net_work", netName);
            json.put("s_clod_start_num", VSPUtils.getInstance().getMmkv().getInt("clodStarNum", 0));
            json.put("game_type", VSPUtils.getInstance().getGameType());
            json.put("game_id", VSPUtils.getInstance().getMainTag());
            String showActionEvent = ApplovinStatsReportHelper.getShowActionEvent(sceneId);
            addSAdIdForShow(showActionEvent, json);
            CutRelatedReportHelper.addRewardCutRelatedReport(json);
            GlDataManager.thinking.eventTracking(showActionEvent, json);
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/business/ApplovinStatsReportHelper", "reportRewardPaShowId2");

            e.printStackTrace();
        }
    }

    /**
     * Mutates the caller's JSONObject for a failed load of the Four interstitial slot and sends
     * s_ad_load_fail_test, with the interstitial request code as "extra" for special-channel
     * groups.
     */
    public static void reportInterFourLoadFailTest(JSONObject json, String errorMsg, String adUnitId) {
        try {
            json.put("s_moudle_version", "12.0.1.7_3e46a5292");
            json.put("s_ad_type", "s_ad_type_insert");
            json.put("s_ad_msg", errorMsg);
            json.put("s_ad_plan", "s_ad_plan_max");
            ApplovinStatsReportHelper.putAlgorithmPreEcpmExtra(WAdConfig.AdType.interstitialAd, adUnitId, json);
            GlDataManager.thinking.eventTracking("s_ad_load_fail_test", json);
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/business/ApplovinStatsReportHelper", "reportInterFourLoadFailTest");

            e.printStackTrace();
        }
    }

    /**
     * Sends s_ad_show_success for the Pa rewarded placement with revenue, scene, app ids and the
     * optional series id. The DSP name is added only for the one network checked.
     */
    public static void reportRewardPaShowSuccess(MaxAd ad, String sceneId, String seriesId) {
        JSONObject json = new JSONObject();
        try {
            json.put("s_moudle_version", "12.0.1.7_3e46a5292");
            json.put("s_ad_type", "s_ad_type_rewarded");
            json.put("s_ad_source", ad.getNetworkName());
            json.put("s_ad_unit", ad.getAdUnitId());
            json.put("s_ad_create_id", ad.getCreativeId());
            json.put("s_ad_review_id", ad.getAdReviewCreativeId());
            json.put("s_ad_plan", "s_ad_plan_max");
            json.put("s_ad_sceneid", sceneId);
            json.put("game_type", VSPUtils.getInstance().getGameType());
            json.put("game_id", VSPUtils.getInstance().getMainTag());
            json.put("s_ad_id", VSPUtils.getInstance().getAdId());
            json.put("s_ad_revenue", ad.getRevenue());
            if (seriesId != null && !seriesId.isEmpty()) {
                json.put("s_ad_series_id", seriesId);
            }
            if ("HungryAds".equals(ad.getNetworkName())) {
                json.put("adxDspName", ad.getAdValue("dsp_name"));
            }
            //广告展示成功
            GlDataManager.thinking.eventTracking("s_ad_show_success", json);
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/business/ApplovinStatsReportHelper", "reportRewardPaShowSuccess");

            e.printStackTrace();
        }
    }

    /**
     * Sends s_ad_load_success for the Four interstitial slot. No putAlgorithmPreEcpmExtra call is
     * made, so it never carries "extra".
     */
    public static void reportInterFourLoadSuccess(MaxAd ad) {
        JSONObject json = new JSONObject();
        try {
            json.put("s_moudle_version", "12.0.1.7_3e46a5292");
            json.put("s_ad_type", "s_ad_type_insert");
            json.put("s_ad_source", ad.getNetworkName());
            json.put("s_ad_unit", ad.getAdUnitId());
            json.put("s_ad_create_id", ad.getCreativeId());
            json.put("s_ad_review_id", ad.getAdReviewCreativeId());
            json.put("s_ad_plan", "s_ad_plan_max");
            //广告加载成功
            GlDataManager.thinking.eventTracking("s_ad_load_success", json);
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/business/ApplovinStatsReportHelper", "reportInterFourLoadSuccess");

            e.printStackTrace();
        }
    }

    /**
     * Sends s_ad_rewarded with the reward outcome. Because org.json drops null values, a null
     * rewarded leaves s_ad_rewarded out while the event is still sent.
     */
    public static void reportUserReward(Boolean rewarded) {
        JSONObject json = new JSONObject();
        try {
            json.put("s_ad_type", "s_ad_type_rewarded");
            json.put("s_moudle_version", "12.0.1.7_3e46a5292");
            json.put("s_ad_rewarded", rewarded);
            json.put("s_ad_plan", "s_ad_plan_max");
            GlDataManager.thinking.eventTracking("s_ad_rewarded", json);
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/business/ApplovinStatsReportHelper", "reportUserReward");

            e.printStackTrace();
        }
    }

    /**
     * Records one load request for the Four interstitial slot with the caller's retry count.
     */
    public static void reportInterFourRequestTest(int retry_num) {
        JSONObject json = new JSONObject();
        try {
            json.put("s_moudle_version", "12.0.1.7_3e46a5292");
            json.put("s_ad_type", "s_ad_type_insert");
            json.put("s_ad_plan", "s_ad_plan_max");
            json.put("s_ad_retry_num", retry_num);
            GlDataManager.thinking.eventTracking("s_ad_request_test", json);
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/business/ApplovinStatsReportHelper", "reportInterFourRequestTest");

        }
    }

    /**
     * Sends the same s_ad_rewarded payload as reportUserReward, so the Pa placement's reward
     * events cannot be told apart from the other rewarded placement's by their fields.
     */
    public static void reportUserRewardByPa(Boolean rewarded) {
        JSONObject json = new JSONObject();
        try {
            json.put("s_ad_type", "s_ad_type_rewarded");
            json.put("s_moudle_version", "12.0.1.7_3e46a5292");
            json.put("s_ad_rewarded", rewarded);
            json.put("s_ad_plan", "s_ad_plan_max");
            GlDataManager.thinking.eventTracking("s_ad_rewarded", json);
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/business/ApplovinStatsReportHelper", "reportUserRewardByPa");

            e.printStackTrace();
        }
    }

    /**
     * Sends s_ad_show_fail for the Four interstitial slot. Unlike the other show-fail reporters it
     * never adds s_other_ad_ready or s_fail_duration, so fail_duration is not used.
     */
    public static void reportInterFourShowFail(MaxAd ad, String msg, String sceneId, long fail_duration, String seriesId) {
        JSONObject json = new JSONObject();
        try {
            json.put("s_moudle_version", "12.0.1.7_3e46a5292");
            json.put("s_ad_type", "s_ad_type_insert");
            json.put("s_ad_source", ad.getNetworkName());
            json.put("s_ad_unit", ad.getAdUnitId());
            json.put("s_ad_create_id", ad.getCreativeId());
            json.put("s_ad_review_id", ad.getAdReviewCreativeId());
            json.put("s_ad_msg", msg);
            json.put("s_ad_plan", "s_ad_plan_max");
            json.put("s_ad_sceneid", sceneId);
            if (seriesId != null && !seriesId.isEmpty()) {
                json.put("s_ad_series_id", seriesId);
            }
            GlDataManager.thinking.eventTracking("s_ad_show_fail", json);
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/business/ApplovinStatsReportHelper", "reportInterFourShowFail");

        }
    }

    /**
     * Despite its name, this sends s_ad_load_success, not a show event. It carries the
     * interstitial ad's identity and, for special-channel groups, the interstitial request code as
     * "extra".
     */
    public static void reportinterOrnShowSuccess(MaxAd ad) {
        JSONObject json = new JSONObject();
        try {
            json.put("s_moudle_version", "12.0.1.7_3e46a5292");
            json.put("s_ad_type", "s_ad_type_insert");
            json.put("s_ad_source", ad.getNetworkName());
            json.put("s_ad_unit", ad.getAdUnitId());
            json.put("s_ad_create_id", ad.getCreativeId());
            json.put("s_ad_review_id", ad.getAdReviewCreativeId());
            json.put("s_ad_plan", "s_ad_plan_max");
            ApplovinStatsReportHelper.putAlgorithmPreEcpmExtra(WAdConfig.AdType.interstitialAd,
                    ad.getAdUnitId(), json);
            //广告加载成功
            GlDataManager.thinking.eventTracking("s_ad_load_success", json);
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/business/ApplovinStatsReportHelper", "reportinterOrnShowSuccess");

            e.printStackTrace();
        }
    }

    /**
     * Builds a fresh show-action payload for the Four interstitial slot with load plan "plan4".
     * The cache count comes from getInterCacheNum and is added only while no banner has loaded.
     * For the plain s_ad_show_action event it attaches ext params from
     * FourOrnInterstitialManager.allCacheInfo and records the series under FOUR_ORN_INTER. For the
     * extra event it sends only the shared fields.
     */
    public static void reportInterFourShowId(String adUnitId, String sceneId, int show_times, String netName, long loadingTime) {
        JSONObject json = new JSONObject();
        try {
            if (!KatAdALMaxAdapter.bannerLoaded) {
                json.put("s_ad_cache_num", getInterCacheNum());
            }
            json.put("s_ad_type", "s_ad_type_insert");
            json.put("s_ad_unit", adUnitId);
            json.put("s_ad_sceneid", sceneId);
            json.put("s_moudle_version", "12.0.1.7_3e46a5292");
            json.put("s_ad_plan", "s_ad_plan_max");
            json.put("s_ad_ready", "ready");
            json.put("s_ad_show_times", show_times);
            json.put("s_net_work", netName);
            json.put("s_ad_loadingtime", loadingTime);
            json.put("s_ad_loadplan", "plan4");
            json.put("s_ad_userway", VSPUtils.getInstance().getStringOrDefault("s_ad_numway", "n"));
            json.put("s_clod_start_num", VSPUtils.getInstance().getMmkv().getInt("clodStarNum", 0));
            json.put("game_type", VSPUtils.getInstance().getGameType());
            json.put("game_id", VSPUtils.getInstance().getMainTag());
            String showActionEvent = ApplovinStatsReportHelper.getShowActionEvent(sceneId);
            addSAdIdForShow(showActionEvent, json);
            // The ready-variant cut-related helper gets the Four manager itself, unlike the Alt
            // reporters, which use the manager-less variant.
            CutRelatedReportHelper.addInterstitialCutRelatedReportOnReady(json, FourOrnInterstitialManager.getInstance());
            if (TextUtils.equals("s_ad_show_action", showActionEvent)) {
                AdPayload2 payload = new AdPayload2(FourOrnInterstitialManager.getInstance()
                        , FourOrnInterstitialManager.getInstance().allCacheInfo);
                AdExtReporter.putShowActionExtParams(json, payload);
                InterSeriesRecorder.getInstance().record(json, adUnitId, InterSeriesRecorder.ReportKey.FOUR_ORN_INTER);
            }
            GlDataManager.thinking.eventTracking(showActionEvent, json);
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/business/ApplovinStatsReportHelper", "reportInterFourShowId");

        }
    }

    /**
     * Sends s_ad_show_again_for_fail when a show is retried after a failure. The ad type is passed
     * as a string, such as the insert or rewarded type literals, and the failure duration is
     * reported without any A/B gate.
     */
    public static void statsAdShowAgainWhenFailEvent(String adType, String sceneId, String networkName, String errorMessage, long fail_duration) {
        JSONObject json = new JSONObject();
        try {
            json.put("s_ad_plan", "s_ad_plan_max");
            json.put("s_ad_sceneid", sceneId);
            json.put("s_ad_msg", errorMessage);
            json.put("s_fail_duration", fail_duration);
            json.put("s_ad_type", adType);
            json.put("s_ad_source", networkName);
            GlDataManager.thinking.eventTracking("s_ad_show_again_for_fail", json);
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/business/ApplovinStatsReportHelper", "statsAdShowAgainWhenFailEvent");

        }
    }

    /**
     * Sends s_ad_show_success for the Four interstitial slot with revenue and the optional series
     * id. A non-finite revenue aborts the event through the JSONException path.
     */
    public static void reportInterFourShowSuccess(MaxAd ad, String sceneId, String seriesId) {
        JSONObject json = new JSONObject();
        try {
            json.put("s_moudle_version", "12.0.1.7_3e46a5292");
            json.put("s_ad_type", "s_ad_type_insert");
            json.put("s_ad_source", ad.getNetworkName());
            json.put("s_ad_unit", ad.getAdUnitId());
            json.put("s_ad_create_id", ad.getCreativeId());
            json.put("s_ad_review_id", ad.getAdReviewCreativeId());
            json.put("s_ad_plan", "s_ad_plan_max");
            json.put("s_ad_sceneid", sceneId);
            json.put("game_type", VSPUtils.getInstance().getGameType());
            json.put("game_id", VSPUtils.getInstance().getMainTag());
            json.put("s_ad_id", VSPUtils.getInstance().getAdId());
            json.put("s_ad_revenue", ad.getRevenue());
            if (seriesId != null && !seriesId.isEmpty()) {
                json.put("s_ad_series_id", seriesId);
            }
            if ("HungryAds".equals(ad.getNetworkName())) {
                json.put("adxDspName", ad.getAdValue("dsp_name"));
            }
            //广告展示成功
            GlDataManager.thinking.eventTracking("s_ad_show_success", json);
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/business/ApplovinStatsReportHelper", "reportInterFourShowSuccess");

            e.printStackTrace();
        }
    }

    /**
     * Sends s_ad_click for the One interstitial slot, with the same payload as the other
     * interstitial click reporters.
     */
    public static void reportInterOneClick(MaxAd ad, String sceneId, String seriesId) {
        JSONObject json = new JSONObject();
        try {
            json.put("s_moudle_version", "12.0.1.7_3e46a5292");
            json.put("s_ad_plan", "s_ad_plan_max");
            json.put("s_ad_type", "s_ad_type_insert");
            json.put("s_ad_source", ad.getNetworkName());
            json.put("s_ad_unit", ad.getAdUnitId());
            json.put("s_ad_create_id", ad.getCreativeId());
            json.put("s_ad_review_id", ad.getAdReviewCreativeId());
            json.put("s_ad_plan", "s_ad_plan_max");
            json.put("s_ad_sceneid", sceneId);
            json.put("game_type", VSPUtils.getInstance().getGameType());
            json.put("game_id", VSPUtils.getInstance().getMainTag());
            json.put("s_ad_id", VSPUtils.getInstance().getAdId());
            if (seriesId != null && !seriesId.isEmpty()) {
                json.put("s_ad_series_id", seriesId);
            }
            //广告点击
            GlDataManager.thinking.eventTracking("s_ad_click", json);
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/business/ApplovinStatsReportHelper", "reportInterOneClick");

            e.printStackTrace();
        }
    }

    /**
     * Adds load-failure fields for the One interstitial slot to the caller's JSONObject and sends
     * s_ad_load_fail_test, with the interstitial request code as "extra" for special-channel
     * groups.
     */
    public static void reportInterOneLoadFailTest(JSONObject json, String errorMsg, String adUnitId) {
        try {
            json.put("s_moudle_version", "12.0.1.7_3e46a5292");
            json.put("s_ad_type", "s_ad_type_insert");
            json.put("s_ad_msg", errorMsg);
            json.put("s_ad_plan", "s_ad_plan_max");
            ApplovinStatsReportHelper.putAlgorithmPreEcpmExtra(WAdConfig.AdType.interstitialAd, adUnitId, json);
            GlDataManager.thinking.eventTracking("s_ad_load_fail_test", json);
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/business/ApplovinStatsReportHelper", "reportInterOneLoadFailTest");

            e.printStackTrace();
        }
    }

    /**
     * Sends s_ad_load_success for the One interstitial slot. Special-channel groups also get
     * "extra", keyed by the ad's own unit id.
     */
    public static void reportInterOneLoadSuccess(MaxAd ad) {
        JSONObject json = new JSONObject();
        try {
            json.put("s_moudle_version", "12.0.1.7_3e46a5292");
            json.put("s_ad_type", "s_ad_type_insert");
            json.put("s_ad_source", ad.getNetworkName());
            json.put("s_ad_unit", ad.getAdUnitId());
            json.put("s_ad_create_id", ad.getCreativeId());
            json.put("s_ad_review_id", ad.getAdReviewCreativeId());
            json.put("s_ad_plan", "s_ad_plan_max");
            ApplovinStatsReportHelper.putAlgorithmPreEcpmExtra(WAdConfig.AdType.interstitialAd,
                    ad.getAdUnitId(), json);
            //广告加载成功
            GlDataManager.thinking.eventTracking("s_ad_load_success", json);
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/business/ApplovinStatsReportHelper", "reportInterOneLoadSuccess");

            e.printStackTrace();
        }
    }

    /**
     * Records one load request for the One interstitial slot with the caller's retry count.
     */
    public static void reportInterOneRequestTest(int retry_num) {
        JSONObject json = new JSONObject();
        try {
            json.put("s_moudle_version", "12.0.1.7_3e46a5292");
            json.put("s_ad_type", "s_ad_type_insert");
            json.put("s_ad_plan", "s_ad_plan_max");
            json.put("s_ad_retry_num", retry_num);
            GlDataManager.thinking.eventTracking("s_ad_request_test", json);
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/business/ApplovinStatsReportHelper", "reportInterOneRequestTest");

        }
    }

    /**
     * Sends s_ad_show_fail for the One interstitial slot. Readiness and failure duration are added
     * only when the cached abTest group is supported.
     */
    public static void reportInterOneShowFail(MaxAd ad, String msg, String sceneId, long fail_duration, String seriesId) {
        JSONObject json = new JSONObject();
        try {
            json.put("s_moudle_version", "12.0.1.7_3e46a5292");
            json.put("s_ad_type", "s_ad_type_insert");
            json.put("s_ad_source", ad.getNetworkName());
            json.put("s_ad_unit", ad.getAdUnitId());
            json.put("s_ad_create_id", ad.getCreativeId());
            json.put("s_ad_review_id", ad.getAdReviewCreativeId());
            json.put("s_ad_msg", msg);
            json.put("s_ad_plan", "s_ad_plan_max");
            json.put("s_ad_sceneid", sceneId);
            if (AdShowCondition.isSupportedAbtest(abTest)) {
                json.put("s_other_ad_ready", AdShowCondition.isAdReady("s_ad_type_insert"));
                json.put("s_fail_duration", fail_duration);
            }
            if (seriesId != null && !seriesId.isEmpty()) {
                json.put("s_ad_series_id", seriesId);
            }
            //广告播放失败
            GlDataManager.thinking.eventTracking("s_ad_show_fail", json);
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/business/ApplovinStatsReportHelper", "reportInterOneShowFail");

        }
    }

    /**
     * Fills the caller's JSONObject for a One-slot show with load tag "plan1", without ready state
     * or load time, and adds the manager-less interstitial cut-related fields. Only the plain
     * s_ad_show_action event gets ext params from OneOrnInterstitialAdMaxManager.extraData, and no
     * series record is made on this path.
     */
    public static void reportInterOneShowId(JSONObject json, String adUnitId, String sceneId, int show_times, String netName) {
        try {
            json.put("s_ad_type", "s_ad_type_insert");
            json.put("s_ad_unit", adUnitId);
            json.put("s_moudle_version", "12.0.1.7_3e46a5292");
            json.put("s_ad_sceneid", sceneId);
            json.put("s_ad_show_times", show_times);
            json.put("s_ad_userway", VSPUtils.getInstance().getStringOrDefault("s_ad_numway", "n"));
            json.put("s_ad_plan", "s_ad_plan_max");
            json.put("s_net_work", netName);
            json.put("s_ad_loadnum", "plan1");
            json.put("s_ad_userway", VSPUtils.getInstance().getStringOrDefault("s_ad_numway", "n"));
            json.put("s_clod_start_num", VSPUtils.getInstance().getMmkv().getInt("clodStarNum", 0));
            json.put("game_type", VSPUtils.getInstance().getGameType());
            json.put("game_id", VSPUtils.getInstance().getMainTag());
            String showActionEvent = ApplovinStatsReportHelper.getShowActionEvent(sceneId);
            addSAdIdForShow(showActionEvent, json);
            CutRelatedReportHelper.addInterstitialCutRelatedReport(json);
            if (TextUtils.equals("s_ad_show_action", showActionEvent)) {
                AdPayload2 payload = new AdPayload2(OneOrnInterstitialAdMaxManager.getInstance()
                        , OneOrnInterstitialAdMaxManager.getInstance().extraData);
                AdExtReporter.putShowActionExtParams(json, payload);
            }
            GlDataManager.thinking.eventTracking(showActionEvent, json);
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/business/ApplovinStatsReportHelper", "reportInterOneShowId");

            e.printStackTrace();
        }
    }

    /**
     * Sends s_ad_show_success for the One interstitial slot with revenue, scene, app ids and the
     * optional series id.
     */
    public static void reportInterOneShowSuccess(MaxAd ad, String sceneId, String seriesId) {
        JSONObject json = new JSONObject();
        try {
            json.put("s_moudle_version", "12.0.1.7_3e46a5292");
            json.put("s_ad_type", "s_ad_type_insert");
            json.put("s_ad_source", ad.getNetworkName());
            json.put("s_ad_unit", ad.getAdUnitId());
            json.put("s_ad_create_id", ad.getCreativeId());
            json.put("s_ad_review_id", ad.getAdReviewCreativeId());
            json.put("s_ad_plan", "s_ad_plan_max");
            json.put("s_ad_sceneid", sceneId);
            json.put("game_type", VSPUtils.getInstance().getGameType());
            json.put("game_id", VSPUtils.getInstance().getMainTag());
            json.put("s_ad_id", VSPUtils.getInstance().getAdId());
            json.put("s_ad_revenue", ad.getRevenue());
            if (seriesId != null && !seriesId.isEmpty()) {
                json.put("s_ad_series_id", seriesId);
            }
            if ("HungryAds".equals(ad.getNetworkName())) {
                json.put("adxDspName", ad.getAdValue("dsp_name"));
            }
            //广告展示成功
            GlDataManager.thinking.eventTracking("s_ad_show_success", json);
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/business/ApplovinStatsReportHelper", "reportInterOneShowSuccess");

            e.printStackTrace();
        }
    }

    /**
     * Fills the caller's JSONObject for an Orn-slot show with load tag "plan0", without ready
     * state or load time. It adds the manager-less cut-related fields. The plain event gets ext
     * params from OrnInterstitialAdMaxManager.sceneParams, and neither event gets a series record.
     */
    public static void reportInterOrnShowIdAlt(JSONObject json, String adUnitId, String sceneId, int show_times, String netName) {
        try {
            json.put("s_ad_type", "s_ad_type_insert");
            json.put("s_ad_unit", adUnitId);
            json.put("s_moudle_version", "12.0.1.7_3e46a5292");
            json.put("s_ad_sceneid", sceneId);
            json.put("s_ad_show_times", show_times);
            json.put("s_ad_userway", VSPUtils.getInstance().getStringOrDefault("s_ad_numway", "n"));
            json.put("s_ad_plan", "s_ad_plan_max");
            json.put("s_net_work", netName);
            json.put("s_ad_loadnum", "plan0");
            json.put("s_clod_start_num", VSPUtils.getInstance().getMmkv().getInt("clodStarNum", 0));
            json.put("game_type", VSPUtils.getInstance().getGameType());
            json.put("game_id", VSPUtils.getInstance().getMainTag());
            String showActionEvent = ApplovinStatsReportHelper.getShowActionEvent(sceneId);
            addSAdIdForShow(showActionEvent, json);
            CutRelatedReportHelper.addInterstitialCutRelatedReport(json);
            if (TextUtils.equals("s_ad_show_action", showActionEvent)) {
                AdPayload2 payload = new AdPayload2(OrnInterstitialAdMaxManager.getInstance()
                        , OrnInterstitialAdMaxManager.getInstance().sceneParams);
                AdExtReporter.putShowActionExtParams(json, payload);
            }
            GlDataManager.thinking.eventTracking(showActionEvent, json);
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/business/ApplovinStatsReportHelper", "reportInterOrnShowId");

            e.printStackTrace();
        }
    }

    /**
     * Orn-slot show report that also marks the ad ready and carries the load time. Cut-related
     * fields come from the ready variant with the Orn manager, and ext params are attached only
     * for the plain s_ad_show_action event.
     */
    public static void reportInterOrnShowIdWithLoading(JSONObject json, String adUnitId, String sceneId, int show_times, String netName, long loadingTime) {
        try {
            json.put("s_ad_type", "s_ad_type_insert");
            json.put("s_ad_unit", adUnitId);
            json.put("s_ad_sceneid", sceneId);
            json.put("s_moudle_version", "12.0.1.7_3e46a5292");
            json.put("s_ad_plan", "s_ad_plan_max");
            json.put("s_ad_ready", "ready");
            json.put("s_ad_show_times", show_times);
            json.put("s_net_work", netName);
            json.put("s_ad_loadingtime", loadingTime);
            json.put("s_ad_loadnum", "plan0");
            json.put("s_ad_userway", VSPUtils.getInstance().getStringOrDefault("s_ad_numway", "n"));
            json.put("s_clod_start_num", VSPUtils.getInstance().getMmkv().getInt("clodStarNum", 0));
            json.put("game_type", VSPUtils.getInstance().getGameType());
            json.put("game_id", VSPUtils.getInstance().getMainTag());
            String showActionEvent = ApplovinStatsReportHelper.getShowActionEvent(sceneId);
            addSAdIdForShow(showActionEvent, json);
            CutRelatedReportHelper.addInterstitialCutRelatedReportOnReady(json, OrnInterstitialAdMaxManager.getInstance());
            if (TextUtils.equals("s_ad_show_action", showActionEvent)) {
                AdPayload2 payload = new AdPayload2(OrnInterstitialAdMaxManager.getInstance()
                        , OrnInterstitialAdMaxManager.getInstance().sceneParams);
                AdExtReporter.putShowActionExtParams(json, payload);
            }
            GlDataManager.thinking.eventTracking(showActionEvent, json);
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/business/ApplovinStatsReportHelper", "reportInterOrnShowId");

            e.printStackTrace();
        }
    }

    /**
     * Two-slot show report on the caller's JSONObject without show count, ready state or load
     * time. For the plain event it adds ext params from extraJson and a series record under
     * TWO_ORN_INTER, the same tagging as reportInterTwoShowId.
     */
    public static void reportInterTwoShowIdAlt(JSONObject json, String adUnitId, String sceneId, String netName) {
        try {
            json.put("s_ad_type", "s_ad_type_insert");
            json.put("s_ad_unit", adUnitId);
            json.put("s_moudle_version", "12.0.1.7_3e46a5292");
            json.put("s_ad_sceneid", sceneId);
            json.put("s_ad_plan", "s_ad_plan_max");
            json.put("s_net_work", netName);
            json.put("s_ad_userway", VSPUtils.getInstance().getStringOrDefault("s_ad_numway", "n"));
            json.put("s_clod_start_num", VSPUtils.getInstance().getMmkv().getInt("clodStarNum", 0));
            json.put("game_type", VSPUtils.getInstance().getGameType());
            json.put("game_id", VSPUtils.getInstance().getMainTag());
            String showActionEvent = ApplovinStatsReportHelper.getShowActionEvent(sceneId);
            addSAdIdForShow(showActionEvent, json);
            CutRelatedReportHelper.addInterstitialCutRelatedReport(json);
            if (TextUtils.equals("s_ad_show_action", showActionEvent)) {
                AdPayload2 payload = new AdPayload2(TwoOrnInterstitialAdMaxManager.getInstance()
                        , TwoOrnInterstitialAdMaxManager.getInstance().extraJson);
                AdExtReporter.putShowActionExtParams(json, payload);
                InterSeriesRecorder.getInstance().record(json, adUnitId, InterSeriesRecorder.ReportKey.TWO_ORN_INTER);
            }
            GlDataManager.thinking.eventTracking(showActionEvent, json);
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/business/ApplovinStatsReportHelper", "reportInterTwoShowId");

            e.printStackTrace();
        }
    }

    /**
     * Rewarded show report on the caller's JSONObject that adds reward cut-related fields. For the
     * plain s_ad_show_action event it also attaches ext params from MaxRewardAdManager.extraInfo;
     * the extra event gets only the shared fields.
     */
    public static void reportRewardOneShowIdByTimes(JSONObject json, String adUnitId, String sceneId, String netName, int show_times) {
        try {
            json.put("s_ad_type", "s_ad_type_rewarded");
            json.put("s_ad_unit", adUnitId);
            json.put("s_ad_sceneid", sceneId);
            json.put("s_moudle_version", "12.0.1.7_3e46a5292");
            json.put("s_ad_show_times", show_times);
            json.put("s_ad_plan", "s_ad_plan_max");
            json.put("s_net_work", netName);
            json.put("s_clod_start_num", VSPUtils.getInstance().getMmkv().getInt("clodStarNum", 0));
            json.put("game_type", VSPUtils.getInstance().getGameType());
            json.put("game_id", VSPUtils.getInstance().getMainTag());
            String showActionEvent = ApplovinStatsReportHelper.getShowActionEvent(sceneId);
            addSAdIdForShow(showActionEvent, json);
            CutRelatedReportHelper.addRewardCutRelatedReport(json);
            if (TextUtils.equals("s_ad_show_action", showActionEvent)) {
                AdPayload2 payload = new AdPayload2(MaxRewardAdManager.getInstance()
                        , MaxRewardAdManager.getInstance().extraInfo);
                AdExtReporter.putShowActionExtParams(json, payload);
            }
            GlDataManager.thinking.eventTracking(showActionEvent, json);
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/business/ApplovinStatsReportHelper", "reportRewardOneShowId");

            e.printStackTrace();
        }
    }

    /**
     * Rewarded show report that marks the ad ready and carries the load time, but adds no
     * cut-related fields. Ext params from MaxRewardAdManager.extraInfo are attached only for the
     * plain event.
     */
    public static void reportRewardOneShowIdWithLoading(JSONObject json, String adUnitId, String sceneId, String netName, long loadingTime, int show_times) {
        try {
            json.put("s_ad_type", "s_ad_type_rewarded");
            json.put("s_ad_unit", adUnitId);
            json.put("s_moudle_version", "12.0.1.7_3e46a5292");
            json.put("s_ad_ready", "ready");
            json.put("s_ad_show_times", show_times);
            json.put("s_ad_sceneid", sceneId);
            json.put("s_ad_plan", "s_ad_plan_max");
            json.put("s_net_work", netName);
            json.put("s_ad_loadingtime", loadingTime);
            json.put("s_clod_start_num", VSPUtils.getInstance().getMmkv().getInt("clodStarNum", 0));
            // s_ad_id is also written by addSAdIdForShow below from the same VSPUtils source, so
            // the later put leaves the value the same.
            json.put("s_ad_id", VSPUtils.getInstance().getAdId());
            json.put("game_type", VSPUtils.getInstance().getGameType());
            json.put("game_id", VSPUtils.getInstance().getMainTag());
            String showActionEvent = ApplovinStatsReportHelper.getShowActionEvent(sceneId);
            addSAdIdForShow(showActionEvent, json);
            if (TextUtils.equals("s_ad_show_action", showActionEvent)) {
                AdPayload2 payload = new AdPayload2(MaxRewardAdManager.getInstance()
                        , MaxRewardAdManager.getInstance().extraInfo);
                AdExtReporter.putShowActionExtParams(json, payload);
            }
            GlDataManager.thinking.eventTracking(showActionEvent, json);
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/business/ApplovinStatsReportHelper", "reportRewardOneShowId");

            e.printStackTrace();
        }
    }

    /**
     * Sends s_moudle_ad_init once the MAX SDK has started or failed, with s_moudle_result "true"
     * or "false". rs must be non-null because it is unboxed for the branch. On success the event
     * also carries the init time in seconds and the configured ad units; on failure it carries
     * only the version, result, platform and mediation source.
     */
    public static void reportInitStates(Boolean rs, long advTime, WAdConfig config) {
        String adUnitId2 = "";
        JSONObject json;
        if (rs) {
            json = new JSONObject();
            try {
                json.put("s_moudle_version", "12.0.1.7_3e46a5292");
                json.put("s_moudle_result", "true");
                json.put("s_moudle_platform", "max");
                // A non-positive start time means no start was recorded, so s_init_times is left
                // out.
                if (advTime > 0) {
                    long currentTime = SystemClock.elapsedRealtime();
                    long duration = currentTime - advTime;
                    // Integer division truncates: a start 4,500 ms before now gives duration 4500
                    // and reports 4 seconds, and anything under one second reports 0.
                    long seconds = duration / 1000;
                    json.put("s_init_times", seconds);
                }
                json.put("s_from", VSPUtils.getInstance().getMediationType());
                // A null config leaves out every unit field, but the result and timing fields are
                // still sent.
                if (config != null) {
                    String key = config.banner.adUnitId;
                    if (key != null) {
                        json.put("s_moudle_adunit_banner", key);
                    }
                    String abTest = VSPUtils.getInstance().getAbTest();
                    // For these three groups the insert and reward fields list the configured unit
                    // followed by the adapter's extra units, joined by commas; other groups report
                    // only the configured unit.
                    if (StringUtils.isEqual("bx6702", abTest) || StringUtils.isEqual("bx6722", abTest)
                            || StringUtils.isEqual("bx6723", abTest)
                    ) {
                        try {
                            // A null configured unit starts the list empty, so the first non-empty
                            // map value becomes its head with no leading comma.
                            String key2 = config.interstitial.max.adUnitId;
                            if (key2 == null) {
                                key2 = "";
                            }
                            // Values are appended in the order the map's values() returns them,
                            // and empty ones are skipped. For example, a configured "A" with
                            // values "B", "" and "C" gives "A,B,C".
                            Collection<String> it = KatAdALMaxAdapter.adxExtraMap.values();
                            for (String next : it) {
                                if (!StringUtils.isEmpty(next)) {
                                    if (StringUtils.isEmpty(key2)) {
                                        key2 = next;
                                    } else {
                                        key2 = key2 + "," + next;
                                    }
                                }
                            }
                            json.put("s_moudle_adunit_insert", key2);
                        } catch (Exception e) {
                            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/business/ApplovinStatsReportHelper", "reportInitStates");

                        }
                        // The reward join has its own try, so a failure while building the insert
                        // list does not stop the reward list from being reported.
                        try {
                            String key2 = config.reward.max.adUnitId;
                            if (key2 != null) {
                                adUnitId2 = key2;
                            }
                            // The reward list uses the adapter's cachedAlgorithmMap values, joined
                            // the same way as the insert list. adUnitId2 keeps the configured
                            // reward unit or starts empty when that unit is null.
                            Collection<String> values = KatAdALMaxAdapter.cachedAlgorithmMap.values();
                            for (String next : values) {
                                if (!StringUtils.isEmpty(next)) {
                                    if (StringUtils.isEmpty(adUnitId2)) {
                                        adUnitId2 = next;
                                    } else {
                                        adUnitId2 = adUnitId2 + "," + next;
                                    }
                                }
                            }
                            json.put("s_moudle_adunit_reward", adUnitId2);
                        } catch (Exception e) {
                            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/business/ApplovinStatsReportHelper", "reportInitStates");

                        }
                    } else {
                        // Outside the three groups, each unit key is written only when the
                        // configured id is non-null.
                        String insertKey = config.interstitial.max.adUnitId;
                        if (insertKey != null) {
                            json.put("s_moudle_adunit_insert", insertKey);
                        }
                        String key2 = config.reward.max.adUnitId;
                        if (key2 != null) {
                            json.put("s_moudle_adunit_reward", key2);
                        }
                    }
                }
            } catch (JSONException e) {
                // A JSONException is reported twice, to ExceptionReporter and as
                // s_app_listener_catch with stage "initStates_failed". The event below is still
                // sent with whatever fields were written before the failure.
                ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/business/ApplovinStatsReportHelper", "reportInitStates");

                reportListenerCatch("initStates_failed", e.toString(), "4110");
            }
            GlDataManager.thinking.eventTracking("s_moudle_ad_init", json);
        } else {
            // Failure path: the event is sent from inside the try, so a JSONException here means
            // no init event at all.
            json = new JSONObject();
            try {
                json.put("s_moudle_version", "12.0.1.7_3e46a5292");
                json.put("s_moudle_result", "false");
                json.put("s_moudle_platform", "max");
                json.put("s_from", VSPUtils.getInstance().getMediationType());
                GlDataManager.thinking.eventTracking("s_moudle_ad_init", json);
            } catch (JSONException e) {
                ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/business/ApplovinStatsReportHelper", "reportInitStates");

            }
        }
    }

    /**
     * Four-slot show report on the caller's JSONObject without show count, ready state or load
     * time. It adds the manager-less cut-related fields. For the plain event it attaches ext
     * params from allCacheInfo, but unlike reportInterFourShowId it makes no series record.
     */
    public static void reportInterFourShowIdAlt(JSONObject json, String adUnitId, String sceneId, String netName) {
        try {
            json.put("s_ad_type", "s_ad_type_insert");
            json.put("s_ad_unit", adUnitId);
            json.put("s_moudle_version", "12.0.1.7_3e46a5292");
            json.put("s_ad_sceneid", sceneId);
            json.put("s_ad_plan", "s_ad_plan_max");
            json.put("s_net_work", netName);
            json.put("s_ad_userway", VSPUtils.getInstance().getStringOrDefault("s_ad_numway", "n"));
            json.put("s_clod_start_num", VSPUtils.getInstance().getMmkv().getInt("clodStarNum", 0));
            json.put("game_type", VSPUtils.getInstance().getGameType());
            json.put("game_id", VSPUtils.getInstance().getMainTag());
            String showActionEvent = ApplovinStatsReportHelper.getShowActionEvent(sceneId);
            addSAdIdForShow(showActionEvent, json);
            CutRelatedReportHelper.addInterstitialCutRelatedReport(json);
            if (TextUtils.equals("s_ad_show_action", showActionEvent)) {
                AdPayload2 payload = new AdPayload2(FourOrnInterstitialManager.getInstance()
                        , FourOrnInterstitialManager.getInstance().allCacheInfo);
                AdExtReporter.putShowActionExtParams(json, payload);
            }
            GlDataManager.thinking.eventTracking(showActionEvent, json);
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/business/ApplovinStatsReportHelper", "reportInterFourShowId");

            e.printStackTrace();
        }
    }

    /**
     * One-slot show report that marks the ad ready, carries the load time and tag "plan1", and
     * takes cut-related fields from the ready variant with the One manager. Ext params from
     * extraData are attached only for the plain s_ad_show_action event.
     */
    public static void reportInterOneShowIdAlt(JSONObject json, String adUnitId, String sceneId, int show_times, String netName, long loadingTime) {
        try {
            json.put("s_ad_type", "s_ad_type_insert");
            json.put("s_ad_unit", adUnitId);
            json.put("s_ad_sceneid", sceneId);
            json.put("s_moudle_version", "12.0.1.7_3e46a5292");
            json.put("s_ad_plan", "s_ad_plan_max");
            json.put("s_ad_ready", "ready");
            json.put("s_ad_show_times", show_times);
            json.put("s_net_work", netName);
            json.put("s_ad_loadingtime", loadingTime);
            json.put("s_ad_loadnum", "plan1");
            json.put("s_ad_userway", VSPUtils.getInstance().getStringOrDefault("s_ad_numway", "n"));
            json.put("s_clod_start_num", VSPUtils.getInstance().getMmkv().getInt("clodStarNum", 0));
            json.put("game_type", VSPUtils.getInstance().getGameType());
            json.put("game_id", VSPUtils.getInstance().getMainTag());
            String showActionEvent = ApplovinStatsReportHelper.getShowActionEvent(sceneId);
            addSAdIdForShow(showActionEvent, json);
            CutRelatedReportHelper.addInterstitialCutRelatedReportOnReady(json, OneOrnInterstitialAdMaxManager.getInstance());
            if (TextUtils.equals("s_ad_show_action", showActionEvent)) {
                AdPayload2 payload = new AdPayload2(OneOrnInterstitialAdMaxManager.getInstance()
                        , OneOrnInterstitialAdMaxManager.getInstance().extraData);
                AdExtReporter.putShowActionExtParams(json, payload);
            }
            GlDataManager.thinking.eventTracking(showActionEvent, json);
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/business/ApplovinStatsReportHelper", "reportInterOneShowId");

            e.printStackTrace();
        }
    }

}
