/*
 * Starts the Three and base rewarded loads at once and schedules loadReward2 on the main looper
 * after delaySeconds. Only failures reach the caller's callback, once per failed unit, so a doLoad
 * where both loads fail produces two onAdFailed calls. Successes are not forwarded to the caller.
 * The delayed step runs however either load ends.
 */
package app.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;

import ad.almax.mediation.KatAdALMaxAdapter;
import ad.loader.AbstractRewardLoader;
import ad2.AdSdkFacade;
import app.reward2.AdEventCallback;
import app.reward2.AdLoadCallback;

public class RewardThreeDelayLoader extends AbstractRewardLoader {

    /**
     * Converted to milliseconds by multiplying by 1000L, so 3 becomes 3000 ms.
     */
    private final int delaySeconds;

    public RewardThreeDelayLoader(int delaySeconds) {
        this.delaySeconds = delaySeconds;
    }

    @Override
    public void show(Activity activity, String sceneId, String adUnitId, AdEventCallback callback) {
        KatAdALMaxAdapter.bannerShowing = true;
        AdSdkFacade.RewardAds.showRewardedAll(sceneId, activity, callback);
    }

    @Override
    protected void doLoad(Activity activity, AdLoadCallback callback) {
        AdSdkFacade.RewardAds.loadRewardedAdThree(activity, new AdLoadCallback() {
            @Override
            public void onAdLoaded(WAdConfig waConfig) {
                new StringBuilder().append("loadRewardThree  load success, adsource:").append(waConfig.networkName);
            }

            @Override
            public void onAdFailed(String adUnitId, String errorMsg) {
                new StringBuilder().append("loadRewardThree fail, errorMsg:").append(errorMsg);
                // Forwarded without a null check, so callers must pass a non-null callback.
                callback.onAdFailed(adUnitId, errorMsg);
            }
        });
        AdSdkFacade.RewardAds.loadRewardedAd(activity,  new AdLoadCallback() {
            @Override
            public void onAdLoaded(WAdConfig waConfig) {
                if (DebugFlags.isEnabled) {
                    new StringBuilder().append("loadRewardPa  load success, adsource:").append(waConfig.networkName)
                            .append(", adUnitId: ").append(waConfig.adUnitId);
                }
            }

            @Override
            public void onAdFailed(String adUnitId, String errorMsg) {
                if (DebugFlags.isEnabled) {
                    new StringBuilder().append("loadRewardPa fail, errorMsg:").append(errorMsg)
                            .append(", adUnitId: ").append(adUnitId);
                }
                // The base unit's failure reaches the same callback, giving one call per failed
                // unit.
                callback.onAdFailed(adUnitId, errorMsg);
            }
        });
        // A new Handler is created on each call and the posted task is not kept, so every doLoad
        // queues one more loadReward2 run that nothing here cancels.
        new Handler(Looper.getMainLooper()).postDelayed(() -> loadRewardAfterDelay(activity), delaySeconds * 1000L);
    }

    /**
     * Hands off to the inherited loadReward2 with only the activity; the caller's callback is not
     * passed on.
     */
    private void loadRewardAfterDelay(Activity activity) {
        loadReward2(activity);
    }
}
