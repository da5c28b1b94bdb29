/*
 * Builds and sends analytics events for each stage of an ad's life: request, load start, load end
 * with success or failure, the show steps, click, reward, close, revenue, SDK init, init state and
 * bid result. Public entry points call the private builders in a fixed order, and each Cross entry
 * point reuses the same builders under event names ending in _cross. A builder fills a JSONObject
 * from the ChannelAdConfig and from shared state such as VSPUtils, AppActivity statics and the
 * series recorders. It may attach a series id and a cross-ad eCPM, then passes the object to
 * reportEvent, which adds platform fields and forwards it to GlDataManager.PrisaVan. Each public
 * method catches its own exceptions and hands them to ExceptionReporter, so an exception thrown
 * while reporting does not reach the ad flow that called it.
 */
package ad.direct;

import android.os.SystemClock;
import android.text.TextUtils;

import ad.adx2.AdxHelper;
import ad.adx2.BusinessCutHelper;
import ad.almax.mediation.KatAdALMaxAdapter;
import ad.channel.BlackSwanConfig;
import ad.monitor.TalneTixController;
import ad.report2.AdExtReporter;
import app.report.ReportHelper;
import diagnostics2.ExceptionReporter;
import tracking.FailureTracker;

import com.fenletra.sdk.adold.ad.ADStatusHelper;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.ad.channels.base.AdFormat2;
import com.zaldetec.juggle.ad.channels.base.ChannelAdConfig;
import com.zaldetec.juggle.ad.channels.base.ChannelType;
import com.zaldetec.juggle.common.utils.AdRewardType;
import com.zaldetec.juggle.common.utils.DeviceInfoUtils;
import com.zaldetec.juggle.common.utils.InterSeriesRecorder;
import com.zaldetec.juggle.common.utils.JsonBuilder2;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.VSPUtils;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;
import com.zaldetec.juggle.datareport.core.api.PeDataSDKEvent;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.DemokApplication;
import org.cocos2dx.javascript.JsonUtils;
import org.cocos2dx.javascript.model.AbTestFlags;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc: 所有上报逻辑
 */
public abstract class ChannelAdReport {

    //-----------------------------------前置上报--------------------------------------

    /**
     * 开始请求
     */


    private static void reportRequest(ChannelType adChannelType, AdFormat2 adFormat, String adUnitId) {
        // Sends the request-test event under its default name. requestLoadTrack calls this just
        // before the load-start event. The cross path skips this wrapper and calls
        // reportRequestTestEvent directly with its own _cross name.
        reportRequestTestEvent(adChannelType, adFormat, "s_ad_request_test", adUnitId);
    }

