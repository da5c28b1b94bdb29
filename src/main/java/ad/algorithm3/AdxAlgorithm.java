/*
 * Feeds an ADX floor-price service with the load and impression history of interstitial and
 * rewarded ads, and stores the floors it sends back. The ad callbacks (onAdLoaded, onAdHidden,
 * onAdLoadFailed) record sessions in static state on AdxAlgorithmRequestHelper and save
 * per-threshold eCPMs in VSPUtils. requestAlgorithm reads that state back into an AdxRequestParams
 * and sends it through AdLoader. On a valid reply it hands the floors to
 * BusinessAdxAlgorithmHelper, then passes the raw data to the callback. setAdTypeLevel should run
 * before requestAlgorithm, because adType chooses which history is sent. Every method reports its
 * exceptions to ExceptionReporter and does not rethrow them.
 */
package ad.algorithm3;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxError;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.AlgorithmServiceReportHelper;
import com.zaldetec.juggle.common.utils.CommonConfig;
import com.zaldetec.juggle.common.utils.ContextUtils;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.VSPUtils;
import com.dortara.ecpm.adx.request.AdxRequestParams;
import ad.almax.mediation.KatAdALMaxAdapter;
import adunit.DynamicAdunitConfig;
import adx.ecpm.AdxResult;
import app.floor.BusinessAdxAlgorithmHelper;
import app.history.AdxAlgorithmRequestHelper;
import ads4.AdLoader;
import corridor.CorridorState;
import diagnostics2.ExceptionReporter;

public class AdxAlgorithm implements AlgorithmListener {
    /**
     * Used by the reply handler in requestAlgorithm. A reply counts only when it is non-null, has
     * code 0 and carries a non-empty bid floor array. For example, code 0 with an empty array
     * gives false: no floors are stored, but the callback still receives the data.
     */
    static boolean isAdxResponseValid(AdxResult response) {
        return hasAdxData(response);
    }

    private static boolean hasAdxData(AdxResult response) {
        return response != null && response.getCode() == 0
                && response.getData() != null && response.getData().getBidFloorArray() != null
                && !response.getData().getBidFloorArray().isEmpty();
    }

    /**
     * Set by setAdTypeLevel and read by requestAlgorithm, its reply handler and addLoadFailInfo.
     * The load and hide callbacks instead take the format from the MaxAd itself.
     */
    protected WAdConfig.AdType adType;
    /**
     * Latest corridor state handed in through onAdInfo.
     */
    protected CorridorState loadInfo;

    @Override
    public void setAdTypeLevel(WAdConfig.AdType adType, int level) {
        try {
            // scene and firstRequestFlag are static on the helper, so they are shared by every
            // instance, and the next requestAlgorithm from any instance sends them.
            AdxAlgorithmRequestHelper.scene = level;
            // Each call resets the flag: 1 when CommonConfig reports a first request, otherwise 0.
            // requestAlgorithm clears it after sending it once.
            if (CommonConfig.isFirstRequest()) {
                AdxAlgorithmRequestHelper.firstRequestFlag = 1;
            }else{
                AdxAlgorithmRequestHelper.firstRequestFlag = 0;
            }
            this.adType = adType;
        } catch (Exception e) {
            // 记录异常信息到调试日志
            ExceptionReporter.reportException(e,
                    "com/zaldetec/juggle/ad/business/manager/max/template/algorithm/base/AdxAlgorithmType",
                    "initAlConfig");
        }
    }

    @Override
    public void onAdInfo(CorridorState loadInfo) {
        this.loadInfo = loadInfo;
    }

