/*
 * Shows a banner by coordinating a primary adapter (BannerAdAdapter, "ad unit 1") with a fallback
 * adapter (DeBannerAdAdapter, "ad unit 2") through static state on the main thread. The first
 * requestBanner call starts unit 1 and schedules a timed check that loads unit 2 if unit 1 has not
 * succeeded. Later requestBanner calls go straight to unit 2. A click on unit 2 can destroy unit 1
 * and set flags that setVisibility then follows. The hide, visibility and refresh calls go to both
 * adapters, and failures are sent to ExceptionReporter and to an analytics event.
 */
package app.floor;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import diagnostics2.ExceptionReporter;

import ad.callback.AdCallback;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.ad.almax.type.banner.BannerAdAdapter;
import com.zaldetec.juggle.ad.almax.type.banner.DeBannerAdAdapter;
import com.zaldetec.juggle.common.utils.ExtraBannerAbTestParser;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;

import org.json.JSONObject;

public abstract class AdBannerHelper {

    /**
     * Bound to the main looper, so the delayed unit-1 check and the posted destroy both run on the
     * UI thread.
     */
    static final Handler sHandler = new Handler(Looper.getMainLooper());
    /**
     * Read by the delayed check: while it stays false, the check falls back to unit 2.
     */
    public static boolean sAdUnit1LoadSuccess = false;
    /**
     * A zero value marks that requestBanner has not yet started unit 1. Once set to an
     * elapsedRealtime reading, later requests skip unit 1.
     */
    public static long sStartLoadAdUnit1Time = 0;
    public static long sLoadAdUnit1Duration = 0;
    /**
     * While zero, the time-based branch in the unit-2 click handler cannot hide unit 1.
     */
    public static long sFirstAdUnit1LoadSuccessTime = 0;
    /**
     * Once true, setVisibility(VISIBLE) shows only unit 2, and the click handler does not destroy
     * unit 1 again.
     */
    public static boolean sHasHideAdUnit1 = false;
    /**
     * Starts true, so setVisibility(VISIBLE) with unit 1 GONE shows unit 2 unless this is cleared.
     */
    public static boolean sHasAdUnit2showed = true;
    public static Runnable sRefreshRunnable = null;
    /**
     * When null, a unit-2 click may hide unit 1 without the elapsed-time check.
     */
    public static Runnable sRunnable = null;

    /**
     * 获取banner当前的展示状态
     * @return View.Visible View.Gone
     */
    public static int getVisibility() {
        try{
            // Unit 1 wins when it is visible. Otherwise, or after an exception, the result is unit
            // 2's visibility.
            if(BannerAdAdapter.getInstance().getVisibility() == View.VISIBLE){
                return View.VISIBLE;
            }
        }catch (Exception e){
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business116015BannerHelper", "getVisibility");
            reportException("getVisibility",e);
        }
        return DeBannerAdAdapter.getInstance().getVisibility();
    }

