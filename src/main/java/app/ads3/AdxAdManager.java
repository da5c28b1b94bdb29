/*
 * Loads and shows interstitial and rewarded ads through AdsSdk, and keeps one online and one
 * offline ad object of each kind in a process-wide singleton. initAndLoadInter and
 * initAndLoadReward start the SDK when needed, then request both objects with the game_wayNum read
 * from the caller's JSON. The ready checks and show methods use the online object when the
 * activity reports a network, and the offline one otherwise. HsWay and CjWay pass the shown ad's
 * events to the caller's listener, report them through PushTimeCalculator and reload the online ad
 * after it closes. The last JSON given to each load stays in insertJson or rewardJson, and every
 * report parses it again.
 */
package app.ads3;

import android.content.Context;
import android.util.Log;

import com.zaldetec.juggle.ad.almax.base.AdEcpmInfo;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;

import app.ad.InterstitialAd2;
import app.ad.RewardedAd2;

import ad.model.AdInteractionListener2;
import ad.model.AdLoadListener2;

import ad2.AdSdkFacade;

import com.hs.adx.ad.core.AdError2;

import diagnostics2.ExceptionReporter;

import hs.ads.core.AdConfig2;
import hs.ads.core.AdInfo;
import hs.ads.core.AdsSdk;

import org.cocos2dx.javascript.AppActivity;
import org.json.JSONException;
import org.json.JSONObject;
import app.util2.PushTimeCalculator;

public class AdxAdManager {

    /**
     * Caller's callback for one shown ad. HsWay and CjWay call it for each SDK event. The show
     * methods call onAdImpressionError with AdError2.NO_FILL when the chosen object is not ready.
     */
    public interface AdSourceFlags {
        void onAdImpression(AdInfo adInfo);
        void onAdClosed(boolean isComplete, AdInfo adInfo);
        void onAdClicked(AdInfo adInfo);
        void onAdRevenue(AdInfo adInfo);

        void onAdImpressionError(AdError2 adError);

        void onAdRewarded(AdInfo adInfo);
    }

    /**
     * Result of initHsAdSDk. initAndLoadInter and initAndLoadReward load on onInitSuccess and do
     * nothing on onInitFail, so a failed init leaves nothing requested until the next call.
     */
    public interface ActiveUserWay {
        void onInitSuccess();

        void onInitFail(String errorMsg);
    }

    /**
     * Mode passed to requestLoadWithType, isReadyFor and showAd. Here 1 goes with the online units
     * 1133 and 1134, and offlineType (2) goes with the offline units 1135 and 1136.
     */
    private final int onlineType = 1;
    private final int offlineType = 2;


    /**
     * Set only by a successful offline load and never cleared here. Once an offline ad of a kind
     * has loaded, initOfflineInterstitial and initOfflineReward request no more offline ads of
     * that kind for as long as the singleton lives.
     */
    private boolean InsertOfflineAdSuccess = false;
    private boolean RewardOfflineAdSuccess = false;
    /**
     * Raw JSON from the latest loadRewardAd or loadInterAd call, kept unparsed. Load callbacks,
     * show reports and event reports parse it again, so they carry the latest game_wayNum, and
     * onAdClosed reloads with it.
     */
    private String rewardJson;
    private String insertJson;

    /**
     * Created on the first offline load and reused after that. It stays null until then, and the
     * ready checks and show methods treat null as not ready.
     */
    private InterstitialAd2 offlineInsertAd;
    private RewardedAd2 offlineRewardAd;

    /**
     * The online objects follow the same rule: each is created once on its first load and reused
     * for every later load and show.
     */
    private InterstitialAd2 insertAd;

    private RewardedAd2 rewardAd;

    /**
     * Private so that every caller shares the one instance from SingletonHolder, together with its
     * ad objects and flags.
     */
    private AdxAdManager() {
    }

    /**
     * Holder idiom: INSTANCE is built when getInstance first touches this class. The JVM's class
     * initialisation makes that happen once, even across threads.
     */
    private static abstract class SingletonHolder {
        private static final AdxAdManager INSTANCE = new AdxAdManager();

        static AdxAdManager get() {
            return INSTANCE;
        }
    }

    public static AdxAdManager getInstance() {
        return SingletonHolder.get();
    }

    private boolean isInitialized() {
        return AdsSdk.isInitialized();
    }

