/*
 * Watches connectivity, and when the device goes from offline to online it sends an event and,
 * under feature flags, starts interstitial and rewarded ad loads. A single lazily created instance
 * is started with startMonitoring, which reads the initial state and then registers either a
 * NetworkCallback on Android N and above or a CONNECTIVITY_ACTION receiver below it. cleanup
 * unregisters whichever one was used. Both listeners feed updateNetworkState, which moves the
 * current state into wasConnected, and isBackOnline compares the two to detect the
 * offline-to-online change. The ad paths run only when several AppActivity flags and config checks
 * pass.
 */
package ad.direct;

import ads.AdBlockMonitor;

import admode.AdModeManager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;

import app.ad.each.AbEachController;
import app.ads.interstitial.AdLoadListener2;
import app.flags.FeatureFlags2;
import app.reward2.AdLoadCallback;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.VSPUtils;

import diagnostics2.ExceptionReporter;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.DemokApplication;

import analytics.EventTracker;

/**
 * 网络监控类
 * 用于监控用户从无网络状态到有网络状态的变化，并在网络恢复时加载广告
 */
public class NetworkMonitor {

    // 上次网络状态
    private boolean wasConnected = false;

    /**
     * Set in startMonitoring. The initial check and both listeners read through it, so none of
     * them may run before startMonitoring.
     */
    private ConnectivityManager connectivityManager;
    private BroadcastReceiver networkReceiver;
    /**
     * Set only on Android N and above. cleanup checks it for null to know whether there is a
     * callback to unregister.
     */
    private ConnectivityManager.NetworkCallback networkCallback; // NetworkCallback实例，更现代化的方式
    /**
     * Holds the application context, so the receiver is registered and unregistered on the same
     * object without holding an Activity.
     */
    private Context context; // 应用上下文，用于注册和注销广播接收器

    /**
     * Holds the current state. wasConnected holds the state from before the last update.
     */
    private boolean isConnected = false;
    /**
     * Set true at the end of startMonitoring. While it is true, later calls return early. volatile
     * makes the write visible to other threads.
     */
    private volatile boolean started = false;

    // 检查初始网络状态
    private void checkInitialNetworkState() {
        try {
            // Any active network counts as connected here. Both fields get the same value, so no
            // restore fires until the state actually changes.
            boolean currentNetworkState = connectivityManager.getActiveNetwork() != null;
            isConnected = currentNetworkState;
            wasConnected = currentNetworkState;
        } catch (Exception e) {
            ExceptionReporter.reportException(e,"org/cocos2dx/javascript/business2/NetworkMonitorOfflineToOnline","checkInitialNetworkState");
        }
    }

    /**
     * 内部类实现单例模式，延迟加载，保证线程安全
     */
    private static abstract class InstanceHolder {
        private static final NetworkMonitor instance = new NetworkMonitor();

        // 延迟加载方式，仅在调用getInstance()时初始化实例
        static NetworkMonitor getInstance() {
            return instance;
        }
    }

    /**
     * 获取单例实例
     * 通过内部类实现单例模式，保证线程安全且延迟加载
     *
     * @return NetworkMonitor的单例实例
     */
    public static NetworkMonitor getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * 私有构造函数，防止外部直接实例化
     */
    private NetworkMonitor() {

    }

