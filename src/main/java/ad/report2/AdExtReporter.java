/*
 * Collects price and cache details from four interstitial and four rewarded ad managers into JSON
 * for event reporting. putShowActionExtParams is the entry point for a shown ad: it lets
 * AdShowMarker add its fields, runs the interstitial price pass and then the rewarded one, and
 * then copies cache details carried in the payload's extra object. reportInterAllCacheInfo and
 * reportRewardAllCacheInfo build a snapshot of every ready manager under the keys s_ad_info_1 to
 * s_ad_info_4 plus s_ad_al_cache, which are the same keys the show path copies from extra. Every
 * method catches its own exceptions and reports them through ExceptionReporter, so callers never
 * see a failure and get a partly filled object instead.
 */
package ad.report2;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.ad.almax.base.AdPayload2;
import com.zaldetec.juggle.datareport.core.api.GlDataManager;

import app.floor.AdShowMarker;
import app.ads.interstitial.FourOrnInterstitialManager;
import app.ads.interstitial.OneOrnInterstitialAdMaxManager;
import app.ads.interstitial.OrnInterstitialAdMaxManager;
import app.ads.interstitial.TwoOrnInterstitialAdMaxManager;
import app.extra.AdExtraProvider;
import app.extra.ExtraChannelAdReadyManager;
import app.flags.AdGateSwitches;
import app.reward2.FourPaRewardAdMaxManager;
import app.reward2.MaxRewardAdManager;
import app.reward2.PaRewardAdMaxManager;
import app.reward2.TwoPaRewardAdMaxManager;

import diagnostics2.ExceptionReporter;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Static helpers only; the class holds no state, and each call fetches the managers' singletons
 * afresh.
 */
public abstract class AdExtReporter {

    /**
     * Fills jsonObject in place. The steps run in a fixed order inside one try, so an exception in
     * an early step skips the later ones; for example, if AdShowMarker throws, no price arrays or
     * extra keys are added.
     */
    public static void putShowActionExtParams(JSONObject jsonObject, AdPayload2 adPayload){

        try {
            AdShowMarker.putShowActionParams(jsonObject,adPayload);

            //插屏全缓存对象及价格
            reportInterAllCachePrice(jsonObject,adPayload);
            //激励全缓存对象及价格
            reportRewardAllCachePrice(jsonObject,adPayload);

            // A null payload, or a payload without extra, still gets the AdShowMarker fields and
            // any price arrays, but nothing is copied here.
            if (adPayload != null && adPayload.extra != null) {
                JSONObject adExt = adPayload.extra;
                // optString with a null fallback passes null to put, and org.json's put removes
                // the key on a null value. A key missing from extra is therefore removed from
                // jsonObject rather than set to an empty string.
                jsonObject.put("s_ad_info_1", adExt.optString("s_ad_info_1", null));
                jsonObject.put("s_ad_info_2", adExt.optString("s_ad_info_2", null));
                jsonObject.put("s_ad_info_3", adExt.optString("s_ad_info_3", null));
                jsonObject.put("s_ad_info_4", adExt.optString("s_ad_info_4", null));

                jsonObject.put("s_ad_al_cache", adExt.optString("s_ad_al_cache", null));
            }

        }catch (Exception e){
            // All methods in this class report under the same location tag and differ only by the
            // method name argument.
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/utils/MarkExt", "putShowActionExtParams");

        }
    }

