/*
 * Builds the features for an "algo" floor-model request and keeps the per-unit history they draw
 * on. Load results become AlgoLoadHistory records, tagged with the corridor floor from the latest
 * CorridorState and the service data saved by onAlgorithmResult. Hidden ads update the show
 * counters, per-threshold impression totals in VSPUtils and the type-specific history managers.
 * requestAlgorithm collects these into AdFeatures and sends them through AdLoader, passing the raw
 * reply or error to the callback. adType from setAdTypeLevel selects the interstitial or rewarded
 * path; for any other type only the shared features are filled and the format name is null.
 */
package ad.algorithm3;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.AlgorithmServiceReportHelper;
import com.zaldetec.juggle.common.utils.ContextUtils;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.VSPUtils;
import ad.almax.helper.AdShowCounter;
import app.algo.history.AlgoLoadHistory;
import app.ecpm.features.AdFeatures;
import app.history.AdInterHistoryManager;
import app.history.AdRewardHistoryManager;
import ads4.AdLoader;
import corridor.CorridorState;
import diagnostics2.ExceptionReporter;

import org.json.JSONObject;

public class AlgoAlgorithm implements AlgorithmListener {

    /**
     * Returns the inner "data" object only when status is 1. It returns null for null input, any
     * other status, or a parse error. optString turns a nested object into text, so "data" may be
     * either a JSON object or a JSON string. A missing "data" gives "", which fails to parse and
     * yields null.
     */
    private JSONObject getDataJsonObject(String mAlgoServiceData){
        if (mAlgoServiceData == null){
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(mAlgoServiceData);
            // optInt gives 0 when "status" is missing, so such replies return null.
            int status = jsonObject.optInt("status");
            if (status == 1) {
                String dataStr = jsonObject.optString("data");
                return new JSONObject(dataStr);
            }
            return null;
        } catch (Exception e) {
            // 记录异常信息到调试日志
            ExceptionReporter.reportException(e,
                    "com/zaldetec/juggle/ad/business/manager/max/template/algorithm/base/AlgoAlgorithmType",
                    "getDataJsonObject");

        }
        return null;
    }

    protected WAdConfig.AdType adType;

    /**
     * Total impressions per key, persisted in VSPUtils under a prefix plus the key. Absent values
     * and read errors both return 0.
     */
    protected synchronized int getInterHisTotalIsImp(String adUnitId) {
        try {
            String key_is_his_total_iv_imp = "key_is_his_total_iv_imp_";
            return VSPUtils.getInstance().getInt(key_is_his_total_iv_imp + adUnitId, 0);
        } catch (Exception e) {
            // 记录异常信息到调试日志
            ExceptionReporter.reportException(e,
                    "com/zaldetec/juggle/ad/business/manager/max/template/algorithm/base/AlgoAlgorithmType",
                    "getInterHisTotalIsImp");

            return 0;
        }
    }

    protected synchronized int getRewardHisTotalIsImp(String adUnitId) {
        try {
            String key_rv_his_total_rv_imp = "key_rv_his_total_rv_imp_";
            return VSPUtils.getInstance().getInt(key_rv_his_total_rv_imp + adUnitId, 0);
        } catch (Exception e) {
            // 记录异常信息到调试日志
            ExceptionReporter.reportException(e,
                    "com/zaldetec/juggle/ad/business/manager/max/template/algorithm/base/AlgoAlgorithmType",
                    "getRewardHisTotalIsImp");

            return 0;
        }
    }

    /**
     * Overwrites the stored total; callers pass the new count, not an increment.
     */
    protected synchronized void setInterHisTotalIsImp(String adUnitId, int value) {
        try {
            String key_is_his_total_iv_imp = "key_is_his_total_iv_imp_";
            VSPUtils.getInstance().putInt(key_is_his_total_iv_imp + adUnitId, value);
        } catch (Exception e) {
            // 记录异常信息到调试日志
            ExceptionReporter.reportException(e,
                    "com/zaldetec/juggle/ad/business/manager/max/template/algorithm/base/AlgoAlgorithmType",
                    "setInterHisTotalIsImp");
        }
    }

    protected synchronized void setRewardHisTotalIsImp(String adUnitId, int value) {
        try {
            String key_rv_his_total_rv_imp = "key_rv_his_total_rv_imp_";
            VSPUtils.getInstance().putInt(key_rv_his_total_rv_imp + adUnitId, value);
        } catch (Exception e) {
            // 记录异常信息到调试日志
            ExceptionReporter.reportException(e,
                    "com/zaldetec/juggle/ad/business/manager/max/template/algorithm/base/AlgoAlgorithmType",
                    "setRewardHisTotalIsImp");
        }
    }

