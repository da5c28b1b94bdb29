/*
 * Sets price corridors (a ceiling and a floor) on the KatAdALMaxAdapter singleton for fixed ad
 * unit ids, and starts interstitial loads. Which unit gets which ceiling depends on the abTest
 * string, RemoteSwitchReader switches and AbTestFlags. The coefficient methods compute the ceiling
 * as adRevenue × 1000 × a multiplier. reportEstimatedRevenue instead passes a supplied estimate
 * through, or hands off to PlanRevenueReporter, BiddingRevenue or BusinessManagerBy50. The two
 * load methods call loadInterstitialOne at once and loadInterstitialTwo 2000 ms later on the main
 * looper, and only the first load's success marks AdConfigSetup ready.
 */
package ads3;

import android.os.Handler;
import android.os.Looper;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.PrefsManager;
import com.zaldetec.juggle.common.utils.StringUtils;

import ad2.AdSdkFacade;
import ad.almax.mediation.KatAdALMaxAdapter;
import app.ads.interstitial.AdLoadListener2;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.model.AbTestFlags;
import org.cocos2dx.javascript.model.AdConfigSetup;
import org.cocos2dx.javascript.model.RemoteSwitchReader;

/**
 * Declared abstract with only static members, so it is used through its static methods and holds
 * no state of its own.
 */
public abstract class AdRevenueReporter {
    /**
     * Scales the revenue by 1000 and by a tier multiplier taken from PrefsManager's getCountA: 1
     * or less gives 3.0, 2 to 3 gives 2.5, 4 to 7 gives 2.2, and anything above 7 keeps the 2.0
     * default. For example, adRevenue 0.002 with countA 5 gives 0.002 × 1000 × 2.2 = 4.4. Zero or
     * negative counts fall in the 3.0 tier.
     */
    private static double estimateTierRevenue(WAdConfig wAdConfig) {
        double multiplier = 2.0;
        int countA = PrefsManager.getInstance().getCountA();
        if (countA <= 1) {
            multiplier = 3.0;
        } else if (countA <= 3) {
            multiplier = 2.5;
        } else if (countA <= 7) {
            multiplier = 2.2;
        }
        return wAdConfig.adRevenue * 1000.0 * multiplier;
    }

