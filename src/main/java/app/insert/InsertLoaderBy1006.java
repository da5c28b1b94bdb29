/*
 * Loads and shows interstitials for template 1006, choosing the load order from a stored flag that
 * says whether an ad from this loader was shown before this loader was built. The constructor
 * reads that flag and then clears it. When an ad is actually displayed, show sets the flag again.
 * doLoad uses the value captured at construction to pick between two load sequences. Each sequence
 * wraps the facade's load calls in listeners that forward results to the caller, keep the stored
 * eCPM up to date, and check serialLoadMode to decide whether a failure may move on to the next
 * unit.
 */
package app.insert;

import android.app.Activity;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.VSPUtils;

import ad2.AdSdkFacade;
import ad.adx2.BusinessHelper;
import app.ads.interstitial.AdLoadListener2;
import app.ads.interstitial.ShowListener;
import ad.almax.mediation.KatAdALMaxAdapter;
import banner.LoadInfo;
import loaders.InsertAdLoader;

/**
 * event 对应模版 1006
 */
public class InsertLoaderBy1006 extends InsertAdLoader {
    // 上一次是否有播放过1006的intsert（本次启动只记录一次，等本次启动播放过后，修改为true）
    private final boolean showedAdLastSession;

    /**
     * The flag key is the fixed prefix plus the current threshold value, so a flag written under
     * one threshold is not read once the threshold changes. The read must come before the write of
     * false. The read captures what show stored earlier. The write means the next construction
     * sees true only if show reports a displayed ad after this point.
     */
    public InsertLoaderBy1006(LoadInfo loadInfo) {
        super(loadInfo);
        // 存储时要传入对应的阈值
        this.showedAdLastSession = VSPUtils.getInstance().getBoolean2("last_session_has_showed_by_fsl_1006_" + VSPUtils.getInstance().getThresholdValue(), false);
        // 重置本次启动的展示记录
        VSPUtils.getInstance().putBoolean2("last_session_has_showed_by_fsl_1006_" + VSPUtils.getInstance().getThresholdValue(), false);
    }

    // 预加载unit2，之后加载unit1/unit3
    private void loadUnitIdPath(Activity activity, AdLoadListener2 listener) {
        // Only loadInterstitial is started here. loadInterstitialTwo and loadInterstitialOne are
        // issued from its callback, so they wait until this first load settles. This first failure
        // is never forwarded to the caller; it only decides whether the follow-up loads run.
        AdSdkFacade.InterstitialAds.loadInterstitial(activity, new AdLoadListener2() {
            @Override
            public void onLoadFailed(String unitId, String message) {
                if (DebugFlags.verboseLogging) {
                    String log = "loadInsert==> adUnitId2 onInterstitialLoadFail " + " adUnitId:" + unitId + ", errorMsg:" + message;
                }
                // 串行加载模式校验
                if (serialLoadMode == 2 && BusinessHelper.isAdLoadingMessage(message)) {
                    // ignore_loading 模式：
                    // 1、失败原因是加载中，不加载下一个。
                    // 2、失败原因是其它。需要加载下一个view。
                    return;
                } else if (serialLoadMode == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(message)) {
                    // ignore_loading_or_65s 模式：
                    // 1、失败原因是加载中或超时，不加载下一个。
                    // 2、失败原因是其它。需要加载下一个view。
                    return;
                }

                // 加载失败时，是否将ecpm记录清空
                if (failedResetLoad2Ecpm) {
                    // This is reached only when the serial gate lets the failure through. A
                    // failure stopped by the gate returns early, which skips both this reset and
                    // the follow-up loads.
                    VSPUtils.getInstance().setInterEcpmLast(0);
                }

                // Both follow-up loads are handed the caller's listener directly, and neither is
                // chained to the other's result, so the caller may receive a separate result from
                // each unit.
                AdSdkFacade.InterstitialAds.loadInterstitialTwo(activity, listener);
                AdSdkFacade.InterstitialAds.loadInterstitialOne(activity, listener);
            }

            @Override
            public void onLoadSuccess(WAdConfig config) {
                if (DebugFlags.verboseLogging) {
                    String log = "loadInsert==> adUnitId2 onInterstitialLoadSuccess " + " adUnitId:" + config.adUnitId;
                }
                // 存储成功和失败的对应ecpm情况
                if (config != null && config.adRevenue > 0) {
                    // adRevenue is scaled by 1000 before it is stored; for example, an adRevenue
                    // of 2 is stored as 2000. A null config, or a revenue of zero or below, leaves
                    // the stored value unchanged.
                    VSPUtils.getInstance().setInterEcpmLast(config.adRevenue * 1000);
                }
                // The follow-up loads are started before the caller is told of this success.
                AdSdkFacade.InterstitialAds.loadInterstitialTwo(activity, listener);
                AdSdkFacade.InterstitialAds.loadInterstitialOne(activity, listener);
                if (listener != null) {
                    listener.onLoadSuccess(config);
                }
            }
        });
    }