    /**
     * ADX replies are handled inside requestAlgorithm's success callback, so nothing is stored
     * here.
     */
    @Override
    public void onAlgorithmResult(String adUnitId, String originData, boolean reportToAl) {

    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError maxError, int loadRetryAttempt) {
        addLoadFailInfo(adUnitId, maxError, loadRetryAttempt);
    }
    /// 添加加载失败信息
    public void addLoadFailInfo(String adUnitId, MaxError maxError, int loadRetryAttempt) {
        // A failure is logged as a load session with eCPM 0. Level and bid floor come from the
        // report data saved for this ad unit, or -1 and -1.0 when none exists. Here the type comes
        // from the adType field, so it depends on setAdTypeLevel having run.
        try {
            AlgorithmServiceReportHelper.AdxReportData adxReportData =
                    AlgorithmServiceReportHelper.getInstance().getAdxReportData(adUnitId);
            if (adxReportData != null){
                AdxAlgorithmRequestHelper.addLoadSession(adType, adUnitId, 0, adxReportData.algServiceLevel, adxReportData.algServiceBidFloor);
            }else {
                AdxAlgorithmRequestHelper.addLoadSession(adType, adUnitId, 0, -1, -1.0);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e,
                    "com/zaldetec/juggle/ad/business/manager/max/template/algorithm/base/AdxAlgorithmType",
                    "addLoadFailInfo");
            if (DebugFlags.VERBOSE_LOGGING) {
                Object addLoadFailInfo = "addLoadFailInfo error: " + e;
            }
        }
    }

    @Override
    public void onAdLoaded(MaxAd maxAd) {
        try {
            if (maxAd == null) {
                return;
            }
            // Revenue of one ad times 1000 gives eCPM, e.g. 0.0025 becomes 2.5.
            double showEcpm = maxAd.getRevenue() * 1000;
            String adUnitId = maxAd.getAdUnitId();
            // Only interstitial and rewarded formats are recorded; any other format falls through
            // with nothing saved.
            if (MaxAdFormat.INTERSTITIAL == maxAd.getFormat()) {
                // The key is the threshold value as text, so the eCPM is stored per threshold.
                // requestAlgorithm reads it back with the same key as lastLoadEcpm.
                VSPUtils.setInterLastLoadEcpmSince(""+VSPUtils.getInstance().getThresholdValue(), showEcpm);
                AlgorithmServiceReportHelper.AdxReportData adxReportData =
                        AlgorithmServiceReportHelper.getInstance().getAdxReportData(adUnitId);
                if (adxReportData != null){
                    // Same fallback as on failure: -1 level and -1.0 floor when the service left
                    // no report data for the ad unit.
                    AdxAlgorithmRequestHelper.addLoadSession(WAdConfig.AdType.interstitialAd, adUnitId, showEcpm, adxReportData.algServiceLevel, adxReportData.algServiceBidFloor);
                }else {
                    AdxAlgorithmRequestHelper.addLoadSession(WAdConfig.AdType.interstitialAd, adUnitId, showEcpm, -1, -1.0);
                }
            } else if (MaxAdFormat.REWARDED == maxAd.getFormat()) {
                VSPUtils.setRewardLastLoadEcpmSince(""+VSPUtils.getInstance().getThresholdValue(), showEcpm);
                AlgorithmServiceReportHelper.AdxReportData adxReportData =
                        AlgorithmServiceReportHelper.getInstance().getAdxReportData(adUnitId);
                if (adxReportData != null){
                    AdxAlgorithmRequestHelper.addLoadSession(WAdConfig.AdType.rewardAd, adUnitId, showEcpm, adxReportData.algServiceLevel, adxReportData.algServiceBidFloor);
                }else {
                    AdxAlgorithmRequestHelper.addLoadSession(WAdConfig.AdType.rewardAd, adUnitId, showEcpm, -1, -1.0);
                }
            }

        } catch (Exception e) {
            // 记录异常信息到调试日志
            ExceptionReporter.reportException(e,
                    "com/zaldetec/juggle/ad/business/manager/max/template/algorithm/base/AdxAlgorithmType",
                    "onLoadSuccess");
        }
    }

