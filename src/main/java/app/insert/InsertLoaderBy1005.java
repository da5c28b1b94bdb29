/*
 * Loads loadInterstitial ("adUnit2") first and, depending on a session-gap check, may then load
 * loadInterstitialTwo and loadInterstitialOne in parallel. Each constructor measures the gap
 * between the stored last activity stop time and the session start. It stores whether that gap is
 * under interval_sec and compares it with the flag stored by the previous construction. When both
 * gaps are short and no ad has been shown through this loader, only adUnit2 is loaded. show wraps
 * the caller's listener so a successful show lifts that restriction. All unit results are
 * forwarded to the caller.
 */
package app.insert;

import android.app.Activity;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.VSPUtils;

import org.json.JSONObject;

import ad.loader.AbstractInterstitialLoader;
import ad2.AdSdkFacade;
import analytics.EventTracker;
import app.ads.interstitial.AdLoadListener2;
import app.ads.interstitial.ShowListener;
import ad.adx2.BusinessHelper;
import ad.almax.mediation.KatAdALMaxAdapter;
import banner.LoadInfo;
import diagnostics2.ExceptionReporter;

public class InsertLoaderBy1005 extends AbstractInterstitialLoader {
    /**
     * Computed once in the constructor. Stays false if the constructor's try block fails, which
     * means the full chain is used.
     */
    private boolean bothLessThan10s;
    private boolean failedResetLoad2Ecpm;
    /**
     * Set by the first onAdShown that passes through show and never reset here, so later loads use
     * the full chain again.
     */
    private boolean hasShownInSession;
    /**
     * Read from "interval_sec", default 10. Without load logic it stays 0, so the gap test can
     * pass only when the computed gap is negative.
     */
    private int intervalSec;
    private final byte serialLoadMode;

