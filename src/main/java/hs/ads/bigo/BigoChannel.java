/*
 * Manages one ad channel as a single lazily created instance: it builds that channel's init,
 * interstitial and reward adapters and passes auction outcomes to the adapters already loaded.
 * updateAdInfo and reportResult drop calls whose channel type differs from getChannelType().
 * Otherwise they multiply the chosen config's adRevenue by 1000 and walk the inherited
 * interstitialAds or rewardAds map, touching only non-null adapters of this channel that report
 * isReady. notifyWin2 goes only to the adapter whose ad unit matches the loaded config.
 * notifyLoss2 goes to every ready adapter when isWin comes with a max-win config, and otherwise to
 * every ready adapter except the one on the losing config's ad unit.
 */
package hs.ads.bigo;

import ad.bigo.BigoInitAdapter;
import ad.bigo.BigoInterstitialAdapter;
import ad.bigo.BigoRewardAdapter;

import com.zaldetec.juggle.ad.channels.base.AdFormat2;
import com.zaldetec.juggle.ad.channels.base.BaseAdManager;
import com.zaldetec.juggle.ad.channels.base.ChannelAdConfig;
import com.zaldetec.juggle.ad.channels.base.ChannelType;
import com.zaldetec.juggle.ad.channels.base.DefaultAdTypeAdapter;
import com.zaldetec.juggle.ad.channels.base.DefaultInitAdapter;
import com.zaldetec.juggle.common.utils.StringUtils;

import diagnostics2.ExceptionReporter;

/**
 * Bigo实现类
 */
public class BigoChannel extends BaseAdManager {

	/**
	 * 获取实例
	 *
	 * @return 实例
	 */
	public static BigoChannel obtain() {
		// The holder class is loaded on the first call, so the instance is created lazily, and JVM
		// class initialization guarantees it is created only once.
		return SingletonHolder.getInstance();
	}

	@Override
	public void updateAdInfo(ChannelType channelType, AdFormat2 adFormat2, ChannelAdConfig loadedAdConfig, ChannelAdConfig maxWinAdConfig, ChannelAdConfig copiedAdConfig) {
		if (channelType != getChannelType()) {
			return;
		}

		// These stay 0 and an empty name when maxWinAdConfig is null, and those defaults are still
		// passed to a matching adapter; for example, adRevenue 0.0025 gives money 2.5.
		double money = 0;
		String loadChannelName = "";
		if (maxWinAdConfig != null) {
			money = maxWinAdConfig.adRevenue * 1000;
			loadChannelName = maxWinAdConfig.networkName;
		}

		if (AdFormat2.interstitialAd == adFormat2) {
			for (DefaultAdTypeAdapter item : interstitialAds.values()) {
				// Null slots, adapters of other channels and adapters that are not ready are
				// skipped, so only a loaded ad of this channel can receive notifyWin2.
				if (item == null || item.getChannel() != channelType || !item.isReady()) {
					continue;
				}

				// 相同广告位才回传
				if (loadedAdConfig != null && StringUtils.isEqual(loadedAdConfig.adUnitId, item.adUnitId)) {
					// The map is typed as DefaultAdTypeAdapter, so this check keeps any other
					// implementation from being cast and called.
					if (item instanceof BigoInterstitialAdapter) {
						BigoInterstitialAdapter temp = (BigoInterstitialAdapter) item;
						temp.notifyWin2(money, loadChannelName);
					}
				}
			}
		} else if (AdFormat2.rewardAd == adFormat2) {
			// Mirrors the interstitial branch over rewardAds, casting only to the reward adapter
			// type.
			for (DefaultAdTypeAdapter item : rewardAds.values()) {
				if (item == null || item.getChannel() != channelType || !item.isReady()) {
					continue;
				}

				// 相同广告位才回传
				if (loadedAdConfig != null && StringUtils.isEqual(loadedAdConfig.adUnitId, item.adUnitId)) {
					if (item instanceof BigoRewardAdapter) {
						BigoRewardAdapter temp = (BigoRewardAdapter) item;
						temp.notifyWin2(money, loadChannelName);
					}
				}
			}
		}
	}

