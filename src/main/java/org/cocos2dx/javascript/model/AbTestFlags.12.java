package org.cocos2dx.javascript.model;

import app.business.SharedPrefsUtils;
import com.zaldetec.juggle.common.utils.ExtraBusinessHelperByBase;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.VSPUtils;
import app.flags.AdBannerSwitches;
import app.floor.AdUnitGate;
import ad.almax.mediation.KatAdALMaxAdapter;

import org.cocos2dx.javascript.AppActivity;

/**
 * Holds static members only. Being abstract, it cannot be created with new. Nearly every check
 * reads AppActivity.abtest at call time, and no result is cached, so a new abtest value takes
 * effect on the next call.
 */
public abstract class AbTestFlags {
    /**
     * Static and shared by every caller. It starts false, and nothing in this class writes it.
     */
    public static boolean adFlag = false;

    /**
     * Static and shared. It starts at 0, and nothing in this class writes or reads it.
     */
    public static double ratio = 0;

    public static boolean isSpecialAbTest() {
        // True if any one condition holds. The checks run left to right and stop at the first true
        // one, so the AdBannerSwitches calls run only when the earlier checks are false.
        return (StringUtils.matches(AppActivity.abtest,"bx203703") || isBx5701Enabled() || AdBannerSwitches.isAllowAd87012Us() || AdBannerSwitches.isAllowAd116014() || AdBannerSwitches.isAllowAd116015());
    }


    /**
     * Reads the abtest value kept in shared preferences, not the live AppActivity.abtest. The two
     * can differ, and this method can answer differently from the ones that use the live value.
     */
    public static boolean isLocalAbTestMatch(){
        String abtestMultiLocal = SharedPrefsUtils.getAbtestMultiLocal();
        StringBuilder builder = new StringBuilder();
        builder.append("abtestMultiLocal:");
        builder.append(abtestMultiLocal);
        // Only the two "in" values of the local abtest count here.
        return StringUtils.matches(abtestMultiLocal,"bx203201in")||StringUtils.matches(abtestMultiLocal,"bx203202in");
    }



    /**
     * Takes the value to test as an argument instead of reading AppActivity.abtest. A caller can
     * check a stored or incoming value the same way.
     */
    public static boolean isBx5701Group(String abtest) {
        return (StringUtils.matches(abtest,"bx5701us") ||
                StringUtils.matches(abtest,"bx5701eu")||
                StringUtils.matches(abtest,"bx5701jkc") ||
                StringUtils.matches(abtest,"bx5701other"));
    }

    public static boolean isBx5316Group () {
        // Three regional values count here: other, useu and jkc. Any other bx5316 suffix is
        // outside the group.
        return StringUtils.matches(AppActivity.abtest, "bx5316other") || StringUtils.matches(AppActivity.abtest, "bx5316useu") || StringUtils.matches(AppActivity.abtest, "bx5316jkc");
    }





    public static boolean hasExtraBx5737Group() {
        // All three values must carry the same suffix for a branch to hold. For example, abtest
        // "bx5732us" with base "bx5732us" and extra "is_extra_bx5737eu" fails every branch. A new
        // region needs a full triple added here.
        return (StringUtils.matches(AppActivity.abtest, "bx5732us") &&
                StringUtils.matches(ExtraBusinessHelperByBase.isBaseAbtest, "bx5732us") &&
                StringUtils.matches(ExtraBusinessHelperByBase.isExtraAbtest, "is_extra_bx5737us")) ||

                (StringUtils.matches(AppActivity.abtest, "bx5732eu") &&
                        StringUtils.matches(ExtraBusinessHelperByBase.isBaseAbtest, "bx5732eu") &&
                        StringUtils.matches(ExtraBusinessHelperByBase.isExtraAbtest, "is_extra_bx5737eu")) ||

                (StringUtils.matches(AppActivity.abtest, "bx5732jkc") &&
                        StringUtils.matches(ExtraBusinessHelperByBase.isBaseAbtest, "bx5732jkc") &&
                        StringUtils.matches(ExtraBusinessHelperByBase.isExtraAbtest, "is_extra_bx5737jkc")) ||

                (StringUtils.matches(AppActivity.abtest, "bx5732lowecpm") &&
                        StringUtils.matches(ExtraBusinessHelperByBase.isBaseAbtest, "bx5732lowecpm") &&
                        StringUtils.matches(ExtraBusinessHelperByBase.isExtraAbtest, "is_extra_bx5737lowecpm")) ||

                (StringUtils.matches(AppActivity.abtest, "bx5732other") &&
                        StringUtils.matches(ExtraBusinessHelperByBase.isBaseAbtest, "bx5732other") &&
                        StringUtils.matches(ExtraBusinessHelperByBase.isExtraAbtest, "is_extra_bx5737other"));
    }

