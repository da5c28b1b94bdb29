/*
 * Holds the load and show state of one ad unit for the concrete formats. requestLoad and
 * requestLoadWithType check config, SDK initialization and connectivity, answer at once when an
 * online ad is already ready, and otherwise go through triggerLoad and startLoad to a
 * MediationAdLoader created once per instance. The wrapped load listener stores the result in
 * loadedAd, getCachedAd may replace it from the AdCacheManager, and getLoadedInternalAd derives
 * the AdData from its adapter. Showing runs through showAdWithCallback or showCrossAd, using
 * sendWinNotice and onCrossShow as subclass hooks. Impression events reach the external listener
 * through a lazily built wrapper, and notifyComparePriceResult fires bid urls and may drop the ad
 * and reload.
 */
package app.ad;

import android.content.Context;
import android.text.TextUtils;

import com.hs.adx.ad.core.AdCacheManager;
import com.hs.adx.ad.core.AdError2;
import com.hs.adx.ad.core.LoadTiming;
import com.hs.adx.config.AdConfigHelper;
import com.hs.adx.helper.EmbeddedOfflineHelper;
import com.hs.adx.helper.NotifyAdResultHelper;
import com.hs.adx.helper.OfflineSaveHelper;
import com.hs.adx.hella.internal.AdData;
import com.hs.adx.hella.internal.AdDataHelper;

import ad.model.AdFormat2;
import ad.model.AdLoadListener2;
import ad.model.AdSize2;
import ad.model.AdWrapperLoadListener;
import ad.model.AdInteractionListener2;
import ad.model.NetworkType;
import ad.ui.ContextRegistry;
import app.ads.playable.MraidPreloadHelper;
import app.hella.base.AdLoadTask;
import app.json.AdFunnelStats;
import logging.Logger2;
import network.NetworkUtil;
import app.store.ProgramIdStore;
import hs.ads.core.AdInfo;
import hs.ads.core.AdsSdk;
import mediation.MediationAdLoader;