    /**
     * 清理资源，注销网络监听器
     */
    public void cleanup() {
        try {
            // Uses the same SDK check as startMonitoring, so it undoes whichever registration was
            // made.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (networkCallback != null) {
                    connectivityManager.unregisterNetworkCallback(networkCallback);
                    networkCallback = null;
                }
            } else if (networkReceiver != null) {
                if (context != null) {
                    context.unregisterReceiver(networkReceiver);
                }
                networkReceiver = null;
            }
        } catch (Throwable e) {
            ExceptionReporter.reportException(e,"org/cocos2dx/javascript/business2/NetworkMonitorOfflineToOnline","cleanup");
        }
    }

    public void startMonitoring(Context context) {
        try {
            // A null context, or a call after monitoring has started, returns without registering
            // again.
            if (context == null) return;
            if (started) {
                return;
            }
            this.context = context.getApplicationContext();

            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            // The initial state must be read before the listeners register. Otherwise the first
            // callback would compare against the default false and could report a restore that
            // never happened.
            checkInitialNetworkState();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                registerNetworkCallback();
            } else {
                registerNetworkReceiver();
            }

            // Reached even when registration failed, because the register methods catch their own
            // exceptions.
            started = true;
        } catch (Exception e) {
            ExceptionReporter.reportException(e,"org/cocos2dx/javascript/business2/NetworkMonitorOfflineToOnline","startMonitoring");
        }
    }

    /**
     * 注册网络状态变化回调（新方式，适用于Android N及以上版本）
     */
    private void registerNetworkCallback() {
        try {
            networkCallback = new ConnectivityManager.NetworkCallback() {

                @Override
                public void onAvailable(Network network) {
                    // onAvailable fires for each network that gains internet. If one network is
                    // already up, a second one arriving makes wasConnected true, so no restore
                    // fires.
                    try {
                        updateNetworkState(true);
                        if (isBackOnline()) {
                            onNetworkRestored();
                        }
                    } catch (Exception e) {
                        ExceptionReporter.reportException(e,"org/cocos2dx/javascript/business2/NetworkMonitorOfflineToOnline$1","onAvailable");
                    }
                }

                @Override
                public void onLost(Network network) {
                    // Losing a network records the offline state unless another internet network
                    // is still up. Nothing is loaded or tracked on loss.
                    updateNetworkState(app.http2.NetworkMonitor.otherInternetNetworkUp(connectivityManager, network));
                }
            };

            // 构建网络请求
            NetworkRequest networkRequest = new NetworkRequest.Builder()
                    .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)  // 仅监听互联网能力
                    .build();

            // 注册网络回调
            connectivityManager.registerNetworkCallback(networkRequest, networkCallback);
        } catch (Exception e) {
            ExceptionReporter.reportException(e,"org/cocos2dx/javascript/business2/NetworkMonitorOfflineToOnline","registerNetworkCallback");
        }
    }

    /**
     * 注册网络广播接收器（旧方式，适用于Android N以下版本）
     */
    private void registerNetworkReceiver() {
        try {
            // Below N, each broadcast reads getActiveNetworkInfo. connected is checked together
            // with isBackOnline, so only a change from false to true triggers a restore.
            networkReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    try {
                        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                            boolean connected = networkInfo != null && networkInfo.isConnected();

                            updateNetworkState(connected);

                            // 检查是否从离线到在线
                            boolean isBackOnline = connected && isBackOnline();

                            if (isBackOnline) {
                                onNetworkRestored();
                            }
                        }
                    } catch (Exception e) {
                        ExceptionReporter.reportException(e,"org/cocos2dx/javascript/business2/NetworkMonitorOfflineToOnline$2","onReceive");
                    }
                }
            };

            IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION); // 设置监听网络连接变化的Action

            // Uses the stored application context, which is the same one cleanup unregisters from.
            context.registerReceiver(networkReceiver, intentFilter); // 注册广播接收器
        } catch (Exception e) {
            ExceptionReporter.reportException(e,"org/cocos2dx/javascript/business2/NetworkMonitorOfflineToOnline","registerNetworkReceiver");
        }
    }

    /**
     * 判断是否从无网状态变为有网状态
     */
    private boolean isBackOnline() {
        // False then true gives true. True then true, or anything then false, gives false.
        return !wasConnected && isConnected;
    }

    /**
     * 网络恢复时的处理
     */
    private void onNetworkRestored() {
        // 从无网状态变为有网状态，加载广告
        try {
            // The event is sent unless the stored switch is_open_charge_net_report is false. A
            // missing key counts as on.
            if (VSPUtils.getInstance().getBoolean2("is_open_charge_net_report",true)){
                EventTracker.trackEvent("s_ad_offline_to_online");
            }
        } catch (Exception e) {
            // A tracking failure is reported and does not stop the ad loads below.
            ExceptionReporter.reportException(e,"org/cocos2dx/javascript/business2/NetworkMonitorOfflineToOnline","loadAdvertisement");
        }
        //!重要：对于mix.6807假如有插屏
        if (FeatureFlags2.isAnyMixed6807Bundle()) {
            showInterstitialAd();
        }
        //！重要：对于mix.6807假如有视频
        if (FeatureFlags2.isRvMixed6807Enabled()) {
            loadRewardAd();
        }
    }

    private void updateNetworkState(boolean connected) {
        // The old value must be copied before it is overwritten, or isBackOnline could never see
        // the change.
        wasConnected = isConnected;
        isConnected = connected;
    }

    public void showInterstitialAd() {
        // Returns at once when there is no AppActivity.app instance.
        if (AppActivity.app == null) {
            return;
        }
        // All four conditions must hold. When abtest is "each", a listener is installed first,
        // through AdModeManager when it is enabled or AbEachController otherwise. The final load
        // call runs for any abtest that passes this outer check.
        if (AppActivity.isADShow && AppActivity.isInsertShow && AdBlockMonitor.isInterstitialLoadBlocked()&& "max".equals(DemokApplication.firstConfig)) {
            if (StringUtils.isNotEmpty(AppActivity.abtest) && "each".equals(AppActivity.abtest)) {
                if (AdModeManager.getInstance().isEnabled()) {
                    AdModeManager.getInstance().loadInterstitial(new AdLoadListener2() {
                        @Override
                        public void onLoadFailed(String errorCode, String errorMsg) {
                            AppActivity.onAdLoadFail(errorCode, errorMsg);
                        }

                        @Override
                        public void onLoadSuccess(WAdConfig wAdConfig) {
                            AppActivity.onAdLoadSuccess(wAdConfig);
                        }
                    });
                } else {
                    AbEachController.getInstance().setInterstitialListener(new AdLoadListener2() {
                        @Override
                        public void onLoadFailed(String errorCode, String errorMsg) {
                            AppActivity.onAdLoadFail(errorCode, errorMsg);
                        }

                        @Override
                        public void onLoadSuccess(WAdConfig wAdConfig) {
                            AppActivity.onAdLoadSuccess(wAdConfig);
                        }
                    });
                }
            }
            AppActivity.loadPangleIntersAd();
        }
    }

    private void loadRewardAd() {
        if (AppActivity.app == null) {
            return;
        }
        // Unlike the interstitial path, the "each" abtest is part of the outer condition, so the
        // final reward load runs only for that group.
        if (AppActivity.isADShow && AdBlockMonitor.isRewardLoadBlocked() && "max".equals(DemokApplication.firstConfig)
                && StringUtils.isNotEmpty(AppActivity.abtest) && "each".equals(AppActivity.abtest)) {
            if (AdModeManager.getInstance().isEnabled()) {
                AdModeManager.getInstance().loadReward(new AdLoadCallback() {
                    @Override
                    public void onAdFailed(String errorCode, String errorMsg) {
                        // On failure, the script side also gets rewardFail through evalString
                        // before the shared failure handler runs.
                        AppActivity.evalString("rewardCallback", "rewardFail");
                        AppActivity.onAdLoadFail(errorCode, errorMsg);
                    }

                    @Override
                    public void onAdLoaded(WAdConfig wAdConfig) {
                        AppActivity.onAdLoadSuccess(wAdConfig);
                    }
                });
            } else {
                AbEachController.getInstance().setAdEventListener(new AdLoadCallback() {
                    @Override
                    public void onAdFailed(String errorCode, String errorMsg) {
                        AppActivity.evalString("rewardCallback", "rewardFail");
                        AppActivity.onAdLoadFail(errorCode, errorMsg);
                    }

                    @Override
                    public void onAdLoaded(WAdConfig wAdConfig) {
                        AppActivity.onAdLoadSuccess(wAdConfig);
                    }
                });
            }
            AppActivity.loadPangleRewardAd();
        }
    }

}
