package moloco;

import ads.moloco.interstitial.MolocoInitAdapter;
import ads.moloco.interstitial.MolocoInterstitialAdapter;
import ads.moloco.interstitial.MolocoRewardAdapter;

import com.zaldetec.juggle.ad.channels.base.AdFormat2;
import com.zaldetec.juggle.ad.channels.base.BaseAdManager;
import com.zaldetec.juggle.ad.channels.base.ChannelAdConfig;
import com.zaldetec.juggle.ad.channels.base.ChannelType;
import com.zaldetec.juggle.ad.channels.base.DefaultAdTypeAdapter;
import com.zaldetec.juggle.ad.channels.base.DefaultInitAdapter;
import com.zaldetec.juggle.common.utils.StringUtils;

import java.util.Map;

import diagnostics2.ExceptionReporter;

/**
 * Moloco channel: holds the Moloco interstitial and rewarded adapters and passes each price
 * comparison on to them as the Bigo channel does (win to the ready adapter of the loaded unit;
 * loss to every ready adapter when the winner came from max, else to the other units).
 */
public class MolocoChannel extends BaseAdManager {

    private MolocoChannel() {
        super();
    }

    private static abstract class SingletonHolder {
        private static final MolocoChannel INSTANCE = new MolocoChannel();
    }

    public static MolocoChannel getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public ChannelType getChannelType() {
        return ChannelType.MOLOCO;
    }

    @Override
    public void updateAdInfo(ChannelType channelType, AdFormat2 adFormat2, ChannelAdConfig loadedAdConfig, ChannelAdConfig maxWinAdConfig, ChannelAdConfig copiedAdConfig) {
        if (channelType != getChannelType() || loadedAdConfig == null) {
            return;
        }
        double money = 0;
        String loadChannelName = "";
        if (maxWinAdConfig != null) {
            money = maxWinAdConfig.adRevenue * 1000;
            loadChannelName = maxWinAdConfig.networkName;
        }
        for (DefaultAdTypeAdapter item : adapters(adFormat2).values()) {
            if (item == null || item.getChannel() != channelType || !item.isReady()) {
                continue;
            }
            // 相同广告位才回传
            if (StringUtils.isEqual(loadedAdConfig.adUnitId, item.adUnitId)) {
                if (item instanceof MolocoInterstitialAdapter) {
                    ((MolocoInterstitialAdapter) item).notifyWin(money, loadChannelName);
                } else if (item instanceof MolocoRewardAdapter) {
                    ((MolocoRewardAdapter) item).notifyWin(money, loadChannelName);
                }
            }
        }
    }

    @Override
    public void reportResult(ChannelType channelType, AdFormat2 adFormat2, ChannelAdConfig lossAdConfig, boolean isWin, ChannelAdConfig maxWinAdConfig, ChannelAdConfig copiedAdConfig) {
        if (channelType != getChannelType()) {
            return;
        }
        boolean maxWon = isWin && maxWinAdConfig != null;
        ChannelAdConfig winner = maxWon ? maxWinAdConfig : lossAdConfig;
        if (winner == null) {
            return;
        }
        double money = winner.adRevenue * 1000;
        for (DefaultAdTypeAdapter item : adapters(adFormat2).values()) {
            if (item == null || item.getChannel() != channelType || !item.isReady()) {
                continue;
            }
            // max won: every ready ad of this channel lost; else only the other units lost
            if (maxWon || !StringUtils.isEqual(lossAdConfig.adUnitId, item.adUnitId)) {
                if (item instanceof MolocoInterstitialAdapter) {
                    ((MolocoInterstitialAdapter) item).notifyLoss(money, winner.networkName, 102);
                } else if (item instanceof MolocoRewardAdapter) {
                    ((MolocoRewardAdapter) item).notifyLoss(money, winner.networkName, 102);
                }
            }
        }
    }

    private Map<String, DefaultAdTypeAdapter> adapters(AdFormat2 adFormat2) {
        return AdFormat2.rewardAd == adFormat2 ? rewardAds : interstitialAds;
    }

    @Override
    protected DefaultInitAdapter createAdapter(ChannelAdConfig adConfig) {
        if (channelAdapter == null) {
            synchronized (this) {
                try {
                    if (channelAdapter == null) {
                        channelAdapter = new MolocoInitAdapter(adConfig);
                    }
                } catch (Throwable e) {
                    ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/channels/moloco/impl/MolocoChannelTypeImpl",
                            "createInitAdapter");
                    throw e;
                }
            }
        }
        return channelAdapter;
    }

    @Override
    protected DefaultAdTypeAdapter createInterstitialAd(ChannelAdConfig adConfig) {
        return new MolocoInterstitialAdapter(adConfig);
    }

    @Override
    protected DefaultAdTypeAdapter createRewardAd(ChannelAdConfig adConfig) {
        return new MolocoRewardAdapter(adConfig);
    }
}
