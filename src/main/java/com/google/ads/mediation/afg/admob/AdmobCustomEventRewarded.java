/*
 * Loads either a rewarded or a rewarded interstitial ad through the Google Mobile Ads SDK and
 * relays its lifecycle events to the mediation framework. loadRewardedAd and
 * loadRewardedInterstitialAd read the ad unit id from the "parameter" server parameter and build
 * the request with AdRequestBuilder. On a successful load they store the ad in its field and keep
 * the callback returned by onSuccess in mCallback. showAd then picks whichever ad is held, trying
 * the rewarded one first, and the show helpers attach callbacks that forward open, impression,
 * click, reward, close and show failure to mCallback. A load must therefore succeed before showAd
 * can display anything; with no ad held, failures are reported with code 999.
 */
package com.google.ads.mediation.afg.admob;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.mediation.Adapter;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationConfiguration;
import com.google.android.gms.ads.mediation.MediationRewardedAd;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;
import com.google.android.gms.ads.mediation.VersionInfo;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

import java.util.List;

public class AdmobCustomEventRewarded extends Adapter
        implements MediationRewardedAd {
    /**
     * Shared by both ad kinds and set only from onSuccess in a load path, so it stays null until a
     * load succeeds; every forwarder checks it for that reason.
     */
    private MediationRewardedAdCallback mCallback;

    /**
     * Set when a load succeeds and cleared on load failure, dismissal or failed show; showAd
     * checks this field before the interstitial one.
     */
    private RewardedAd reklamupRewarded;
    private RewardedInterstitialAd reklamupRewardedInterstitial;

    private final String TAG = "ADMMED_AFG";

    private void logData(String message) {
    }

    /**
     * Registers the full-screen callback before calling show, so the open, impression, click and
     * close events of this show reach mCallback.
     */
    private void showRewarded(Context context) {
        if (reklamupRewarded == null) {
            if (mCallback != null) {
                mCallback.onAdFailedToShow(
                        new AdError(999, "IllegalState", "reklamup"));
            }
            return;
        }

        reklamupRewarded.setFullScreenContentCallback(
                new FullScreenContentCallback() {
                    @Override
                    public void onAdShowedFullScreenContent() {
                        logData( "Ad showed fullscreen content.");
                        if (mCallback != null) {
                            mCallback.onAdOpened();
                        }
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        logData( "Ad failed to show fullscreen content.");
                        if (mCallback != null) {
                            mCallback.onAdFailedToShow(adError);
                        }

                        // Dropping the ad after a failed show makes the next showAd call move on
                        // to the interstitial or the 999 error instead of reusing this object.
                        reklamupRewarded = null;
                    }

                    @Override
                    public void onAdImpression() {
                        logData( "Ad recorded an impression.");
                        if (mCallback != null) {
                            mCallback.reportAdImpression();
                        }
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        logData( "Ad dismissed fullscreen content.");
                        if (mCallback != null) {
                            mCallback.onAdClosed();
                        }

                        // Clearing the field after dismissal means a second showAd call without a
                        // new load reports a failure.
                        reklamupRewarded = null;
                    }

                    @Override
                    public void onAdClicked() {
                        logData( "Ad was clicked.");
                        if (mCallback != null) {
                            mCallback.reportAdClicked();
                        }
                    }
                });

        // The context is cast to Activity, so callers must pass an Activity or the cast throws
        // ClassCastException.
        reklamupRewarded.show((Activity) context, new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(RewardItem rewardItem) {
                logData( "onUserEarnedReward");
                if (mCallback != null) {
                    // The reward item is passed through unchanged, so the amount and type seen by
                    // the framework are the ones the loaded ad reports.
                    mCallback.onUserEarnedReward(rewardItem);
                }
            }
        });
    }

    /**
     * Does the same as showRewarded for the rewarded interstitial ad, with the same 999 fallback,
     * event forwarding and Activity cast.
     */
    private void showRewardedInterstitial(Context context) {
        if (reklamupRewardedInterstitial == null) {
            if (mCallback != null) {
                mCallback.onAdFailedToShow(
                        new AdError(999, "IllegalState", "reklamup"));
            }
            return;
        }

        reklamupRewardedInterstitial.setFullScreenContentCallback(
                new FullScreenContentCallback() {
                    @Override
                    public void onAdShowedFullScreenContent() {
                        logData( "Ad showed fullscreen content.");
                        if (mCallback != null) {
                            mCallback.onAdOpened();
                        }
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        logData( "Ad failed to show fullscreen content.");
                        if (mCallback != null) {
                            mCallback.onAdFailedToShow(adError);
                        }
                        // Clearing after a failed show makes the next showAd call report the 999
                        // error unless a new load has succeeded.
                        reklamupRewardedInterstitial = null;
                    }

                    @Override
                    public void onAdImpression() {
                        logData( "Ad recorded an impression.");
                        if (mCallback != null) {
                            mCallback.reportAdImpression();
                        }
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        logData( "Ad dismissed fullscreen content.");
                        if (mCallback != null) {
                            mCallback.onAdClosed();
                        }
                        reklamupRewardedInterstitial = null;
                    }

                    @Override
                    public void onAdClicked() {
                        logData( "Ad was clicked.");
                        if (mCallback != null) {
                            mCallback.reportAdClicked();
                        }
                    }
                });

        reklamupRewardedInterstitial.show((Activity) context, new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(RewardItem rewardItem) {
                logData( "onUserEarnedReward");
                if (mCallback != null) {
                    mCallback.onUserEarnedReward(rewardItem);
                }
            }
        });

    }


    @Override
    public void initialize(Context context,
                           InitializationCompleteCallback initializationCompleteCallback,
                           List<MediationConfiguration> mediationConfigurations) {
        // Reports success at once without reading the context or configurations, so no SDK setup
        // happens here.
        initializationCompleteCallback.onInitializationSucceeded();
    }

    @Override
    public void loadRewardedAd(MediationRewardedAdConfiguration mediationRewardedAdConfiguration, MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> loadCallback) {
        // If the bundle has no "parameter" key, getString returns null and that null unit id is
        // passed on to load.
        String unitId = mediationRewardedAdConfiguration.getServerParameters().getString("parameter");
        logData("loadRewardedAd adUnit : " + unitId);

        AdRequest adRequest = AdRequestBuilder.getInstance().build(mediationRewardedAdConfiguration);
        RewardedAd.load(mediationRewardedAdConfiguration.getContext(), unitId, adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd rewardedAd) {
                reklamupRewarded = rewardedAd;
                logData( "Ad was loaded.");
                // The callback returned by onSuccess is the one used for all later show events, so
                // storing it here is what connects the show helpers to the framework.
                mCallback = loadCallback.onSuccess(AdmobCustomEventRewarded.this);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                logData("onAdFailedToLoad : " + loadAdError.toString());
                // Clearing on failure keeps showAd from using an ad left over from an earlier load
                // on this instance.
                reklamupRewarded = null;
                loadCallback.onFailure(loadAdError);
            }
        });

    }

    @Override
    public void loadRewardedInterstitialAd(@NonNull MediationRewardedAdConfiguration mediationRewardedAdConfiguration, @NonNull MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> loadCallback) {
        String unitId = mediationRewardedAdConfiguration.getServerParameters().getString("parameter");
        logData("loadRewardedAd adUnit : " + unitId);
        AdRequest adRequest = AdRequestBuilder.getInstance().build(mediationRewardedAdConfiguration);

        RewardedInterstitialAd.load(mediationRewardedAdConfiguration.getContext(), unitId, adRequest, new RewardedInterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedInterstitialAd rewardedInterstitialAd) {
                reklamupRewardedInterstitial = rewardedInterstitialAd;
                logData( "Ad was loaded.");
                // Overwrites the callback from any earlier load of either kind, so later events go
                // to the latest successful request.
                mCallback = loadCallback.onSuccess(AdmobCustomEventRewarded.this);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                logData("onAdFailedToLoad : " + loadAdError.toString());
                reklamupRewardedInterstitial = null;
                loadCallback.onFailure(loadAdError);
            }
        });
    }

    @Override
    public void showAd(Context context) {
        // Example: if loads of both kinds have succeeded, the rewarded ad is shown and the
        // interstitial stays held for a later call.
        if (reklamupRewarded != null) {
            showRewarded(context);
        } else if (reklamupRewardedInterstitial != null) {
            showRewardedInterstitial(context);
        } else {
            // Without a callback, no load has succeeded yet, and the failure is dropped rather
            // than reported.
            if (mCallback != null)
            mCallback.onAdFailedToShow(new AdError(999, "IllegalState", "reklamup"));
        }
    }

    @NonNull
    @Override
    public VersionInfo getSDKVersionInfo() {
        return new VersionInfo(0, 0, 0);
    }

    @NonNull
    @Override
    public VersionInfo getVersionInfo() {
        return new VersionInfo(1, 0, 0);
    }
}