    @Override
    public void onAdHidden(MaxAd maxAd) {
        try {
            if (maxAd == null) {
                return;
            }
            // The impression is counted when the ad is hidden. The last-show eCPM saved below
            // becomes lastEcpm of the next request.
            double showEcpm = maxAd.getRevenue() * 1000;
            String adUnitId = maxAd.getAdUnitId();
            if (MaxAdFormat.INTERSTITIAL == maxAd.getFormat()) {
                // Keyed by the threshold value, the same key requestAlgorithm reads.
                VSPUtils.setInterLastShowEcpmSince(""+VSPUtils.getInstance().getThresholdValue(), showEcpm);
                AlgorithmServiceReportHelper.AdxReportData adxReportData =
                        AlgorithmServiceReportHelper.getInstance().getAdxReportData(adUnitId);
                if (adxReportData != null){
                    // Impressions go to impSessions, which requestAlgorithm sends for both ad
                    // types alike.
                    AdxAlgorithmRequestHelper.addImpSession(WAdConfig.AdType.interstitialAd, adUnitId, showEcpm, adxReportData.algServiceLevel, adxReportData.algServiceBidFloor);
                }else {
                    AdxAlgorithmRequestHelper.addImpSession(WAdConfig.AdType.interstitialAd, adUnitId, showEcpm, -1, -1.0);
                }
            } else if (MaxAdFormat.REWARDED == maxAd.getFormat()) {
                VSPUtils.setRewardLastShowEcpmSince(""+VSPUtils.getInstance().getThresholdValue(), showEcpm);
                AlgorithmServiceReportHelper.AdxReportData adxReportData =
                        AlgorithmServiceReportHelper.getInstance().getAdxReportData(adUnitId);
                if (adxReportData != null){
                    AdxAlgorithmRequestHelper.addImpSession(WAdConfig.AdType.rewardAd, adUnitId, showEcpm, adxReportData.algServiceLevel, adxReportData.algServiceBidFloor);
                }else {
                    AdxAlgorithmRequestHelper.addImpSession(WAdConfig.AdType.rewardAd, adUnitId, showEcpm, -1, -1.0);
                }

            }
        } catch (Exception e) {
            // 记录异常信息到调试日志
            ExceptionReporter.reportException(e,
                    "com/zaldetec/juggle/ad/business/manager/max/template/algorithm/base/AdxAlgorithmType",
                    "onAdRevenue");
        }
    }

