/*
 * Chooses the order of rewarded-ad loads from a stored eCPM of the last shown ad. The static
 * lastShowEcpm is read through VSPUtils, keyed by the threshold value turned into a string, and is
 * shared by every instance; the constructor triggers that read. When the value is positive, doLoad
 * starts loadRewardedAdThree and loadRewardedAd together, and each result, success or failure,
 * chains into loadRewardedAdTwo. Otherwise it starts loadRewardedAd alone and only after its
 * result starts loadRewardedAdTwo and loadRewardedAdThree. The variant byte decides which failure
 * messages stop those follow-up loads.
 */
package app.reward;

import android.app.Activity;

import ad.adx2.BusinessHelper;
import ad.almax.mediation.KatAdALMaxAdapter;
import ad.loader.AbstractRewardLoader;
import ad2.AdSdkFacade;
import app.reward2.AdEventCallback;
import app.reward2.AdLoadCallback;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.VSPUtils;
import diagnostics2.ExceptionReporter;

public class RewardEcpmOrderLoader extends AbstractRewardLoader {
    /**
     * The value -1 means the value has not been read yet. A stored 0 counts as read and is kept,
     * while a stored negative value is read again on the next constructor call. Nothing in this
     * class writes to the field apart from initLastShowEcpm.
     */
    private static double lastShowEcpm = -1;

    /**
     * The read happens only when the cached value is below zero, so later constructions reuse the
     * first positive or zero result.
     */
    public static void initLastShowEcpm() {
        if (lastShowEcpm < 0) {
            lastShowEcpm = VSPUtils.getRewardLastShowEcpmSession(String.valueOf(VSPUtils.getInstance().getThresholdValue()));
        }
    }

    /**
     * Only the values 1 and 2 enable an error filter; with any other value every failure still
     * leads to the follow-up loads.
     */
    private byte variant;

    private static final String logTag = "l";

    public RewardEcpmOrderLoader(byte variant) {
        this.variant = variant;
        initLastShowEcpm();
    }

    @Override
    public void show(Activity activity, String adUnitId, String keyword, AdEventCallback callback) {
        // The shared banner flag is set before delegating, so it is raised even if showRewardedAll
        // then fails.
        KatAdALMaxAdapter.bannerShowing = true;
        AdSdkFacade.RewardAds.showRewardedAll(adUnitId, activity, callback);
    }

