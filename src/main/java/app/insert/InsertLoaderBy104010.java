/*
 * Loads and shows interstitials, choosing a load chain from whether this is the process's first
 * load and from the network type, and preloading again after each close based on which unit
 * closed. doLoad saves the caller's listener in listener5, and every chain and every reload after
 * a close reports through that saved listener. Wrapped callbacks read the field when they fire, so
 * after a later doLoad they report to the newer listener. The static sessionFirst flag is shared
 * by all instances, so only the first doLoad in the process takes the fixed first-load chain.
 */
package app.insert;

import android.app.Activity;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.DeviceInfoUtils;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.VSPUtils;

import org.json.JSONObject;

import ad2.AdSdkFacade;
import ad.adx2.BusinessHelper;
import ad.almax.mediation.KatAdALMaxAdapter;
import app.ads.interstitial.AdLoadListener2;
import app.ads.interstitial.OneOrnInterstitialAdMaxManager;
import app.ads.interstitial.OrnInterstitialAdMaxManager;
import app.ads.interstitial.ShowListener;
import app.ads.interstitial.TwoOrnInterstitialAdMaxManager;
import banner.LoadInfo;
import diagnostics2.ExceptionReporter;
import ad.loader.AbstractInterstitialLoader;

/**
 * insert广告
 */
public class InsertLoaderBy104010 extends AbstractInterstitialLoader {
    // 本次启动是否首次加载
    private static boolean sessionFirst = true;
    /**
     * This is set on each doLoad. It is null until doLoad has run. The wrappers check for null,
     * but loadUnit1Only, loadUnit3Only and the direct facade calls in the chains pass it on as is.
     */
    private AdLoadListener2 listener5;
    // 串行加载模式：0 默认，1 ignore_loading_or_65s，2 ignore_loading
    private final byte serialLoadMode;
    /**
     * True unless load logic sets is_failed_reset_load2_ecpm to false.
     */
    private boolean failedResetLoad2Ecpm = true;

    public InsertLoaderBy104010(LoadInfo loadInfo) {
        // 解析串行加载模式
        this.serialLoadMode = parseSerialLoadMode(loadInfo.getLoadLogic());
        // 加载失败时，是否将ecpm记录清空
        try {
            JSONObject loadLogic = loadInfo.getLoadLogic();
            if (loadLogic != null) {
                failedResetLoad2Ecpm = loadLogic.optBoolean("is_failed_reset_load2_ecpm", true);
                if (DebugFlags.verboseLogging) {
                    String log = "loadInsert==> isFailedResetLoad2Ecpm:" + failedResetLoad2Ecpm;
                }

            }
        } catch (Exception e) {
            // A null load logic skips the read above, so the field's initial true stands in that
            // case too.
            ExceptionReporter.report(e, "com/block/juggle/ad/business/manager/max/template/loader/insert/InsertLoaderBy104010", "<init>");
        }
    }

    // 串行加载模式逻辑
    private byte parseSerialLoadMode(JSONObject loadInfo) {
        // none 上述都不在，就是正常加载
        if (loadInfo == null) {
            // The match is exact and case-sensitive. Any value other than the two known strings,
            // including a missing key that optString returns as an empty string, gives mode 0.
            return 0;
        }
        String serialLoadMode = loadInfo.optString("serial_load_error");
        if (StringUtils.isEmpty(serialLoadMode)) {
            return 0;
        }
        if ("ignore_loading_or_65s".equals(serialLoadMode)) {
            return 1;
        } else if ("ignore_loading".equals(serialLoadMode)) {
            return 2;
        }
        return 0;
    }


