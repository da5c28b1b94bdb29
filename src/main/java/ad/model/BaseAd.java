/*
 * Joins an AdInfo with the adapter that loaded it. The constructor copies the adapter's price into
 * the AdInfo. isAvailable requires the ad to be unused, the adapter to be ready and the ad to be
 * unexpired. destroy marks the ad used, tells AdCacheManager it was dismissed, and flags it
 * closed.
 */
package ad.model;

import ad.ui.ExtrasContainer;
import app.hella.base.AdLoadTask;
import com.hs.adx.ad.core.AdCacheManager;
import config.Config;
import logging.Logger2;

public abstract class BaseAd extends ExtrasContainer {
    private final long createTime;
    protected mediation.BaseAd adapter;
    protected boolean used;
    private final AdInfo adInfo;
    private boolean closed;


    public BaseAd(AdInfo adInfo, mediation.BaseAd adapter) {
        this.adInfo = adInfo;
        this.adapter = adapter;
        createTime = System.currentTimeMillis();
        adInfo.setBidPrice(getPrice());
    }

    private boolean isAdapterReady() {
        return adapter != null && adapter.isReady();
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }

    /**
     * Only adapters that are AdLoadTask report a price; any other adapter, or any exception, gives
     * 0, which AdInfo.setBidPrice then ignores.
     */
    public double getPrice() {
        try {
            if (adapter instanceof AdLoadTask) {
                return ((AdLoadTask) adapter).createAd().getBidPrice();
            }
        } catch (Exception ignore) {
        }
        return 0;
    }

    public mediation.BaseAd getAdapter() {
        return adapter;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getPlacementId() {
        return adInfo == null ? "" : adInfo.getPlacementId();
    }

    /**
     * The adapter's expire time is in milliseconds and is compared with the age since
     * construction. Zero falls back to the configured default, and a value of zero or less after
     * that means the ad never expires. Example: a 3600000 ms limit on an ad created 3700000 ms ago
     * gives isExpired true, so this returns false.
     */
    public boolean isNotExpired() {
        long expiredTime = 0;
        try {
            if (adapter instanceof AdLoadTask) {
                expiredTime = ((AdLoadTask) adapter).createAd().getExpireTime();
            }
        } catch (Exception e) {
        }
        if (expiredTime == 0) {
            // 兜底，使用默认过期时间
            expiredTime = Config.getDefaultExpireTime();
        }
        long duration = System.currentTimeMillis() - createTime;
        boolean isExpired = expiredTime > 0 && (duration > expiredTime);
        Logger2.debugFormat("AdInfo", "#isAdExpired expiredTime=%1$s, duration = %2$s, isExpired = %3$s",
                expiredTime, duration, isExpired);
        return !isExpired;
    }

    public boolean isClosed() {
        return closed;
    }

    /**
     * Checks are made in order and stop at the first false one, so a used ad never asks the
     * adapter or reads the expiry.
     */
    public boolean isAvailable() {
        return !used && isAdapterReady() && isNotExpired();
    }

    /**
     * Sets used before notifying the cache, so anything the cache checks during onAdDismissed
     * already sees the ad as unavailable.
     */
    public void destroy() {
        used = true;
        AdCacheManager.getInstance().onAdDismissed(this);
        setClosed(true);
    }

    public void setAdListener(AdInteractionListener2 adListener) {
        if (adapter != null) {
            adapter.setAdActionListener(adListener);
        }
    }

    public void setClosed(boolean closed) {
        this.closed = closed;
    }
}
