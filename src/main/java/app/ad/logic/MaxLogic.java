/*
 * Routes banner, interstitial and rewarded ad work to three managers, each created anew by its
 * retrieve method from an activity and server parameters. Later callbacks for showing, loading,
 * revenue and config forward to whichever manager exists, and do nothing while that manager is
 * still null. After the base server config is fetched, the class builds comma-separated lists from
 * the managers' configs and helper flags. One list turns off SDK auto-retry for whole formats and
 * another turns off b2b for ad units. It then registers the joined unit ids as selective ids. The
 * b2b step also clears static flags on the interstitial and rewarded managers in most of its
 * branches.
 */
package app.ad.logic;

import app.adconfig.AdConfigVariantA;
import app.adconfig.AdConfigVariantB;

import android.app.Activity;

import com.applovin.mediation.MaxAdFormat;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.ad.business.manager.max.config.AEConfig;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;

import ad.almax.helper.MaxSelectiveFlags;
import ad.almax.mediation.KatAdALMaxAdapter;
import ad.banner.AEMaxInsertManager;
import ad.banner.AEMaxRewardManager;
import ad.banner.BannerAdManager;
import ad.max.helper.ChannelAdReadyProvider;
import ad2.AdSdkFacade;
import app.ads.interstitial.AdLoadListener2;
import app.ads.interstitial.OneOrnInterstitialAdMaxManager;
import app.ads.interstitial.ShowListener;
import app.extra.B2bAdUnitIdsHelper;
import app.extra.ExtraAutoRetryAdUnitIdsHelper;
import app.extra.ExtraB2bDisableHelper;
import app.extra.ExtraChannelAdReadyManager;
import app.flags.FeatureFlags2;
import app.reward2.AdEventCallback;
import app.reward2.AdLoadCallback;
import app.reward2.MaxRewardAdManager;
import diagnostics2.ExceptionReporter;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * max渠道管理
 */
public class MaxLogic extends BaseAdLogic {

    /**
     * Each manager field is replaced by its retrieve method and read by callbacks that may run on
     * other threads; volatile makes the latest instance visible, and every reader null-checks it
     * first.
     */
    private volatile BannerAdManager banner;
    private volatile AEMaxInsertManager interstitial;
    private volatile AEMaxRewardManager rewarded;

    @Override
    protected void notifyConfigLoaded(String abTestGroup, String insertUnitId, String rewardUnitId) {
        // Ids held by managers that already exist take precedence over the passed ones. The three
        // values are joined as [group-insert-reward], parsed as a JSON array, stored under
        // "abtest" and appended as a unique user property. Any exception while building or sending
        // is reported and printed, never rethrown.
        try {
            if (interstitial != null && StringUtils.isNotEmpty(interstitial.adUnitId)) {
                insertUnitId = interstitial.adUnitId;
            }
            if (rewarded != null && StringUtils.isNotEmpty(rewarded.adUnitId)) {
                rewardUnitId = rewarded.adUnitId;
            }

            StringBuilder idBuilder = new StringBuilder();
            idBuilder.append("[").append(abTestGroup).append("-")
                    .append(insertUnitId).append("-")
                    .append(rewardUnitId).append("]");

            JSONArray abTestArr = new JSONArray(idBuilder.toString());
            JSONObject userProp = new JSONObject();
            userProp.put("abtest", abTestArr);
            GlDataManager.thinking.user_uniqAppend(userProp);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/business/logic/MaxLogic", "reportAbtest");
            e.printStackTrace();
        }
    }

    @Override
    public String retrieveAdUnit(String adUnitId, Activity activity, JSONObject othParams) {
        // Each call discards the previous banner manager; the returned unit id comes from the new
        // manager's strategy choice for the given id and params.
        banner = new BannerAdManager(activity);
        return banner.selectBannerStrategy(adUnitId, othParams);
    }

