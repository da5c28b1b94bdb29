package ad.direct;

import android.app.Activity;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.ad.channels.base.AdFormat2;
import com.zaldetec.juggle.ad.channels.base.ChannelAdConfig;
import com.zaldetec.juggle.ad.channels.base.InterstitialListener;

import app.ads.interstitial.ShowListener;

import org.cocos2dx.javascript.model.AbTestFlags;

/**
 * At an interstitial's show the direct channels bid against MAX's loaded ad, each reporting its
 * win or loss: ADX for its AB groups (as AppActivity.startChannels starts it), then Pangle, then
 * the TordeRio channels. The first whose ad beats MAX's is shown, its callbacks handed to the
 * show's listener as MAX's are.
 */
public final class InterstitialBidShow {

    private InterstitialBidShow() {
    }

    /** True when a channel's ad won and is being shown; false leaves the show to MAX. */
    public static boolean showWinner(String placement, Activity activity, ShowListener showListener) {
        final ShowListener listener = showListener != null ? showListener : new ShowListener() {
            @Override public void onAdShown(WAdConfig config) { }
            @Override public void onAdShowFailed(WAdConfig config, String errorMsg) { }
            @Override public void onAdClicked(WAdConfig config) { }
            @Override public void onAdClosed(WAdConfig config) { }
        };
        if (AbTestFlags.isBx6001AdxReady()) {
            ChannelAdConfig adx = AdxAndMaxManager.getInstance().checkCanShowChannelAd(AdFormat2.interstitialAd);
            if (adx != null) {
                AdxAndMaxManager.getInstance().showAdxInterstitialAd(activity, placement, adx,
                        new AdxAndMaxManager.InterstitialShowListener() {
                            @Override
                            public void onAdShown(ChannelAdConfig adInfo) {
                                listener.onAdShown(AdxAndMaxManager.toAdConfig(adInfo));
                            }

                            @Override
                            public void onAdClosed(ChannelAdConfig adInfo) {
                                listener.onAdClosed(AdxAndMaxManager.toAdConfig(adInfo));
                            }

                            @Override
                            public void onShowError(ChannelAdConfig adInfo, String msg) {
                                listener.onAdShowFailed(AdxAndMaxManager.toAdConfig(adInfo), msg);
                            }

                            @Override
                            public void onAdClicked(ChannelAdConfig adInfo) {
                                listener.onAdClicked(AdxAndMaxManager.toAdConfig(adInfo));
                            }
                        });
                return true;
            }
        }
        if (MaxAndPangleManager.compareAndShowInterstitial()) {
            MaxAndPangleManager.showInterstitial(activity, placement, new InterstitialListener() {
                @Override
                public void onAdShown(ChannelAdConfig adInfo) {
                    listener.onAdShown(MaxAndPangleManager.toWAdConfig(adInfo));
                }

                @Override
                public void onAdClicked(ChannelAdConfig adInfo) {
                    listener.onAdClicked(MaxAndPangleManager.toWAdConfig(adInfo));
                }

                @Override
                public void onAdShowFailed(ChannelAdConfig adInfo, int code, String msg) {
                    listener.onAdShowFailed(MaxAndPangleManager.toWAdConfig(adInfo), msg);
                }

                @Override
                public void onAdDismissed(ChannelAdConfig adInfo) {
                    listener.onAdClosed(MaxAndPangleManager.toWAdConfig(adInfo));
                }
            });
            return true;
        }
        ChannelAdConfig direct = TordeRioAndMaxManager.getReadyAdInfo(activity, AdFormat2.interstitialAd);
        if (direct == null) {
            return false;
        }
        TordeRioAndMaxManager.showInterstitialAd(activity, placement, direct,
                new TordeRioAndMaxManager.InterstitialAdListener() {
                    @Override
                    public void onAdShowed(ChannelAdConfig adInfo) {
                        listener.onAdShown(TordeRioAndMaxManager.buildAdConfig(adInfo));
                    }

                    @Override
                    public void onAdDismissed(ChannelAdConfig adInfo) {
                        listener.onAdClosed(TordeRioAndMaxManager.buildAdConfig(adInfo));
                    }

                    @Override
                    public void onAdShowFailed(ChannelAdConfig adInfo, String errorMsg) {
                        listener.onAdShowFailed(TordeRioAndMaxManager.buildAdConfig(adInfo), errorMsg);
                    }

                    @Override
                    public void onAdClicked(ChannelAdConfig adInfo) {
                        listener.onAdClicked(TordeRioAndMaxManager.buildAdConfig(adInfo));
                    }
                });
        return true;
    }
}
