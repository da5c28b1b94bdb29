/*
 * Loads interstitial unit Two and the base unit in parallel, with the caller's listener receiving
 * both outcomes. Showing goes through the facade and wraps the caller's listener. When an ad from
 * unit Two or the base unit is shown, or fails to show for any reason except not being ready, the
 * loader records the show and starts a unit-One load with a shared no-op listener. Recording the
 * last shown eCPM under the current threshold value happens only on a successful show.
 */
package ad.insert;

import android.app.Activity;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.VSPUtils;

import ad.loader.AbstractInterstitialLoader;
import ad.almax.mediation.KatAdALMaxAdapter;
import app.ads.interstitial.AdLoadListener2;
import app.ads.interstitial.OrnInterstitialAdMaxManager;
import app.ads.interstitial.ShowListener;
import app.ads.interstitial.TwoOrnInterstitialAdMaxManager;
import ad2.AdSdkFacade;

public class InsertThreeAndOneLoader extends AbstractInterstitialLoader {

    /**
     * True when the id matches either manager's unit, as judged by StringUtils.matches.
     */
    private boolean matchesAdUnit(String adUnitId, String managerAdUnit, String alternateManagerAdUnit) {
        return StringUtils.matches(adUnitId, managerAdUnit) || StringUtils.matches(adUnitId, alternateManagerAdUnit);
    }

    /**
     * Starts the unit-One refill only for ads from the Two or base managers. Ads from other units
     * are shown without any reload.
     */
    private void reloadIfNeeded(Activity activity, String adUnitId) {
        String twoManagerAdUnitId = TwoOrnInterstitialAdMaxManager.getInstance().getAdUnitId();
        String oneManagerAdUnitId = OrnInterstitialAdMaxManager.getInstance().getAdUnitId();
        // The manager unit ids are read at call time, so a manager that has changed its id is
        // still matched correctly.
        if (matchesAdUnit(adUnitId, twoManagerAdUnitId, oneManagerAdUnitId)) {
            AdSdkFacade.InterstitialAds.loadInterstitialOne(activity, emptyListener);
        }
    }

    /**
     * A single shared no-op listener for refills, so that nothing is reported about them. As a
     * field initializer it is set before any method can run.
     */
    private final AdLoadListener2 emptyListener = new AdLoadListener2() {
        @Override
        public void onLoadSuccess(WAdConfig adConfig) {
        }

        @Override
        public void onLoadFailed(String adUnitId, String errorMsg) {
        }
    };

    @Override
    public void show(Activity activity, String adUnitId, ShowListener listener) {
        // Sets the adapter's static consent flag before the show is delegated.
        KatAdALMaxAdapter.consentGranted = true;
        AdSdkFacade.InterstitialAds.showAllInterstitial(adUnitId, activity, new ShowListener() {
            @Override
            public void onAdShown(WAdConfig adConfig) {
                if (listener != null) {
                    listener.onAdShown(adConfig);
                }
                // Stores revenue times 1000 under the current threshold value, converted to a
                // string. For example, 0.003 revenue is recorded as 3.0.
                VSPUtils.setInterLastShowEcpmSince(String.valueOf(VSPUtils.getInstance().getThresholdValue()), adConfig.adRevenue * 1000);
                if (DebugFlags.verboseLogging) {
                    new StringBuilder()
                            .append("InsertLoadThreeAndOneConsumedLoadTwoBy77004-showInsert()   插屏 播放成功回调,收益：")
                            .append(adConfig.adRevenue * 1000);
                }
                // A successful show uses up a unit-Two or base ad, so unit One is loaded in reply.
                reloadIfNeeded(activity, adConfig.adUnitId);
            }

            @Override
            public void onAdShowFailed(WAdConfig adConfig, String errorMsg) {
                if (listener != null) {
                    listener.onAdShowFailed(adConfig, errorMsg);
                }
                // For this exact message, no ad was there to use up, so the reload is skipped. Any
                // other show failure still triggers the refill.
                if ("max interstitial ad not ready!".equals(errorMsg)) {
                    return;
                }
                reloadIfNeeded(activity, adConfig.adUnitId);
            }

            @Override
            public void onAdClicked(WAdConfig adConfig) {
                if (listener != null) {
                    listener.onAdClicked(adConfig);
                }
            }

            @Override
            public void onAdClosed(WAdConfig adConfig) {
                if (listener != null) {
                    listener.onAdClosed(adConfig);
                }
            }
        });
    }

    @Override
    protected void doLoad(Activity activity, AdLoadListener2 listener) {
        // Unit Two and the base unit both load at once. Each wrapper forwards only to a non-null
        // listener, so the caller can receive two callbacks per doLoad.
        AdSdkFacade.InterstitialAds.loadInterstitialTwo(activity, new AdLoadListener2() {
            @Override
            public void onLoadSuccess(WAdConfig adConfig) {
                if (listener != null) {
                    listener.onLoadSuccess(adConfig);
                }
            }

            @Override
            public void onLoadFailed(String adUnitId, String errorMsg) {
                if (listener != null) {
                    listener.onLoadFailed(adUnitId, errorMsg);
                }
            }
        });
        // Unlike the show path, this load never touches unit One directly. Unit One is only loaded
        // after a show.
        AdSdkFacade.InterstitialAds.loadInterstitial(activity, new AdLoadListener2() {
            @Override
            public void onLoadSuccess(WAdConfig adConfig) {
                if (listener != null) {
                    listener.onLoadSuccess(adConfig);
                }
            }

            @Override
            public void onLoadFailed(String adUnitId, String errorMsg) {
                if (listener != null) {
                    listener.onLoadFailed(adUnitId, errorMsg);
                }
            }
        });
    }
}
