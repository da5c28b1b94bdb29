/*
 * Wraps one AppLovin MAX interstitial for a fixed ad unit and turns its SDK callbacks into
 * tracking records. Callers create the ad and may set parameters. loadInterstitialAd attaches this
 * object as listener and starts loading, and showInterstitialAd is called once isInterstitialReady
 * is true. Load, load-failure and revenue events go to the AdEventListener passed at load time,
 * and display, click and hide events go to the AdCallbackListener passed at show time. Load and
 * revenue events also reach the constructor's AdCallback. The shared WAdConfig is updated in place
 * on each load.
 */
package ad.bridge;

import android.app.Activity;

import diagnostics2.ExceptionReporter;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.MaxAdWaterfallInfo;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.zaldetec.juggle.ad.almax.api.RctAdTrackConfig;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.ad.almax.base.AdCallback;
import com.zaldetec.juggle.common.utils.PrefsManager;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import ad.almax.helper.MaxCompatibilityHelper;
import listener.AdCallbackListener;
import listener.AdEventListener;

public class MaxInterstitialWrapper implements MaxAdListener, MaxAdRevenueListener, MaxAdReviewListener {

    /**
     * Null until createInterstitialAd runs and again after destroyInterstitialAd. Every method
     * that needs it checks for null first and then returns false or does nothing.
     */
    private MaxInterstitialAd interstitialAd;

    /**
     * Replaced on each showInterstitialAd call, so only the latest caller receives display, click
     * and hide events.
     */
    private AdCallbackListener showListener;
    /**
     * Replaced on each loadInterstitialAd call, even when no ad exists yet.
     */
    private AdEventListener loadListener;

    /**
     * Set by onCreativeIdGenerated. It stays empty until the review callback fires, so records
     * built before then carry an empty review id.
     */
    private String creativeReviewId = "";

    /**
     * Creative id of the ad that produced the review id. It is passed along with the review id to
     * the compatibility helper on load.
     */
    private String creativeId = "";

    private Activity activity;
    public String adUnitId;

    /**
     * May be null, and is checked before each use.
     */
    private final AdCallback adCallback;

    /**
     * adConfig must not be null, because createInterstitialAd and onAdLoaded dereference it
     * without a check.
     */
    public MaxInterstitialWrapper(Activity activity, String adUnitId, WAdConfig adConfig, AdCallback adCallback) {
        this.activity = activity;
        this.adUnitId = adUnitId;
        this.adConfig = adConfig;
        this.adCallback = adCallback;
    }

    /**
     * Fills the fields every interstitial record shares: type 2, a fixed version label, unit,
     * network, placement, creative ids, revenue and format label. Any exception is reported and
     * swallowed, so the builder can come back partly filled and the caller still builds and sends
     * it.
     */
    private void appendInterstitialParams(RctAdTrackConfig.Builder builder, MaxAd maxAd){
        try {
            builder.setAdType(2)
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
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/hot/core/HuCoreMaxInterAd", "appendCommonParameter");
        }
    }

    /*-------------------------插屏公共配置-----------------------------*/
    WAdConfig currentConfig;

    /**
     * Always returns true. An existing ad is replaced only when the shared config's isInterReset
     * flag is set, and the flag is then cleared so the reset happens once per request.
     */
    public boolean createInterstitialAd() {
        if (interstitialAd == null) {
            interstitialAd = new MaxInterstitialAd(adUnitId, activity);
        } else {
            if (adConfig.interstitial.max.isInterReset) {
                interstitialAd = new MaxInterstitialAd(adUnitId, activity);
                adConfig.interstitial.max.isInterReset = false;
            }
        }
        return true;
    }

    /**
     * Returns false if no ad exists. The field is cleared, so a later createInterstitialAd builds
     * a new ad instead of reusing the destroyed one.
     */
    public boolean destroyInterstitialAd() {
        if (isInterstitialCreated()) {
            interstitialAd.destroy();
            interstitialAd = null;
            return true;
        }
        return false;
    }

    /**
     * Builds a fresh snapshot of the ad, stores it in currentConfig, and copies the network name
     * into the networkName field. Revenue is copied only when it is not -1, so a -1 leaves the
     * snapshot's default revenue.
     */
    public WAdConfig buildInterstitialConfig(MaxAd ad) {
        WAdConfig config = new WAdConfig();
        currentConfig = config;

        currentConfig.adType = WAdConfig.AdType.interstitialAd;
        currentConfig.adUnitId = ad.getAdUnitId();

        currentConfig.networkName = ad.getNetworkName();
        networkName = ad.getNetworkName();
        currentConfig.networkPlacement = ad.getNetworkPlacement();
        if (ad.getRevenue() != -1)
            currentConfig.adRevenue = ad.getRevenue();
        currentConfig.adCreateReviewId = creativeReviewId;
        currentConfig.adCreateId = ad.getCreativeId();

        return currentConfig;
    }

