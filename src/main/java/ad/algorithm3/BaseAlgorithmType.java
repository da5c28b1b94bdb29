/*
 * Drives an algorithm-gated ad load: before loading, it asks the configured AlgorithmListener for
 * a pricing response and races that request against a main-thread timeout. The pending timeout
 * task serves as a flag, so whichever of response, error or timeout comes first loads the ad and
 * the later one is ignored. The alLogic JSON read at construction picks the algorithm type,
 * service version, timeout, level and price-table index. A successful response becomes an EcpmData
 * handed to the subclass's applyAdxCorridor, while an error or timeout resets the strategy pair to
 * -1 values. Ad lifecycle events are forwarded to the listener after the base strategy handles
 * them.
 */
package ad.algorithm3;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.AlgorithmServiceReportHelper;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.StringUtils;

import org.json.JSONObject;

import algo.AlgoAd2Result;
import algo.AlgoAdResult;
import adx.ecpm.AdxResult;
import app.ad.config.AEAlgorithm;
import app.ad.config.StrategyPair;
import app.floor.BusinessAdxAlgorithmHelper;
import ad.loader.DelegatingRunnable;
import corridor.CorridorState;
import diagnostics2.ExceptionReporter;
import strategy.AdStrategy;
import ad.loadcallback.LoadCallback;

/**
 * Base class for algorithm-driven ad strategies: requests the algorithm service
 * and loads the ad once it answers or the delay time runs out.
 */
public abstract class BaseAlgorithmType extends AdStrategy {

    /**
     * Price result for one load: ecpm stays -1.0 unless a price source sets it, and extraEcpm
     * holds the bid factor from an Algo or AlgoXy response, else 0. For example, an AlgoXy
     * response sets only extraEcpm, so ecpm stays -1.0.
     */
    public static class EcpmData {
        public double ecpm = -1.0;
        public double extraEcpm;

        public double getEcpm() {
            return ecpm;
        }

        public void setEcpm(double ecpm) {
            this.ecpm = ecpm;
        }

        public double getExtraEcpm() {
            return extraEcpm;
        }
    }

    /**
     * Pending timeout task, set from posting until the first of response, error or timeout clears
     * it; the callbacks test it to decide whether they still own the load.
     */
    private DelegatingRunnable delayTask;
    /**
     * Built from algorithmType in the constructor; when it is null every forwarding call is
     * skipped and no service request is sent.
     */
    private AlgorithmListener algorithm;
    /**
     * Bound to the main looper, so the timeout task runs on the main thread.
     */
    protected Handler handler = new Handler(Looper.getMainLooper());

    protected String adUnitId;
    protected AlgorithmType algorithmType;
    protected String serviceVersion;
    /**
     * Milliseconds to wait for the service before loading anyway; stays 0 when alLogic has no
     * delay_time key, since the 2000 fallback applies only when the key exists but cannot be read
     * as a number.
     */
    protected long delayTime;
    protected WAdConfig.AdType adType;
    /**
     * Retry count set by onRetryLoad and cleared by doRealLoad; the ADX price lookup reads it, so
     * a price computed before doRealLoad sees the current retry count.
     */
    protected volatile int retryAttempt = 0;
    /**
     * True while the pending load was started by a retry; together with retry_request_al false it
     * makes requestAlgorithmDelay skip the service call.
     */
    protected volatile boolean loadByRetryAttempt = false;
    /**
     * Passed on as reportToAl with every result and saved with the ADX report data.
     */
    protected boolean algoServiceReport = true;
    protected int level;
    /**
     * Index into the ADX bid floor table, -1 unless price_array_index is configured.
     */
    private int priceArrayIndex = -1;
    /**
     * When false, loads started by a retry skip the service request; true by default.
     */
    private boolean retryRequestAl = true;