    @Override
    public String retrieveInsAdUnit(String adUnitId, Activity activity, JSONObject othParams) {
        // A new interstitial manager replaces the old one and returns the id it derives from
        // server config. The lists built in getConfigFromServer include interstitial entries only
        // if this has already run.
        interstitial = new AEMaxInsertManager(activity);
        return interstitial.initServerConfig(adUnitId, othParams);
    }

    @Override
    public String retrieveRewardAdUnit(String adUnitId, Activity activity, JSONObject othParams) {
        rewarded = new AEMaxRewardManager(activity);
        return rewarded.initServerConfig(adUnitId, othParams);
    }


    @Override
    public void onShow(Activity context, WAdConfig configo) {
        // Revenue is forwarded by ad type to the matching manager; any other type, or a manager
        // not yet created, is ignored.
        switch (configo.adType) {
            case rewardAd:
                if (rewarded != null) rewarded.reportAdRevenue(configo);
                break;
            case bannerAd:
                if (banner != null) banner.reportAdRevenue(configo);
                break;
            case interstitialAd:
                if (interstitial != null) interstitial.reportAdRevenue(configo);
                break;
        }
    }

    @Override
    public void getConfigFromServer(Activity context, JSONObject othParam) {
        // The base config fetch runs first, and the ready provider is installed before the
        // auto-retry and b2b lists are built from the managers' configs.
        super.getConfigFromServer(context, othParam);
        ExtraChannelAdReadyManager.getInstance().setProvider(new ChannelAdReadyProvider());

        /*自动重试的广告类型配置*/
        StringBuilder autoRetryStr = buildAutoRetryFormats();
        // A null builder means no format qualified, so the adapter is not called at all rather
        // than being given an empty string.
        if (autoRetryStr != null)
            KatAdALMaxAdapter.getInstance().setDisableAutoRetryAdFormats(context, autoRetryStr.toString());


        /*设置b2b*/
        StringBuilder b2bFormats = buildB2bFormats();
        // Null again means there is nothing to disable, so the close call is skipped.
        if (b2bFormats != null)
            AdSdkFacade.closeAdPage(context, b2bFormats.toString());


        // Joins the banner, interstitial and rewarded unit ids, and only the later two get a
        // leading comma. With an empty banner id, insert "I" and reward "R", the result is ",I,R";
        // with all three empty it is "".
        final StringBuilder sb = new StringBuilder();
        if (StringUtils.isNotEmpty(getBannerAdUnit())) {
            sb.append(getBannerAdUnit());
        }
        if (StringUtils.isNotEmpty(getInsertAdUnit())) {
            sb.append(",").append(getInsertAdUnit());
        }
        if (StringUtils.isNotEmpty(getRewardAdUnit())) {
            sb.append(",").append(getRewardAdUnit());
        }

        MaxSelectiveFlags.setSelectiveIds(sb.toString());
    }


    @Override
    public void onLoaded(String entrance, ShowListener listener) {
        if (interstitial != null) interstitial.showInsert(entrance, listener);
    }

    @Override
    public void onAdRequest(AdLoadCallback adLoadCallback) {
        if (rewarded != null) rewarded.loadReward(adLoadCallback);
    }

