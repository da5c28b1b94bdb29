package org.cocos2dx.javascript.model;

import org.cocos2dx.javascript.AppActivity;
import com.zaldetec.juggle.common.utils.ExtraBusinessHelperByBase;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.VSPUtils;
import ad.adx2.BusinessCutHelper;

/**
 * Holds static checks of which experiment group the current install belongs to. The class is
 * abstract and has only static members, so it is never instantiated. Each check reads the current
 * flag strings on every call and caches nothing, so a flag that changes later shows up in the next
 * call.
 */
public abstract class AbTestFlags {
    /**
     * Shared static value that starts at 0.0 until some caller assigns it. No method in this class
     * reads or writes it.
     */
    public static double ratio;
    /**
     * Two sources must both name bx6601: VSPUtils.getAbTest() and
     * ExtraBusinessHelperByBase.isRvBaseAbtest. In addition, isRvExtraAbtest must match either the
     * "thirteen" or the "five" extra string. The two branches differ only in that last term, so
     * the whole expression equals A && B && (C || D). Unlike the checks that read
     * AppActivity.abtest, these calls pass the literal as the first argument. Keep each call's
     * argument order exactly as written, because swapping it changes which string is looked for in
     * which.
     */
    public static boolean isBx6601Group() {
        String abTest = VSPUtils.getInstance().getAbTest();
        return  (
                StringUtils.contains("bx6601", abTest) &&
                        StringUtils.contains("bx6601", ExtraBusinessHelperByBase.isRvBaseAbtest) &&

                        StringUtils.contains("is_rv_extra_bx6607_thirteen", ExtraBusinessHelperByBase.isRvExtraAbtest)
        )|| (
                StringUtils.contains("bx6601", abTest) &&
                        StringUtils.contains("bx6601", ExtraBusinessHelperByBase.isRvBaseAbtest) &&
                        StringUtils.contains("is_rv_extra_bx6607_five", ExtraBusinessHelperByBase.isRvExtraAbtest)
        );
    }

    /**
     * True only when AppActivity.abtest matches one of the five bx5732 variants and
     * BusinessCutHelper does not allow setting the floor price by cut. The variant checks come
     * first, so the BusinessCutHelper instance is only consulted once a variant has matched. If
     * you reorder the two sides of the &&, that call would run for every user. The same five
     * variant strings also appear in isExtendedAbtestGroup without the floor-price condition. So a
     * user in one of these variants counts as an extended-group member even when this method
     * returns false.
     */
    public static boolean isBx5732Variant() {
        return (StringUtils.contains(AppActivity.abtest, "bx5732us")
                || StringUtils.contains(AppActivity.abtest, "bx5732eu")
                || StringUtils.contains(AppActivity.abtest, "bx5732jkc")
                || StringUtils.contains(AppActivity.abtest, "bx5732lowecpm")
                || StringUtils.contains(AppActivity.abtest, "bx5732other"))
                && (!BusinessCutHelper.getInstance().isAllowSetFloorPriceByCut());
    }

