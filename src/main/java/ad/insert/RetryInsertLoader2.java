/*
 * Loads interstitials by requesting loadInterstitial first, then loadInterstitialTwo through
 * loadWithRetry after either its success or an unsuppressed failure. Failures of unit Two are
 * counted in failCount, and loadInterstitialOne is requested only on the failure that makes the
 * count equal retryThreshold. The count goes back to 0 when Two succeeds, or when the TwoOrn
 * manager's ready flag is false at the start of a retry, so it grows only across retries made
 * while that flag is true. A primary success also records its eCPM in VSPUtils and
 * SetCorridorCommonHelper.
 */
package ad.insert;

import android.app.Activity;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.VSPUtils;

import ad.adx2.BusinessHelper;
import ad.almax.mediation.KatAdALMaxAdapter;
import ad.loader.AbstractInterstitialLoader;
import ad2.AdSdkFacade;
import app.ads.interstitial.AdLoadListener2;
import app.ads.interstitial.ShowListener;
import app.ads.interstitial.TwoOrnInterstitialAdMaxManager;
import app.floor.SetCorridorCommonHelper;

public class RetryInsertLoader2 extends AbstractInterstitialLoader {

    /**
     * Mode 2 skips the follow-up when BusinessHelper.isAdLoadingMessage accepts the error, mode 1
     * when isAdLoadingOrTimeoutMessage does; other values never skip it.
     */
    private final byte loadMode;
    /**
     * Volatile, so each read sees the latest write from any thread's callback.
     */
    private volatile int failCount;
    /**
     * Matched with == rather than >=, so unit One is requested at most once between resets. A
     * threshold of 0 or below is never reached, because the count is at least 1 after an
     * increment.
     */
    private final int retryThreshold;

    public RetryInsertLoader2(byte mode, int retryTimesAfterPrimaryFail) {
        this.loadMode = mode;
        this.retryThreshold = retryTimesAfterPrimaryFail;
    }

    @Override
    public void show(Activity activity, String scene, ShowListener listener) {
        KatAdALMaxAdapter.consentGranted = true;
        AdSdkFacade.InterstitialAds.showAllInterstitial(scene, activity, listener);
    }

