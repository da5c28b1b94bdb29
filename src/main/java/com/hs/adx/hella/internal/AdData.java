/*
 * Holds one ad parsed from a server JSON object and serves it to the rest of the SDK through
 * getters and the AdInfo interface. The constructor reads the top-level fields, then media, the
 * tracking-URL lists, the ext object and optional sub-objects, and last stamps the load time and
 * readiness flag that isValid checks. After construction, setters fill in the ad type, placement,
 * VAST and native objects, revenue overrides and session values, and renderers read them back.
 * Revenue, eCPM and display timing are worked out again on every call from bid price, overrides
 * and video duration.
 */
package com.hs.adx.hella.internal;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.hs.adx.vast.Verification;
import com.hs.adx.vast.VastAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ad.model.AdFormat2;
import ad.ui.CommonUtils;
import ad.ui.ExtrasContainer;
import logging.Logger2;
import hs.ads.core.AdInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdData extends ExtrasContainer implements AdInfo {

    private String rawJson;
    private String clickTrackUrl;

    private AdFormat2 adType;

    /**
     * Wall-clock time taken at the end of construction; isValid measures the ad's age from it.
     */
    private long loadTimeMillis;

    /**
     * Returned by getPrice only; getRevenue and getEcpm never read it.
     */
    private double revenueEstimate;
    /**
     * Used by getRevenue and getEcpm only while useRevenueOverride is true and this value exceeds
     * the bid-derived price.
     */
    private double revenueOverride;
    private boolean useRevenueOverride;

    private String networkPlacementId;
    private String tagId;
    public String title;
    public String description;

    public int materialType;

    private boolean isFullscreenAllowed;
    private String adTitleOverride;
    private String adUnitId;
    private String deepLinkFallback;
    private String adSpaceId;
    private String vastDeepLinkUrl;
    /**
     * Stays 0 unless ext carries cta_ec_style.
     */
    private int ctaEcStyle = 0;
    private int skipBtnSize;
    private int closeBtnSize;
    private int skipBtnMargin;
    private int closeBtnMargin;

    public String webHtml;
    public String dspName;
    public String creativeId;
    public String domain;
    public String dspBundleId;
    private double bidPrice;
    /**
     * A lifetime in milliseconds, not a point in time; getExpireTime returns this same span.
     */
    private int expiredMillis;
    private String deeplinkUrl;
    private String landingUrl;
    private String openApp;
    private String basePkgName;
    private int webType;
    private int webInnerClose;

    private JSONArray cridBlacklist;

    /**
     * Filled in server order by parseTrackingUrls; the getters hand out these same list objects,
     * so a caller's changes show up here.
     */
    private final List impressionUrls = new ArrayList();
    private final List admImpressionUrls = new ArrayList();
    private final List burlList = new ArrayList();
    private final List clickUrls = new ArrayList();
    private final List nurls = new ArrayList();
    private final List lurls = new ArrayList();

    private boolean wasClicked;
    private PlayableData playable;
    private BannerData banner;
    private UnionTemplateData uniTmpl;
    private String webviewBaseUrl;

    private VideoData videoData;
    /**
     * Initializers such as this one act as defaults because applyExtFields writes a field only
     * when its key is present.
     */
    private int videoMute = 1;
    private long unusedLongState = 0L;
    private JSONArray images;
    private String imageUrl;
    private int imageWidth;
    private int imageHeight;
    private String iconUrl;
    private JSONObject iconJson;
    private int iconWidth;
    private int iconHeight;
    private int retryCount = 0;
    private int impressionTrackCount = 0;
    private int clickTrackCount = 0;
    private int reservedCount = 0;
    private int viewCount = 0;
    private String btn;
    private String skipOpenBtnTxt;
    private String imageUrlCopy;
    private String crossAdCampId;
    private String crossAdCampName;
    private String crossAppId;
    private String adMarkup;
    private int adxTmplId;

    private JSONObject crossParams;
    private String extInfo;
    private JSONObject extJson;
    private Object nativeAdObject;
    private Object vastAdObject;
    private AdxTemplateData adxTemplate;

    private int rewardedMixPlay;
    private int displayTmpl;
    private int endcardTmpl;
    private int closeDelay;
    private int playSkipDuration;
    private int maxBidCnt;
    private int enableLossMacroRep;
    private int isCrossAd;
    private int isFsClick;
    private int isSkipOpen;
    private int isNurlOptimize;
    private int showCountDownTip;
    private int countDownTipStyle = 1;
    private int wsCheck;
    private int omsdkEnabled;
    private int omsdkJsInjection = 1;
    /**
     * Gets at most one entry from applyExtFields, plus whatever addOmsdkConfigs appends later.
     */
    private final List omsdkConfigs = new ArrayList();
    private int mmpAttr;
    private int isOfflineAd;
    private int skipAdFlag = 0;
    /**
     * Set only at the end of the constructor, so isValid is false for an object whose construction
     * did not finish.
     */
    private boolean isReady;

    /**
     * materialType is read before applyExtFields and before the adx_tmpl check because both branch
     * on it.
     */
    public AdData(JSONObject json) {
        this.rawJson = json.toString();
        networkPlacementId = CommonUtils.optStringSafe(json, "a_id");
        tagId = CommonUtils.optStringSafe(json, "tag_id");
        title = CommonUtils.optStringSafe(json, "title");
        description = CommonUtils.optStringSafe(json, "description");
        materialType = json.optInt("material_type");
        // parseMedia catches its own exceptions, so bad media never stops the fields parsed after
        // it.
        parseMedia(json);
        webHtml = CommonUtils.optStringSafe(json, "web_html");
        dspName = CommonUtils.optStringSafe(json, "dsp_name");
        webType = json.optInt("web_type");
        webInnerClose = json.optInt("web_inner_close");
        creativeId = CommonUtils.optStringSafe(json, "crid");
        domain = CommonUtils.optStringSafe(json, "domain");
        dspBundleId = CommonUtils.optStringSafe(json, "dsp_bundle_id");
        // org.json optDouble gives NaN when bid_price is absent; NaN fails isBidding's > 0 test
        // and carries into getRevenue and getEcpm.
        bidPrice = json.optDouble("bid_price");
        // Minutes to milliseconds: the default of 60 gives 3,600,000. Values above 35791 go past
        // the int range and wrap.
        expiredMillis = json.optInt("expired_interval", 60) * 60000;
        deeplinkUrl = CommonUtils.optStringSafe(json, "deeplink_url");
        landingUrl = CommonUtils.optStringSafe(json, "landing_url");
        openApp = CommonUtils.optStringSafe(json, "open_app");
        basePkgName = CommonUtils.optStringSafe(json, "base_pkg_name");
        parseTrackingUrls(json);
        // Kept whole because the open-mode and token getters read it again on each call.
        extJson = json.optJSONObject("ext");
        applyExtFields(extJson);
        isCrossAd = json.optInt("is_cross_ad");
        isFsClick = json.optInt("is_fs_click");
        isOfflineAd = json.optInt("is_offline_ad");
        // An exception in any sub-object stops the ones after it and leaves them null, but the
        // load time and readiness below are still set.
        try {
            if (json.has("playable")) {
                playable = new PlayableData(json.optJSONObject("playable"));
            }
            if (json.has("banner")) {
                banner = new BannerData(json.optJSONObject("banner"));
            }
            if (json.has("uni_tmpl")) {
                uniTmpl = new UnionTemplateData(json.optJSONObject("uni_tmpl"));
            }
            // The adx template is mapped with Gson, and only for material types that pass
            // isCodeEight.
            if (AdTypeCodes.isCodeEight(materialType) && json.has("adx_tmpl")) {
                JSONObject adxJson = json.optJSONObject("adx_tmpl");
                if (adxJson != null) {
                    adxTemplate = new Gson().fromJson(adxJson.toString(), AdxTemplateData.class);
                }
            }
        } catch (Exception e) {
        }
        // Stamped after all parsing, so expiry counts from the moment the ad is usable.
        loadTimeMillis = System.currentTimeMillis();
        isReady = true;
    }

    private void saveCridBlacklist(JSONArray cridBlackList) {
        AdDataHelper.storeCridBlacklist(cridBlackList);
    }

    /**
     * Every key writes its field only when present, so an absent key keeps the field's initializer
     * value; a null ext leaves everything at its default.
     */
    private void applyExtFields(JSONObject ext) {
        if (ext == null) {
            return;
        }
        if (ext.has("display_tmpl")) {
            displayTmpl = ext.optInt("display_tmpl");
        }
        if (ext.has("endcard_tmpl")) {
            endcardTmpl = ext.optInt("endcard_tmpl");
        }
        if (ext.has("close_delay")) {
            closeDelay = ext.optInt("close_delay");
        }
        if (ext.has("play_skip_duration")) {
            playSkipDuration = ext.optInt("play_skip_duration");
        }
        if (ext.has("rewarded_mix_play")) {
            rewardedMixPlay = ext.optInt("rewarded_mix_play");
        }
        if (ext.has("video_mute")) {
            videoMute = ext.optInt("video_mute");
        }
        if (ext.has("btn")) {
            btn = CommonUtils.optStringSafe(ext, "btn");
        }
        if (ext.has("ext_info")) {
            extInfo = CommonUtils.optStringSafe(ext, "ext_info");
        }
        if (ext.has("max_bid_cnt")) {
            maxBidCnt = ext.optInt("max_bid_cnt");
        }
        if (ext.has("enable_loss_macro_rep")) {
            enableLossMacroRep = ext.optInt("enable_loss_macro_rep");
        }
        if (ext.has("cross_params")) {
            crossParams = ext.optJSONObject("cross_params");
        }
        if (ext.has("cross_ad_camp_id")) {
            crossAdCampId = CommonUtils.optStringSafe(ext, "cross_ad_camp_id");
        }
        if (ext.has("cross_ad_camp_name")) {
            crossAdCampName = CommonUtils.optStringSafe(ext, "cross_ad_camp_name");
        }
        if (ext.has("cross_app_id")) {
            crossAppId = CommonUtils.optStringSafe(ext, "cross_app_id");
        }
        if (ext.has("is_skip_open")) {
            isSkipOpen = ext.optInt("is_skip_open");
        }
        if (ext.has("skip_open_btn_txt")) {
            skipOpenBtnTxt = CommonUtils.optStringSafe(ext, "skip_open_btn_txt");
        }
        if (ext.has("adx_tmpl_id")) {
            adxTmplId = ext.optInt("adx_tmpl_id");
        }
        if (ext.has("skip_btn_size")) {
            skipBtnSize = ext.optInt("skip_btn_size");
        }
        if (ext.has("close_btn_size")) {
            closeBtnSize = ext.optInt("close_btn_size");
        }
        if (ext.has("skip_btn_margin")) {
            skipBtnMargin = ext.optInt("skip_btn_margin");
        }
        if (ext.has("close_btn_margin")) {
            closeBtnMargin = ext.optInt("close_btn_margin");
        }
        // Also pushed into process-wide storage, so the most recently parsed ad that carries this
        // key sets the shared blacklist, even to an empty one.
        if (ext.has("crid_blacklist")) {
            cridBlacklist = ext.optJSONArray("crid_blacklist");
            saveCridBlacklist(cridBlacklist);
        }
        if (ext.has("is_nurl_optimize")) {
            isNurlOptimize = ext.optInt("is_nurl_optimize");
        }
        if (ext.has("show_count_down_tip")) {
            // The fallback argument only matters when the key is present but not readable as an
            // int.
            showCountDownTip = ext.optInt("show_count_down_tip", 0);
        }
        if (ext.has("count_down_tip_style")) {
            countDownTipStyle = ext.optInt("count_down_tip_style", 1);
        }
        if (ext.has("cta_ec_style")) {
            ctaEcStyle = ext.optInt("cta_ec_style", 0);
        }
        if (ext.has("is_ws_check")) {
            wsCheck = ext.optInt("is_ws_check", 0);
        }
        if (ext.has("omsdk_enabled")) {
            omsdkEnabled = ext.optInt("omsdk_enabled");
        }
        if (ext.has("omsdk_js_injection")) {
            omsdkJsInjection = ext.optInt("omsdk_js_injection");
        }
        if (ext.has("webview_base_url")) {
            webviewBaseUrl = CommonUtils.optStringSafe(ext, "webview_base_url");
        }
        // For every material type that isCodeThree rejects, exactly one Verification is appended,
        // built from whichever of the three omsdk_native keys exist, even when none of them do.
        if (!AdTypeCodes.isCodeThree(materialType)) {
            Verification.Builder builder = Verification.Builder.create();
            if (ext.has("omsdk_native_vendorKey")) {
                builder.withVendorKey(CommonUtils.optStringSafe(ext, "omsdk_native_vendorKey"));
            }
            if (ext.has("omsdk_native_script")) {
                builder.withJavaScriptResource(CommonUtils.optStringSafe(ext, "omsdk_native_script"));
            }
            if (ext.has("omsdk_native_param")) {
                builder.withVerificationParameters(CommonUtils.optStringSafe(ext, "omsdk_native_param"));
            }
            omsdkConfigs.add(builder.build());
        }
        if (ext.has("is_mmp_attr")) {
            mmpAttr = ext.optInt("is_mmp_attr");
        }
    }

    /**
     * A missing icon gives an empty URL and zero sizes. Only the first entry of images is used,
     * and video data is built only when the video key exists.
     */
    private void parseMedia(JSONObject json) {
        try {
            iconJson = json.optJSONObject("icon");
            iconUrl = iconJson != null ? CommonUtils.optStringSafe(iconJson, "url") : "";
            iconWidth = iconJson != null ? iconJson.optInt("width") : 0;
            iconHeight = iconJson != null ? iconJson.optInt("height") : 0;
            images = json.optJSONArray("images");
            if (images != null && images.length() > 0) {
                // getJSONObject throws if the first entry is not an object; the catch then leaves
                // the image fields unset and also skips the video parsing below.
                JSONObject imgJson = images.getJSONObject(0);
                if (imgJson != null) {
                    imageUrl = CommonUtils.optStringSafe(imgJson, "url");
                    imageWidth = imgJson.optInt("width");
                    imageHeight = imgJson.optInt("height");
                }
            }
            if (json.has("video")) {
                videoData = new VideoData(json.optJSONObject("video"));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Each array is appended in order to a list that starts empty; an absent key, or a value that
     * is not an array, leaves its list empty.
     */
    private void parseTrackingUrls(JSONObject json) {
        if (json.has("impression_urls")) {
            JSONArray impArr = json.optJSONArray("impression_urls");
            if (impArr != null) {
                for (int i = 0; i < impArr.length(); i++) {
                    impressionUrls.add(impArr.optString(i));
                }
            }
        }
        if (json.has("adm_impression_urls")) {
            JSONArray admImpArr = json.optJSONArray("adm_impression_urls");
            if (admImpArr != null) {
                for (int i = 0; i < admImpArr.length(); i++) {
                    admImpressionUrls.add(admImpArr.optString(i));
                }
            }
        }
        if (json.has("burls")) {
            JSONArray burlArr = json.optJSONArray("burls");
            if (burlArr != null) {
                for (int i = 0; i < burlArr.length(); i++) {
                    burlList.add(burlArr.optString(i));
                }
            }
        }
        if (json.has("click_urls")) {
            JSONArray clickArr = json.optJSONArray("click_urls");
            if (clickArr != null) {
                for (int i = 0; i < clickArr.length(); i++) {
                    clickUrls.add(clickArr.optString(i));
                }
            }
        }
        if (json.has("nurls")) {
            JSONArray nurlArr = json.optJSONArray("nurls");
            if (nurlArr != null) {
                for (int i = 0; i < nurlArr.length(); i++) {
                    nurls.add(nurlArr.optString(i));
                }
            }
        }
        if (json.has("lurls")) {
            JSONArray lurlArr = json.optJSONArray("lurls");
            if (lurlArr != null) {
                for (int i = 0; i < lurlArr.length(); i++) {
                    lurls.add(lurlArr.optString(i));
                }
            }
        }
    }

    public int getCloseBtnSize() {
        return closeBtnSize;
    }

    public int getVideoMute() {
        return videoMute;
    }

    public int getCountDownTipStyle() {
        return countDownTipStyle;
    }

    public int getPlaySkipDuration() {
        return playSkipDuration;
    }

    public String getCrossAdCampId() {
        return crossAdCampId;
    }

    public int getWebInnerClose() {
        return webInnerClose;
    }

    public String getCrossAdCampName() {
        return crossAdCampName;
    }

    public int getWebType() {
        return webType;
    }

    /**
     * Goes through replaceVastUrl, which changes the value only after setWasClicked(true).
     */
    public String getCrossAppId() {
        return AdDataHelper.replaceVastUrl(this, crossAppId);
    }

    public String getWebviewBaseUrl() {
        if (Logger2.isEnabled()) {
            Logger2.debug("Hella.AdData", "getWebviewBaseUrl =" + webviewBaseUrl);
        }
        // Empty is turned into null so callers only have to test for null.
        return TextUtils.isEmpty(webviewBaseUrl) ? null : webviewBaseUrl;
    }

    public JSONObject getCrossParams() {
        return crossParams;
    }

    public List getNurls() {
        return nurls;
    }

    public String getDescription() {
        return description;
    }

    public boolean isClicked() {
        return wasClicked;
    }

    public String getDomain() {
        return domain;
    }

    public boolean isFsClick() {
        return isFsClick == 1;
    }

    public String getDspBundleId() {
        return dspBundleId;
    }

    public boolean isReady() {
        return isReady;
    }

    public String getTagId() {
        return tagId;
    }

    public boolean isMmpAttr() {
        return mmpAttr == 1;
    }

    /**
     * Both branches give price times 1000. Example: bidPrice 2,500,000,000 gives price 2.5 and
     * eCPM 2500; with the override in use and set to 3.0 the result is 3000.
     */
    public double getEcpm() {
        double price = bidPrice / 1000000000;
        if (useRevenueOverride && revenueOverride > price) {
            return revenueOverride * 1000;
        } else {
            return bidPrice / 1000000;
        }
    }

    public boolean isOfflineAd() {
        return isOfflineAd == 1;
    }

    public boolean isEnableLossMacroRep() {
        return enableLossMacroRep == 1;
    }

    public boolean isOmsdkEnabled() {
        return omsdkEnabled == 1;
    }

    public int getExpiredMillis() {
        return expiredMillis;
    }

    public boolean isFullscreenAllowed() {
        return isFullscreenAllowed;
    }

    public String getExtInfo() {
        return extInfo;
    }

    /**
     * Needs isThreeWithUrl, an attached VAST object and video data whose getDoubleEc is non-null;
     * missing any one gives false.
     */
    public boolean hasValidVideo() {
        return (AdTypeChecks.isThreeWithUrl(this) && getVastAdObject() != null && videoData != null && videoData.getDoubleEc() != null);
    }

    public AdFormat2 getAdType3() {
        return adType;
    }

    /**
     * Either an image URL or a title override is enough, but both isThreeWithUrl and an attached
     * VAST object are always needed.
     */
    public boolean hasRenderableContent() {
        return (AdTypeChecks.isThreeWithUrl(this) && (!TextUtils.isEmpty(getImageUrl()) || !TextUtils.isEmpty(getAdTitleOverride())) && getVastAdObject() != null);
    }

    public Object getNativeAdObject() {
        return nativeAdObject;
    }

    public String getAdMarkup() {
        return adMarkup;
    }

    public int getSkipAdFlag() {
        return skipAdFlag;
    }

    public boolean isNurlOptimize() {
        return isNurlOptimize == 1;
    }

    public boolean isShowCountDownTip() {
        return showCountDownTip == 1;
    }

    public void setClickTrackUrl(String clickTrackUrl) {
        this.clickTrackUrl = clickTrackUrl;
    }

    public boolean isWsCheck() {
        return wsCheck == 1;
    }

    public void setAdType(AdFormat2 adType) {
        this.adType = adType;
    }

    public long getLoadTimeMillis() {
        return loadTimeMillis;
    }

    public void setRevenueEstimate(double revenueEstimate) {
        this.revenueEstimate = revenueEstimate;
    }

    public List getLurls() {
        return lurls;
    }

    public void setDescription(String description) {
        // A value from the server wins: the setter only fills an empty description.
        if (TextUtils.isEmpty(this.description)) {
            this.description = description;
        }
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setNativeAdObject(Object nativeAdObject) {
        this.nativeAdObject = nativeAdObject;
    }

    public int getMaterialType() {
        return materialType;
    }

    public void setAdMarkup(String adMarkup) {
        this.adMarkup = adMarkup;
    }

    public void setImageUrl(String url) {
        this.imageUrl = url;
        // The copy is what describeAdSource compares against, so it marks the URL that came
        // through this setter.
        this.imageUrlCopy = url;
    }

    @Override
    public String getAdType() {
        // An empty string, not null, before setAdType is called.
        return adType != null ? adType.getName() : "";
    }

    public int getMaxBidCnt() {
        return maxBidCnt;
    }

    public void setWasClicked(boolean wasClicked) {
        this.wasClicked = wasClicked;
    }

    @Override
    public double getPrice() {
        // Returns the estimate set through setRevenueEstimate, which may differ from getRevenue.
        return revenueEstimate;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public boolean isOmsdkJsInjection() {
        return omsdkJsInjection == 1;
    }

    public void setSkipAdFlag(boolean skipAdFlag) {
        // Stored as 1 or 0 and returned as an int by getSkipAdFlag.
        this.skipAdFlag = skipAdFlag ? 1 : 0;
    }

    @Override
    public String getVideoUrl() {
        VideoData video = videoData;
        if (video != null) {
            return video.getUrl();
        }
        // An empty string when the ad has no video data.
        return "";
    }

    public void setRevenueOverrideUsed(boolean value) {
        useRevenueOverride = value;
    }

    public List getOmsdkConfigs() {
        return omsdkConfigs;
    }

    @Override
    public Bundle getExtraBundle() {
        // The inner bundle carries revenue from getRevenue, the creative id and the DSP name; the
        // creative id is repeated at the top level of the result.
        Bundle extraInfo = new Bundle();
        extraInfo.putDouble("revenue", getRevenue());
        extraInfo.putString("creative_id", getCreativeId());
        extraInfo.putString("dsp_name", getNetworkName());
        Bundle result = new Bundle();
        result.putBundle("publisher_extra_info", extraInfo);
        result.putString("creative_id", getCreativeId());
        return result;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public String getSkipOpenBtnTxt() {
        return skipOpenBtnTxt;
    }

    // Prefers the icon of the VAST ad when one is attached
    @Override
    public String getIconUrl() {
        String vastIconUrl = "";
        try {
            Object vastAd = this.vastAdObject;
            // A vastAdObject that is not a VastAd, or an icon config without a resource, throws
            // into the catch and keeps the JSON icon.
            if (vastAd != null && ((VastAd) vastAd).getVastIconConfig() != null) {
                vastIconUrl = ((VastAd) this.vastAdObject).getVastIconConfig().getVastResource().getResource();
            }
        } catch (Exception e) {
        }
        if (!TextUtils.isEmpty(vastIconUrl)) {
            // Writes the field itself, so the VAST icon URL remains even if the VAST object is
            // later replaced or removed.
            iconUrl = vastIconUrl;
        }
        Logger2.debug("Hella.AdData", "getIconUrl =" + iconUrl);
        return iconUrl;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public boolean isSkipOpen() {
        return isSkipOpen == 1;
    }

    @Override
    public boolean isCrossAd() {
        return isCrossAd == 1;
    }

    public PlayableData getPlayable() {
        return playable;
    }

    public void setRevenueOverride(double revenueOverride) {
        this.revenueOverride = revenueOverride;
    }

    public double getBidPrice() {
        return bidPrice;
    }

    public void setAdSpaceId(String adSpaceId) {
        this.adSpaceId = adSpaceId;
    }

    public int getRewardedMixPlay() {
        return rewardedMixPlay;
    }

    public void setDeepLinkFallback(String deepLinkFallback) {
        this.deepLinkFallback = deepLinkFallback;
    }

    public String getAdSpaceId() {
        return adSpaceId;
    }

    public void setFullscreenAllowed(boolean fullscreenAllowed) {
        this.isFullscreenAllowed = fullscreenAllowed;
    }

    public int getCtaEcStyle() {
        return ctaEcStyle;
    }

    public void setTitle(String title) {
        // Same rule as setDescription: only an empty title is filled.
        if (TextUtils.isEmpty(this.title)) {
            this.title = title;
        }
    }

    /**
     * Empty until setDeepLinkFallback is called; the constructor never sets it.
     */
    public String getDeepLinkFallback() {
        return deepLinkFallback;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public int getSkipBtnMargin() {
        return skipBtnMargin;
    }

    public void setVastDeepLinkUrl(String deepLinkUrl) {
        if (Logger2.isEnabled()) {
            Logger2.debug("Hella.AdData", "setVastDeepLinkUrl = " + vastDeepLinkUrl + ",deepLinkUrl =" + deepLinkUrl);
        }
        vastDeepLinkUrl = deepLinkUrl;
    }

    public void addOmsdkConfigs(List configs) {
        // Appended after the entry built from ext, so that entry stays first.
        omsdkConfigs.addAll(configs);
    }

    public int getSkipBtnSize() {
        return skipBtnSize;
    }

    public void setAdTitleOverride(String adTitleOverride) {
        this.adTitleOverride = adTitleOverride;
    }

    public void prependAdmImpressionUrl(String url) {
        // Index 0 puts this URL ahead of the server-supplied ones.
        admImpressionUrls.add(0, url);
    }

    public String getTitle() {
        return title;
    }

    public void setVastAdObject(Object vastAdObject) {
        this.vastAdObject = vastAdObject;
    }

    public void prependClickUrl(String url) {
        // Index 0 puts this URL ahead of the server-supplied ones; addClickUrls appends at the end
        // instead.
        clickUrls.add(0, url);
    }

    public List getClickUrls() {
        return clickUrls;
    }

    public void addClickUrls(List urls) {
        clickUrls.addAll(urls);
    }

    public List getImpressionUrls() {
        return impressionUrls;
    }

    public String getClickTrackUrl() {
        return clickTrackUrl;
    }

    public UnionTemplateData getUniTmpl() {
        return uniTmpl;
    }

    public List getAdmImpressionUrls() {
        return admImpressionUrls;
    }

    /**
     * Returns getData of the video, not its URL; empty when there is no video.
     */
    public String getVideoSource() {
        VideoData video = videoData;
        if (video == null) {
            return "";
        }
        return video.getData();
    }

    public int getAdxTmplId() {
        return adxTmplId;
    }

    public String getVastDeepLinkUrl() {
        return vastDeepLinkUrl;
    }

    public AdxTemplateData getAdxTemplate() {
        return adxTemplate;
    }

    public String getAdTitleOverride() {
        return adTitleOverride;
    }

    public BannerData getBanner() {
        return banner;
    }

    public String getImageUrlCopy() {
        return imageUrlCopy;
    }

    public String getBasePkgName() {
        return basePkgName;
    }

    public Object getVastAdObject() {
        return vastAdObject;
    }

    public String getBtn() {
        return btn;
    }

    public int getDisplayDurationMillis(int defaultDuration) {
        // getDisplayDuration works in seconds; for example 15 seconds becomes 15000.
        return getDisplayDuration(defaultDuration) * 1000;
    }

    public List getBurls() {
        return burlList;
    }

    // The video's own duration replaces the given one; the result is capped by it when positive
    public int getDisplayDuration(int duration) {
        // The duration argument is in seconds; the video duration is converted from milliseconds
        // to match.
        VideoData video = getVideoData();
        int result = 0;
        int videoDuration;
        if (video != null) {
            // Integer truncation: a 30,500 ms video counts as 30 seconds.
            videoDuration = (int) (getVideoData().getDuration() / 1000);
        } else {
            videoDuration = 0;
        }
        // A known video length replaces the caller's value; a zero length keeps it.
        if (videoDuration != 0) {
            duration = videoDuration;
        }
        // Formats other than interstitial and rewarded leave the result at 0.
        AdFormat2 format = this.adType;
        if (format == AdFormat2.INTERSTITIAL) {
            result = getPlaySkipDuration();
        } else if (format == AdFormat2.REWARDED_AD) {
            // A rewarded ad with no positive rewarded_mix_play falls back to the full duration.
            result = getRewardedMixPlay();
            if (result <= 0) {
                result = duration;
            }
        }
        // A positive duration caps the result. Video 30 s: interstitial with skip 5 gives 5;
        // rewarded with mix 45 gives 30; with duration 0 or less the result is returned as it is.
        return duration <= 0 || result <= duration ? result : duration;
    }

    public int getCloseDelay() {
        return closeDelay;
    }

    public VideoData getVideoData() {
        return videoData;
    }

    public int getCloseBtnMargin() {
        return closeBtnMargin;
    }

    public long getVideoDuration() {
        VideoData video = videoData;
        if (video == null) {
            return 0L;
        }
        return video.getDuration();
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }

    @Override
    public String getCreativeId() {
        return creativeId;
    }

    @Override
    public String getNetworkName() {
        return dspName;
    }

    @Override
    public String getNetworkPlacement() {
        return networkPlacementId;
    }

    @Override
    public double getRevenue() {
        // Bid price is divided by 1e9: 2,500,000,000 gives 2.5. An override of 3.0 in use beats
        // that and is returned; an override of 2.0 is not.
        double price = bidPrice / 1000000000;
        if (useRevenueOverride && revenueOverride > price) {
            return revenueOverride;
        }
        Logger2.debug("Hella.AdData", "#getRevenue=" + price);
        return price;
    }

    @Override
    public String getLandingUrl() {
        return landingUrl;
    }

    @Override
    public String getOpenApp() {
        // Goes through replaceVastUrl, so the base package name is swapped only after a click.
        return AdDataHelper.replaceVastUrl(this, openApp);
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    // ---- Set by the loader after parsing, and the hs.ads.core.AdInfo members. ----
    private String sessionId;
    private String extraInfo;
    private String label;
    private boolean mix;
    private boolean mixAd;
    private int mixCreativeType;
    private double mixPrice;

    public void setPlacementId(String placementId) {
        // Writes the same field as setAdUnitId; whichever setter runs last decides getAdUnitId and
        // getPlacementId.
        this.adUnitId = placementId;
    }

    public String getPlacementId() {
        return adUnitId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    private int loadMode;

    // Open modes and the token open, from the ext object.
    public boolean isDirectOpen() {
        // Each of these reads ext again on every call and gives false or an empty string when ext
        // was absent.
        return extJson != null && extJson.optInt("is_direct_open") == 1;
    }

    public boolean isSelfOpen() {
        return extJson != null && extJson.optInt("is_self_open") == 1;
    }

    public boolean isTokenOverride() {
        return extJson != null && extJson.optInt("token_override") == 1;
    }

    public String getTokenUrl() {
        return extJson == null ? "" : CommonUtils.optStringSafe(extJson, "token_url");
    }

    public String getTokenExtra() {
        return extJson == null ? "" : CommonUtils.optStringSafe(extJson, "token_extra");
    }

    /**
     * The token_params object as a map, or null without one.
     */
    public Map<String, String> getTokenParams() {
        // Values are read with optString, so numbers or booleans come back as text.
        JSONObject params = extJson == null ? null : extJson.optJSONObject("token_params");
        if (params == null) {
            return null;
        }
        Map<String, String> map = new java.util.HashMap<>();
        java.util.Iterator<String> keys = params.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, params.optString(key));
        }
        return map;
    }

    public void setLoadMode(int loadMode) {
        this.loadMode = loadMode;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setMix(boolean mix) {
        this.mix = mix;
    }

    public void setMixAd(boolean mixAd) {
        this.mixAd = mixAd;
    }

    public void setMixCreativeType(int mixCreativeType) {
        this.mixCreativeType = mixCreativeType;
    }

    public void setMixPrice(double mixPrice) {
        this.mixPrice = mixPrice;
    }

    /**
     * Ready and not past its expiry: expired_interval minutes after it was parsed.
     */
    public boolean isValid() {
        // With the default 60-minute interval, valid while less than 3,600,000 ms have passed
        // since loadTimeMillis.
        return isReady && System.currentTimeMillis() - loadTimeMillis < expiredMillis;
    }

    public long getExpireTime() {
        // A span in milliseconds, not an absolute expiry time.
        return expiredMillis;
    }

    public String getDeepLinkUrl() {
        return deeplinkUrl;
    }

    public void setDeepLinkUrl(String deepLinkUrl) {
        this.deeplinkUrl = deepLinkUrl;
    }

    public VastAd getVastAd() {
        // Null both when nothing is attached and when the attached object is not a VastAd.
        return vastAdObject instanceof VastAd ? (VastAd) vastAdObject : null;
    }

    private Map extras;
    private boolean assetLoadFailReported;

    public void setExtras(Map extras) {
        this.extras = extras;
    }

    public Map getExtras() {
        return extras;
    }

    public boolean isAssetLoadFailReported() {
        return assetLoadFailReported;
    }

    /**
     * A bid price from the server marks a bidding ad.
     */
    public boolean isBidding() {
        // Absent bid_price reads as NaN, and zero or negative prices also count as not bidding.
        return bidPrice > 0;
    }

    public void setOffline(boolean offline) {
        // Also changes getAdSource, which maps the 1 or 0 flag to offline or online.
        this.isOfflineAd = offline ? 1 : 0;
    }

    public long getVideoDurationSecond() {
        // Integer division drops the fraction: 30,500 ms gives 30.
        return getVideoDuration() / 1000;
    }

    @Override
    public String getAdSource() {
        return isOfflineAd() ? "offline" : "online";
    }

    @Override
    public String getCurrency() {
        return "USD";
    }

    @Override
    public String getDisplayName() {
        return title;
    }

    @Override
    public String getNetworkId() {
        return tagId;
    }

    @Override
    public String getImpressionId() {
        // The impression id is the session id given by setSessionId.
        return sessionId;
    }

    @Override
    public boolean isRewarded() {
        // Only the rewarded format counts; a null adType gives false.
        return adType == AdFormat2.REWARDED_AD;
    }

    /**
     * One instance per ad, handed out by getPlayInfo, so every writer updates the same object.
     */
    private final PlayInfo playInfo = new PlayInfo();

    /**
     * How far the ad's video has played, as the video view last reported it.
     */
    public PlayInfo getPlayInfo() {
        return playInfo;
    }

    /**
     * Holds only a play time, written through setPlayTime.
     */
    public static class PlayInfo {
        private int playTime;

        public void setPlayTime(int playTime) {
            this.playTime = playTime;
        }
    }
}
