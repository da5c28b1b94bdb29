package org.cocos2dx.javascript.model;

import org.cocos2dx.javascript.AppActivity;
import ad.almax.mediation.KatAdALMaxAdapter;
import com.zaldetec.juggle.common.utils.ExtraBusinessHelperByBase;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.VSPUtils;

/**
 * Static checks that turn the A/B group names held in AppActivity.abtest and in the banner group
 * fields of ExtraBusinessHelperByBase into feature switches. Every check reads those fields at
 * call time and caches nothing, so a later change to a group name changes the next answer.
 */
public abstract class AbTestFlags {

    public static boolean enabled2 = true;
    private static boolean abtestEnabled;

    /**
     * True when AppActivity.abtest matches any listed group name. Evaluation stops at the first
     * hit, so the order of the names does not change the result. Adding a group means adding one
     * more matches term here. bx5424 and bx5425 count only while VSPUtils.verboseLogs is false.
     * Turning verbose logging on drops those two groups from this check, while every other name
     * still passes.
     */
    public static boolean isRegionAbtestEnabled() {
        return StringUtils.matches(AppActivity.abtest, "bx5302useu") || StringUtils.matches(AppActivity.abtest, "bx6602lowecpm") || StringUtils.matches(AppActivity.abtest, "bx6608lowecpm")
                || StringUtils.matches(AppActivity.abtest, "bx6507") || StringUtils.matches(AppActivity.abtest, "bx6425") || StringUtils.matches(AppActivity.abtest, "bx6601")
                || StringUtils.matches(AppActivity.abtest, "bx6306phmxbr") || StringUtils.matches(AppActivity.abtest, "bx5302other") || StringUtils.matches(AppActivity.abtest, "bx5304useu")
                || StringUtils.matches(AppActivity.abtest, "bx5304other") || StringUtils.matches(AppActivity.abtest, "bx5315useu") || StringUtils.matches(AppActivity.abtest, "bx5315other")
                || StringUtils.matches(AppActivity.abtest, "bx5305useu") || StringUtils.matches(AppActivity.abtest, "bx5305other") || StringUtils.matches(AppActivity.abtest, "bx5422useu")
                || StringUtils.matches(AppActivity.abtest, "bx5422other") || StringUtils.matches(AppActivity.abtest, "bx5423useu") || StringUtils.matches(AppActivity.abtest, "bx5423other")
                || StringUtils.matches(AppActivity.abtest, "bx5523") || StringUtils.matches(AppActivity.abtest, "bx5524") || StringUtils.matches(AppActivity.abtest, "bx5308useu")
                || StringUtils.matches(AppActivity.abtest, "bx5308other") || StringUtils.matches(AppActivity.abtest, "bx5306useu") || StringUtils.matches(AppActivity.abtest, "bx5306other")
                || StringUtils.matches(AppActivity.abtest, "bx5401") || StringUtils.matches(AppActivity.abtest, "bx5401_5502") || StringUtils.matches(AppActivity.abtest, "bx5401_5525")
                || StringUtils.matches(AppActivity.abtest, "bx5505") || StringUtils.matches(AppActivity.abtest, "bx5408") || StringUtils.matches(AppActivity.abtest, "bx5402") || StringUtils.matches(AppActivity.abtest, "bx5405") || (StringUtils.matches(AppActivity.abtest, "bx5424")&&!VSPUtils.verboseLogs)
                ||(StringUtils.matches(AppActivity.abtest, "bx5425")&&!VSPUtils.verboseLogs) || StringUtils.matches(AppActivity.abtest, "bx5426")
                || StringUtils.matches(AppActivity.abtest, "bx5501jkc") || StringUtils.matches(AppActivity.abtest, "bx5501other") || StringUtils.matches(AppActivity.abtest, "bx5502jkc")
                || StringUtils.matches(AppActivity.abtest, "bx5525jkc") || StringUtils.matches(AppActivity.abtest, "bx5502other") || StringUtils.matches(AppActivity.abtest, "bx5525other")
                || StringUtils.matches(AppActivity.abtest, "bx5506useu") || StringUtils.matches(AppActivity.abtest, "bx5506jkc") || StringUtils.matches(AppActivity.abtest, "bx5506other")
                || StringUtils.matches(AppActivity.abtest, "bx5508") || StringUtils.matches(AppActivity.abtest, "bx5522useu") || StringUtils.matches(AppActivity.abtest, "bx5522jkc")
                || StringUtils.matches(AppActivity.abtest, "bx5522other") || StringUtils.matches(AppActivity.abtest, "bx5529") || StringUtils.matches(AppActivity.abtest, "bx5526")
                || StringUtils.matches(AppActivity.abtest, "bx5527") || StringUtils.matches(AppActivity.abtest, "bx5528") || StringUtils.matches(AppActivity.abtest, "bx5701us")
                || StringUtils.matches(AppActivity.abtest, "bx5701eu") || StringUtils.matches(AppActivity.abtest, "bx5701jkc") || StringUtils.matches(AppActivity.abtest, "bx5701other")
                || StringUtils.matches(AppActivity.abtest, "bx5602us") || StringUtils.matches(AppActivity.abtest, "bx5602eu") || StringUtils.matches(AppActivity.abtest, "bx5602jkc")
                || StringUtils.matches(AppActivity.abtest, "bx5602other") || StringUtils.matches(AppActivity.abtest, "bx5603us") || StringUtils.matches(AppActivity.abtest, "bx5603eu")
                || StringUtils.matches(AppActivity.abtest, "bx5603jkc") || StringUtils.matches(AppActivity.abtest, "bx5603other") || StringUtils.matches(AppActivity.abtest, "bx5604us")
                || StringUtils.matches(AppActivity.abtest, "bx5604eu") || StringUtils.matches(AppActivity.abtest, "bx5604jkc") || StringUtils.matches(AppActivity.abtest, "bx5604other")
                || StringUtils.matches(AppActivity.abtest, "bx5903t3f4") || StringUtils.matches(AppActivity.abtest, "bx5622us") || StringUtils.matches(AppActivity.abtest, "bx5622eu") || StringUtils.matches(AppActivity.abtest, "bx5622jkc")
                || StringUtils.matches(AppActivity.abtest, "bx5622other") || StringUtils.matches(AppActivity.abtest, "bx5623us") || StringUtils.matches(AppActivity.abtest, "bx5623eu") || StringUtils.matches(AppActivity.abtest, "bx5623jkc")
                || StringUtils.matches(AppActivity.abtest, "bx5623other") || StringUtils.matches(AppActivity.abtest, "bx6001other") || StringUtils.matches(AppActivity.abtest, "bx6010us")
                || StringUtils.matches(AppActivity.abtest, "bx6010eu") || StringUtils.matches(AppActivity.abtest, "bx6010jkc") || StringUtils.matches(AppActivity.abtest, "bx6010other")
                || StringUtils.matches(AppActivity.abtest, "bx6002uejkc") || StringUtils.matches(AppActivity.abtest, "bx6003uejkc") || StringUtils.matches(AppActivity.abtest, "bx6002other")
                || StringUtils.matches(AppActivity.abtest, "bx6003other") || StringUtils.matches(AppActivity.abtest, "bx6005us") || StringUtils.matches(AppActivity.abtest, "bx6005eu")
                || StringUtils.matches(AppActivity.abtest, "bx6005jkc") || StringUtils.matches(AppActivity.abtest, "bx6005other") || StringUtils.matches(AppActivity.abtest, "bx6008us")
                || StringUtils.matches(AppActivity.abtest, "bx6008eu") || StringUtils.matches(AppActivity.abtest, "bx6008jkc") || StringUtils.matches(AppActivity.abtest, "bx6008other")
                || StringUtils.matches(AppActivity.abtest, "bx6004us") || StringUtils.matches(AppActivity.abtest, "bx6004eu") || StringUtils.matches(AppActivity.abtest, "bx6004jkc")
                || StringUtils.matches(AppActivity.abtest, "bx6004other") || StringUtils.matches(AppActivity.abtest, "bx6006") || StringUtils.matches(AppActivity.abtest, "bx6006other")
                || StringUtils.matches(AppActivity.abtest, "bx6007") || StringUtils.matches(AppActivity.abtest, "bx6007other") || StringUtils.matches(AppActivity.abtest, "bx6009net")
                || StringUtils.matches(AppActivity.abtest, "bx6024us") || StringUtils.matches(AppActivity.abtest, "bx6024eu") || StringUtils.matches(AppActivity.abtest, "bx6024jkc")
                || StringUtils.matches(AppActivity.abtest, "bx6024other") || StringUtils.matches(AppActivity.abtest, "bx6025") || StringUtils.matches(AppActivity.abtest, "bx6026")
                || StringUtils.matches(AppActivity.abtest, "bx6027us") || StringUtils.matches(AppActivity.abtest, "bx6027eu") || StringUtils.matches(AppActivity.abtest, "bx6027jkc")
                || StringUtils.matches(AppActivity.abtest, "bx6027other") || StringUtils.matches(AppActivity.abtest, "bx6101us") || StringUtils.matches(AppActivity.abtest, "bx6101other")
                || StringUtils.matches(AppActivity.abtest, "bx6306ru") || StringUtils.matches(AppActivity.abtest, "bx6101jkc") || StringUtils.matches(AppActivity.abtest, "bx6102us")
                || StringUtils.matches(AppActivity.abtest, "bx6102other") || StringUtils.matches(AppActivity.abtest, "bx6132us")
                || StringUtils.matches(AppActivity.abtest, "bx6132eu") || StringUtils.matches(AppActivity.abtest, "bx6132jkc") || StringUtils.matches(AppActivity.abtest, "bx6132other")
                || StringUtils.matches(AppActivity.abtest, "bx5933t3f4") || StringUtils.matches(AppActivity.abtest, "bx5935t3f4")
                || StringUtils.matches(AppActivity.abtest, "bx5951t3f3") || StringUtils.matches(AppActivity.abtest, "bx5981mx") || StringUtils.matches(AppActivity.abtest, "bx5951br")
                || StringUtils.matches(AppActivity.abtest, "bx5981br") || StringUtils.matches(AppActivity.abtest, "bx5952t3f3") || StringUtils.matches(AppActivity.abtest, "bx5952br")
                || StringUtils.matches(AppActivity.abtest, "bx5953in") || StringUtils.matches(AppActivity.abtest, "bx5953mx")
                || StringUtils.matches(AppActivity.abtest, "bx5953id") || StringUtils.matches(AppActivity.abtest, "bx5953br") || StringUtils.matches(AppActivity.abtest, "bx5961br")
                || StringUtils.matches(AppActivity.abtest, "bx5981brnotwifi") || StringUtils.matches(AppActivity.abtest, "bx6221eu") || StringUtils.matches(AppActivity.abtest, "bx6221jkc")
                || StringUtils.matches(AppActivity.abtest, "bx6401jkc") || StringUtils.matches(AppActivity.abtest, "bx6221lowecpm") || StringUtils.matches(AppActivity.abtest, "bx6206us")
                || StringUtils.matches(AppActivity.abtest, "bx6206other") || StringUtils.matches(AppActivity.abtest, "bx6204lowecpm") || StringUtils.matches(AppActivity.abtest, "bx6205lowecpm")
                || StringUtils.matches(AppActivity.abtest, "bx6223us") || StringUtils.matches(AppActivity.abtest, "bx9965us") || StringUtils.matches(AppActivity.abtest, "bx9963us") || StringUtils.matches(AppActivity.abtest, "bx6223eji")
                || StringUtils.matches(AppActivity.abtest, "bx6223other") || StringUtils.matches(AppActivity.abtest, "bx5732us") || StringUtils.matches(AppActivity.abtest, "bx5732eu")
                || StringUtils.matches(AppActivity.abtest, "bx5732jkc") || StringUtils.matches(AppActivity.abtest, "bx5732lowecpm") || StringUtils.matches(AppActivity.abtest, "bx5732other")
                || StringUtils.matches(AppActivity.abtest, "bx6402us") || StringUtils.matches(AppActivity.abtest, "bx6402jkc") || StringUtils.matches(AppActivity.abtest, "bx6402t8fh")
                || StringUtils.matches(AppActivity.abtest, "bx6402other");

    }