    //插屏全缓存对象及 o g p k 价格
    public static JSONObject reportInterAllCacheInfo(){
        // Always returns a non-null object, and a manager that is not ready leaves its key out. If
        // a getter throws, the keys written before it are kept and returned.
        JSONObject jsonObject = new JSONObject();
        try {
            OrnInterstitialAdMaxManager mAdManagerO = OrnInterstitialAdMaxManager.getInstance();
            OneOrnInterstitialAdMaxManager mAdManagerG = OneOrnInterstitialAdMaxManager.getInstance();
            TwoOrnInterstitialAdMaxManager mAdManagerP = TwoOrnInterstitialAdMaxManager.getInstance();
            FourOrnInterstitialManager mAdManagerK = FourOrnInterstitialManager.getInstance();
            // Slots are fixed per manager, not per price: P goes to s_ad_info_1, O to 2, G to 3
            // and K to 4. Each value is the inner object serialized as a string, such as
            // {"adunitid":"…","ecpm":1.5,"adn":"…"}, not a nested JSON object.
            if (mAdManagerP.isAdReady()) {
                JSONObject adInfo = new JSONObject();
                adInfo.put("adunitid",mAdManagerP.getAdUnitId());
                // Each manager exposes its price through a different getter. The price pass uses
                // the same getter for that manager, so the ecpm here matches that manager's entry
                // in s_ad_all_price.
                adInfo.put("ecpm",mAdManagerP.getEcpm());
                adInfo.put("adn",mAdManagerP.getNetworkName());
                jsonObject.put("s_ad_info_1", adInfo.toString());
            }
            if (mAdManagerO.isAdReady()) {
                JSONObject adInfo = new JSONObject();
                adInfo.put("adunitid",mAdManagerO.getAdUnitId());
                adInfo.put("ecpm",mAdManagerO.getRevenueCents());
                adInfo.put("adn",mAdManagerO.getNetworkName());
                jsonObject.put("s_ad_info_2", adInfo.toString());
            }
            // The readiness check differs by manager (isReady9 for G, isReady8 for K, isAdReady
            // for O and P), and the price pass uses the same checks.
            if (mAdManagerG.isReady9()) {
                JSONObject adInfo = new JSONObject();
                adInfo.put("adunitid",mAdManagerG.getAdUnitId());
                adInfo.put("ecpm",mAdManagerG.getRevenueEcpm());
                adInfo.put("adn",mAdManagerG.getNetworkName());
                jsonObject.put("s_ad_info_3", adInfo.toString());
            }
            if (mAdManagerK.isReady8()) {
                JSONObject adInfo = new JSONObject();
                adInfo.put("adunitid",mAdManagerK.getAdUnitId());
                adInfo.put("ecpm",mAdManagerK.getAdRevenue());
                adInfo.put("adn",mAdManagerK.getNetworkName());
                jsonObject.put("s_ad_info_4", adInfo.toString());
            }

            // s_ad_al_cache is added only when the full-screen gate is on and both the provider
            // and its interstitial config exist. optString without a fallback yields an empty
            // string when the config lacks the key.
            if (AdGateSwitches.isFullScreenGateEnabled()) {
                AdExtraProvider provider = ExtraChannelAdReadyManager.getInstance().getProvider();

                if (provider != null) {
                    JSONObject config = provider.getConfig(WAdConfig.AdType.interstitialAd);
                    if (config != null) {
                        jsonObject.put("s_ad_al_cache",config.optString("s_ad_al_cache"));
                    }
                }
            }
        }catch (Exception e){
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/utils/MarkExt", "reportInterAllCacheInfo");

        }

        return jsonObject;
    }