    /**
     * 把banner隐藏
     */
    public static void hide(Activity activity) {
        try{
            // Both are destroyed in order. If unit 1 throws, unit 2 is not destroyed.
            BannerAdAdapter.getInstance().destroyAdView(activity);
            DeBannerAdAdapter.getInstance().destroyAdView(activity);
        }catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business116015BannerHelper", "hide");
            reportException("hide",e);
        }
    }

    static int getRefreshIntervalSeconds() {
        // A non-positive A/B value falls back to 12 seconds.
        int refreshSeconds = ExtraBannerAbTestParser.adunitRefreshTimeCheck;
        if (refreshSeconds <= 0) {
            refreshSeconds = 12;
        }
        return refreshSeconds;
    }

    static int getLoadThresholdSeconds() {
        // A non-positive value falls back to 2 seconds, the wait before the unit-2 fallback check.
        int delaySeconds = ExtraBannerAbTestParser.adunitLoadTimeAfterCheck;
        if (delaySeconds <= 0) {
            delaySeconds = 2;
        }
        return delaySeconds;
    }

    static int getShowThresholdSeconds() {
        // A non-positive value falls back to 20 seconds, the minimum time after unit 1's first
        // success before a click may hide it.
        int delaySeconds = ExtraBannerAbTestParser.adunitShowTimeAfterCheck;
        if (delaySeconds <= 0) {
            delaySeconds = 20;
        }
        return delaySeconds;
    }

    private static void scheduleHideAdUnit1(final Activity activity) {
        hideAdUnit1Banner(activity);
    }

    private static void hideAdUnit1Banner(final Activity activity) {
        // Posting keeps destroyAdView on the UI thread even when the click callback arrives on
        // another thread.
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    BannerAdAdapter.getInstance().destroyAdView(activity);
                } catch (Exception e) {
                    ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business116015BannerHelper", "lambda$hideAdUnit1Banner$0");
                    reportException("hideAdUnit1Banner",e);
                }
            }
        });
    }

    public static void reportException(String stage,Throwable e){
        // Sends an "s_app_listener_catch" event with the stage, the exception text and a fixed
        // code. Any failure here is caught as Throwable, so a reporting problem never propagates
        // to the caller.
        try {
            JSONObject p = new JSONObject();
            p.put("s_stage",stage);
            p.put("s_catch_msg",e.toString());
            p.put("s_catch_code","banner_87012");
            GlDataManager.thinking.eventTracking("s_app_listener_catch",p);
        }catch (Throwable x){
            ExceptionReporter.reportException(x, "com/block/juggle/ad/almax/helper/Business116015BannerHelper", "reportException");

        }
    }

    /**
     * 设置deAdUnit的位置
     */
    public static void setPosition(double xPct,double yPct){
        // Only unit 2 receives the position percentages.
        DeBannerAdAdapter.getInstance().setExtraParameters(xPct, yPct);
    }

    /**
     * 设置banner展示状态，相当于View.setVisibility
     * @param visible View.VISIBLE，View.GONE
     */
    public static void setVisibility(int visible){
        try{
            // GONE hides both units. VISIBLE picks one unit, and any other value, such as
            // INVISIBLE, changes nothing.
            if(visible == View.GONE) {
                BannerAdAdapter.getInstance().setVisibility4(View.GONE);
                DeBannerAdAdapter.getInstance().setVisibility3(View.GONE);
            }else if(visible == View.VISIBLE){
                if (!sHasHideAdUnit1) {
                    // A unit-1 state that is neither VISIBLE nor GONE leaves both units untouched.
                    int adUnit1Visible = BannerAdAdapter.getInstance().getVisibility();
                    if (adUnit1Visible == View.VISIBLE) {
                        BannerAdAdapter.getInstance().setVisibility4(View.VISIBLE);
                        DeBannerAdAdapter.getInstance().setVisibility3(View.GONE);
                    } else if (adUnit1Visible == View.GONE) {
                        if (sHasAdUnit2showed) {
                            BannerAdAdapter.getInstance().setVisibility4(View.GONE);
                            DeBannerAdAdapter.getInstance().setVisibility3(View.VISIBLE);
                        } else {
                            BannerAdAdapter.getInstance().setVisibility4(View.VISIBLE);
                            DeBannerAdAdapter.getInstance().setVisibility3(View.GONE);
                        }
                    }
                } else {
                    // After unit 1 has been destroyed, only unit 2 is made visible.
                    DeBannerAdAdapter.getInstance().setVisibility3(View.VISIBLE);
                }
            }
        }catch (Exception e){
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business116015BannerHelper", "setVisibility");
            reportException("setVisibility",e);
        }
    }

    /**
     * 请求并展示Banner广告
     * @param wAdConfig banner广告位配置
     * @param wAdCallback ad exposure result callback
     * @param adLoadCallback ad load result callback
     */
    public static void requestBanner(final Activity activity,final WAdConfig wAdConfig, final AdCallback wAdCallback,
                                     final com.zaldetec.juggle.ad.almax.base.AdCallback adLoadCallback) {
        // On the first call the check is posted before unit 1 loads. With the default 2 s
        // threshold, it runs 2000 ms later and loads unit 2 only if unit 1 has not reported
        // success.
        if (sStartLoadAdUnit1Time == 0) {
            sStartLoadAdUnit1Time = SystemClock.elapsedRealtime();
            sFutureToCheckIfAdUnit1Success =  new Runnable() {
                @Override
                public void run() {
                    if (!sAdUnit1LoadSuccess){
                        loadAdUnit2(activity,wAdConfig, wAdCallback, adLoadCallback);
                    }
                }
            };
            sHandler.postDelayed(sFutureToCheckIfAdUnit1Success,getLoadThresholdSeconds() * 1000L);
            loadAdUnit1(activity,wAdConfig, wAdCallback, adLoadCallback);
        } else {
            // Every call after the first skips unit 1 and uses the fallback directly.
            loadAdUnit2(activity,wAdConfig, wAdCallback, adLoadCallback);
        }

    }

    public static void loadAdUnit1(final Activity activity,final WAdConfig wAdConfig, final AdCallback wAdCallback, final com.zaldetec.juggle.ad.almax.base.AdCallback adLoadCallback) {
        // The timed listener receives the same activity, config and callbacks, so it can later
        // start unit 2 with identical arguments.
        BannerAdAdapter.getInstance().loadBanner(activity, wAdConfig, new AdUnit1TimedLoadListener(activity, wAdConfig, wAdCallback, adLoadCallback), adLoadCallback);
    }

    public static void loadAdUnit2(final Activity activity, final WAdConfig wAdConfig, final AdCallback wAdCallback, final com.zaldetec.juggle.ad.almax.base.AdCallback adLoadCallback){
        // Wraps the caller's callback and forwards each event only when that callback is non-null.
        DeBannerAdAdapter.getInstance().showBannerAd(activity, wAdConfig, new AdCallback() {
            @Override
            public void onAdOpened(WAdConfig wAdConfig) {
                if (wAdCallback != null) {
                    wAdCallback.onAdOpened(wAdConfig);
                }
            }

            @Override
            public void onAdClosed(WAdConfig wAdConfig) {
                if (wAdCallback != null) {
                    wAdCallback.onAdClosed(wAdConfig);
                }
            }

            @Override
            public void onAdClicked(WAdConfig wAdConfig) {
                // Example with the 20 s threshold: if unit 1 first succeeded at 100000 ms and the
                // click comes at 125000 ms, then 25000 >= 20000 and unit 1 is hidden. If that
                // success time is still 0 and sRunnable is set, nothing is hidden.
                if (sRunnable == null || (sFirstAdUnit1LoadSuccessTime != 0 && SystemClock.elapsedRealtime() - sFirstAdUnit1LoadSuccessTime >= getShowThresholdSeconds() * 1000L)) { //这里其实是保证adUnit2加载成功才隐藏adUnit1

                    if(!sHasHideAdUnit1 ){
                        // The pending refresh task is removed, so it cannot run after unit 1 is
                        // destroyed.
                        if (sRefreshRunnable != null) {
                            sHandler.removeCallbacks(sRefreshRunnable);
                            sRefreshRunnable = null;
                        }
                        scheduleHideAdUnit1(activity);
                        // Setting both flags makes setVisibility show only unit 2 from now on and
                        // stops a second hide.
                        sHasAdUnit2showed = true;
                        sHasHideAdUnit1 = true;
                    }
                }
                if (wAdCallback != null) {
                    wAdCallback.onAdClicked(wAdConfig);
                }
            }

            @Override
            public void onAdShowFailed(WAdConfig wAdConfig, String errorMsg) {
                if (wAdCallback != null) {
                    wAdCallback.onAdShowFailed(wAdConfig,errorMsg);
                }
            }

            @Override
            public void onAdRewarded(WAdConfig wAdConfig) {
                if (wAdCallback != null) {
                    wAdCallback.onAdRewarded(wAdConfig);
                }
            }

            @Override
            public void onAdLoadFailed(String adUnitId, String errorMsg) {
                if (wAdCallback != null) {
                    wAdCallback.onAdLoadFailed(adUnitId, errorMsg);
                }
            }
        }, adLoadCallback);
    }
    /**
     * 把广告设置为自动刷新。
     */
    public static void startAutoRefresh(Activity activity) {
        try{
            // Refresh starts on unit 1 first. An exception there means unit 2 never starts
            // refreshing.
            BannerAdAdapter.getInstance().startAutoRefresh3(activity);
            DeBannerAdAdapter.getInstance().startAutoRefresh2(activity);
        }catch (Exception e){
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business116015BannerHelper", "startAutoRefresh");
            reportException("startAutoRefresh",e);
        }
    }

    /**
     * 关闭自动刷新
     */
    public static void stopAutoRefresh(Activity activity) {
        try{
            // Refresh stops in the same order, so a throw from unit 1 leaves unit 2 refreshing.
            BannerAdAdapter.getInstance().stopAutoRefresh(activity);
            DeBannerAdAdapter.getInstance().stopAutoRefresh(activity);
        }catch (Exception e){
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business116015BannerHelper", "stopAutoRefresh");
            reportException("stopAutoRefresh",e);
        }
    }

    /**
     * 设置广告自动刷新的秒数
     * @param seconds 刷新间隔
     */
    public static void setRefreshSeconds(int seconds) {
        try{
            // The same interval goes to both units, and no range check happens here.
            BannerAdAdapter.getInstance().setRefreshSeconds(seconds);
            DeBannerAdAdapter.getInstance().setRefreshSeconds(seconds);
        }catch (Exception e){
            ExceptionReporter.reportException(e, "com/block/juggle/ad/almax/helper/Business116015BannerHelper", "setRefreshSeconds");
            reportException("setRefreshSeconds",e);
        }
    }

    /**
     * Holds the check posted by the first requestBanner, and it is assigned only there.
     */
    public static Runnable sFutureToCheckIfAdUnit1Success;

}
