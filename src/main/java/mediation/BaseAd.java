/*
 * Base for format-specific ad adapters: it tracks one load attempt per AdInfo with a main-thread
 * timeout and forwards display events to an interaction listener. startLoad marks the AdInfo as
 * loading, arms timeout message 7 and calls the subclass's doLoad. The subclass then reports
 * through onAdLoaded/notifyLoaded or onLoadError; both cancel the timeout and write the final
 * status (2 loaded, 3 failed) before calling the load listener. If neither arrives in time, the
 * handler calls onLoadError with a timeout error.
 */
package mediation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import logging.Logger2;
import ad.model.AdAction;
import ad.model.AdFormat2;
import ad.model.AdInfo;
import ad.model.AdInteractionListener2;
import ad.model.AdSize2;
import ad.model.AdWrapperLoadListener;
import com.hs.adx.ad.core.AdError2;
import com.hs.adx.config.AdConfigHelper;
import com.hs.adx.hella.internal.AdData;

import java.util.Map;

public abstract class BaseAd {
    private final Context context;
    private final Handler handler;
    /**
     * Set when a reward action arrives and passed on with the close event; resetRewarded clears it
     * only for rewarded formats.
     */
    private boolean rewarded;
    private AdWrapperLoadListener adLoadListener;
    private AdInteractionListener2 adActionListener;
    private                 AdInfo adData;

    protected abstract void doLoad(String s);

    protected abstract void release();

    public abstract boolean isReady();

    public BaseAd(Context context) {
        this.context = context;
        // The handler uses the main looper, so a timeout's onLoadError and its listener callback
        // run on the main thread.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // 7: 加载超时
                if (msg != null && msg.what == 7) {
                    onLoadError(AdError2.TIMEOUT_ERROR);
                }
            }
        };
    }

    public AdInfo getAdData() {
        return adData;
    }

    public AdSize2 getAdConfig() {
        // Falls back to the default size when no AdInfo has been loaded yet or it carries no
        // adapter config.
        return adData != null && adData.getAdAdapter() != null ? adData.getAdAdapter() : AdSize2.DEFAULT;
    }

    public String getAdId() {
        return adData == null ? "" : adData.getPlacementId();
    }

    public void load(AdInfo adData) {
        startLoad(adData, "");
    }

    /**
     * The AdInfo must be non-null because its status is set first; placementId is passed unchanged
     * to doLoad.
     */
    public void startLoad(AdInfo adData, String placementId) {
        adData.setLoadStatus(1);
        this.adData = adData;
        adData.putLong("load_time", System.currentTimeMillis());
        Logger2.debug("HSBaseAd", "cache is null");
        // Removing pending messages first drops any timeout left from an earlier load, so only the
        // newest load can time out.
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessageDelayed(7, AdConfigHelper.getAdRequestTimeout());
        try {
            // A throw from doLoad becomes an unknown error carrying the exception message, and
            // that also cancels the timeout.
            doLoad(placementId);
        } catch (Throwable e) {
            onLoadError(new AdError2(AdError2.UNKNOWN_ERROR.getErrorCode(), e.getMessage()));
        }
    }

    public void notifyAdAction(AdAction adAction, Map obj) {
        Logger2.debug("HSBaseAd", "notifyAdAction mAdActionListener =" + adActionListener + ", action =" + adAction.getActionName());
        AdData hSAd = null;
        if (obj != null) {
            try {
                // The ad payload is taken from the "adData" key only when it is an AdData;
                // otherwise every listener call below receives null.
                if (obj.get("adData") instanceof AdData) {
                    hSAd = (AdData) obj.get("adData");
                }
            } catch (Exception e) {
            }
        }
        switch (adAction) {
            case AD_ACTION_CLOSED:
                if (adActionListener != null) {
                    adActionListener.onAdClosed(rewarded, hSAd);
                }
                // release runs after the close callback whether or not a listener is set.
                release();
                return;
            case AD_ACTION_REWARDED:
                rewarded = true;
                if (adActionListener != null) {
                    adActionListener.onAdRewarded(hSAd);
                    return;
                }
                return;
            case AD_ACTION_CLICKED:
                if (adActionListener != null) {
                    adActionListener.onAdClicked(hSAd);
                }
                return;
            case AD_ACTION_REVENUE:
                if (adActionListener != null) {
                    adActionListener.onAdRevenue(hSAd);
                    return;
                }
                return;
            case AD_ACTION_IMPRESSION:
                if (adActionListener != null) {
                    adActionListener.onAdImpression(hSAd);
                }
                return;
            case AD_ACTION_IMPRESSION_ERROR:
                // Falls back to the unknown error when the map has no AdError2 under "adError".
                AdError2 adError = AdError2.UNKNOWN_ERROR;
                if (obj != null && (obj.get("adError") instanceof AdError2)) {
                    adError = (AdError2) obj.get("adError");
                }
                if (adActionListener != null) {
                    adActionListener.onAdImpressionError(adError);
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Needs a prior startLoad, since adData is dereferenced without a null check.
     */
    protected void onLoadError(AdError2 error) {
        handler.removeCallbacksAndMessages(null);
        adData.setLoadStatusAndAd(3, error);
        if (adLoadListener != null) {
            adLoadListener.onAdLoadError(error);
        }
    }

    protected void onAdLoaded(ad.model.BaseAd baseAd) {
        notifyLoaded(baseAd, false);
    }

    protected void notifyLoaded(ad.model.BaseAd baseAd, boolean isCache) {
        // A null result is reported as no fill rather than as a success.
        if (baseAd == null) {
            onLoadError(AdError2.NO_FILL);
            return;
        }
        handler.removeCallbacksAndMessages(null);
        // Records whether the ad came from cache; onAdLoaded passes false.
        adData.setLoadStatusWithFlag(2, isCache);
        if (adLoadListener != null) {
            adLoadListener.onAdLoaded(baseAd);
        }
    }

    public void resetRewarded() {
        // Also needs adData to be set; for non-rewarded formats the flag is left unchanged.
        if (AdFormat2.REWARDED_AD == adData.getAdFormat()) {
            rewarded = false;
        }
    }

    public void setAdActionListener(AdInteractionListener2 adActionListener) {
        this.adActionListener = adActionListener;
    }

    public void setAdLoadListener(AdWrapperLoadListener adLoadListener) {
        this.adLoadListener = adLoadListener;
    }
}
