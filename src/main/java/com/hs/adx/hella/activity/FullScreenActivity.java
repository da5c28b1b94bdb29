/*
 * Shows a full-screen ad in its own activity. start() parks the BaseFullAd controller in
 * ContextRegistry, and onCreate takes it back out, builds the ad view and fires impression
 * tracking through TaskExecutor. For playable creatives the view comes from a preloaded
 * MraidWebView; otherwise the controller builds a fresh one. Two clocks run side by side: a
 * main-looper Handler that counts shown seconds for funnel stats, and a CountDownTimer that feeds
 * remaining seconds to the controller until the close control appears. Lifecycle callbacks pause
 * and resume the seconds counter and save or clear escape info, and onDestroy releases the timers,
 * the controller, the static web view and the container.
 */
package com.hs.adx.hella.activity;

import app.ads.fullscreen.AdEventListener;
import app.ads.fullscreen.BaseFullAd;
import app.ads.fullscreen.MultiWebBannerFullScreenAd;
import app.ads.playable.InterWebViewPreloader;
import app.ads.playable.MraidPreloadHelper;
import app.ads.playable.RewardWebViewPreloader;
import app.json.AdFunnelStats;
import ad.exception.ExceptionHelper;
import ad.model.AdFormat2;
import ad.ui.AsyncTask;
import ad.ui.ContextRegistry;
import ad.ui.TaskExecutor;
import ad.ui.ViewUtils;
import hs.ads.core.AdsSdk;
import logging.Logger2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.hs.ads.R;
import com.hs.adx.ad.core.AdError2;
import com.hs.adx.hella.internal.AdData;
import com.hs.adx.hella.internal.AdTypeCodes;
import com.hs.adx.helper.AdCloseEvent;
import com.hs.adx.helper.AppsFlyerHelper;
import com.hs.adx.helper.TrackType;
import com.hs.adx.helper.TrackUrlHelper;
import com.hs.adx.mraid.MraidWebView;
import com.safedk.android.utils.Logger;

import java.lang.ref.WeakReference;
import java.util.List;

public class FullScreenActivity extends FragmentActivity {

    private static final String TAG = "Hella.FullScreenActivity";
    private static final String KEY_FULL_SCREEN_AD = "full_screen_ad";

    /**
     * Handed over through ContextRegistry by start() and set to null in onDestroy, which is why
     * later callbacks check it for null.
     */
    private BaseFullAd adController;
    private AdEventListener adListener;
    /**
     * While true, onBackPressed swallows the back key. It turns false only once the close
     * countdown finishes or onCreate throws.
     */
    private boolean backPressEnabled = true;
    /**
     * Set only by closeAd. onPause saves escape info only while this is still false.
     */
    private boolean adClosed;
    /**
     * Number of ACTION_DOWN events seen by this activity, sent along with each container-click
     * stat.
     */
    private int touchCount;
    private AdData adData;
    protected CountDownTimer closeCountDown;
    private Handler tickHandler;
    private Runnable tickRunnable;
    /**
     * Keeps startCountTimeHandler and resumeCountTime from posting a second tick chain while one
     * is already pending.
     */
    private volatile boolean countTimeRunning = false;
    /**
     * Whole seconds counted by onTimeTick. It drives the 3/5/10/30 duration reports and the escape
     * JSON saved in onPause, and it is never reset.
     */
    private int pastSeconds;
    /**
     * Wall-clock milliseconds at creation, used by closeAd to compute the close duration.
     */
    private long startTime;

    private boolean usingPreloadedWebView; // 标识本次 Activity 是否用了预加载 webView
    private FrameLayout rootLayout;

    /**
     * Static, so it outlives any single activity instance. onDestroy destroys it and clears it so
     * the next ad starts from null.
     */
    private static MraidWebView sharedWebView;

