// Stand-in for Amazon Publisher Services' ApsAdController: fetchBannerAd renders a plain view of the
// asked size (in dp) for any slot and answers onAdLoaded, then onImpressionFired, on the main looper.
package com.amazon.aps.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.amazon.aps.ads.listeners.ApsAdListener;

public class ApsAdController {
    private final Context context;
    private final ApsAdListener listener;

    public ApsAdController(Context context, ApsAdListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void fetchBannerAd(String slotUUID, final int width, final int height) {
        new Handler(Looper.getMainLooper()).post(() -> {
            float density = context.getResources().getDisplayMetrics().density;
            View view = new View(context);
            view.setLayoutParams(new ViewGroup.LayoutParams(Math.round(width * density), Math.round(height * density)));
            ApsAd ad = new ApsAd(view);
            listener.onAdLoaded(ad);
            listener.onImpressionFired(ad);
        });
    }
}
