/*
 * Renders an Amazon APS banner inside Google mediation, with this object as the listener of the
 * APS controller. loadAd parses the bid response into a slot id and size, creates a FrameLayout
 * sized to that ad size in pixels, and asks an ApsAdController from AmazonAdFactory to fetch the
 * banner. When APS reports the ad loaded, its view is added to the wrapper and the callback from
 * onSuccess is kept for forwarding clicks, opens, closes and impressions. A parse error or an APS
 * load failure goes to the load callback with code 105 or 106. getView returns the wrapper, which
 * stays null until the bid has been parsed.
 */
package com.google.ads.mediation.amazon;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.amazon.aps.ads.ApsAd;
import com.amazon.aps.ads.ApsAdController;
import com.amazon.aps.ads.listeners.ApsAdListener;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.ads.mediation.MediationBannerAdCallback;
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration;

import events.ApsAdEventNotifier;

import org.json.JSONException;

/**
 * Admob Amazon Banner Ad implementation.
 */
public class AmazonBannerAd implements MediationBannerAd, ApsAdListener {

    /**
     * Banner rendering data parsed from the bid received from Amazon.
     */
    static class BannerRendering {

        private final String slotId;

        /**
         * Used both as the AdSize dimensions in dp and as the raw size passed to fetchBannerAd.
         */
        private final int width;

        private final int height;

        BannerRendering(String slotId, int width, int height) {
            this.slotId = slotId;
            this.width = width;
            this.height = height;
        }

        static String getSlotId(BannerRendering rendering) {
            return rendering.slotId;
        }

        static int getHeight(BannerRendering rendering) {
            return rendering.height;
        }

        static int getWidth(BannerRendering rendering) {
            return rendering.width;
        }
    }

    private final MediationBannerAdConfiguration adConfiguration;

    private final MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> adLoadCallback;

    /**
     * Null until onAdLoaded, so events that arrive earlier are dropped by the null checks.
     */
    private MediationBannerAdCallback bannerAdCallback;

    private final AmazonAdFactory amazonAdFactory;

    /**
     * Created in loadAd before the fetch so that onAdLoaded has a container to attach the APS view
     * to.
     */
    private FrameLayout apsAdViewWrapper;


    public AmazonBannerAd(@NonNull MediationBannerAdConfiguration adConfiguration,
                          @NonNull MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> adLoadCallback,
                          AmazonAdFactory amazonAdFactory) {
        this.adConfiguration = adConfiguration;
        this.adLoadCallback = adLoadCallback;
        this.amazonAdFactory = amazonAdFactory;
    }

    public void loadAd() {
        // The controller is created before parsing, so it exists even when parsing fails and no
        // fetch is made.
        ApsAdController adController = this.amazonAdFactory.createApsAdController(adConfiguration.getContext(), this);

        BannerRendering bannerRendering;

        try {
            bannerRendering = RenderingJsonParser.parseBannerRenderingJson(adConfiguration.getBidResponse());

            AdSize initialSize = new AdSize(BannerRendering.getWidth(bannerRendering), BannerRendering.getHeight(bannerRendering));

            Context context = adConfiguration.getContext();
            // Example: a 320x50 rendering on a screen with density 2 gives a wrapper of 640x100
            // pixels.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(initialSize.getWidthInPixels(context),initialSize.getHeightInPixels(context));
            apsAdViewWrapper = new FrameLayout(context);
            apsAdViewWrapper.setLayoutParams(layoutParams);
            // The fetch is the last step, so the wrapper already exists when onAdLoaded runs.
            adController.fetchBannerAd(BannerRendering.getSlotId(bannerRendering), BannerRendering.getWidth(bannerRendering),BannerRendering.getHeight(bannerRendering));

        } catch (JSONException e) {
            // Only parse errors reach this handler; failures of the fetch itself arrive later
            // through onAdFailedToLoad.
            AdError error = new AdError(105, "Could not parse the rendering JSON", "com.google.ads.mediation.amazon");
            adLoadCallback.onFailure(error);
        }
    }


    @NonNull
    @Override
    public View getView() {
        return apsAdViewWrapper;
    }

    @Override
    public void onAdClicked(ApsAd apsAd) {
        if (bannerAdCallback != null) {
            bannerAdCallback.reportAdClicked();
            // A click is also reported as leaving the application.
            bannerAdCallback.onAdLeftApplication();
        }
    }

    @Override
    public void onAdClosed(ApsAd apsAd) {
        if (bannerAdCallback != null) {
            bannerAdCallback.onAdClosed();
        }
    }

    @Override
    public void onAdError(ApsAd apsAd) {
        ApsAdEventNotifier.onAdError(this, apsAd);
    }

    @Override
    public void onAdFailedToLoad(ApsAd apsAd) {
        AdError error = new AdError(106, "Amazon SDK failed to render ad though it had successfully loaded the bid", "com.google.ads.mediation.amazon");
        adLoadCallback.onFailure(error);
    }

    @Override
    public void onAdLoaded(ApsAd apsAd) {
        // onSuccess is called only after the view is attached, so getView already returns a filled
        // wrapper when the framework first asks for it.
        apsAdViewWrapper.addView(apsAd.getAdView());
        bannerAdCallback = adLoadCallback.onSuccess(this);
    }


    @Override
    public void onAdOpen(ApsAd apsAd) {
        if (bannerAdCallback != null) {
            bannerAdCallback.onAdOpened();
        }
    }

    /**
     * Reports the impression on the main thread.
     *
     * @param apsAd The ApsAd object that received this event.
     */
    @Override
    public void onImpressionFired(ApsAd apsAd) {
        if (bannerAdCallback != null) {
            // Posting to the main looper runs reportAdImpression on the main thread whatever
            // thread APS calls from; the null check happens before posting.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    bannerAdCallback.reportAdImpression();
                }
            });
        }
    }

    @Override
    public void onVideoCompleted(ApsAd apsAd) {
        ApsAdEventNotifier.onVideoCompleted(this, apsAd);
    }

}
