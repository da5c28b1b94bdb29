package admode;

import app.ad.convert.RctSwitchHelper;
import app.ads.interstitial.AdLoadListener2;
import app.reward2.AdLoadCallback;

import ad.mediation.AdMediationContext;

import org.cocos2dx.javascript.AppActivity;

/**
 * Which ad path runs: the React Native one (RN engine up, use_rn set, native ads not forced) or
 * the native one. The RN engine clears rct on a start timeout; the engine start forces native ads
 * when RN is switched off.
 */
public class AdModeManager {
    private static final AdModeManager INSTANCE = new AdModeManager();

    private volatile boolean rctEnabled = true;
    private volatile boolean originalAd = false;
    private volatile String rnApiVersion = "";

    public static AdModeManager getInstance() {
        return INSTANCE;
    }

    public void setRctEnabled(boolean enabled) {
        rctEnabled = enabled;
    }

    public void enableOriginalAd(boolean enabled) {
        originalAd = enabled;
    }

    public boolean isNativeAdMode() {
        return originalAd;
    }

    public boolean isRctMode() {
        return rctEnabled && RctSwitchHelper.isUseRn();
    }

    public boolean isEnabled() {
        return isRctMode();
    }

    /**
     * In RN mode the bidding result is reported after the MAX load succeeds.
     */
    public boolean isNewBiddingMode() {
        return isRctMode();
    }

    public void setRnApiVersion(String version) {
        rnApiVersion = version == null ? "" : version;
    }

    public void loadInterstitial(AdLoadListener2 listener) {
        AdMediationContext.getInstance().loadInterstitial(AppActivity.app, listener);
    }

    public void loadReward(AdLoadCallback callback) {
        AdMediationContext.getInstance().loadRewardedAd(AppActivity.app, callback);
    }
}
