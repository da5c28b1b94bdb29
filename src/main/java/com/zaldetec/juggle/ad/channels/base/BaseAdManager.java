/*
 * Base for one ad channel's manager. It creates a channel init adapter lazily, then keeps one ad
 * adapter per placement id in separate concurrent maps for interstitials and rewards. Loads
 * require a finished init and create the placement's adapter on first use through the subclass
 * factories. Shows and queries only read those maps, so a placement must be loaded before it can
 * be shown. Price and availability queries scan one format's map, filter by channel where they
 * take one, and pick the best or the first matching adapter.
 */
package com.zaldetec.juggle.ad.channels.base;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.zaldetec.juggle.ad.channels.pangle.adapter.PangleAdErrorCode;
import com.zaldetec.juggle.common.utils.DebugFlags;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class BaseAdManager implements AdChannelInterface {

    /**
     * 插屏广告Map
     * key：posId，value -> DefaultAdTypeAdapter
     */
    public Map<String, DefaultAdTypeAdapter> interstitialAds = new ConcurrentHashMap<String, DefaultAdTypeAdapter>();
    /**
     * 激励广告Map
     * key：posId，value -> DefaultAdTypeAdapter
     */
    public Map<String, DefaultAdTypeAdapter> rewardAds = new ConcurrentHashMap<String, DefaultAdTypeAdapter>();
    /**
     * No method here reads or writes bannerAds. A bannerAd format matches no branch below, so
     * those queries return null, false, an empty list or -1.
     */
    public Map<String, DefaultAdTypeAdapter> bannerAds = new ConcurrentHashMap<String, DefaultAdTypeAdapter>();
    /**
     * Written in init and read by load calls on any thread; volatile makes the stored reference
     * visible to those readers.
     */
    protected volatile DefaultInitAdapter channelAdapter;

    protected abstract DefaultInitAdapter createAdapter(ChannelAdConfig config);

    protected abstract DefaultAdTypeAdapter createInterstitialAd(ChannelAdConfig adModel);

    protected abstract DefaultAdTypeAdapter createRewardAd(ChannelAdConfig adModel);

    @Override
    public void init(Context context, ChannelAdConfig channelAdConfig, InitCallback initCallback) {
        if (channelAdapter == null) {
            channelAdapter = createAdapter(channelAdConfig);
        }
        if (!channelAdapter.isInitialized()) {
            channelAdapter.initSdk(context, channelAdConfig, initCallback);
        } else {
            if (initCallback != null) {
                initCallback.onSuccess();
            }
        }
    }

    /**
     * 返回价格最高且有效的广告信息，价格不大于0时返回null
     */
    @Override
    public ChannelAdConfig getAdInfo(ChannelType channelType, AdFormat2 adFormatType) {
        // Starting at -0.0 and returning only a price above 0.0 means a zero-priced ad is never
        // picked, since 0.0 > -0.0 is false in Java. With valid adapters priced 0.3 and 0.7, the
        // 0.7 adapter's info is returned. Equal prices keep the first adapter met in map iteration
        // order, which is unspecified.
        double maxPrice = -0.0d;
        ChannelAdConfig adInfo = null;
        if (AdFormat2.rewardAd == adFormatType) {
            for (Object value : rewardAds.values()) {
                DefaultAdTypeAdapter adapter = (DefaultAdTypeAdapter) value;
                if (adapter != null && adapter.getChannel() == channelType && adapter.isValid(true) && adapter.getPrice2() > maxPrice) {
                    maxPrice = adapter.getPrice2();
                    adInfo = adapter.buildAdInfo();
                }
            }
        }
        if (AdFormat2.interstitialAd == adFormatType) {
            for (Object value : interstitialAds.values()) {
                DefaultAdTypeAdapter adapter = (DefaultAdTypeAdapter) value;
                if (adapter != null && adapter.getChannel() == channelType && adapter.isValid(true) && adapter.getPrice2() > maxPrice) {
                    maxPrice = adapter.getPrice2();
                    adInfo = adapter.buildAdInfo();
                }
            }
        }
        return maxPrice > 0.0 ? adInfo : null;
    }

    @Override
    public boolean isLoading(ChannelType channelType, AdFormat2 adFormatType) {
        boolean hasLoading = false;
        if (AdFormat2.rewardAd == adFormatType) {
            for (Object value : rewardAds.values()) {
                DefaultAdTypeAdapter adapter = (DefaultAdTypeAdapter) value;
                if (adapter != null && adapter.getChannel() == channelType && adapter.loading) {
                    hasLoading = true;
                    break;
                }
            }
        }
        if (AdFormat2.interstitialAd == adFormatType) {
            for (Object value : interstitialAds.values()) {
                DefaultAdTypeAdapter adapter = (DefaultAdTypeAdapter) value;
                if (adapter != null && adapter.getChannel() == channelType && adapter.loading) {
                    return true;
                }
            }
        }
        return hasLoading;
    }

    @Override
    public boolean hasAd(ChannelType channelType, AdFormat2 adFormatType) {

        boolean hasad = false;
        if (AdFormat2.rewardAd == adFormatType) {
            for (Object value : rewardAds.values()) {
                DefaultAdTypeAdapter adapter = (DefaultAdTypeAdapter) value;
                if (adapter != null && adapter.getChannel() == channelType && adapter.isReady()) {
                    hasad = true;
                    break;
                }
            }
        }

        if (AdFormat2.interstitialAd == adFormatType) {
            for (Object value : interstitialAds.values()) {
                DefaultAdTypeAdapter adapter = (DefaultAdTypeAdapter) value;
                if (adapter != null && adapter.getChannel() == channelType && adapter.isReady()) {
                    return true;
                }
            }
        }
        return hasad;
    }

    @Override
    public void loadInterstitial(String posId, ChannelAdConfig config, LoadCallback loadListener) {
        if (channelAdapter == null || !channelAdapter.isInitialized()) {
            if (DebugFlags.verboseLogging) {
            }
            return;
        }
        DefaultAdTypeAdapter defaultAdapter = interstitialAds.get(posId);
        if (defaultAdapter == null) {
            defaultAdapter = createInterstitialAd(config);
            interstitialAds.put(posId, defaultAdapter);
        }

        defaultAdapter.loadInterstitial(posId, loadListener);
    }

    @Override
    public void loadReward(String posId, ChannelAdConfig config, LoadCallback loadListener) {
        // Same flow as loadInterstitial, but with the reward map and the reward factory.
        if (channelAdapter == null || !channelAdapter.isInitialized()) {
            if (DebugFlags.verboseLogging) {

            }
            return;
        }
        DefaultAdTypeAdapter defaultAdapter = rewardAds.get(posId);
        if (defaultAdapter == null) {
            defaultAdapter = createRewardAd(config);
            rewardAds.put(posId, defaultAdapter);
        }
        defaultAdapter.loadReward(posId, loadListener);
    }

    @Override
    public boolean canShowAd(ChannelType adChannelType, AdFormat2 adFormatType, String posId) {
        DefaultAdTypeAdapter adapter = null;

        if (AdFormat2.rewardAd == adFormatType) {
            adapter = rewardAds.get(posId);
        }
        if (AdFormat2.interstitialAd == adFormatType) {
            adapter = interstitialAds.get(posId);
        }
        if (adapter != null) {
            return adapter.isReady();
        }
        return false;
    }

    @Override
    public boolean isAvailableFor(ChannelType adChannelType, AdFormat2 adFormatType, String posId, boolean realTimeCheck) {
        DefaultAdTypeAdapter adapter = null;

        if (AdFormat2.rewardAd == adFormatType) {
            adapter = rewardAds.get(posId);
        }
        if (AdFormat2.interstitialAd == adFormatType) {
            adapter = interstitialAds.get(posId);
        }
        if (adapter != null) {
            return adapter.isValid(realTimeCheck);
        } else {
            return canShowAd(adChannelType, adFormatType, posId);
        }

    }

    @Override
    public ChannelAdConfig findAdInfo(ChannelType adChannelType, AdFormat2 adFormatType, String posId) {
        DefaultAdTypeAdapter adapter;
        if (!TextUtils.isEmpty(posId)) {
            if (AdFormat2.rewardAd == adFormatType) {
                if (rewardAds.containsKey(posId)) {
                    adapter = rewardAds.get(posId);
                    if (adapter != null && adapter.isValid(true)) {
                        return adapter.buildAdInfo();
                    }
                }

            }
            if (AdFormat2.interstitialAd == adFormatType) {
                if (interstitialAds.containsKey(posId)) {
                    adapter = interstitialAds.get(posId);
                    if (adapter != null && adapter.isValid(true)) {
                        return adapter.buildAdInfo();
                    }
                }
            }

        }
        return null;
    }

    @Override
    public List getCachedAds(ChannelType channelType, AdFormat2 adFormatType) {
        List adInfos = new ArrayList();
        if (AdFormat2.rewardAd == adFormatType) {
            Iterator iterator = rewardAds.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                DefaultAdTypeAdapter adapterModel = (DefaultAdTypeAdapter) entry.getValue();
                if (adapterModel != null) {
                    if (adapterModel.isValid(true)) {
                        ChannelAdConfig adInfo = adapterModel.buildAdInfo();
                        if (adInfo != null) {
                            adInfos.add(adInfo);
                        }
                    }
                }
            }
        }
        if (AdFormat2.interstitialAd == adFormatType) {
            Iterator iterator2 = interstitialAds.entrySet().iterator();
            while (iterator2.hasNext()) {
                Map.Entry entry2 = (Map.Entry) iterator2.next();
                DefaultAdTypeAdapter adapterModel = (DefaultAdTypeAdapter) entry2.getValue();
                if (adapterModel != null) {
                    if (adapterModel.isValid(true)) {
                        ChannelAdConfig adInfo = adapterModel.buildAdInfo();
                        if (adInfo != null) {
                            adInfos.add(adInfo);
                        }
                    }
                }
            }
        }

        return adInfos;
    }

    /**
     * Builds a minimal config holding only the format and posId, which identifies the placement in
     * show-failure callbacks when no adapter exists.
     */
    public ChannelAdConfig createAdConfig(AdFormat2 adFormatType, String posId) {
        ChannelAdConfig adModel = new ChannelAdConfig();
        adModel.adFormatType = adFormatType;
        adModel.adUnitId = posId;
        return adModel;
    }

    @Override
    public void setAgreed(boolean agreed) {

    }

    @Override
    public void reportResult(ChannelType adChannelType, AdFormat2 adFormatType, ChannelAdConfig adModel, boolean reportSource, ChannelAdConfig extraParams, ChannelAdConfig adExtra) {

    }

    @Override
    public void updateAdInfo(ChannelType adChannelType, AdFormat2 adFormatType, ChannelAdConfig originAdInfo, ChannelAdConfig adInfo2, ChannelAdConfig fixData2) {

    }

    @Override
    public void showReward(Activity activity, String posId, ChannelAdConfig config, RewardListener rewardListener) {

        DefaultAdTypeAdapter defaultAdapter = rewardAds.get(posId);
        if (defaultAdapter == null) {
            if (DebugFlags.verboseLogging) {
            }
            if (rewardListener != null) {
                PangleAdErrorCode pangleAdError = PangleAdErrorCode.AD_REWARD_FIRST_LOAD_BEFORE_SHOW;
                rewardListener.onAdShowFailed(createAdConfig(AdFormat2.rewardAd, posId), pangleAdError.getCode(), pangleAdError.getMessage());
            }
        } else {
            defaultAdapter.showReward(activity, posId, config, rewardListener);
        }
    }

    @Override
    public void showInterstitial(Activity activity, String posId, ChannelAdConfig config, InterstitialListener interstitialListener) {
        DefaultAdTypeAdapter defaultAdapter = interstitialAds.get(posId);
        if (defaultAdapter == null) {
            if (DebugFlags.verboseLogging) {
            }
            if (interstitialListener != null) {
                PangleAdErrorCode pangleAdError = PangleAdErrorCode.AD_INTERS_FIRST_LOAD_BEFORE_SHOW;
                interstitialListener.onAdShowFailed(createAdConfig(AdFormat2.interstitialAd, posId), pangleAdError.getCode(), pangleAdError.getMessage());
            }
        } else {
            defaultAdapter.showInterstitial(activity, posId, config, interstitialListener);
        }
    }

    @Override
    public double getPrice(ChannelType adChannelType, AdFormat2 adFormatType) {
        double adPrice = -1.0d;
        if (adFormatType != null) {
            if (AdFormat2.rewardAd == adFormatType) {
                for (Object value : rewardAds.values()) {
                    DefaultAdTypeAdapter adapter = (DefaultAdTypeAdapter) value;
                    if (adapter != null && adapter.getChannel() == adChannelType && adapter.isReady() && adapter.getPrice2() > adPrice) {
                        adPrice = adapter.getPrice2();
                    }
                }
            }
            if (AdFormat2.interstitialAd == adFormatType) {
                for (Object value : interstitialAds.values()) {
                    DefaultAdTypeAdapter adapter2 = (DefaultAdTypeAdapter) value;
                    if (adapter2 != null && adapter2.getChannel() == adChannelType && adapter2.isReady() && adapter2.getPrice2() > adPrice) {
                        adPrice = adapter2.getPrice2();
                    }
                }
            }
        }
        return adPrice;
    }
}