    @Override
    public void setAdTypeLevel(WAdConfig.AdType adType, int level) {
        this.adType = adType;
    }

    protected CorridorState loadInfo;

    @Override
    public void onAdInfo(CorridorState loadInfo) {
        this.loadInfo = loadInfo;
    }

    @Override
    public void onAlgorithmResult(String adUnitId, String originData, boolean reportToAl) {
        // Saves the raw reply per ad unit. The load callbacks later read it back and parse it with
        // getDataJsonObject.
        AlgorithmServiceReportHelper.getInstance().saveAlgoServiceData(adUnitId, originData, reportToAl);
    }

    /**
     * The name serves both as the history record type and as adFormat in requests. It is null for
     * any other ad type.
     */
    protected String getAdTypeName() {
        if (adType == WAdConfig.AdType.interstitialAd){
            return "INTER";
        }
        if (adType == WAdConfig.AdType.rewardAd){
            return "REWARD";
        }
        return null;
    }

    /**
     * Floor is the eCPM of the last CorridorState, or 0.0 before onAdInfo has run.
     */
    protected double getCorridorFloor(){
        double mCorridorBidFloor = 0.0;
        if (loadInfo != null){
            mCorridorBidFloor = loadInfo.getEcpm();
        }
        return mCorridorBidFloor;
    }

    /**
     * Retry count of the last CorridorState, or 0 before onAdInfo.
     */
    private int getRetryCount(){
        int retryAttempt = 0;
        if (loadInfo != null){
            retryAttempt = loadInfo.getRetryCount();
        }
        return retryAttempt;
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError maxError, int retryAttempt) {
        if (DebugFlags.VERBOSE_LOGGING) {
            Object algoLoadFailed = "广告加载失败 - adUnitId: " + adUnitId +
                    ", retryAttempt: " + retryAttempt +
                    ", error: " + (maxError != null ? maxError.getMessage() : "null");
        }

        double corridorFloor = getCorridorFloor();
        if (DebugFlags.VERBOSE_LOGGING) {
            Object algoLoadFailedRecord = "记录加载失败 - corridorFloor: " + corridorFloor + ",  adUnitId : " + adUnitId;
        }
        //写入失败记录，传入重试次数和地板价
        AlgoLoadHistory.getInstance().addLoadRecord(adUnitId, getAdTypeName(), 0, 0.0, "",
                getDataJsonObject(AlgorithmServiceReportHelper.getInstance().getAlgoServiceData(adUnitId)),
                retryAttempt, corridorFloor);
    }

    @Override
    public void onAdLoaded(MaxAd maxAd) {
        // A null ad still gets logged with placeholder values, but its load record is skipped
        // below.
        String adUnitId = maxAd != null ? maxAd.getAdUnitId() : "";
        double revenue = maxAd != null ? maxAd.getRevenue() : 0;

        if (DebugFlags.VERBOSE_LOGGING) {
            Object algoLoaded = "广告加载成功 - adUnitId: " + adUnitId +
                    ", revenue: " + revenue +
                    ", networkName: " + (maxAd != null ? maxAd.getNetworkName() : "null");
        }

        double corridorFloor = getCorridorFloor();
        if (DebugFlags.VERBOSE_LOGGING) {
            Object algoLoadSuccessRecord = "记录加载成功 - corridorFloor: " + corridorFloor + ",  adUnitId : " + adUnitId;
        }
        //写入成功记录，传入0重试次数和地板价
        if (maxAd != null){
            // Status 1 with the ad's raw revenue, not scaled to eCPM.
            AlgoLoadHistory.getInstance().addLoadRecord(adUnitId, getAdTypeName(), 1, revenue, maxAd.getNetworkName(),
                    getDataJsonObject(AlgorithmServiceReportHelper.getInstance().getAlgoServiceData(adUnitId)),
                    0, corridorFloor);
        }
    }

