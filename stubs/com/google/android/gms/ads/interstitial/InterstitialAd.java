// Stand-in for Google Mobile Ads' InterstitialAd (see FullScreenAdStub for how it answers).
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAdStub;

public class InterstitialAd extends FullScreenAdStub {
    private InterstitialAd(String adUnitId) {
        super(adUnitId);
    }

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        answerLoad(callback, new InterstitialAd(adUnitId));
    }

    public static boolean isAdAvailable(Context context, String adUnitId) {
        return false;
    }

    public static InterstitialAd pollAd(Context context, String adUnitId) {
        return null;
    }

    public void show(Activity activity) {
        showOnce(activity, null);
    }
}
