// Stand-in for the fenletra ad-quality SDK's BaseTalneTixFirstInit, the base of the app's
// ad-quality controller. It holds the current ad's serial id, whether an interstitial or rewarded
// ad is on screen, and the ad configs it is told of; it hands the current full-screen ad's config
// to AdTimeManager.
package com.fenletra.sdk.base;

import com.fenletra.sdk.TalneTixManager;
import com.fenletra.sdk.analysis.AdqKeyCommonType;
import com.fenletra.sdk.common.wadconfig.AdqWAdConfig;
import com.fenletra.sdk.intervention.adtime.AdTimeManager;

import java.util.UUID;

public abstract class BaseTalneTixFirstInit {

    /** The serial id of the current ad; a new one is made after each ad closes. */
    public static volatile String sAdId = "";

    private volatile boolean showAdForInterstitialOrReward;
    private volatile AdqWAdConfig showBannerWAdConfig;
    private volatile AdqWAdConfig clickBannerWAdConfig;

    public void createSAdId() {
        sAdId = UUID.randomUUID().toString();
    }

    public void setShowAdForInterstitialOrReward(boolean showing, String reason) {
        showAdForInterstitialOrReward = showing;
    }

    public boolean isShowAdForInterstitialOrReward() {
        return showAdForInterstitialOrReward;
    }

    public void setCurrentInterOrRewardWadConfig(AdqWAdConfig config, String param) {
        AdTimeManager.getInstance().setCurrentAdConfig(config);
    }

    public AdqWAdConfig getShowBannerWAdConfig() {
        return showBannerWAdConfig;
    }

    public AdqWAdConfig getClickBannerWAdConfig() {
        return clickBannerWAdConfig;
    }

    /** Records the last ad's show time as AdTimeManager holds it, off the calling thread. */
    public void uploadLastEscapeTimeForThread() {
        new Thread(() -> {
            AdTimeManager time = AdTimeManager.getInstance();
            TalneTixManager.getInstance().uploadAdqCommonEvent(null, "last_escape_time",
                    String.valueOf(time.getAdRealShowDuration()), String.valueOf(time.getCreateTime()), sAdId);
        }).start();
    }
}