    /**
     * Returns the stored private flag as is. Unlike the other checks, it is not derived from
     * AppActivity.abtest.
     */
    public static boolean getAbtestEnabled(){
        return abtestEnabled;
    }

    /**
     * Takes the group name as a parameter instead of reading AppActivity.abtest, so a caller can
     * test any stored group string. Only the us and other variants of bx4807 match.
     */
    public static boolean matchesBx4807(String flag) {
        return StringUtils.matches(flag, "bx4807us") || StringUtils.matches(flag, "bx4807other");
    }

    /**
     * Each row needs all three values to agree on the same suffix: the app group, the banner base
     * group and the banner extra group. For example, app group bx6221eu passes only with base
     * bx6221eu and extra banner_extra_bx6325eu. The same app group with base bx6101us fails. The
     * us and other rows pair with bx6101 bases, and the eu, jkc and lowecpm rows pair with bx6221
     * bases.
     */
    public static boolean isBannerExtraEnabled2() {
        return (StringUtils.matches(AppActivity.abtest, "bx6101us") && StringUtils.matches(ExtraBusinessHelperByBase.bannerBaseAbtest, "bx6101us") && StringUtils.matches(ExtraBusinessHelperByBase.bannerExtraAbtest, "banner_extra_bx6325us"))
                || (StringUtils.matches(AppActivity.abtest, "bx6221eu") && StringUtils.matches(ExtraBusinessHelperByBase.bannerBaseAbtest, "bx6221eu") && StringUtils.matches(ExtraBusinessHelperByBase.bannerExtraAbtest, "banner_extra_bx6325eu"))
                || (StringUtils.matches(AppActivity.abtest, "bx6221jkc") && StringUtils.matches(ExtraBusinessHelperByBase.bannerBaseAbtest, "bx6221jkc") && StringUtils.matches(ExtraBusinessHelperByBase.bannerExtraAbtest, "banner_extra_bx6325jkc"))
                || (StringUtils.matches(AppActivity.abtest, "bx6221lowecpm") && StringUtils.matches(ExtraBusinessHelperByBase.bannerBaseAbtest, "bx6221lowecpm") && StringUtils.matches(ExtraBusinessHelperByBase.bannerExtraAbtest, "banner_extra_bx6325lowecpm"))
                || (StringUtils.matches(AppActivity.abtest, "bx6101other") && StringUtils.matches(ExtraBusinessHelperByBase.bannerBaseAbtest, "bx6101other") && StringUtils.matches(ExtraBusinessHelperByBase.bannerExtraAbtest, "banner_extra_bx6325other"))
                ;
    }