    /**
     * 广告请求测试
     */
    private static void reportRequestTestEvent(ChannelType adChannelType, AdFormat2 adFormat, String event, String adUnitId) {
        // Request payload: the fixed module version, s_ad_type only for interstitial or reward
        // formats, a fixed plan, a retry count that is always the string 1, and the given unit id.
        // Any other format leaves s_ad_type out. A null adUnitId drops ad_unit_id, because
        // org.json removes a key when put is given null.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("s_moudle_version", "12.0.1.7_3e46a5292");
            if (adFormat == AdFormat2.interstitialAd) {
                jsonObject.put("s_ad_type", "s_ad_type_insert");
            } else if (adFormat == AdFormat2.rewardAd) {
                jsonObject.put("s_ad_type", "s_ad_type_rewarded");
            }
            jsonObject.put("s_ad_plan", "s_ad_plan_max");
            jsonObject.put("s_ad_retry_num", "1");
            jsonObject.put("ad_unit_id", adUnitId);

            // An empty or null event name falls back to the default, so a caller may pass null and
            // still get the standard request-test event.
            if (TextUtils.isEmpty(event)) {
                event = "s_ad_request_test";
            }
            reportEvent(adChannelType, event, jsonObject);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business2/ChannelAdReport", "reportChannelAdLoadStartRequestTest");
        }
    }

    /**
     * Records the load start in the series recorder that matches the channel and format, then
     * sends ad_load_start. Only BIGO, PANGLE and MOLOCO are recorded; other channels go straight
     * to the event. The recorder step reads channelAdConfig.adUnitId, so a null config throws
     * there and is reported. The event is still sent, because the call to reportLoadStartEvent
     * sits outside the try.
     */
    private static void reportLoadStart(ChannelType adChannelType, AdFormat2 adFormat, ChannelAdConfig channelAdConfig) {
        try {
            if (adFormat == AdFormat2.interstitialAd) {
                if (adChannelType == ChannelType.BIGO) {
                    InterSeriesRecorder.getInstance().recordLoadStart(channelAdConfig.adUnitId, InterSeriesRecorder.ReportKey.BIGO_INTER);
                } else if (adChannelType == ChannelType.PANGLE) {
                    InterSeriesRecorder.getInstance().recordLoadStart(channelAdConfig.adUnitId, InterSeriesRecorder.ReportKey.PANGLE_INTER);
                } else if (adChannelType == ChannelType.MOLOCO) {
                    InterSeriesRecorder.getInstance().recordLoadStart(channelAdConfig.adUnitId, InterSeriesRecorder.ReportKey.MOLOCO_INTER);
                }
            } else if (adFormat == AdFormat2.rewardAd) {
                if (adChannelType == ChannelType.BIGO) {
                    AdRewardType.getInstance().recordLoadStart(channelAdConfig.adUnitId, AdRewardType.RewardTypeItem.BIGO_REWARD);
                } else if (adChannelType == ChannelType.PANGLE) {
                    AdRewardType.getInstance().recordLoadStart(channelAdConfig.adUnitId, AdRewardType.RewardTypeItem.PANGLE_REWARD);
                } else if (adChannelType == ChannelType.MOLOCO) {
                    AdRewardType.getInstance().recordLoadStart(channelAdConfig.adUnitId, AdRewardType.RewardTypeItem.MOLOCO_REWARD);
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business2/ChannelAdReport", "reportChannelAdLoadStart");
        }
        reportLoadStartEvent(adChannelType, adFormat, channelAdConfig, "ad_load_start");
    }

    /**
     * 加载广告开始
     */
    private static void reportLoadStartEvent(ChannelType adChannelType, AdFormat2 adFormat,
                                             ChannelAdConfig channelAdConfig, String event) {
        // Load-start payload. It writes the format under ad_type, not s_ad_type as the success,
        // show and fail events do. Network, placement and unit id come from the config only when
        // it is non-null. The predicted eCPM and the keyword list always come from VSPUtils, and
        // the predicted eCPM is read from the interstitial getter whatever the format.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("s_moudle_version", "12.0.1.7_3e46a5292");

            jsonObject.put("s_ad_plan", "s_ad_plan_max");
            if (adFormat == AdFormat2.interstitialAd) {
                jsonObject.put("ad_type", "s_ad_type_insert");
            } else if (adFormat == AdFormat2.rewardAd) {
                jsonObject.put("ad_type", "s_ad_type_rewarded");
            }

            if (channelAdConfig != null) {
                jsonObject.put("ad_network", channelAdConfig.networkName);
                jsonObject.put("ad_placement", channelAdConfig.networkPlacement);
                jsonObject.put("ad_unit_id", channelAdConfig.adUnitId);
            }

            jsonObject.put("pred_ecpm", VSPUtils.getInstance().getInterPreEcpm());
            jsonObject.put("keywords", VSPUtils.getInstance().getAdUnitList());

            // VSPUtils writes its segment fields straight into this payload. This happens before
            // the series id and the cross eCPM are added, so those later keys come after the
            // segment fields.
            VSPUtils.getInstance().putAdSegment(jsonObject);

            if (TextUtils.isEmpty(event)) {
                event = "ad_load_start";
            }

            // The series id lookup needs a unit id, so it runs only when there is a config.
            // addAdxCrossEcpm below checks for null itself and needs no guard here.
            if (channelAdConfig != null) {
                addSeriesIdToReport(adChannelType, adFormat, channelAdConfig.adUnitId, jsonObject);
            }

            addAdxCrossEcpm(channelAdConfig, jsonObject);

            reportEvent(adChannelType, event, jsonObject);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business2/ChannelAdReport", "reportChannelAdLoadStart");
        }
    }


    /**
     * 加载成功事件上传
     */
    private static void reportLoadSuccess(ChannelType adChannelType, AdFormat2 adFormat, ChannelAdConfig channelAdConfig) {
        // Sends s_ad_load_success. reportLoadEndAndSuccess calls it only after the successful
        // ad_load_end has been sent.
        reportLoadSuccessEvent(adChannelType, adFormat, "s_ad_load_success", channelAdConfig);
    }

    private static void reportLoadSuccessEvent(ChannelType adChannelType, AdFormat2 adFormat, String eventT, ChannelAdConfig channelAdConfig) {
        // Success payload with the s_-prefixed keys: source, unit, create id and review id. Unlike
        // the load-start and load-end builders it attaches no series id, only the cross-ad eCPM.
        // The module version and plan are fixed strings.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("s_moudle_version", "12.0.1.7_3e46a5292");
            if (adFormat == AdFormat2.interstitialAd) {
                jsonObject.put("s_ad_type", "s_ad_type_insert");
            } else if (adFormat == AdFormat2.rewardAd) {
                jsonObject.put("s_ad_type", "s_ad_type_rewarded");
            }
            if (channelAdConfig != null) {
                jsonObject.put("s_ad_source", channelAdConfig.networkName);
                jsonObject.put("s_ad_unit", channelAdConfig.adUnitId);
                jsonObject.put("s_ad_create_id", channelAdConfig.adCreateId);
                jsonObject.put("s_ad_review_id", channelAdConfig.adCreateReviewId);
            }
            jsonObject.put("s_ad_plan", "s_ad_plan_max");
            String event = TextUtils.isEmpty(eventT) ? "s_ad_load_success" : eventT;
            addAdxCrossEcpm(channelAdConfig, jsonObject);
            reportEvent(adChannelType, event, jsonObject);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business2/ChannelAdReport", "reportChannelAdLoadSuccess");
        }
    }

    /**
     * 记录广告加载成功并上报加载结束
     */
    private static void reportLoadSuccessEnd(ChannelType adChannelType, AdFormat2 adFormat, ChannelAdConfig channelAdConfig, long loadTime) {
        // Marks the load as successful in the channel's series recorder, with the same unit id and
        // recorder key that reportLoadStart used for the start. It then sends ad_load_end. A null
        // config throws inside the try and is reported. ad_load_end is still sent in that case,
        // with its config fields left out.
        try {
            if (adFormat == AdFormat2.interstitialAd) {
                if (adChannelType == ChannelType.BIGO) {
                    InterSeriesRecorder.getInstance().recordLoadSuccess(channelAdConfig.adUnitId, InterSeriesRecorder.ReportKey.BIGO_INTER);
                } else if (adChannelType == ChannelType.PANGLE) {
                    InterSeriesRecorder.getInstance().recordLoadSuccess(channelAdConfig.adUnitId, InterSeriesRecorder.ReportKey.PANGLE_INTER);
                } else if (adChannelType == ChannelType.MOLOCO) {
                    InterSeriesRecorder.getInstance().recordLoadSuccess(channelAdConfig.adUnitId, InterSeriesRecorder.ReportKey.MOLOCO_INTER);
                }
            } else if (adFormat == AdFormat2.rewardAd) {
                if (adChannelType == ChannelType.BIGO) {
                    AdRewardType.getInstance().recordLoadSuccess(channelAdConfig.adUnitId, AdRewardType.RewardTypeItem.BIGO_REWARD);
                } else if (adChannelType == ChannelType.PANGLE) {
                    AdRewardType.getInstance().recordLoadSuccess(channelAdConfig.adUnitId, AdRewardType.RewardTypeItem.PANGLE_REWARD);
                } else if (adChannelType == ChannelType.MOLOCO) {
                    AdRewardType.getInstance().recordLoadSuccess(channelAdConfig.adUnitId, AdRewardType.RewardTypeItem.MOLOCO_REWARD);
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business2/ChannelAdReport", "reportChannelAdLoadSuccessEnd");
        }

        reportLoadEndEvent(adChannelType, adFormat, "ad_load_end", channelAdConfig, loadTime);
    }

    /**
     * 加载耗时
     */
    private static void reportLoadEndEvent(ChannelType adChannelType, AdFormat2 adFormat, String event, ChannelAdConfig channelAdConfig, long loadTime) {
        // Success form of ad_load_end: load_status 1 and error_code 0, with load_time passed
        // through as the caller measured it. reportLoadEndFail builds the failure form of the same
        // event with load_status 0.
        try {
            JSONObject jsonObject = new JSONObject();

            // The keyword list is read once. When it is null, the literal n is sent under the
            // keyword key instead of leaving the key out.
            List keywords = VSPUtils.getInstance().getAdUnitList();
            jsonObject.put(PeDataSDKEvent.HS_AD_PLAN, PeDataSDKEvent.AD_PLAN_MAX);
            if (adFormat == AdFormat2.interstitialAd) {
                jsonObject.put("s_ad_type", "s_ad_type_insert");
            } else if (adFormat == AdFormat2.rewardAd) {
                jsonObject.put("s_ad_type", "s_ad_type_rewarded");
            }

            jsonObject.put("load_status", 1);
            jsonObject.put("load_time", loadTime);
            if (channelAdConfig != null) {
                jsonObject.put("ad_network", channelAdConfig.networkName);
                jsonObject.put("ad_response_id", channelAdConfig.adCreateId);
                jsonObject.put("ad_unit_id", channelAdConfig.adUnitId);
                jsonObject.put("ad_placement", channelAdConfig.networkPlacement);
                jsonObject.put("error_code", 0);

                // Scales adRevenue by 1000 to get the ecpm figure, rounds it half-up to five
                // decimals and sends it as text. For example, adRevenue 0.0025 becomes 2.5 and is
                // sent as 2.50000. BigDecimal.valueOf works from the double's shortest decimal
                // string, so no long binary tail shows up before rounding.
                BigDecimal bigDecimal = BigDecimal.valueOf(channelAdConfig.adRevenue * 1000.0)
                        .setScale(5, RoundingMode.HALF_UP);
                String ecpm = bigDecimal.toString();
                jsonObject.put("ecpm", ecpm);

                // The retry attempt is added only when the config carries an adId wrapper. Its
                // value is written unchanged.
                ChannelAdConfig.IdWrapper id = channelAdConfig.adId;
                if (id != null) {
                    jsonObject.put("s_ad_retry_attempt", id.value);
                }
            }

            // The list is sent as its toString text, for example [a, b], not as a JSON array.
            jsonObject.put(PeDataSDKEvent.HS_AD_KEYWORD, keywords == null ? "n" : keywords.toString());

            VSPUtils.getInstance().putAdSegment(jsonObject);

            if (TextUtils.isEmpty(event)) {
                event = "ad_load_end";
            }

            if (channelAdConfig != null) {
                addSeriesIdToReport(adChannelType, adFormat, channelAdConfig.adUnitId, jsonObject);
            }

            addAdxCrossEcpm(channelAdConfig, jsonObject);

            reportEvent(adChannelType, event, jsonObject);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business2/ChannelAdReport", "reportChannelAdLoadSuccessEnd");
        }
    }

    /**
     * 广告收益上报
     */
    public static void reportRevenue(ChannelType adChannelType, ChannelAdConfig channelAdConfig, String event, String sceneId) {
        // Gate for both revenue outputs. A null config, or revenue of zero or less, returns at
        // once, so neither the named revenue event nor the appsflyer call fires. Otherwise the
        // named event is sent first and the attribution call second. An exception in the first
        // stops the second, because both share this one try.
        try {
            if (channelAdConfig == null || channelAdConfig.adRevenue <= 0)
                return;

            reportRevenueEntry(adChannelType, channelAdConfig, event, sceneId);
            reportAppsFlyerRevenue(adChannelType, channelAdConfig);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business2/ChannelAdReport", "reportChannelAdRevenue");
        }
    }

    /**
     * 按广告配置组装收益参数并上报
     */
    public static void reportRevenueEntry(ChannelType adChannelType, ChannelAdConfig channelAdConfig, String event, String sceneId) {
        try {
            // Every format other than rewardAd is labelled INTER, including a null adFormatType.
            // addSeriesIdToRevenueReport later switches on this label.
            String adFormat = channelAdConfig.adFormatType == AdFormat2.rewardAd ? "REWARDED" : "INTER";
            // Argument order matters: adUnitId fills reportHsRevenue's adPlacement parameter and
            // networkPlacement fills adType. reportHsRevenue writes them to the adUnitId and
            // placement keys. The country comes from AppActivity.countryCode, not from the ISO-3
            // lookup that the attribution call uses.
            reportHsRevenue(adChannelType, event, channelAdConfig, channelAdConfig.adRevenue, AppActivity.countryCode,
                    channelAdConfig.networkName, channelAdConfig.adUnitId, adFormat, channelAdConfig.networkPlacement,
                    channelAdConfig.adCreateId, channelAdConfig.adCreateReviewId, sceneId);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business2/ChannelAdReport", "reportChannelAdHsRevenue");
        }
    }

    /**
     * Sends revenue to GlDataManager.appsflyer with country, ecpm_payload and ad_plan parameters,
     * and picks the media source from the config and the flag checks below. The guard at the top
     * repeats the one in reportRevenue, which is its only caller.
     */
    private static void reportAppsFlyerRevenue(ChannelType adChannelType, ChannelAdConfig channelAdConfig) {
        try {
            if (channelAdConfig == null || channelAdConfig.adRevenue <= 0) return;
            String countryCode = DeviceInfoUtils.getIso3Country();
            Map<String, String> additionalParameters = new HashMap<>();
            additionalParameters.put("country", countryCode);

            // ecpm_payload is the String.valueOf of revenue times 1000; adRevenue 0.0025 gives the
            // text 2.5. The revenue amount passed at the end stays unscaled.
            double ecpmX = channelAdConfig.adRevenue * 1000.0;
            additionalParameters.put("ecpm_payload", String.valueOf(ecpmX));

            String finalMediaSource = channelAdConfig.networkName;
            // BlackSwanConfig availability is checked first and takes precedence over the
            // AbTestFlags checks below. Inside this branch, an ADX channel with an ADX primary or
            // backup ready keeps its own network name and gets plan adx. Every other channel gets
            // plan max and the fixed media-source literal.
            if (BlackSwanConfig.isAnyBackupAvailable() || BlackSwanConfig.isAnyPrimaryAvailable()) {

                additionalParameters.put("ad_plan", "max");

                if ((BlackSwanConfig.isAdxPrimaryReady() || BlackSwanConfig.isAdxBackupReady()) && adChannelType == ChannelType.ADX) {
                    finalMediaSource = channelAdConfig.networkName;
                    additionalParameters.put("ad_plan", "adx");
                } else {
                    finalMediaSource = "AppLovin";
                }
            }   else if (!AbTestFlags.isPangleReady() || adChannelType != ChannelType.PANGLE) {
                if (AbTestFlags.isPangleInitialized() && adChannelType == ChannelType.PANGLE) {
                    additionalParameters.put("ad_plan", "admob");
                } else {
                    additionalParameters.put("ad_plan", "adx");
                }
            } else {
                // Only a PANGLE channel with isPangleReady true and no BlackSwan entry available
                // ends up here: plan max and the fixed media-source literal.
                additionalParameters.put("ad_plan", "max");
                finalMediaSource = "AppLovin";
            }

            GlDataManager.appsflyer.adRevenue(additionalParameters, finalMediaSource, channelAdConfig.adRevenue);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business2/ChannelAdReport", "reportChannelAdAfRevenue");
        }
    }

    /**
     * 组装s_ad_load_success_3810的参数，目前不上报
     */
    public static void reportLoadSuccess3810(ChannelType adChannelType, AdFormat2 adFormat, String getab,
                                             ChannelAdConfig channelAdConfig, String num) {
        // Payload fields copy the success event's unit and source keys and add the unscaled
        // adRevenue as s_ab_revenue.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("s_moudle_version", "12.0.1.7_3e46a5292");
            if (adFormat == AdFormat2.interstitialAd) {
                jsonObject.put("s_ad_type", "s_ad_type_insert");
            } else if (adFormat == AdFormat2.rewardAd) {
                jsonObject.put("s_ad_type", "s_ad_type_rewarded");
            }
            if (channelAdConfig != null) {
                jsonObject.put("s_ad_source", channelAdConfig.networkName);
                jsonObject.put("s_ad_unit", channelAdConfig.adUnitId);
                jsonObject.put("s_ad_unit", channelAdConfig.adUnitId);
                jsonObject.put("s_ab_revenue", channelAdConfig.adRevenue);
            }
            jsonObject.put("s_ad_plan", "s_ad_plan_max");
            // getab and num are written as given, and a null value for either drops its key.
            // Through reportLoadEndAndSuccess, num holds the scene id.
            jsonObject.put("s_abtest", getab);
            jsonObject.put("s_ad_unit_num", num);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business2/ChannelAdReport", "reportLoadSuccess3810");
        }
    }


    /**
     * 广告点击
     */
    public static void reportAllClicks(ChannelType adChannelType, AdFormat2 adFormat, ChannelAdConfig channelAdConfig, String sceneId) {
        // One click produces two events: ad_click with the ad_-prefixed keys, then s_ad_click with
        // the s_-prefixed keys and game fields. Each builder catches its own errors, so a failure
        // in the first does not stop the second.
        try {
            reportAdClick(adChannelType,adFormat,channelAdConfig,sceneId);
            reportSAdClick(adChannelType,adFormat,channelAdConfig,sceneId);

        }catch (Exception e){
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business2/ChannelAdReport", "reportChannelAdClick");
        }

    }

    /**
     * adx to applovin 广告点击埋点上报
     */
    public static void reportAllClicksCross(ChannelType adChannelType, AdFormat2 adFormat, ChannelAdConfig channelAdConfig, String sceneId) {
        // Same click pair under the _cross names, built by the same two builders. No extra
        // recorder step runs for clicks, so the only difference from reportAllClicks is the event
        // names.
        try {
            reportAdClickEvent(adChannelType, adFormat, "ad_click_cross", channelAdConfig, sceneId);
            reportSAdClickEvent(adChannelType, adFormat, "s_ad_click_cross", channelAdConfig, sceneId);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business2/ChannelAdReport", "reportChannelAdClickAdxCrossAd");
        }
    }

    /**
     *  _request_Track
     */
    public static void requestLoadTrack(ChannelType adChannelType, AdFormat2 adFormat, String adUnitId) {
        // Pair used when a load is requested: the request-test event first, then the load start,
        // which also records the start in the series recorder. Only adUnitId is set on the fresh
        // ChannelAdConfig, so that id is the one value the load-start event and the recorder get
        // from the config.
        try {
            ChannelAdReport.reportRequest(adChannelType,adFormat,adUnitId);
            ChannelAdConfig channelAdConfig = new ChannelAdConfig();
            channelAdConfig.adUnitId = adUnitId;
            ChannelAdReport.reportLoadStart(adChannelType,adFormat,channelAdConfig);
        }catch (Exception e){
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business2/ChannelAdReport", "requestChannelAdLoadActionTrack");
        }
    }

    /**
     * adx to applovin 请求及加载开始埋点上报
     */
    public static void requestLoadTrackCross(ChannelType adChannelType, AdFormat2 adFormat, String adUnitId) {
        // Same pair under the _cross names. It calls the event builders directly instead of
        // reportLoadStart, so no series recorder start is recorded for cross requests. The events
        // still look up a series id.
        try {
            reportRequestTestEvent(adChannelType, adFormat, "s_ad_request_test_cross", adUnitId);
            ChannelAdConfig channelAdConfig = new ChannelAdConfig();
            channelAdConfig.adUnitId = adUnitId;
            reportLoadStartEvent(adChannelType, adFormat, channelAdConfig, "ad_load_start_cross");
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business2/ChannelAdReport", "requestChannelAdLoadActionTrackAdxCrossAd");
        }
    }

    /**
     * 点击广告事件上报
     */
    private static void reportAdClick(ChannelType adChannelType, AdFormat2 adFormat, ChannelAdConfig channelAdConfig, String sceneId) {
        // Default-name wrapper that reportAllClicks uses.
        reportAdClickEvent(adChannelType, adFormat, "ad_click", channelAdConfig, sceneId);
    }

    private static void reportAdClickEvent(ChannelType adChannelType, AdFormat2 adFormat, String event, ChannelAdConfig channelAdConfig, String sceneId) {
        // Click payload with the ad_-prefixed keys and no module version.
        // TalneTixController.addSAdId writes its fields into the same object. A null sceneId drops
        // ad_scene_id, because org.json removes keys put with null.
        JSONObject jsonObject = new JSONObject();
        try {
            if (adFormat == AdFormat2.interstitialAd) {
                jsonObject.put("s_ad_type", "s_ad_type_insert");
            } else if (adFormat == AdFormat2.rewardAd) {
                jsonObject.put("s_ad_type", "s_ad_type_rewarded");
            }
            if (channelAdConfig != null) {
                jsonObject.put("ad_network", channelAdConfig.networkName);
                jsonObject.put("ad_placement", channelAdConfig.networkPlacement);
                jsonObject.put("ad_unit_id", channelAdConfig.adUnitId);
            }

            TalneTixController.getInstance().addSAdId(jsonObject);

            jsonObject.put("ad_scene_id", sceneId);

            if (TextUtils.isEmpty(event)) {
                event = "ad_click";
            }

            if (channelAdConfig != null) {
                addSeriesIdToReport(adChannelType, adFormat, channelAdConfig.adUnitId, jsonObject);
            }

            addAdxCrossEcpm(channelAdConfig, jsonObject);

            reportEvent(adChannelType, event, jsonObject);

        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business2/ChannelAdReport", "reportChannelAdClickInner");
        }
    }


    /**
     * 广告点击S_ad_click
     */
    private static void reportSAdClick(ChannelType adChannelType, AdFormat2 adFormat, ChannelAdConfig channelAdConfig, String sceneId) {
        // Default-name wrapper for the second click event.
        reportSAdClickEvent(adChannelType, adFormat, "s_ad_click", channelAdConfig, sceneId);
    }

    private static void reportSAdClickEvent(ChannelType adChannelType, AdFormat2 adFormat, String event, ChannelAdConfig channelAdConfig, String sceneId) {
        // s_-prefixed click payload: source, unit, create and review ids, the fixed plan, the
        // scene id, TalneTixController's fields, and game_type and game_id from VSPUtils. The
        // series id and cross eCPM are added after these.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("s_moudle_version", "12.0.1.7_3e46a5292");
            if (adFormat == AdFormat2.interstitialAd) {
                jsonObject.put("s_ad_type", "s_ad_type_insert");
            } else if (adFormat == AdFormat2.rewardAd) {
                jsonObject.put("s_ad_type", "s_ad_type_rewarded");
            }
            if (channelAdConfig != null) {
                jsonObject.put("s_ad_source", channelAdConfig.networkName);
                jsonObject.put("s_ad_unit", channelAdConfig.adUnitId);
                jsonObject.put("s_ad_create_id", channelAdConfig.adCreateId);
                jsonObject.put("s_ad_review_id", channelAdConfig.adCreateReviewId);
            }
            jsonObject.put("s_ad_plan", "s_ad_plan_max");
            jsonObject.put("s_ad_sceneid", sceneId);

            TalneTixController.getInstance().addSAdId(jsonObject);

            jsonObject.put("game_type", VSPUtils.getInstance().getGameType());
            jsonObject.put("game_id", VSPUtils.getInstance().getMainTag());

            String type = TextUtils.isEmpty(event) ? "s_ad_click" : event;

            if (channelAdConfig != null) {
                addSeriesIdToReport(adChannelType, adFormat, channelAdConfig.adUnitId, jsonObject);
            }

            addAdxCrossEcpm(channelAdConfig, jsonObject);

            reportEvent(adChannelType, type, jsonObject);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business2/ChannelAdReport", "reportChannelAdSAdClick");
        }
    }

    /**
     * Sends the three show events in order: s_ad_show_action, ad_show_ready with is_ready 1 since
     * ready is passed as the literal, then ad_show_start. Each builder catches its own errors, so
     * a failure in one still lets the next be sent. The adPlacement argument reaches only the
     * action event.
     */
    public static void reportShowFlow(ChannelType adChannelType, AdFormat2 adFormat, ChannelAdConfig channelAdConfig, String sceneId, String adPlacement) {
        try {
            reportShowAction(adChannelType,adFormat, channelAdConfig, sceneId, adPlacement);// 展示行为 s_ad_show_action
            reportShowReady(adChannelType, adFormat, channelAdConfig, sceneId, "ready"); //展示准备 ad_show_ready
            reportShowStart(adChannelType, adFormat, channelAdConfig, sceneId);//广告展示开始
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business2/ChannelAdReport", "reportChannelAdStartShow");
        }
    }

    /**
     * adx to applovin 展示行为、展示准备、展示开始埋点上报
     */
    public static void reportShowFlowCross(ChannelType adChannelType, AdFormat2 adFormat, ChannelAdConfig channelAdConfig, String sceneId, String adPlacement) {
        // Same three show events under the _cross names, built by the same builders. No recorder
        // step is involved, so the payloads match reportShowFlow's apart from the names.
        try {
            reportShowActionEvent(adChannelType, adFormat, "s_ad_show_action_cross", channelAdConfig, sceneId, adPlacement);
            reportShowReadyEvent(adChannelType, adFormat, "ad_show_ready_cross", channelAdConfig, sceneId, "ready");
            reportShowStartEvent(adChannelType, adFormat, "ad_show_start_cross", channelAdConfig, sceneId);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business2/ChannelAdReport", "reportChannelAdStartShowAdxCrossAd");
        }
    }

    /**
     * 展示广告事件上报
     */
    private static void reportShowAction(ChannelType adChannelType, AdFormat2 adFormat, ChannelAdConfig channelAdConfig, String sceneId, String adPlacement) {
        // Default-name wrapper that reportShowFlow uses.
        reportShowActionEvent(adChannelType, adFormat,"s_ad_show_action", channelAdConfig, sceneId, adPlacement);
    }

    private static void reportShowActionEvent(ChannelType adChannelType, AdFormat2 adFormat, String event, ChannelAdConfig channelAdConfig, String sceneId, String adPlacement) {
        // The fullest show payload. Without a config, s_ad_unit is written as an empty string
        // instead of being left out. s_ad_ready is always the literal ready. adPlacement is sent
        // as s_ad_loadplan, and s_ad_id comes from VSPUtils.getStatusM0.
        JSONObject jsonObject = new JSONObject();
        try {
            if (adFormat == AdFormat2.interstitialAd) {
                jsonObject.put("s_ad_type", "s_ad_type_insert");
            } else if (adFormat == AdFormat2.rewardAd) {
                jsonObject.put("s_ad_type", "s_ad_type_rewarded");
            }
            if (channelAdConfig != null) {
                jsonObject.put("s_ad_unit", channelAdConfig.adUnitId);
                jsonObject.put("s_ad_source", channelAdConfig.networkName);
                jsonObject.put("s_ad_create_id", channelAdConfig.adCreateId);
                jsonObject.put("s_ad_review_id", channelAdConfig.adCreateReviewId);
            } else {
                jsonObject.put("s_ad_unit", "");
            }

            jsonObject.put("s_ad_ready", "ready");
            jsonObject.put("s_ad_plan", "s_ad_plan_max");
            jsonObject.put("s_ad_sceneid", sceneId);
            jsonObject.put("s_ad_loadplan", adPlacement);
            // The numway value is read with a default of n and sent under the key s_ad_userway.
            // The cold-start count is read from the MMKV store with a default of 0.
            String numWay = VSPUtils.getInstance().getStringOrDefault("s_ad_numway", "n");//S_ad_numway
            jsonObject.put("s_ad_userway", numWay);
            int clodStarNum = VSPUtils.getInstance().getMmkv().getInt("clodStarNum", 0);
            jsonObject.put("s_clod_start_num", clodStarNum);
            jsonObject.put("s_ad_id", VSPUtils.getInstance().getStatusM0());

            jsonObject.put("game_type", VSPUtils.getInstance().getGameType());
            jsonObject.put("game_id", VSPUtils.getInstance().getMainTag());

            String type = TextUtils.isEmpty(event) ? "s_ad_show_action" : event;

            if (channelAdConfig != null) {
                addSeriesIdToReport(adChannelType, adFormat, channelAdConfig.adUnitId, jsonObject);
            }

            // Cache info is fetched only for interstitial and reward formats. optString with a
            // null fallback returns null for a missing key, and put with null removes the key, so
            // absent info fields are not sent at all.
            JSONObject adInfo = null;
            if (adFormat == AdFormat2.interstitialAd) {
                adInfo = AdExtReporter.reportInterAllCacheInfo();
            } else if (adFormat == AdFormat2.rewardAd) {
                adInfo = AdExtReporter.reportRewardAllCacheInfo();
            }
            if (adInfo != null) {
                jsonObject.put("s_ad_info_1", adInfo.optString("s_ad_info_1", null));
                jsonObject.put("s_ad_info_2", adInfo.optString("s_ad_info_2", null));
                jsonObject.put("s_ad_info_3", adInfo.optString("s_ad_info_3", null));
                jsonObject.put("s_ad_info_4", adInfo.optString("s_ad_info_4", null));
                jsonObject.put("s_ad_al_cache", adInfo.optString("s_ad_al_cache", null));
            }
            addAdxCrossEcpm(channelAdConfig, jsonObject);

            reportEvent(adChannelType,type, jsonObject);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business2/ChannelAdReport", "reportChannelAdShowAction");
        }
    }

    /**
     * 广告展示失败事件上报
     *
     * @param msg 失败信息
     */
    public static void reportShowFail(ChannelType adChannelType, AdFormat2 adFormat, String sceneId, ChannelAdConfig channelAdConfig, String msg) {
        // Default-name wrapper. It is public, so callers outside this class send the plain
        // show-fail event through it.
        reportShowFailEvent(adChannelType,adFormat,"s_ad_show_fail",sceneId,channelAdConfig,msg);
    }

    public static void reportShowFailEvent(ChannelType adChannelType, AdFormat2 adFormat, String event, String sceneId, ChannelAdConfig channelAdConfig, String msg) {
        // Show-failure payload. msg is sent raw as s_ad_msg and the scene id as s_ad_sceneid. An
        // empty event name falls back to the default, and the series id is attached only when
        // there is a config.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("s_moudle_version", "12.0.1.7_3e46a5292");
            if (adFormat == AdFormat2.interstitialAd) {
                jsonObject.put("s_ad_type", "s_ad_type_insert");
            } else if (adFormat == AdFormat2.rewardAd) {
                jsonObject.put("s_ad_type", "s_ad_type_rewarded");
            }
            if (channelAdConfig != null) {
                jsonObject.put("s_ad_source", channelAdConfig.networkName);
                jsonObject.put("s_ad_unit", channelAdConfig.adUnitId);
                jsonObject.put("s_ad_create_id", channelAdConfig.adCreateId);
                jsonObject.put("s_ad_review_id", channelAdConfig.adCreateReviewId);
            }
            jsonObject.put("s_ad_msg", msg);
            jsonObject.put("s_ad_plan", "s_ad_plan_max");
            jsonObject.put("s_ad_sceneid", sceneId);
            String type = StringUtils.isEmpty(event) ? "s_ad_show_fail" : event;
            if (channelAdConfig != null) {
                addSeriesIdToReport(adChannelType, adFormat, channelAdConfig.adUnitId,jsonObject);
            }

            addAdxCrossEcpm(channelAdConfig, jsonObject);

            reportEvent(adChannelType,type, jsonObject);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business2/ChannelAdReport", "reportChannelAdShowFail");
        }
    }

    /**
     * adx to applovin 展示失败埋点上报
     */
    public static void reportShowFailCross(ChannelType adChannelType, AdFormat2 adFormat, String sceneId, ChannelAdConfig channelAdConfig, String msg) {
        // Reuses the public show-fail builder with the _cross name. No recorder step is involved.
        try {
            reportShowFailEvent(adChannelType,adFormat, "s_ad_show_fail_cross", sceneId, channelAdConfig, msg);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business2/ChannelAdReport", "reportChannelAdShowFailAdxCrossAd");
        }

    }

    private static void reportShowReady(ChannelType adChannelType, AdFormat2 adFormat, ChannelAdConfig channelAdConfig, String sceneId, String ready) {
        // Default-name wrapper that reportShowFlow uses.
        reportShowReadyEvent(adChannelType, adFormat, "ad_show_ready", channelAdConfig, sceneId, ready);
    }

    private static void reportShowReadyEvent(ChannelType adChannelType, AdFormat2 adFormat, String event, ChannelAdConfig channelAdConfig, String sceneId, String ready) {
        // is_ready is 1 only when ready equals the string ready exactly. Any other value,
        // including null, gives 0. No series id is attached to this event, unlike the action and
        // start events around it.
        JSONObject jsonObject = new JSONObject();
        try {
            if (adFormat == AdFormat2.interstitialAd) {
                jsonObject.put("s_ad_type", "s_ad_type_insert");
            } else if (adFormat == AdFormat2.rewardAd) {
                jsonObject.put("s_ad_type", "s_ad_type_rewarded");
            }
            if (channelAdConfig != null) {
                jsonObject.put("ad_network", channelAdConfig.networkName);
                jsonObject.put("ad_placement", channelAdConfig.networkPlacement);
                jsonObject.put("ad_unit_id", channelAdConfig.adUnitId);
            }
            jsonObject.put("ad_scene_id", sceneId);

            jsonObject.put("is_ready", "ready".equals(ready) ? 1 : 0);

            if (StringUtils.isEmpty(event)) {
                event = "ad_show_ready";
            }

            addAdxCrossEcpm(channelAdConfig, jsonObject);

            reportEvent(adChannelType, event, jsonObject);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business2/ChannelAdReport", "reportChannelShowReady");
        }
    }

    /**
     * 展示开始埋点上报
     */
    private static void reportShowStart(ChannelType adChannelType, AdFormat2 adFormat, ChannelAdConfig channelAdConfig, String sceneId) {
        // Default-name wrapper that reportShowFlow calls last.
        reportShowStartEvent(adChannelType, adFormat, "ad_show_start", channelAdConfig, sceneId);
    }

    private static void reportShowStartEvent(ChannelType adChannelType, AdFormat2 adFormat, String event, ChannelAdConfig channelAdConfig, String sceneId) {
        // Show-start payload with the ad_-prefixed config keys and the scene id. It adds the
        // series id when there is a config, then the cross eCPM.
        JSONObject jsonObject = new JSONObject();
        try {
            if (adFormat == AdFormat2.interstitialAd) {
                jsonObject.put("s_ad_type", "s_ad_type_insert");
            } else if (adFormat == AdFormat2.rewardAd) {
                jsonObject.put("s_ad_type", "s_ad_type_rewarded");
            }
            if (channelAdConfig != null) {
                jsonObject.put("ad_network", channelAdConfig.networkName);
                jsonObject.put("ad_placement", channelAdConfig.networkPlacement);
                jsonObject.put("ad_unit_id", channelAdConfig.adUnitId);
            }
            jsonObject.put("ad_scene_id", sceneId);
            String type = TextUtils.isEmpty(event) ? "ad_show_start" : event;

            if (channelAdConfig != null) {
                addSeriesIdToReport(adChannelType, adFormat, channelAdConfig.adUnitId, jsonObject);
            }

            addAdxCrossEcpm(channelAdConfig, jsonObject);

            reportEvent(adChannelType,type, jsonObject);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business2/ChannelAdReport", "reportChannelShowStart");
        }
    }



    /**
     * 广告展示成功
     */
    public static void reportShowSuccess(ChannelType adChannelType, AdFormat2 adFormat, ChannelAdConfig channelAdConfig, String sceneId) {
        // Default-name wrapper for the show-success event.
        reportShowSuccessEvent(adChannelType,adFormat,"s_ad_show_success",channelAdConfig,sceneId);
    }

    public static void reportShowSuccessEvent(ChannelType adChannelType, AdFormat2 adFormat, String eventT, ChannelAdConfig channelAdConfig, String sceneId) {
        // Show-success payload. It has the same shape as the s_ad_click payload, plus
        // TalneTixController's fields and the game fields, followed by the series id and the cross
        // eCPM.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("s_moudle_version", "12.0.1.7_3e46a5292");
            if (adFormat == AdFormat2.interstitialAd) {
                jsonObject.put("s_ad_type", "s_ad_type_insert");
            } else if (adFormat == AdFormat2.rewardAd) {
                jsonObject.put("s_ad_type", "s_ad_type_rewarded");
            }
            if (channelAdConfig != null) {
                jsonObject.put("s_ad_source", channelAdConfig.networkName);
                jsonObject.put("s_ad_unit", channelAdConfig.adUnitId);
                jsonObject.put("s_ad_create_id", channelAdConfig.adCreateId);
                jsonObject.put("s_ad_review_id", channelAdConfig.adCreateReviewId);
            }
            jsonObject.put("s_ad_plan", "s_ad_plan_max");
            jsonObject.put("s_ad_sceneid", sceneId);

            TalneTixController.getInstance().addSAdId(jsonObject);

            jsonObject.put("game_type", VSPUtils.getInstance().getGameType());
            jsonObject.put("game_id", VSPUtils.getInstance().getMainTag());

            String event = TextUtils.isEmpty(eventT) ? "s_ad_show_success" : eventT;

            if (channelAdConfig != null) {
                addSeriesIdToReport(adChannelType, adFormat, channelAdConfig.adUnitId,jsonObject);
            }

            addAdxCrossEcpm(channelAdConfig, jsonObject);

            reportEvent(adChannelType,event, jsonObject);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business2/ChannelAdReport", "reportChannelAdShowSuccess");
        }
    }
    /**
     * adx to applovin 展示成功埋点上报
     */
    public static void reportShowSuccessCross(ChannelType adChannelType, AdFormat2 adFormat, ChannelAdConfig channelAdConfig, String sceneId) {
        // Reuses the public show-success builder with the _cross name.
        try {
            reportShowSuccessEvent(adChannelType,adFormat,"s_ad_show_success_cross",channelAdConfig,sceneId);
        }catch (Exception e){
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business2/ChannelAdReport", "reportChannelAdShowSuccessAdxCrossAd");
        }

    }

    /**
     * 激励视频播放成功
     *
     * @param isCloseAD       激励视频奖励成功
     */
    public static void reportUserReward(ChannelType adChannelType, ChannelAdConfig channelAdConfig, Boolean isCloseAD) {
        // Default-name wrapper for the reward event.
        reportUserRewardEvent(adChannelType,"s_ad_rewarded",channelAdConfig,isCloseAD);
    }

    public static void reportUserRewardEvent(ChannelType adChannelType, String eventT, ChannelAdConfig channelAdConfig, Boolean isCloseAD)   {
    // s_ad_type is always rewarded here, because this builder has no format argument. isCloseAD is
    // sent as s_ad_rewarded, and a null value drops that key. No series id is attached, only the
    // unit id and the cross eCPM.
    JSONObject jsonObject = new JSONObject();
    try {
        jsonObject.put("s_ad_type", "s_ad_type_rewarded");
        jsonObject.put("s_moudle_version", "12.0.1.7_3e46a5292");
        jsonObject.put("s_ad_rewarded", isCloseAD);
        if (channelAdConfig != null) {
            jsonObject.put("s_ad_unit", channelAdConfig.adUnitId);
        }
        jsonObject.put("s_ad_plan", "s_ad_plan_max");

        String event = StringUtils.isEmpty(eventT) ? "s_ad_rewarded" : eventT;

        addAdxCrossEcpm(channelAdConfig, jsonObject);

        reportEvent(adChannelType,event, jsonObject);
    } catch (Exception e) {
        ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business2/ChannelAdReport", "reportChannelAdUserReward");
    }
}

    /**
     * adx to applovin  激励视频播放成功埋点上报
     */
    public static void reportUserRewardCross(ChannelType adChannelType, ChannelAdConfig channelAdConfig, Boolean isCloseAD) {
        // Reuses the public reward builder with the _cross name.
        try {
            reportUserRewardEvent(adChannelType,"s_ad_rewarded_cross",channelAdConfig,isCloseAD);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business2/ChannelAdReport", "reportChannelAdUserRewardAdxCrossAd");
        }

    }

    /**
     * 添加adx轮Max的预估收益信息
     * adx广告轮询max需要添加s_ad_ecpm字段
     */
    private static void addAdxCrossEcpm(ChannelAdConfig channelAdConfig, JSONObject jsonObject) {
        // Adds s_ad_ecpm only when AdxAndMaxManager marks the config as a cross ad and its revenue
        // is positive; adRevenue 0.0025 becomes 2.5. A null payload or config returns early, so
        // every builder calls this without checking first.
        try {
            if (jsonObject == null || channelAdConfig == null)
                return;

            if (AdxAndMaxManager.isCrossAd(channelAdConfig)) {
                double revenue = channelAdConfig.adRevenue;
                if (revenue > 0) {
                    jsonObject.put("s_ad_ecpm", revenue * 1000);
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business2/ChannelAdReport", "addAdxCrossPreEcpm");
        }
    }

    /**
     * 增加公共字段信息
     */
    private static void addExtraCommonParams(ChannelType adChannelType, JSONObject jsonObject) {
        // Single hook that reportEvent runs for every event it sends. It currently adds only the
        // platform fields.
        try {
            //增加额外的平台字段信息
            addExtraPlatform(adChannelType, jsonObject);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business2/ChannelAdReport", "addExtraCommonParams");
        }
    }

    /**
     * 添加平台信息
     */
    private static void addExtraPlatform(ChannelType adChannelType, JSONObject jsonObject) {
        // Runs after each builder has filled its payload, so its s_ad_plan writes come after the
        // builder's own plan value. The three checks are not exclusive: the ADX check, the
        // isPangleInitialized check and the BlackSwan-or-isPangleReady check can all run and write
        // the same keys in turn. Example: with isPangleInitialized true, no BlackSwan entry and
        // isPangleReady false, only s_ad_plan_admob is written among these branches.
        try {
            if (AbTestFlags.isBx6001AdxReady() && adChannelType == ChannelType.ADX) {
                JsonUtils.putString(jsonObject, "s_ad_extra_platform", "adx");
            }
            if (AbTestFlags.isPangleInitialized()) {
                JsonUtils.putString(jsonObject, "s_ad_plan", "s_ad_plan_admob");
                if (adChannelType == ChannelType.PANGLE) {
                    JsonUtils.putString(jsonObject, "s_ad_extra_platform", "pangle");
                }
            }

            if (BlackSwanConfig.isAnyPrimaryAvailable() || BlackSwanConfig.isAnyBackupAvailable()) {
                if (adChannelType == ChannelType.PANGLE) {
                    JsonUtils.putString(jsonObject, "s_ad_extra_platform", "pangle");
                } else {
                    // For channels other than PANGLE, the platform is the channel's getChannelType
                    // string. A null channel throws here, and the exception is caught in this
                    // method. reportEvent still sends the event with whatever fields were already
                    // written.
                    JsonUtils.putString(jsonObject, "s_ad_extra_platform", adChannelType.getChannelType());
                }
            }else if (AbTestFlags.isPangleReady()) {
                JsonUtils.putString(jsonObject, "s_ad_plan", "s_ad_plan_max");
                if (adChannelType == ChannelType.PANGLE) {
                    JsonUtils.putString(jsonObject, "s_ad_extra_platform", "pangle");
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business2/ChannelAdReport", "addExtraPlatform");
        }
    }


    /**
     * 添加模块标识
     */
    private static void addSeriesIdToReport(ChannelType adChannelType, AdFormat2 adFormat, String adUnitId, JSONObject jsonObject) {
        // Only interstitial and reward formats on BIGO, PANGLE and MOLOCO get a series id. Other
        // channel and format pairs pass through unchanged. A null adFormat throws in the switch,
        // and the exception is caught and reported.
        try {
            switch (adFormat) {
                case interstitialAd -> {
                    if (adChannelType == ChannelType.BIGO) {
                        InterSeriesRecorder.getInstance().addSeriesId(jsonObject, adUnitId, InterSeriesRecorder.ReportKey.BIGO_INTER);
                    } else if (adChannelType == ChannelType.PANGLE) {
                        InterSeriesRecorder.getInstance().addSeriesId(jsonObject, adUnitId, InterSeriesRecorder.ReportKey.PANGLE_INTER);
                    } else if (adChannelType == ChannelType.MOLOCO) {
                        InterSeriesRecorder.getInstance().addSeriesId(jsonObject, adUnitId, InterSeriesRecorder.ReportKey.MOLOCO_INTER);
                    }
                }
                case rewardAd -> {
                    if (adChannelType == ChannelType.BIGO) {
                        AdRewardType.getInstance().addSeriesId(jsonObject, adUnitId, AdRewardType.RewardTypeItem.BIGO_REWARD);
                    } else if (adChannelType == ChannelType.PANGLE) {
                        AdRewardType.getInstance().addSeriesId(jsonObject, adUnitId, AdRewardType.RewardTypeItem.PANGLE_REWARD);
                    } else if (adChannelType == ChannelType.MOLOCO) {
                        AdRewardType.getInstance().addSeriesId(jsonObject, adUnitId, AdRewardType.RewardTypeItem.MOLOCO_REWARD);
                    }
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business2/ChannelAdReport", "addSeriesIdToReport");
        }
    }

    //-----------------------------------后置上报--------------------------------------

    /**
     * 关闭广告的事件上报
     */
    private static void reportClosed(ChannelType adChannelType, AdFormat2 adFormat, ChannelAdConfig channelAdConfig,String sceneId) {
        // Default-name wrapper that reportClosedAll calls before the show-end event.
        reportCloseEvent(adChannelType,adFormat,"s_ad_closed",channelAdConfig,sceneId);
    }

    /**
     * 关闭广告
     */
    private static void reportCloseEvent(ChannelType adChannelType, AdFormat2 adFormat, String event, ChannelAdConfig channelAdConfig,String sceneId) {
        // Unlike the other s_ events, the module version here comes from WAdConfig.getSdkVersion
        // instead of the fixed string.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("s_moudle_version", WAdConfig.getSdkVersion());
            if (adFormat == AdFormat2.interstitialAd) {
                jsonObject.put("s_ad_type", "s_ad_type_insert");
            } else if (adFormat == AdFormat2.rewardAd) {
                jsonObject.put("s_ad_type", "s_ad_type_rewarded");
            }
            if (channelAdConfig != null) {
                jsonObject.put("s_ad_source", channelAdConfig.networkName);
                jsonObject.put("s_ad_unit", channelAdConfig.adUnitId);
                // The duration uses the show timestamp that matches the config's own adFormatType,
                // not the adFormat argument. A timestamp of zero means none was set, and
                // s_ad_duration is then left out. Example: shown at 1000 ms and closed at 16000 ms
                // wall-clock time gives 15000.
                if (channelAdConfig.adFormatType == AdFormat2.interstitialAd) {
                    if (AppActivity.showInterstitialTime != 0) {
                        jsonObject.put("s_ad_duration", System.currentTimeMillis() - AppActivity.showInterstitialTime);
                    }
                } else if (channelAdConfig.adFormatType == AdFormat2.rewardAd) {
                    if (AppActivity.showRewardVideoTime != 0) {
                        jsonObject.put("s_ad_duration", System.currentTimeMillis() - AppActivity.showRewardVideoTime);
                    }
                }
            }
            // AppActivity adds its own close parameters first. The plan is then s_ad_plan_
            // followed by DemokApplication.pendingInfo, and the platform step in reportEvent may
            // write s_ad_plan again afterwards.
            AppActivity.addSAdClosedParams(jsonObject);
            jsonObject.put("s_ad_plan", "s_ad_plan_" + DemokApplication.pendingInfo);
            jsonObject.put("s_ad_sceneid", sceneId);
            // Click count for this ad comes from ADStatusHelper's current ad info. A null result
            // from getADInfoNow throws, which skips the whole close event.
            jsonObject.put("s_ad_click", ADStatusHelper.getInstance().getADInfoNow().getClickTimes());
            // ReportHelper adds the game fields before the series id and the cross eCPM are
            // attached.
            ReportHelper.addGameInfo(jsonObject);

            String type = StringUtils.isEmpty(event) ? "s_ad_closed" : event;

            if (channelAdConfig != null) {
                addSeriesIdToReport(adChannelType, adFormat, channelAdConfig.adUnitId,jsonObject);
            }

            addAdxCrossEcpm(channelAdConfig, jsonObject);

            reportEvent(adChannelType,type, jsonObject);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business2/ChannelAdReport", "reportChannelAdClose");
        }
    }


    /**
     * 关闭广告及展示结束事件上报
     */
    public static void reportClosedAll(ChannelType adChannelType, AdFormat2 adFormat, ChannelAdConfig channelAdConfig,String sceneId) {
        // Close first, then show end. This follows the rule on reportShowEnd that it runs after
        // s_ad_closed. Each builder catches its own errors, so the show-end event is still sent if
        // the close event fails.
        try {
            reportClosed(adChannelType,adFormat,channelAdConfig,sceneId);
            reportShowEnd(adChannelType,adFormat,channelAdConfig,sceneId);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business2/ChannelAdReport", "reportChannelAdClosed");

        }

    }

    public static void reportClosedCross(ChannelType adChannelType, AdFormat2 adFormat, ChannelAdConfig channelAdConfig, String sceneId) {
        try {
            // Same close-then-end order under the _cross names, using the same two builders.
            reportCloseEvent(adChannelType, adFormat,"s_ad_closed_cross" , channelAdConfig,sceneId);
            reportShowEndEvent(adChannelType,adFormat,"ad_show_end_cross",channelAdConfig,sceneId);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business2/ChannelAdReport", "reportChannelAdClosedAdxCrossAd");
        }

    }

    /**
     * 广告展示结束 上报s_ad_closed之后 再调用
     */
    private static void reportShowEnd(ChannelType adChannelType, AdFormat2 adFormat, ChannelAdConfig channelAdConfig, String sceneId) {
        // Default-name wrapper that reportClosedAll calls after the close event.
        reportShowEndEvent(adChannelType,adFormat,"ad_show_end",channelAdConfig,sceneId);
    }

    /**
     * 展示结束事件
     */
    private static void reportShowEndEvent(ChannelType adChannelType, AdFormat2 adFormat, String event, ChannelAdConfig channelAdConfig, String sceneId) {
        // Show-end payload with the ad_-prefixed config keys and scene id. end_type is always
        // close, since this path runs only from the close entry points.
        JSONObject jsonObject = new JSONObject();
        try {
            if (adFormat == AdFormat2.interstitialAd) {
                jsonObject.put("s_ad_type", "s_ad_type_insert");
            } else if (adFormat == AdFormat2.rewardAd) {
                jsonObject.put("s_ad_type", "s_ad_type_rewarded");
            }
            if (channelAdConfig != null) {
                jsonObject.put("ad_network", channelAdConfig.networkName);
                jsonObject.put("ad_placement", channelAdConfig.networkPlacement);
                jsonObject.put("ad_unit_id", channelAdConfig.adUnitId);
            }
            jsonObject.put("ad_scene_id", sceneId);
            // 结束方式
            jsonObject.put("end_type", "close");

            String type = StringUtils.isEmpty(event) ? "ad_show_end" : event;

            if (channelAdConfig != null) {
                addSeriesIdToReport(adChannelType, adFormat, channelAdConfig.adUnitId,jsonObject);
            }

            addAdxCrossEcpm(channelAdConfig, jsonObject);

            reportEvent(adChannelType,type, jsonObject);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business2/ChannelAdReport", "reportChannelAdEnd");
        }
    }

    /**
     * 上报广告收益revenue
     *
     * @param revenue     收益数值
     * @param countryCode 国家代码
     * @param adNetwork   广告网络
     * @param adPlacement 广告单元ID
     * @param adFormat    广告格式
     * @param adType      广告位
     * @param reportType  上报类型
     */
    public static void reportHsRevenue(ChannelType adChannelType, String reportType, ChannelAdConfig adConfig,
                                       double revenue, String countryCode, String adNetwork, String adPlacement,
                                       String adFormat, String adType, String sCreateId, String sReviewId, String sceneId) {
        // The caller's reportType becomes the event name. Through reportRevenueEntry it is the
        // event name given to reportRevenue. revenue is sent unscaled under the revenue key.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("revenue", revenue);//收益
            // s_revenue_loss applies only to ADX cross ads. With positive adRevenue it is
            // revenueThreshold divided by 1000, and it is sent only when the threshold is
            // positive; a threshold of 3.0 gives 0.003. With zero or negative adRevenue the
            // revenue argument itself is sent. reportRevenue lets through only positive adRevenue,
            // so that second branch is reached only by direct calls to the public methods.
            if (ChannelType.ADX == adChannelType) {
                if (adConfig != null && AdxAndMaxManager.isCrossAd(adConfig)) {
                    if (adConfig.adRevenue > 0) {
                        double revenueThreshold = adConfig.revenueThreshold;
                        if (revenueThreshold > 0) {
                            jsonObject.put("s_revenue_loss", revenueThreshold / 1000.0);
                        }
                    } else {
                        jsonObject.put("s_revenue_loss", revenue);
                    }
                }
            }
            jsonObject.put("countryCode", countryCode);
            jsonObject.put("placement", adType);//广告位
            jsonObject.put("adUnitId", adPlacement);//广告id
            jsonObject.put("adFormat", adFormat); //广告类型
            jsonObject.put("networkName", adNetwork);//广告平台
            // A null scene id leaves sceneID out. Null create and review ids are sent as the
            // literal text null, so those two keys are always present.
            if (sceneId != null) {
                jsonObject.put("sceneID", sceneId);//场景
            }
            if (sCreateId != null) {
                jsonObject.put("s_ad_create_id", sCreateId);
            } else {
                jsonObject.put("s_ad_create_id", "null");
            }
            if (sReviewId != null) {
                jsonObject.put("s_ad_review_id", sReviewId);
            } else {
                jsonObject.put("s_ad_review_id", "null");
            }
            // Game fields and the s_ad_id status come from VSPUtils, as in the show-action
            // payload.
            jsonObject.put("game_id", VSPUtils.getInstance().getMainTag());
            jsonObject.put("game_type", VSPUtils.getInstance().getGameType());
            jsonObject.put("s_ad_id", VSPUtils.getInstance().getStatusM0());          //广告ID
            addAdxCrossEcpm(adConfig, jsonObject);

            // The series id here is keyed by the INTER or REWARDED label and the unit id. It is
            // added only for one fixed reportType literal; see the method below.
            addSeriesIdToRevenueReport(reportType, adChannelType, adFormat, adPlacement, jsonObject);

            reportEvent(adChannelType, reportType, jsonObject);

        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business2/ChannelAdReport", "thadRevenue");
        }
    }

    /**
     * Returns unless reportType equals the fixed literal. Labels other than INTER and REWARDED
     * match no case and add nothing. A null adFormat makes the String switch throw, which is
     * caught and reported.
     */
    private static void addSeriesIdToRevenueReport(String reportType, ChannelType adChannelType, String adFormat, String adPlacement, JSONObject jsonObject) {
        try {
            if (!TextUtils.equals("appLovin_sdk_ad_revenue", reportType)) {
                return;
            }

            switch (adFormat) {
                case "INTER" -> {
                    if (adChannelType == ChannelType.BIGO) {
                        InterSeriesRecorder.getInstance().addSeriesId(jsonObject, adPlacement, InterSeriesRecorder.ReportKey.BIGO_INTER);
                    } else if (adChannelType == ChannelType.PANGLE) {
                        InterSeriesRecorder.getInstance().addSeriesId(jsonObject, adPlacement, InterSeriesRecorder.ReportKey.PANGLE_INTER);
                    } else if (adChannelType == ChannelType.MOLOCO) {
                        InterSeriesRecorder.getInstance().addSeriesId(jsonObject, adPlacement, InterSeriesRecorder.ReportKey.MOLOCO_INTER);
                    }
                }
                case "REWARDED" -> {
                    if (adChannelType == ChannelType.BIGO) {
                        AdRewardType.getInstance().addSeriesId(jsonObject, adPlacement, AdRewardType.RewardTypeItem.BIGO_REWARD);
                    } else if (adChannelType == ChannelType.PANGLE) {
                        AdRewardType.getInstance().addSeriesId(jsonObject, adPlacement, AdRewardType.RewardTypeItem.PANGLE_REWARD);
                    } else if (adChannelType == ChannelType.MOLOCO) {
                        AdRewardType.getInstance().addSeriesId(jsonObject, adPlacement, AdRewardType.RewardTypeItem.MOLOCO_REWARD);
                    }
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business2/ChannelAdReport", "addSeriesIdToReportRevenue");
        }
    }


    /**
     * 加载广告失败后的加载结束上报
     */
    private static void reportLoadEnd(ChannelType adChannelType, AdFormat2 adFormat, ChannelAdConfig channelAdConfig, String adUnitId, String msg, long loadTime) {
        // Default-name wrapper that reportFailAndEnd calls after the fail-test event.
        reportLoadEndFail(adChannelType,adFormat,channelAdConfig,"ad_load_end",adUnitId,msg,loadTime);
    }


    /**
     * 加载失败
     */
    private static void reportLoadEndFail(ChannelType adChannelType, AdFormat2 adFormat, ChannelAdConfig channelAdConfig, String event, String adUnitId, String msg, long loadTime) {
        // Failure form of ad_load_end with load_status 0. The unit id comes from the adUnitId
        // argument, so the series id is attached even without a config. No network fields, error
        // code or cross eCPM are added, unlike the success form.
        JSONObject jsonObject = new JSONObject();
        try {
            List keywords = VSPUtils.getInstance().getAdUnitList();
            jsonObject.put(PeDataSDKEvent.HS_AD_PLAN, PeDataSDKEvent.AD_PLAN_MAX);
            if (adFormat == AdFormat2.interstitialAd) {
                jsonObject.put("s_ad_type", "s_ad_type_insert");
            } else if (adFormat == AdFormat2.rewardAd) {
                jsonObject.put("s_ad_type", "s_ad_type_rewarded");
            }

            jsonObject.put("load_status", 0);
            jsonObject.put("load_time", loadTime);//加载时间
            jsonObject.put("ad_unit_id", adUnitId);//广告id
            jsonObject.put(PeDataSDKEvent.HS_AD_KEYWORD, keywords == null ? "n" : keywords.toString());

            VSPUtils.getInstance().putAdSegment(jsonObject);

            String type = StringUtils.isEmpty(event) ? "ad_load_end" : event;

            if (channelAdConfig != null) {
                ChannelAdConfig.IdWrapper id = channelAdConfig.adId;
                if (id != null) {
                    jsonObject.put("s_ad_retry_attempt", id.value);
                }
            }

            // Unlike the other builders, this call runs without a config check, because the unit
            // id is passed in directly.
            addSeriesIdToReport(adChannelType, adFormat, adUnitId, jsonObject);

            reportEvent(adChannelType,type, jsonObject);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business2/ChannelAdReport", "reportChannelAdLoadEndFail");
        }
    }

    /**
     * Sends the successful ad_load_end first, which also records success in the series recorder,
     * and then s_ad_load_success. The extra payload below is built only while the flag is set.
     */
    public static void reportLoadEndAndSuccess(ChannelType adChannelType, AdFormat2 adFormat, ChannelAdConfig channelAdConfig, long loadTime, String sceneId) {
        try {
            reportLoadSuccessEnd(adChannelType,adFormat,channelAdConfig,loadTime);
            reportLoadSuccess(adChannelType,adFormat,channelAdConfig);

            // Runs only while KatAdALMaxAdapter.adSdkReady is set. sceneId is passed as the num
            // argument and ends up in s_ad_unit_num.
            if (KatAdALMaxAdapter.adSdkReady) {
                String abtest = AppActivity.abtest;
                // 该方法目前只组装参数，不上传
                reportLoadSuccess3810(adChannelType, adFormat, abtest, channelAdConfig, sceneId);
            }
        }catch (Exception e){
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business2/ChannelAdReport", "reportChannelAdLoadEndAndSuccess");

        }

    }

    /**
     * adx to applovin 广告加载成功 和 结束事件的上报
     */
    public static void reportLoadEndAndSuccessCross(ChannelType adChannelType, AdFormat2 adFormat, ChannelAdConfig channelAdConfig, long loadTime, String sceneId) {
        // Cross success pair in the same end-then-success order. It calls the builders directly,
        // so no success is recorded in the series recorders for cross loads.
        try {
            reportLoadEndEvent(adChannelType, adFormat,"ad_load_end_cross", channelAdConfig,loadTime);
            reportLoadSuccessEvent(adChannelType, adFormat,"s_ad_load_success_cross", channelAdConfig);

            if (KatAdALMaxAdapter.adSdkReady) {
                String abtest = AppActivity.abtest;
                // 该方法目前只组装参数，不上传
                reportLoadSuccess3810(adChannelType, adFormat, abtest, channelAdConfig, sceneId);
            }

        }catch (Exception e){
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business2/ChannelAdReport", "reportChannelAdLoadEndAndSuccessAdxCrossAd");

        }
    }

    /**
     * Records the failure and sends s_ad_load_fail_test, then the failure ad_load_end. msg is
     * written only into the fail-test event.
     */
    public static void reportFailAndEnd(ChannelType adChannelType, AdFormat2 adFormat, ChannelAdConfig channelAdConfig, String adUnitId, String msg, long loadTime) {
       try {
           reportLoadFailTest(adChannelType,adFormat,adUnitId,msg);
           reportLoadEnd(adChannelType,adFormat,channelAdConfig,adUnitId,msg,loadTime);
       }catch (Exception e){
           ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business2/ChannelAdReport", "reportChannelAdFailAndEnd");

       }
    }

    /**
     * adx to applovin 广告加载失败及加载结束事件的上报
     */
    public static void reportFailAndEndCross(ChannelType adChannelType, AdFormat2 adFormat, ChannelAdConfig channelAdConfig, String adUnitId, String msg, long loadTime){
        // Cross failure pair in the same order. It calls the builders directly, so no failure is
        // recorded in the series recorders for cross loads.
        try {
            reportLoadFailTestEvent(adChannelType,adFormat, "s_ad_load_fail_test_cross", adUnitId, msg);
            reportLoadEndFail(adChannelType,adFormat,channelAdConfig,"ad_load_end_cross",adUnitId,msg,loadTime);
        }catch (Exception e){
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business2/ChannelAdReport", "reportChannelAdFailAndEndAdxCrossAd");

        }
    }

    /**
     * 加载失败的测试上报
     */
    private static void reportLoadFailTest(ChannelType adChannelType, AdFormat2 adFormat, String adUnitId, String msg) {
        // Records the failed load in the matching series recorder, for BIGO, PANGLE and MOLOCO
        // only, and then sends the fail-test event. The event call sits outside the try, so it is
        // sent even when recording throws.
        try {
            if (adFormat == AdFormat2.interstitialAd) {
                if (adChannelType == ChannelType.BIGO) {
                    InterSeriesRecorder.getInstance().recordLoadFailTest(adUnitId, InterSeriesRecorder.ReportKey.BIGO_INTER);
                } else if (adChannelType == ChannelType.PANGLE) {
                    InterSeriesRecorder.getInstance().recordLoadFailTest(adUnitId, InterSeriesRecorder.ReportKey.PANGLE_INTER);
                } else if (adChannelType == ChannelType.MOLOCO) {
                    InterSeriesRecorder.getInstance().recordLoadFailTest(adUnitId, InterSeriesRecorder.ReportKey.MOLOCO_INTER);
                }
            } else if (adFormat == AdFormat2.rewardAd) {
                if (adChannelType == ChannelType.BIGO) {
                    AdRewardType.getInstance().recordLoadFailTest(adUnitId, AdRewardType.RewardTypeItem.BIGO_REWARD);
                } else if (adChannelType == ChannelType.PANGLE) {
                    AdRewardType.getInstance().recordLoadFailTest(adUnitId, AdRewardType.RewardTypeItem.PANGLE_REWARD);
                } else if (adChannelType == ChannelType.MOLOCO) {
                    AdRewardType.getInstance().recordLoadFailTest(adUnitId, AdRewardType.RewardTypeItem.MOLOCO_REWARD);
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business2/ChannelAdReport", "reportChannelAdLoadFailTest");
        }

        reportLoadFailTestEvent(adChannelType, adFormat, "s_ad_load_fail_test", adUnitId, msg);
    }

    private static void reportLoadFailTestEvent(ChannelType adChannelType, AdFormat2 adFormat, String event, String adUnitId, String msg) {
        // Fail-test payload keyed by the given unit id, with the raw message. The series id is
        // looked up from that unit id whether or not a config exists.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("s_moudle_version", "12.0.1.7_3e46a5292");
            if (adFormat == AdFormat2.interstitialAd) {
                jsonObject.put("s_ad_type", "s_ad_type_insert");
            } else if (adFormat == AdFormat2.rewardAd) {
                jsonObject.put("s_ad_type", "s_ad_type_rewarded");
            }
            jsonObject.put("s_ad_unit", adUnitId);
            jsonObject.put("s_ad_msg", msg);//失败的原始值
            jsonObject.put("s_ad_plan", "s_ad_plan_max");
            String type = StringUtils.isEmpty(event) ? "s_ad_load_fail_test" : event;

            addSeriesIdToReport(adChannelType, adFormat, adUnitId,jsonObject);

            reportEvent(adChannelType, type, jsonObject);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business2/ChannelAdReport", "reportChannelAdLoadFailTest");
        }
    }

    public static void reportInitSdk(ChannelType adChannelType) {
        // Sends s_init_sdk built from AppActivity's init type and waynum,
        // DemokApplication.pendingInfo as platformType, and the MMKV cold_times count read with a
        // default of 1.
        try {
            JsonBuilder2 jsonBuilder = new JsonBuilder2();
            jsonBuilder.putString("s_init_type", AppActivity.initSDKType);
            jsonBuilder.putInt("waynum", AppActivity.adwaynum); //渠道
            jsonBuilder.putString("platformType", DemokApplication.pendingInfo);
            jsonBuilder.putInt("cold_times", VSPUtils.getInstance().getMmkv().getInt("coldTimes_1040",1));
            reportEvent(adChannelType, "s_init_sdk", jsonBuilder.getJson());
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business2/ChannelAdReport", "reportChannelAdStartInitSdk");
        }
    }

    /**
     * 在传入的参数上补充初始化信息并上报s_init_sdk
     */
    public static void reportInitSdkWithParams(ChannelType adChannelType, JSONObject jsonObject) {
        // Writes into the caller's object, so the caller sees the added keys afterwards. A null
        // argument gets a fresh object. The same four keys as reportInitSdk are written and
        // replace any values the caller had set under them.
        try {
            if (jsonObject == null) {
                jsonObject = new JSONObject();
            }
            jsonObject.put("s_init_type", AppActivity.initSDKType);
            jsonObject.put("waynum", AppActivity.adwaynum); //渠道
            jsonObject.put("platformType", DemokApplication.pendingInfo);
            jsonObject.put("cold_times", VSPUtils.getInstance().getMmkv().getInt("coldTimes_1040", 1));
            reportEvent(adChannelType, "s_init_sdk", jsonObject);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business2/ChannelAdReport", "reportChannelAdStartInitSdk");
        }
    }

    /**
     * 上报调用sdk初始化后sdk的state状态
     */
    public static void reportInitStates(ChannelType adChannelType, Boolean isBackup, long startTime, WAdConfig adConfig) {
        // Two stages. If filling throws anything other than a JSONException, the exception is
        // reported and nothing is sent. A failure while sending is reported separately.
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject();
            fillInitStates(adChannelType, isBackup, startTime, jsonObject);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business2/ChannelAdReport", "reportChannelInitSdkStates");
            return;
        }
        try {
            reportEvent(adChannelType, "s_moudle_ad_init", jsonObject);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business2/ChannelAdReport", "reportChannelInitSdkStates");
        }
    }

    /**
     * 在传入的参数上补充sdk初始化状态并上报
     */
    public static void reportInitStatesWithParams(ChannelType adChannelType, Boolean isBackup, long startTime, JSONObject params) {
        // Same two stages as reportInitStates, but the fields go into the caller's params when
        // given, so that object is changed in place.
        JSONObject jsonObject;
        try {
            if (params == null) {
                jsonObject = new JSONObject();
            } else {
                jsonObject = params;
            }
            fillInitStates(adChannelType, isBackup, startTime, jsonObject);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business2/ChannelAdReport", "reportChannelInitSdkStates");
            return;
        }
        try {
            reportEvent(adChannelType, "s_moudle_ad_init", jsonObject);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business2/ChannelAdReport", "reportChannelInitSdkStates");
        }
    }

    /**
     * 填充初始化状态字段；JSON异常会被上报并保留已填充的字段，其余异常向上抛出
     */
    private static void fillInitStates(ChannelType adChannelType, Boolean isBackup, long startTime, JSONObject jsonObject) {
        // A null isBackup throws when it is unboxed here; the callers catch it and skip the
        // report. The non-backup path writes result false and no ad unit lists.
        if (!isBackup) {
            try {
                jsonObject.put("s_moudle_version", "12.0.1.7_3e46a5292");
                jsonObject.put("s_moudle_result", "false");
                // These checks run in turn, and each put replaces the previous platform value.
                // With isBx6001AdxReady and isPangleInitialized both true the platform is admob,
                // and isPangleReady being true as well turns it back to max.
                if (AbTestFlags.isBx6001AdxReady()) jsonObject.put("s_moudle_platform", "max");
                if (AbTestFlags.isPangleInitialized())
                    jsonObject.put("s_moudle_platform", "admob");
                if (AbTestFlags.isPangleReady()) jsonObject.put("s_moudle_platform", "max");
                // s_init_times is the SystemClock.elapsedRealtime reading minus startTime, so
                // startTime is expected on that clock. A startTime of 5000 read at 7500 gives
                // 2500. Zero or a negative startTime leaves the key out.
                if (startTime > 0)
                    jsonObject.put("s_init_times", SystemClock.elapsedRealtime() - startTime);
                jsonObject.put("s_from", VSPUtils.getInstance().getMediationType());
            } catch (JSONException e) {
                ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business2/ChannelAdReport", "reportChannelInitSdkStates");
            }
            return;
        }
        try {
            jsonObject.put("s_moudle_version", "12.0.1.7_3e46a5292");
            jsonObject.put("s_moudle_result", "true");
            // The ADX unit lists are joined with a comma when the cross list is non-empty: units a
            // and cross units b give a,b. The inner try lets a failed lookup skip the unit keys
            // without losing the platform, time and source fields.
            if (AbTestFlags.isBx6001AdxReady()) {
                jsonObject.put("s_moudle_platform", "max");
                if (adChannelType == ChannelType.ADX) {
                    try {
                        String insertId = AdxHelper.getInstance().getAdxIntersAdUnits();
                        String insertCrossId = AdxHelper.getInstance().getAdxIntersCrossAdUnits();
                        if (StringUtils.isNotEmpty(insertCrossId)) {
                            insertId += "," + insertCrossId;
                        }
                        jsonObject.put("s_moudle_adunit_insert", insertId);
                        String rewardId = AdxHelper.getInstance().getAdxRewardAdUnits();
                        String rewardCrossId = AdxHelper.getInstance().getAdxRewardCrossAdUnits();
                        if (StringUtils.isNotEmpty(rewardCrossId)) {
                            rewardId += "," + rewardCrossId;
                        }
                        jsonObject.put("s_moudle_adunit_reward", rewardId);
                    } catch (Exception e) {
                        ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business2/ChannelAdReport", "reportChannelInitSdkStates");
                    }
                }
            }
            // A PANGLE channel takes both unit keys from BusinessCutHelper's cut id and cut tag.
            // The same writes repeat under isPangleReady, so the platform ends as max whenever
            // that flag holds.
            if (AbTestFlags.isPangleInitialized()) {
                jsonObject.put("s_moudle_platform", "admob");
                try {
                    if (adChannelType == ChannelType.PANGLE) {
                        jsonObject.put("s_moudle_adunit_insert", BusinessCutHelper.getInstance().getCutId());
                        jsonObject.put("s_moudle_adunit_reward", BusinessCutHelper.getInstance().getCutTag());
                    }
                } catch (Exception e) {
                    ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business2/ChannelAdReport", "reportChannelInitSdkStates");
                }
            }
            if (AbTestFlags.isPangleReady()) {
                jsonObject.put("s_moudle_platform", "max");
                try {
                    if (adChannelType == ChannelType.PANGLE) {
                        jsonObject.put("s_moudle_adunit_insert", BusinessCutHelper.getInstance().getCutId());
                        jsonObject.put("s_moudle_adunit_reward", BusinessCutHelper.getInstance().getCutTag());
                    }
                } catch (Exception e) {
                    ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business2/ChannelAdReport", "reportChannelInitSdkStates");
                }
            }
            // Same init-time rule as the non-backup path: it is written only when startTime is
            // positive.
            if (startTime > 0) {
                jsonObject.put("s_init_times", SystemClock.elapsedRealtime() - startTime);
            }
            jsonObject.put("s_from", VSPUtils.getInstance().getMediationType());
        } catch (JSONException e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business2/ChannelAdReport", "reportChannelInitSdkStates");
            FailureTracker.trackFailure("initStates_failed", e.toString(), "4110");
        }
    }

    /**
     * 竞价结果上报
     */
    public static void reportBidAction(ChannelType adChannelType, AdFormat2 adFormat, String win, boolean maxReady,
                                       boolean adxReady, boolean crossReady, String networkName, String bidders) {
        // Bid result payload. win, the three readiness flags, the network name and the bidders
        // string are written as given. s_ad_type is set only for interstitial or reward formats.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("win", win);
            jsonObject.put("max_ready", maxReady);
            jsonObject.put("adx_ready", adxReady);
            jsonObject.put("cross_ready", crossReady);
            jsonObject.put("network_name", networkName);
            jsonObject.put("bidders", bidders);
            if (adFormat == AdFormat2.interstitialAd) {
                jsonObject.put("s_ad_type", "s_ad_type_insert");
            } else if (adFormat == AdFormat2.rewardAd) {
                jsonObject.put("s_ad_type", "s_ad_type_rewarded");
            }
            reportEvent(adChannelType, "s_ad_bid_action", jsonObject);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business2/ChannelAdReport", "showSAdBidAction");
        }
    }

    /**
     * 以传入的参数上报竞价结果
     */
    public static void reportBidActionJson(ChannelType adChannelType, JSONObject jsonObject) {
        try {
            // A null object is replaced by an empty one, so the platform step always has a payload
            // to write into. A non-null object is changed in place.
            reportEvent(adChannelType, "s_ad_bid_action", jsonObject == null ? new JSONObject() : jsonObject);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/business2/ChannelAdReport", "showSAdBidAction");
        }
    }


    /**
     * 上报event事件
     *
     * @param event      事件名称
     * @param jsonObject 参数
     */
    public static void reportEvent(ChannelType adChannelType, String event, JSONObject jsonObject) {
        try {
            // Every event in this class is sent from here, except the appsflyer revenue call. The
            // platform fields are added to the caller's object in place before
            // GlDataManager.PrisaVan.hseventTracking receives it. addExtraCommonParams catches its
            // own errors, so a platform failure still lets the event go out.
            ChannelAdReport.addExtraCommonParams(adChannelType, jsonObject);

            GlDataManager.PrisaVan.hseventTracking(event,jsonObject);
        } catch (Exception e) {
            String exc = "org/cocos2dx/javascript/business2/ChannelAdReport";
            String exf = "report";

            // Any failure is reported under the fixed class path with the method tag report, and
            // the event is dropped.
            ExceptionReporter.reportException(e, exc, exf);
        }
    }
}
