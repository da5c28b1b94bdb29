package ad.direct;

import android.app.Activity;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.ad.channels.base.AdFormat2;
import com.zaldetec.juggle.ad.channels.base.ChannelAdConfig;
import com.zaldetec.juggle.ad.channels.base.RewardListener;

import app.reward2.AdEventCallback;

import org.cocos2dx.javascript.model.AbTestFlags;

/**
 * The rewarded counterpart of InterstitialBidShow: at a rewarded ad's show the direct channels bid
 * against MAX's loaded ad, each reporting its win or loss (ADX, then Pangle, then the TordeRio
 * channels). The first whose ad beats MAX's is shown, its callbacks handed to the show's callback
 * as the MAX rewarded units hand theirs: a click as onAdClose, the reward as onAdStart, the close
 * as onAdRevenue with whether the user was rewarded.
 */
public final class RewardBidShow {

    private RewardBidShow() {
    }

    /** True when a channel's ad won and is being shown; false leaves the show to MAX. */
    public static boolean showWinner(String placement, Activity activity, AdEventCallback callback) {
        final AdEventCallback answer = callback != null ? callback : new AdEventCallback() {
            @Override public void onAdStart(WAdConfig info) { }
            @Override public void onAdShown(WAdConfig info) { }
            @Override public void onAdError(WAdConfig info, String errorMsg) { }
            @Override public void onAdRevenue(WAdConfig info, Boolean isVideoCompleted) { }
            @Override public void onAdClose(WAdConfig info) { }
        };
        if (AbTestFlags.isBx6001AdxReady()) {
            ChannelAdConfig adx = AdxAndMaxManager.getInstance().checkCanShowChannelAd(AdFormat2.rewardAd);
            if (adx != null) {
                AdxAndMaxManager.getInstance().showAdxRewardAd(activity, placement, adx,
                        new AdxAndMaxManager.RewardShowListener() {
                            @Override
                            public void onAdShown(ChannelAdConfig adInfo) {
                                answer.onAdShown(AdxAndMaxManager.toAdConfig(adInfo));
                            }

                            @Override
                            public void onShowError(ChannelAdConfig adInfo, String msg) {
                                answer.onAdError(AdxAndMaxManager.toAdConfig(adInfo), msg);
                            }

                            @Override
                            public void onAdClicked(ChannelAdConfig adInfo) {
                                answer.onAdClose(AdxAndMaxManager.toAdConfig(adInfo));
                            }

                            @Override
                            public void onAdClosed(ChannelAdConfig adInfo) {
                            }

                            @Override
                            public void onAdRewarded(ChannelAdConfig adInfo, Boolean rewarded) {
                                closed(answer, AdxAndMaxManager.toAdConfig(adInfo), Boolean.TRUE.equals(rewarded));
                            }
                        });
                return true;
            }
        }
        if (MaxAndPangleManager.compareAndShowReward()) {
            MaxAndPangleManager.showReward(activity, placement, new RewardListener() {
                @Override
                public void onAdShown(ChannelAdConfig adInfo) {
                    answer.onAdShown(MaxAndPangleManager.toWAdConfig(adInfo));
                }

                @Override
                public void onAdClicked(ChannelAdConfig adInfo) {
                    answer.onAdClose(MaxAndPangleManager.toWAdConfig(adInfo));
                }

                @Override
                public void onAdShowFailed(ChannelAdConfig adInfo, int code, String msg) {
                    answer.onAdError(MaxAndPangleManager.toWAdConfig(adInfo), msg);
                }

                @Override
                public void onUserEarnedReward(ChannelAdConfig adInfo, boolean earned) {
                    closed(answer, MaxAndPangleManager.toWAdConfig(adInfo), earned);
                }
            });
            return true;
        }
        ChannelAdConfig direct = TordeRioAndMaxManager.getReadyAdInfo(activity, AdFormat2.rewardAd);
        if (direct == null) {
            return false;
        }
        TordeRioAndMaxManager.showRewardAd(activity, placement, direct,
                new TordeRioAndMaxManager.RewardAdListener() {
                    @Override
                    public void onAdShowed(ChannelAdConfig adInfo) {
                        answer.onAdShown(TordeRioAndMaxManager.buildAdConfig(adInfo));
                    }

                    @Override
                    public void onAdDismissed(ChannelAdConfig adInfo, Boolean isRewarded) {
                        closed(answer, TordeRioAndMaxManager.buildAdConfig(adInfo), Boolean.TRUE.equals(isRewarded));
                    }

                    @Override
                    public void onAdShowFailed(ChannelAdConfig adInfo, String errorMsg) {
                        answer.onAdError(TordeRioAndMaxManager.buildAdConfig(adInfo), errorMsg);
                    }

                    @Override
                    public void onAdClicked(ChannelAdConfig adInfo) {
                        answer.onAdClose(TordeRioAndMaxManager.buildAdConfig(adInfo));
                    }

                    @Override
                    public void onAdRewardEarned(ChannelAdConfig adInfo) {
                    }
                });
        return true;
    }

    /** The channel ad closed: the reward first, when earned, then the close, as MAX's units call them. */
    private static void closed(AdEventCallback answer, WAdConfig config, boolean rewarded) {
        if (rewarded) {
            answer.onAdStart(config);
        }
        answer.onAdRevenue(config, rewarded);
    }
}