    // 预加载只有unit1的处理方式:unit1>unit3
    private void loadUnit1Path(Activity activity, AdLoadListener2 listener) {
        // The failure is forwarded to the caller before the serial gate is checked, so the caller
        // hears of it even when the chain stops there. This path neither clears nor stores the
        // eCPM.
        AdSdkFacade.InterstitialAds.loadInterstitialTwo(activity, new AdLoadListener2() {
            @Override
            public void onLoadFailed(String unitId, String message) {
                if (DebugFlags.verboseLogging) {
                    String log = "loadInsert==> adUnit1 load fail, errorMsg = " + message;
                }
                if (listener != null) {
                    listener.onLoadFailed(unitId, message);
                }
                // 串行加载模式校验（ignore_loading、ignore_loading_or_65s 这两种逻辑，有存在不继续加载下一个view的可能，所以这里需要先判断）
                if (serialLoadMode == 2 && BusinessHelper.isAdLoadingMessage(message)) {
                    // ignore_loading 模式：
                    // 1、失败原因是加载中，不加载下一个。
                    // 2、失败原因是其它。需要加载下一个view。
                    return;
                } else if (serialLoadMode == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(message)) {
                    // ignore_loading_or_65s 模式：
                    // 1、失败原因是加载中或超时，不加载下一个。
                    // 2、失败原因是其它。需要加载下一个view。
                    return;
                }
                // Under mode 2 a loading message ends the chain before this line, and under mode 1
                // a loading or timeout message does; any other failure continues to the last unit.
                loadUnit3Path(activity, listener);
            }

            @Override
            public void onLoadSuccess(WAdConfig config) {
                if (listener != null) {
                    listener.onLoadSuccess(config);
                }
                loadUnit3Path(activity, listener);
            }
        });
    }

    // 预加载只有unit2的处理方式:unit2>unit3
    private void loadUnit2Path(Activity activity, AdLoadListener2 listener) {
        // This has the same shape as loadUnit1Path but starts from loadInterstitial and also
        // maintains the stored eCPM. It clears the value on a failure that passes the gate, when
        // failedResetLoad2Ecpm is set. On success it stores adRevenue × 1000.
        AdSdkFacade.InterstitialAds.loadInterstitial(activity, new AdLoadListener2() {
            @Override
            public void onLoadFailed(String unitId, String message) {
                if (DebugFlags.verboseLogging) {
                    String log = "loadInsert==> adUnit2 load fail, errorMsg = " + message;
                }
                if (listener != null) {
                    listener.onLoadFailed(unitId, message);
                }
                // 串行加载模式校验
                if (serialLoadMode == 2 && BusinessHelper.isAdLoadingMessage(message)) {
                    // ignore_loading 模式：
                    // 1、失败原因是加载中，不加载下一个。
                    // 2、失败原因是其它。需要加载下一个view。
                    return;
                } else if (serialLoadMode == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(message)) {
                    // ignore_loading_or_65s 模式：
                    // 1、失败原因是加载中或超时，不加载下一个。
                    // 2、失败原因是其它。需要加载下一个view。
                    return;
                }

                // 加载失败时，是否将ecpm记录清空
                if (failedResetLoad2Ecpm) {
                    VSPUtils.getInstance().setInterEcpmLast(0);
                }

                loadUnit3Path(activity, listener);
            }

            @Override
            public void onLoadSuccess(WAdConfig config) {
                if (listener != null) {
                    listener.onLoadSuccess(config);
                }
                if (config != null && config.adRevenue > 0) {
                    VSPUtils.getInstance().setInterEcpmLast(config.adRevenue * 1000);
                }
                loadUnit3Path(activity, listener);
            }
        });
    }