    public InsertLoaderBy1005(LoadInfo adsConfig) {
        this.serialLoadMode = parseSerialLoadError(adsConfig.getLoadLogic());
        try {
            JSONObject loadLogic = adsConfig.getLoadLogic();
            if (loadLogic != null) {
                this.intervalSec = loadLogic.optInt("interval_sec", 10);
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("【InsertLoaderBy1003】loadInsert==> intervalSec:").append(this.intervalSec);
                }
                this.failedResetLoad2Ecpm = loadLogic.optBoolean("is_failed_reset_load2_ecpm");
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("【InsertLoaderBy1003】loadInsert==> isFailedResetLoad2Ecpm:").append(this.failedResetLoad2Ecpm);
                }
            }
            // Marks a reload as pending every time this loader is constructed.
            VSPUtils.getInstance().setReloadPending(true);
            // 0 means no stop time was stored, and the lastStopTime > 0 check treats that as a
            // long gap.
            long lastStopTime = VSPUtils.getInstance().getLong("last_activity_stop_realtime", 0L);
            long intervalMs = VSPUtils.getInstance().getSessionStartTime() - lastStopTime;
            // The 1000L keeps the product a long. For example, with interval_sec 10, a stop at
            // 100000 and a session start at 105000, 5000 < 10000 gives true.
            boolean currentLessThan10s = lastStopTime > 0 && intervalMs < this.intervalSec * 1000L;
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("【InsertLoaderBy1003】loadInsert==> 本次间隔: ").append(intervalMs).append("ms, 是否小于").append(this.intervalSec).append("s: ").append(currentLessThan10s);
            }
            // This must be read before it is overwritten below. Reversing the order would compare
            // the current gap with itself.
            boolean lastLessThan10s = VSPUtils.getInstance().is1003InsertLastIntervalLessThan();
            boolean bothLessThan10s = lastLessThan10s && currentLessThan10s;
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("【InsertLoaderBy1003】loadInsert==> 检测间隔结果: lastLessThan10s=").append(lastLessThan10s).append(", currentLessThan10s=").append(currentLessThan10s).append(", 使用逻辑").append(bothLessThan10s ? "1" : "2");
            }
            VSPUtils.getInstance().set1003InsertLastIntervalLessThan(currentLessThan10s);
            // Tracks "killer_10s" with 1 when both gaps were short and 0 otherwise.
            reportKillerEvent(bothLessThan10s);
            this.bothLessThan10s = bothLessThan10s;
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/template/loader/insert/InsertLoaderBy1005", "<init>");
            if (DebugFlags.verboseLogging) {
            }
        }
    }

    private byte parseSerialLoadError(JSONObject loadLogic) {
        String serialLoadError;
        if (loadLogic == null || (serialLoadError = loadLogic.optString("serial_load_error")) == null || StringUtils.isEmpty(serialLoadError)) {
            return 0;
        }
        if ("ignore_loading_or_65s".equals(serialLoadError)) {
            return 1;
        }
        if ("ignore_loading".equals(serialLoadError)) {
            return 2;
        }
        return 0;
    }

    private void reportKillerEvent(boolean bothLessThan10s) {
        EventTracker.track("killer_10s", bothLessThan10s ? 1 : 0, "");
    }

    @Override
    public void show(Activity activity, String placementKey, ShowListener showListener) {
        KatAdALMaxAdapter.consentGranted = true;
        // All four callbacks are forwarded unchanged. Only onAdShown also sets the shown flag, and
        // it does so after forwarding.
        AdSdkFacade.InterstitialAds.showAllInterstitial(placementKey, activity, new ShowListener() {
            @Override
            public void onAdShown(WAdConfig wAdConfig) {
                if (showListener != null) {
                    showListener.onAdShown(wAdConfig);
                }
                hasShownInSession = true;
                if (DebugFlags.verboseLogging) {
                }
            }

            @Override
            public void onAdShowFailed(WAdConfig wAdConfig, String errorMsg) {
                if (showListener != null) {
                    showListener.onAdShowFailed(wAdConfig, errorMsg);
                }
            }

            @Override
            public void onAdClicked(WAdConfig wAdConfig) {
                if (showListener != null) {
                    showListener.onAdClicked(wAdConfig);
                }
            }

            @Override
            public void onAdClosed(WAdConfig wAdConfig) {
                if (showListener != null) {
                    showListener.onAdClosed(wAdConfig);
                }
            }
        });
    }

    @Override
    protected void doLoad(Activity activity, AdLoadListener2 adLoadListener2) {
        try {
            AdSdkFacade.InterstitialAds.loadInterstitial(activity, new AdLoadListener2() {
                @Override
                public void onLoadSuccess(WAdConfig adConfig) {
                    if (DebugFlags.verboseLogging) {
                    }
                    // The caller is told of the success before the eCPM is stored and before any
                    // follow-ups start.
                    if (adLoadListener2 != null) {
                        adLoadListener2.onLoadSuccess(adConfig);
                    }
                    if (adConfig != null && adConfig.adRevenue > 0.0) {
                        // Revenue times 1000 is stored as the last eCPM. For example, 0.003
                        // becomes 3.0.
                        VSPUtils.getInstance().setInterEcpmLast(adConfig.adRevenue * 1000);
                    }
                    // Checked when the callback fires, so a show that completes between the load
                    // request and this point switches to the full chain.
                    if (shouldLoadAdUnit2Only()) {
                        if (DebugFlags.verboseLogging) {
                        }
                        return;
                    }
                    if (DebugFlags.verboseLogging) {
                    }
                    loadAdUnit1(activity, adLoadListener2);
                    loadAdUnit3(activity, adLoadListener2);
                }

                @Override
                public void onLoadFailed(String adUnitId, String errorMsg) {
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("【InsertLoaderBy1003】loadInsert==> adUnit2 load fail, errorMsg = ").append(errorMsg);
                    }
                    if (adLoadListener2 != null) {
                        // The failure is forwarded before the skip check, so the caller hears
                        // about skipped failures too.
                        adLoadListener2.onLoadFailed(adUnitId, errorMsg);
                    }
                    // A failure that matches the serial load mode's loading or timeout test gets
                    // no eCPM reset and no follow-ups. Any other failure clears the eCPM if the
                    // reset flag is set and then applies the same gap rule as a success.
                    if ((serialLoadMode != 2 || !BusinessHelper.isAdLoadingMessage(errorMsg)) && (serialLoadMode != 1 || !BusinessHelper.isAdLoadingOrTimeoutMessage(errorMsg))) {
                        if (failedResetLoad2Ecpm) {
                            VSPUtils.getInstance().setInterEcpmLast(0.0);
                            if (DebugFlags.verboseLogging) {
                            }
                        }
                        if (shouldLoadAdUnit2Only()) {
                            if (DebugFlags.verboseLogging) {
                            }
                        } else {
                            if (DebugFlags.verboseLogging) {
                            }
                            loadAdUnit1(activity, adLoadListener2);
                            loadAdUnit3(activity, adLoadListener2);
                        }
                    }
                }
            });
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/template/loader/insert/InsertLoaderBy1005", "loadInsert");
            if (DebugFlags.verboseLogging) {
            }
        }
    }

    /**
     * Only forwards the result and starts no further loads.
     */
    private void loadAdUnit1(Activity activity, AdLoadListener2 adLoadListener2) {
        AdSdkFacade.InterstitialAds.loadInterstitialTwo(activity, new AdLoadListener2() {
            @Override
            public void onLoadFailed(String adUnitId, String errorMsg) {
                if (adLoadListener2 != null) {
                    adLoadListener2.onLoadFailed(adUnitId, errorMsg);
                }
            }

            @Override
            public void onLoadSuccess(WAdConfig adConfig) {
                if (adLoadListener2 != null) {
                    adLoadListener2.onLoadSuccess(adConfig);
                }
            }
        });
    }

    /**
     * Only forwards the result and starts no further loads.
     */
    private void loadAdUnit3(Activity activity, AdLoadListener2 adLoadListener2) {
        AdSdkFacade.InterstitialAds.loadInterstitialOne(activity, new AdLoadListener2() {
            @Override
            public void onLoadFailed(String adUnitId, String errorMsg) {
                if (adLoadListener2 != null) {
                    adLoadListener2.onLoadFailed(adUnitId, errorMsg);
                }
            }

            @Override
            public void onLoadSuccess(WAdConfig adConfig) {
                if (adLoadListener2 != null) {
                    adLoadListener2.onLoadSuccess(adConfig);
                }
            }
        });
    }

    /**
     * True only when both recent gaps were short and nothing has been shown through this loader
     * yet.
     */
    private boolean shouldLoadAdUnit2Only() {
        if (DebugFlags.verboseLogging) {
            new StringBuilder().append("【InsertLoaderBy1003】loadInsert==> loadAdUnit2Only: bothLessThan10s=").append(this.bothLessThan10s).append(", hasShownInSession=").append(this.hasShownInSession);
        }
        return this.bothLessThan10s && !this.hasShownInSession;
    }
}