    /**
     * True when AppActivity.abtest matches any one entry of this list. Evaluation stops at the
     * first entry that matches, so the order affects only how many checks run, not the result.
     * Every term has the same form as the one in isBx6522Group, and "bx6522" is one of them. That
     * means whenever isBx6522Group is true, this method is true as well. Removing an entry here
     * drops that group from every caller that relies on this method, even if a narrower check such
     * as isBx5423Group still matches it. "bx6605lowecpm" is listed here against AppActivity.abtest
     * only. The stricter three-source check for that group lives in isBx6605LowEcpmGroup, and the
     * two can disagree.
     */
    public static boolean isExtendedAbtestGroup() {
        return StringUtils.contains(AppActivity.abtest, "bx4603us")
                || StringUtils.contains(AppActivity.abtest, "bx6723")
                || StringUtils.contains(AppActivity.abtest, "bx6725")
                || StringUtils.contains(AppActivity.abtest, "bx6702")
                || StringUtils.contains(AppActivity.abtest, "bx6722")
                || StringUtils.contains(AppActivity.abtest, "bx6606lowecpm")
                || StringUtils.contains(AppActivity.abtest, "bx6605lowecpm")
                || StringUtils.contains(AppActivity.abtest, "bx6602lowecpm")
                || StringUtils.contains(AppActivity.abtest, "bx6604lowecpm")
                || StringUtils.contains(AppActivity.abtest, "bx4603other")
                || StringUtils.contains(AppActivity.abtest, "bx4605us")
                || StringUtils.contains(AppActivity.abtest, "bx4605other")
                || StringUtils.contains(AppActivity.abtest, "bx4612us")
                || StringUtils.contains(AppActivity.abtest, "bx4612other")
                || StringUtils.contains(AppActivity.abtest, "bx4613us")
                || StringUtils.contains(AppActivity.abtest, "bx4613other")
                || StringUtils.contains(AppActivity.abtest, "bx4809us")
                || StringUtils.contains(AppActivity.abtest, "bx4809other")
                || StringUtils.contains(AppActivity.abtest, "bx4804t1")
                || StringUtils.contains(AppActivity.abtest, "bx4804other")
                || StringUtils.contains(AppActivity.abtest, "bx4805us")
                || StringUtils.contains(AppActivity.abtest, "bx4805other")
                || StringUtils.contains(AppActivity.abtest, "bx4806us")
                || StringUtils.contains(AppActivity.abtest, "bx4806other")
                || StringUtils.contains(AppActivity.abtest, "bx4902us")
                || StringUtils.contains(AppActivity.abtest, "bx4902other")
                || StringUtils.contains(AppActivity.abtest, "bx4903us")
                || StringUtils.contains(AppActivity.abtest, "bx4903other")
                || StringUtils.contains(AppActivity.abtest, "bx4904us")
                || StringUtils.contains(AppActivity.abtest, "bx4904nous")
                || StringUtils.contains(AppActivity.abtest, "bx4902us_bx4908")
                || StringUtils.contains(AppActivity.abtest, "bx4902other_bx4908")
                || StringUtils.contains(AppActivity.abtest, "bx4908other")
                || StringUtils.contains(AppActivity.abtest, "bx4907us")
                || StringUtils.contains(AppActivity.abtest, "bx4907other")
                || StringUtils.contains(AppActivity.abtest, "bx4909us")
                || StringUtils.contains(AppActivity.abtest, "bx4909other")
                || StringUtils.contains(AppActivity.abtest, "bx4902us_bx5026")
                || StringUtils.contains(AppActivity.abtest, "bx4902other_bx5026")
                || StringUtils.contains(AppActivity.abtest, "bx4902us_bx5027")
                || StringUtils.contains(AppActivity.abtest, "bx4902other_bx5027")
                || StringUtils.contains(AppActivity.abtest, "bx4902us_bx5028")
                || StringUtils.contains(AppActivity.abtest, "bx4902other_bx5028")
                || StringUtils.contains(AppActivity.abtest, "bx5024us")
                || StringUtils.contains(AppActivity.abtest, "bx5024other")
                || StringUtils.contains(AppActivity.abtest, "bx5024us_bx5029")
                || StringUtils.contains(AppActivity.abtest, "bx5024other_bx5029")
                || StringUtils.contains(AppActivity.abtest, "bx5102other")
                || StringUtils.contains(AppActivity.abtest, "bx5203other")
                || StringUtils.contains(AppActivity.abtest, "bx5208other")
                || StringUtils.contains(AppActivity.abtest, "bx5204other")
                || StringUtils.contains(AppActivity.abtest, "bx5206useu")
                || StringUtils.contains(AppActivity.abtest, "bx5206other")
                || StringUtils.contains(AppActivity.abtest, "bx5207useu")
                || StringUtils.contains(AppActivity.abtest, "bx5207other")
                || StringUtils.contains(AppActivity.abtest, "bx5310useu")
                || StringUtils.contains(AppActivity.abtest, "bx5310other")
                || StringUtils.contains(AppActivity.abtest, "bx5311useu")
                || StringUtils.contains(AppActivity.abtest, "bx5311other")
                || StringUtils.contains(AppActivity.abtest, "bx5406other")
                || StringUtils.contains(AppActivity.abtest, "bx5407other")
                || StringUtils.contains(AppActivity.abtest, "bx5312useu")
                || StringUtils.contains(AppActivity.abtest, "bx5312other")
                || StringUtils.contains(AppActivity.abtest, "bx5313useu")
                || StringUtils.contains(AppActivity.abtest, "bx5313other")
                || StringUtils.contains(AppActivity.abtest, "bx203201in")
                || StringUtils.contains(AppActivity.abtest, "bx5302useu")
                || StringUtils.contains(AppActivity.abtest, "bx5302other")
                || StringUtils.contains(AppActivity.abtest, "bx5304useu")
                || StringUtils.contains(AppActivity.abtest, "bx5304other")
                || StringUtils.contains(AppActivity.abtest, "bx5305useu")
                || StringUtils.contains(AppActivity.abtest, "bx5305other")
                || StringUtils.contains(AppActivity.abtest, "bx5422useu")
                || StringUtils.contains(AppActivity.abtest, "bx5422other")
                || StringUtils.contains(AppActivity.abtest, "bx5523")
                || StringUtils.contains(AppActivity.abtest, "bx5524")
                || StringUtils.contains(AppActivity.abtest, "bx5308useu")
                || StringUtils.contains(AppActivity.abtest, "bx5308other")
                || StringUtils.contains(AppActivity.abtest, "bx5306useu")
                || StringUtils.contains(AppActivity.abtest, "bx5306other")
                || StringUtils.contains(AppActivity.abtest, "bx5301other")
                || StringUtils.contains(AppActivity.abtest, "bx5301jkc")
                || StringUtils.contains(AppActivity.abtest, "bx5316other")
                || StringUtils.contains(AppActivity.abtest, "bx5316jkc")
                || StringUtils.contains(AppActivity.abtest, "bx5303other")
                || StringUtils.contains(AppActivity.abtest, "bx5303jkc")
                || StringUtils.contains(AppActivity.abtest, "bx5307other")
                || StringUtils.contains(AppActivity.abtest, "bx5307jkc")
                || StringUtils.contains(AppActivity.abtest, "bx5309other")
                || StringUtils.contains(AppActivity.abtest, "bx5309jkc")
                || StringUtils.contains(AppActivity.abtest, "bx5301jkc_5351jkc")
                || StringUtils.contains(AppActivity.abtest, "bx5301other_5351other")
                || StringUtils.contains(AppActivity.abtest, "bx5301jkc_5352jkc")
                || StringUtils.contains(AppActivity.abtest, "bx5301other_5352other")
                || StringUtils.contains(AppActivity.abtest, "bx5301jkc_5353jkc")
                || StringUtils.contains(AppActivity.abtest, "bx5301other_5353other")
                || StringUtils.contains(AppActivity.abtest, "bx5403")
                || StringUtils.contains(AppActivity.abtest, "bx5424")
                || StringUtils.contains(AppActivity.abtest, "bx5425")
                || StringUtils.contains(AppActivity.abtest, "bx5405")
                || StringUtils.contains(AppActivity.abtest, "bx5426")
                || StringUtils.contains(AppActivity.abtest, "bx5501other")
                || StringUtils.contains(AppActivity.abtest, "bx5502other")
                || StringUtils.contains(AppActivity.abtest, "bx5525other")
                || StringUtils.contains(AppActivity.abtest, "bx5522other")
                || StringUtils.contains(AppActivity.abtest, "bx5503")
                || StringUtils.contains(AppActivity.abtest, "bx5504")
                || StringUtils.contains(AppActivity.abtest, "bx5506other")
                || StringUtils.contains(AppActivity.abtest, "bx5529")
                || StringUtils.contains(AppActivity.abtest, "bx203703")
                || StringUtils.contains(AppActivity.abtest, "bx5701other")
                || StringUtils.contains(AppActivity.abtest, "bx5704")
                || StringUtils.contains(AppActivity.abtest, "bx5705")
                || StringUtils.contains(AppActivity.abtest, "bx5702")
                || StringUtils.contains(AppActivity.abtest, "bx5703")
                || StringUtils.contains(AppActivity.abtest, "bx5602other")
                || StringUtils.contains(AppActivity.abtest, "bx5603other")
                || StringUtils.contains(AppActivity.abtest, "bx5604other")
                || StringUtils.contains(AppActivity.abtest, "bx5905t3f4")
                || StringUtils.contains(AppActivity.abtest, "bx5903t3f4")
                || StringUtils.contains(AppActivity.abtest, "bx5954t3f4")
                || StringUtils.contains(AppActivity.abtest, "bx5955t3f4")
                || StringUtils.contains(AppActivity.abtest, "bx5622other")
                || StringUtils.contains(AppActivity.abtest, "bx5623other")
                || StringUtils.contains(AppActivity.abtest, "bx6001other")
                || StringUtils.contains(AppActivity.abtest, "bx5722")
                || StringUtils.contains(AppActivity.abtest, "bx5723")
                || StringUtils.contains(AppActivity.abtest, "bx5724")
                || StringUtils.contains(AppActivity.abtest, "bx5725")
                || StringUtils.contains(AppActivity.abtest, "bx6010other")
                || StringUtils.contains(AppActivity.abtest, "bx6002other")
                || StringUtils.contains(AppActivity.abtest, "bx6003other")
                || StringUtils.contains(AppActivity.abtest, "bx6005other")
                || StringUtils.contains(AppActivity.abtest, "bx6008other")
                || StringUtils.contains(AppActivity.abtest, "bx6004other")
                || StringUtils.contains(AppActivity.abtest, "bx6009net")
                || StringUtils.contains(AppActivity.abtest, "bx6024other")
                || StringUtils.contains(AppActivity.abtest, "bx6022other")
                || StringUtils.contains(AppActivity.abtest, "bx6023other")
                || StringUtils.contains(AppActivity.abtest, "bx6027other")
                || StringUtils.contains(AppActivity.abtest, "bx6128other")
                || StringUtils.contains(AppActivity.abtest, "bx6124lowecpm")
                || StringUtils.contains(AppActivity.abtest, "bx6125lowecpm")
                || StringUtils.contains(AppActivity.abtest, "bx6132other")
                || StringUtils.contains(AppActivity.abtest, "bx6133other")
                || StringUtils.contains(AppActivity.abtest, "bx5933t3f4")
                || StringUtils.contains(AppActivity.abtest, "bx6202us")
                || StringUtils.contains(AppActivity.abtest, "bx6202other")
                || StringUtils.contains(AppActivity.abtest, "bx6203us")
                || StringUtils.contains(AppActivity.abtest, "bx6203other")
                || StringUtils.contains(AppActivity.abtest, "bx5956t3f4")

                || StringUtils.contains(AppActivity.abtest, "bx6405")

                || StringUtils.contains(AppActivity.abtest, "bx6505")

                || StringUtils.contains(AppActivity.abtest, "bx5957t3f4")

                || StringUtils.contains(AppActivity.abtest, "bx6406")

                || StringUtils.contains(AppActivity.abtest, "bx9959other")

                || StringUtils.contains(AppActivity.abtest, "bx9959lowecpm_thirteen")

                || StringUtils.contains(AppActivity.abtest, "bx9959jkc")
                || StringUtils.contains(AppActivity.abtest, "bx9959us")
                || StringUtils.contains(AppActivity.abtest, "bx9958uscaau")
                || StringUtils.contains(AppActivity.abtest, "bx9958eu")
                || StringUtils.contains(AppActivity.abtest, "bx9958jkc")
                || StringUtils.contains(AppActivity.abtest, "bx9958other")

                || StringUtils.contains(AppActivity.abtest, "bx5961in")
                || StringUtils.contains(AppActivity.abtest, "bx5981in")
                || StringUtils.contains(AppActivity.abtest, "bx5961br")
                || StringUtils.contains(AppActivity.abtest, "bx5981brnotwifi")

                || StringUtils.contains(AppActivity.abtest, "bx5732us")
                || StringUtils.contains(AppActivity.abtest, "bx5732eu")
                || StringUtils.contains(AppActivity.abtest, "bx5732jkc")
                || StringUtils.contains(AppActivity.abtest, "bx5732lowecpm")
                || StringUtils.contains(AppActivity.abtest, "bx5732other")

                || StringUtils.contains(AppActivity.abtest, "bx6407")

                || StringUtils.contains(AppActivity.abtest, "bx6426")

                || StringUtils.contains(AppActivity.abtest, "bx6402us")
                || StringUtils.contains(AppActivity.abtest, "bx6402jkc")
                || StringUtils.contains(AppActivity.abtest, "bx6402t8fh")
                || StringUtils.contains(AppActivity.abtest, "bx6402other")

                || StringUtils.contains(AppActivity.abtest, "bx6428us")
                || StringUtils.contains(AppActivity.abtest, "bx6428eu")

                || StringUtils.contains(AppActivity.abtest, "bx6427us")
                || StringUtils.contains(AppActivity.abtest, "bx6427eu")

                || StringUtils.contains(AppActivity.abtest, "bx6502")
                || StringUtils.contains(AppActivity.abtest, "bx6503")
                || StringUtils.contains(AppActivity.abtest, "bx6522")
                || StringUtils.contains(AppActivity.abtest, "bx6523")


                || StringUtils.contains(AppActivity.abtest, "bx9958lowecpm")

                || StringUtils.contains(AppActivity.abtest, "bx6705")
                ;
    }

