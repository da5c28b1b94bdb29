/*
 * Starts up to three interstitial loads at once, all reporting to the caller's listener. doLoad
 * runs loadInterstitialTwo, then the conditional loadInterstitial, then loadInterstitialOne,
 * without waiting on any result.
 */
package ad.insert;

import android.app.Activity;

import ad.almax.mediation.KatAdALMaxAdapter;
import ad.loader.AbstractInterstitialLoader;
import ad2.AdSdkFacade;
import app.ads.interstitial.AdLoadListener2;
import app.ads.interstitial.ShowListener;
import app.floor.PriceCorridorHelper9;
import com.zaldetec.juggle.common.utils.DebugFlags;
import diagnostics2.ExceptionReporter;

/**
 * 插屏广告同时加载 adUnit1、adUnit2、adUnit3
 * 策略签名：InsertLoadThreeParallelBy78020
 *
 * PriceCorridorHelper9.hasTwoOrMoreInterReady() 为 true 时跳过 adUnit2 的加载。
 */
public class ParallelInsertLoader extends AbstractInterstitialLoader {

    @Override
    public void show(Activity activity, String adUnitId, ShowListener showListener) {
        // Sets the adapter flag and shows through the facade with no selection.
        KatAdALMaxAdapter.consentGranted = true;
        AdSdkFacade.InterstitialAds.showAllInterstitial(adUnitId, activity, showListener);
    }

    /**
     * Skips loadInterstitial when PriceCorridorHelper9 reports at least two interstitials ready.
     */
    private void loadSecondaryInsert(final Activity activity, final AdLoadListener2 listener) {
        // This method's own try means an exception here does not stop doLoad, so
        // loadInterstitialOne still starts after the exception is reported.
        try {
            boolean hasTwoOrMoreInterReady = PriceCorridorHelper9.hasTwoOrMoreInterReady();
            if (!hasTwoOrMoreInterReady) {
                AdSdkFacade.InterstitialAds.loadInterstitial(activity, listener);
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e,
                    "com/block/juggle/ad/business/manager/max/loader/insert/InsertLoadThreeParallelBy78020",
                    "loadOrnInsert");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("loadOrn78020 error : ").append(e);
            }
        }
    }

    @Override
    protected void doLoad(final Activity activity, final AdLoadListener2 listener) {
        try {
            // An exception from loadInterstitialTwo skips both later loads, because the outer
            // handler ends doLoad.
            AdSdkFacade.InterstitialAds.loadInterstitialTwo(activity, listener);
            loadSecondaryInsert(activity, listener);
            AdSdkFacade.InterstitialAds.loadInterstitialOne(activity, listener);
        } catch (Exception e) {
            ExceptionReporter.reportException(e,
                    "com/block/juggle/ad/business/manager/max/loader/insert/InsertLoadThreeParallelBy78020",
                    "loadInsert");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("loadInsert78020 error: ").append(e);
            }
        }
    }
}
