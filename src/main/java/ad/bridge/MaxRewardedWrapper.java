/*
 * Wraps one AppLovin MAX rewarded ad for a fixed ad unit and turns its SDK callbacks into tracking
 * records. After createRewardedAd, loadRewardedAd attaches this object as listener and starts
 * loading. Load, revenue and reward events go to the AdShowListener given there, and load and
 * revenue events also reach the constructor's AdCallback. showRewardedAd swaps in the caller's
 * WAdConfig and AdCloseListener, which then receive display, click and hide events. The rewarded
 * flag links onUserRewarded to onAdHidden, so the close listener learns whether a reward was
 * granted during that showing.
 */
package ad.bridge;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.zaldetec.juggle.ad.almax.api.RctAdTrackConfig;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.ad.almax.base.AdCallback;
import com.zaldetec.juggle.common.utils.PrefsManager;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import diagnostics2.ExceptionReporter;
import ad.almax.helper.MaxCompatibilityHelper;
import listener.AdCloseListener;
import listener.AdShowListener;

public class MaxRewardedWrapper implements MaxRewardedAdListener, MaxAdRevenueListener, MaxAdReviewListener {

    /**
     * Null until createRewardedAd runs and again after destroyRewardedAd. Methods that need it
     * return false or do nothing while it is null.
     */
    private MaxRewardedAd rewardedAd;
    /**
     * Receives load, load-failure, revenue and reward events, while showListener receives display,
     * click and hide events. Each listener is replaced by the latest load or show call.
     */
    private AdShowListener loadListener;
    private AdCloseListener showListener;
    /**
     * Set by onUserRewarded and passed to onHidden. It is then cleared so the next showing starts
     * unrewarded.
     */
    private boolean rewarded = false;
    /**
     * Set by onCreativeIdGenerated. It is empty until the review callback fires.
     */
    private String creativeReviewId = "";

    private String creativeId = "";

    private final String adUnitId;
    /**
     * Not final, because showRewardedAd replaces it. Later load updates and the click handler
     * therefore write to whichever config was passed last.
     */
    private WAdConfig adConfig;
    private Activity activity;
    private final AdCallback adCallback;

    /**
     * adConfig may be null here. onAdLoaded replaces a null config, but createRewardedAd reads its
     * reset flag whenever an ad already exists.
     */
    public MaxRewardedWrapper(Activity activity, String adUnitId, WAdConfig adConfig, AdCallback adCallback) {
        this.activity = activity;
        this.adUnitId = adUnitId;
        this.adConfig = adConfig;
        this.adCallback = adCallback;
    }

    /**
     * Fills the fields every rewarded record shares: type 3, a fixed version label, unit, network,
     * placement, creative ids, revenue and format label. Exceptions are reported and swallowed,
     * which can leave the builder partly filled.
     */
    private void appendRewardedParams(RctAdTrackConfig.Builder builder, MaxAd maxAd){
        try {
            builder.setAdType(3)
                    .setVersionName("12.0.1.7_3e46a5292")
                    .setAdUnitId(maxAd.getAdUnitId())
                    .setMaxNetworkName(maxAd.getNetworkName())
                    .setNetworkName(maxAd.getNetworkName())
                    .setNetworkPlacement(maxAd.getNetworkPlacement())
                    .setAdCreateId(maxAd.getCreativeId())
                    .setAdCreateReviewId(creativeReviewId)
                    .setAdRevenue(maxAd.getRevenue())
                    .setFormatLabel(maxAd.getFormat().getLabel());

        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/hot/core/HuCoreMaxRewardAd", "appendCommonParameter");
        }
    }

    /*--------------------创建销毁-----------------------*/
    public boolean createRewardedAd() {
        // Always returns true. The instance is fetched again only when the config's isRewardReset
        // flag is set, and the flag is then cleared so this happens once per request.
        if (rewardedAd == null) {
            rewardedAd = MaxRewardedAd.getInstance(adUnitId, activity);
        } else {
            if (adConfig.reward.max.isRewardReset) {
                rewardedAd = MaxRewardedAd.getInstance(adUnitId, activity);
                adConfig.reward.max.isRewardReset = false;
            }
        }
        return true;
    }

    /**
     * Returns false if the ad was never created. The field is cleared, so a later
     * createRewardedAd obtains the ad again instead of reusing the destroyed one.
     */
    public boolean destroyRewardedAd() {
        if (isRewardedCreated()) {
            rewardedAd.destroy();
            rewardedAd = null;
            return true;
        }
        return false;
    }

