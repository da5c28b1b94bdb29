/*
 * Collects shared static queues of recent ad impressions and loads. It then combines them with
 * stored last-show and last-load eCPM values to build an AdxRequestParams request to the ADX
 * algorithm service through AdLoader. addImpSession and addLoadSession append under the class lock
 * and drop the oldest entry once a queue is full. requestAdxAl reads the queues, scene,
 * first-request flag and cached placement counts, sends the request, and turns the reply into
 * onSuccess2 or onError on the caller's callback. Interstitial and reward ads are coded as 1 and 2
 * in impression entries and in the request.
 */
package app.history;

import android.content.Context;

import ads4.AdLoader;

import ad.almax.mediation.KatAdALMaxAdapter;

import adunit.DynamicAdunitConfig;

import adx.ecpm.AdxResult;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugConfig;
import com.zaldetec.juggle.common.utils.PrefsManager;
import com.zaldetec.juggle.common.utils.StringUtils;

import com.dortara.ecpm.adx.request.AdxRequestParams;

import diagnostics2.ExceptionReporter;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class AdxAlgorithmRequestHelper {
    //历史曝光队列，先进先出，最多30条
    public static volatile JSONArray impSessions = new JSONArray();
    //插屏历史加载队列，先进先出，最多50条
    public static volatile JSONArray loadSessionsInterstitial = new JSONArray();
    //激励历史加载队列，先进先出，最多50条
    public static volatile JSONArray loadSessionsReward = new JSONArray();
    /**
     * Copied into each request's scene field; this class never changes it.
     */
    public static volatile int scene = 0;
    /**
     * One-shot flag: a value of 1 is sent once, then requestAdxAl resets it to 0, so only the next
     * request after it is set gets marked as first.
     */
    public static volatile int firstRequestFlag = 0;
    /**
     * -1 means not yet computed. requestAdxAl fills it from the server interstitial ad-unit list
     * and reuses it while it stays positive.
     */
    public static volatile int interstitialPlacements = -1;
    public static volatile int rewardPlacements = -1;
    /**
     * Receives the outcome of requestAdxAl; every error path in this class passes -1 as the code.
     */
    public interface AdxRequestCallback {
        void onSuccess2(AdxResult adxResult);
        void onError(int errorCode,String errMsg);
    }

    /**
     * A response is valid only with code 0, non-null data and a non-null, non-empty bid floor
     * array. Anything else is sent to onError.
     */
    public static boolean isValidResponse(AdxResult adxResult) {
        return null != adxResult &&
                adxResult.getCode() == 0 &&
                null != adxResult.getData() &&
                null != adxResult.getData().getBidFloorArray() &&
                !adxResult.getData().getBidFloorArray().isEmpty();
    }

    /**
     * Synchronized on the class together with addLoadSession, so trims and appends to the shared
     * queues do not interleave.
     */
    public static synchronized void addImpSession(WAdConfig.AdType adType, String adUnitId, double ecpm, int scene, double iniEcpmFloor) {
        try {
            final int limit = 30;
            // Trimming before appending caps the queue at 30. At 30 entries, index 0 is dropped
            // and the new entry becomes the 30th.
            if (impSessions.length() >= limit) {
                impSessions.remove(0);
            }
            JSONObject object = new JSONObject();
            // An ad type other than these two gets no ad_type key but is still queued.
            if (WAdConfig.AdType.interstitialAd == adType) {
                object.put("ad_type", 1);
            } else if (WAdConfig.AdType.rewardAd == adType) {
                object.put("ad_type", 2);
            }
            object.put("ad_unit_id", adUnitId);
            object.put("ecpm", ecpm);
            object.put("alg_service_bid_floor", iniEcpmFloor);
            if (DebugConfig.isDebug) {
                new StringBuilder().append("addImpSession adUnitId: ").append(adUnitId).append(",data: ").append(object);
            }
            // requestAdxAl hands this array object itself to the request params.
            impSessions.put(object);
        } catch (Exception e) {
            ExceptionReporter.report(e, "com/zaldetec/juggle/ad/business/manager/max/template/until/AdxAlgorithmRequestHelper", "addImpSession");
            if (DebugConfig.isDebug) {
                new StringBuilder().append("addImpSession error: ").append(e);
            }
        }
    }

    public static synchronized void addLoadSession(WAdConfig.AdType adType, String adUnitId, double ecpm, int scene, double iniEcpmFloor) {
        try {
            JSONObject object = new JSONObject();
            object.put("ad_unit_id", adUnitId);
            object.put("ecpm", ecpm);
            object.put("alg_service_bid_floor", iniEcpmFloor);
            // The timestamp is in seconds since the epoch.
            object.put("timestamp", System.currentTimeMillis() / 1000);
            if (DebugConfig.isDebug) {
                new StringBuilder().append("addLoadSession adUnitId: ").append(adUnitId).append(",data: ").append(object);
            }
            // Each type has its own queue of up to 50 entries. For any other ad type, the built
            // object is discarded.
            if (WAdConfig.AdType.interstitialAd == adType) {
                final int limit = 50;
                if (loadSessionsInterstitial.length() >= limit) {
                    loadSessionsInterstitial.remove(0);
                }
                loadSessionsInterstitial.put(object);
            } else if (WAdConfig.AdType.rewardAd == adType) {
                final int limit = 50;
                if (loadSessionsReward.length() >= limit) {
                    loadSessionsReward.remove(0);
                }
                loadSessionsReward.put(object);
            }
        } catch (Exception e) {
            ExceptionReporter.report(e, "com/zaldetec/juggle/ad/business/manager/max/template/until/AdxAlgorithmRequestHelper", "addLoadSession");
            if (DebugConfig.isDebug) {
                new StringBuilder().append("addLoadSession error: ").append(e);
            }
        }
    }

    /**
     * 组装算法请求参数（历史曝光队列、加载队列、场景等）并请求ADX算法服务，结果通过回调返回。
     */
    public static void requestAdxAl(Context context, final String al_ad_unit_id, final WAdConfig.AdType adType, String show_type,
                                    final AdxRequestCallback callback) {
        try {
            AdxRequestParams params = new AdxRequestParams();
            //全局变量
            params.isFirst = firstRequestFlag;
            // The flag is reset only after its value has been copied into params.
            if (firstRequestFlag == 1) {
                firstRequestFlag = 0;
            }
            params.scene = scene;
            params.impSession = impSessions;
            if (WAdConfig.AdType.interstitialAd == adType) {
                params.adType = 1;
                // The threshold value, as text, selects which stored eCPM values are read.
                params.lastEcpm = PrefsManager.getInterLastShowEcpmSince("" + PrefsManager.getInstance().getThresholdValue());
                params.lastLoadEcpm = PrefsManager.getInterLastLoadEcpmSince("" + PrefsManager.getInstance().getThresholdValue());
                // The count is cached once positive. If it comes out as 0 or less, it is
                // recomputed on the next request.
                if (interstitialPlacements <= 0)
                    interstitialPlacements = KatAdALMaxAdapter.countSplitParts(DynamicAdunitConfig.getServerInterstitialAdunitIds(), ",");
                params.adunitCount = interstitialPlacements;
                params.sessionLoadStatus = loadSessionsInterstitial;
            } else if (WAdConfig.AdType.rewardAd == adType) {
                params.adType = 2;
                params.lastEcpm = PrefsManager.getRewardLastShowEcpmSince("" + PrefsManager.getInstance().getThresholdValue());
                params.lastLoadEcpm = PrefsManager.getRewardLastLoadEcpmSince("" + PrefsManager.getInstance().getThresholdValue());
                if (rewardPlacements <= 0)
                    rewardPlacements = KatAdALMaxAdapter.countSplitParts(DynamicAdunitConfig.getServerRvAdunitIds(), ",");
                params.adunitCount = rewardPlacements;
                params.sessionLoadStatus = loadSessionsReward;
            }
            params.showType  = show_type;
            if (DebugConfig.isDebug) {
                new StringBuilder().append("requestAdxAl startRequest adUnitId:").append(al_ad_unit_id).append(",Params: ").append(params);
            }
            // With a null callback, the outcome is ignored on every path.
            AdLoader.getInstance().loadAdx(context, params, new AdLoader.AdCallback() {
                @Override
                public void onSuccess(String data) {
                    if (DebugConfig.isDebug) {
                        String typeName = adType == WAdConfig.AdType.rewardAd ? "reward" : "inter";
                        new StringBuilder().append("requestAdxAl onSuccess()  ").append(typeName).append("adUnitId: ")
                                .append(al_ad_unit_id).append(",data: ").append(data);
                    }
                    // Null or empty data goes to onError as "response null". Otherwise the data is
                    // parsed and then checked with isValidResponse.
                    if (StringUtils.isNotEmpty(data)) {
                        AdxResult adxResult = AdxResult.fromJson(data);
                        if (null != callback) {
                            if (isValidResponse(adxResult)) {
                                callback.onSuccess2(adxResult);
                            } else {
                                callback.onError(-1, "adx al result is invalid");
                            }
                        }
                    } else {
                        if (null != callback) {
                            callback.onError(-1, "adx al response null");
                        }
                    }
                }

                @Override
                public void onFailure(String errorMsg) {
                    if (DebugConfig.isDebug) {
                        new StringBuilder().append(" requestAdxAl onFailure() adUnitId:  ").append(al_ad_unit_id)
                                .append(",errorMsg: ").append(errorMsg);
                    }
                    if (null != callback) {
                        callback.onError(-1, errorMsg);
                    }
                }

            });
        } catch (Exception e) {
            ExceptionReporter.report(e, "com/zaldetec/juggle/ad/business/manager/max/template/until/AdxAlgorithmRequestHelper", "requestAdxAl");
            if (DebugConfig.isDebug) {
                new StringBuilder().append("requestAdxAl error: ").append(e);
            }
        }
    }

}