    public static boolean isBx4107Enabled() {
        return StringUtils.matches(AppActivity.abtest, "bx4107");
    }

    /**
     * The literal is passed first here, the reverse of isBx4107Enabled. Keep that order when
     * editing, since nothing in this class shows that matches treats both arguments alike.
     */
    public static boolean isBx5403Enabled() {
        return StringUtils.matches("bx5403", AppActivity.abtest);
    }

    /**
     * True for any of the three groups bx4409, bx4410 and bx4411.
     */
    public static boolean isBx4409Group() {
        return StringUtils.matches(AppActivity.abtest, "bx4409")
                || StringUtils.matches(AppActivity.abtest, "bx4410")
                || StringUtils.matches(AppActivity.abtest, "bx4411");
    }

    /**
     * Same shape as matchesBx4807, for the us and other variants of bx4808.
     */
    public static boolean matchesBx4808(String flag) {
        return StringUtils.matches(flag, "bx4808us") || StringUtils.matches(flag, "bx4808other");
    }

    /**
     * Same five rows and the same three-way agreement as isBannerExtraEnabled2, but the extra
     * group must be one of the banner_extra_bx6326 names. Every call here passes the literal
     * first. Keep the row sets of both methods in step when adding a region suffix.
     */
    public static boolean isBannerExtra6326Enabled() {
        return (StringUtils.matches("bx6101us", AppActivity.abtest) && StringUtils.matches("bx6101us", ExtraBusinessHelperByBase.bannerBaseAbtest) && StringUtils.matches("banner_extra_bx6326us", ExtraBusinessHelperByBase.bannerExtraAbtest))
                || (StringUtils.matches("bx6221eu", AppActivity.abtest) && StringUtils.matches("bx6221eu", ExtraBusinessHelperByBase.bannerBaseAbtest) && StringUtils.matches("banner_extra_bx6326eu", ExtraBusinessHelperByBase.bannerExtraAbtest))
                || (StringUtils.matches("bx6221jkc", AppActivity.abtest) && StringUtils.matches("bx6221jkc", ExtraBusinessHelperByBase.bannerBaseAbtest) && StringUtils.matches("banner_extra_bx6326jkc", ExtraBusinessHelperByBase.bannerExtraAbtest))
                || (StringUtils.matches("bx6221lowecpm", AppActivity.abtest) && StringUtils.matches("bx6221lowecpm", ExtraBusinessHelperByBase.bannerBaseAbtest) && StringUtils.matches("banner_extra_bx6326lowecpm", ExtraBusinessHelperByBase.bannerExtraAbtest))
                || (StringUtils.matches("bx6101other", AppActivity.abtest) && StringUtils.matches("bx6101other", ExtraBusinessHelperByBase.bannerBaseAbtest) && StringUtils.matches("banner_extra_bx6326other", ExtraBusinessHelperByBase.bannerExtraAbtest))
                ;
    }

    public static boolean isBx3607Enabled() {
        return StringUtils.matches(AppActivity.abtest, "bx3607");
    }

    /**
     * Covers only the two t3f4 groups of bx5936 and bx5937.
     */
    public static boolean isBx5936Group() {
        return StringUtils.matches(AppActivity.abtest, "bx5936t3f4")
                || StringUtils.matches(AppActivity.abtest, "bx5937t3f4");
    }

    /**
     * True when any of the three group checks holds. The two KatAdALMaxAdapter checks receive
     * AppActivity.abtest, and short-circuiting skips them once an earlier check is true.
     */
    public static boolean isAnyAbtestEnabled() {
        return isBx4903Enabled() || KatAdALMaxAdapter.isBx5722To5725Unit(AppActivity.abtest)|| KatAdALMaxAdapter.isBx5732UnitGroup(AppActivity.abtest);
    }

    /**
     * Same shape as matchesBx4807, for the us and other variants of bx4809.
     */
    public static boolean matchesBx4809(String flag) {
        return StringUtils.matches(flag, "bx4809us") || StringUtils.matches(flag, "bx4809other");
    }
}
