/*
 * Picks an interstitial load order from a static eCPM value read once from storage. If that value
 * is positive, it starts loadInterstitialTwo and loadInterstitial together, and each one's
 * callback then starts loadInterstitialOne. Otherwise it starts only loadInterstitial, and its
 * callback starts both loadInterstitialOne and loadInterstitialTwo. Every callback first passes
 * its result to the caller's listener. A failure whose message means the unit is still loading
 * stops the chain. A successful loadInterstitial with positive revenue stores that revenue times
 * 1000 through setInterEcpmLast.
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
import diagnostics2.ExceptionReporter;

public class InsertFirstLoad12Or2AfterLoad3Or13V2 extends AbstractInterstitialLoader {

    /**
     * Decides which failure messages count as "still loading". 2 checks only isAdLoadingMessage,
     * and 1 uses isAdLoadingOrTimeoutMessage. For any other value the follow-up load always runs.
     */
    private byte loadType;
    /**
     * Shared by all instances; -1 means not read yet. After one read it is only re-read when the
     * stored value came back negative.
     */
    private static double lastShowEcpm = -1;
    public InsertFirstLoad12Or2AfterLoad3Or13V2(byte loadType) {
        this.loadType = loadType;
        initLastShowEcpm();
    }

    /**
     * The negative check makes repeated constructor calls cheap. A value of 0 or more read once
     * stays for the life of the process.
     */
    public static void initLastShowEcpm(){
        if (lastShowEcpm < 0) {
            // The session value is looked up by the current threshold value turned into a string.
            lastShowEcpm = VSPUtils.getInterLastShowEcpmSession(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
        }
    }

    @Override
    public void show(Activity activity, String adUnitId, ShowListener listener) {
        // The consent flag is set before every show.
        KatAdALMaxAdapter.consentGranted = true;
        AdSdkFacade.InterstitialAds.showAllInterstitial(adUnitId, activity, listener);
    }

    @Override
    protected void doLoad(final Activity activity, final AdLoadListener2 listener) {
        try {
            // This check chooses the branch. For example, 0.8 takes the parallel Two-plus-main
            // branch, while the initial -1 or a stored 0 takes the main-first branch.
            if (lastShowEcpm > 0) {
                if (DebugFlags.verboseLogging) {
                    StringBuilder log = new StringBuilder("interlastShowEcpm > 0, 先load unit1,2,然后再load3 lastShowEcpm:");
                    log.append(lastShowEcpm);
                }
                // In this branch loadInterstitialOne can be requested twice, once from this
                // callback and once from the loadInterstitial callback below. The caller's
                // listener can therefore hear from up to four loads for one doLoad call.
                AdSdkFacade.InterstitialAds.loadInterstitialTwo(activity, new AdLoadListener2() {
                    @Override
                    public void onLoadFailed(String adUnitId, String errMsg) {
                        if (listener != null) {
                            listener.onLoadFailed(adUnitId, errMsg);
                        }
                        // An empty branch means "skip". With loadType 2, a timeout message still
                        // moves on to the next unit; with loadType 1 it does not.
                        if (loadType == 2 && BusinessHelper.isAdLoadingMessage(errMsg)) {
                            // still loading, don't load next unit
                        } else if (loadType == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(errMsg)) {
                            // still loading, don't load next unit
                        } else {

                            AdSdkFacade.InterstitialAds.loadInterstitialOne(activity, listener);
                        }
                    }

                    @Override
                    public void onLoadSuccess(WAdConfig config) {
                        if (listener != null) {
                            listener.onLoadSuccess(config);
                        }
                        AdSdkFacade.InterstitialAds.loadInterstitialOne(activity, listener);
                    }
                });
                // Starts right after the request above, without waiting for its result.
                AdSdkFacade.InterstitialAds.loadInterstitial(activity, new AdLoadListener2() {
                    @Override
                    public void onLoadFailed(String adUnitId, String errMsg) {
                        if (listener != null) {
                            listener.onLoadFailed(adUnitId, errMsg);
                        }
                        if (loadType == 2 && BusinessHelper.isAdLoadingMessage(errMsg)) {
                            // still loading, don't load next unit

                        } else if (loadType == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(errMsg)) {
                            // still loading, don't load next unit
                        } else {

                            AdSdkFacade.InterstitialAds.loadInterstitialOne(activity, listener);
                        }
                    }

                    @Override
                    public void onLoadSuccess(WAdConfig config) {
                        if (listener != null) {
                            listener.onLoadSuccess(config);
                        }
                        // The null check keeps a missing config from throwing. Zero or negative
                        // revenue leaves the stored eCPM untouched.
                        if (config != null && config.adRevenue > 0) {
                            // Revenue is scaled to a per-thousand value, e.g. 0.0025 becomes 2.5.
                            VSPUtils.getInstance().setInterEcpmLast(config.adRevenue * 1000);
                            if (DebugFlags.verboseLogging) {
                                StringBuilder log = new StringBuilder("inter unit2 load success, 开始load3, unit2LoadEcpm: ");
                                log.append(config.adRevenue * 1000);
                            }
                        }
                        AdSdkFacade.InterstitialAds.loadInterstitialOne(activity, listener);
                    }
                });
            } else {
                if (DebugFlags.verboseLogging) {
                    StringBuilder log = new StringBuilder("interlastShowEcpm <= 0, 先load unit2, 然后再load1,3 lastShowEcpm:");
                    log.append(lastShowEcpm);
                }
                // With no positive past eCPM, only the main load starts, and the other two wait
                // for its result.
                AdSdkFacade.InterstitialAds.loadInterstitial(activity, new AdLoadListener2() {
                    @Override
                    public void onLoadFailed(String adUnitId, String errMsg) {

                        if (listener != null) {
                            listener.onLoadFailed(adUnitId, errMsg);
                        }
                        // Same still-loading rule as above. Here, skipping holds back both
                        // follow-up loads at once.
                        if (loadType == 2 && BusinessHelper.isAdLoadingMessage(errMsg)) {

                        } else if (loadType == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(errMsg)) {

                        } else {
                            // A real failure starts both remaining units together, each reporting
                            // to the caller's listener.
                            AdSdkFacade.InterstitialAds.loadInterstitialOne(activity, listener);
                            AdSdkFacade.InterstitialAds.loadInterstitialTwo(activity, listener);
                        }
                    }

                    @Override
                    public void onLoadSuccess(WAdConfig config) {
                        if (listener != null) {
                            listener.onLoadSuccess(config);
                        }
                        if (config!=null && config.adRevenue>0) {
                            VSPUtils.getInstance().setInterEcpmLast(config.adRevenue * 1000);
                            if (DebugFlags.verboseLogging) {
                                StringBuilder log = new StringBuilder("inter unit2 load success, 开始load unit1,3, unit2LoadEcpm: ");
                                log.append(config.adRevenue * 1000);
                            }
                        }
                        // Both follow-ups run after every success, whether or not revenue was
                        // stored.
                        AdSdkFacade.InterstitialAds.loadInterstitialOne(activity, listener);
                        AdSdkFacade.InterstitialAds.loadInterstitialTwo(activity, listener);
                    }
                });
            }
        } catch (Exception e) {
            // Any Exception thrown while starting the loads is reported and not rethrown, so a
            // failure here gives the caller's listener no callback.
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/loader/insert/InsertFirstLoad12Or2AfterLoad3Or13V2", "loadInsert");
            if (DebugFlags.verboseLogging) {
                StringBuilder log = new StringBuilder("loadInsert error: ");
                log.append(e);
            }
        }
    }
}