    /**
     * Revenue is copied even when it is -1, and the review id is the raw one, not the
     * helper-resolved one used in onAdLoaded. The snapshot is returned without being stored.
     */
    public WAdConfig buildRewardedConfig(MaxAd ad) {
        WAdConfig config = new WAdConfig();
        config.adType = WAdConfig.AdType.rewardAd;
        config.adUnitId = ad.getAdUnitId();
        config.networkName = ad.getNetworkName();
        config.networkPlacement = ad.getNetworkPlacement();
        config.adCreateId = ad.getCreativeId();
        config.adCreateReviewId = creativeReviewId;
        config.adRevenue = ad.getRevenue();

        return config;
    }

    /**
     * Returns the config last set by the constructor or showRewardedAd, or the one onAdLoaded
     * created when that was null.
     */
    public WAdConfig getRewardedConfig() {
        return adConfig;
    }

    public boolean isRewardedCreated() {
        return rewardedAd != null;
    }

    public boolean isRewardedReady() {
        return rewardedAd != null && rewardedAd.isReady();
    }

    /*--------------------加载-----------------------*/
    public void loadRewardedAd(AdShowListener loadListener) {
        // The listener is stored before the null check. A call made before createRewardedAd keeps
        // it but loads nothing and fires no callback. An exception from loadAd is reported and
        // swallowed.
        this.loadListener = loadListener;

        if (rewardedAd == null)
            return;
        rewardedAd.setListener(this);
        rewardedAd.setRevenueListener(this);
        rewardedAd.setAdReviewListener(this);

        try {
            rewardedAd.loadAd();
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/hot/core/HuCoreMaxRewardAd", "load");
        }
    }


    /*--------------------设置参数-----------------------*/
    public boolean setRewardedExtraParam(String k, String v) {
        // Returns false, storing nothing, when no ad exists yet.
        if (rewardedAd == null)
            return false;
        rewardedAd.setExtraParameter(k, v);
        return true;
    }

    public boolean setRewardedLocalParam(String k, Object v) {
        if (rewardedAd == null)
            return false;
        rewardedAd.setLocalExtraParameter(k, v);
        return true;
    }

    /*--------------------展示-----------------------*/
    public void showRewardedAd(Activity activity, WAdConfig adConfig, AdCloseListener showCloseListener) {
        // A null activity or a missing ad returns before the config and listener are replaced. The
        // activity argument is only checked and is not passed to showAd.
        if (activity == null)
            return;
        if (rewardedAd == null)
            return;
        // The caller's config replaces the shared one. The click handler and later load updates
        // then write to it.
        this.adConfig = adConfig;
        this.showListener = showCloseListener;

        try {
            // Only the listener and revenue listener are set again. The review listener comes from
            // loadRewardedAd.
            rewardedAd.setListener(this);
            rewardedAd.setRevenueListener(this);
            rewardedAd.showAd();
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/hot/core/HuCoreMaxRewardAd", "showWithSceneID");
        }
    }

    @Override
    public void onAdClicked(MaxAd maxAd) {
        if (showListener != null) {
            RctAdTrackConfig.Builder builder = RctAdTrackConfig.Builder.newBuilder();
            appendRewardedParams(builder, maxAd);
            showListener.onClicked(builder.build());
        }
        // When the network name contains the fixed marker, the configured second unit id, if
        // present, overwrites the primary one in the current config. This wrapper's own adUnitId
        // is final and is not changed.
        if (maxAd.getNetworkName().contains("AdMob")) {//是否使用第二个广告位的点击
            if (adConfig.reward.max.adUnitId2 != null) {
                adConfig.reward.max.adUnitId = adConfig.reward.max.adUnitId2;
            }
        }
    }