    /**
     * Returns the shared config given to the constructor, which onAdLoaded overwrites. It does not
     * return the snapshot from buildInterstitialConfig.
     */
    public WAdConfig getInterstitialConfig() {
        return adConfig;
    }

    public boolean isInterstitialCreated() {
        return interstitialAd != null;
    }

    /*-------------------------加载-----------------------------*/
    public boolean isInterstitialReady() {
        // An ad that was never created counts as not ready rather than throwing.
        return interstitialAd != null && interstitialAd.isReady();
    }

    private final WAdConfig adConfig;

    /**
     * The listener is stored before the null check. A call made before createInterstitialAd keeps
     * the listener but loads nothing and fires no callback. The three listeners are attached
     * before loadAd, and an exception from loadAd is reported and swallowed.
     */
    public void loadInterstitialAd(AdEventListener listener) {
        this.loadListener = listener;
        if (interstitialAd == null)
            return;
        interstitialAd.setListener(this);
        interstitialAd.setRevenueListener(this);
        interstitialAd.setAdReviewListener(this);

        try {
            interstitialAd.loadAd();
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/hot/core/HuCoreMaxInterAd", "load");
        }
    }

    /**
     * Returns false, storing nothing, when the ad hasn't been created. Parameters live on the
     * current instance, so an ad replaced by a reset starts without them.
     */
    public boolean setInterstitialExtraParam(String k, String v) {
        if (interstitialAd == null)
            return false;
        interstitialAd.setExtraParameter(k, v);
        return true;
    }

    /**
     * Same null rule as the extra parameters; the value is stored on the ad instance as an object.
     */
    public boolean setInterstitialLocalParam(String k, Object v) {
        if (interstitialAd == null)
            return false;
        interstitialAd.setLocalExtraParameter(k, v);
        return true;
    }

    /*-------------------------展示-----------------------------*/

    public void showInterstitialAd(Activity activity, AdCallbackListener showListener) {
        // A null activity or a missing ad returns before showListener is replaced, and the caller
        // gets no callback. The activity argument is only checked and is not passed to showAd.
        if (activity == null)
            return;
        if (interstitialAd == null)
            return;
        this.showListener = showListener;
        try {
            // Listener and revenue listener are set again before showing. The review listener is
            // set only in loadInterstitialAd.
            interstitialAd.setListener(this);
            interstitialAd.setRevenueListener(this);

            interstitialAd.showAd();
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/hot/core/HuCoreMaxInterAd", "showWithSceneID");
        }
    }

    @Override
    public void onAdClicked(MaxAd maxAd) {
        if (showListener != null) {
            RctAdTrackConfig.Builder builder = RctAdTrackConfig.Builder.newBuilder();
            appendInterstitialParams(builder, maxAd);
            showListener.onClicked(builder.build());
        }
    }

