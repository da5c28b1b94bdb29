/*
 * Loads interstitials by trying loadInterstitialTwo first and, only when that fails, requesting
 * loadInterstitialOne and loadInterstitial together. The byte loadMode can suppress that fallback
 * for loading or timeout errors. Every result from all three requests is forwarded to the caller's
 * listener. Only a success from loadInterstitial records a last eCPM, and show sets the consent
 * flag and passes the caller's listener straight through.
 */
package ad.insert;

import android.app.Activity;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.VSPUtils;

import ad.adx2.BusinessHelper;
import ad.almax.mediation.KatAdALMaxAdapter;
import ad.loader.AbstractInterstitialLoader;
import ad2.AdSdkFacade;
import app.ads.interstitial.AdLoadListener2;
import app.ads.interstitial.ShowListener;
import diagnostics2.ExceptionReporter;

public class FirstInsertLoader extends AbstractInterstitialLoader {

    /**
     * Mode 2 suppresses the fallback when BusinessHelper.isAdLoadingMessage accepts the error,
     * mode 1 when isAdLoadingOrTimeoutMessage does; other values never suppress it.
     */
    private final byte loadMode;

    public FirstInsertLoader(byte mode) {
        this.loadMode = mode;
    }

    @Override
    public void show(Activity activity, String scene, ShowListener listener) {
        KatAdALMaxAdapter.consentGranted = true;
        AdSdkFacade.InterstitialAds.showAllInterstitial(scene, activity, listener);
    }

    @Override
    protected void doLoad(Activity activity, AdLoadListener2 listener) {
        // Only exceptions raised while the first request is issued are reported; later callbacks
        // run outside this try.
        try {
            loadPrimary(activity, listener);
        } catch (Exception e) {
            ExceptionReporter.reportException(
                    e,
                    "com/block/juggle/ad/business/manager/max/loader/insert/InsertFirstLoad1AfterLoad3Or2With1LoadFail",
                    "loadInsert"
            );
        }
    }

    private void loadPrimary(Activity activity, AdLoadListener2 listener) {
        AdSdkFacade.InterstitialAds.loadInterstitialTwo(activity, new AdLoadListener2() {
            @Override
            public void onLoadSuccess(WAdConfig value) {
                // A success ends the chain: neither fallback unit is requested.
                if (listener != null) {
                    listener.onLoadSuccess(value);
                }
            }

            @Override
            public void onLoadFailed(String adUnitId, String errorMessage) {
                if (listener != null) {
                    listener.onLoadFailed(adUnitId, errorMessage);
                }
                // The failure is forwarded before these checks, so a suppressed fallback still
                // leaves the caller informed.
                if (getLoadMode(FirstInsertLoader.this) == 2 && BusinessHelper.isAdLoadingMessage(errorMessage)) {
                    return;
                }
                if (getLoadMode(FirstInsertLoader.this) == 1
                        && BusinessHelper.isAdLoadingOrTimeoutMessage(errorMessage)) {
                    return;
                }
                // The two fallback requests start back to back without waiting for each other, and
                // their results reach the caller through the wrappers below.
                runTertiary(FirstInsertLoader.this, activity, listener);
                runSecondary(FirstInsertLoader.this, activity, listener);
            }
        });
    }

    private void loadSecondary(Activity activity, AdLoadListener2 listener) {
        AdSdkFacade.InterstitialAds.loadInterstitial(activity, new AdLoadListener2() {
            @Override
            public void onLoadSuccess(WAdConfig value) {
                if (listener != null) {
                    listener.onLoadSuccess(value);
                }
                // Revenue is scaled by 1000 into an eCPM, e.g. 0.004 becomes 4.0; null configs and
                // non-positive revenue are not stored.
                if (value != null) {
                    double revenue = value.adRevenue;
                    if (revenue > 0.0) {
                        double ecpm = revenue * 1000.0;
                        VSPUtils.getInstance().setInterEcpmLast(ecpm);
                    }
                }
            }

            @Override
            public void onLoadFailed(String adUnitId, String errorMessage) {
                // Failures of the fallback units are forwarded but trigger no further load.
                if (listener != null) {
                    listener.onLoadFailed(adUnitId, errorMessage);
                }
                if ((getLoadMode(FirstInsertLoader.this) != 2 || !BusinessHelper.isAdLoadingMessage(errorMessage))
                        && getLoadMode(FirstInsertLoader.this) == 1) {
                    BusinessHelper.isAdLoadingOrTimeoutMessage(errorMessage);
                }
            }
        });
    }

    private void loadTertiary(Activity activity, AdLoadListener2 listener) {
        AdSdkFacade.InterstitialAds.loadInterstitialOne(activity, new AdLoadListener2() {
            @Override
            public void onLoadSuccess(WAdConfig value) {
                if (listener != null) {
                    listener.onLoadSuccess(value);
                }
            }

            @Override
            public void onLoadFailed(String adUnitId, String errorMessage) {
                if (listener != null) {
                    listener.onLoadFailed(adUnitId, errorMessage);
                }
                if ((getLoadMode(FirstInsertLoader.this) != 2 || !BusinessHelper.isAdLoadingMessage(errorMessage))
                        && getLoadMode(FirstInsertLoader.this) == 1) {
                    BusinessHelper.isAdLoadingOrTimeoutMessage(errorMessage);
                }
            }
        });
    }

    /**
     * Static forwarders give the anonymous listeners access to the enclosing instance's mode and
     * fallback methods.
     */
    static byte getLoadMode(FirstInsertLoader loader) {
        return loader.loadMode;
    }

    static void runTertiary(FirstInsertLoader loader, Activity activity, AdLoadListener2 listener) {
        loader.loadTertiary(activity, listener);
    }

    static void runSecondary(FirstInsertLoader loader, Activity activity, AdLoadListener2 listener) {
        loader.loadSecondary(activity, listener);
    }
}
