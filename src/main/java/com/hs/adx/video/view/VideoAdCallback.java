package com.hs.adx.video.view;

/**
 * Callback interface for video advertisement events.
 */
public interface VideoAdCallback {
    void onAdRewarded();

    void onComplete();

    void updateProgress(int progress);

    /**
     * A CTA click: its source, element, type and normalized source.
     */
    void onAdClicked(String action, String appPkg, String source, String adId);

    /**
     * A close from the end card, with where it came from.
     */
    void onAdClicked(String from);

    void hideAdInteractWidget();

    void onEnterEndcard();
}
