/*
 * Loads and shows interstitials for template 1011. doLoad starts loadInterstitial and, without
 * waiting for it, loadInterstitialFour, and both report to the caller's listener. When
 * loadInterstitial settles, its callback forwards the result and updates the stored eCPM. It then
 * starts loadInterstitialTwo and loadInterstitialOne together, unless the serial gate stops the
 * chain after a failure.
 */
package app.insert;

import android.app.Activity;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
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

/**
 * event 对应模版 1011
 */
public class InsertLoaderBy1011 extends AbstractInterstitialLoader {
    // 串行加载模式：0 默认，1 ignore_loading_or_65s，2 ignore_loading
    private final byte serialLoadMode;
    private boolean failedResetLoad2Ecpm;

    /**
     * A null load logic, or one without is_failed_reset_load2_ecpm, leaves the eCPM reset off. A
     * missing or unknown serial_load_error gives mode 0, under which every failure continues the
     * chain.
     */
    public InsertLoaderBy1011(LoadInfo loadInfo) {
        // 解析串行加载模式
        this.serialLoadMode = parseSerialLoadMode(loadInfo.getLoadLogic());
        // 加载失败时，是否将ecpm记录清空
        try {
            JSONObject loadLogic = loadInfo.getLoadLogic();
            if (loadLogic != null) {
                failedResetLoad2Ecpm = loadLogic.optBoolean("is_failed_reset_load2_ecpm");
            }
        } catch (Exception e) {
            ExceptionReporter.report(e, "com/block/juggle/ad/business/manager/max/template/loader/insert/InsertLoaderBy1011", "<init>");
        }
    }

    // 串行加载模式逻辑
    private byte parseSerialLoadMode(JSONObject loadInfo) {
        // none 上述都不在，就是正常加载
        if (loadInfo == null) {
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
        // This sets the adapter's static interstitialShowing flag before showing, not the consent
        // flag; the listener passes through unwrapped.
        KatAdALMaxAdapter.interstitialShowing = true;
        AdSdkFacade.InterstitialAds.showAllInterstitial(adUnitId, activity, showListener);
    }

    @Override
    protected void doLoad(Activity activity, AdLoadListener2 listener) {
        AdSdkFacade.InterstitialAds.loadInterstitial(activity, new AdLoadListener2() {
            @Override
            public void onLoadFailed(String unitId, String message) {
                // The failure is forwarded before the gate is checked, so the caller hears of it
                // even when the chain stops here.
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
                // Neither follow-up load is chained to the other's result. Together with
                // loadInterstitialFour, the caller can get a separate result from each unit for
                // one doLoad.
                AdSdkFacade.InterstitialAds.loadInterstitialTwo(activity, listener);
                AdSdkFacade.InterstitialAds.loadInterstitialOne(activity, listener);
            }

            @Override
            public void onLoadSuccess(WAdConfig config) {
                // 存储成功和失败的对应ecpm情况
                if (config != null && config.adRevenue > 0) {
                    // No gate applies on success. The eCPM is stored first (for example, an
                    // adRevenue of 2 becomes 2000), then the caller is told, then the other two
                    // units are loaded.
                    VSPUtils.getInstance().setInterEcpmLast(config.adRevenue * 1000);
                }
                if (listener != null) {
                    listener.onLoadSuccess(config);
                }
                AdSdkFacade.InterstitialAds.loadInterstitialTwo(activity, listener);
                AdSdkFacade.InterstitialAds.loadInterstitialOne(activity, listener);
            }
        });
        // 同时进行兜底加载
        AdSdkFacade.InterstitialAds.loadInterstitialFour(activity, listener);
    }

}