    @Override
    public void requestAlgorithm(String adUnitId, int slotLevel, String adSlotType, RequestCallback callback) {
        try {

            AdxRequestParams adxRequestParams = new AdxRequestParams();
            // The flag is read before it is cleared, so only one request per first-request
            // setAdTypeLevel call is sent with isFirst 1.
            adxRequestParams.isFirst = AdxAlgorithmRequestHelper.firstRequestFlag;
            if (AdxAlgorithmRequestHelper.firstRequestFlag == 1){
                AdxAlgorithmRequestHelper.firstRequestFlag = 0;
            }

            adxRequestParams.scene = AdxAlgorithmRequestHelper.scene;
            // Impression sessions are one shared list, while load sessions below are chosen per ad
            // type.
            adxRequestParams.impSession = AdxAlgorithmRequestHelper.impSessions;
            // If adType is neither interstitial nor rewarded, adType, eCPMs, adunitCount and
            // load sessions keep the AdxRequestParams defaults.
            if (WAdConfig.AdType.interstitialAd == adType){
                // Ad type code sent to the service: 1 for interstitial, 2 for rewarded.
                adxRequestParams.adType = 1;
                adxRequestParams.lastEcpm = VSPUtils.getInterLastShowEcpmSince(""+VSPUtils.getInstance().getThresholdValue());
                adxRequestParams.lastLoadEcpm = VSPUtils.getInterLastLoadEcpmSince(""+VSPUtils.getInstance().getThresholdValue());
                // The placement count is cached in a static field. While it is zero or below, it
                // is counted again from the comma-separated server ad unit ids.
                if (AdxAlgorithmRequestHelper.interstitialPlacements <= 0){
                    AdxAlgorithmRequestHelper.interstitialPlacements =
                            KatAdALMaxAdapter.countSplitParts(DynamicAdunitConfig.getServerInterstitialAdunitIds(),",");
                }
                adxRequestParams.adunitCount = AdxAlgorithmRequestHelper.interstitialPlacements;
                adxRequestParams.sessionLoadStatus = AdxAlgorithmRequestHelper.loadSessionsInterstitial;
            }else if (WAdConfig.AdType.rewardAd == adType){
                adxRequestParams.adType = 2;
                adxRequestParams.lastEcpm = VSPUtils.getRewardLastShowEcpmSince(""+VSPUtils.getInstance().getThresholdValue());
                adxRequestParams.lastLoadEcpm = VSPUtils.getRewardLastLoadEcpmSince(""+VSPUtils.getInstance().getThresholdValue());
                if (AdxAlgorithmRequestHelper.rewardPlacements <= 0){
                    AdxAlgorithmRequestHelper.rewardPlacements =
                            KatAdALMaxAdapter.countSplitParts(DynamicAdunitConfig.getServerRvAdunitIds(),",");
                }
                adxRequestParams.adunitCount = AdxAlgorithmRequestHelper.rewardPlacements;
                adxRequestParams.sessionLoadStatus = AdxAlgorithmRequestHelper.loadSessionsReward;
            }

            // The slot type is sent as the request tag; adUnitId is used only in the log strings
            // below.
            adxRequestParams.requestTag = adSlotType;

            // The request runs asynchronously. Exceptions thrown inside onSuccess are caught there
            // and never reach the outer catch.
            AdLoader.getInstance().loadAdx(ContextUtils.getApplicationContext(), adxRequestParams, new AdLoader.AdCallback() {
                @Override
                public void onFailure(String errorMsg) {
                    if (DebugFlags.VERBOSE_LOGGING) {
                        Object requestFailed = " requestAdxAl onFailure() adUnitId:  " + adUnitId + "," + "errorMsg: " + errorMsg;
                    }
                    if (callback != null) {
                        // Transport failures reach the caller as error code -1 with the loader's
                        // message.
                        callback.onError(-1, errorMsg);
                    }
                }

                @Override
                public void onSuccess(String data) {
                    if (DebugFlags.VERBOSE_LOGGING) {
                        String adTypeName = adType == WAdConfig.AdType.rewardAd ? "reward" : "inter";
                        Object requestSuccess = "requestAdxAl onSuccess()  " + adTypeName + "adUnitId: " + adUnitId + "," + "data: " + data;
                    }
                    try {
                        // If parsing throws, the catch below reports it and the callback is never
                        // called.
                        AdxResult adxResult = AdxResult.fromJson(data);
                        if (isAdxResponseValid(adxResult)) {
                            // adType is read when the reply arrives, not when the request was
                            // built.
                            if (adType == WAdConfig.AdType.interstitialAd) {
                                BusinessAdxAlgorithmHelper.setInterAlgorithm(data, adxResult);
                            } else if (adType == WAdConfig.AdType.rewardAd) {
                                BusinessAdxAlgorithmHelper.setRewardAlgorithm(data, adxResult);
                            }
                        }
                        if (callback != null) {
                            // The raw reply is passed on even when it failed validation and no
                            // floors were stored.
                            callback.onSuccess(data);
                        }
                    } catch (Exception e) {
                        // 记录异常信息到调试日志
                        ExceptionReporter.reportException(e,
                                "com/zaldetec/juggle/ad/business/manager/max/template/algorithm/base/AdxAlgorithmType$1",
                                "onSuccess");
                    }
                }
            });
        } catch (Exception e) {
            // 记录异常信息到调试日志
            ExceptionReporter.reportException(e,
                    "com/zaldetec/juggle/ad/business/manager/max/template/algorithm/base/AdxAlgorithmType",
                    "requestAlgorithm");
            if (DebugFlags.VERBOSE_LOGGING) {
                Object requestAlgorithmError = "requestAlgorithm error: " + e;
            }
        }
    }
}
