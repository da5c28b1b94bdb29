/*
 * Loads interstitials with one first load followed by two parallel follow-ups, and picks at show
 * time which loaded ad to display. doLoad starts loadInterstitial. On success, or on a failure the
 * type value does not filter out, it starts loadInterstitialOne and loadInterstitialTwo with the
 * caller's listener. show asks InsertShowStrategy which selection mode is active and lets the
 * matching helper pick an ad. It falls back to showAllInterstitial through showDirect whenever
 * nothing is picked or an exception occurs.
 */
package ad.insert;

import android.app.Activity;

import ad.adx2.BusinessHelper;
import ad.almax.mediation.KatAdALMaxAdapter;
import ad.banner.CompareAdHelper;
import ad.loader.AbstractInterstitialLoader;
import ad.max.helper.AdPriceRatioSelector;
import ad.max.helper.AdPriceRuleSelector;
import ad.max.helper.AdWinnerPicker;
import ad.mediation.AdMediationContext;
import ad2.AdSdkFacade;
import app.ads.interstitial.AdLoadListener2;
import app.ads.interstitial.OneOrnInterstitialAdMaxManager;
import app.ads.interstitial.ShowListener;
import app.ads.interstitial.TwoOrnInterstitialAdMaxManager;
import app.ads.interstitial.OrnInterstitialAdMaxManager;
import app.floor.AdCacheHelper;
import app.floor.SetCorridorCommonHelper;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.ad.almax.base.AdEcpmInfo;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.VSPUtils;
import diagnostics2.ExceptionReporter;
import strategy.InsertShowStrategy;

/**
 * 策略签名：InsertFirstLoad2CallbackLoad13By100007
 *
 * 先加载 adUnit2，回调后加载 adUnit3、adUnit1；
 * 展示时按当前策略选出要展示的广告对象，选不出时按顺序展示。
 */
public class CallbackInsertLoader extends AbstractInterstitialLoader {

    /**
     * Same failure filter as the other loaders: 2 and 1 choose which message check stops the
     * follow-ups, and any other value never stops them.
     */
    private final byte type;

    public CallbackInsertLoader(byte type) {
        this.type = type;
    }

    /**
     * Plain path: sets the adapter flag, then lets the facade show whatever interstitial it holds
     * for adUnitId.
     */
    private void showDirect(Activity activity, String adUnitId, ShowListener showListener) {
        KatAdALMaxAdapter.consentGranted = true;
        AdSdkFacade.InterstitialAds.showAllInterstitial(adUnitId, activity, showListener);
    }

    /**
     * 按缓存中选出的对象名找到对应的广告管理器展示
     */
    private void showByObjName(String loadedObjectName, Activity caller, String adUnitId, ShowListener showListener) {
        // The cached name is compared, in this order, with the simple name of
        // OrnInterstitialAdMaxManager and then with the tags of the other two managers. Each match
        // maps to a different AdMediationContext show method.
        if (StringUtils.isEqual(loadedObjectName,
                OrnInterstitialAdMaxManager.getInstance().getSimpleName())) {
            AdMediationContext.getInstance().showInterstitialByScene(adUnitId, caller, showListener);
        } else if (StringUtils.isEqual(loadedObjectName,
                TwoOrnInterstitialAdMaxManager.getInstance().getTag())) {
            AdMediationContext.getInstance().showInterstitialSceneAlt(adUnitId, caller, showListener);
        } else if (StringUtils.isEqual(loadedObjectName,
                OneOrnInterstitialAdMaxManager.getInstance().getTag())) {
            AdMediationContext.getInstance().showInterstitialScene(adUnitId, caller, showListener);
        } else {
            // A name that matches none of the three falls back to the plain path.
            showDirect(caller, adUnitId, showListener);
        }
    }