    public BaseAlgorithmType(AEAlgorithm algorithm) {
        super(algorithm);
        try {
            JSONObject alLogicObject = algorithm.getAlLogic();
            if (alLogicObject != null) {
                if (alLogicObject.has("al_type")) {
                    String alName = alLogicObject.optString("al_type");
                    if (StringUtils.isNotEmpty(alName)) {
                        // A null result keeps algorithmType null, so no listener is created and
                        // the type switches in the error, timeout and result paths match nothing.
                        AlgorithmType type = AlgorithmType.createAlgorithmSelectType(alName, null);
                        if (type != null) {
                            this.algorithmType = type;
                        }
                    }
                }
                if (alLogicObject.has("service_version")) {
                    this.serviceVersion = alLogicObject.optString("service_version");
                }
                if (alLogicObject.has("delay_time")) {
                    this.delayTime = alLogicObject.optLong("delay_time", 2000);
                }
                if (alLogicObject.has("algo_service_report")) {
                    this.algoServiceReport = alLogicObject.optBoolean("algo_service_report", true);
                }
                if (alLogicObject.has("retry_request_al")) {
                    this.retryRequestAl = alLogicObject.optBoolean("retry_request_al", true);
                }
                if (alLogicObject.has("level")) {
                    this.level = alLogicObject.optInt("level");
                }
                if (alLogicObject.has("price_array_index")) {
                    this.priceArrayIndex = alLogicObject.optInt("price_array_index");
                }
            }
            // Without a type there is no listener; requestAlgorithm then does nothing, so
            // requestAlgorithmDelay loads only when its timeout fires.
            if (algorithmType != null) {
                this.algorithm = algorithmType.createAlgorithm();
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/manager/max/template/algorithm/base/BaseAlgorithmType", "<init>");
            if (DebugFlags.verboseLogging) {
                StringBuilder sb = new StringBuilder();
                sb.append("BaseAlgorithmType construct error: ").append(e);
            }
        }
    }

    @Override
    public boolean isAlgorithmType() {
        return true;
    }

    /**
     * Records the ad type that later selects the interstitial floor table and tag, and hands the
     * level to the listener; initReward does the same for rewarded ads.
     */
    @Override
    public void initInterstitial(int level) {
        super.initInterstitial(level);
        this.adType = WAdConfig.AdType.interstitialAd;
        AlgorithmListener algorithmListener = this.algorithm;
        if (algorithmListener != null) {
            algorithmListener.setAdTypeLevel(this.adType, level);
        }
    }

    @Override
    public void initReward(int level) {
        super.initReward(level);
        this.adType = WAdConfig.AdType.rewardAd;
        AlgorithmListener algorithmListener = this.algorithm;
        if (algorithmListener != null) {
            algorithmListener.setAdTypeLevel(this.adType, level);
        }
    }

    /**
     * Each lifecycle callback runs the base strategy handling first, then forwards the same
     * arguments to the listener if one exists.
     */
    @Override
    public void onAdLoadFailed(String adUnitId, MaxError maxError, int retryCount) {
        super.onAdLoadFailed(adUnitId, maxError, retryCount);
        AlgorithmListener algorithmListener = this.algorithm;
        if (algorithmListener != null) {
            algorithmListener.onAdLoadFailed(adUnitId, maxError, retryCount);
        }
    }

    @Override
    public void onAdLoaded(MaxAd maxAd) {
        super.onAdLoaded(maxAd);
        AlgorithmListener algorithmListener = this.algorithm;
        if (algorithmListener != null) {
            algorithmListener.onAdLoaded(maxAd);
        }
    }

    @Override
    public void onAdHidden(MaxAd maxAd) {
        super.onAdHidden(maxAd);
        AlgorithmListener algorithmListener = this.algorithm;
        if (algorithmListener != null) {
            algorithmListener.onAdHidden(maxAd);
        }
    }

    /**
     * Marks the next load as a retry; both values stay until doRealLoad clears them.
     */
    @Override
    public void onRetryLoad(int retryCount) {
        super.onRetryLoad(retryCount);
        this.retryAttempt = retryCount;
        this.loadByRetryAttempt = true;
    }

    @Override
    public void onAdInfo(CorridorState corridorState) {
        super.onAdInfo(corridorState);
        AlgorithmListener algorithmListener = this.algorithm;
        if (algorithmListener != null) {
            algorithmListener.onAdInfo(corridorState);
        }
    }

    /**
     * Picks failure handling by algorithm type: ADX only resets the strategy pair, while Algo and
     * AlgoXy first report a null result to the listener; a null type does nothing.
     */
    private void handleRequestAlError(String adUnitId) {
        try {
            if (this.algorithmType == AlgorithmType.ADX) {
                onAdxRequestError(adUnitId);
            } else if (this.algorithmType == AlgorithmType.AlgoXy) {
                onAlgoXyRequestError(adUnitId);
            } else if (this.algorithmType == AlgorithmType.Algo) {
                onAlgoRequestError(adUnitId);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/manager/max/template/algorithm/base/BaseAlgorithmType", "handleRequestAlError");
            if (DebugFlags.verboseLogging) {
                StringBuilder sb = new StringBuilder();
                sb.append("handleRequestAlError error: ").append(e);
            }
        }
    }

    /**
     * Same per-type split as the error path, used when the timeout fires before any response.
     */
    private void handleRequestAlTimeOut(String adUnitId) {
        try {
            if (this.algorithmType == AlgorithmType.ADX) {
                onAdxTimeOut(adUnitId);
            } else if (this.algorithmType == AlgorithmType.AlgoXy) {
                onAlgoXyTimeOut(adUnitId);
            } else if (this.algorithmType == AlgorithmType.Algo) {
                onAlgoTimeOut(adUnitId);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/manager/max/template/algorithm/base/BaseAlgorithmType", "handleRequestAlTimeOut");
            if (DebugFlags.verboseLogging) {
                StringBuilder sb = new StringBuilder();
                sb.append(" handleRequestAlTimeOut adunitId: ").append(this.adUnitId).append(",error: ").append(e);
            }
        }
    }

    /**
     * ADX ignores the service response and builds its corridor from the local floor table; Algo
     * and AlgoXy pass the response and its parsed EcpmData to the subclass.
     */
    private void handleRequestOnSuccess(String adUnitId, String response, EcpmData ecpmData) {
        try {
            if (this.algorithmType == AlgorithmType.ADX) {
                setCorridorAdxAlgorithmDefault(adUnitId);
            } else {
                applyAdxCorridor(adUnitId, response, ecpmData);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/manager/max/template/algorithm/base/BaseAlgorithmType", "handleRequestOnSuccess");
            if (DebugFlags.verboseLogging) {
                StringBuilder sb = new StringBuilder();
                sb.append(" handleRequestOnSuccess adunitId: ").append(this.adUnitId).append(",error: ").append(e);
            }
        }
    }

    private void onAdxRequestError(String adUnitId) {
        applyDefaultEcpm(adUnitId);
    }

    private void onAdxTimeOut(String adUnitId) {
        applyDefaultEcpm(adUnitId);
    }

    /**
     * The Algo and AlgoXy error and timeout handlers are identical: they pass a null response to
     * the listener, with reportToAl taken from algo_service_report, then reset the strategy pair.
     */
    private void onAlgoXyRequestError(String adUnitId) {
        notifyAlgorithmResult(adUnitId, null, this.algoServiceReport);
        applyDefaultEcpm(adUnitId);
    }

    private void onAlgoTimeOut(String adUnitId) {
        notifyAlgorithmResult(adUnitId, null, this.algoServiceReport);
        applyDefaultEcpm(adUnitId);
    }

    private void onAlgoRequestError(String adUnitId) {
        notifyAlgorithmResult(adUnitId, null, this.algoServiceReport);
        applyDefaultEcpm(adUnitId);
    }

    private void onAlgoXyTimeOut(String adUnitId) {
        notifyAlgorithmResult(adUnitId, null, this.algoServiceReport);
        applyDefaultEcpm(adUnitId);
    }

    /**
     * Last step of each loading path in requestAlgorithmDelay; retry state is cleared before the
     * load, so the next request counts as a non-retry unless onRetryLoad runs again.
     */
    protected void doRealLoad(LoadCallback loadCallback) {
        try {
            this.loadByRetryAttempt = false;
            this.retryAttempt = 0;
            if (loadCallback != null) {
                loadCallback.load();
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/manager/max/template/algorithm/base/BaseAlgorithmType", "doRealLoad");
            if (DebugFlags.verboseLogging) {
                StringBuilder sb = new StringBuilder();
                sb.append(" doRealLoad adunitId: ").append(this.adUnitId).append(",error: ").append(e);
            }
        }
    }

    /**
     * Looks up the floor item for the current ad type at priceArrayIndex, prices it for the
     * current retryAttempt, then saves the price and item level for reporting. If adType is unset
     * or the helper returns no item, the result keeps ecpm -1.0; exceptions are reported and the
     * partly filled result is still returned, so the result is never null.
     */
    protected EcpmData getAdxAlgorithmEcpmData(String adUnitId) {
        EcpmData ecpmData = new EcpmData();
        try {
            String adxInfoTag = "";
            AdxResult.BidFloorItemData bidFloorItemData = null;
            // adType comes from initInterstitial or initReward; before either runs, neither branch
            // matches and no price is set.
            if (this.adType == WAdConfig.AdType.interstitialAd) {
                bidFloorItemData = BusinessAdxAlgorithmHelper.getInterAdxBidFloorItem(this.priceArrayIndex);
                adxInfoTag = BusinessAdxAlgorithmHelper.interName;
                if (DebugFlags.verboseLogging) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(" setInterAdxAlgorithmCorridor adUnitId: ").append(adUnitId).append(",priceArrayIndex: ").append(this.priceArrayIndex).append(",bidFloorItemData: ").append(bidFloorItemData);
                }
            } else if (this.adType == WAdConfig.AdType.rewardAd) {
                bidFloorItemData = BusinessAdxAlgorithmHelper.getRewardAdxBidFloorItem(this.priceArrayIndex);
                adxInfoTag = BusinessAdxAlgorithmHelper.rewardName;
                if (DebugFlags.verboseLogging) {
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append(" setRewardAdxAlgorithmCorridor adUnitId: ").append(adUnitId).append(",priceArrayIndex: ").append(this.priceArrayIndex).append(",bidFloorItemData: ").append(bidFloorItemData);
                }
            }
            if (bidFloorItemData != null) {
                // The retry count goes into the price lookup together with the floor item.
                double bidPrice = BusinessAdxAlgorithmHelper.getAdxEcpmPrice(bidFloorItemData, this.retryAttempt);
                ecpmData.ecpm = bidPrice;
                int itemIndex = bidFloorItemData.level;
                AlgorithmServiceReportHelper.getInstance().saveAdxReportData(adUnitId, bidFloorItemData.level, bidPrice, adxInfoTag, this.algoServiceReport);
                if (DebugFlags.verboseLogging) {
                    StringBuilder sb3 = new StringBuilder();
                    sb3.append(" handlerAdxRequestCallback adUnitId: ").append(adUnitId).append(",bidPrice: ").append(bidPrice).append(",level: ").append(itemIndex).append(",xRequestId: ").append(adxInfoTag);
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/manager/max/template/algorithm/base/BaseAlgorithmType", "getAdxAlgorithmEcpmData");
            if (DebugFlags.verboseLogging) {
                StringBuilder sb4 = new StringBuilder();
                sb4.append(" handlerAdxRequestCallback saveAdxAlgoServiceData adUnitId: ").append(adUnitId).append(",error: ").append(e);
            }
        }
        return ecpmData;
    }

    /**
     * Turns a service response into EcpmData by type: ADX reads the local floor table instead,
     * Algo takes ecpm and bid factor, and AlgoXy takes only the bid factor when its data block is
     * present. Algo and AlgoXy also report the raw response to the listener. A parse failure is
     * reported here rather than thrown, and returns whatever was filled before it, at worst ecpm
     * -1.0 and extraEcpm 0.
     */
    public EcpmData getAlEcpmData(String adunitId, String response) {
        EcpmData ecpmData = new EcpmData();
        try {
            if (this.algorithmType == AlgorithmType.ADX) {
                ecpmData = getAdxAlgorithmEcpmData(adunitId);
            } else if (this.algorithmType == AlgorithmType.Algo) {
                AlgoAdResult object = AlgoAdResult.parseFromJson(response);
                ecpmData.ecpm = object.getEcpm();
                ecpmData.extraEcpm = object.getBidFactor();
                notifyAlgorithmResult(adunitId, response, this.algoServiceReport);
            } else if (this.algorithmType == AlgorithmType.AlgoXy) {
                AlgoAd2Result algoAd2Result = AlgoAd2Result.parseFromJson(response);
                if (algoAd2Result.getData() != null) {
                    ecpmData.extraEcpm = algoAd2Result.getData().getBidFactor();
                }
                notifyAlgorithmResult(adunitId, response, this.algoServiceReport);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/manager/max/template/algorithm/base/BaseAlgorithmType", "getAlEcpmData");
            if (DebugFlags.verboseLogging) {
                StringBuilder sb = new StringBuilder();
                sb.append(" getAlEcpmData adunitId: ").append(this.adUnitId).append(",error: ").append(e);
            }
        }
        return ecpmData;
    }

    protected void notifyAlgorithmResult(String adUnitId, String response, boolean reportToAl) {
        AlgorithmListener algorithmListener = this.algorithm;
        if (algorithmListener != null) {
            algorithmListener.onAlgorithmResult(adUnitId, response, reportToAl);
        }
    }

    /**
     * Hook called with every successful response, even when the timeout has already fired and the
     * load went ahead without it; does nothing here.
     */
    protected void onAlgorithmEcpmReady(String adunitId, String responseData, EcpmData ecpmData) {
    }

    /**
     * Sends nothing when no listener exists, and the caller's callback is then never called.
     */
    protected void requestAlgorithm(String adUnitId, int level, String version, AlgorithmListener.RequestCallback callback) {
        AlgorithmListener algorithmListener = this.algorithm;
        if (algorithmListener != null) {
            algorithmListener.requestAlgorithm(adUnitId, level, version, callback);
        }
    }

    /**
     * Loads at once, without calling the service, when the ad is already ready or loading, or when
     * this load is a retry and retry_request_al is false. Otherwise it starts a timeout of
     * delayTime and sends the request; response, error and timeout each load only if delayTask is
     * still set, and clear it, so the later arrival finds null and does nothing. Example: with
     * delayTime 2000, a response after 500 ms cancels the timeout and loads with the parsed price;
     * a response after 2500 ms only reaches getAlEcpmData and the hook.
     */
    protected void requestAlgorithmDelay(final String adunitId, final int level, final String version, final LoadCallback loadCallback, final long delayTime) {
        try {
            boolean isReady = getAdState().isReady();
            boolean isLoading = getAdState().isLoading();
            if (DebugFlags.verboseLogging) {
                StringBuilder sb = new StringBuilder();
                sb.append("requestAlgorithmDelay adUnitId: ").append(adunitId).append(", isLoading:").append(isLoading).append(",isReady: ").append(isReady);
            }
            if (isReady || isLoading) {
                doRealLoad(loadCallback);
            } else if (!this.retryRequestAl && this.loadByRetryAttempt) {
                if (DebugFlags.verboseLogging) {
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append("requestAlgorithmDelay adUnitId: ").append(adunitId).append(", isRetryRequestAl:").append(this.retryRequestAl).append(",mIsLoadByRetryAttempt: ").append(this.loadByRetryAttempt).append(",重试不请求算法接口");
                }
                doRealLoad(loadCallback);
            } else {
                // Load anyway when the algorithm service does not answer within delayTime
                this.delayTask = new DelegatingRunnable(() -> onDelayTimeout(adunitId, delayTime, loadCallback));
                // The task is stored before the request is sent, so a callback that answers
                // immediately still finds it set and owns the load.
                this.handler.postDelayed(this.delayTask, delayTime);
                requestAlgorithm(adunitId, level, version, new AlgorithmListener.RequestCallback() {
                    @Override
                    public void onSuccess(String responseData) {
                        try {
                            // Parsing runs before the ownership check, so a late response still
                            // reaches the listener and the hook.
                            EcpmData ecpmData = getAlEcpmData(adunitId, responseData);
                            onAlgorithmEcpmReady(adunitId, responseData, ecpmData);
                            if (delayTask != null) {
                                if (DebugFlags.verboseLogging) {
                                    StringBuilder sb2 = new StringBuilder();
                                    sb2.append(" requestAlgorithm onSuccess adUnitId: ").append(adunitId);
                                }
                                // Cancelling and clearing the timeout before applying the price
                                // keeps onDelayTimeout from loading a second time.
                                removeRewardDelayTask();
                                handleRequestOnSuccess(adunitId, responseData, ecpmData);
                                doRealLoad(loadCallback);
                            }
                        } catch (Exception e) {
                            // A failure while applying the result falls back to the error handling
                            // and still loads the ad.
                            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/manager/max/template/algorithm/base/BaseAlgorithmType$1", "onSuccess");
                            handleRequestAlError(adunitId);
                            doRealLoad(loadCallback);
                        }
                    }

                    @Override
                    public void onError(int code, String errorMessage) {
                        try {
                            // A late error arriving after the timeout has loaded is ignored, so it
                            // does not load again.
                            if (delayTask != null) {
                                if (DebugFlags.verboseLogging) {
                                    StringBuilder sb2 = new StringBuilder();
                                    sb2.append(" requestAlgorithm onError adUnitId: ").append(adunitId).append(",code: ").append(code).append(",msg: ").append(errorMessage);
                                }
                                removeRewardDelayTask();
                                handleRequestAlError(adunitId);
                                doRealLoad(loadCallback);
                            }
                        } catch (Exception e) {
                            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/manager/max/template/algorithm/base/BaseAlgorithmType$1", "onError");
                            handleRequestAlError(adunitId);
                            doRealLoad(loadCallback);
                        }
                    }
                });
            }
        } catch (Exception e) {
            // If setting up the request throws, the per-type error handling runs and the ad loads
            // right away.
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/manager/max/template/algorithm/base/BaseAlgorithmType", "requestAlgorithmDelay");
            handleRequestAlError(adunitId);
            doRealLoad(loadCallback);
        }
    }

    /**
     * Runs on the main thread after delayTime; does nothing if a response or error already cleared
     * delayTask, otherwise claims the load by clearing it before the timeout handling.
     */
    private void onDelayTimeout(String adUnitId, long timeoutMs, LoadCallback loadCallback) {
        try {
            if (this.delayTask != null) {
                this.delayTask = null;
                if (DebugFlags.verboseLogging) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("requestAlgorithmDelay adUnitId: ").append(adUnitId).append(", ").append(timeoutMs).append("ms 超时时间到 real load");
                }
                handleRequestAlTimeOut(adUnitId);
                doRealLoad(loadCallback);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/manager/max/template/algorithm/base/BaseAlgorithmType", "lambda$requestAlgorithmDelay$0");
            handleRequestAlError(adUnitId);
            doRealLoad(loadCallback);
        }
    }

    /**
     * The unit id is not used here; the reset applies to this strategy's own pair.
     */
    protected void applyDefaultEcpm(String adUnitId) {
        setDefaultEcpm();
    }

    /**
     * Entry point that uses the level, service version and delay time read from alLogic.
     */
    protected void requestAlgorithmWithConfig(String adUnitId, LoadCallback loadCallback) {
        requestAlgorithmDelay(adUnitId, this.level, this.serviceVersion, loadCallback, this.delayTime);
    }

    /**
     * Sets all four corridor values of the inherited strategy pair to -1.0; does nothing when the
     * pair is null.
     */
    protected void setDefaultEcpm() {
        StrategyPair strategyPair = this.strategyPair;
        if (strategyPair != null) {
            strategyPair.setInitialValue(-1.0d);
            this.strategyPair.setFinalValue(-1.0d);
            this.strategyPair.setStep(-1.0d);
            this.strategyPair.setLimit(-1.0d);
        }
    }

    /**
     * Subclass builds the price corridor from a response, or for ADX a helper tag, together with
     * its EcpmData.
     */
    protected abstract void applyAdxCorridor(String adUnitId, String response, EcpmData ecpmData);

    /**
     * Used on ADX success: recomputes the floor price and passes the interstitial or reward tag in
     * place of a response; with any other ad type nothing is applied.
     */
    protected void setCorridorAdxAlgorithmDefault(String adunitId) {
        try {
            EcpmData ecpmData = getAdxAlgorithmEcpmData(adunitId);
            if (ecpmData != null) {
                if (WAdConfig.AdType.interstitialAd == this.adType) {
                    applyAdxCorridor(adunitId, BusinessAdxAlgorithmHelper.getInterTag(), ecpmData);
                } else if (WAdConfig.AdType.rewardAd == this.adType) {
                    applyAdxCorridor(adunitId, BusinessAdxAlgorithmHelper.getRewardTag(), ecpmData);
                }
            } else {
                setDefaultEcpm();
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/manager/max/template/algorithm/base/BaseAlgorithmType", "setCorridorAdxAlgorithmDefault");
            if (DebugFlags.verboseLogging) {
                StringBuilder sb = new StringBuilder();
                sb.append(" setCorridorAdxAlgorithmDefault adunitId: ").append(this.adUnitId).append(",error: ").append(e);
            }
        }
    }

    /**
     * Cancels the pending timeout for either ad type and clears delayTask even when removal is
     * skipped, which marks the load as taken by the caller.
     */
    private void removeRewardDelayTask() {
        try {
            if (this.delayTask != null && this.handler != null) {
                this.handler.removeCallbacks(this.delayTask);
            }
            this.delayTask = null;
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/manager/max/template/algorithm/base/BaseAlgorithmType", "removeRewardDelayTask");
            if (DebugFlags.verboseLogging) {
                StringBuilder sb = new StringBuilder();
                sb.append("removeRewardDelayTask error: ").append(e);
            }
        }
    }
}
