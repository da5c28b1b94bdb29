// Stand-in for Bigo Ads' RewardVideoAd: shows once, answering onAdOpened, onAdImpression,
// onAdRewarded (when the listener takes rewards) and onAdClosed on the main looper; a second show
// answers onAdError.
package sg.bigo.ads.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class RewardVideoAd implements Ad {
    private final AdBid bid = new AdBid();
    private final String creativeId = UUID.randomUUID().toString();
    private AdInteractionListener listener;
    private boolean shown;
    private boolean destroyed;

    @Override
    public AdBid getBid() {
        return bid;
    }

    @Override
    public String getCreativeId() {
        return creativeId;
    }

    @Override
    public boolean isExpired() {
        return shown || destroyed;
    }

    @Override
    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        final boolean first = !isExpired();
        shown = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (!first) {
                listener.onAdError(new AdError(1, "The ad has expired or been shown."));
                return;
            }
            listener.onAdOpened();
            listener.onAdImpression();
            if (listener instanceof RewardAdInteractionListener) {
                ((RewardAdInteractionListener) listener).onAdRewarded();
            }
            listener.onAdClosed();
        });
    }

    @Override
    public void destroy() {
        destroyed = true;
    }
}