    /**
     * 构建自动重试配置字符串
     */
    private StringBuilder buildAutoRetryFormats() {
        // The list starts null and is created only when the first label is added, so callers can
        // tell nothing-to-disable from a list. Banner is added when its config disables
        // auto-retry.
        StringBuilder list = null;
        if (banner != null && banner.getBannerConfig().getDisableAutoRetry()) {
            list = new StringBuilder();
            list.append(MaxAdFormat.BANNER.getLabel());
        }

        // Interstitial is skipped when the A/B helper holds valid entries or variant A matched a
        // shared unit. Inside, the checks reduce to three conditions: the manager exists, its
        // per-unit setting is exactly "n", and its config disables auto-retry. Only then is the
        // interstitial label appended, comma-separated.
        if (!ExtraAutoRetryAdUnitIdsHelper.hasValidInterAbEach() &&
                !AdConfigVariantA.sharedUnitMatched) {
            if ((interstitial == null || "n".equals(interstitial.getConfig().disableAutoRetryAdUnitIds()))
                    && interstitial != null && interstitial.getConfig().isDisableAutoRetry()) {
                if (list == null) {
                    list = new StringBuilder();
                    list.append(MaxAdFormat.INTERSTITIAL.getLabel());
                } else {
                    list.append(",").append(MaxAdFormat.INTERSTITIAL.getLabel());
                }
            }
        }

        // The same rule applies to rewarded, using the reward helper and variant B. For example,
        // if banner and rewarded qualify but interstitial does not, the result is the banner
        // label, a comma, then the rewarded label.
        if (!ExtraAutoRetryAdUnitIdsHelper.hasValidRewardAbEach() &&
                !AdConfigVariantB.sharedUnitMatched) {
            if ((rewarded == null || "n".equals(rewarded.getConfig().disableAutoRetryAdUnitIds()))
                    && rewarded != null && rewarded.getConfig().isDisableAutoRetry()) {
                if (list == null) {
                    list = new StringBuilder();
                    list.append(MaxAdFormat.REWARDED.getLabel());
                } else {
                    list.append(",").append(MaxAdFormat.REWARDED.getLabel());
                }
            }
        }

        return list;
    }