import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public abstract class BaseAd {
    private volatile boolean bidding = false;
    private AdInteractionListener2 impressionListener;
    protected String unitId;
    protected AdInteractionListener2 externalListener;

    /**
     * Set by the load listener, replaced by getCachedAd from the shared cache, and cleared after
     * too many lost bids. Most show and bid paths read their AdData from this ad's adapter.
     */
    protected ad.model.BaseAd loadedAd;
    protected AdLoadListener2 loadCallback;
    protected MediationAdLoader loader;
    /**
     * The application context is captured when the object is constructed. destroy sets it to null.
     */
    protected Context context = ContextRegistry.getAppContext();
    /**
     * requestLoad and requestLoadWithType set this to START_LOAD, and startLoad passes it to the
     * loader as its priority.
     */
    protected LoadTiming loadState = LoadTiming.DEFAULT;

    protected AdWrapperLoadListener loadListener;
    protected Object extra;
    protected String scene;
    private Map extras;
    protected AdSize2 adRequest;
    protected AdFormat2 adFormat;

    public BaseAd(String unitId) {
        this.unitId = unitId;
    }

    /**
     * Stores the scene and extra, and optionally saves the embedded offline ad for this unit.
     *
     * @param scene       scene
     * @param saveToCache whether to save the embedded offline ad for this unit
     * @param extra       extra
     */
    public BaseAd(String unitId, String scene, boolean saveToCache, Object extra) {
        this.unitId = unitId;
        this.scene = scene;
        this.extra = extra;

        // The scene and extra are stored in ProgramIdStore as well as on this instance.
        ProgramIdStore.saveScene(this.scene);
        ProgramIdStore.saveExtra(this.extra);

        if (saveToCache) {
            // getAdFormat runs here, inside the constructor, before any subclass fields are set.
            // Overrides therefore need to return a value that does not depend on such fields, as
            // the constant returns in the subclasses do.
            EmbeddedOfflineHelper.saveByUnitId(context, unitId, getAdFormat(),this.scene, this.extra);
        }
    }

    public abstract AdFormat2 getAdFormat();

    private boolean isOnlineReady(boolean all) {
        return checkAdState(NetworkType.ONLINE.getType(), all);
    }

    /**
     * @param adType  ad type, online or offline
     * @param logFail record fail
     * @return true if ad is ready
     */
    private boolean checkAdState(int adType, boolean logFail) {
        // Error code 1 is the default not-ready reason, 2 means the loaded ad has expired, and 3
        // means the creative is blacklisted. The code is reported only when the ad is not ready;
        // otherwise -1 is sent.
        boolean cridBlacklisted = false;
        AdData basicAd = getLoadedInternalAd();

        int isReady = 0;
        int errorCode = 1;
        //first judge if the creativeId is blacklisted
        if (cridBlacklisted = AdDataHelper.isCridBlacklisted(basicAd != null ? basicAd.getCreativeId() : "")) {
            errorCode = 3;
        } else if (NetworkType.ONLINE.getType() == adType) {
            if (getCachedAd() != null) {
                isReady = 1;
            }

            // For example, a loaded ad that is no longer available and has expired, with nothing
            // in the cache, gives isReady 0 and errorCode 2.
            if (isReady == 0) {
                if (loadedAd != null && !loadedAd.isNotExpired()) {
                    errorCode = 2;
                }
            }
        } else if (NetworkType.OFFLINE.getType() == adType) {
            // Offline readiness ignores loadedAd and only checks whether a saved offline ad exists
            // for this unit id.
            if (OfflineSaveHelper.loadOfflineAd(unitId) != null) {
                isReady = 1;
            }
        }

        // Despite its name, the flag records both ready and not-ready results, and banners are
        // never recorded.
        if (logFail && getAdFormat() != AdFormat2.BANNER) {
            AdFunnelStats.collectAdIsReady(basicAd, isReady, isReady != 0 ? -1 : errorCode, getAdFormat());
        }
        return isReady != 0;
    }

    private boolean isStartLoad(LoadTiming state) {
        return state == LoadTiming.START_LOAD;
    }

    private void onLoadFailed(int code, String message, AdError2 adError) {
        if (loadCallback != null) {
            loadCallback.onAdLoadError(adError);
        }
        // The numeric code and message are only logged, and the listener receives only the
        // AdError2. The callback runs before logging, so adError must be non-null; every caller
        // passes one.
        Logger2.logError("HSAdxAd", "#onFastFailed for:" + message + ", error msg =" + adError.getErrorMessage());

        // adFormat is filled in lazily here so that later loads find it set; an exception from
        // getAdFormat is ignored.
        if (null == adFormat) {
            try {
                adFormat = getAdFormat();
            } catch (Exception e) {
            }
        }
    }

    private void reloadAd(String reason) {
        Logger2.logInfoFormat("HSAdxAd", "#reloadAd: scene =%s", reason);
        // Reloading goes back through the full requestLoad checks rather than straight to the
        // loader.
        requestLoad();
    }

    private void resetLoadedAd() {
        if (loadedAd != null) {
            // The loaded ad's closed flag is cleared when it closes or fails to show, which is
            // also the value isLoaded returns.
            loadedAd.setClosed(false);
        }
    }

    public void setLoadCallback(AdLoadListener2 loadCallback) {
        this.loadCallback = loadCallback;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public void setSceneAndExtra(String scene, Object extra) {
        this.scene = scene;
        this.extra = extra;
    }

    public void setExtras(Map extras) {
        this.extras = extras;
    }

    public void load() {
        // The scene passed is empty. loadAd is a no-op here, but ManagedAd overrides it to show
        // the loaded ad.
        loadAd("");
    }

    protected void sendWinNotice(double price) {

    }

    /**
     * Shows the loaded online ad, or the saved offline ad otherwise.
     *
     * @param price        the show price
     * @param adActionType online/offline ad type
     */
    public void showAd(double price, int adActionType) {
        showAdWithCallback(price, adActionType, null);
    }

    public interface EventCallback {
        void onEvent(String eventName, JSONObject params);
    }
    /**
     * Shows the loaded online ad, or the saved offline ad otherwise, and reports the cross revenue event.
     * @param price the show price
     * @param adActionType online/offline
     * @param eventCallback receives the cross revenue event, may be null
     */
    public void showAdWithCallback(double price, int adActionType, EventCallback eventCallback) {
        AdData basicAd = null;
        // On the online path, the show happens inside sendWinNotice, which ManagedAd overrides;
        // the base version does nothing. The offline path shows the saved offline ad through
        // onCrossShow.
        if (NetworkType.ONLINE.getType() == adActionType) {
            sendWinNotice(price);
            basicAd = getLoadedInternalAd();
        }else{
            basicAd = OfflineSaveHelper.loadOfflineAd(getUnitId());
            onCrossShow(price, basicAd);
        }

        // The revenue event is built for both paths. basicAd may be null here, and any exception
        // from building or delivering the event is swallowed.
        if (null != eventCallback){
            try {
                eventCallback.onEvent(
                        "adx_sdk_ad_revenue_cross",
                        AdFunnelStats.buildCrossRevenueEvent(getUnitId(),
                                getAdFormat(), scene, basicAd, price));
            } catch (Exception e) {
            }
        }
    }

    /**
     * Shows the saved embedded ad of this unit.
     * @param price  ad price
     * @param adRevenueEventCallback receives the cross revenue event, may be null
     */
    public void showCrossAd(double price, EventCallback adRevenueEventCallback) {
        try {
            //retrieve ad data
            AdData basicAd = EmbeddedOfflineHelper.getSavedAdData(getUnitId());
            // When saved data exists, it gets a new random ad space id before each show, so
            // repeated shows of the same saved ad are told apart.
            if (null == basicAd) {
                if (null != externalListener)
                    externalListener.onAdImpressionError(AdError2.EMBEDDED_CROSS_AD_SHOW_ERROR);
                return;
            } else basicAd.setAdSpaceId(UUID.randomUUID().toString());
            //show the ad
            onCrossShow(price, basicAd);

            //ad revenue callback
            if (null != adRevenueEventCallback){
                // This callback is inside the try block, so a failure in it is reported to the
                // external listener as a show error, even if the ad was already shown.
                adRevenueEventCallback.onEvent("adx_sdk_ad_revenue_cross", AdFunnelStats.buildCrossRevenueEvent(getUnitId(), getAdFormat(), scene, basicAd, price));
            }

        } catch (Exception e) {
            if (null != externalListener)
                externalListener.onAdImpressionError(AdError2.EMBEDDED_CROSS_AD_SHOW_ERROR);
        }
    }

    protected void onCrossShow(double price, AdData basicAd) {

    }

    public void loadAd(String scene) {
    }

    protected void triggerLoad(int networkType) {
        Logger2.logInfo("HSAdxAd", "#triggerInnerLoad");
        // An empty or null unit id fails at once with PARAMETER_ERROR, before any loader is
        // created.
        if (TextUtils.isEmpty(unitId)) {
            if (Logger2.isLoggable())
                Logger2.logWarn(String.format("%s failed with unitId = null, pls check your request unitId", unitId));
            onLoadFailed(-2, "no ad unitId", AdError2.PARAMETER_ERROR);
            return;
        }

        // The loader is created once and reused by every later load of this instance; destroy
        // cancels it but does not clear it.
        if (loader == null) {
            loader = new MediationAdLoader(context, unitId);
        }

        // adFormat comes from the subclass the first time. A subclass returning null makes every
        // load fail here.
        if (adFormat == null) {
            adFormat = getAdFormat();
        }
        if (adFormat == null) {
            if (Logger2.isLoggable())
                Logger2.logWarn(String.format("%s failed with mAdFormat = null, pls check your request api", unitId));
            onLoadFailed(-2, "no ad format", AdError2.PARAMETER_ERROR);
            return;
        }

        // a load started the same way is already in progress
        if (loader.isRequesting() && isStartLoad(loader.getAdPriority()) && isStartLoad(loadState)) {
            if (Logger2.isLoggable()) {
                Logger2.logInfo("HSAdxAd", String.format("%s failed with multi load on same time, it's loading , pls wait for callback", unitId));
            }
            loader.setAdPriority(loadState);
            onLoadFailed(-1, "is loading", AdError2.LOAD_TOO_FREQUENTLY);
            return;
        }

        // The loader is marked as requesting before startLoad, so a second call arriving during
        // the load hits the guard above.
        loader.setRequesting();
        startLoad(networkType);
    }

    protected AdWrapperLoadListener getLoadListener() {
        if (loadListener == null) {
            // A single listener is reused across loads. On success it stores the ad before the
            // callback, so getLoadedInternalAd can read the new ad.
            loadListener = new AdWrapperLoadListener() {
                @Override
                public void onAdLoaded(ad.model.BaseAd ad) {
                    loadedAd = ad;
                    if (loadCallback != null) {
                        loadCallback.onAdLoaded(getLoadedInternalAd());
                    }
                }

                @Override
                public void onAdLoadError(AdError2 error) {
                    if (loadCallback != null) {
                        loadCallback.onAdLoadError(error);
                    }
                }
            };
        }
        return loadListener;
    }

    public void destroy() {
        // Later calls may still reach code that uses context and the loader; only the listener
        // references and context are cleared.
        context = null;
        loadCallback = null;
        impressionListener = null;
        if (loader != null)
            loader.cancel("onDestroy");
    }

    protected void startLoad(int networkType) {
        // Each load pushes the current format, priority, size config, extra and extras into the
        // shared loader, so changes made through the setters apply from the next load onward.
        loader.setAdType(adFormat)
                .setAdPriority(loadState)
                .setLoadListener(getLoadListener())
                .setConfig(adRequest)
                .setCacheEnabled(bidding)
                .setExtra(extra)
                .setExtraParams(extras)
                .load(scene, networkType);
    }

    protected AdInteractionListener2 getImpressionListener() {
        if (impressionListener == null) {
            impressionListener = createImpressionListener();
        }
        return impressionListener;
    }

    public AdData getLoadedInternalAd() {
        try {
            // A null loadedAd, a non-AdLoadTask adapter, or a failing createAd all produce null
            // rather than an exception.
            AdLoadTask creator = (AdLoadTask) this.loadedAd.getAdapter();
            return creator.createAd();
        } catch (Exception e) {
            return null;
        }
    }

    public double getPrice() {
        // With no loaded ad, the price is 0. An expired ad also returns 0 but starts a reload as a
        // side effect.
        if (null == this.loadedAd) return 0;

        if (this.loadedAd.isNotExpired()) {
            return this.loadedAd.getPrice();
        }
        reloadAd("ad is expired");
        return 0;
    }

    public String getScene() {
        return scene;
    }

    protected AdInteractionListener2 createImpressionListener() {
        return new AdInteractionListener2() {

            @Override
            public void onAdClicked(AdInfo adInfo) {
                if (externalListener != null)
                    externalListener.onAdClicked(adInfo);
            }

            @Override
            public void onAdClosed(boolean removed, AdInfo adInfo) {
                // Closing and show errors both reset the loaded ad's closed flag before
                // forwarding, while the other events are passed straight to the external listener
                // if one is set.
                resetLoadedAd();
                if (externalListener != null)
                    externalListener.onAdClosed(removed, adInfo);
            }

            @Override
            public void onAdImpression(AdInfo adInfo) {
                Logger2.logInfo("HSAdxAd", "HsAd#onAdImpression mUnitId=" + unitId);
                if (externalListener != null)
                    externalListener.onAdImpression(adInfo);
            }

            @Override
            public void onAdImpressionError(AdError2 error) {
                resetLoadedAd();
                if (externalListener != null)
                    externalListener.onAdImpressionError(error);
            }

            @Override
            public void onAdRevenue(AdInfo adInfo) {
                if (externalListener != null)
                    externalListener.onAdRevenue(adInfo);
            }

            @Override
            public void onAdRewarded(AdInfo adInfo) {
                if (externalListener != null)
                    externalListener.onAdRewarded(adInfo);
            }
        };
    }

    protected ad.model.BaseAd getCachedAd() {
        //check if the ad is available, if not, tryFromCached to get it if exists
        if (this.loadedAd == null || !this.loadedAd.isAvailable()) {
            // The shared cache is asked only when the current ad is missing or unavailable. A hit
            // becomes the new loadedAd; a miss returns null and leaves the unavailable ad in
            // place.
            ad.model.BaseAd available = AdCacheManager.getInstance().getCachedAdByUnitId(unitId);
            if (available != null) {
                this.loadedAd = available;
                Logger2.logInfo("HSAdxAd", "#getLoadedAd mLoadedAd getFromCached adinfo=" + available.getAdInfo());
                return this.loadedAd;
            }
            return null;
        }
        return this.loadedAd;
    }

    public String getRequestId() {
        // Before the first load there is no loader, and an empty id is returned.
        return this.loader != null ? loader.getAdId() : "";
    }

    public String getUnitId() {
        return this.unitId;
    }

    public boolean isReady() {
        // A public readiness check always checks online readiness and records the result in the
        // funnel stats, except for banners.
        return isOnlineReady(true);
    }

    public boolean isReadyFor(int adActionType) {
        return checkAdState(adActionType, true);
    }

    public boolean isLoaded() {
        if (this.loadedAd != null) {
            return this.loadedAd.isClosed();
        }

        return false;
    }

    public void requestLoad() {
        try {
            // Banners are exempt from the request-disabled config. An exception during this check
            // is ignored, and loading continues.
            if (AdFormat2.BANNER != getAdFormat() && AdConfigHelper.isRequestDisabled()) {
                Logger2.logError("HSAdxAd", "Forbidden request ad by adConfig!");
                onLoadFailed(-2, "Forbidden request ad by adConfig!", new AdError2(2004, "Forbidden request ad by adConfig!"));
                AdFunnelStats.collectBlockRequest(AdConfigHelper.getCloseRequestValue(), AdConfigHelper.getTempRequestAdx());
                return;
            }
        }catch (Exception e){}

        // The state is set before the remaining checks, so it stays START_LOAD even when the
        // request fails below.
        loadState = LoadTiming.START_LOAD;
        if (!AdsSdk.isInitialized()) {
            Logger2.logError("HSAdxAd", "The HS-ADX SDK is not initialized!");
            onLoadFailed(-2, "The HS-ADX SDK is not initialized!", new AdError2(2003, "The HS-ADX SDK is not initialized!"));
            return;
        }

        if (!NetworkUtil.isNetworkConnected(context)) {
            onLoadFailed(-2, "no network connected", AdError2.NETWORK_ERROR);
            return;
        }

        // When an online ad is already usable, the callback gets its data at once and no network
        // load starts. The check runs without recording stats.
        if (isOnlineReady(false)) {
            if (loadCallback != null) {
                loadCallback.onAdLoaded(getLoadedInternalAd());
            }

            return;
        }
        triggerLoad(NetworkType.ONLINE.getType());
    }

    public void requestLoadWithType(int adActionType) {
        loadState = LoadTiming.START_LOAD;
        if (!AdsSdk.isInitialized()) {
            Logger2.logError("HSAdxAd", "The HS-ADX SDK is not initialized!");
            onLoadFailed(-2, "The HS-ADX SDK is not initialized!", new AdError2(2003, "The HS-ADX SDK is not initialized!"));
            return;
        }
        if (!NetworkUtil.isNetworkConnected(context)) {
            onLoadFailed(-2, "no network connected", AdError2.NETWORK_ERROR);
            return;
        }

        // Unlike requestLoad, this path skips the config block, and only online requests can be
        // answered from an ad that is already loaded.
        if (NetworkType.ONLINE.getType()==adActionType && isOnlineReady(false)) {
            if (loadCallback != null) {
                loadCallback.onAdLoaded(getLoadedInternalAd());
            }

            return;
        }
        triggerLoad(adActionType);
    }

    /**
     * Fires the win or loss urls of the loaded ad; after enough lost bids the ad is removed and a new one is loaded.
     *
     * @param isWin    result
     * @param winPrice win price
     * @param from     source of the result, passed to the bid stats
     */
    public void notifyComparePriceResult(boolean isWin, double winPrice, String from) {
        Logger2.logInfoFormat("HSAdxAd", "#notifyComparePriceResult: isAdxWin =%s, winPrice = %s", isWin, winPrice);

        try {
            // Throws, and is only logged, if no ad is loaded.
            AdData internal = ((AdLoadTask) this.loadedAd.getAdapter()).createAd();
            if (isWin) {
                NotifyAdResultHelper.notifyWinUrlList(winPrice, internal.getNurls());

                AdFunnelStats.collectSdkBid(internal, 1, winPrice, winPrice, from);
            } else {
                int maxBidCnt = internal.getMaxBidCnt();
                int adBidCount = internal.getViewCount() + 1;

                Logger2.logInfoFormat("HSAdxAd", "#notifyLossUrlList: maxBidCnt =%s, adBidCount = %s", maxBidCnt, adBidCount);
                // A maxBidCnt of 0 counts as reached on the first loss. For example, with
                // maxBidCnt 3 and a viewCount of 1, this loss makes adBidCount 2 and is stored;
                // the next loss reaches 3 and removes the ad.
                boolean reachMaxBidCount = maxBidCnt == 0 || adBidCount >= maxBidCnt;
                if (reachMaxBidCount) {
                    NotifyAdResultHelper.notifyLossUrlList(winPrice, internal.getLurls(), internal.isEnableLossMacroRep());

                    // After loss urls fire, the counter resets and the ad is handed to the cache
                    // as if shown, its preloaded web view released, and loadedAd cleared before a
                    // new load starts.
                    internal.setViewCount(0);
                    AdCacheManager.getInstance().onAdImpression(this.loadedAd);

                    MraidPreloadHelper.releasePreloadWebView(internal);
                    this.loadedAd = null;
                    reloadAd("bid failed for enough times, remove current ad and reload a new ad");
                } else {
                    internal.setViewCount(adBidCount);
                }

                // The stats use the ad's own ecpm on a loss, but the winning price on a win.
                AdFunnelStats.collectSdkBid(internal, 0, winPrice, internal.getEcpm(), from);
            }
        } catch (Exception e) {
            Logger2.logInfoFormat("HSAdxAd", "#notifyComparePriceResult: exception =%s", e.getMessage());
        }
    }

    public void setImpressionListener(AdInteractionListener2 listener) {
        this.externalListener = listener;
    }
}
