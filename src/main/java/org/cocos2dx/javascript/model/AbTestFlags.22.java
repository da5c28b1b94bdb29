package org.cocos2dx.javascript.model;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.ExtraBusinessHelperByBase;
import com.zaldetec.juggle.common.utils.StringUtils;
import app.flags.AdServiceRegistry;

import org.cocos2dx.javascript.AppActivity;

/**
 * Static A/B checks over the group string in AppActivity.abtest. Nothing is cached, so every call
 * reads the current value, and a change to that field shows up on the next call. Being abstract,
 * the class cannot be instantiated directly; its members are all static.
 */
public abstract class AbTestFlags {

    /**
     * Whether the given ad type is an interstitial and one of the listed A/B test groups is active.
     */
    public static boolean isInterstitialAbOn(WAdConfig.AdType adType){
        // The constant is the receiver of equals, so a null adType returns false here instead of
        // throwing. Every ad type other than interstitialAd is rejected before any group is
        // checked.
        if( !WAdConfig.AdType.interstitialAd.equals(adType) ){
            return false;
        }
        // Any single matching group makes the result true. The || stops at the first match, so the
        // order of the terms changes only how many checks run, never the answer. To enrol another
        // group, add one more term; dropping a term turns that group off for interstitials. bx6601
        // here also gates isRewardedExtraOn, so that group affects both checks.
        return  StringUtils.containsFlag(AppActivity.abtest,"bx4968_bx4966")
				|| StringUtils.containsFlag(AppActivity.abtest,"bx6507")
				|| StringUtils.containsFlag(AppActivity.abtest,"bx6425")
				|| StringUtils.containsFlag(AppActivity.abtest,"bx6601")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx6608lowecpm")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx4968_bx4966_bx5025")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx6306phmxbr")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5204useu")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5204other")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5301other")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5301useu")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5301jkc")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5316other")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5316useu")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5316jkc")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5303other")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5303useu")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5303jkc")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5307other")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5307useu")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5307jkc")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5309other")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5309useu")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5309jkc")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5401")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5505")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5301useu_5351useu")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5301jkc_5351jkc")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5301other_5351other")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5301useu_5352useu")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5301jkc_5352jkc")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5301other_5352other")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5301useu_5353useu")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5301jkc_5353jkc")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5301other_5353other")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5408")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5402")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5501jkc")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5401_5502")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5401_5525")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5502jkc")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5525jkc")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5506useu")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5506jkc")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5508")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5522useu")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5522jkc")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5526")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5527")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5528")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5701us")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5701eu")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5701jkc")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5602us")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5602eu")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5602jkc")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5603us")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5603eu")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5603jkc")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5604us")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5604eu")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5604jkc")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5622us")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5622eu")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5622jkc")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5623us")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5623eu")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5623jkc")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx6010us")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx6010eu")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx6010jkc")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx6002uejkc")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx6003uejkc")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx6005us")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx6005eu")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx6005jkc")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx6008us")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx6008eu")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx6008jkc")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx6004us")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx6004eu")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx6004jkc")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx6006")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx6006other")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx6007")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx6007other")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx6024us")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx6024eu")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx6024jkc")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx6025")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx6026")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx6022")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx6023")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx6027us")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx6027eu")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx6027jkc")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx6101us")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx9965us")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx9963us")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx6101other")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx6306ru")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx6101jkc")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx6102us")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx6102other")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx6105us")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx6105other")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx6128other")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx6124us")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx6124eujkc")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx6124other")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx6125us")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx6125eujkc")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx6125other")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx6132us")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx6132eu")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx6132jkc")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx6133us")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx6133eu")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx6133jkc")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5935t3f4")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5936t3f4")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5937t3f4")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5951t3f3")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5981mx")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5951br")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5981br")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5961id")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5981id")
				|| StringUtils.containsFlag(AppActivity.abtest,"bx6221eu")
				|| StringUtils.containsFlag(AppActivity.abtest,"bx6221jkc")
				|| StringUtils.containsFlag(AppActivity.abtest,"bx6401jkc")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx6221lowecpm")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx6206us")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx6206other")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx6204lowecpm")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx6205lowecpm")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx6223us")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx6223eji")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx6223other")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5952t3f3")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5952br")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5953in")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5953mx")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5953id")
				|| StringUtils.containsFlag(AppActivity.abtest, "bx5953br")

                ;
    }

    // "each" test group, only when the primary or secondary ad service is enabled
    public static boolean isEachAbOn(){
        // Both parts must hold: the "each" group, and at least one enabled ad service. Because of
        // the &&, the registry is not queried unless "each" is present. The null checks let a
        // missing primary or secondary service count as disabled instead of throwing. Each getter
        // is called twice, once for the null check and once for isEnabled.
        return StringUtils.containsFlag(AppActivity.abtest,"each")
                && ((AdServiceRegistry.getPrimaryService() !=null && AdServiceRegistry.getPrimaryService().isEnabled())
                || (AdServiceRegistry.getSecondaryService() != null && AdServiceRegistry.getSecondaryService().isEnabled()));
    }

    public static boolean adFlag;
    public static double ratio;

    // Rewarded-extra flag, gated by the bx6601 test group
    public static boolean isRewardedExtraOn(){
        // All three checks must pass. The rewarded-extra flag comes from one source. bx6601 must
        // be present both in AppActivity.abtest and in the base rewarded group string. If either
        // source lacks it, the method returns false.
        if(StringUtils.containsFlag("is_rv_extra_bx6724",ExtraBusinessHelperByBase.isRvExtraAbtest)
                && StringUtils.containsFlag("bx6601",AppActivity.abtest)
                && StringUtils.containsFlag("bx6601",ExtraBusinessHelperByBase.isRvBaseAbtest)){
            // The if/else returns exactly the value of the combined condition.
            return true;
        }else {
            return false;
        }
    }

    /**
     * Whether one of the listed A/B test groups is active.
     */
    public static boolean isSpecialAbGroupOn(){
        // Unlike isInterstitialAbOn, this check ignores the ad type and depends only on the group
        // string. None of the group names here appears in the interstitial list, so a user in one
        // of these groups does not turn on that check. To change the set, add or remove terms; any
        // single match returns true.
        return
                StringUtils.containsFlag(AppActivity.abtest, "bx6406")
                        || StringUtils.containsFlag(AppActivity.abtest, "bx9959other")
                        || StringUtils.containsFlag(AppActivity.abtest, "bx9959lowecpm_thirteen")
                        || StringUtils.containsFlag(AppActivity.abtest, "bx9959jkc")
                        || StringUtils.containsFlag(AppActivity.abtest, "bx9959us")
                        || StringUtils.containsFlag(AppActivity.abtest, "bx9958uscaau")
                        || StringUtils.containsFlag(AppActivity.abtest, "bx9958eu")
                        || StringUtils.containsFlag(AppActivity.abtest, "bx9958jkc")
                        || StringUtils.containsFlag(AppActivity.abtest, "bx9958other")
                        || StringUtils.containsFlag(AppActivity.abtest, "bx6605lowecpm")
                        || StringUtils.containsFlag(AppActivity.abtest, "bx6502")
                        || StringUtils.containsFlag(AppActivity.abtest, "bx6503")

                ;
    }



}