    /**
     * The controller is registered before launching because onCreate can only obtain it by
     * removing it from ContextRegistry. NEW_TASK lets a non-activity context start the activity.
     */
    public static void start(Context context, BaseFullAd adController) {
        ContextRegistry.put(KEY_FULL_SCREEN_AD, adController);

        Intent intent = new Intent(context, FullScreenActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(context, intent);
    }

    private void initCountTimeHandler() {
        tickHandler = new Handler(Looper.getMainLooper());
        tickRunnable = this::onTimeTick;
    }

    /**
     * Creates a fresh handler and runnable on every call, then posts the first tick one second out
     * unless a chain is already running.
     */
    private void startCountTimeHandler() {
        initCountTimeHandler();
        if (tickHandler != null && !countTimeRunning) {
            scheduleTick();
            countTimeRunning = true;
        }
    }

    private void trackAdShow(AdData adData) {
        AdFunnelStats.collectAdShowSuccess(adData);
    }

    /**
     * For a multi-web-banner controller, every ad in its list has its tracking URLs fired, but
     * only the first ad is counted as a show in AdFunnelStats. A null or empty list reports
     * nothing at all.
     */
    private void reportShowUrls() {
        if (adController instanceof MultiWebBannerFullScreenAd) {
            List<AdData> adList = ((MultiWebBannerFullScreenAd) adController).getAdList();
            if (adList == null || adList.isEmpty()) return;
            for (AdData ad : adList) {
                reportShowUrlsFor(ad);
            }
            trackAdShow(adList.get(0));
        } else {
            reportShowUrlsFor(adData);
            trackAdShow(adData);
        }
    }

    private void reportCountTime(int timeSeconds) {
        AdFunnelStats.collectAdShowDuration(adData, timeSeconds);
    }

    /**
     * Always fires the impression URLs. The ADM impression list and the burl list are fired only
     * when non-empty. Cross ads without MMP attribution also get an AppsFlyer impression.
     */
    private void reportShowUrlsFor(AdData adData) {
        // report appsflyer
        if (adData.isCrossAd() && !adData.isMmpAttr()) {
            AppsFlyerHelper.reportAFImpression(this, adData);
        }

        TrackUrlHelper.reportTrack(adData.getImpressionUrls(), TrackType.SHOW, adData);

        if (adData.getAdmImpressionUrls() != null && !adData.getAdmImpressionUrls().isEmpty()) {
            TrackUrlHelper.reportTrack(adData.getAdmImpressionUrls(), TrackType.SHOW_ADM, adData);
        }
        if (adData.getBurls() != null && !adData.getBurls().isEmpty()) {
            TrackUrlHelper.reportTrack(adData.getBurls(), TrackType.SHOW_BURL, adData);
        }
    }

    private void cancelCountDown() {
        if (closeCountDown != null) {
            closeCountDown.cancel();
        }
        Logger2.debug(TAG, "#cancelCountDown");
    }

    private void applyFullScreenFlags() {
        ViewUtils.hideVirtualButtons(getWindow());
    }

    /**
     * Starts the close countdown for the supported material types, or shows the close button right away
     * when no close delay is configured.
     */
    private void setupCloseCountDown() {
        int materialType = adData.getMaterialType();
        // Only material types matching code one or six get a close timer. Other types get neither
        // a timer nor the preload call.
        if (AdTypeCodes.isCodeOne(materialType) || AdTypeCodes.isCodeSix(materialType)) {
            long closeDelayTime = getCloseDelay();
            if (closeDelayTime > 0) {
                int showTimeInterval = 1000;
                // The delay is in seconds. For example, a delay of 5 sends "5000" to the
                // controller and builds a 5000 ms timer that ticks every second.
                adController.onMraidEvent(closeDelayTime * 1000 + "");
                Logger2.debug(TAG, "#setCountDownTime closeDelayTime=" + closeDelayTime);
                closeCountDown = new ActivityCountDownTimer(closeDelayTime * 1000, showTimeInterval, this);
                startCountDown();
            } else {
                // show default close button
                adController.preload();
            }
        }
    }

    /**
     * Close callback handed to the controller in setCloseListener. The duration is whole seconds
     * since onCreate, truncated, so 7900 ms gives 7.
     */
    private void closeAd(String closeSource) {
        int duration = (int) ((System.currentTimeMillis() - startTime) / 1000);
        AdFunnelStats.collectAdClose(adData, duration, closeSource);
        adClosed = true;
        finish();
    }

    /**
     * Holds the activity weakly so a pending timer does not keep a finished activity alive.
     * Callbacks that arrive after the activity is collected do nothing.
     */
    private static class ActivityCountDownTimer extends CountDownTimer {

        private final WeakReference<FullScreenActivity> activityRef;

        ActivityCountDownTimer(long millisInFuture, long countDownInterval, FullScreenActivity activity) {
            super(millisInFuture, countDownInterval);
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onFinish() {
            Logger2.debug(TAG, "#CountDownTimer onFinish");
            FullScreenActivity activity = activityRef.get();
            if (activity != null) {
                // Once the delay has passed, the back key is honoured and the controller is asked
                // to show its close control through preload().
                activity.backPressEnabled = false;
                activity.adController.preload();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Rounds up to whole seconds for display. With 4999 ms left this gives 4 + 1 = 5, and
            // with 1 ms left it gives 1.
            int value = (int) (millisUntilFinished / 1000) + 1;
            String time = String.valueOf(value);
            FullScreenActivity activity = activityRef.get();
            if (activity != null) {
                activity.adController.onEvent(time);
            }
        }
    }

    /**
     * Runs every second on the main looper and reposts itself, so the chain stops only through
     * pauseCountTime or releaseTickHandler. Each milestone is reported once because pastSeconds
     * only ever grows.
     */
    private void onTimeTick() {
        pastSeconds += 1;
        AdCloseEvent.setTotalDuration(pastSeconds);

        if (Logger2.isDebugEnabled()) {
            Logger2.debug(TAG, "#ad show timeCount pastTime=" + pastSeconds);
        }

        if (pastSeconds == 3) {
            reportCountTime(3);
        } else if (pastSeconds == 5) {
            reportCountTime(5);
        } else if (pastSeconds == 10) {
            reportCountTime(10);
        } else if (pastSeconds == 30) {
            reportCountTime(30);
        }

        scheduleTick();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // pre-handle
        try {
            // remove() consumes the entry, so a second onCreate without a new start() call finds
            // null and fails out.
            adController = (BaseFullAd) ContextRegistry.remove(KEY_FULL_SCREEN_AD);
            if (adController == null) {
                showFailed("UnSupport creative type");
                return;
            }
            adData = adController.getAd();
            if (adData == null) {
                showFailed("AdData is null.");
                return;
            }

            // Per-show durations and click counts are reset before the seconds counter starts.
            AdCloseEvent.resetDurations();
            adController.resetClickCount();

            startTime = System.currentTimeMillis();

            startCountTimeHandler();

            // preload mraid and playable, if offline playable -> no loadData
            try {
                // Preloaded web views are used only for unclicked, online ads that are either
                // native playable or carry a playable source. The preloader is chosen by ad
                // format. Exceptions in this block are only logged, and creation continues.
                if (!adData.isClicked() && !adData.isOfflineAd() && (MraidPreloadHelper.isNativePlayable(adData) || MraidPreloadHelper.hasPlayableSource(adData))) {
                    usingPreloadedWebView = true;
                    AdFormat2 adType = adData.getAdType3();
                    String playableUrl = null;
                    if (adType == AdFormat2.INTERSTITIAL) {
                        sharedWebView = InterWebViewPreloader.getWebView();
                    } else if (adType == AdFormat2.REWARDED_AD) {
                        sharedWebView = RewardWebViewPreloader.getWebView();
                    }

                    if (sharedWebView != null) {
                        // Native playable takes priority and uses its game URL; otherwise the
                        // helper supplies the playable URL. An empty URL leaves the web view
                        // unloaded.
                        if (MraidPreloadHelper.isNativePlayable(adData)) {
                            playableUrl = adData.getPlayable().getGameUrl();
                        } else if (MraidPreloadHelper.hasPlayableSource(adData)) {
                            playableUrl = MraidPreloadHelper.getPlayableUrl(adData);
                        }
                        Logger2.debug(TAG, "fullScreenActivity preload webView :playableUrl =" + playableUrl);
                        if (!TextUtils.isEmpty(playableUrl)) {
                            sharedWebView.loadUrlWithData(playableUrl);
                        }
                    }
                }
            } catch (Exception e) {
                Logger2.debug(TAG, "fullScreenActivity preload webView exception =" + e.getMessage());
            }

            setContentView(R.layout.hs_full_activity_layout);
            View view;

            // With the preload flag set, the controller wraps the shared web view; otherwise it
            // creates its own view. A null view from either path aborts with showFailed.
            if (usingPreloadedWebView) {
                view = adController.buildView(getApplicationContext(), sharedWebView);
            } else {
                view = adController.createView(getApplicationContext());
            }

            if (view == null) {
                showFailed("FullScreenAd initView failed");
                return;
            }

            rootLayout = findViewById(R.id.root);
            rootLayout.addView(view);
            // Both of these run only once a view has been attached, since a null view already
            // returned above.
            setupCloseCountDown();
            setCloseListener();

            adListener = adController.getAdListener();
            if (adListener != null) {
                adListener.onAdLoaded(adData);
                adListener.onAdClicked(adData);
            }
            // ad impression report urls
            TaskExecutor.getInstance().execute(new AsyncTask() {
                @Override
                public void doWork() {
                    reportShowUrls();
                }
            });

            Logger2.info(TAG, "Activity created");

            adController.reportImpression();

        } catch (Exception e) {
            // A failure leaves the back key usable before the activity finishes.
            backPressEnabled = false;
            showFailed(e.getMessage());
        }
    }

    /**
     * adListener is assigned late in onCreate, so failures before that point finish without
     * calling onAdError.
     */
    private void showFailed(String msg) {
        Logger2.error(TAG, "#onShowFailed() error msg:" + msg);
        if (adListener != null) {
            adListener.onAdError(AdError2.DIS_CONDITION_ERROR);
        }
        finish();
    }

    private void scheduleTick() {
        if (tickHandler != null) {
            tickHandler.postDelayed(tickRunnable, 1000);
        }
    }

    private void startCountDown() {
        if (closeCountDown != null) {
            closeCountDown.start();
            Logger2.debug(TAG, "#startCountDown");
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN counts as a touch. Every event is still passed on to normal dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            int x = (int) ev.getRawX();
            int y = (int) ev.getRawY();
            Logger2.debug(TAG, "dispatchTouchEvent 坐标: (" + x + ", " + y + ")");
            touchCount++;

            AdFunnelStats.collectAdContainerClick(adData, String.format("%s,%s", x, y), touchCount);

            if (adController != null) {
                adController.markShown(x, y);
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Removes the pending tick and drops the handler. After this, resumeCountTime cannot restart
     * counting, because it needs a non-null handler.
     */
    public void releaseTickHandler() {
        if (tickHandler != null && tickRunnable != null) {
            tickHandler.removeCallbacks(tickRunnable);
            tickHandler = null;
            tickRunnable = null;
        }
        countTimeRunning = false;
    }

    public void releaseTimers() {
        releaseTickHandler();
    }

    public void pauseCountTime() {
        if (Logger2.isDebugEnabled()) {
            Logger2.debug(TAG, "onCountTimePause isRunning=" + countTimeRunning + ", pastTime=" + pastSeconds);
        }

        if (countTimeRunning && tickHandler != null) {
            tickHandler.removeCallbacks(tickRunnable);
            countTimeRunning = false;
        }
    }

    /**
     * Restarts only if the handler still exists and at least one tick has already happened. A
     * pause before the first tick therefore leaves counting stopped.
     */
    public void resumeCountTime() {
        if (Logger2.isDebugEnabled()) {
            Logger2.debug(TAG, "onCountTimeResume isRunning=" + countTimeRunning + ", pastTime=" + pastSeconds);
        }
        if (!countTimeRunning && tickHandler != null && pastSeconds > 0) {
            scheduleTick();
            countTimeRunning = true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adController != null) {
            adController.onResume();
        }
        AdsSdk.setPrivacyAgreed(false);
        pauseCountTime();
        Logger2.debug(TAG, "onPause mHasClosedAd=" + adClosed);

        // Leaving without going through closeAd records escape info with the seconds shown so far.
        // onResume and onDestroy clear it again.
        if (!adClosed) {
            AdCloseEvent.saveAdEscapeInfo(AdFunnelStats.generateEscapeJson(adData, pastSeconds));
        }
        ExceptionHelper.getInstance().clearAdData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        applyFullScreenFlags();
        if (adController != null) {
            adController.onPause();
        }
        // activity 触发
        AdsSdk.setPrivacyAgreed(true);

        resumeCountTime();

        // A recorded click time means the user left after clicking. The dwell is the whole seconds
        // from that click to this return, and the click time is then reset so the same click is
        // counted only once.
        if (adController != null && adController.getLastClickTime() > 0) {
            AdFunnelStats.collectAdDwell(adData, (int) ((System.currentTimeMillis() - adController.getLastClickTime()) / 1000));
            adController.resetClickTime();
        }

        // AdEscapeInfo
        AdCloseEvent.saveAdEscapeInfo("");
        ExceptionHelper.getInstance().setAdData(adData);
    }

    @Override
    protected void onDestroy() {
        // The listener receives onAdShown when the activity is destroyed.
        if (adListener != null) {
            adListener.onAdShown(adData);
        }
        cancelCountDown();
        releaseTimers();
        if (adController != null) {
            adController.onDestroy();
            adController.setClickListener(null);
            adController = null;
        }

        // Destroys whatever web view the static field currently holds, even if this instance took
        // the non-preloaded path.
        if (sharedWebView != null) {
            sharedWebView.destroy();
            sharedWebView = null;
        }

        if (rootLayout != null) {
            rootLayout.removeAllViews();
            rootLayout = null;
        }

        AdCloseEvent.saveAdEscapeInfo("");

        ExceptionHelper.getInstance().clearAdData();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while backPressEnabled is true, and also while the controller reports it
        // is interactive.
        if (backPressEnabled) {
            return;
        }
        if (adController != null && adController.isInteractive()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * The skip time of an interstitial, the reward time of a rewarded ad. Returns 0 without ad
     * data, which sends setupCloseCountDown to the no-timer branch.
     */
    protected long getCloseDelay() {
        if (adData != null) {
            return adData.getDisplayDuration(0);
        }
        return 0;
    }

    /**
     * Wires closeAd as the controller's close callback. onDestroy sets the callback back to null.
     */
    protected void setCloseListener() {
        if (adController == null) return;
        adController.setClickListener(this::closeAd);
    }

    /**
     * Starts the activity through the given context. A null intent does nothing.
     */
    public static void safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) return;
        context.startActivity(intent);
    }
}