    //插屏全缓存 o g p k 展示价格
    public static void reportInterAllCachePrice(JSONObject jsonObject, AdPayload2 adPayload){
        // Writes s_ad_all_price, a JSONArray of prices, only when the payload's value is one of
        // the four interstitial managers. A null object, null payload, null value or any other
        // value type leaves jsonObject untouched.
        try {
            if (jsonObject == null || adPayload == null) return;
            if (adPayload.value != null) {
                JSONArray jsonArray = new JSONArray();
                OrnInterstitialAdMaxManager mAdManagerO = OrnInterstitialAdMaxManager.getInstance();
                OneOrnInterstitialAdMaxManager mAdManagerG = OneOrnInterstitialAdMaxManager.getInstance();
                TwoOrnInterstitialAdMaxManager mAdManagerP = TwoOrnInterstitialAdMaxManager.getInstance();
                FourOrnInterstitialManager mAdManagerK = FourOrnInterstitialManager.getInstance();

                // The shown manager's price goes first and is gated on being above zero rather
                // than on readiness. The others follow in the fixed order O, G, P, K, without the
                // shown one and only if ready. Example: O shown at 1.2, with G ready at 0.8, P not
                // ready and K ready at 0.5, gives [1.2, 0.8, 0.5].
                if (adPayload.value instanceof OrnInterstitialAdMaxManager) {
                    //如果是o渠道，优先添加o渠道价格
                    if (mAdManagerO.getRevenueCents() > 0.0) {
                        jsonArray.put(mAdManagerO.getRevenueCents());
                    }
                    if (mAdManagerG.isReady9()) {
                        jsonArray.put(mAdManagerG.getRevenueEcpm());
                    }
                    if (mAdManagerP.isAdReady()) {
                        jsonArray.put(mAdManagerP.getEcpm());
                    }
                    if (mAdManagerK.isReady8()) {
                        jsonArray.put(mAdManagerK.getAdRevenue());
                    }
                    // The key is written even when the array stays empty; for example, a shown
                    // price of 0 with no other manager ready gives [].
                    jsonObject.put("s_ad_all_price", jsonArray);

                }else if (adPayload.value instanceof OneOrnInterstitialAdMaxManager) {
                    //如果是g渠道，优先添加g渠道价格
                    if (mAdManagerG.getRevenueEcpm() > 0.0) {
                        jsonArray.put(mAdManagerG.getRevenueEcpm());
                    }
                    if (mAdManagerO.isAdReady()) {
                        jsonArray.put(mAdManagerO.getRevenueCents());
                    }
                    if (mAdManagerP.isAdReady()) {
                        jsonArray.put(mAdManagerP.getEcpm());
                    }
                    if (mAdManagerK.isReady8()) {
                        jsonArray.put(mAdManagerK.getAdRevenue());
                    }
                    jsonObject.put("s_ad_all_price", jsonArray);

                }else if (adPayload.value instanceof TwoOrnInterstitialAdMaxManager) {
                    //如果是p渠道，优先添加p渠道价格
                    if (mAdManagerP.getEcpm() > 0.0) {
                        jsonArray.put(mAdManagerP.getEcpm());
                    }
                    if (mAdManagerO.isAdReady()) {
                        jsonArray.put(mAdManagerO.getRevenueCents());
                    }
                    if (mAdManagerG.isReady9()) {
                        jsonArray.put(mAdManagerG.getRevenueEcpm());
                    }
                    if (mAdManagerK.isReady8()) {
                        jsonArray.put(mAdManagerK.getAdRevenue());
                    }
                    jsonObject.put("s_ad_all_price", jsonArray);

                }else if (adPayload.value instanceof FourOrnInterstitialManager) {
                    //如果是k渠道，优先添加k渠道价格
                    if (mAdManagerK.getAdRevenue() > 0.0) {
                        jsonArray.put(mAdManagerK.getAdRevenue());
                    }
                    if (mAdManagerO.isAdReady()) {
                        jsonArray.put(mAdManagerO.getRevenueCents());
                    }
                    if (mAdManagerG.isReady9()) {
                        jsonArray.put(mAdManagerG.getRevenueEcpm());
                    }
                    if (mAdManagerP.isAdReady()) {
                        jsonArray.put(mAdManagerP.getEcpm());
                    }
                    jsonObject.put("s_ad_all_price", jsonArray);

                }
            }
        }catch (Exception e){
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/utils/MarkExt", "reportInterAllCachePrice");

        }
    }


