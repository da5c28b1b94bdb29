/*
 * Loads and shows interstitials for template 1008. loadInterstitial runs first. Whether it
 * succeeds or its failure passes the serial gate, it hands off to a fallback that tries
 * loadInterstitialOne, and loadInterstitialTwo only after that succeeds. serialLoadMode and
 * failedResetLoad2Ecpm are read once from the load logic in the constructor and consulted by the
 * first unit's failure handler.
 */
package app.insert;

import android.app.Activity;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.VSPUtils;

import org.json.JSONObject;

import ad2.AdSdkFacade;
import ad.adx2.BusinessHelper;
import ad.almax.mediation.KatAdALMaxAdapter;
import app.ads.interstitial.AdLoadListener2;
import app.ads.interstitial.ShowListener;
import banner.LoadInfo;
import diagnostics2.ExceptionReporter;
import ad.loader.AbstractInterstitialLoader;

public class InsertLoaderBy1008 extends AbstractInterstitialLoader {
    // 串行加载模式：0 默认，1 ignore_loading_or_65s，2 ignore_loading
    private final byte serialLoadMode;
    private boolean failedResetLoad2Ecpm;

    /**
     * optBoolean without a default makes failedResetLoad2Ecpm false when the key is absent. A null
     * load logic skips the read, which also leaves the flag false.
     */
    public InsertLoaderBy1008(LoadInfo loadInfo) {
        // 解析串行加载模式
        this.serialLoadMode = parseSerialLoadMode(loadInfo.getLoadLogic());
        // 加载失败时，是否将ecpm记录清空
        try {
            JSONObject loadLogic = loadInfo.getLoadLogic();
            if (loadLogic != null) {
                failedResetLoad2Ecpm = loadLogic.optBoolean("is_failed_reset_load2_ecpm");
                if (DebugFlags.verboseLogging) {
                    String log = "loadInsert==> isFailedResetLoad2Ecpm:" + failedResetLoad2Ecpm;
                }
            }
        } catch (Exception e) {
            ExceptionReporter.report(e, "com/block/juggle/ad/business/manager/max/template/loader/insert/InsertLoaderBy1008", "<init>");
        }
    }

    // 串行加载模式逻辑
    private byte parseSerialLoadMode(JSONObject loadInfo) {
        // none 上述都不在，就是正常加载
        if (loadInfo == null) {
            return 0;
        }
        // optString returns an empty string for a missing key, which the isEmpty check turns into
        // mode 0. Only the two exact strings below select a gating mode.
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
    public void show(Activity activity, String adUnitId, ShowListener showListener) {
        // The adapter's static consent flag is set first; the listener passes through unwrapped.
        KatAdALMaxAdapter.consentGranted = true;
        AdSdkFacade.InterstitialAds.showAllInterstitial(adUnitId, activity, showListener);
    }

    @Override
    protected void doLoad(Activity activity, AdLoadListener2 listener) {
        // A failure stopped by the gate produces no callback to the caller at all, because this
        // handler never forwards failures.
        AdSdkFacade.InterstitialAds.loadInterstitial(activity, new AdLoadListener2() {
            @Override
            public void onLoadFailed(String adUnitId, String errorMsg) {
                if (DebugFlags.verboseLogging) {
                    String log = "loadInsert==> adUnitId2 onInterstitialLoadFail " + " adUnitId:" + adUnitId + ", errorMsg:" + errorMsg;
                }

                // 串行加载模式校验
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
                loadAdUnit3Fallback(activity, listener);
            }

            @Override
            public void onLoadSuccess(WAdConfig config) {
                if (DebugFlags.verboseLogging) {
                    String log = "loadInsert==> adUnitId2 onInterstitialLoadSuccess " + " adUnitId:" + config.adUnitId;
                }
                // 存储成功和失败的对应ecpm情况
                if (config != null && config.adRevenue > 0) {
                    // For example, an adRevenue of 2 is stored as 2000. A null config, or a
                    // revenue of zero or below, keeps the previous value.
                    VSPUtils.getInstance().setInterEcpmLast(config.adRevenue * 1000);
                }
                loadAdUnit3Fallback(activity, listener);
                if (listener != null) {
                    listener.onLoadSuccess(config);
                }
            }
        });
    }

    //多家组合填充失败兜底view 逻辑（unit3 unit1）
    public void loadAdUnit3Fallback(Activity activity, AdLoadListener2 listener) {
        // A failure of loadInterstitialOne ends the chain with no callback to the caller and no
        // serial gate. Only a success goes on to loadInterstitialTwo.
        AdSdkFacade.InterstitialAds.loadInterstitialOne(activity, new AdLoadListener2() {
            @Override
            public void onLoadFailed(String adUnitId, String errorMsg) {
                if (DebugFlags.verboseLogging) {
                    String log = "loadInsert==> adUnitId3 onInterstitialLoadFail " + " adUnitId:" + adUnitId + ", errorMsg:" + errorMsg;
                }
            }

            @Override
            public void onLoadSuccess(WAdConfig config) {
                if (DebugFlags.verboseLogging) {
                    String log = "loadInsert==> adUnitId3 onInterstitialLoadSuccess " + " adUnitId:" + config.adUnitId;
                }
                // This is started before the caller hears of the loadInterstitialOne success, and
                // it reports straight to the caller's listener.
                AdSdkFacade.InterstitialAds.loadInterstitialTwo(activity, listener);
                if (listener != null) {
                    listener.onLoadSuccess(config);
                }
            }
        });
    }

}