    @Override
    public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
        // The error code and message are added after the common fields, and type stays 3 from
        // appendRewardedParams.
        if (showListener != null) {
            RctAdTrackConfig.Builder builder = RctAdTrackConfig.Builder.newBuilder();
            appendRewardedParams(builder, maxAd);
            builder.setErrorCode(maxError.getCode())
                    .setErrorMessage(maxError.getMessage());

            showListener.onDisplayFailed(builder.build());
        }
    }

    @Override
    public void onAdDisplayed(MaxAd maxAd) {
        if (showListener != null) {
            RctAdTrackConfig.Builder builder = RctAdTrackConfig.Builder.newBuilder();
            appendRewardedParams(builder, maxAd);
            showListener.onDisplayed(builder.build());
        }
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        if (showListener != null) {
            RctAdTrackConfig.Builder builder = RctAdTrackConfig.Builder.newBuilder();
            appendRewardedParams(builder, ad);
            showListener.onHidden(builder.build(), rewarded);
        }
        // Cleared even when no listener is set, so a reward never carries over to the next
        // showing.
        rewarded = false;
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        // The detailed record goes to loadListener first. The shared config update and the
        // AdCallback snapshot follow and run even without a listener. D is revenue times 1000 to
        // five decimals, rounded half-up; for example, revenue 0.002 gives 2.00000. No waterfall
        // name is recorded here.
        if (loadListener != null) {
            RctAdTrackConfig.Builder mBuilder = RctAdTrackConfig.Builder.newBuilder();
            long latencyMillis = (ad.getWaterfall() == null ? -1 : ad.getWaterfall().getLatencyMillis());
            mBuilder.setRequestLatencyMillis(ad.getRequestLatencyMillis())
                    .setLatencyMillis(latencyMillis)
                    .setKeyWords(PrefsManager.getInstance().getAdUnitList() == null ? "n" : PrefsManager.getInstance().getAdUnitList().toString())
                    .setSegments(PrefsManager.getInstance().getSegmentsString())
                    .setD(BigDecimal.valueOf(1000 * ad.getRevenue()).setScale(5, RoundingMode.HALF_UP).toString());

            appendRewardedParams(mBuilder, ad);
            loadListener.onLoaded(mBuilder.build());
        }

        // A null config, from the constructor or from showRewardedAd, is replaced by a fresh one
        // so the updates below have a target.
        if (adConfig == null)
            adConfig = new WAdConfig();
        adConfig.adType = WAdConfig.AdType.rewardAd;
        adConfig.adUnitId = ad.getAdUnitId();
        adConfig.networkName = ad.getNetworkName();
        adConfig.networkPlacement = ad.getNetworkPlacement();
        if ("HungryAds".equals(ad.getNetworkName())) {
            adConfig.adxDspName = ad.getAdValue("dsp_name");
        }
        adConfig.adCreateId = ad.getCreativeId();
        // Resolved by the compatibility helper from the ad and the id pair captured in
        // onCreativeIdGenerated.
        adConfig.adCreateReviewId = MaxCompatibilityHelper.resolveCreativeIdByReward(ad, creativeReviewId,creativeId);
        // A revenue of -1 keeps the previous value in the shared config.
        if (ad.getRevenue() != -1)
            adConfig.adRevenue = ad.getRevenue();
        if (adCallback != null) {
            adCallback.onSuccess(buildRewardedConfig(ad));
        }
    }

    @Override
    public void onAdRevenuePaid(MaxAd ad) {
        // Sends a fresh snapshot to AdCallback.onFailure. Then, if a load listener exists, it
        // sends a revenue record with the SDK country code, or "EN" when no activity is held.
        if (adCallback != null) {
            adCallback.onFailure(buildRewardedConfig(ad));
        }
        if (loadListener != null) {
            String shortCountryCode = activity != null ? AppLovinSdk.getInstance(activity).getConfiguration().getCountryCode() : "EN";
            RctAdTrackConfig.Builder mBuilder = RctAdTrackConfig.Builder.newBuilder();
            appendRewardedParams(mBuilder, ad);
            mBuilder.setCountryCode(shortCountryCode);
            loadListener.onRevenuePaid(mBuilder.build());
        }
    }

    @Override
    public void onCreativeIdGenerated(String creativeIdMax, MaxAd ad) {
        // Later records carry this id until the next one arrives. If ad is null, creativeId keeps
        // its old value.
        this.creativeReviewId = creativeIdMax;
        if (ad != null) {
            creativeId = ad.getCreativeId();
        }
    }

    @Override
    public void onUserRewarded(MaxAd maxAd, MaxReward maxReward) {
        // The flag is set before the listener check, so onAdHidden reports the reward even without
        // a load listener. The reward label and amount go only into the record for loadListener.
        rewarded = true;
        if (loadListener != null) {
            RctAdTrackConfig.Builder builder = RctAdTrackConfig.Builder.newBuilder();
            builder.setRewardLabel(maxReward.getLabel());
            builder.setRewardAmount(maxReward.getAmount());
            appendRewardedParams(builder, maxAd);
            loadListener.onRewarded(builder.build());
        }
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError maxError) {
        // Built from the unit id argument, the error and stored prefs. The network name comes from
        // the current config, which holds the last loaded ad or a config passed to showRewardedAd.
        if (loadListener != null) {
            List list = PrefsManager.getInstance().getAdUnitList();
            RctAdTrackConfig config = RctAdTrackConfig.Builder.newBuilder()
                    .setAdType(3)
                    .setAdUnitId(adUnitId)
                    .setVersionName("12.0.1.7_3e46a5292")
                    .setErrorCode(maxError.getCode())
                    .setErrorMessage(maxError.getMessage())
                    .setKeyWords(list == null ? "n" : list.toString())
                    .setNetworkName(adConfig.networkName)
                    .setSegments(PrefsManager.getInstance().getSegmentsString())
                    .setRequestLatencyMillis(maxError.getRequestLatencyMillis())
                    .setLatencyMillis((maxError.getWaterfall() == null ? -1 : maxError.getWaterfall().getLatencyMillis()))
                    .build();
            loadListener.onLoadFailed(config);
        }
    }
}