    /**
     * 构建完整的B2B配置字符串
     */
    private StringBuilder buildB2bFormats() {
        // Sections run in the order banner, interstitial, rewarded, each appending comma-separated
        // ids to a list that stays null until first used.
        StringBuilder list = null;

        // With banner b2b enabled in the helper, its disabled ids are used when non-empty.
        // Otherwise the banner unit id is added only when the banner config disables sequential
        // cache.
        if (B2bAdUnitIdsHelper.isBannerEnabled()) {
            if (StringUtils.isNotEmpty(B2bAdUnitIdsHelper.bannerDisabledB2bIds)) {
                list = new StringBuilder();
                list.append(B2bAdUnitIdsHelper.bannerDisabledB2bIds);
            }
        } else {
            if (banner != null && banner.getBannerConfig().getDisableSequentialCache()) {
                list = new StringBuilder();
                list.append(getBannerAdUnit());
            }
        }

        // When interstitial b2b is enabled in the helper, its ids are appended if present and the
        // static b2b flag is cleared either way.
        if (B2bAdUnitIdsHelper.isInterstitialEnabled()) {
            if (StringUtils.isNotEmpty(B2bAdUnitIdsHelper.interstitialDisabledB2bIds)) {
                if (list == null) {
                    list = new StringBuilder();
                    list.append(B2bAdUnitIdsHelper.interstitialDisabledB2bIds);
                } else {
                    list.append(",").append(B2bAdUnitIdsHelper.interstitialDisabledB2bIds);
                }
            }

            OneOrnInterstitialAdMaxManager.b2bEnabled = false;
        } else {
            // Any per-unit setting other than "n", null included, lands here. The ids are appended
            // only when non-empty, and the flag is cleared.
            if (interstitial != null && !"n".equals(interstitial.getConfig().disableB2bAdUnitIds())) {
                final String disableB2bAdUnitIds = interstitial.getConfig().disableB2bAdUnitIds();
                if (StringUtils.isNotEmpty(disableB2bAdUnitIds)) {
                    if (list == null) {
                        list = new StringBuilder();
                        list.append(disableB2bAdUnitIds);
                    } else {
                        list.append(",").append(disableB2bAdUnitIds);
                    }
                }
                OneOrnInterstitialAdMaxManager.b2bEnabled = false;
            } else if (interstitial != null && interstitial.getConfig().isDisableSequentialCache()) {
                // Sequential cache is disabled here. With the feature flag on and extra ids
                // present, those ids are appended; otherwise the insert unit id is. This is the
                // only interstitial branch that leaves b2bEnabled as it was.
                if (FeatureFlags2.isRvMixed6829Enabled()
                        && StringUtils.isNotEmpty(ExtraB2bDisableHelper.interDisableB2bUnitIds)) {
                    list = appendLabel(list, ExtraB2bDisableHelper.interDisableB2bUnitIds);
                } else {
                    if (list == null) {
                        list = new StringBuilder();
                        list.append(getInsertAdUnit());
                    } else {
                        list.append(",").append(getInsertAdUnit());
                    }
                }
            } else {
                OneOrnInterstitialAdMaxManager.b2bEnabled = false;
            }
        }

        // Reward B2B
        if (B2bAdUnitIdsHelper.isRewardEnabled()) {
            // Rewarded follows the interstitial rules, clearing the static auto-load flag wherever
            // the interstitial section clears b2bEnabled.
            if (StringUtils.isNotEmpty(B2bAdUnitIdsHelper.rewardDisabledB2bIds)) {
                if (list == null) {
                    list = new StringBuilder();
                    list.append(B2bAdUnitIdsHelper.rewardDisabledB2bIds);
                } else {
                    list.append(",").append(B2bAdUnitIdsHelper.rewardDisabledB2bIds);
                }
            }
            MaxRewardAdManager.autoLoadEnabled = false;
        } else {
            if (rewarded != null && !"n".equals(rewarded.getConfig().disableB2bAdUnitIds())) {
                final String disableB2bAdUnitIds = rewarded.getConfig().disableB2bAdUnitIds();
                if (StringUtils.isNotEmpty(disableB2bAdUnitIds)) {
                    if (list == null) {
                        list = new StringBuilder();
                        list.append(disableB2bAdUnitIds);
                    } else {
                        list.append(",").append(disableB2bAdUnitIds);
                    }
                }
                MaxRewardAdManager.autoLoadEnabled = false;
            } else if (rewarded != null && rewarded.getConfig().isDisableSequentialCache()) {
                if (FeatureFlags2.isRvMixed6829Enabled()
                        && StringUtils.isNotEmpty(ExtraB2bDisableHelper.rewardDisableB2bUnitIds)) {
                    list = appendLabel(list, ExtraB2bDisableHelper.rewardDisableB2bUnitIds);
                } else {
                    if (list == null) {
                        list = new StringBuilder();
                        list.append(getRewardAdUnit());
                    } else {
                        list.append(",").append(getRewardAdUnit());
                    }
                }
            } else {
                MaxRewardAdManager.autoLoadEnabled = false;
            }
        }

        // Null when no section added anything, which getConfigFromServer uses to skip the close
        // call.
        return list;
    }

    /** Helper: append a comma-separated label to list */
    private StringBuilder appendLabel(StringBuilder list, String label) {
        // Creates the builder on first use so the first id is never preceded by a comma.
        if (list == null) {
            list = new StringBuilder();
            list.append(label);
        } else {
            list.append(",").append(label);
        }
        return list;
    }

    @Override
    public void onFails(AdLoadListener2 listener) {
        // Loading and showing are no-ops until the retrieve method has created the matching
        // manager.
        if (interstitial != null) interstitial.loadInsert(listener);
    }

    @Override
    public void onConfigLoaded(AEConfig config) {
        // Config passed here goes to the interstitial manager only, while onConfigUpdated below
        // passes its config to the rewarded manager only.
        if (interstitial != null) interstitial.setConfig(config);
    }

    @Override
    public void onConfigUpdated(AEConfig config) {
        if (rewarded != null) rewarded.setConfig(config);
    }

    @Override
    public void onReward(String placement, String placeDesc, AdEventCallback eventListener) {
        if (rewarded != null) rewarded.showReward(placement, placeDesc, eventListener);
    }
}
