// Stand-in for Moloco's SDK entry point: init succeeds, a bid token is issued, and ads are created for
// any unit id; every answer comes on the main looper. No network.
package com.moloco.sdk.publisher;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.moloco.sdk.publisher.init.MolocoInitParams;

import java.util.UUID;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class Moloco {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void initialize(MolocoInitParams params, final MolocoInitializationListener listener) {
        MAIN.post(() -> {
            if (listener != null) {
                listener.onMolocoInitializationStatus(new MolocoInitStatus(Initialization.SUCCESS, "Initialized"));
            }
        });
    }

    public static void getBidToken(MediationInfo mediationInfo, Context context, final MolocoBidTokenListener listener) {
        final String token = UUID.randomUUID().toString();
        MAIN.post(() -> listener.onBidTokenResult(token, null));
    }

    public static void createInterstitial(MediationInfo mediationInfo, String adUnitId, String watermark,
                                          final Function2<? super InterstitialAd, ? super MolocoAdError.AdCreateError, Unit> callback) {
        final InterstitialAd ad = new InterstitialAd();
        MAIN.post(() -> callback.invoke(ad, null));
    }

    public static void createRewardedInterstitial(MediationInfo mediationInfo, String adUnitId, String watermark,
                                                  final Function2<? super RewardedInterstitialAd, ? super MolocoAdError.AdCreateError, Unit> callback) {
        final RewardedInterstitialAd ad = new RewardedInterstitialAd();
        MAIN.post(() -> callback.invoke(ad, null));
    }
}