    public static boolean hasExtraBx5738Group() {
        // Same three-way shape as hasExtraBx5737Group, but against the "is_extra_bx5738" values.
        // Add a region to both methods together, or a region will exist in one and not the other.
        return (StringUtils.matches(AppActivity.abtest, "bx5732us") &&
                StringUtils.matches(ExtraBusinessHelperByBase.isBaseAbtest, "bx5732us") &&
                StringUtils.matches(ExtraBusinessHelperByBase.isExtraAbtest, "is_extra_bx5738us")) ||

                (StringUtils.matches(AppActivity.abtest, "bx5732eu") &&
                        StringUtils.matches(ExtraBusinessHelperByBase.isBaseAbtest, "bx5732eu") &&
                        StringUtils.matches(ExtraBusinessHelperByBase.isExtraAbtest, "is_extra_bx5738eu")) ||

                (StringUtils.matches(AppActivity.abtest, "bx5732jkc") &&
                        StringUtils.matches(ExtraBusinessHelperByBase.isBaseAbtest, "bx5732jkc") &&
                        StringUtils.matches(ExtraBusinessHelperByBase.isExtraAbtest, "is_extra_bx5738jkc")) ||

                (StringUtils.matches(AppActivity.abtest, "bx5732lowecpm") &&
                        StringUtils.matches(ExtraBusinessHelperByBase.isBaseAbtest, "bx5732lowecpm") &&
                        StringUtils.matches(ExtraBusinessHelperByBase.isExtraAbtest, "is_extra_bx5738lowecpm")) ||

                (StringUtils.matches(AppActivity.abtest, "bx5732other") &&
                        StringUtils.matches(ExtraBusinessHelperByBase.isBaseAbtest, "bx5732other") &&
                        StringUtils.matches(ExtraBusinessHelperByBase.isExtraAbtest, "is_extra_bx5738other"));
    }

    public static boolean isBx9958LowEcpmGroup() {
        // Only the single lowecpm value of bx9958 counts here.
        return StringUtils.matches(AppActivity.abtest, "bx9958lowecpm");
    }

    public static boolean isBx4111Group() {
        // Only the exact value "bx4111" is tested here. Variants with a suffix are separate
        // values.
        return StringUtils.matches(AppActivity.abtest, "bx4111");
    }

