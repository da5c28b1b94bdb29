/*
 * Wraps the caller's AdCallback for ad unit 1 and forwards each event to it when it is non-null.
 * The onAdClicked path also drives the switch to ad unit 2 through BannerHelper's shared static
 * fields. It counts unit-1 shows and fixes the first-load duration. It loads unit 2 once the count
 * passes the maximum after a fast first load. It also re-arms an AdUnit2LoadTask on the main
 * handler, so unit 2 loads when no further callback arrives within the refresh interval.
 */
package app.floor;

import static app.floor.BannerHelper.*;

import android.app.Activity;
import android.os.SystemClock;

import ad.callback.AdCallback;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.ad.almax.base.BaseAdListener;
import com.zaldetec.juggle.common.utils.DebugFlags;

class AdUnit1LoadListener implements AdCallback {
    /**
     * AdUnit2LoadTask reads these four fields back to repeat loadAdUnit2 with the same arguments
     * this listener was built with.
     */
    final Activity activity;
    final WAdConfig wAdConfig;
    final AdCallback listener;
    final BaseAdListener adCallback;

    AdUnit1LoadListener(Activity activity, WAdConfig wAdConfig, AdCallback listener, BaseAdListener adCallback) {
        this.activity = activity;
        this.wAdConfig = wAdConfig;
        this.listener = listener;
        this.adCallback = adCallback;
    }

    @Override
    public void onAdOpened(WAdConfig wAdConfig) {
        boolean debug = DebugFlags.verboseLogging;
        if (debug) {

        }
        if (listener != null) {
            listener.onAdOpened(wAdConfig);
        }
    }

    @Override
    public void onAdClosed(WAdConfig wAdConfig) {
        boolean debug = DebugFlags.verboseLogging;
        if (debug) {

        }
        // 调用监听
        if (listener != null) {
            listener.onAdClosed(wAdConfig);
        }
    }

    @Override
    public void onAdClicked(WAdConfig wAdConfig) {
        // Each callback counts one unit-1 show and sets adUnit1LoadSuccess, so the first-load
        // timeout task posted by BannerHelper.loadBanner no longer loads unit 2 when it runs.
        adUnit1ShowCount++;
        adUnit1LoadSuccess = true;

        boolean debug = DebugFlags.verboseLogging;
        if (debug) {
            new StringBuilder().append("adUnit1 banner onAdLoaded ")
                    .append("sAdUnit1LoadSuccess: ")
                    .append(adUnit1LoadSuccess)
                    .append(",sStartLoadAdUnit1Time: ")
                    .append(adUnit1StartLoadTime);
        }
        // The duration is taken only while it is still 0, so the first callback fixes it and later
        // callbacks always follow the same branch below.
        if (adUnit1LoadDuration == 0) {
            adUnit1LoadDuration = SystemClock.elapsedRealtime() - adUnit1StartLoadTime;
        }
        // With the default 2 s delay the threshold is 2000 ms. A first callback at 2500 ms only
        // logs here. One at 1500 ms lets the show-count check run on every callback.
        if (adUnit1LoadDuration >= getFirstLoadDelaySeconds() * 1000L) {
            if (debug) {
                new StringBuilder().append("adUnit1 banner onAdLoaded, 大于")
                        .append(getFirstLoadDelaySeconds())
                        .append("S");
            }
        } else if (adUnit1ShowCount > getAdUnit1MaxShowCount()) {
            if (debug) {
                new StringBuilder()
                        .append("adUnit1 banner 展示定时任务, 已满足展示次数：")
                        .append(getAdUnit1MaxShowCount())
                        .append(", ")
                        .append("去load和展示 adUnit2");
            }
            // The check uses >, so with the default maximum of 5 unit 2 is loaded on the sixth
            // callback and again on each later one.
            loadAdUnit2(activity, this.wAdConfig, listener, adCallback);
        }

        // 超过刷新间隔仍未刷新时加载广告单元2
        if (autoRefreshTask != null) {
            // The old refresh task is cancelled before a new one is armed, so this path leaves
            // only one pending.
            getMainHandler().removeCallbacks(autoRefreshTask);
            autoRefreshTask = null;
        }

        autoRefreshTask = new AdUnit2LoadTask(this);

        // With the default 12 s interval the task runs 12000 ms later, and each new callback
        // pushes that deadline back.
        getMainHandler().postDelayed(autoRefreshTask, getRefreshIntervalSeconds() * 1000L);

        // 调用监听
        if (listener != null) {
            listener.onAdClicked(wAdConfig);
        }
    }

    @Override
    public void onAdShowFailed(WAdConfig wAdConfig, String errorMsg) {
        boolean debug = DebugFlags.verboseLogging;
        if (debug) {

        }
        // 调用监听
        if (listener != null) {
            listener.onAdShowFailed(wAdConfig, errorMsg);
        }
    }

    @Override
    public void onAdRewarded(WAdConfig wAdConfig) {
        boolean debug = DebugFlags.verboseLogging;
        if (debug) {

        }
        // 调用监听
        if (listener != null) {
            listener.onAdRewarded(wAdConfig);
        }
    }

    @Override
    public void onAdLoadFailed(String adUnitId, String errorMsg) {
        // 调用监听
        if (listener != null) {
            listener.onAdLoadFailed(adUnitId, errorMsg);
        }
    }
}
