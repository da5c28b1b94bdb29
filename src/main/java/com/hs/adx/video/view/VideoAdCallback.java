package com.hs.adx.video.view;

/**
 * Callback interface for video advertisement events.
 */
public interface VideoAdCallback {
    void onAdRewarded();

    void onComplete();

    void onProgressChanged(int progress);

    /**
     * Passes two pairs: icon source and URL, then CTA source and text.
     */
    void onIconAndCta(String iconSource, String iconUrl, String ctaSource, String ctaText);

    void onError(String reason);

    void onVideoStart();

    void onVideoClick();
}