    //激励全缓存对象及价格
    public static JSONObject reportRewardAllCacheInfo(){
        // Same shape as the interstitial snapshot, but for the rewarded managers and the reward
        // gate: P in slot 1, O in 2, G in 3 and K in 4, each a serialized object with adunitid,
        // ecpm and adn.
        JSONObject jsonObject = new JSONObject();
        try {
            PaRewardAdMaxManager mAdManagerO = PaRewardAdMaxManager.getInstance();
            MaxRewardAdManager mAdManagerG = MaxRewardAdManager.getInstance();
            TwoPaRewardAdMaxManager mAdManagerP = TwoPaRewardAdMaxManager.getInstance();
            FourPaRewardAdMaxManager mAdManagerK = FourPaRewardAdMaxManager.getInstance();

            if (mAdManagerP.isAdReady()) {
                JSONObject adInfo = new JSONObject();
                adInfo.put("adunitid",mAdManagerP.getAdUnitId());
                adInfo.put("ecpm",mAdManagerP.getAdRevenue());
                adInfo.put("adn",mAdManagerP.getNetworkName());
                jsonObject.put("s_ad_info_1", adInfo.toString());

            }
            // O is checked with isReady10 here, while the other three use isAdReady; the price
            // pass uses the same checks.
            if (mAdManagerO.isReady10()) {
                JSONObject adInfo = new JSONObject();
                adInfo.put("adunitid",mAdManagerO.getAdUnitId());
                adInfo.put("ecpm",mAdManagerO.getRevenueEcpm());
                adInfo.put("adn",mAdManagerO.getNetworkName());
                jsonObject.put("s_ad_info_2", adInfo.toString());

            }
            if (mAdManagerG.isAdReady()) {
                JSONObject adInfo = new JSONObject();
                adInfo.put("adunitid",mAdManagerG.getAdUnitId());
                adInfo.put("ecpm",mAdManagerG.getRevenue());
                adInfo.put("adn",mAdManagerG.getNetworkName());
                jsonObject.put("s_ad_info_3", adInfo.toString());

            }
            if (mAdManagerK.isAdReady()) {
                JSONObject adInfo = new JSONObject();
                adInfo.put("adunitid",mAdManagerK.getAdUnitId());
                adInfo.put("ecpm",mAdManagerK.getLastEcpm());
                adInfo.put("adn",mAdManagerK.getNetworkName());
                jsonObject.put("s_ad_info_4", adInfo.toString());
            }

            // The reward gate and the rewardAd config are used here, independent of the
            // full-screen gate, so the two snapshots can differ in whether s_ad_al_cache is
            // present.
            if (AdGateSwitches.isRewardGateEnabled()) {
                AdExtraProvider provider = ExtraChannelAdReadyManager.getInstance().getProvider();
                if (provider != null) {
                    JSONObject config = provider.getConfig(WAdConfig.AdType.rewardAd);
                    if (config != null) {
                        jsonObject.put("s_ad_al_cache",config.optString("s_ad_al_cache"));
                    }

                }
            }

        }catch (Exception e){
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/utils/MarkExt", "reportRewardAllCacheInfo");

        }

        return jsonObject;
    }

