/*
 * Fixes the adapter's format to interstitial and adds a refill step after use. The load and show
 * hooks are left empty for concrete channels to override.
 */
package com.zaldetec.juggle.ad.channels.base;

import android.app.Activity;

import com.zaldetec.juggle.common.utils.DebugFlags;
import reporting.AdEventReporter;

public abstract class InterstitialAdapter extends DefaultAdTypeAdapter {
    protected InterstitialListener interstitialListener;

    public InterstitialAdapter(ChannelAdConfig config) {
        super(config);
    }

    @Override
    public AdFormat2 getAdType() {
        return AdFormat2.interstitialAd;
    }

    /**
     * Clears price, loaded and loadTime. Then, if the subclass allows refill, it reports the
     * refill and loads again with the last unit id and stored listener; because loaded is now
     * false, that load is skipped only if one is already running.
     */
    protected void autoFillInterstitial() {
        super.resetState();
        if (shouldAutoRefill()) {
            AdEventReporter.reportRefill(getChannel(), getAdType(), adUnitId);
            if (DebugFlags.verboseLogging) {
                new StringBuilder().append(getChannel()).append("_").append(getAdType()).append(" adUnitId: ")
                        .append(adUnitId).append(" -->> 自动补位");
            }
            this.loadInterstitial(adUnitId, listener);
        }
    }

    @Override
    protected void doShowInterstitial(Activity activity, String adUuid, ChannelAdConfig adChannelConfig, InterstitialListener listener) {
    }

    @Override
    protected void doLoad(String adUnitId, LoadCallback callback) {
    }

    @Override
    public void doShowReward(Activity activity, String adUuid, ChannelAdConfig adChannelConfig, RewardListener listener) {

    }
}