    public static boolean isSecondaryAbTestGroup() {

        // One long OR chain over the live AppActivity.abtest. It stops at the first match, so the
        // order of the entries does not change the result. It can change whether
        // VSPUtils.verboseLogs is read.
        return StringUtils.matches(AppActivity.abtest, "bx3910_bx5023") ||
                StringUtils.matches(AppActivity.abtest, "bx6602lowecpm") ||
                StringUtils.matches(AppActivity.abtest, "bx6608lowecpm") ||
                StringUtils.matches(AppActivity.abtest, "bx6507") ||
                StringUtils.matches(AppActivity.abtest, "bx6425") ||
                StringUtils.matches(AppActivity.abtest, "bx6601") ||
                StringUtils.matches(AppActivity.abtest, "bx6306phmxbr") ||
                StringUtils.matches(AppActivity.abtest, "bx4406_bx5023") ||
                StringUtils.matches(AppActivity.abtest, "bx4110_bx5023") ||
                StringUtils.matches(AppActivity.abtest, "bx5204useu") ||
                StringUtils.matches(AppActivity.abtest, "bx5204other") ||
                StringUtils.matches(AppActivity.abtest, "bx4966_bx5023") ||
                StringUtils.matches(AppActivity.abtest, "bx5302useu") ||
                StringUtils.matches(AppActivity.abtest, "bx5302other") ||
                StringUtils.matches(AppActivity.abtest, "bx5304useu") ||
                StringUtils.matches(AppActivity.abtest, "bx5304other") ||
                StringUtils.matches(AppActivity.abtest, "bx5315useu") ||
                StringUtils.matches(AppActivity.abtest, "bx5315other") ||
                StringUtils.matches(AppActivity.abtest, "bx5305useu") ||
                StringUtils.matches(AppActivity.abtest, "bx5305other") ||
                StringUtils.matches(AppActivity.abtest, "bx5422useu") ||
                StringUtils.matches(AppActivity.abtest, "bx5422other") ||
                StringUtils.matches(AppActivity.abtest, "bx5423useu") ||
                StringUtils.matches(AppActivity.abtest, "bx5423other") ||
                StringUtils.matches(AppActivity.abtest, "bx5523") ||
                StringUtils.matches(AppActivity.abtest, "bx5524") ||
                StringUtils.matches(AppActivity.abtest, "bx5308useu") ||
                StringUtils.matches(AppActivity.abtest, "bx5308other") ||
                StringUtils.matches(AppActivity.abtest, "bx5306useu") ||
                StringUtils.matches(AppActivity.abtest, "bx5306other") ||
                StringUtils.matches(AppActivity.abtest, "bx5301other") ||
                StringUtils.matches(AppActivity.abtest, "bx5301useu") ||
                StringUtils.matches(AppActivity.abtest, "bx5301jkc") ||
                StringUtils.matches(AppActivity.abtest, "bx5303other") ||
                StringUtils.matches(AppActivity.abtest, "bx5303useu") ||
                StringUtils.matches(AppActivity.abtest, "bx5303jkc") ||
                StringUtils.matches(AppActivity.abtest, "bx5307other") ||
                StringUtils.matches(AppActivity.abtest, "bx5307useu") ||
                StringUtils.matches(AppActivity.abtest, "bx5307jkc") ||
                StringUtils.matches(AppActivity.abtest, "bx5309other") ||
                StringUtils.matches(AppActivity.abtest, "bx5309useu") ||
                StringUtils.matches(AppActivity.abtest, "bx5309jkc") ||
                StringUtils.matches(AppActivity.abtest, "bx5401") ||
                StringUtils.matches(AppActivity.abtest, "bx5401_5502") ||
                StringUtils.matches(AppActivity.abtest, "bx5401_5525") ||
                StringUtils.matches(AppActivity.abtest, "bx5505") ||

                (StringUtils.matches(AppActivity.abtest, "bx5424") && !VSPUtils.verboseLogs) ||
                (StringUtils.matches(AppActivity.abtest, "bx5425") && !VSPUtils.verboseLogs) ||
                StringUtils.matches(AppActivity.abtest, "bx5301useu_5351useu") ||
                StringUtils.matches(AppActivity.abtest, "bx5301jkc_5351jkc") ||
                StringUtils.matches(AppActivity.abtest, "bx5301other_5351other") ||
                StringUtils.matches(AppActivity.abtest, "bx5301useu_5352useu") ||
                StringUtils.matches(AppActivity.abtest, "bx5301jkc_5352jkc") ||
                StringUtils.matches(AppActivity.abtest, "bx5301other_5352other") ||
                StringUtils.matches(AppActivity.abtest, "bx5301useu_5353useu") ||
                StringUtils.matches(AppActivity.abtest, "bx5301jkc_5353jkc") ||
                StringUtils.matches(AppActivity.abtest, "bx5301other_5353other") ||
                StringUtils.matches(AppActivity.abtest, "bx5408") ||
                StringUtils.matches(AppActivity.abtest, "bx5402") ||
                StringUtils.matches(AppActivity.abtest, "bx5405") ||
                StringUtils.matches(AppActivity.abtest, "bx5426") ||
                StringUtils.matches(AppActivity.abtest, "bx5501jkc") ||
                StringUtils.matches(AppActivity.abtest, "bx5502jkc") ||
                StringUtils.matches(AppActivity.abtest, "bx5525jkc") ||
                StringUtils.matches(AppActivity.abtest, "bx5506useu") ||
                StringUtils.matches(AppActivity.abtest, "bx5506jkc") ||
                StringUtils.matches(AppActivity.abtest, "bx5508") ||
                StringUtils.matches(AppActivity.abtest, "bx5522useu") ||
                StringUtils.matches(AppActivity.abtest, "bx5522jkc") ||
                StringUtils.matches(AppActivity.abtest, "bx5529") ||
                StringUtils.matches(AppActivity.abtest, "bx5526") ||
                StringUtils.matches(AppActivity.abtest, "bx5527") ||
                StringUtils.matches(AppActivity.abtest, "bx5528") ||
                StringUtils.matches(AppActivity.abtest, "bx5701us") ||
                StringUtils.matches(AppActivity.abtest, "bx5701eu")||
                StringUtils.matches(org.cocos2dx.javascript.AppActivity.abtest, "bx5701jkc") ||
                StringUtils.matches(AppActivity.abtest, "bx5602us") ||
                StringUtils.matches(AppActivity.abtest,"bx5602eu")||
                StringUtils.matches(org.cocos2dx.javascript.AppActivity.abtest, "bx5602jkc") ||
                StringUtils.matches(AppActivity.abtest, "bx5603us") ||
                StringUtils.matches(AppActivity.abtest,"bx5603eu")||
                StringUtils.matches(org.cocos2dx.javascript.AppActivity.abtest, "bx5603jkc") ||
                StringUtils.matches(AppActivity.abtest, "bx5604us") ||
                StringUtils.matches(AppActivity.abtest,"bx5604eu")||
                StringUtils.matches(org.cocos2dx.javascript.AppActivity.abtest, "bx5604jkc") ||
                StringUtils.matches(AppActivity.abtest, "bx5622us") ||
                StringUtils.matches(org.cocos2dx.javascript.AppActivity.abtest, "bx5622eu")||
                StringUtils.matches(org.cocos2dx.javascript.AppActivity.abtest, "bx5622jkc") ||
                StringUtils.matches(AppActivity.abtest, "bx5623us") ||
                StringUtils.matches(AppActivity.abtest,"bx5623eu")||
                StringUtils.matches(org.cocos2dx.javascript.AppActivity.abtest, "bx5623jkc") ||
                StringUtils.matches(AppActivity.abtest, "bx6010us") ||
                StringUtils.matches(AppActivity.abtest,"bx6010eu")||
                StringUtils.matches(org.cocos2dx.javascript.AppActivity.abtest, "bx6010jkc") ||
                StringUtils.matches(AppActivity.abtest, "bx6002uejkc") ||
                StringUtils.matches(AppActivity.abtest, "bx6003uejkc") ||
                StringUtils.matches(AppActivity.abtest, "bx6005us") ||
                StringUtils.matches(AppActivity.abtest, "bx6005eu")||
                StringUtils.matches(org.cocos2dx.javascript.AppActivity.abtest, "bx6005jkc") ||
                StringUtils.matches(AppActivity.abtest, "bx6008us") ||
                StringUtils.matches(AppActivity.abtest, "bx6008eu")||
                StringUtils.matches(org.cocos2dx.javascript.AppActivity.abtest, "bx6008jkc") ||
                StringUtils.matches(AppActivity.abtest, "bx6004us") ||
                StringUtils.matches(AppActivity.abtest, "bx6004eu")||
                StringUtils.matches(org.cocos2dx.javascript.AppActivity.abtest, "bx6004jkc")||
                StringUtils.matches(AppActivity.abtest,"bx6006")||
                StringUtils.matches(AppActivity.abtest,"bx6006other")||
                StringUtils.matches(AppActivity.abtest,"bx6007")||
                StringUtils.matches(AppActivity.abtest,"bx6007other")||
                StringUtils.matches(AppActivity.abtest,"bx6009net")||
                StringUtils.matches(AppActivity.abtest, "bx6024us") ||
                StringUtils.matches(org.cocos2dx.javascript.AppActivity.abtest, "bx6024eu")||
                StringUtils.matches(org.cocos2dx.javascript.AppActivity.abtest, "bx6024jkc") ||
                StringUtils.matches(AppActivity.abtest, "bx6025") ||
                StringUtils.matches(AppActivity.abtest, "bx6026") ||
                StringUtils.matches(AppActivity.abtest, "bx6027us") ||
                StringUtils.matches(AppActivity.abtest, "bx6027eu")||
                StringUtils.matches(org.cocos2dx.javascript.AppActivity.abtest, "bx6027jkc") ||
                StringUtils.matches(AppActivity.abtest, "bx6101other") ||
                StringUtils.matches(org.cocos2dx.javascript.AppActivity.abtest, "bx6306ru") ||
                StringUtils.matches(org.cocos2dx.javascript.AppActivity.abtest, "bx6101jkc") ||
                StringUtils.matches(org.cocos2dx.javascript.AppActivity.abtest, "bx6102us") ||
                StringUtils.matches(org.cocos2dx.javascript.AppActivity.abtest, "bx6102other") ||
                StringUtils.matches(org.cocos2dx.javascript.AppActivity.abtest, "bx6124other") ||
                StringUtils.matches(org.cocos2dx.javascript.AppActivity.abtest, "bx6125other") ||
                StringUtils.matches(org.cocos2dx.javascript.AppActivity.abtest, "bx6132us") ||
                StringUtils.matches(org.cocos2dx.javascript.AppActivity.abtest, "bx6132eu") ||
                StringUtils.matches(org.cocos2dx.javascript.AppActivity.abtest, "bx6132jkc") ||
                StringUtils.matches(org.cocos2dx.javascript.AppActivity.abtest, "bx5935t3f4") ||
                StringUtils.matches(org.cocos2dx.javascript.AppActivity.abtest, "bx5951t3f3") ||
                StringUtils.matches(org.cocos2dx.javascript.AppActivity.abtest, "bx5981mx") ||
                StringUtils.matches(org.cocos2dx.javascript.AppActivity.abtest, "bx5952t3f3") ||
                StringUtils.matches(org.cocos2dx.javascript.AppActivity.abtest, "bx5953in") ||
                StringUtils.matches(org.cocos2dx.javascript.AppActivity.abtest, "bx5953mx") ||
                StringUtils.matches(org.cocos2dx.javascript.AppActivity.abtest, "bx5953id") ||
                StringUtils.matches(org.cocos2dx.javascript.AppActivity.abtest, "bx5961id") ||
                StringUtils.matches(org.cocos2dx.javascript.AppActivity.abtest, "bx5981id") ||
                StringUtils.matches(org.cocos2dx.javascript.AppActivity.abtest, "bx6221eu") ||
                StringUtils.matches(org.cocos2dx.javascript.AppActivity.abtest, "bx6221jkc") ||
                StringUtils.matches(org.cocos2dx.javascript.AppActivity.abtest, "bx6401jkc") ||
                StringUtils.matches(org.cocos2dx.javascript.AppActivity.abtest, "bx6221lowecpm") ||
                StringUtils.matches(org.cocos2dx.javascript.AppActivity.abtest, "bx6206us") ||
                StringUtils.matches(org.cocos2dx.javascript.AppActivity.abtest, "bx6206other") ||
                StringUtils.matches(org.cocos2dx.javascript.AppActivity.abtest, "bx6204lowecpm") ||
                StringUtils.matches(org.cocos2dx.javascript.AppActivity.abtest, "bx6205lowecpm") ||
                StringUtils.matches(org.cocos2dx.javascript.AppActivity.abtest, "bx6223us") ||
                StringUtils.matches(org.cocos2dx.javascript.AppActivity.abtest, "bx6223eji") ||
                StringUtils.matches(org.cocos2dx.javascript.AppActivity.abtest, "bx6223other") ||
                StringUtils.matches(org.cocos2dx.javascript.AppActivity.abtest, "bx6402us") ||
                StringUtils.matches(org.cocos2dx.javascript.AppActivity.abtest, "bx6402jkc") ||
                StringUtils.matches(org.cocos2dx.javascript.AppActivity.abtest, "bx6402t8fh") ||
                StringUtils.matches(org.cocos2dx.javascript.AppActivity.abtest, "bx6402other");
    }

