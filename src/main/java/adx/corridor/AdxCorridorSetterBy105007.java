/*
 * Loads interstitial or rewarded ads only after trying to fetch a fresh price corridor, racing
 * that fetch against a main-thread timeout. beforeLoad starts the remote request and posts
 * onDelayTimeout. Whichever finishes first clears delayTask, applies the corridor through
 * executeLoad and runs the load callback; the later one finds delayTask null and does nothing.
 * executeLoad turns the stored bid floor item into a starting price via setInterCorridor or
 * setRewardCorridor, which also save the report data the base class attaches to later sessions.
 * onRetryLoad marks a retry, so the next beforeLoad skips the fetch and prices with the retry
 * count.
 */
package adx.corridor;

import android.os.Handler;
import android.os.Looper;

import diagnostics2.ExceptionReporter;

import app.ad.config.AEAlgorithm;
import app.floor.BusinessAdxAlgorithmHelper;
import app.history.AdxAlgorithmRequestHelper;

import ad.loader.DelegatingRunnable;

import adx.ecpm.AdxResult;

import ad.loadcallback.LoadCallback;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.AlgorithmServiceReportHelper;
import com.zaldetec.juggle.common.utils.ContextUtils;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.StringUtils;

/**
 * @Description: 基于公共接口的走廊校准实现类
 */
public class AdxCorridorSetterBy105007 extends AdxCorridorSetterBase {


    /**
     * Bound to the main looper, so the timeout task runs on the main thread.
     */
    public Handler handler;
    /**
     * Set by onRetryLoad and cleared by executeLoad; while true, beforeLoad loads at once without
     * a remote fetch.
     */
    public volatile boolean isRetry;
    /**
     * Retry count passed to getAdxEcpmPrice; it is reset to 0 each time a load starts.
     */
    public volatile int retryAttempts;
    /**
     * Holds the first non-empty ad unit seen by beforeLoad; it appears only in the retry log.
     */
    public String adUnitId;
    /**
     * Pending timeout; non-null means the fetch is still racing the timeout, and whichever side
     * nulls it first performs the load.
     */
    public DelegatingRunnable delayTask;