    /**
     * Matches either of the two bx5423 variants in AppActivity.abtest. Neither variant is in the
     * isExtendedAbtestGroup list, so this group is not covered by that method.
     */
    public static boolean isBx5423Group() {
        return StringUtils.contains(AppActivity.abtest, "bx5423useu") || StringUtils.contains(AppActivity.abtest, "bx5423other");
    }

    /**
     * All three conditions must hold: the VSPUtils value, isRvBaseAbtest and isRvExtraAbtest. If
     * any one of the three sources lacks its string, the result is false. Like isBx6601Group, it
     * reads VSPUtils rather than AppActivity.abtest and passes the literal first. Keep that order
     * and that source when editing.
     */
    public static boolean isBx6605LowEcpmGroup() {
        return
                StringUtils.contains("bx6605lowecpm", VSPUtils.getInstance().getAbTest()) &&
                        StringUtils.contains("bx6605lowecpm", ExtraBusinessHelperByBase.isRvBaseAbtest) &&
                        StringUtils.contains("is_rv_extra_bx6703", ExtraBusinessHelperByBase.isRvExtraAbtest);
    }

    /**
     * Single-term check against AppActivity.abtest. The identical term appears in
     * isExtendedAbtestGroup, so a true result here implies a true result there.
     */
    public static boolean isBx6522Group() {
        return StringUtils.contains(AppActivity.abtest, "bx6522");
    }
}