    /**
     * Separate from isSecondaryAbTestGroup. None of the values tested here appear in that list, so
     * a value matched here is not matched there.
     */
    public static boolean isPrimaryAbTestGroup() {

        // "bx4903us" and "bx4903other" count only while KatAdALMaxAdapter.isAllowed() returns
        // false. If that flag flips at runtime, the same abtest value can move out of this group.
        return StringUtils.matches(AppActivity.abtest, "bx4804other") ||
                StringUtils.matches(AppActivity.abtest, "bx6405") ||
                StringUtils.matches(AppActivity.abtest, "bx6505") ||
                (StringUtils.matches(AppActivity.abtest, "bx4903us") && !KatAdALMaxAdapter.isAllowed()) ||
                (StringUtils.matches(AppActivity.abtest, "bx4903other") && !KatAdALMaxAdapter.isAllowed()) ||
                StringUtils.matches(AppActivity.abtest, "bx5956t3f4") ||
                StringUtils.matches(AppActivity.abtest, "bx5961in") ||
                StringUtils.matches(AppActivity.abtest, "bx5981in");
    }

    public static boolean isV5AbTestGroup() {
        // The eligibility rules for each of the three values are left to AdUnitGate. This method
        // only passes on the current AppActivity.abtest and ORs the three answers together.
        return AdUnitGate.isBx6603Eligible(AppActivity.abtest) || AdUnitGate.isBx6609Eligible(AppActivity.abtest) || AdUnitGate.isBx6610Eligible(AppActivity.abtest);
    }

}