    public AdxCorridorSetterBy105007(AEAlgorithm algorithm) {
        super(algorithm);
        isRetry = false;
        retryAttempts = 0;
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void beforeLoad(final String adUnitId, final LoadCallback callback) {
        try {
            // Only the first ad unit is kept; later calls with another id don't replace it.
            if (StringUtils.isEmpty(this.adUnitId)) {
                this.adUnitId = adUnitId;
            }
            boolean isReady = this.getAdState().isReady();
            boolean isLoading = this.getAdState().isLoading();
            if (DebugFlags.verboseLogging) {
                String message = " 105007 beforeLoad adUnitId: " + adUnitId + ",isReady:" + isReady + ",isLoading: " + isLoading + ",price_array_index : " + priceArrayIndex + ",isRetry: " + isRetry + ",retryAttempts: " + retryAttempts;
            }
            // A corridor is fetched only when nothing is ready or loading; otherwise the load goes
            // ahead with the price left unchanged.
            if (!isReady && !isLoading) {
                //没有广告且没有加载中，直接先走校准再加载
                if (isRetry) {
                    // A retry doesn't wait on the remote service; it reprices from whatever result
                    // BusinessAdxAlgorithmHelper already holds, using retryAttempts.
                    executeLoad(adUnitId, callback, true);
                } else {
                    //开启超时后取消
                    delayTask = new DelegatingRunnable(()-> onDelayTimeout(adUnitId, callback));
                    // The timeout is posted before the request so that a response arriving first
                    // can cancel it; delayTime is in milliseconds, so 2000 gives two seconds.
                    handler.postDelayed(delayTask, delayTime);
                    AdxAlgorithmRequestHelper.requestAdxAl(ContextUtils.getApplicationContext(), adUnitId, adType, serviceVersion, new AdxAlgorithmRequestHelper.AdxRequestCallback() {
                        @Override
                        public void onSuccess2(AdxResult adxResult) {
                            try {
                                //设置插屏或者激励广告
                                if (adType == WAdConfig.AdType.interstitialAd) {
                                    // The result is stored even if the timeout already fired, so
                                    // it feeds the next corridor that gets set.
                                    BusinessAdxAlgorithmHelper.setInterConfig(adxResult);
                                } else if (adType == WAdConfig.AdType.rewardAd) {
                                    BusinessAdxAlgorithmHelper.setRewardConfig(adxResult);
                                }
                                // A null delayTask means the timeout already ran the load, so a
                                // late success must not run the callback a second time.
                                if (delayTask != null) {
                                    if (DebugFlags.verboseLogging) {
                                        String message = " 105007 beforeLoad onSuccess adUnitId: " + adUnitId + " real load";
                                    }
                                    removeDelayTask();
                                    executeLoad(adUnitId, callback, true);
                                }
                            } catch (Exception e) {
                                ExceptionReporter.report(e, "com/zaldetec/juggle/ad/business/manager/max/template/algorithm/adx/AECorridorSetterAdxAlgorithmBy105007$1", "onSuccess");
                            }

                        }

                        @Override
                        public void onError(int code, String msg) {
                            try {
                                // On error the stored result is left as it is, and the load uses
                                // whatever corridor data was already held.
                                if (delayTask != null) {
                                    if (DebugFlags.verboseLogging) {
                                        String message = " 105007 beforeLoad onError adUnitId: " + adUnitId + ",msg: " + msg + " real load";
                                    }
                                    removeDelayTask();
                                    executeLoad(adUnitId, callback, true);
                                }
                            } catch (Exception e) {
                                ExceptionReporter.report(e, "com/zaldetec/juggle/ad/business/manager/max/template/algorithm/adx/AECorridorSetterAdxAlgorithmBy105007$1", "onError");
                            }
                        }
                    });
                }
            } else {
                // Passing false skips repricing but still resets the retry state and runs the
                // callback.
                executeLoad(adUnitId, callback, false);
            }
        } catch (Exception e) {
            ExceptionReporter.report(e, "com/block/juggle/ad/business/manager/max/template/algorithm/adx/AECorridorSetterAdxAlgorithmBy105007", "beforeLoad");
            if (DebugFlags.verboseLogging) {
                String message = " 105007 beforeLoad adUnitId: " + adUnitId;
            }
            // Any failure above still starts the load with a corridor, so an error here doesn't
            // stop loading.
            executeLoad(adUnitId, callback, true);
        }
    }

    @Override
    public boolean isAlgorithmType() {
        return true;
    }


    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error, int retryAttempt) {
        try {
            super.onAdLoadFailed(adUnitId, error, retryAttempt);
            // After the base handling, the failure is recorded as a load session with ecpm 0.
            addLoadFailInfo(adUnitId, error, retryAttempt);
        } catch (Exception e) {
            ExceptionReporter.report(e, "com/block/juggle/ad/business/manager/max/template/algorithm/adx/AECorridorSetterAdxAlgorithmBy105007", "onAdLoadFailed");
            if (DebugFlags.verboseLogging) {
                String message = " 1005007 onAdLoadFailed adUnitId: " + adUnitId;
            }
        }
    }

    private void onDelayTimeout(final String adUnitId, final LoadCallback callback) {
        try {
            // This check lets the timeout load only when no response has already claimed the load.
            if (delayTask != null) {
                delayTask = null;
                if (DebugFlags.verboseLogging) {
                    String message = " 105007 beforeLoad adUnitId: " + adUnitId + ", " + delayTime + "s超时时间到 real load";
                }
                executeLoad(adUnitId, callback, true);
            }
        } catch (Exception e) {
            ExceptionReporter.report(e, "com/block/juggle/ad/business/manager/max/template/algorithm/adx/AECorridorSetterAdxAlgorithmBy105007", "lambda$beforeLoad$0");
        }

    }