	@Override
	public void reportResult(ChannelType channelType, AdFormat2 adFormat2, ChannelAdConfig lossAdConfig, boolean isWin, ChannelAdConfig maxWinAdConfig, ChannelAdConfig copiedAdConfig) {
		if (channelType != getChannelType()) {
			return;
		}

		// If isWin is true but maxWinAdConfig is null, control falls to the lossAdConfig branch;
		// if that is null too, no adapter is notified.
		double money = 0;
		String loadChannelName = "";
		if (AdFormat2.interstitialAd == adFormat2) {
			if (isWin && maxWinAdConfig != null) {
				money = maxWinAdConfig.adRevenue * 1000;
				loadChannelName = maxWinAdConfig.networkName;
				for (DefaultAdTypeAdapter item : interstitialAds.values()) {
					if (item == null || item.getChannel() != channelType || !item.isReady()) {
						continue;
					}

					// 通知本渠道所有已就绪的广告
					if (item instanceof BigoInterstitialAdapter) {
						BigoInterstitialAdapter temp = (BigoInterstitialAdapter) item;
						// Every ready adapter of this channel gets the loss notice whatever its ad
						// unit, with the same fixed code 102 that all four loss paths pass.
						temp.notifyLoss2(money, loadChannelName, 102);
					}
				}
			} else if (lossAdConfig != null) {
				money = lossAdConfig.adRevenue * 1000;
				loadChannelName = lossAdConfig.networkName;
				for (DefaultAdTypeAdapter item : interstitialAds.values()) {
					if (item == null || item.getChannel() != channelType || !item.isReady()) {
						continue;
					}

					// 只通知其他广告位
					if (!StringUtils.isEqual(lossAdConfig.adUnitId, item.adUnitId)) {
						if (item instanceof BigoInterstitialAdapter) {
							BigoInterstitialAdapter temp = (BigoInterstitialAdapter) item;
							temp.notifyLoss2(money, loadChannelName, 102);
						}
					}
				}
			}
		} else if (AdFormat2.rewardAd == adFormat2) {
			// Same two cases as the interstitial branch, but over rewardAds and the reward adapter
			// type.
			if (isWin && maxWinAdConfig != null) {
				money = maxWinAdConfig.adRevenue * 1000;
				loadChannelName = maxWinAdConfig.networkName;
				for (DefaultAdTypeAdapter item : rewardAds.values()) {
					if (item == null || item.getChannel() != channelType || !item.isReady()) {
						continue;
					}

					// 通知本渠道所有已就绪的广告
					if (item instanceof BigoRewardAdapter) {
						BigoRewardAdapter temp = (BigoRewardAdapter) item;
						temp.notifyLoss2(money, loadChannelName, 102);
					}
				}
			} else if (lossAdConfig != null) {
				money = lossAdConfig.adRevenue * 1000;
				loadChannelName = lossAdConfig.networkName;
				for (DefaultAdTypeAdapter item : rewardAds.values()) {
					if (item == null || item.getChannel() != channelType || !item.isReady()) {
						continue;
					}

					// 只通知其他广告位
					if (!StringUtils.isEqual(lossAdConfig.adUnitId, item.adUnitId)) {
						if (item instanceof BigoRewardAdapter) {
							BigoRewardAdapter temp = (BigoRewardAdapter) item;
							temp.notifyLoss2(money, loadChannelName, 102);
						}
					}
				}
			}
		}
	}

	@Override
	protected DefaultInitAdapter createAdapter(ChannelAdConfig adConfig) {
		// Double-checked creation under this instance's lock builds the init adapter once; later
		// calls return it and ignore their adConfig.
		if (channelAdapter == null) {
			synchronized (this) {
				try {
					if (channelAdapter == null) {
						channelAdapter = new BigoInitAdapter(adConfig);
					}
				} catch (Throwable e) {
					// A constructor failure is reported and then rethrown, so channelAdapter stays
					// null and the next call tries again.
					ExceptionReporter.report(e, "com/zaldetec/juggle/ad/channels/bigo/impl/BigoChannelTypeImpl",
							"createInitAdapter");
					throw e;
				}
			}
		}
		return channelAdapter;
	}

	@Override
	protected DefaultAdTypeAdapter createInterstitialAd(ChannelAdConfig adConfig) {
		// Unlike the init adapter, a new interstitial adapter is built on every call.
		return new BigoInterstitialAdapter(adConfig);
	}

	@Override
	protected DefaultAdTypeAdapter createRewardAd(ChannelAdConfig adConfig) {
		return new BigoRewardAdapter(adConfig);
	}

	public ChannelType getChannelType() {
		return ChannelType.BIGO;
	}

	private static abstract class SingletonHolder {
		private static final BigoChannel INSTANCE = new BigoChannel();

		static BigoChannel getInstance() {
			return INSTANCE;
		}
	}
}
