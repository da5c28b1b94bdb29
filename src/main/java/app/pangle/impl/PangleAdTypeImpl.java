/*
 * Routes interstitial and reward requests for one channel to per-unit adapters, and passes bidding
 * win and loss results on to them. init comes first: it creates a single PangleInitAdapter, stores
 * it as channelAdapter and in adapters, and then either starts initSdk or reports success at once.
 * Loads look up that init adapter and return quietly if it is not initialized. Otherwise they
 * lazily create one type adapter per unit id in the inherited interstitialAds or rewardAds map.
 * Shows and canShowAd only read those maps, and the notify methods walk them, forwarding results
 * to ready adapters of the expected class.
 */
package app.pangle.impl;

import android.app.Activity;
import android.content.Context;

import com.zaldetec.juggle.ad.channels.base.AdFormat2;
import com.zaldetec.juggle.ad.channels.base.BaseAdManager;
import com.zaldetec.juggle.ad.channels.base.ChannelAdConfig;
import com.zaldetec.juggle.ad.channels.base.ChannelType;
import com.zaldetec.juggle.ad.channels.base.DefaultAdTypeAdapter;
import com.zaldetec.juggle.ad.channels.base.DefaultInitAdapter;
import com.zaldetec.juggle.ad.channels.base.InitCallback;
import com.zaldetec.juggle.ad.channels.base.InterstitialListener;
import com.zaldetec.juggle.ad.channels.base.LoadCallback;
import com.zaldetec.juggle.ad.channels.base.RewardListener;
import com.zaldetec.juggle.ad.channels.pangle.adapter.PangleAdErrorCode;
import com.zaldetec.juggle.ad.channels.pangle.adapter.PangleInitAdapter;
import com.zaldetec.juggle.ad.channels.pangle.adapter.PangleIntersAdapter;
import com.zaldetec.juggle.ad.channels.pangle.adapter.PangleRewardedAdapter;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.StringUtils;