    @Override
    public void onAdHidden(MaxAd maxAd) {
        try {
            if (maxAd == null) {
                return;
            }
            // History is keyed by the threshold value as text, not by the ad's unit id; that id is
            // stored separately in the record.
            String adUnitId = String.valueOf(VSPUtils.getInstance().getThresholdValue());
            if (adType == WAdConfig.AdType.interstitialAd) {
                AdShowCounter.getInstance().addInterShow(maxAd.getNetworkName(),false);
                int impNum = getInterHisTotalIsImp(adUnitId);
                // The pre-increment stores the count plus one, e.g. 4 becomes 5.
                setInterHisTotalIsImp(adUnitId, ++impNum);
                // Each shown ad is recorded with revenue, network, placement, unit id, the current
                // corridor floor and creative id.
                AdInterHistoryManager.getInstance().addAdRecord(adUnitId, maxAd.getRevenue(), maxAd.getNetworkName(),
                        "INTER", maxAd.getNetworkPlacement(), maxAd.getAdUnitId(),getCorridorFloor(),maxAd.getCreativeId());
            } else if (adType == WAdConfig.AdType.rewardAd) {
                AdShowCounter.getInstance().addRewardShow(maxAd.getNetworkName(),false);
                int impNum = getRewardHisTotalIsImp(adUnitId);
                setRewardHisTotalIsImp(adUnitId, ++impNum);
                AdRewardHistoryManager.getInstance().addAdRecord(adUnitId, maxAd.getRevenue(), maxAd.getNetworkName(),
                        "REWARD", maxAd.getNetworkPlacement(), maxAd.getAdUnitId(),getCorridorFloor(),maxAd.getCreativeId());
            }
        } catch (Exception e) {
            // 记录异常信息到调试日志
            ExceptionReporter.reportException(e,
                    "com/zaldetec/juggle/ad/business/manager/max/template/algorithm/base/AlgoAlgorithmType",
                    "onAdRevenue");
            if (DebugFlags.VERBOSE_LOGGING) {
                Object onAdRevenuePaidException = "onAdRevenuePaid-addAdRecord exception" + e;
            }
        }
    }

    @Override
    public void requestAlgorithm(String adUnitId, int slotLevel, String modelName, RequestCallback callback) {
        try {
            AdFeatures adFeatures = new AdFeatures();
            adFeatures.adUnitId = adUnitId;
            adFeatures.adSlotLevel = slotLevel;

            ///当前请求乘数
            adFeatures.baseFactor = 1.0;
            ///最近加载广告被重试次数
            adFeatures.retryCount = getRetryCount();
            adFeatures.modelName = modelName;
            // installTimeHour is the text form of VSPUtils getCountB.
            adFeatures.installTimeHour = String.valueOf(VSPUtils.getInstance().getCountB());
            if (adType == WAdConfig.AdType.interstitialAd) {
                // Show counts are queried with 1 for interstitial and 2 for rewarded, then cast to
                // int.
                adFeatures.coldStartAdNum = (int) AdShowCounter.getInstance().getAllShowCount(1);
                adFeatures.lastEcpm = VSPUtils.getInterLastShowEcpmSince(""+VSPUtils.getInstance().getThresholdValue());
                adFeatures.recentEcpms = AdInterHistoryManager.getInstance().getAdHistInfo();
            } else if (adType == WAdConfig.AdType.rewardAd) {
                adFeatures.coldStartAdNum = (int) AdShowCounter.getInstance().getAllShowCount(2);
                adFeatures.lastEcpm = VSPUtils.getRewardLastShowEcpmSince(""+VSPUtils.getInstance().getThresholdValue());
                // Rewarded history comes from getAdHistory, interstitial history from
                // getAdHistInfo.
                adFeatures.recentEcpms = AdRewardHistoryManager.getInstance().getAdHistory();
            }
            adFeatures.adFormat = getAdTypeName();
            ///最近加载广告历史收益
            adFeatures.recentRevenues = AlgoLoadHistory.getInstance().getRecentLoadsAsJson(getAdTypeName());
            // Both impression totals are sent for every ad type, read with the same threshold key
            // onAdHidden writes.
            adFeatures.totalIvImp = getInterHisTotalIsImp(""+VSPUtils.getInstance().getThresholdValue());
            adFeatures.totalRvImp = getRewardHisTotalIsImp(""+VSPUtils.getInstance().getThresholdValue());
            AdLoader.getInstance().loadAigo(ContextUtils.getApplicationContext(), adFeatures, new AdLoader.AdCallback() {
                @Override
                public void onFailure(String errorMsg) {
                    if (callback != null) {
                        callback.onError(-1, errorMsg);
                    }
                }

                @Override
                public void onSuccess(String data) {
                    if (callback != null) {
                        callback.onSuccess(data);
                    }
                }
            });
        } catch (Exception e) {
            // 记录异常信息到调试日志
            ExceptionReporter.reportException(e,
                    "com/zaldetec/juggle/ad/business/manager/max/template/algorithm/base/AlgoAlgorithmType",
                    "requestAlgorithm");
            // Errors while building the request reach the callback as code -1 with the exception
            // message, which may be null.
            if (callback != null) {
                callback.onError(-1, e.getMessage());
            }
        }
    }
}