    @Override
    public void show(final Activity a, String adUnitId, ShowListener b) {
        // The static consent flag is set first. The caller's listener is then wrapped so that a
        // close can start the next preload before the caller is told.
        KatAdALMaxAdapter.consentGranted = true;
        AdSdkFacade.InterstitialAds.showAllInterstitial(adUnitId, a, new ShowListener() {


            @Override
            public void onAdClosed(WAdConfig config) {
                // 广告关闭时，需要加载下次广告
                try {
                    // The closed unit's id is compared with each manager's current unit id in
                    // turn. A close of the TwoOrnInterstitialAdMaxManager unit reloads through
                    // loadInterstitialTwo alone, while a close of the OrnInterstitialAdMaxManager
                    // unit starts loadUnit2Chain1. An id that matches none of the three reloads
                    // nothing. Any exception, for example from a null config, is reported, and the
                    // caller is still notified.
                    if (StringUtils.isEqual(config.adUnitId, TwoOrnInterstitialAdMaxManager.getInstance().getAdUnitId())) {
                        // 只预加载路径1
                        loadUnit1Only(a);
                    } else if (StringUtils.isEqual(config.adUnitId, OrnInterstitialAdMaxManager.getInstance().getAdUnitId())) {
                        // 预加载路径2，再加载路径1、3
                        loadUnit2Chain1(a);
                    } else if (StringUtils.isEqual(config.adUnitId, OneOrnInterstitialAdMaxManager.getInstance().getAdUnitId())) {
                        loadUnit3Only(a);
                    }
                } catch (Exception e) {
                    ExceptionReporter.report(e, "com/zaldetec/juggle/ad/business/manager/max/template/loader/insert/InsertLoaderBy104010$5", "onInterstitialAdClosed");
                }

                // This is forwarded after the reload has started, whether or not that step threw.
                if (b != null) {
                    b.onAdClosed(config);
                }
            }

            @Override
            public void onAdShown(WAdConfig config) {
                if (b != null) {
                    b.onAdShown(config);
                }
            }

            @Override
            public void onAdShowFailed(WAdConfig config, String errorMsg) {
                if (b != null) {
                    b.onAdShowFailed(config, errorMsg);
                }
            }

            @Override
            public void onAdClicked(WAdConfig config) {
                if (b != null) {
                    b.onAdClicked(config);
                }
            }
        });
    }

    @Override
    protected void doLoad(Activity activity, AdLoadListener2 listener2) {
        // The listener is saved before branching so that every chain below, and later reloads from
        // show, report to it.
        this.listener5 = listener2;
        if (DebugFlags.verboseLogging) {
            String log = "InsertLoaderBy104010 ==> isSessionFirst : " + sessionFirst + ", networkType: " + DeviceInfoUtils.getNetworkType(activity);
        }
        // sessionFirst is static and is cleared before the load starts, so even a first chain that
        // fails is not repeated by a later doLoad.
        if (sessionFirst) {
            sessionFirst = false;
            loadUnit2Chain1(activity);
        } else {
            String networkType = DeviceInfoUtils.getNetworkType(activity);
            // The network type is matched exactly. "WIFI" loads all three units at once, "5G" or
            // "4G" uses loadUnit2Chain1, and anything else, for example "3G", uses
            // loadUnit2Chain2.
            if (StringUtils.isEqual("WIFI", networkType)) {
                // 预加载1/2/3
                loadWifiChain(activity);
            } else if (StringUtils.isEqual("5G", networkType) || StringUtils.isEqual("4G", networkType)) {
                loadUnit2Chain1(activity);
            } else {
                loadUnit2Chain2(activity);
            }
        }
    }

    // wifi下预加载1/2/3
    private void loadWifiChain(Activity activity) {
        // All three loads start in this one call, none waiting on another. Only loadInterstitial
        // is wrapped, and since nothing follows it, the serial gate in its failure handler only
        // decides whether the stored eCPM is cleared.
        AdSdkFacade.InterstitialAds.loadInterstitialTwo(activity, listener5);
        AdSdkFacade.InterstitialAds.loadInterstitial(activity, new AdLoadListener2() {
            @Override
            public void onLoadFailed(String adUnitId, String errorMsg) {
                if (listener5 != null) {
                    listener5.onLoadFailed(adUnitId, errorMsg);
                }
                // 串行加载模式校验（ignore_loading、ignore_loading_or_65s 这两种逻辑，有存在不继续加载下一个view的可能，所以这里需要先判断）
                if (serialLoadMode == 2 && BusinessHelper.isAdLoadingMessage(errorMsg)) {
                    // ignore_loading 模式：
                    // 1、失败原因是加载中，不加载下一个。
                    // 2、失败原因是其它。需要加载下一个view。
                    return;
                } else if (serialLoadMode == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(errorMsg)) {
                    // ignore_loading_or_65s 模式：
                    // 1、失败原因是加载中或超时，不加载下一个。
                    // 2、失败原因是其它。需要加载下一个view。
                    return;
                }

                // 加载失败时，是否将ecpm记录清空
                if (failedResetLoad2Ecpm) {
                    VSPUtils.getInstance().setInterEcpmLast(0);
                }
            }

            @Override
            public void onLoadSuccess(WAdConfig config) {
                if (listener5 != null) {
                    listener5.onLoadSuccess(config);
                }
                // 存储成功和失败的对应ecpm情况
                if (config != null && config.adRevenue > 0) {
                    VSPUtils.getInstance().setInterEcpmLast(config.adRevenue * 1000);
                }
            }
        });
        AdSdkFacade.InterstitialAds.loadInterstitialOne(activity, listener5);
    }