    /**
     * Requests an interstitial load and then schedules a second unit's load independently of it.
     */
    public static void requestAdWithPreload(AppActivity activity)
    {
        AdSdkFacade.InterstitialAds.loadInterstitialOne(activity, new AdLoadListener2() {
            @Override
            public void onLoadSuccess(WAdConfig wAdConfig) {
                // The ready flag is set before applyAdConfig runs, so code reached from
                // applyAdConfig already sees it as true; a failed first load leaves the flag as it
                // was.
                AdConfigSetup.ready = true;
                AdConfigSetup.applyAdConfig(activity, wAdConfig);
            }

            @Override
            public void onLoadFailed(String adUnitId, String errorMsg) {
            }
        });
        // The second load is posted on the main looper 2000 ms after the first, whether or not
        // onLoaded has fired by then. Load failures are ignored.
        new Handler(Looper.getMainLooper()).postDelayed(new  Runnable() {
            // The second unit's result never reaches AdConfigSetup: both callbacks are empty, so a
            // success here neither sets ready nor applies its config.
            public void run() {
                AdSdkFacade.InterstitialAds.loadInterstitialTwo(activity, new AdLoadListener2() {
                    @Override
                    public void onLoadSuccess(WAdConfig wAdConfig) {

                    }

                    @Override
                    public void onLoadFailed(String adUnitId, String errorMsg) {

                    }
                });
            }
        }, 2000);
    }
    /**
     * Runs the same load-then-second-load-after-2000-ms sequence as requestAdWithPreload.
     */
    public static void requestSplashAd(AppActivity activity) {
        AdSdkFacade.InterstitialAds.loadInterstitialOne(activity, new AdLoadListener2() {
            @Override
            public void onLoadSuccess(WAdConfig adConfig) {
                AdConfigSetup.ready = true;
                AdConfigSetup.applyAdConfig(activity, adConfig);
            }

            @Override
            public void onLoadFailed(String adUnitId, String errorMsg) {
            }
        });
        // Each call makes a new Handler on the main looper. The 2000 ms delay counts from this
        // post, not from the first load's callback, and two calls queue two second loads.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                AdSdkFacade.InterstitialAds.loadInterstitialTwo(activity, new AdLoadListener2() {
                    @Override
                    public void onLoadSuccess(WAdConfig adConfig2) {
                    }

                    @Override
                    public void onLoadFailed(String adUnitId, String errorMsg) {
                    }
                });
            }
        }, 2000);
    }

    /**
     * Only the bx4403 and bx4404 test strings act; any other abTest leaves every corridor
     * unchanged. The ceiling is adRevenue × 1000 × coefficient and the floor is 0.0. For example,
     * adRevenue 0.004 under bx4404 for unit c355811e05cdd578 gives a OnePa ceiling of 0.004 × 1000
     * × 3.0 = 12.0.
     */
    public static void reportRevenueByAbTest(WAdConfig adConfig,String abTest){
        new StringBuilder().append("adConfig.adUnitId:").append(adConfig.adUnitId);
        new StringBuilder().append("去设置天花板 abtest:").append(abTest);
        // These two lines dereference adConfig.interstitial.max and adConfig.reward.max, so a
        // config missing either nested object throws NullPointerException before any corridor is
        // set.
        new StringBuilder().append("去设置天花板interstitial adUnitId:").append(adConfig.interstitial.max.adUnitId);
        new StringBuilder().append("去设置天花板reward adUnitId:").append(adConfig.reward.max.adUnitId);
        // The two if/else chains in each branch are independent, but each unit id appears only
        // once per branch, so one config triggers at most one setter call.
        if(StringUtils.isEqual(abTest, "bx4403")){
            if(StringUtils.isEqual(adConfig.adUnitId, "cae9f14ac117903d")){
                KatAdALMaxAdapter.getInstance().setOrnPriceCorridors(adConfig.adRevenue * 1000.0 * 2.0, 0.0);
            }else if(StringUtils.isEqual(adConfig.adUnitId, "03930d4681c96c38")){
                KatAdALMaxAdapter.getInstance().setOneOrnPriceCorridors(adConfig.adRevenue * 1000.0 * 2.0, 0.0);
            }
            if(StringUtils.isEqual(adConfig.adUnitId, "840721b5df7b2827")){
                KatAdALMaxAdapter.getInstance().setPaPriceCorridors(adConfig.adRevenue * 1000.0 * 2.0, 0.0);
            }else if(StringUtils.isEqual(adConfig.adUnitId, "c355811e05cdd578")){
                KatAdALMaxAdapter.getInstance().setOnePaPriceCorridors(adConfig.adRevenue * 1000.0 * 2.0, 0.0);
            }
        }else if(StringUtils.isEqual(abTest, "bx4404")){
            if(StringUtils.isEqual(adConfig.adUnitId, "cae9f14ac117903d")){
                KatAdALMaxAdapter.getInstance().setOrnPriceCorridors(adConfig.adRevenue * 1000.0 * 2.0, 0.0);
            }else if(StringUtils.isEqual(adConfig.adUnitId, "f95b3e11b6796c41")){
                KatAdALMaxAdapter.getInstance().setOneOrnPriceCorridors(adConfig.adRevenue * 1000.0 * 3.0, 0.0);
            }
            if(StringUtils.isEqual(adConfig.adUnitId, "840721b5df7b2827")){
                KatAdALMaxAdapter.getInstance().setPaPriceCorridors(adConfig.adRevenue * 1000.0 * 2.0, 0.0);
            }else if(StringUtils.isEqual(adConfig.adUnitId, "c355811e05cdd578")){
                KatAdALMaxAdapter.getInstance().setOnePaPriceCorridors(adConfig.adRevenue * 1000.0 * 3.0, 0.0);
            }
        }
    }

    /**
     * Branches are tried in order and the first match wins. Because the Bx46 coefficient switch
     * sits inside the third branch, an enabled switch there takes that branch ahead of the ByDays,
     * RvByCoefficientVariant and RvByCoefficient branches below, whatever abTest is.
     */
    public static void reportRevenueByAbTestPlan(WAdConfig adConfig,String abTest){
        new StringBuilder().append("adConfig.adUnitId:").append(adConfig.adUnitId).append(",abtest").append(abTest);
        // Under bx4602 the cae9f14ac117903d unit goes to the OneOrn setter at ×3, whereas the
        // later branches send the same id to the Orn setter at ×2; no other unit is touched.
        if(StringUtils.isEqual(abTest, "bx4602")){
            if(StringUtils.isEqual(adConfig.adUnitId, "cae9f14ac117903d")){
                KatAdALMaxAdapter.getInstance().setOneOrnPriceCorridors(adConfig.adRevenue * 1000.0 * 3.0, 0.0);
            }
        }else if(StringUtils.isEqual(abTest, "bx4968_bx4966") ||
                StringUtils.isEqual(abTest, "bx4968_bx4966_bx5025")){
            // Both bx4968 strings act only on the 9086d2987c5e20ff and 318751cf4db840b4 pair;
            // other ids are ignored.
            if(StringUtils.isEqual(adConfig.adUnitId, "9086d2987c5e20ff")){
                KatAdALMaxAdapter.getInstance().setOrnPriceCorridors(adConfig.adRevenue * 1000.0 * 2.0, 0.0);
            }else if(StringUtils.isEqual(adConfig.adUnitId, "318751cf4db840b4")){
                KatAdALMaxAdapter.getInstance().setOneOrnPriceCorridors(adConfig.adRevenue * 1000.0 * 3.0, 0.0);
            }
        }else if(StringUtils.isEqual(abTest, "bx4603us") ||
                StringUtils.isEqual(abTest, "bx4603other") ||
                StringUtils.isEqual(abTest, "bx4604") ||

                StringUtils.isEqual(abTest, "bx4612us") ||
                StringUtils.isEqual(abTest, "bx4612other") ||

                RemoteSwitchReader.isPriceCorridorsByBx46InterstitialAndRvByCoefficient() ||
                StringUtils.isEqual(abTest, "bx4805us") ||
                StringUtils.isEqual(abTest, "bx4805other") ||
                StringUtils.isEqual(abTest, "bx4902us") ||
                StringUtils.isEqual(abTest, "bx4902other") ||
                StringUtils.isEqual(abTest, "bx4902us_bx4908") ||
                StringUtils.isEqual(abTest, "bx4902other_bx4908") ||
                StringUtils.isEqual(abTest, "bx4908other") ||
                StringUtils.isEqual(abTest, "bx4907us") ||
                StringUtils.isEqual(abTest, "bx4907other")){
            // Four independent chains cover eight distinct unit ids, two per setter, so each id
            // reaches one setter. Orn and Pa ids get ×2, OneOrn and OnePa ids get ×3, each with a
            // 0.0 floor. Because || short-circuits, the Bx46 coefficient switch is read only when
            // no test string listed before it matches. The bx4602 and bx4968 strings still take
            // their own branches even with the switch on, because those branches are tested first.
            if(StringUtils.isEqual(adConfig.adUnitId, "cae9f14ac117903d")){
                KatAdALMaxAdapter.getInstance().setOrnPriceCorridors(adConfig.adRevenue * 1000.0 * 2.0, 0.0);
            }else if(StringUtils.isEqual(adConfig.adUnitId, "f95b3e11b6796c41")){
                KatAdALMaxAdapter.getInstance().setOneOrnPriceCorridors(adConfig.adRevenue * 1000.0 * 3.0, 0.0);
            }
            if(StringUtils.isEqual(adConfig.adUnitId, "840721b5df7b2827")){
                KatAdALMaxAdapter.getInstance().setPaPriceCorridors(adConfig.adRevenue * 1000.0 * 2.0, 0.0);
            }else if(StringUtils.isEqual(adConfig.adUnitId, "c355811e05cdd578")){
                KatAdALMaxAdapter.getInstance().setOnePaPriceCorridors(adConfig.adRevenue * 1000.0 * 3.0, 0.0);
            }
            if(StringUtils.isEqual(adConfig.adUnitId, "9086d2987c5e20ff")){
                KatAdALMaxAdapter.getInstance().setOrnPriceCorridors(adConfig.adRevenue * 1000.0 * 2.0, 0.0);
            }else if(StringUtils.isEqual(adConfig.adUnitId, "318751cf4db840b4")){
                KatAdALMaxAdapter.getInstance().setOneOrnPriceCorridors(adConfig.adRevenue * 1000.0 * 3.0, 0.0);
            }
            if(StringUtils.isEqual(adConfig.adUnitId, "746e039761520586")){
                KatAdALMaxAdapter.getInstance().setPaPriceCorridors(adConfig.adRevenue * 1000.0 * 2.0, 0.0);
            }else if(StringUtils.isEqual(adConfig.adUnitId, "41b02a5baac82d68")){
                KatAdALMaxAdapter.getInstance().setOnePaPriceCorridors(adConfig.adRevenue * 1000.0 * 3.0, 0.0);
            }
        }else if(StringUtils.isEqual(abTest, "bx4605us") ||
                StringUtils.isEqual(abTest, "bx4605other") ||
                RemoteSwitchReader.isPriceCorridorsByBx46InterstitialAndRvByDays()){
            // Ceiling scales with the multiplier chosen by estimateTierRevenue
            if(StringUtils.isEqual(adConfig.adUnitId, "cae9f14ac117903d")){
                // estimateTierRevenue runs separately for the message and for the setter, reading
                // getCountA each time. For example, adRevenue 0.001 with countA 0 sets a ceiling
                // of 0.001 × 1000 × 3.0 = 3.0.
                new StringBuilder().append("设置天花板根据价格:").append("cae9f14ac117903d").append(",设置的价格:").append(estimateTierRevenue(adConfig));
                KatAdALMaxAdapter.getInstance().setOrnPriceCorridors(estimateTierRevenue(adConfig), 0.);
            }else if(StringUtils.isEqual(adConfig.adUnitId, "f95b3e11b6796c41")){
                new StringBuilder().append("设置天花板根据价格:").append("f95b3e11b6796c41").append(",设置的价格:").append(estimateTierRevenue(adConfig));
                KatAdALMaxAdapter.getInstance().setOneOrnPriceCorridors(estimateTierRevenue(adConfig), 0.);
            }
            if(StringUtils.isEqual(adConfig.adUnitId, "840721b5df7b2827")){
                new StringBuilder().append("设置天花板根据价格:").append("840721b5df7b2827").append(",设置的价格:").append(estimateTierRevenue(adConfig));
                KatAdALMaxAdapter.getInstance().setPaPriceCorridors(estimateTierRevenue(adConfig), 0.);
            }else if(StringUtils.isEqual(adConfig.adUnitId, "c355811e05cdd578")){
                new StringBuilder().append("设置天花板根据价格:").append("c355811e05cdd578").append(",设置的价格:").append(estimateTierRevenue(adConfig));
                KatAdALMaxAdapter.getInstance().setOnePaPriceCorridors(estimateTierRevenue(adConfig), 0.);
            }
        }else if(StringUtils.isEqual(abTest, "bx4613us") ||
                StringUtils.isEqual(abTest, "bx4613other") ||
                RemoteSwitchReader.isPriceCorridorsByBx46RvByCoefficientVariant()){
            // This variant branch touches only the 746e039761520586 and 41b02a5baac82d68 pair, at
            // ×2 and ×3.
            if(StringUtils.isEqual(adConfig.adUnitId, "746e039761520586")){
                KatAdALMaxAdapter.getInstance().setPaPriceCorridors(adConfig.adRevenue * 1000.0 * 2.0, 0.0);
            }else if(StringUtils.isEqual(adConfig.adUnitId, "41b02a5baac82d68")){
                KatAdALMaxAdapter.getInstance().setOnePaPriceCorridors(adConfig.adRevenue * 1000.0 * 3.0, 0.0);
            }
        }else if(StringUtils.isEqual(abTest, "bx4609us") ||
                StringUtils.isEqual(abTest, "bx4609other") ||
                RemoteSwitchReader.isPriceCorridorsByBx46RvByCoefficient()){
            // Same coefficients as the variant branch, but for the 840721b5df7b2827 and
            // c355811e05cdd578 pair; an abTest that matches no branch changes nothing.
            if(StringUtils.isEqual(adConfig.adUnitId, "840721b5df7b2827")){
                KatAdALMaxAdapter.getInstance().setPaPriceCorridors(adConfig.adRevenue * 1000.0 * 2.0, 0.0);
            }else if(StringUtils.isEqual(adConfig.adUnitId, "c355811e05cdd578")){
                KatAdALMaxAdapter.getInstance().setOnePaPriceCorridors(adConfig.adRevenue * 1000.0 * 3.0, 0.0);
            }
        }
    }

    /**
     * Unlike the coefficient methods, the ceiling here is estimateEcpmRevenue passed through
     * unscaled, with a 0.0 floor. Branches are tested in order: the two Bx46 server groups, then
     * the bx48 group, then isBx4909Enabled; isBx5024Enabled is consulted only when none of those
     * hold.
     */
    public static void reportEstimatedRevenue(WAdConfig adConfig,String abTest,double estimateEcpmRevenue){
        new StringBuilder().append("adConfig.adUnitId:").append(adConfig.adUnitId).append(",adtest:").append(abTest );
        if(StringUtils.isEqual(abTest, "bx4609us") ||
                StringUtils.isEqual(abTest, "bx4609other") ||
                RemoteSwitchReader.isPriceCorridorsByBx46InterstitialByServer()){//天花板测试
            // The bx4609 group acts only on cae9f14ac117903d and f95b3e11b6796c41. For example, an
            // estimateEcpmRevenue of 5.5 for f95b3e11b6796c41 sets a OneOrn ceiling of 5.5.
            if(StringUtils.isEqual(adConfig.adUnitId, "cae9f14ac117903d")){
                new StringBuilder().append("根据预估接口设置设置天花板价格:").append(estimateEcpmRevenue).append(",").append("cae9f14ac117903d");
                KatAdALMaxAdapter.getInstance().setOrnPriceCorridors(estimateEcpmRevenue, 0.0);
            }else if(StringUtils.isEqual(adConfig.adUnitId, "f95b3e11b6796c41")){
                new StringBuilder().append("根据预估接口设置设置天花板价格:").append(estimateEcpmRevenue).append(",").append("f95b3e11b6796c41");
                KatAdALMaxAdapter.getInstance().setOneOrnPriceCorridors(estimateEcpmRevenue, 0.0);
            }
        }else if(StringUtils.isEqual(abTest, "bx4613us") ||
                StringUtils.isEqual(abTest, "bx4613other") ||
                RemoteSwitchReader.isPriceCorridorsByBx46InterstitialByServerVariant()){//天花板测试
            if(StringUtils.isEqual(adConfig.adUnitId, "9086d2987c5e20ff")){
                new StringBuilder().append("根据预估接口设置设置天花板价格:").append(estimateEcpmRevenue).append(",").append("9086d2987c5e20ff");
                KatAdALMaxAdapter.getInstance().setOrnPriceCorridors(estimateEcpmRevenue, 0.0);
            }else if(StringUtils.isEqual(adConfig.adUnitId, "318751cf4db840b4")){
                new StringBuilder().append("根据预估接口设置设置天花板价格:").append(estimateEcpmRevenue).append(",").append("318751cf4db840b4");
                KatAdALMaxAdapter.getInstance().setOneOrnPriceCorridors(estimateEcpmRevenue, 0.0);
            }
        } else if ( AbTestFlags.matchesBx4807(abTest) || AbTestFlags.matchesBx4808(abTest) || AbTestFlags.isBx4810Region(abTest) || RemoteSwitchReader.isPriceCorridorsByBx48VideoByServer()) {
            PlanRevenueReporter.reportEstimatedRevenueByUnit(adConfig, abTest, estimateEcpmRevenue);
        }else if (AbTestFlags.isBx4909Enabled()) {
            BiddingRevenue.applyEstimatedRevenue(adConfig, abTest, estimateEcpmRevenue);
        } else {
            // When bx5024 is also off, the call leaves every corridor unchanged.
            if (AbTestFlags.isBx5024Enabled()) {
                BusinessManagerBy50.setTianhuaBoardPrice(adConfig, abTest, estimateEcpmRevenue);
            }
        }
    }

}