    // 加载unit3
    private void loadUnit3Path(Activity activity, AdLoadListener2 listener) {
        // This is the end of every chain: results are forwarded and nothing more is loaded, so no
        // serial gate is needed.
        AdSdkFacade.InterstitialAds.loadInterstitialOne(activity, new AdLoadListener2() {
            @Override
            public void onLoadFailed(String unitId, String message) {
                if (DebugFlags.verboseLogging) {
                    String log = "loadInsert==> adUnit3 load fail, errorMsg = " + message;
                }
                if (listener != null) {
                    listener.onLoadFailed(unitId, message);
                }
            }

            @Override
            public void onLoadSuccess(WAdConfig config) {
                if (listener != null) {
                    listener.onLoadSuccess(config);
                }
            }
        });
    }


    @Override
    public void show(Activity activity, String adUnitId, ShowListener showListener) {
        // The adapter's static consent flag is set before every show, whichever unit is shown.
        KatAdALMaxAdapter.consentGranted = true;
        AdSdkFacade.InterstitialAds.showAllInterstitial(adUnitId, activity, new ShowListener() {
            @Override
            public void onAdShown(WAdConfig config) {
                // The caller is notified first, then true is written under the same
                // threshold-based key the constructor reads. As a result, the next construction of
                // this class takes the loadUnit1Path/loadUnit2Path branch.
                if (showListener != null) {
                    showListener.onAdShown(config);
                }
                // 记录下本次启动已经展示过
                VSPUtils.getInstance().putBoolean2("last_session_has_showed_by_fsl_1006_" + VSPUtils.getInstance().getThresholdValue(), true);
            }

            @Override
            public void onAdShowFailed(WAdConfig config, String errorMsg) {
                // Show failures leave the flag untouched, so only an ad that was actually
                // displayed changes the next load order.
                if (showListener != null) {
                    showListener.onAdShowFailed(config, errorMsg);
                }
            }

            @Override
            public void onAdClicked(WAdConfig config) {
                if (showListener != null) {
                    showListener.onAdClicked(config);
                }
            }

            @Override
            public void onAdClosed(WAdConfig config) {
                if (showListener != null) {
                    showListener.onAdClosed(config);
                }
            }
        });
    }

    @Override
    protected void doLoad(Activity activity, AdLoadListener2 listener) {
        if (DebugFlags.verboseLogging) {
            String log = "loadInsert==> isShowedAdLastSession==>" + showedAdLastSession;
        }

        // The flag was fixed at construction, so a show after that point does not change this
        // instance's order. In this branch both chains start at once and each one ends in
        // loadUnit3Path, so loadInterstitialOne can be requested twice for one doLoad.
        if (showedAdLastSession) {
            // 上一次启动看过，那么只预加载unit1/unit2
            loadUnit1Path(activity, listener);
            loadUnit2Path(activity, listener);
        } else {
            // 上一次启动没看过，预加载unit2，再加载unit1/unit3
            loadUnitIdPath(activity, listener);
        }


    }

}