    private void loadUnit1Only(Activity a) {
        AdSdkFacade.InterstitialAds.loadInterstitialTwo(a, listener5);
    }

    private void loadUnit3Only(Activity a) {
        AdSdkFacade.InterstitialAds.loadInterstitialOne(a, listener5);
    }

    // 2-1-3
    private void loadUnit2Chain1(Activity a) {
        // On failure the caller is told first, then the gate may stop the chain; otherwise
        // loadInterstitialTwo and loadInterstitialOne start together. On success both start after
        // the eCPM is stored, for example 3000 for an adRevenue of 3.
        AdSdkFacade.InterstitialAds.loadInterstitial(a, new AdLoadListener2() {
            @Override
            public void onLoadFailed(String unitId, String message) {
                if (listener5 != null) {
                    listener5.onLoadFailed(unitId, message);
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

                AdSdkFacade.InterstitialAds.loadInterstitialTwo(a, listener5);
                AdSdkFacade.InterstitialAds.loadInterstitialOne(a, listener5);
            }

            @Override
            public void onLoadSuccess(WAdConfig config) {
                // 路径2加载成功时，需要加载路径1、3
                if (listener5 != null) {
                    listener5.onLoadSuccess(config);
                }
                // 存储成功和失败的对应ecpm情况
                if (config != null && config.adRevenue > 0) {
                    VSPUtils.getInstance().setInterEcpmLast(config.adRevenue * 1000);
                }
                AdSdkFacade.InterstitialAds.loadInterstitialTwo(a, listener5);
                AdSdkFacade.InterstitialAds.loadInterstitialOne(a, listener5);
            }
        });
    }

    // 2-3-1
    private void loadUnit2Chain2(Activity a) {
        // This uses the same gating and eCPM handling as loadUnit2Chain1, but continues one unit
        // at a time into loadUnit3Chain. loadInterstitialTwo is therefore reached only through a
        // loadInterstitialOne success.
        AdSdkFacade.InterstitialAds.loadInterstitial(a, new AdLoadListener2() {
            @Override
            public void onLoadFailed(String unitId, String message) {
                if (listener5 != null) {
                    listener5.onLoadFailed(unitId, message);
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

                loadUnit3Chain(a);
            }

            @Override
            public void onLoadSuccess(WAdConfig config) {
                // 路径2加载成功时，需要加载路径3
                if (listener5 != null) {
                    listener5.onLoadSuccess(config);
                }
                // 存储成功和失败的对应ecpm情况
                if (config != null && config.adRevenue > 0) {
                    VSPUtils.getInstance().setInterEcpmLast(config.adRevenue * 1000);
                }
                loadUnit3Chain(a);
            }
        });
    }

    // 3-1
    private void loadUnit3Chain(Activity a) {
        // A failure of loadInterstitialOne ends the chain after being forwarded. Only a success
        // goes on to loadInterstitialTwo, and no serial gate is involved.
        AdSdkFacade.InterstitialAds.loadInterstitialOne(a, new AdLoadListener2() {
            @Override
            public void onLoadFailed(String unitId, String message) {
                if (listener5 != null) {
                    listener5.onLoadFailed(unitId, message);
                }
            }

            @Override
            public void onLoadSuccess(WAdConfig config) {
                // 路径3加载成功时，需要加载路径1
                if (listener5 != null) {
                    listener5.onLoadSuccess(config);
                }
                AdSdkFacade.InterstitialAds.loadInterstitialTwo(a, listener5);
            }
        });
    }

}