    public void executeLoad(final String adUnitId, final LoadCallback callBack, boolean canSetAdxAlgorithmCorridor) {
        try {
            // With a null callback nothing happens, and the retry state is not reset either.
            if (callBack != null) {
                if (DebugFlags.verboseLogging) {
                    String message = " 105007 handlerExecuteLoad adUnitId: " + adUnitId + ",canSetAdxAlgorithmCorridor: " + canSetAdxAlgorithmCorridor;
                }
                // The corridor is priced before isRetry and retryAttempts are reset, so the retry
                // count is still in effect when getAdxEcpmPrice reads it.
                if (canSetAdxAlgorithmCorridor) {
                    if (adType == WAdConfig.AdType.interstitialAd) {
                        //插屏广告
                        setInterCorridor(adUnitId);
                    } else if (adType == WAdConfig.AdType.rewardAd) {
                        setRewardCorridor(adUnitId);
                    }
                }
                isRetry = false;
                retryAttempts = 0;
                callBack.run();
            }
        } catch (Exception e) {
            ExceptionReporter.report(e, "com/block/juggle/ad/business/manager/max/template/algorithm/adx/AECorridorSetterAdxAlgorithmBy105007", "handlerExecuteLoad");
            // If setting the corridor throws, the callback is run here so the load still happens;
            // a second failure is only reported.
            try {
                callBack.run();
            } catch (Exception exception) {
                ExceptionReporter.report(exception, "com/block/juggle/ad/business/manager/max/template/algorithm/adx/AECorridorSetterAdxAlgorithmBy105007", "handlerExecuteLoad");
            }
            if (DebugFlags.verboseLogging) {
                String message = " 105007 handlerExecuteLoad adUnitId: " + adUnitId + ",error: " + e;
            }
        }
    }


    private void removeDelayTask() {
        try {
            if (delayTask != null && handler != null) {
                // Cancels the queued timeout; nulling the field below also makes onDelayTimeout
                // return without loading if it runs anyway.
                handler.removeCallbacks(delayTask);
            }
            delayTask = null;
        } catch (Exception e) {
            ExceptionReporter.report(e, "com/block/juggle/ad/business/manager/max/template/algorithm/adx/AECorridorSetterAdxAlgorithmBy105007", "removeRewardDelayTask");
            if (DebugFlags.verboseLogging) {
                String message = " 105007 removeRewardDelayTask error: " + e;
            }
        }
    }

    @Override
    public void onAdLoaded(MaxAd maxAd) {
        try {
            super.onAdLoaded(maxAd);
            // Base handling runs first, then the load is recorded with ecpm taken from the ad's
            // revenue.
            addLoadSuccessInfo(maxAd);
        } catch (Exception e) {
            ExceptionReporter.report(e, "com/block/juggle/ad/business/manager/max/template/algorithm/adx/AECorridorSetterAdxAlgorithmBy105007", "onAdLoaded");
            if (DebugFlags.verboseLogging) {
                String message = " 105007 oAdLoaded adUnitId: " + maxAd.getAdUnitId() + ",error: " + e;
            }
        }
    }

    @Override
    public void onAdRevenuePaid(MaxAd ad) {
        try {
            super.onAdRevenuePaid(ad);
            // A paid impression is recorded as a show session, with the ad's revenue scaled to
            // ecpm.
            addImpShowSuccessInfo(ad);
        } catch (Exception e) {
            ExceptionReporter.report(e, "com/block/juggle/ad/business/manager/max/template/algorithm/adx/AECorridorSetterAdxAlgorithmBy105007", "onAdRevenuePaid");
            if (DebugFlags.verboseLogging) {
                String message = " 1005007 onInsertEveryAdRevenue error: " + e;
            }
        }
    }

    @Override
    public void onRetryLoad(int retryAttempts) {
        super.onRetryLoad(retryAttempts);
        // The next beforeLoad sees isRetry and skips the remote fetch.
        this.isRetry = true;
        this.retryAttempts = retryAttempts;
        if (DebugFlags.verboseLogging) {
            String message = " 1005007 onReload adUnitId:" + adUnitId + ",isRetry: " + isRetry + ",retryAttempts: " + retryAttempts;
        }
    }