    @Override
    protected void doLoad(Activity activity, AdLoadListener2 listener) {
        AdSdkFacade.InterstitialAds.loadInterstitial(activity, new AdLoadListener2() {
            @Override
            public void onLoadSuccess(WAdConfig value) {
                if (value != null) {
                    double revenue = value.adRevenue;
                    if (revenue > 0.0) {
                        double ecpm = revenue * 1000.0;
                        VSPUtils.getInstance().setInterEcpmLast(ecpm);
                        // The same eCPM is written to both stores, e.g. revenue 0.003 is stored as
                        // 3.0.
                        SetCorridorCommonHelper.insertLoadEcpm = ecpm;
                        if (DebugFlags.verboseLogging) {
                            StringBuilder sb = new StringBuilder();
                            sb.append(VSPUtils.getInstance().getThresholdValue());
                            sb.append("-");
                            sb.append(VSPUtils.getInstance().getAbGroupB());
                            StringBuilder sb2 = new StringBuilder();
                            sb2.append(" id2 :");
                            sb2.append(value.adUnitId);
                            sb2.append(" 加载成功，ecpm: ");
                            sb2.append(ecpm);
                        }
                    }
                }
                // The retry starts before the caller hears of the success, and it runs even when
                // value is null or its revenue is not positive.
                retryLoad(RetryInsertLoader2.this, activity, listener);
                if (listener != null) {
                    listener.onLoadSuccess(value);
                }
            }

            @Override
            public void onLoadFailed(String adUnitId, String errorMessage) {
                // The failure reaches the caller before the mode checks, so a skipped retry still
                // reports it.
                if (listener != null) {
                    listener.onLoadFailed(adUnitId, errorMessage);
                }
                if (DebugFlags.verboseLogging) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(VSPUtils.getInstance().getThresholdValue());
                    sb.append("-");
                    sb.append(VSPUtils.getInstance().getAbGroupB());
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append("loadInsert onInterstitialLoadFail:");
                    sb2.append(adUnitId);
                    sb2.append(",errorMsg:");
                    sb2.append(errorMessage);
                }
                if (getLoadMode(RetryInsertLoader2.this) == 2 && BusinessHelper.isAdLoadingMessage(errorMessage)) {
                    return;
                }
                if (getLoadMode(RetryInsertLoader2.this) == 1
                        && BusinessHelper.isAdLoadingOrTimeoutMessage(errorMessage)) {
                    return;
                }
                retryLoad(RetryInsertLoader2.this, activity, listener);
            }
        });
    }

    private void loadWithRetry(Activity activity, AdLoadListener2 listener) {
        // Read before the request; a false flag restarts counting from zero for this attempt.
        boolean ready = TwoOrnInterstitialAdMaxManager.getInstance().getReadyFlag();
        if (!ready) {
            failCount = 0;
            if (DebugFlags.verboseLogging) {
                StringBuilder sb = new StringBuilder();
                sb.append(VSPUtils.getInstance().getThresholdValue());
                sb.append("-");
                sb.append(VSPUtils.getInstance().getAbGroupB());
            }
        }

        // Unit Two's results are handled only here and are not forwarded to the caller's listener.
        AdSdkFacade.InterstitialAds.loadInterstitialTwo(activity, new AdLoadListener2() {
            @Override
            public void onLoadSuccess(WAdConfig value) {
                // Any success of unit Two clears the count, so later failures start over at 1.
                failCount = 0;
                if (DebugFlags.verboseLogging) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(VSPUtils.getInstance().getThresholdValue());
                    sb.append("-");
                    sb.append(VSPUtils.getInstance().getAbGroupB());
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append(" id1：");
                    sb2.append(value.adUnitId);
                    sb2.append(" 加载成功, 不再加载id3");
                }
            }

            @Override
            public void onLoadFailed(String adUnitId, String errorMessage) {
                if (DebugFlags.verboseLogging) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(VSPUtils.getInstance().getThresholdValue());
                    sb.append("-");
                    sb.append(VSPUtils.getInstance().getAbGroupB());
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append(" id1：");
                    sb2.append(adUnitId);
                    sb2.append(" ， load errorMsg: ");
                    sb2.append(errorMessage);
                }

                // Suppressed failures return before the increment, so they neither count toward
                // the threshold nor reset it.
                if (getLoadMode(RetryInsertLoader2.this) == 2
                        && BusinessHelper.isAdLoadingMessage(errorMessage)) {
                    return;
                }
                if (getLoadMode(RetryInsertLoader2.this) == 1
                        && BusinessHelper.isAdLoadingOrTimeoutMessage(errorMessage)) {
                    return;
                }
                failCount = getFailCount(RetryInsertLoader2.this) + 1;
                if (DebugFlags.verboseLogging) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(VSPUtils.getInstance().getThresholdValue());
                    sb.append("-");
                    sb.append(VSPUtils.getInstance().getAbGroupB());
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append(" id1：");
                    sb2.append(adUnitId);
                    sb2.append(" 加载失败, 失败次数：");
                    sb2.append(getFailCount(RetryInsertLoader2.this));
                    sb2.append(", json配置的id1失败");
                    sb2.append(getThreshold(RetryInsertLoader2.this));
                    sb2.append("次开始加载id3，之后重试再失败不再加载id3");
                }
                // Worked case with threshold 2: the first counted failure makes the count 1 and
                // does nothing. The second makes it 2 and requests unit One with the caller's
                // listener, and a third makes it 3 and is ignored.
                if (getFailCount(RetryInsertLoader2.this) == getThreshold(RetryInsertLoader2.this)) {
                    AdSdkFacade.InterstitialAds.loadInterstitialOne(activity, listener);
                }
            }
        });
    }

    /**
     * Static forwarders let the anonymous listeners reach the enclosing instance's private
     * members.
     */
    static void retryLoad(RetryInsertLoader2 loader, Activity activity, AdLoadListener2 listener) {
        loader.loadWithRetry(activity, listener);
    }

    static byte getLoadMode(RetryInsertLoader2 loader) {
        return loader.loadMode;
    }

    static int getFailCount(RetryInsertLoader2 loader) {
        return loader.failCount;
    }

    static int getThreshold(RetryInsertLoader2 loader) {
        return loader.retryThreshold;
    }

    static void setFailCount(RetryInsertLoader2 loader, int value) {
        loader.failCount = value;
    }
}
