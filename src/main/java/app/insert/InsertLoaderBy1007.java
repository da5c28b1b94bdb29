/*
 * Loads and shows interstitials for template 1007. loadInterstitial runs first, then a fallback
 * that tries loadInterstitialTwo and, only if that fails, loadInterstitialOne. The constructor
 * reads two settings from the load logic JSON: a serial load mode, and whether to clear the stored
 * eCPM on failure. The load callbacks consult both before moving on to the next unit.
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

public class InsertLoaderBy1007 extends AbstractInterstitialLoader {
    // 串行加载模式：0 默认，1 ignore_loading_or_65s，2 ignore_loading
    private final byte serialLoadMode;
    private boolean failedResetLoad2Ecpm;

    /**
     * failedResetLoad2Ecpm stays false when the load logic is null or lacks the key, because
     * optBoolean without a default yields false. Any exception raised while reading is reported,
     * and the flag keeps its current value.
     */
    public InsertLoaderBy1007(LoadInfo loadInfo) {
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
            ExceptionReporter.report(e, "com/block/juggle/ad/business/manager/max/template/loader/insert/InsertLoaderBy1007", "<init>");
        }
    }

    // 串行加载模式逻辑
    private byte parseSerialLoadMode(JSONObject loadInfo) {
        // none 上述都不在，就是正常加载
        if (loadInfo == null) {
            // serial_load_error is matched exactly and case-sensitively. "ignore_loading_or_65s"
            // gives 1 and "ignore_loading" gives 2. A null object, a missing or empty key, or any
            // other text such as "IGNORE_LOADING" gives 0, and under mode 0 neither gate in the
            // callbacks ever stops a chain.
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
    public void show(Activity activity, String adUnitId, ShowListener showListener) {
        // The adapter's static consent flag is set before showing. The caller's listener goes to
        // the facade unwrapped, so this loader records nothing about shows.
        KatAdALMaxAdapter.consentGranted = true;
        AdSdkFacade.InterstitialAds.showAllInterstitial(adUnitId, activity, showListener);
    }

    @Override
    protected void doLoad(Activity activity, AdLoadListener2 listener) {
        // A failure of this first unit is not forwarded to the caller. It only moves on to
        // loadFallbackUnit when the serial gate lets it through.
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
                loadFallbackUnit(activity, listener);
            }

            @Override
            public void onLoadSuccess(WAdConfig config) {
                if (DebugFlags.verboseLogging) {
                    String log = "loadInsert==> adUnitId2 onInterstitialLoadSuccess " + " adUnitId:" + config.adUnitId;
                }
                // 存储成功和失败的对应ecpm情况
                if (config != null && config.adRevenue > 0) {
                    VSPUtils.getInstance().setInterEcpmLast(config.adRevenue * 1000);
                }
                // The fallback is started before the caller is notified, so loadInterstitialTwo is
                // tried after a success as well as after a failure.
                loadFallbackUnit(activity, listener);
                if (listener != null) {
                    listener.onLoadSuccess(config);
                }
            }
        });
    }

    //多家组合填充失败兜底view 逻辑（unit1 unit3）
    public void loadFallbackUnit(Activity activity, AdLoadListener2 listener) {
        // On success only the caller is notified, and loadInterstitialOne is skipped. On failure
        // the same serial gate decides whether loadInterstitialOne runs, and the failure itself is
        // not forwarded. Because the method is public, calling it directly skips the first unit
        // and its eCPM handling.
        AdSdkFacade.InterstitialAds.loadInterstitialTwo(activity, new AdLoadListener2() {
            @Override
            public void onLoadSuccess(WAdConfig config) {
                if (DebugFlags.verboseLogging) {
                    String log = "loadInsert==> adUnitId1 onInterstitialLoadSuccess " + " adUnitId:" + config.adUnitId;
                }
                if (listener != null) {
                    listener.onLoadSuccess(config);
                }
            }

            @Override
            public void onLoadFailed(String adUnitId, String errorMsg) {

                if (DebugFlags.verboseLogging) {
                    String log = "loadInsert==> adUnitId1 onInterstitialLoadFail " + " adUnitId:" + adUnitId + ", errorMsg:" + errorMsg;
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
                // This is the only load in this class that receives the caller's listener
                // unwrapped; the other failure handlers do not forward failures.
                AdSdkFacade.InterstitialAds.loadInterstitialOne(activity, listener);
            }
        });
    }

}