    /**
     * Builds the SDK config from the analytics distinct id and AppActivity.adwaynum, then starts
     * AdsSdk.init. The result arrives through the listener and is passed straight on to
     * activeUserWay.
     */
    private void initHsAdSDk(Context context, ActiveUserWay activeUserWay) {
        final String appId = "YOUR_HS_ADX_APP_ID";
        AdConfig2 adConfig = new AdConfig2.Builder()
                .setCreativeId(GlDataManager.thinking.distinctId())
                .setAdUnitId(String.valueOf(AppActivity.adwaynum))
                .build();
        AdsSdk.init(context, appId, adConfig, new AdsSdk.InitListener() {
            @Override
            public void onInitSuccess() {
                activeUserWay.onInitSuccess();
            }

            @Override
            public void onInitFail(String message) {
                if (DebugFlags.verboseLogging) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(" HellaAdsSdk initFail: ").append(message);
                }
                activeUserWay.onInitFail(message);
            }
        });
    }


    /**
     * 离线资源加载
     */
    private void initOfflineInterstitial(final String json) {
        // Skips when an offline interstitial has already loaded or a request is in flight.
        // offlineInsertLoading is cleared only by the two load callbacks below.
        if (!InsertOfflineAdSuccess && !offlineInsertLoading) {
            if (offlineInsertAd == null) {
                offlineInsertAd = new InterstitialAd2("1135");
                // The listener is attached once, when the object is created. Its reports therefore
                // use the json of that first call, even when later calls retry the load.
                offlineInsertAd.setLoadCallback(new AdLoadListener2() {
                    @Override
                    public void onAdLoadError(AdError2 adError) {
                        offlineInsertLoading = false;
                        StringBuilder sb = new StringBuilder();
                        sb.append("offline ad onAdLoadError adError = ")
                                .append(adError.getErrorMessage());

                        PushTimeCalculator.reportLoadError("1135", "s_ad_type_insert", json, adError.getErrorMessage());
                    }

                    @Override
                    public void onAdLoaded(AdInfo adInfo) {
                        InsertOfflineAdSuccess = true;
                        offlineInsertLoading = false;
                        StringBuilder sb = new StringBuilder();
                        sb.append("offline ad onAdLoaded AdUnitId = ")
                                .append(adInfo.getAdUnitId())
                                .append(" Revenue =")
                                .append(adInfo.getRevenue());

                        PushTimeCalculator.reportLoadSuccess("1135", "s_ad_type_insert", json);
                    }
                });
            }
            // Set before the request, so a second call that arrives before the callback is turned
            // away by the guard above.
            offlineInsertLoading = true;
            // The scene is the parsed game_wayNum, not the raw JSON. HsWay.onAdRevenue later reads
            // it back through getScene.
            offlineInsertAd.setScene(json);
            offlineInsertAd.requestLoadWithType(offlineType);

            PushTimeCalculator.reportLoadStart("1135", "s_ad_type_insert", json);
        }
    }

    private void initOfflineReward(final String json) {
        // Same rules as initOfflineInterstitial, for unit 1136. There is no request after a
        // success or while one is in flight, and the listener keeps the json of the call that
        // created the ad.
        if (!RewardOfflineAdSuccess && !offlineRewardLoading) {
            if (offlineRewardAd == null) {
                offlineRewardAd = new RewardedAd2("1136");
                offlineRewardAd.setLoadCallback(new AdLoadListener2() {
                    @Override
                    public void onAdLoadError(AdError2 adError) {
                        offlineRewardLoading = false;
                        StringBuilder sb = new StringBuilder();
                        sb.append("offline ad onAdLoadError adError = ")
                                .append(adError.getErrorMessage());

                        PushTimeCalculator.reportLoadError("1136", "s_ad_type_rewarded", json, adError.getErrorMessage());
                    }

                    @Override
                    public void onAdLoaded(AdInfo adInfo) {
                        RewardOfflineAdSuccess = true;
                        offlineRewardLoading = false;
                        StringBuilder sb = new StringBuilder();
                        sb.append("offline ad onAdLoaded AdUnitId = ")
                                .append(adInfo.getAdUnitId())
                                .append(" Revenue =")
                                .append(adInfo.getRevenue());

                        PushTimeCalculator.reportLoadSuccess("1136", "s_ad_type_rewarded", json);
                    }
                });
            }
            offlineRewardLoading = true;
            offlineRewardAd.setScene(json);
            offlineRewardAd.requestLoadWithType(offlineType);

            PushTimeCalculator.reportLoadStart("1136", "s_ad_type_rewarded", json);
        }
    }

    /**
     * Per-unit in-flight flags. They are volatile so that writes from the load callbacks are
     * visible to whichever thread next checks them.
     */
    private volatile boolean onlineInsertLoading = false;
    private volatile boolean offlineInsertLoading = false;
    private volatile boolean onlineRewardLoading = false;
    private volatile boolean offlineRewardLoading = false;

    /**
     * 在线资源加载
     */
    private void initInterstitial(final String json) {
        // Unlike the offline path, there is no success flag. The online ad is requested again
        // whenever it is not loading and isReady() is false, for example after it has been shown.
        if (!onlineInsertLoading) {
            if (insertAd == null) {
                insertAd = new InterstitialAd2("1133");
                insertAd.setLoadCallback(new AdLoadListener2() {
                    @Override
                    public void onAdLoadError(AdError2 adError) {
                        onlineInsertLoading = false;
                        StringBuilder sb = new StringBuilder();
                        sb.append("onAdLoadError adError = ").append(adError.getErrorMessage());

                        // Reads insertJson when the callback runs, not the json argument. The
                        // report then carries the game_wayNum of the latest loadInterAd call, even
                        // though this listener was attached on the first.
                        PushTimeCalculator.reportLoadError("1133", "s_ad_type_insert", parseGameWayNum(insertJson), adError.getErrorMessage());
                    }

                    @Override
                    public void onAdLoaded(AdInfo adInfo) {
                        onlineInsertLoading = false;
                        StringBuilder sb = new StringBuilder();
                        sb.append("onAdLoaded AdUnitId = ")
                                .append(adInfo.getAdUnitId())
                                .append(" Revenue =")
                                .append(adInfo.getRevenue());

                        PushTimeCalculator.reportLoadSuccess("1133", "s_ad_type_insert", parseGameWayNum(insertJson));
                    }
                });
            }
            // An ad that is already loaded is kept with the scene set at its load. Repeated
            // loadInterAd calls while it is ready only update insertJson.
            if(!insertAd.isReady()) {
                onlineInsertLoading = true;
                insertAd.setScene(json);
                insertAd.requestLoadWithType(onlineType);

                PushTimeCalculator.reportLoadStart("1133", "s_ad_type_insert", json);
            }
        }
    }

    private void initRewarded(final String json) {
        // Mirrors initInterstitial for unit 1134: guarded by onlineRewardLoading, created once,
        // and requested only when not ready.
        if (!onlineRewardLoading) {
            if (rewardAd == null) {
                rewardAd = new RewardedAd2("1134");
                rewardAd.setLoadCallback(new AdLoadListener2() {
                    @Override
                    public void onAdLoadError(AdError2 adError) {
                        onlineRewardLoading = false;
                        StringBuilder sb = new StringBuilder();
                        sb.append("onAdLoadError adError = ").append(adError.getErrorMessage());

                        // rewardJson is read when the callback runs, so the report carries the
                        // latest loadRewardAd's game_wayNum.
                        PushTimeCalculator.reportLoadError("1134", "s_ad_type_rewarded", parseGameWayNum(rewardJson), adError.getErrorMessage());
                    }

                    @Override
                    public void onAdLoaded(AdInfo adInfo) {
                        onlineRewardLoading = false;
                        StringBuilder sb = new StringBuilder();
                        sb.append("onAdLoaded AdUnitId = ")
                                .append(adInfo.getAdUnitId())
                                .append(" Revenue =")
                                .append(adInfo.getRevenue());

                        PushTimeCalculator.reportLoadSuccess("1134", "s_ad_type_rewarded", parseGameWayNum(rewardJson));
                    }
                });
            }
            if(!rewardAd.isReady()) {
                onlineRewardLoading = true;
                rewardAd.setScene(json);
                rewardAd.requestLoadWithType(onlineType);

                PushTimeCalculator.reportLoadStart("1134", "s_ad_type_rewarded", json);
            }
        }
    }

    /**
     * Chooses online or offline by the activity's network state, the same way showInsertAd chooses
     * its branch. A null context counts as offline. For example, with no network and only the
     * online ad loaded, this returns false.
     */
    public boolean isInsertReady(AppActivity context) {
        if (context != null && context.isNetworkAvailable()) {
            return insertAd != null && insertAd.isReadyFor(onlineType);
        } else {
            return offlineInsertAd != null && offlineInsertAd.isReadyFor(offlineType);
        }
    }

    /**
     * Same choice for rewarded ads, matching the branches of showRewardAd.
     */
    public boolean isRewardReady(AppActivity context) {
        if (context != null && context.isNetworkAvailable()) {
            return rewardAd != null && rewardAd.isReadyFor(onlineType);
        } else {
            return offlineRewardAd != null && offlineRewardAd.isReadyFor(offlineType);
        }
    }

    /**
     * When the SDK is not yet initialised, the load waits for the init callback, and a failed init
     * drops this request with no report.
     */
    public void initAndLoadInter(Context context, final String json) {
        if (!isInitialized()) {
            initHsAdSDk(context, new ActiveUserWay() {
                @Override
                public void onInitSuccess() {
                    loadInterAd(json);
                }

                @Override
                public void onInitFail(String errorMsg) {
                }
            });
        } else {
            loadInterAd(json);
        }
    }

    /**
     * Same as initAndLoadInter, for the rewarded objects.
     */
    public void initAndLoadReward(Context context, final String json) {
        if (!isInitialized()) {
            initHsAdSDk(context, new ActiveUserWay() {
                @Override
                public void onInitSuccess() {
                    loadRewardAd(json);
                }

                @Override
                public void onInitFail(String errorMsg) {
                }
            });
        } else {
            loadRewardAd(json);
        }
    }

    /**
     * Never falls back from the online object to the offline one or back. A missing or unready
     * object gives NO_FILL to a non-null listener and a show report with false.
     */
    public void showInsertAd(AppActivity context, AdSourceFlags listener) {
        // The eCPM of the interstitial that AdSdkFacade reports as loaded, or 0 when it returns
        // null, is passed to showAd. On the online path it is also sent as the compared price.
        AdEcpmInfo adCheapestEcpmInfo = AdSdkFacade.InterstitialAds.getLoadedAdInfo();
        double ecpm = 0;
        if (adCheapestEcpmInfo != null) {
            ecpm = adCheapestEcpmInfo.getEcpm();
        }

        if (context.isNetworkAvailable()) {
            if (insertAd != null && insertAd.isReadyFor(onlineType)) {
                // A new HsWay for each show binds this ad object and its mode. The mode decides
                // the reload after closing and the unit id in error reports.
                insertAd.setImpressionListener(new HsWay(listener, insertAd,onlineType));
                // The ad shown has won over the mediation's price: the exchange hears of it.
                insertAd.notifyComparePriceResult(true, ecpm, "adx");
                insertAd.showAd(ecpm,onlineType);

                PushTimeCalculator.reportShow(true, "1133", "s_ad_type_insert",parseGameWayNum(insertJson), onlineType);
            } else {
                if (listener != null) {
                    listener.onAdImpressionError(AdError2.NO_FILL);
                }
                PushTimeCalculator.reportShow(false, "1133", "s_ad_type_insert",parseGameWayNum(insertJson),onlineType);
            }
        } else {
            // The offline path sends no price comparison, though it passes the same ecpm to
            // showAd.
            if (offlineInsertAd != null && offlineInsertAd.isReadyFor(offlineType)) {
                offlineInsertAd.setImpressionListener(new HsWay(listener, offlineInsertAd,offlineType));
                offlineInsertAd.showAd(ecpm,offlineType);

                PushTimeCalculator.reportShow(true, "1135", "s_ad_type_insert",parseGameWayNum(insertJson), offlineType);
            } else {
                if (listener != null) {
                    listener.onAdImpressionError(AdError2.NO_FILL);
                }
                PushTimeCalculator.reportShow(false, "1135", "s_ad_type_insert",parseGameWayNum(insertJson), offlineType);
            }
        }
    }

    public void showRewardAd(AppActivity context, AdSourceFlags listener) {
        // Unlike showInsertAd, the price comes from getShowingAdInfo, the rewarded ad AdSdkFacade
        // reports as showing, not the loaded one. It is 0 when that returns null.
        AdEcpmInfo adCheapestEcpmInfo = AdSdkFacade.RewardAds.getShowingAdInfo();
        double ecpm = 0;
        if (adCheapestEcpmInfo != null) {
            ecpm = adCheapestEcpmInfo.getEcpm();
        }

        if (context.isNetworkAvailable()) {
            if (rewardAd != null && rewardAd.isReadyFor(onlineType)) {
                // A new CjWay for each show ties events, the reload and error unit ids to this
                // object and its mode.
                rewardAd.setImpressionListener(new CjWay(listener, rewardAd,onlineType));
                rewardAd.notifyComparePriceResult(true, ecpm, "adx");
                rewardAd.showAd(ecpm,onlineType);

                PushTimeCalculator.reportShow(true, "1134", "s_ad_type_rewarded",parseGameWayNum(rewardJson), onlineType);
            } else {
                if (listener != null) {
                    listener.onAdImpressionError(AdError2.NO_FILL);
                }
                PushTimeCalculator.reportShow(false, "1134", "s_ad_type_rewarded",parseGameWayNum(rewardJson), onlineType);
            }
        } else {
            // Offline rewarded show: no price comparison, same fallback to NO_FILL when the object
            // is missing or not ready.
            if (offlineRewardAd != null && offlineRewardAd.isReadyFor(offlineType)) {
                offlineRewardAd.setImpressionListener(new CjWay(listener, offlineRewardAd,offlineType));
                offlineRewardAd.showAd(ecpm,offlineType);

                PushTimeCalculator.reportShow(true, "1136", "s_ad_type_rewarded",parseGameWayNum(rewardJson), offlineType);
            } else {
                if (listener != null) {
                    listener.onAdImpressionError(AdError2.NO_FILL);
                }
                PushTimeCalculator.reportShow(false, "1136", "s_ad_type_rewarded",parseGameWayNum(rewardJson), offlineType);
            }
        }
    }

    /**
     * Interaction listener for one interstitial show. Each event goes to the caller's listener
     * first, then is reported under s_ad_type_insert with the game_wayNum parsed from insertJson.
     */
    class HsWay implements AdInteractionListener2 {
        private final AdSourceFlags listener;
        private final InterstitialAd2 ad;
        private final int type;

        public HsWay(AdSourceFlags listener, InterstitialAd2 ad,int type) {
            this.listener = listener;
            this.ad = ad;
            this.type = type;
        }

        @Override
        public void onAdRewarded(AdInfo adInfo) {
            listener.onAdRewarded(adInfo);
        }
        @Override
        public void onAdClicked(AdInfo adInfo) {
            listener.onAdClicked(adInfo);
            PushTimeCalculator.reportAdClicked(adInfo.getAdUnitId(), "s_ad_type_insert",parseGameWayNum(insertJson));
        }

        @Override
        public void onAdClosed(boolean isComplete, AdInfo adInfo) {
            listener.onAdClosed(isComplete, adInfo);
            PushTimeCalculator.reportAdClosed(adInfo.getAdUnitId(), "s_ad_type_insert",parseGameWayNum(insertJson));

            // only the online ad is reloaded after closing
            if(type == onlineType) {
                // Reloads with the last interstitial JSON. loadInterAd also reaches
                // initOfflineInterstitial, which does nothing once an offline ad has loaded.
                loadInterAd(insertJson);
            }

        }

        @Override
        public void onAdImpressionError(AdError2 adError) {
            listener.onAdImpressionError(adError);
            // The unit id follows the mode this HsWay was built with: 1133 for online, 1135 for
            // offline.
            String adId = "";
            if(type == onlineType) {
                adId = "1133";
            } else {
                adId = "1135";
            }

            PushTimeCalculator.reportImpressionError(adId, "s_ad_type_insert", parseGameWayNum(insertJson), adError.getErrorMessage());

        }

        @Override
        public void onAdRevenue(AdInfo adInfo) {
            listener.onAdRevenue(adInfo);

            // Revenue is reported with the unit id and scene of the shown ad object, not with
            // adInfo's unit id or insertJson, and as priced by the exchange's bid.
            PushTimeCalculator.reportRevenue(ad.getUnitId(), "s_ad_type_insert", ad.getScene(),
                    adInfo.getCreativeId(), adInfo.getRevenue());
        }

        @Override
        public void onAdImpression(AdInfo adInfo) {
            listener.onAdImpression(adInfo);
            PushTimeCalculator.reportImpression(adInfo.getAdUnitId(), "s_ad_type_insert",parseGameWayNum(insertJson));
        }
    }

    /**
     * Rewarded counterpart of HsWay. It reports under s_ad_type_rewarded with the game_wayNum from
     * rewardJson and reloads only the online object after closing.
     */
    class CjWay implements AdInteractionListener2 {
        private final AdSourceFlags listener;
        private final RewardedAd2 ad;
        private final int type;

        public CjWay(AdSourceFlags listener, RewardedAd2 ad,int type) {
            this.listener = listener;
            this.ad = ad;
            this.type = type;
        }

        @Override
        public void onAdRewarded(AdInfo adInfo) {
            listener.onAdRewarded(adInfo);
        }

        @Override
        public void onAdClicked(AdInfo adInfo) {
            listener.onAdClicked(adInfo);
            PushTimeCalculator.reportAdClicked(adInfo.getAdUnitId(), "s_ad_type_rewarded",parseGameWayNum(rewardJson));
        }

        @Override
        public void onAdClosed(boolean isComplete, AdInfo adInfo) {
            listener.onAdClosed(isComplete, adInfo);
            PushTimeCalculator.reportAdClosed(adInfo.getAdUnitId(), "s_ad_type_rewarded",parseGameWayNum(rewardJson));

            // only the online ad is reloaded after closing
            if(type == onlineType) {
                // Reloads through loadRewardAd, which parses rewardJson again and requests unit
                // 1134 only if it is not ready or loading.
                loadRewardAd(rewardJson);
            }
        }

        @Override
        public void onAdImpressionError(AdError2 adError) {
            listener.onAdImpressionError(adError);

            String adId = "";
            // Online error reports name unit 1134, offline ones 1136.
            if(type == onlineType) {
                adId = "1134";
            } else {
                adId = "1136";
            }

            PushTimeCalculator.reportImpressionError(adId, "s_ad_type_rewarded", parseGameWayNum(rewardJson), adError.getErrorMessage());
        }

        @Override
        public void onAdRevenue(AdInfo adInfo) {
            listener.onAdRevenue(adInfo);

            // As in HsWay, revenue uses the shown object's unit id and its scene, which is the
            // game_wayNum set when it loaded.
            PushTimeCalculator.reportRevenue(ad.getUnitId(), "s_ad_type_rewarded", ad.getScene(),
                    adInfo.getCreativeId(), adInfo.getRevenue());
        }

        @Override
        public void onAdImpression(AdInfo adInfo) {
            listener.onAdImpression(adInfo);
            PushTimeCalculator.reportImpression(adInfo.getAdUnitId(), "s_ad_type_rewarded",parseGameWayNum(rewardJson));
        }
    }

    /**
     * Stores the raw JSON before parsing, so callbacks and reloads see it. It then requests online
     * before offline, and both get the parsed game_wayNum. When the key is missing, both receive
     * "" as their scene.
     */
    private void loadInterAd(String json) {
        try {
            insertJson = json;
            if (DebugFlags.verboseLogging) {
                StringBuilder sb = new StringBuilder();
                sb.append("loadInterAd json=")
                        .append(json);
            }
            String gameWayNum = parseGameWayNum(json);

            initInterstitial(gameWayNum);

            initOfflineInterstitial(gameWayNum);
        } catch (Exception e) {
            ExceptionReporter.reportException(
                    e,
                    "org/cocos2dx/javascript/cross/HSAdxAdController",
                    "loadInterAd");
            Log.getStackTraceString(e);
        }
    }

    /**
     * Rewarded counterpart of loadInterAd. It is public, and unlike initAndLoadReward it does not
     * check isInitialized before loading.
     */
    public void loadRewardAd(String json) {
        try {
            rewardJson = json;
            if (DebugFlags.verboseLogging) {
                StringBuilder sb = new StringBuilder();
                sb.append("loadRewardAd json=")
                        .append(json);
            }

            String gameWayNum = parseGameWayNum(json);

            initRewarded(gameWayNum);

            initOfflineReward(gameWayNum);
        } catch (Exception e) {
            ExceptionReporter.reportException(
                    e,
                    "org/cocos2dx/javascript/cross/HSAdxAdController",
                    "loadRewardAd");
            Log.getStackTraceString(e);
        }
    }

    /**
     * Returns "" when the key is missing or the text is not valid JSON (null among it). For
     * example, {"game_wayNum":"3"} gives "3".
     */
    private String parseGameWayNum(String json){
        String gameWayNum = "";

        try {
            JSONObject object = new JSONObject(json);
            if (object.has("game_wayNum")) {
                gameWayNum = object.getString("game_wayNum");
            }
        } catch (JSONException | NullPointerException e) {
            ExceptionReporter.reportException(
                    e,
                    "org/cocos2dx/javascript/cross/HSAdxAdController",
                    "getGameWayNum");
        }

        return gameWayNum;
    }
}