    public void setInterCorridor(String adunitID) {
        try {
            double price = -1;
            // priceArrayIndex selects which floor entry from the stored interstitial result is
            // used.
            AdxResult.BidFloorItemData mBidFloorItemData = BusinessAdxAlgorithmHelper.getInterAdxBidFloorItem(priceArrayIndex);
            if (DebugFlags.verboseLogging) {
                String message = " 105007 setInterAdxAlgorithmCorridor adUnitId: " + adunitID + ",priceArrayIndex: " + priceArrayIndex + ",bidFloorItemData: " + mBidFloorItemData;
            }
            if (mBidFloorItemData != null) {
                // The starting price comes from the floor item and the retry count, and becomes
                // the strategy's initial value.
                price = BusinessAdxAlgorithmHelper.getAdxEcpmPrice(mBidFloorItemData, retryAttempts);
                strategyPair.setInitialValue(price);
                int level = mBidFloorItemData.level;
                String xRequestId = BusinessAdxAlgorithmHelper.interName;
                //保存上报数据
                try {
                    // Saved per ad unit so that addLoadSuccessInfo, addLoadFailInfo and
                    // addImpShowSuccessInfo can attach level and price later; its own try block
                    // keeps a save failure from undoing the price already set.
                    AlgorithmServiceReportHelper.getInstance().saveAdxReportData(adunitID, mBidFloorItemData.level, price, xRequestId, algoServiceReport);
                } catch (Exception exception) {
                    ExceptionReporter.report(exception, "com/block/juggle/ad/business/manager/max/template/algorithm/adx/AECorridorSetterAdxAlgorithmBy105007", "setInterAdxAlgorithmCorridor");
                    if (DebugFlags.verboseLogging) {
                        String message = " 105007 setInterAdxAlgorithmCorridor saveAdxAlgoServiceData adUnitId: " + adunitID + ",error: " + exception;
                    }
                }
                if (DebugFlags.verboseLogging) {
                    String message = " 105007 setInterAdxAlgorithmCorridor adUnitId: " + adunitID + ",bidPrice: " + price + ",level: " + level + ",xRequestId: " + xRequestId;
                }
            } else {
                // Without a stored floor item, the initial value is -1 and no report data is saved
                // on this call.
                strategyPair.setInitialValue(-1);
            }
        } catch (Exception e) {
            ExceptionReporter.report(e, "com/block/juggle/ad/business/manager/max/template/algorithm/adx/AECorridorSetterAdxAlgorithmBy105007", "setInterAdxAlgorithmCorridor");
            if (DebugFlags.verboseLogging) {
                String message = " 105007 setInterAdxAlgorithmCorridor adUnitId: " + adunitID + ", error: " + e;
            }
        }

    }

    /**
     * 设置激励公共接口返回的校准走廊
     */
    public void setRewardCorridor(String adunitID) {
        // Mirrors setInterCorridor, but reads the rewarded result and uses rewardName instead.
        try {
            double price = -1;
            AdxResult.BidFloorItemData mBidFloorItemData = BusinessAdxAlgorithmHelper.getRewardAdxBidFloorItem(priceArrayIndex);
            if (DebugFlags.verboseLogging) {
                String message = " 105007 setRewardAdxAlgorithmCorridor adUnitId: " + adunitID + ",priceArrayIndex: " + priceArrayIndex + ",bidFloorItemData: " + mBidFloorItemData;
            }
            if (mBidFloorItemData != null) {
                price = BusinessAdxAlgorithmHelper.getAdxEcpmPrice(mBidFloorItemData, retryAttempts);
                strategyPair.setInitialValue(price);
                int level = mBidFloorItemData.level;
                String xRequestId = BusinessAdxAlgorithmHelper.rewardName;
                //保存上报数据
                try {
                    AlgorithmServiceReportHelper.getInstance().saveAdxReportData(adunitID, mBidFloorItemData.level, price, xRequestId, algoServiceReport);
                } catch (Exception exception) {
                    ExceptionReporter.report(exception, "com/block/juggle/ad/business/manager/max/template/algorithm/adx/AECorridorSetterAdxAlgorithmBy105007", "setRewardAdxAlgorithmCorridor");
                    if (DebugFlags.verboseLogging) {
                        String message = " 105007 setRewardAdxAlgorithmCorridor saveAdxAlgoServiceData adUnitId: " + adunitID + ",error: " + exception;
                    }
                }
                if (DebugFlags.verboseLogging) {
                    String message = " 105007 setRewardAdxAlgorithmCorridor adUnitId: " + adunitID + ",bidPrice: " + price + ",level: " + level + ",xRequestId: " + xRequestId;
                }
            } else {
                strategyPair.setInitialValue(-1);
            }
        } catch (Exception e) {
            ExceptionReporter.report(e, "com/block/juggle/ad/business/manager/max/template/algorithm/adx/AECorridorSetterAdxAlgorithmBy105007", "setRewardAdxAlgorithmCorridor");
            if (DebugFlags.verboseLogging) {
                String message = " 105007 setRewardAdxAlgorithmCorridor adUnitId: " + adunitID + ", error: " + e;
            }
        }

    }
}
