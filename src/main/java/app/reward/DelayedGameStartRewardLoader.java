/*
 * Runs two independent reward loads: an immediate one from doLoad and a delayed one fired by each
 * game-start event. doLoad saves the caller's callback in a field, requests loadRewardedAd,
 * records its eCPM on success and ignores its failures. The constructor subscribes to
 * GameStartNotifier, and each game start schedules loadAdUnit12 after a configured delay,
 * cancelling a schedule still waiting from an earlier start. That delayed load reports only
 * failures, through the saved callback, and may fall back to loadRewardedAdTwo, so doLoad has to
 * have run before the delay expires for the caller to hear anything from the delayed path.
 */
package app.reward;

import android.app.Activity;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.ThreadPoolManager;
import com.zaldetec.juggle.common.utils.VSPUtils;

import ad.adx2.BusinessHelper;
import ad.almax.mediation.KatAdALMaxAdapter;
import ad.loader.AbstractRewardLoader;
import ad2.AdSdkFacade;
import app.extra.ExtraGameStartHelper;
import app.reward2.AdEventCallback;
import app.reward2.AdLoadCallback;
import app.reward2.MaxRewardAdManager;
import app.session.GameStartListener;
import app.session.GameStartNotifier;
import diagnostics2.ExceptionReporter;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class DelayedGameStartRewardLoader extends AbstractRewardLoader {

    /**
     * Chooses which failure tags stop the fallback in loadAdUnit12: 2 stops on loading messages, 1
     * on loading-or-timeout messages, other values never stop it.
     */
    private final byte type;
    /**
     * At most one delayed load is tracked; each game start replaces it after cancelling the
     * previous one if it has not finished.
     */
    private Future delayTask;
    /**
     * Written by doLoad and read later by the delayed path at failure time, so it holds whichever
     * callback the most recent doLoad supplied, or null before the first doLoad.
     */
    private AdLoadCallback callback;

    public DelayedGameStartRewardLoader(byte type) {
        this.type = type;

        // Because registration happens in the constructor, each instance created listens for game
        // starts from then on, whether or not doLoad is ever called.
        GameStartListener startListener = new GameStartListener() {
            @Override
            public void onGameStart(Activity activity) {
                try {
                    // 取消上一次尚未执行的延迟任务
                    if (delayTask != null && !delayTask.isDone()) {
                        // cancel(false) stops a load still waiting but lets one already running
                        // finish; for example, starts at 0s and 4s with a 10s delay give a single
                        // load at 14s.
                        delayTask.cancel(false);
                        delayTask = null;
                    }

                    int seconds = ExtraGameStartHelper.getRewardDelaySec();
                    // A negative configured delay falls back to 10 seconds, while zero is kept and
                    // the load is scheduled to run at once.
                    if (seconds < 0) {
                        seconds = 10;
                    }

                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("onGameStart   delay_sec:").append(seconds);
                    }

                    // The lambda captures the activity from this particular game-start event, not
                    // the one later passed to doLoad.
                    delayTask = ThreadPoolManager.getInstance().schedule(() -> {
                        loadAdUnit12(activity);
                    }, seconds, TimeUnit.SECONDS);
                } catch (Exception e) {
                    // A failure while reading the delay or scheduling is reported, and no delayed
                    // load happens for this event.
                    ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/manager/max/loader/reward/RewardFirstLoad2AndDelayGameStartBy93008$1", "onGameStart");
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("onGameStart()   error,e:").append(e.getMessage());
                    }
                }
            }
        };
        GameStartNotifier notifier = GameStartNotifier.getInstance();
        notifier.registerGameStartObserver(startListener);
    }

    private void loadAdUnit12(Activity activity) {
        try {
            // Success from this unit is not forwarded, so the caller learns only about its
            // failures.
            AdSdkFacade.RewardAds.loadRewardedAdThree(activity, new AdLoadCallback() {
                @Override
                public void onAdLoaded(WAdConfig ad) {
                }

                @Override
                public void onAdFailed(String message, String tag) {
                    if (callback != null) {
                        callback.onAdFailed(message, tag);
                    }

                    // A filtered tag has already been forwarded as a failure but starts no
                    // fallback request.
                    if (type == 2 && BusinessHelper.isAdLoadingMessage(tag)) {
                        return;
                    }

                    if (type == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(tag)) {
                        return;
                    }

                    // The fallback passes the saved callback directly, so its outcome, success or
                    // failure, reaches the caller unfiltered.
                    AdSdkFacade.RewardAds.loadRewardedAdTwo(activity, callback);
                }
            });
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/loader/reward/RewardFirstLoad2AndDelayGameStartBy93008", "loadAdUnit1");
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append("loadAdUnit1()   error,e:").append(e.getMessage());
            }
        }
    }

    @Override
    public void show(Activity activity, String placement, String alias, AdEventCallback callback) {
        // The static adapter flag is set before every show and is not reset anywhere in this
        // class.
        KatAdALMaxAdapter.bannerShowing = true;
        AdSdkFacade.RewardAds.showRewardedAll(placement, activity, callback);
    }

    @Override
    protected void doLoad(Activity activity, AdLoadCallback callback) {
        // Stored before the request starts so that a delayed load failing afterwards reports to
        // this caller.
        this.callback = callback;
        AdSdkFacade.RewardAds.loadRewardedAd(activity, new AdLoadCallback() {
            @Override
            public void onAdLoaded(WAdConfig ad) {
                // For example, adRevenue 0.003 is stored as 3.0; a null ad or non-positive revenue
                // stores nothing, yet the caller is still told of the load.
                if (null != ad && ad.adRevenue > 0d) {
                    if (DebugFlags.verboseLogging) {
                        new StringBuilder().append("onRewardLoadSuccess()   adunit2 load ecpm:").append(ad.adRevenue*1000);
                    }
                    VSPUtils.getInstance().setRewardEcpmLast(ad.adRevenue * 1000d);
                }

                if (callback != null) {
                    callback.onAdLoaded(ad);
                }
            }

            // Failures of the immediate load are neither forwarded nor retried here.
            @Override
            public void onAdFailed(String message, String tag) {
            }
        });

        // Runs right after the request is started, without waiting for its result.
        MaxRewardAdManager.getInstance().clearExtraInfo();
    }
}
