/*
 * Handles a click on the current ad. Depending on the ad's flags it opens the ad directly or
 * through the old or new click handler, the latter chosen by a remote config switch, and it can
 * also open a token-based target. It then fires the ad's click-tracking URLs and a click report
 * through AdReporter. Subclasses set adData before calling either perform method; with null adData
 * both methods log and return.
 */
package app.hella.base;

import android.text.TextUtils;

import click.ClickHandler;
import click.NewClickHandler;

import com.hs.adx.config.AdConfigHelper;
import com.hs.adx.hella.internal.AdData;
import com.hs.adx.hella.internal.AdFormatHelper;
import com.hs.adx.helper.AdActionHelper;
import com.hs.adx.helper.TrackUrlHelper;
import com.hs.adx.helper.TrackType;

import logging.Logger2;

import report.AdReporter;

import sdk.TokenConfig;

import util.ContextHolder;

/**
 * 点击广告的基础类（广告数据、点击上报）
 */
public abstract class BaseHellaAdClick {
    protected AdData adData;

    /**
     * Maps the ad format to a report code, checked in order: rewarded "2", splash "1",
     * interstitial or full screen "3", banner "4", native "5", otherwise an empty string.
     */
    private String getReportAdType() {
        if (AdFormatHelper.isRewarded(adData)) {
            return "2";
        } else if (AdFormatHelper.isSplash(adData)) {
            return "1";
        } else if (AdFormatHelper.isInterstitial(adData)|| AdFormatHelper.isFullScreen(adData)) {
            return "3";
        } else if (AdFormatHelper.isBanner(adData)) {
            return "4";
        } else if (AdFormatHelper.isNative(adData)) {
            return "5";
        }
        return "";
    }

    /**
     * New click handling is on only when the config value is exactly 1.
     */
    private boolean isNewClickEnable() {
        int newClick = AdConfigHelper.getAdClickNewSwitch();
        Logger2.d("BaseHellaAdClick", "isNewClickEnable =" + newClick);
        return newClick == 1;
    }

    /**
     * Unlike performAdClick, a direct-open ad is always opened directly here, and no token
     * handling is done.
     */
    protected void performSimpleAdClick(String creativeId, int vt, String creativeUrl, int pt, String skipTime) {
        if (adData == null) {
            Logger2.w("BaseHellaAdClick", "#performAdClick adData is null return!");
            return;
        }
        if (adData.isDirectOpen()) {
            AdActionHelper.openDirect(ContextHolder.getContext(), adData);
        } else {
            if (isNewClickEnable()) {
                NewClickHandler.handleClick(creativeId, adData, creativeUrl, vt);
            } else {
                ClickHandler.handleClick(ContextHolder.getContext(), adData, creativeId);
            }
        }
        //点击上报
        TrackUrlHelper.reportTrack(adData.getClickUrls(), TrackType.CLICK, adData);
        // The report is sent with empty impression id, type, click X and ad type, and "1" in the
        // click Y position.
        reportClick("", "", "", "", "1", vt, creativeUrl, pt, skipTime);
    }

    protected void performAdClick(String creativeId, String impressionId, String type, String clickX, String clickY, int vt, String creativeUrl, int pt, String skipTime) {
        if (adData == null) {
            Logger2.w("BaseHellaAdClick", "#performAdClick adData is null return!");
            return;
        }
        // A self-open ad skips direct opening, goes through the click handler, and then opens
        // itself.
        if (adData.isDirectOpen() && !adData.isSelfOpen()) {
            AdActionHelper.openDirect(ContextHolder.getContext(), adData);
        } else {
            if (isNewClickEnable()) {
                if (TextUtils.isEmpty(creativeId)) {
                    NewClickHandler.handleClickWithoutCreative(adData, creativeUrl, vt);
                } else {
                    NewClickHandler.handleClick(creativeId, adData, creativeUrl, vt);
                }
            } else {
                ClickHandler.handleAdClick(adData);
            }
            if (adData.isDirectOpen() && adData.isSelfOpen()) {
                AdActionHelper.openSelf(ContextHolder.getContext(), adData);
            }
        }
        // The ad's token URL and params are the defaults; when override is set, each global value
        // replaces its ad value only if the global value is present.
        if (!TextUtils.isEmpty(adData.getTokenUrl()) || adData.getTokenParams() != null) {
            String url = adData.getTokenUrl();
            Object schemeMap = adData.getTokenParams();
            if (adData.isTokenOverride()) {//优先使用全局配置的token
                if (!TextUtils.isEmpty(TokenConfig.getUrl())) {
                    url = TokenConfig.getUrl();
                }
                if (TokenConfig.getParams() != null) {
                    schemeMap = TokenConfig.getParams();
                }
            }
            AdActionHelper.openWithToken(ContextHolder.getContext(), TokenConfig.getTarget(), url, schemeMap, adData.getTokenExtra());
        }
        //点击上报
        TrackUrlHelper.reportTrack(adData.getClickUrls(), TrackType.CLICK, adData);
        // Click tracking and the click report run for every non-null adData, whatever open path
        // was taken.
        reportClick(impressionId, type, clickX, getReportAdType(), clickY, vt, creativeUrl, pt, skipTime);
    }

    private void reportClick(String impressionId, String type, String clickX, String adType, String clickY, int vt, String creativeUrl, int pt, String skipTime) {
        AdReporter.reportClick(adData, impressionId, type, clickX, adType, clickY, vt, creativeUrl, pt, skipTime);
    }

}