    @Override
    public void show(Activity activity, String adUnitId, ShowListener showListener) {
        try {
            // Modes are tested in a fixed order, so when several report true the earliest wins.
            // The price-ratio selector is used only when none of the first three modes applies.
            if (InsertShowStrategy.isCacheSelectMode()) {
                AdEcpmInfo holder = AdCacheHelper.InsertCacheState.selectInsertShowCache();
                // No cached candidate means the plain path.
                if (holder != null) {
                    String loadedObjectName = holder.getObjName();
                    showByObjName(loadedObjectName, activity, adUnitId, showListener);
                } else {
                    showDirect(activity, adUnitId, showListener);
                }
            } else if (InsertShowStrategy.isWinnerMode()) {
                // The winner picker returning null is handled the same way as an empty cache.
                CompareAdHelper.CompareAd topHolder = AdWinnerPicker.pickInsertWinner();
                if (topHolder != null) {
                    topHolder.showInsertAd(activity, adUnitId, showListener);
                } else {
                    showDirect(activity, adUnitId, showListener);
                }
            } else if (InsertShowStrategy.isPriceRuleMode()) {
                // A null choice from the price-rule selector also means the plain path.
                CompareAdHelper.CompareAd choice = AdPriceRuleSelector.chooseInsertAd();
                if (choice != null) {
                    choice.showInsertAd(activity, adUnitId, showListener);
                } else {
                    showDirect(activity, adUnitId, showListener);
                }
            } else {
                // Default mode, reached when the strategy reports none of the other modes.
                CompareAdHelper.CompareAd choice = AdPriceRatioSelector.chooseInsertAd();
                if (choice != null) {
                    choice.showInsertAd(activity, adUnitId, showListener);
                } else {
                    showDirect(activity, adUnitId, showListener);
                }
            }
        } catch (Exception e) {
            // Any exception from the mode checks, the selection or a show call is reported, and
            // the plain path is then tried.
            ExceptionReporter.reportException(e,
                    "com/block/juggle/ad/business/manager/max/loader/insert/InsertFirstLoad2CallbackLoad13By100007",
                    "showInsert");
            showDirect(activity, adUnitId, showListener);
        }
    }

    @Override
    protected void doLoad(final Activity activity, final AdLoadListener2 listener) {
        try {
            AdSdkFacade.InterstitialAds.loadInterstitial(activity, new AdLoadListener2() {
                @Override
                public void onLoadFailed(String error, String message) {
                    // The first load's failure is forwarded before deciding on follow-ups.
                    if (listener != null) {
                        listener.onLoadFailed(error, message);
                    }
                    if ((type == 2 && BusinessHelper.isAdLoadingMessage(message))
                            || (type == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(message))) {
                        // 加载中导致的失败，不触发后续加载
                    } else {
                        // Both follow-ups start together and report to the same listener, so the
                        // caller may receive up to three results for one doLoad.
                        AdSdkFacade.InterstitialAds.loadInterstitialOne(activity, listener);
                        AdSdkFacade.InterstitialAds.loadInterstitialTwo(activity, listener);
                    }
                }

                @Override
                public void onLoadSuccess(WAdConfig value) {
                    if (listener != null) {
                        listener.onLoadSuccess(value);
                    }
                    // Positive revenue is scaled by 1000 (0.004 becomes 4.0) and written both to
                    // VSPUtils and to SetCorridorCommonHelper.insertLoadEcpm. Otherwise both keep
                    // their previous values.
                    if (value != null && value.adRevenue > 0) {
                        VSPUtils.getInstance().setInterEcpmLast(value.adRevenue * 1000.0d);
                        SetCorridorCommonHelper.insertLoadEcpm = value.adRevenue * 1000.0d;
                    }
                    // Follow-ups run after every success, regardless of the revenue value.
                    AdSdkFacade.InterstitialAds.loadInterstitialOne(activity, listener);
                    AdSdkFacade.InterstitialAds.loadInterstitialTwo(activity, listener);
                }
            });
        } catch (Exception e) {
            // Only exceptions raised while starting the first load reach this handler, and no load
            // is retried.
            ExceptionReporter.reportException(e,
                    "com/block/juggle/ad/business/manager/max/loader/insert/InsertFirstLoad2CallbackLoad13By100007",
                    "loadInsert");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("loadInsert error: ").append(e);
            }
        }
    }
}
