/*
 * Chooses between a direct two-unit load and a staged load, based on a local time window and the
 * adapter's readiness. Inside the window, with isInterReadyUnit true, doLoad starts
 * loadInterstitialTwo and loadInterstitialOne right away. In every other case it goes through
 * loadWithFallback, which first runs loadInterstitial and then starts the same two loads. The
 * staged path also keeps the last interstitial eCPM in VSPUtils and SetCorridorCommonHelper in
 * step with the first load's result.
 */
package ad.insert;

import android.app.Activity;

import ad.adx2.BusinessHelper;
import ad.almax.mediation.KatAdALMaxAdapter;
import ad.loader.AbstractInterstitialLoader;
import ad2.AdSdkFacade;
import app.ads.interstitial.AdLoadListener2;
import app.ads.interstitial.OrnInterstitialAdMaxManager;
import app.ads.interstitial.ShowListener;
import app.ads.interstitial.TwoOrnInterstitialAdMaxManager;
import app.extra.ExtraLocalTimeHelper;
import app.floor.SetCorridorCommonHelper;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.VSPUtils;
import diagnostics2.ExceptionReporter;

/**
 * 策略签名：InsertFirst2AfterLoad1And3By85018
 *
 * 在时间段内且已就绪时直接加载 adUnit1、adUnit3；
 * 否则先加载 adUnit2，回调后再加载 adUnit1、adUnit3。
 */
public class FallbackInsertLoader extends AbstractInterstitialLoader {

    /**
     * Failure filter: 2 and 1 pick the message check that blocks the follow-ups, and other values
     * never block them.
     */
    private final byte errorFilter;

    public FallbackInsertLoader(byte errorFilter) {
        this.errorFilter = errorFilter;
    }

    @Override
    public void show(Activity activity, String adUnitId, ShowListener showListener) {
        // Shows whatever the facade holds for adUnitId after setting the adapter flag, with no
        // selection step.
        KatAdALMaxAdapter.consentGranted = true;
        AdSdkFacade.InterstitialAds.showAllInterstitial(adUnitId, activity, showListener);
    }

    /**
     * 先加载 adUnit2，成功时记录 ecpm，之后加载 adUnit1、adUnit3
     */
    public static void loadWithFallback(final Activity activity, final byte errorType,
                                        final AdLoadListener2 listener) {
        // The outcome of this first load is not passed to the listener; only the two follow-up
        // loads report to it.
        AdSdkFacade.InterstitialAds.loadInterstitial(activity, new AdLoadListener2() {
            @Override
            public void onLoadSuccess(WAdConfig value) {
                boolean verboseLogging = DebugFlags.verboseLogging;
                if (verboseLogging) {
                    new StringBuilder().append("  onRewardLoadSuccess adUnitId： ")
                            .append(OrnInterstitialAdMaxManager.getInstance().getAdUnitId());
                }
                // Positive revenue is stored scaled by 1000, so 0.002 becomes 2.0.
                if (value != null && value.adRevenue > 0) {
                    VSPUtils.getInstance().setInterEcpmLast(value.adRevenue * 1000.0d);
                    SetCorridorCommonHelper.insertLoadEcpm = value.adRevenue * 1000.0d;
                }
                // Follow-ups start on every success. With zero revenue, the eCPM stored by an
                // earlier load stays in place.
                AdSdkFacade.InterstitialAds.loadInterstitialTwo(activity, listener);
                AdSdkFacade.InterstitialAds.loadInterstitialOne(activity, listener);
            }

            @Override
            public void onLoadFailed(String error, String message) {
                boolean verboseLogging = DebugFlags.verboseLogging;
                if (verboseLogging) {
                    new StringBuilder().append("  onRewardLoadFile adUnitId： ")
                            .append(OrnInterstitialAdMaxManager.getInstance().getAdUnitId())
                            .append(",errorMsg : ").append(message);
                }
                // A filtered failure starts nothing and leaves both stored eCPM values untouched.
                if ((errorType == 2 && BusinessHelper.isAdLoadingMessage(message))
                        || (errorType == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(message))) {
                    // 加载中导致的失败，不触发后续加载
                } else {
                    // An unfiltered failure clears both stored eCPM values to 0 before the
                    // follow-ups, so later readers don't see a figure from an earlier success.
                    VSPUtils.getInstance().setInterEcpmLast(0);
                    SetCorridorCommonHelper.insertLoadEcpm = 0;
                    AdSdkFacade.InterstitialAds.loadInterstitialTwo(activity, listener);
                    AdSdkFacade.InterstitialAds.loadInterstitialOne(activity, listener);
                }
            }
        });
    }

    @Override
    protected void doLoad(final Activity activity, final AdLoadListener2 listener) {
        try {
            // Read once per doLoad; outside the window the staged path is always taken.
            final boolean isInTime = ExtraLocalTimeHelper.isInterInLocalTime();
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("loadInsert isInTime: ").append(isInTime);
            }
            if (!isInTime) {
                loadWithFallback(activity, errorFilter, listener);
            } else {
                final boolean adUnit1 = KatAdALMaxAdapter.isInterReadyUnit();
                if (DebugFlags.verboseLogging) {
                    new StringBuilder().append("loadInsert adUnit1: ")
                            .append(TwoOrnInterstitialAdMaxManager.getInstance().getAdUnitId())
                            .append(",isReady: ").append(adUnit1);
                }
                // Only when both the window and readiness checks hold is loadInterstitial skipped.
                // In that case the stored eCPM is neither set nor cleared.
                if (adUnit1) {
                    AdSdkFacade.InterstitialAds.loadInterstitialTwo(activity, listener);
                    AdSdkFacade.InterstitialAds.loadInterstitialOne(activity, listener);
                } else {
                    loadWithFallback(activity, errorFilter, listener);
                }
            }
        } catch (Exception e) {
            // Reports exceptions from the time check, the readiness check or the start of the
            // loads; nothing is retried.
            ExceptionReporter.reportException(e,
                    "com/block/juggle/ad/business/manager/max/loader/insert/InsertFirst2AfterLoad1And3By85018",
                    "loadInsert");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("loadInsert error: ").append(e);
            }
        }
    }
}
