/*
 * Gives read-only access to the feature switches parsed by DynamicConfigStrategyParseSdk; each
 * method returns one of its public static flags directly. Every flag is false until
 * parseStrategyJson finds its key with the value "1". Nothing here caches a value, so each call
 * reflects the latest parse.
 */
package adunit;

/**
 * 对外提供动态配置开关的判断方法，
 * 具体的解析都在 DynamicConfigStrategyParseSdk 中做
 */
public abstract class DynamicConfigAccess {


    /**
     * @return 是否允许 day7 case2 之后变更 adunit
     */
    public static boolean isAllowChangeAdunitAfterDay7Case2() {
        // Backed by the is_set_change_adunitd_after_day7_case2 key in the server JSON.
        return DynamicConfigStrategyParseSdk.allowChangeAdunitAfterDay7Case2;
    }


    //是否加载 bidder
    public static boolean isLoadBidder() {
        return DynamicConfigStrategyParseSdk.loadBidder;
    }

    //是否使用新的 baseline
    public static boolean isAllowNewBaseLine() {
        return DynamicConfigStrategyParseSdk.allowNewBaseLine;
    }


    /**
     * Backed by the is_set_interstitial_one_orn_adunit_sdk key. The By-suffixed interstitial flags
     * below read separate keys and do not depend on it.
     */
    public static boolean isAllowInterstitialSetOneOrnAdunit() {
        return DynamicConfigStrategyParseSdk.allowInterstitialSetOneOrnAdunit;
    }

    public static boolean isAllowSetInterstitialOneOrnAdunitBy3187(){
        return DynamicConfigStrategyParseSdk.allowSetInterstitialOneOrnAdunitBy3187;
    }


    public static boolean isAllowSetInterstitialOneOrnAdunitByF95b(){
        return DynamicConfigStrategyParseSdk.allowSetInterstitialOneOrnAdunitByF95b;
    }


    public static boolean isAllowSetInterstitialOrnAdunitBy9086(){
        return DynamicConfigStrategyParseSdk.allowSetInterstitialOrnAdunitBy9086;
    }


    public static boolean isAllowSetInterstitialOrnAdunitByCae9(){
        return DynamicConfigStrategyParseSdk.allowSetInterstitialOrnAdunitByCae9;
    }



    /**
     * Backed by is_set_rv_onepa_adunit_sdk and independent of the two By-suffixed rewarded flags.
     */
    public static boolean isAllowSetRvOnePaAdunit() {
        return DynamicConfigStrategyParseSdk.allowSetRvOnePaAdunit;
    }


    public static boolean isAllowSetRvOnePaAdunitBy41b0(){
        return DynamicConfigStrategyParseSdk.allowSetRvOnePaAdunitBy41b0;
    }


    public static boolean isAllowSetRvOnePaAdunitByCaec(){
        return DynamicConfigStrategyParseSdk.allowSetRvOnePaAdunitByCaec;
    }



}
