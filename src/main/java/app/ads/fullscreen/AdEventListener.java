/*
 * Callback contract a full-screen ad uses to report load, show, click, close, completion, reward
 * and error events to its host.
 */
package app.ads.fullscreen;

import com.hs.adx.ad.core.AdError2;
import com.hs.adx.hella.internal.AdData;

public interface AdEventListener {
    void onAdLoaded(AdData ad);

    void onAdShown(AdData ad);

    void onAdError(AdError2 adError);

    void onAdClicked(AdData ad);

    void onAdClosed(AdData ad);

    void onAdFailed(AdError2 adException);

    void onAdComplete();

    void onAdRewarded(AdData ad);
}
