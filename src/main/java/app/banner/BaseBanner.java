/*
 * Base for banner ads that holds the ad data and a weakly referenced callback, both set by bind.
 * Clicks pass through a shared double-click guard before the callback hears onAdClicked and the
 * inherited click handling is run. Subclasses build the view in loadBanner and report the result
 * through getListener(), so bind must come before loadBanner.
 */
package app.banner;

import android.content.Context;

import com.hs.adx.hella.banner.AdBannerCallback;
import com.hs.adx.hella.banner.AdView;
import com.hs.adx.hella.internal.AdData;

import ad.model.AdSize2;
import ad.ui.ClickGuard;
import app.hella.base.BaseHellaAdClick;
import logging.Logger2;

import java.lang.ref.WeakReference;

/**
 * Banner 接口抽象类
 */
public abstract class BaseBanner extends BaseHellaAdClick {
    /**
     * Held weakly so the banner does not keep the callback alive; once it is collected,
     * getListener() returns null and every notification is skipped.
     */
    private WeakReference<AdBannerCallback> listener;

    @Override
    public void performSimpleAdClick(String mId, int clickCount, String whereClick, int clickTiming, String isFilledUp) {
        // A click that the guard rejects returns before the callback or the inherited report sees
        // it.
        if (ClickGuard.getInstance().isDoubleClick()) {
            Logger2.warn("Hella.Banner.Base", "#performBannerAdClick too frequent and return!");
            return;
        }
        if (getListener() != null) {
            getListener().onAdClicked();
        }
        super.performSimpleAdClick(mId, clickCount, whereClick, clickTiming, isFilledUp);
    }

    public AdBannerCallback getListener() {
        WeakReference<AdBannerCallback> ref = listener;
        return ref == null ? null : ref.get();
    }

    public abstract void loadBanner(Context activity, final AdSize2 size, AdView container, boolean isShowInterstitial);

    public void onNativeBannerClick(int clickCount, String point, int time, String isFromDoubleAd) {
        if (ClickGuard.getInstance().isDoubleClick()) {
            Logger2.warn("Hella.Banner.Base", "#performNativeBannerAdClick too frequent and return!");
            return;
        }
        if (getListener() != null) {
            getListener().onAdClicked();
        }
        // Native clicks go through performAdClick rather than performSimpleAdClick, with the first
        // four arguments empty and the fifth set to "1".
        super.performAdClick("", "", "", "",
                "1", clickCount, point, time, isFromDoubleAd);
    }

    public void bind(AdData adData, AdBannerCallback listener) {
        this.adData = adData;
        // Each bind replaces both the ad data and the callback of any earlier bind.
        this.listener = new WeakReference<>(listener);
    }
}