    @Override
    public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
        if (showListener == null)
            return;
        try {
            // The SDK's error code and message are added on top of the common fields. Any
            // exception here is reported, and then no display-failed callback is sent.
            RctAdTrackConfig.Builder builder = RctAdTrackConfig.Builder.newBuilder();
            appendInterstitialParams(builder, maxAd);
            builder.setAdType(2)
                    .setErrorCode(maxError.getCode())
                    .setErrorMessage(maxError.getMessage());

            RctAdTrackConfig config = builder.build();

            showListener.onDisplayFailed(config);
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/hot/core/HuCoreMaxInterAd", "onAdDisplayFailed");
        }
    }

    @Override
    public void onAdDisplayed(MaxAd maxAd) {
        if (showListener != null) {
            RctAdTrackConfig.Builder builder = RctAdTrackConfig.Builder.newBuilder();
            appendInterstitialParams(builder, maxAd);
            showListener.onDisplayed(builder.build());
        }
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        if (showListener != null) {
            RctAdTrackConfig.Builder builder = RctAdTrackConfig.Builder.newBuilder();
            appendInterstitialParams(builder, ad);
            showListener.onHidden(builder.build());

        }
    }

    /**
     * Works in two independent steps. First a detailed record goes to loadListener if one is set.
     * Then the shared config is updated and AdCallback is notified, and this second step runs even
     * with no listener.
     */
    @Override
    public void onAdLoaded(MaxAd ad) {
        if (loadListener != null) {
            RctAdTrackConfig.Builder mBuilder = RctAdTrackConfig.Builder.newBuilder();
            MaxAdWaterfallInfo waterfall = ad.getWaterfall();
            // -1 marks an ad with no waterfall info, the same convention the load-failure record
            // uses.
            long waterfallLatencyMillis = waterfall == null ? -1 : waterfall.getLatencyMillis();
            // D is revenue times 1000, rounded half-up to five decimals. For example, revenue
            // 0.0012345678 gives 1.23457. Keywords fall back to "n" when no ad unit list is
            // stored.
            mBuilder.setRequestLatencyMillis(ad.getRequestLatencyMillis())
                    .setLatencyMillis(waterfallLatencyMillis)
                    .setKeyWords(PrefsManager.getInstance().getAdUnitList() == null ? "n" : PrefsManager.getInstance().getAdUnitList().toString())
                    .setSegments(PrefsManager.getInstance().getSegmentsString())
                    .setD(BigDecimal.valueOf(1000 * ad.getRevenue()).setScale(5, RoundingMode.HALF_UP).toString())
                    .setWaterfallName(waterfall == null ? "" : waterfall.getName());
            appendInterstitialParams(mBuilder, ad);
            loadListener.onLoaded(mBuilder.build());
        }

        // Overwrites the shared config in place, so callers holding getInterstitialConfig see the
        // latest loaded ad. A revenue of -1 keeps the previous value.
        adConfig.adType = WAdConfig.AdType.interstitialAd;
        adConfig.adUnitId = ad.getAdUnitId();
        adConfig.networkName = ad.getNetworkName();
        adConfig.networkPlacement = ad.getNetworkPlacement();
        if (ad.getRevenue() != -1)
            adConfig.adRevenue = ad.getRevenue();
        // The review id is resolved by the compatibility helper from the ad and the id pair
        // captured in onCreativeIdGenerated. The snapshot sent to AdCallback uses the raw review
        // id instead.
        adConfig.adCreateReviewId = MaxCompatibilityHelper.resolveCreativeIdByInterstitial(ad, creativeReviewId,creativeId);
        // The DSP name is read from the ad's values only for one named network. For any other
        // network, the earlier adxDspName stays.
        if ("HungryAds".equals(ad.getNetworkName())) {
            adConfig.adxDspName = ad.getAdValue("dsp_name");
        }
        adConfig.adCreateId = ad.getCreativeId();
        if (adCallback != null) {
            // The callback receives a separate snapshot, not the shared config.
            adCallback.onSuccess(buildInterstitialConfig(ad));
        }
    }

    /**
     * Sends a fresh snapshot to AdCallback.onFailure. Then, if a load listener exists, it sends a
     * revenue record with the SDK-reported country code, or "EN" when no activity is held.
     */
    @Override
    public void onAdRevenuePaid(MaxAd ad) {
        if (adCallback != null) {
            adCallback.onFailure(buildInterstitialConfig(ad));
        }
        if (loadListener != null) {
            String shortCountryCode = activity != null ? AppLovinSdk.getInstance(activity).getConfiguration().getCountryCode() : "EN";
            RctAdTrackConfig.Builder mBuilder = RctAdTrackConfig.Builder.newBuilder();
            mBuilder.setCountryCode(shortCountryCode);
            appendInterstitialParams(mBuilder, ad);
            loadListener.onRevenuePaid(mBuilder.build());
        }
    }

    /**
     * Comes from the review listener, which only loadInterstitialAd attaches. Later records carry
     * this id until the next one arrives. If ad is null, creativeId keeps its old value.
     */
    @Override
    public void onCreativeIdGenerated(String creativeIdMax, MaxAd ad) {
        this.creativeReviewId = creativeIdMax;
        if (ad != null) {
            creativeId = ad.getCreativeId();
        }
    }

    String networkName = "";

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError maxError) {
        // No MaxAd exists on failure. The record is built from the unit id argument, the error,
        // stored prefs and the network name of the last loaded ad kept in the shared config.
        // Exceptions are reported and swallowed.
        if (loadListener == null)
            return;
        try {
            List list = PrefsManager.getInstance().getAdUnitList();
            RctAdTrackConfig config = RctAdTrackConfig.Builder.newBuilder()
                    .setAdType(2)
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
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/hot/core/HuCoreMaxInterAd", "onAdLoadFailed");
        }
    }
}