import diagnostics2.ExceptionReporter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PangleAdTypeImpl extends BaseAdManager {
    public static final int DEFAULT_CODE = 0;
    /**
     * Keyed by channel type string. init only stores one entry, under ChannelType.PANGLE, and the
     * load methods read it whenever channelAdapter is unset.
     */
    public Map<String, DefaultInitAdapter> adapters = new ConcurrentHashMap<>();

    private PangleAdTypeImpl() {
    }

    private abstract static class SingletonHolder {
        private static final PangleAdTypeImpl INSTANCE = new PangleAdTypeImpl();

        static public PangleAdTypeImpl get() {
            return INSTANCE;
        }
    }


    /**
     * Returns the one shared instance, which the holder class creates on first use.
     */
    public static PangleAdTypeImpl getInstance() {
        return SingletonHolder.get();
    }

    /**
     * These factory overrides return a new adapter on each call. init, loadInterstitial and
     * loadReward in this class build the same adapter types directly instead of going through
     * them.
     */
    @Override
    protected DefaultInitAdapter createAdapter(ChannelAdConfig channelAdConfig) {
        return new PangleInitAdapter(channelAdConfig);
    }

    @Override
    protected DefaultAdTypeAdapter createInterstitialAd(ChannelAdConfig adConfig) {
        return new PangleIntersAdapter(adConfig);
    }

    @Override
    protected DefaultAdTypeAdapter createRewardAd(ChannelAdConfig adConfig) {
        return new PangleRewardedAdapter(adConfig);
    }


    @Override
    public void init(Context context, ChannelAdConfig channelAdConfig, InitCallback listener) {
        // Only the first call's channelAdConfig reaches the PangleInitAdapter constructor. Later
        // calls reuse that adapter and pass their config only to initSdk.
        DefaultInitAdapter adapter = adapters.get(ChannelType.PANGLE.getChannelType());
        if (adapter == null) {
            adapter = new PangleInitAdapter(channelAdConfig);
            channelAdapter = adapter;
            adapters.put(ChannelType.PANGLE.getChannelType(), adapter);
        }
        // Once the adapter is initialized, repeated init calls skip initSdk and notify the
        // listener synchronously; a null listener is simply ignored on that path.
        if (!adapter.isInitialized()) {
            adapter.initSdk(context, channelAdConfig, listener);
        } else {
            if (listener != null) {
                listener.onSuccess();
            }
        }
    }


    @Override
    public void showReward(Activity mActivity, String unitId, ChannelAdConfig channelAdConfig, RewardListener listener) {
        // A show request for a unit that was never loaded reports the
        // AD_REWARD_FIRST_LOAD_BEFORE_SHOW code through onAdShowFailed instead of showing anything.
        DefaultAdTypeAdapter adapter = rewardAds.get(unitId);
        if (adapter == null) {
            if (listener != null) {
                // The failure report carries a config rebuilt from the format and unit id, not the
                // caller's channelAdConfig; only a found adapter receives the caller's config.
                ChannelAdConfig adConfig = createAdConfig(AdFormat2.rewardAd, unitId);
                listener.onAdShowFailed(adConfig, PangleAdErrorCode.AD_REWARD_FIRST_LOAD_BEFORE_SHOW.getCode(), PangleAdErrorCode.AD_REWARD_FIRST_LOAD_BEFORE_SHOW.getMessage());
            }
            return;
        }
        adapter.showReward(mActivity, unitId, channelAdConfig, listener);
    }

    @Override
    public void loadInterstitial(String adUnitId, ChannelAdConfig channelAdConfig, LoadCallback listener) {
        // channelAdapter takes priority when it is set, and the map lookup is the fallback. If
        // neither is initialized, the method returns without calling listener, so a caller waiting
        // on LoadCallback hears nothing.
        DefaultInitAdapter adapter = this.channelAdapter != null ? this.channelAdapter : adapters.get(ChannelType.PANGLE.getChannelType());
        boolean isInitialized = adapter != null && adapter.isInitialized();
        if (!isInitialized) {
            return;
        }
        // One adapter per unit id is created on the first load and reused after that. A later load
        // for the same unit keeps the first load's config, because channelAdConfig is only used on
        // creation.
        DefaultAdTypeAdapter typeAdapter = interstitialAds.get(adUnitId);
        if (typeAdapter == null) {
            typeAdapter = new PangleIntersAdapter(channelAdConfig);
            interstitialAds.put(adUnitId, typeAdapter);
        }
        // Only the unit id and listener are handed on. Loading must reach this point before
        // showInterstitial can find the unit.
        typeAdapter.loadInterstitial(adUnitId, listener);
    }

    @Override
    public void showInterstitial(Activity mActivity, String adUnitId, ChannelAdConfig channelAdConfig, InterstitialListener listener) {
        DefaultAdTypeAdapter adapter = interstitialAds.get(adUnitId);
        if (adapter == null) {
            if (listener != null) {
                ChannelAdConfig adConfig = createAdConfig(AdFormat2.interstitialAd, adUnitId);
                // A show request for a unit that was never loaded ends through onAdShowFailed with
                // the AD_INTERS_FIRST_LOAD_BEFORE_SHOW code.
                listener.onAdShowFailed(adConfig, PangleAdErrorCode.AD_INTERS_FIRST_LOAD_BEFORE_SHOW.getCode(), PangleAdErrorCode.AD_INTERS_FIRST_LOAD_BEFORE_SHOW.getMessage());
            }
            return;
        }
        adapter.showInterstitial(mActivity, adUnitId, channelAdConfig, listener);
    }


    @Override
    public void loadReward(String adUnitId, ChannelAdConfig channelAdConfig, LoadCallback rewardedLoadCallback) {
        // Uses the same init gate as loadInterstitial: without an initialized adapter it returns
        // at once, and rewardedLoadCallback is never called.
        DefaultInitAdapter adapter = this.channelAdapter != null ? this.channelAdapter : adapters.get(ChannelType.PANGLE.getChannelType());
        boolean isInitialized = adapter != null && adapter.isInitialized();
        if (!isInitialized) {
            return;
        }
        // Reward adapters live in rewardAds, separate from interstitialAds, so one unit id can
        // have an adapter in each map.
        DefaultAdTypeAdapter typeAdapter = rewardAds.get(adUnitId);
        if (typeAdapter == null) {
            typeAdapter = new PangleRewardedAdapter(channelAdConfig);
            rewardAds.put(adUnitId, typeAdapter);
        }
        typeAdapter.loadReward(adUnitId, rewardedLoadCallback);
    }


    @Override
    public boolean canShowAd(ChannelType channelType, AdFormat2 adFormat, String unitId) {
        // channelType is not consulted. An unknown unit, a format other than rewardAd or
        // interstitialAd, or any exception all produce false.
        boolean isReady = false;
        try {
            DefaultAdTypeAdapter adapter = null;
            if (AdFormat2.rewardAd == adFormat) {
                adapter = rewardAds.get(unitId);
            }
            if (AdFormat2.interstitialAd == adFormat) {
                adapter = interstitialAds.get(unitId);
            }
            if (adapter != null) {
                isReady = adapter.isReady();
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/channels/pangle/impl/PangleAdTypeImpl", "isReady");
            if (DebugFlags.verboseLogging) {

                StringBuilder sb = new StringBuilder();
                sb.append("isReady unidId: ");
                sb.append(" + ");
                sb.append(unitId);
                sb.append(", error: ");
                sb.append(e);
            }
        }
        return isReady;
    }


    /**
     * Every ready adapter of the given format and expected class receives the loss, whatever its
     * own unit id. Adapters that are not ready are skipped, channel and unitId are forwarded
     * unchanged, and other formats do nothing.
     */
    public void notifyLoss(AdFormat2 adFormat, Double win, String channel, String unitId) {
        try {
            if (AdFormat2.rewardAd == adFormat) {
                for (DefaultAdTypeAdapter adapter : rewardAds.values()) {
                    if (adapter != null && adapter.isReady() && adapter instanceof PangleRewardedAdapter) {
                        PangleRewardedAdapter mintegral = (PangleRewardedAdapter) adapter;
                        mintegral.loss(win, channel, unitId);
                    }
                }
            }
            if (AdFormat2.interstitialAd == adFormat) {
                for (DefaultAdTypeAdapter adapter : interstitialAds.values()) {
                    if (adapter != null && adapter.isReady() && adapter instanceof PangleIntersAdapter) {
                        PangleIntersAdapter mintegral = (PangleIntersAdapter) adapter;
                        mintegral.loss(win, channel, unitId);
                    }
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/channels/pangle/impl/PangleAdTypeImpl", "loss");
            if (DebugFlags.verboseLogging) {

                StringBuilder sb = new StringBuilder();
                sb.append("loss error: ");
                sb.append(e);
            }
        }
    }


    /**
     * Works like notifyLoss but skips the adapter whose adUnitId equals adConfig's. For example,
     * with ready units A and B and adConfig for A, only B gets the loss. If adConfig is null or
     * its unit id is empty, the isNotEmpty test fails for every adapter and none is notified.
     */
    public void notifyLossExcluding(ChannelAdConfig adConfig, AdFormat2 adFormat, Double win, String channel, String unitId) {
        try {
            String currentUnitId = "";
            if (adConfig != null) {
                currentUnitId = adConfig.adUnitId;
            }
            if (AdFormat2.rewardAd == adFormat) {
                for (DefaultAdTypeAdapter adapter : rewardAds.values()) {
                    if (adapter != null && adapter.isReady() && adapter instanceof PangleRewardedAdapter && (StringUtils.isNotEmpty(currentUnitId) && !StringUtils.isEqual(currentUnitId, adapter.adUnitId))) {
                        PangleRewardedAdapter mintegral = (PangleRewardedAdapter) adapter;
                        mintegral.loss(win, channel, unitId);
                    }
                }
            }
            if (AdFormat2.interstitialAd == adFormat) {
                for (DefaultAdTypeAdapter adapter : interstitialAds.values()) {
                    if (adapter != null && adapter.isReady() && adapter instanceof PangleIntersAdapter && (StringUtils.isNotEmpty(currentUnitId) && !StringUtils.isEqual(currentUnitId, adapter.adUnitId))) {
                        PangleIntersAdapter mintegral = (PangleIntersAdapter) adapter;
                        mintegral.loss(win, channel, unitId);
                    }
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/channels/pangle/impl/PangleAdTypeImpl", "loss");
            if (DebugFlags.verboseLogging) {

                StringBuilder sb = new StringBuilder();
                sb.append("loss error: ");
                sb.append(e);
            }
        }
    }


    /**
     * For reward, every ready PangleRewardedAdapter gets the win, whatever its unit id. For
     * interstitial, at most one adapter is notified.
     */
    public void notifyWin(AdFormat2 adFormat, Double win) {
        try {
            if (AdFormat2.rewardAd == adFormat) {
                for (DefaultAdTypeAdapter adapter : rewardAds.values()) {
                    if (adapter != null && adapter.isReady() && adapter instanceof PangleRewardedAdapter) {
                        PangleRewardedAdapter mintegral = (PangleRewardedAdapter) adapter;
                        mintegral.win(win);
                    }
                }
            }
            if (AdFormat2.interstitialAd == adFormat) {
                // 只处理第一个已就绪的插屏适配器
                for (DefaultAdTypeAdapter adapter : interstitialAds.values()) {
                    // The loop stops at the first ready adapter even when it is not a
                    // PangleIntersAdapter, and in that case no win is sent. Which adapter comes
                    // first depends on the map's iteration order.
                    if (adapter != null && adapter.isReady()) {
                        if (adapter instanceof PangleIntersAdapter) {
                            PangleIntersAdapter mintegral = (PangleIntersAdapter) adapter;
                            mintegral.win(win);
                        }
                        break;
                    }
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/channels/pangle/impl/PangleAdTypeImpl", "win");
            if (DebugFlags.verboseLogging) {

                StringBuilder sb = new StringBuilder();
                sb.append("win error: ");
                sb.append(e);
            }
        }
    }


    /**
     * The counterpart of notifyLossExcluding: only a ready adapter whose adUnitId equals
     * adConfig's gets the win. For example, with ready units A and B and adConfig for A, only A is
     * notified. A null config or an empty unit id notifies nobody.
     */
    public void notifyWinMatching(ChannelAdConfig adConfig, AdFormat2 adFormat, Double win) {
        try {
            String currentUnitId = "";
            if (adConfig != null) {
                currentUnitId = adConfig.adUnitId;
            }
            if (AdFormat2.rewardAd == adFormat) {
                for (DefaultAdTypeAdapter adapter : rewardAds.values()) {
                    if (adapter != null && adapter.isReady() && adapter instanceof PangleRewardedAdapter
                            && (StringUtils.isNotEmpty(currentUnitId) && StringUtils.isEqual(currentUnitId, adapter.adUnitId))) {
                        PangleRewardedAdapter mintegral = (PangleRewardedAdapter) adapter;
                        mintegral.win(win);
                    }
                }
            }
            if (AdFormat2.interstitialAd == adFormat) {
                for (DefaultAdTypeAdapter adapter : interstitialAds.values()) {
                    if (adapter != null && adapter.isReady() && adapter instanceof PangleIntersAdapter
                            && (StringUtils.isNotEmpty(currentUnitId) && StringUtils.isEqual(currentUnitId, adapter.adUnitId))) {
                        PangleIntersAdapter mintegral = (PangleIntersAdapter) adapter;
                        mintegral.win(win);
                    }
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/channels/pangle/impl/PangleAdTypeImpl", "win");
            if (DebugFlags.verboseLogging) {

                StringBuilder sb = new StringBuilder();
                sb.append("win error: ");
                sb.append(e);
            }
        }
    }
}
