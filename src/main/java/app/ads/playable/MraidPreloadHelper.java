/*
 * Decides whether an ad carries playable content and, for interstitial and rewarded ads, tells the
 * matching preloader to build or destroy its shared MRAID WebView. getPlayableUrl and
 * hasPlayableSource follow the same template path: playable flag 1, then a first material of type
 * 2 that has playable data. preloadWebView and releasePreloadWebView check isNativePlayable or
 * hasPlayableSource before choosing a preloader by ad format. Two volatile flags record whether
 * the first preload of each format is still pending.
 */
package app.ads.playable;

import android.content.Context;

import logging.Logger2;
import ad.model.AdFormat2;
import com.hs.adx.hella.internal.AdData;
import com.hs.adx.hella.internal.AdTypeChecks;
import com.hs.adx.hella.internal.AdxTemplateData;
import com.hs.adx.hella.internal.PlayableData;
import com.hs.adx.hella.internal.UnionTemplateData;

/**
 * Mraid WebView预加载助手类
 */
public abstract class MraidPreloadHelper {//提前初始化 MraidWebView。
    // 插屏广告预加载标记
    public static volatile boolean interstitialPreloadPending = true;
    // 激励广告预加载标记
    public static volatile boolean rewardPreloadPending = true;

    /**
     * Checks the union template first and then the ADX template, so the union URL is returned when
     * both qualify; the empty string means neither template yielded a URL.
     */
    public static String getPlayableUrl(AdData ad) {
        if (AdTypeChecks.isSevenAd(ad)) {
            UnionTemplateData tmpl = ad.getUniTmpl();
            if (tmpl.isPlayable() == 1) {
                if (tmpl.getVideoSection() != null && tmpl.getVideoSection().getMaterialList() != null) {
                    UnionTemplateData.MaterialData data = tmpl.getVideoSection().getMaterialList().get(0);
                    if (data != null) {
                        if (data.getType() == 2) {
                            if (data.getPlayable() != null) {
                                return data.getPlayable().getUrl();
                            }
                        }
                    }
                }
            }
        }
        if (AdTypeChecks.isEightAd(ad)) {
            AdxTemplateData tmpl = ad.getAdxTemplate();
            if (tmpl.getIsPlayable() == 1) {
                if (tmpl.getSectionOne() != null && tmpl.getSectionOne().getMaterials() != null) {
                    AdxTemplateData.Material data = tmpl.getSectionOne().getMaterials().get(0);
                    if (data != null) {
                        if (data.getType() == 2) {
                            if (data.getPlayable() != null) {
                                return data.getPlayable().getUrl();
                            }
                        }
                    }
                }
            }
        }
        return "";
    }

    /**
     * True only for ads passing isFourAd whose playable data exists and whose template passes
     * isTwoKind; every other ad gets false.
     */
    public static boolean isNativePlayable(AdData adData) {
        if (AdTypeChecks.isFourAd(adData)) {
            PlayableData tmps = adData.getPlayable();
            return tmps != null && AdTypeChecks.isTwoKind(tmps.getPlayableTmpl());
        }
        return false;
    }

    /**
     * Follows the same path as the union branch of getPlayableUrl, with an added emptiness check
     * on the list. The ADX template is not consulted, so an ad that is playable only through it
     * returns false here.
     */
    public static boolean hasPlayableSource(AdData adData) {
        boolean  hasPlayable = false;
        if (AdTypeChecks.isSevenAd(adData)) {
            UnionTemplateData tmpl = adData.getUniTmpl();
            if (tmpl.isPlayable() == 1) {
                if (tmpl.getVideoSection() != null && tmpl.getVideoSection().getMaterialList() != null
                        && !tmpl.getVideoSection().getMaterialList().isEmpty()) {
                    UnionTemplateData.MaterialData data = tmpl.getVideoSection().getMaterialList().get(0);
                    if (data != null) {
                        if (data.getType() == 2) {
                            if (data.getPlayable() != null) {
                                hasPlayable = true;
                            }
                        }
                    }
                }
            }
        }
        return hasPlayable;
    }

    /**
     * 预加载广告的WebView
     *
     * @param context       应用上下文
     * @param hsAd          广告数据
     */
    public static void preloadWebView(Context context, AdData hsAd) {
        // Because && binds tighter than ||, this reads as (neither native playable nor having a
        // playable source) or offline or clicked; any one of those three cases skips the preload.
        if (!isNativePlayable(hsAd) && !hasPlayableSource(hsAd) || hsAd.isOfflineAd() || hsAd.isClicked()) {
            Logger2.debug("MraidWebViewPreloadHelper", "preloadWebView return no pure palyable ad or first source is playable ad");
            return;
        }
        AdFormat2 current = hsAd.getAdType3();
        if (current == AdFormat2.INTERSTITIAL) {
            // The flag passed is true only on the first interstitial preload in the process and is
            // cleared right after; the preloader's delay does not depend on it.
            InterWebViewPreloader.preload(context, hsAd, interstitialPreloadPending);
            if (interstitialPreloadPending) {
                interstitialPreloadPending = false;
            }
        } else if (current == AdFormat2.REWARDED_AD) {
            // Same first-call flag handling as the interstitial branch, but tracked separately for
            // rewarded ads.
            RewardWebViewPreloader.preload(context, hsAd, rewardPreloadPending);
            if (rewardPreloadPending) {
                rewardPreloadPending = false;
            }
        }
    }

    /**
     * 释放预加载的WebView资源
     *
     * @param hsAd 广告数据
     */
    public static void releasePreloadWebView(AdData hsAd) {
        // Unlike preloadWebView, offline or clicked ads are not excluded here, so a view built
        // earlier is released regardless of those flags.
        if (!isNativePlayable(hsAd) && !hasPlayableSource(hsAd)) {
            Logger2.debug("MraidWebViewPreloadHelper", "releasePreloadWebView return no pure palyable ad");
            return;
        }
        AdFormat2 current = hsAd.getAdType3();
        // Formats other than interstitial and rewarded match neither branch and release nothing.
        if (current == AdFormat2.INTERSTITIAL) {
            InterWebViewPreloader.release();
        } else if (current == AdFormat2.REWARDED_AD) {
            RewardWebViewPreloader.release();
        }
    }
}