    //激励全缓存展示价格
    public static void reportRewardAllCachePrice(JSONObject jsonObject, AdPayload2 adPayload){
        // putShowActionExtParams calls this after the interstitial pass on the same object, so if
        // both passes write s_ad_all_price, the rewarded array replaces the interstitial one.
        try {
            if (jsonObject == null || adPayload == null) return;
            if (adPayload.value != null) {
                JSONArray jsonArray = new JSONArray();
                PaRewardAdMaxManager mAdManagerO = PaRewardAdMaxManager.getInstance();
                MaxRewardAdManager mAdManagerG = MaxRewardAdManager.getInstance();
                TwoPaRewardAdMaxManager mAdManagerP = TwoPaRewardAdMaxManager.getInstance();
                FourPaRewardAdMaxManager mAdManagerK = FourPaRewardAdMaxManager.getInstance();

                // Same ordering rule as the interstitial pass: the shown manager comes first if
                // its price is above zero, then the ready ones in the order O, G, P, K. Example: G
                // shown at 2.0, with O ready at 1.1 and P and K not ready, gives [2.0, 1.1].
                if (adPayload.value instanceof PaRewardAdMaxManager) {
                    //如果是o渠道，优先添加o渠道价格
                    if (mAdManagerO.getRevenueEcpm() > 0.0) {
                        jsonArray.put(mAdManagerO.getRevenueEcpm());
                    }
                    if (mAdManagerG.isAdReady()) {
                        jsonArray.put(mAdManagerG.getRevenue());
                    }
                    if (mAdManagerP.isAdReady()) {
                        jsonArray.put(mAdManagerP.getAdRevenue());
                    }
                    if (mAdManagerK.isAdReady()) {
                        jsonArray.put(mAdManagerK.getLastEcpm());
                    }

                    jsonObject.put("s_ad_all_price", jsonArray);

                }else if (adPayload.value instanceof MaxRewardAdManager) {
                    //如果是g渠道，优先添加g渠道价格
                    if (mAdManagerG.getRevenue() > 0.0) {
                        jsonArray.put(mAdManagerG.getRevenue());
                    }
                    if (mAdManagerO.isReady10()) {
                        jsonArray.put(mAdManagerO.getRevenueEcpm());
                    }
                    if (mAdManagerP.isAdReady()) {
                        jsonArray.put(mAdManagerP.getAdRevenue());
                    }
                    if (mAdManagerK.isAdReady()) {
                        jsonArray.put(mAdManagerK.getLastEcpm());
                    }
                    jsonObject.put("s_ad_all_price", jsonArray);

                }else if (adPayload.value instanceof TwoPaRewardAdMaxManager) {
                    //如果是p渠道，优先添加p渠道价格
                    if (mAdManagerP.getAdRevenue() > 0.0) {
                        jsonArray.put(mAdManagerP.getAdRevenue());
                    }
                    if (mAdManagerO.isReady10()) {
                        jsonArray.put(mAdManagerO.getRevenueEcpm());
                    }
                    if (mAdManagerG.isAdReady()) {
                        jsonArray.put(mAdManagerG.getRevenue());
                    }
                    if (mAdManagerK.isAdReady()) {
                        jsonArray.put(mAdManagerK.getLastEcpm());
                    }
                    jsonObject.put("s_ad_all_price", jsonArray);

                }else if (adPayload.value instanceof FourPaRewardAdMaxManager) {
                    //如果是k渠道，优先添加k渠道价格
                    if (mAdManagerK.getLastEcpm() > 0.0) {
                        jsonArray.put(mAdManagerK.getLastEcpm());
                    }
                    if (mAdManagerO.isReady10()) {
                        jsonArray.put(mAdManagerO.getRevenueEcpm());
                    }
                    if (mAdManagerG.isAdReady()) {
                        jsonArray.put(mAdManagerG.getRevenue());
                    }
                    if (mAdManagerP.isAdReady()) {
                        jsonArray.put(mAdManagerP.getAdRevenue());
                    }
                    jsonObject.put("s_ad_all_price", jsonArray);

                }
            }

        }catch (Exception e){
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/utils/MarkExt", "reportRewardAllCachePrice");

        }
    }

    /**
     * 广告 sdk 初始化开始上报
     * @param s_init_type 初始化类型
     * @param platformType
     * @param cold_times
     */
    public static void reportAdInitStart(String s_init_type, String platformType, int cold_times){
        // Sends one s_init_sdk event through the thinking tracker with the three arguments as
        // fields; a failure is only reported, never rethrown.
        try {

            JSONObject jsonObject = new JSONObject();

            jsonObject.put("s_init_type", s_init_type);
            jsonObject.put("platformType", platformType);
            jsonObject.put("cold_times", cold_times);
            GlDataManager.thinking.eventTracking("s_init_sdk", jsonObject);

        } catch (Exception e) {
            ExceptionReporter.reportException(e, "com/zaldetec/juggle/ad/almax/utils/MarkExt", "reportAdInitStart");

        }

    }

}
