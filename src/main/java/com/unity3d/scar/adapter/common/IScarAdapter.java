/*
 * Declares the ad-provider contract: collecting bidding signals, loading interstitial, rewarded
 * and banner ads, and showing a loaded full-screen ad. ScarAdapterBase implements the three signal
 * methods by delegating to a signal collector. It implements show by looking up an ad stored under
 * the placementId, and leaves the load methods to subclasses.
 */
package com.unity3d.scar.adapter.common;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;

import com.unity3d.scar.adapter.common.signals.ISignalCollectionListener;

import java.util.List;

/**
 * Describes the methods an ad provider should implement.
 */
public interface IScarAdapter {
    /**
     * Both overloads and getSCARSignal report through the callback; nothing is returned.
     */
    void getSCARBiddingSignals(Context context, List<String> formats, ISignalCollectionListener callback);

    void getSCARBiddingSignals(Context context, boolean withBanner, ISignalCollectionListener callback);

    void getSCARSignal(Context context, String queryKey, ads.type.AdLoadConfig adLoadConfig, ISignalCollectionListener callback);

    /**
     * Each load method reports its outcome through the listener wrapper passed in.
     */
    void loadInterstitialAd(Context context, scar.request.AdRequest2 adRequest, IScarInterstitialAdListenerWrapper listener);

    /**
     * Shows an ad.
     */
    void show(Activity activity, String queryId, String placementId);

    void loadRewardedAd(Context context, scar.request.AdRequest2 adRequest, IScarRewardedAdListenerWrapper listener);

    void loadBannerAd(Context context, RelativeLayout bannerContainer, scar.request.AdRequest2 adRequest, int width, int height, IScarBannerAdListenerWrapper listener);
}