    @Override
    protected void doLoad(final Activity activity, final AdLoadCallback callback) {
        try {
            // Because lastShowEcpm changes only through initLastShowEcpm, the branch chosen here
            // stays the same for every doLoad once a value of zero or more has been read.
            if (lastShowEcpm > 0) {
                if (DebugFlags.verboseLogging) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("rewardlastShowEcpm > 0, 先load unit1,2,然后再load3 lastShowEcpm:").append(lastShowEcpm);
                }
                // Both loads start without waiting for each other, and both callbacks chain into
                // loadRewardedAdTwo, so a single doLoad can request loadRewardedAdTwo twice.
                AdSdkFacade.RewardAds.loadRewardedAdThree(activity, new AdLoadCallback() {
                    @Override
                    public void onAdLoaded(WAdConfig config) {
                        if (callback != null) {
                            callback.onAdLoaded(config);
                        }

                        // The caller's callback is passed straight through, so the result of
                        // loadRewardedAdTwo reaches the caller with no further chaining.
                        AdSdkFacade.RewardAds.loadRewardedAdTwo(activity, callback);
                    }

                    @Override
                    public void onAdFailed(String adUnitId, String errorMsg) {
                        if (callback != null) {
                            callback.onAdFailed(adUnitId, errorMsg);
                        }

                        // Each variant skips unit3 for its own kind of error
                        if (variant == 2 && BusinessHelper.isAdLoadingMessage(errorMsg)) {
                            return;
                        }

                        // Variant 1 stops on loading or timeout messages, while variant 2 above
                        // stops only on loading messages. In both cases the caller has already
                        // been told of the failure.
                        if (variant == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(errorMsg)) {
                            return;
                        }

                        // This is reached for any error not filtered above, so a failure still
                        // moves on to the next load.
                        AdSdkFacade.RewardAds.loadRewardedAdTwo(activity, callback);
                    }
                });

                AdSdkFacade.RewardAds.loadRewardedAd(activity, new AdLoadCallback() {
                    @Override
                    public void onAdLoaded(WAdConfig config) {
                        if (callback != null) {
                            callback.onAdLoaded(config);
                        }

                        // The revenue is scaled by 1000 before storing; for example 0.012 becomes
                        // 12.0. A null config or zero revenue skips the store, but the chained
                        // load below still runs.
                        if (config != null && config.adRevenue > 0.0){
                            // Store the ecpm of this unit2 load
                            VSPUtils.getInstance().setRewardEcpmLast(config.adRevenue * 1000);

                            if (DebugFlags.verboseLogging) {
                                StringBuilder sb = new StringBuilder();
                                sb.append("reward unit2 load success, 开始load3, unit2LoadEcpm: ").append(config.adRevenue * 1000);
                            }
                        }


                        AdSdkFacade.RewardAds.loadRewardedAdTwo(activity, callback);
                    }

                    @Override
                    public void onAdFailed(String adUnitId, String errorMsg) {
                        if (callback != null) {
                            callback.onAdFailed(adUnitId, errorMsg);
                        }

                        // Each variant skips unit3 for its own kind of error
                        if (variant == 2 && BusinessHelper.isAdLoadingMessage(errorMsg)) {
                            return;
                        }

                        if (variant == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(errorMsg)) {
                            return;
                        }

                        AdSdkFacade.RewardAds.loadRewardedAdTwo(activity, callback);
                    }
                });

            } else {
                if (DebugFlags.verboseLogging) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("rewardlastShowEcpm <= 0, 先load unit2, 然后再load1,3 lastShowEcpm:").append(lastShowEcpm);
                }
                // This branch also runs while lastShowEcpm is still -1 or when the stored value is
                // zero.
                AdSdkFacade.RewardAds.loadRewardedAd(activity, new AdLoadCallback() {
                    @Override
                    public void onAdLoaded(WAdConfig config) {
                        if (callback != null) {
                            callback.onAdLoaded(config);
                        }

                        // Store the ecpm of this unit2 load
                        if (config != null && config.adRevenue > 0.0){
                            VSPUtils.getInstance().setRewardEcpmLast(config.adRevenue * 1000);

                            if (DebugFlags.verboseLogging) {
                                StringBuilder sb = new StringBuilder();
                                sb.append("reward unit2 load success, 开始load unit1,3, unit2LoadEcpm: ").append(config.adRevenue * 1000);
                            }
                        }

                        // Both follow-ups start together, and each reports to the caller's
                        // callback.
                        AdSdkFacade.RewardAds.loadRewardedAdTwo(activity, callback);
                        AdSdkFacade.RewardAds.loadRewardedAdThree(activity, callback);
                    }

                    @Override
                    public void onAdFailed(String adUnitId, String errorMsg) {
                        if (callback != null) {
                            callback.onAdFailed(adUnitId, errorMsg);
                        }

                        // Each variant skips unit3 and unit1 for its own kind of error
                        if (variant == 2 && BusinessHelper.isAdLoadingMessage(errorMsg)) {
                            return;
                        }

                        if (variant == 1 && BusinessHelper.isAdLoadingOrTimeoutMessage(errorMsg)) {
                            return;
                        }

                        AdSdkFacade.RewardAds.loadRewardedAdTwo(activity, callback);
                        // These run for any failure that passes the variant filter, so unfiltered
                        // errors lead to the same follow-ups as a success.
                        AdSdkFacade.RewardAds.loadRewardedAdThree(activity, callback);
                    }
                });
            }
        } catch (Exception e) {
            // Only code that runs during doLoad itself is covered here; a callback that the facade
            // invokes after doLoad returns runs outside this try.
            ExceptionReporter.reportException(e, "com/block/juggle/ad/business/manager/max/loader/reward/RewardFirstLoad12Or2AfterLoad3Or13V2", "loadReward");
        }
    }
}
