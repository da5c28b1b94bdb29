package org.cocos2dx.javascript.model;

import ad.adx2.BiddingPriceReporter;
import com.zaldetec.juggle.common.utils.ExtraBusinessHelperByBase;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.VSPUtils;
import org.cocos2dx.javascript.AppActivity;

/**
 * Static checks over the current A/B group string. Nothing is cached, so each call reflects the
 * value the fields hold at that moment. Being abstract, the class is not instantiated directly.
 */
public abstract class AbTestFlags {

    /**
     * True only when both gates pass: the slot check first, then the group list. Groups bx5424 and
     * bx5425 count only while VSPUtils.verboseLogs is false.
     */
    public static boolean isAdSlotAllowed(String slotId) {
        // This runs first. When it returns false the method returns false, and none of the group
        // comparisons are evaluated.
        return ad.adx2.BusinessHelper.isAdLoadingOrTimeoutMessage(slotId)
                && (StringUtils.equals(AppActivity.abtest, "bx5401") || StringUtils.equals(AppActivity.abtest, "bx5505") || StringUtils.equals(AppActivity.abtest, "bx5408") || StringUtils.equals(AppActivity.abtest, "bx5402")
                || ((StringUtils.equals(AppActivity.abtest, "bx5424") && !VSPUtils.verboseLogs))
                || (StringUtils.equals(AppActivity.abtest, "bx5425") && !VSPUtils.verboseLogs)
                || StringUtils.equals(AppActivity.abtest, "bx6425") || StringUtils.equals(AppActivity.abtest, "bx6601")
                || StringUtils.equals(AppActivity.abtest, "bx6608lowecpm")|| StringUtils.equals(AppActivity.abtest, "bx5501jkc") || StringUtils.equals(AppActivity.abtest, "bx6306phmxbr")
                || StringUtils.equals(AppActivity.abtest, "bx5501other") || StringUtils.equals(AppActivity.abtest, "bx5401_5502") || StringUtils.equals(AppActivity.abtest, "bx5401_5525")
                || StringUtils.equals(AppActivity.abtest, "bx5502jkc") || StringUtils.equals(AppActivity.abtest, "bx5502other") || StringUtils.equals(AppActivity.abtest, "bx5525other")
                || StringUtils.equals(AppActivity.abtest, "bx5525jkc") || StringUtils.equals(AppActivity.abtest, "bx5506useu") || StringUtils.equals(AppActivity.abtest, "bx5506jkc")
                || StringUtils.equals(AppActivity.abtest, "bx5506other") || StringUtils.equals(AppActivity.abtest, "bx5508") || StringUtils.equals(AppActivity.abtest, "bx5526")
                || StringUtils.equals(AppActivity.abtest, "bx5527") || StringUtils.equals(AppActivity.abtest, "bx5528") || StringUtils.equals(AppActivity.abtest, "bx5701us")
                || StringUtils.equals(AppActivity.abtest, "bx5701eu") || StringUtils.equals(AppActivity.abtest, "bx5701jkc") || StringUtils.equals(AppActivity.abtest, "bx5701other")
                || StringUtils.equals(AppActivity.abtest, "bx5602us") || StringUtils.equals(AppActivity.abtest, "bx5602eu") || StringUtils.equals(AppActivity.abtest, "bx5602jkc")
                || StringUtils.equals(AppActivity.abtest, "bx5602other") || StringUtils.equals(AppActivity.abtest, "bx5603us") || StringUtils.equals(AppActivity.abtest, "bx5603eu")
                || StringUtils.equals(AppActivity.abtest, "bx5603jkc") || StringUtils.equals(AppActivity.abtest, "bx5603other") || StringUtils.equals(AppActivity.abtest, "bx5604us")
                || StringUtils.equals(AppActivity.abtest, "bx5604eu") || StringUtils.equals(AppActivity.abtest, "bx5604jkc") || StringUtils.equals(AppActivity.abtest, "bx5604other")
                || StringUtils.equals(AppActivity.abtest, "bx5903t3f4")
                || StringUtils.equals(AppActivity.abtest, "bx5622us") || StringUtils.equals(AppActivity.abtest, "bx5622eu") || StringUtils.equals(AppActivity.abtest, "bx5622jkc")
                || StringUtils.equals(AppActivity.abtest, "bx5622other")
                || StringUtils.equals(AppActivity.abtest, "bx5623us") || StringUtils.equals(AppActivity.abtest, "bx5623eu") || StringUtils.equals(AppActivity.abtest, "bx5623jkc")
                || StringUtils.equals(AppActivity.abtest, "bx5623other")
                || StringUtils.equals(AppActivity.abtest, "bx6001other")
                || StringUtils.equals(AppActivity.abtest, "bx6010us") || StringUtils.equals(AppActivity.abtest, "bx6010eu") || StringUtils.equals(AppActivity.abtest, "bx6010jkc")
                || StringUtils.equals(AppActivity.abtest, "bx6010other")
                || StringUtils.equals(AppActivity.abtest, "bx6002uejkc")
                || StringUtils.equals(AppActivity.abtest, "bx6003uejkc")
                || StringUtils.equals(AppActivity.abtest, "bx6002other")
                || StringUtils.equals(AppActivity.abtest, "bx6003other")
                || StringUtils.equals(AppActivity.abtest, "bx6005us") || StringUtils.equals(AppActivity.abtest, "bx6005eu") || StringUtils.equals(AppActivity.abtest, "bx6005jkc")
                || StringUtils.equals(AppActivity.abtest, "bx6005other")
                || StringUtils.equals(AppActivity.abtest, "bx6008us") || StringUtils.equals(AppActivity.abtest, "bx6008eu") || StringUtils.equals(AppActivity.abtest, "bx6008jkc")
                || StringUtils.equals(AppActivity.abtest, "bx6008other")
                || StringUtils.equals(AppActivity.abtest, "bx6004us") || StringUtils.equals(AppActivity.abtest, "bx6004eu") || StringUtils.equals(AppActivity.abtest, "bx6004jkc")
                || StringUtils.equals(AppActivity.abtest, "bx6004other")
                || StringUtils.equals(AppActivity.abtest, "bx6006") || StringUtils.equals(AppActivity.abtest, "bx6006other")
                || StringUtils.equals(AppActivity.abtest, "bx6007") || StringUtils.equals(AppActivity.abtest, "bx6007other")
                || StringUtils.equals(AppActivity.abtest, "bx6024us") || StringUtils.equals(AppActivity.abtest, "bx6024eu") || StringUtils.equals(AppActivity.abtest, "bx6024jkc") || StringUtils.equals(AppActivity.abtest, "bx6024other")
                || StringUtils.equals(AppActivity.abtest, "bx6025") || StringUtils.equals(AppActivity.abtest, "bx6026")
                || StringUtils.equals(AppActivity.abtest, "bx6022") || StringUtils.equals(AppActivity.abtest, "bx6023")
                || StringUtils.equals(AppActivity.abtest, "bx6022other") || StringUtils.equals(AppActivity.abtest, "bx6023other")
                || StringUtils.equals(AppActivity.abtest, "bx6027us") || StringUtils.equals(AppActivity.abtest, "bx6027eu") || StringUtils.equals(AppActivity.abtest, "bx6027jkc") || StringUtils.equals(AppActivity.abtest, "bx6027other")
                || StringUtils.equals(AppActivity.abtest, "bx6101us") || StringUtils.equals(AppActivity.abtest, "bx6101other")|| StringUtils.equals(AppActivity.abtest, "bx6306ru")
                || StringUtils.equals(AppActivity.abtest, "bx6101jkc")
                || StringUtils.equals(AppActivity.abtest, "bx6102us")  || StringUtils.equals(AppActivity.abtest, "bx6102other")
                || StringUtils.equals(AppActivity.abtest, "bx6132us")  || StringUtils.equals(AppActivity.abtest, "bx6132eu") || StringUtils.equals(AppActivity.abtest, "bx6132jkc") || StringUtils.equals(AppActivity.abtest, "bx6132other")
                || StringUtils.equals(AppActivity.abtest, "bx5933t3f4") || StringUtils.equals(AppActivity.abtest, "bx5935t3f4")
                || StringUtils.equals(AppActivity.abtest, "bx5951t3f3") || StringUtils.equals(AppActivity.abtest, "bx5981mx")
                || StringUtils.equals(AppActivity.abtest, "bx5951br") || StringUtils.equals(AppActivity.abtest, "bx5981br")
                || StringUtils.equals(AppActivity.abtest, "bx5952t3f3") || StringUtils.equals(AppActivity.abtest, "bx5952br")
                || StringUtils.equals(AppActivity.abtest, "bx5953in") || StringUtils.equals(AppActivity.abtest, "bx5953mx") || StringUtils.equals(AppActivity.abtest, "bx5953id") || StringUtils.equals(AppActivity.abtest, "bx5953br")
                || StringUtils.equals(AppActivity.abtest, "bx5961br")
                || StringUtils.equals(AppActivity.abtest, "bx5981brnotwifi")
                || StringUtils.equals(AppActivity.abtest, "bx6221eu")
                || StringUtils.equals(AppActivity.abtest, "bx6221jkc")
                || StringUtils.equals(AppActivity.abtest, "bx6401jkc")
                || StringUtils.equals(AppActivity.abtest, "bx6221lowecpm")
                || StringUtils.equals(AppActivity.abtest, "bx6204lowecpm")|| StringUtils.equals(AppActivity.abtest, "bx6205lowecpm")
                || StringUtils.equals(AppActivity.abtest, "bx6223us")
                || StringUtils.equals(AppActivity.abtest, "bx9965us")|| StringUtils.equals(AppActivity.abtest, "bx9963us")
                || StringUtils.equals(AppActivity.abtest, "bx6223eji")
                || StringUtils.equals(AppActivity.abtest, "bx6223other")
                || StringUtils.equals(AppActivity.abtest, "bx5732us") || StringUtils.equals(AppActivity.abtest, "bx5732eu")
                || StringUtils.equals(AppActivity.abtest, "bx5732jkc") || StringUtils.equals(AppActivity.abtest, "bx5732lowecpm") || StringUtils.equals(AppActivity.abtest, "bx5732other")
                || StringUtils.equals(AppActivity.abtest, "bx6402us") || StringUtils.equals(AppActivity.abtest, "bx6402jkc") || StringUtils.equals(AppActivity.abtest, "bx6402t8fh") || StringUtils.equals(AppActivity.abtest, "bx6402other")
        );
    }

    /**
     * True when any listed check or group matches. Unlike isAdSlotAllowed, there is no slot gate
     * here. The method also takes in isFeature5314Enabled, isFeature5315Enabled, isBx5423Group and
     * the two BiddingPriceReporter checks.
     */
    public static boolean isLegacyFeatureEnabled2() {
        // The delegated checks come before the literal comparisons. Changing any of them changes
        // this result for every caller.
        return isFeature5314Enabled() || isFeature5315Enabled() || isBx5423Group()
                || StringUtils.equals("bx5505", AppActivity.abtest)
                || BiddingPriceReporter.isExtra6429Any() || BiddingPriceReporter.isExtra6430Any()
                || StringUtils.equals(AppActivity.abtest, "bx5701us")
                || StringUtils.equals(AppActivity.abtest, "bx5602us") || StringUtils.equals(AppActivity.abtest, "bx5602eu") || StringUtils.equals(AppActivity.abtest, "bx5602jkc") || StringUtils.equals(AppActivity.abtest, "bx5602other") || StringUtils.equals(AppActivity.abtest, "bx5603us") || StringUtils.equals(AppActivity.abtest, "bx5603eu") || StringUtils.equals(AppActivity.abtest, "bx5603jkc") || StringUtils.equals(AppActivity.abtest, "bx5603other") || StringUtils.equals(AppActivity.abtest, "bx5604us")
                || StringUtils.equals(AppActivity.abtest, "bx5622us")
                || StringUtils.equals(AppActivity.abtest, "bx5623us")
                || StringUtils.equals(AppActivity.abtest, "bx6010us")
                || StringUtils.equals(AppActivity.abtest, "bx6005us")
                || StringUtils.equals(AppActivity.abtest, "bx6008us")
                || StringUtils.equals(AppActivity.abtest, "bx6004us") || StringUtils.equals(AppActivity.abtest, "bx6004eu") || StringUtils.equals(AppActivity.abtest, "bx6004jkc") || StringUtils.equals(AppActivity.abtest, "bx6004other")
                || StringUtils.equals(AppActivity.abtest, "bx6024us")
                || StringUtils.equals(AppActivity.abtest, "bx6027us")
                || StringUtils.equals(AppActivity.abtest, "bx6101us")
                || StringUtils.equals(AppActivity.abtest, "bx6132us") || StringUtils.equals(AppActivity.abtest, "bx6132eu") || StringUtils.equals(AppActivity.abtest, "bx6132jkc") || StringUtils.equals(AppActivity.abtest, "bx6132other") || StringUtils.equals(AppActivity.abtest, "bx6133us") || StringUtils.equals(AppActivity.abtest, "bx6133eu") || StringUtils.equals(AppActivity.abtest, "bx6133jkc") || StringUtils.equals(AppActivity.abtest, "bx6133other")
                || StringUtils.equals(AppActivity.abtest, "bx5732us")
        ;
    }

    public static boolean isFeature5209Enabled() {
        return StringUtils.equals(AppActivity.abtest, "bx5209useu")
                || StringUtils.equals(AppActivity.abtest, "bx5209other");
    }

        /**
         * The group string comes from VSPUtils.getInstance().getAbTest(), not from
         * AppActivity.abtest as in the other checks. If the two disagree, this method and its
         * neighbours can give different answers.
         */
        public static boolean isRvExtraBx6525Enabled() {
        String abtest = VSPUtils.getInstance().getAbTest();
        // Each case needs three values to line up: the group is bx6406, isRvBaseAbtest is bx6406,
        // and isRvExtraAbtest is one specific literal. All five cases share the first two
        // conditions, so they differ only by the extra literal.
        boolean isBx6406RvExtraBx6525Us = StringUtils.equals("bx6406", abtest)
                && StringUtils.equals("bx6406", ExtraBusinessHelperByBase.isRvBaseAbtest)
                && StringUtils.equals("is_rv_extra_bx6525us", ExtraBusinessHelperByBase.isRvExtraAbtest);
        boolean isBx6406RvExtraBx6525Eu = StringUtils.equals("bx6406", abtest)
                && StringUtils.equals("bx6406", ExtraBusinessHelperByBase.isRvBaseAbtest)
                && StringUtils.equals("is_rv_extra_bx6525eu", ExtraBusinessHelperByBase.isRvExtraAbtest);
        boolean isBx6406RvExtraBx6525Jkc = StringUtils.equals("bx6406", abtest)
                && StringUtils.equals("bx6406", ExtraBusinessHelperByBase.isRvBaseAbtest)
                && StringUtils.equals("is_rv_extra_bx6525jkc", ExtraBusinessHelperByBase.isRvExtraAbtest);
        boolean isBx6406RvExtraBx6525Lowecpm = StringUtils.equals("bx6406", abtest)
                && StringUtils.equals("bx6406", ExtraBusinessHelperByBase.isRvBaseAbtest)
                && StringUtils.equals("is_rv_extra_bx6525lowecpm", ExtraBusinessHelperByBase.isRvExtraAbtest);
        // This suffix is written "other" with no underscore. The bx6526 values below use "_other",
        // "_five" and "_thirteen" with an underscore, so the two sets are not interchangeable.
        boolean isBx6406RvExtraBx6525Other = StringUtils.equals("bx6406", abtest)
                && StringUtils.equals("bx6406", ExtraBusinessHelperByBase.isRvBaseAbtest)
                && StringUtils.equals("is_rv_extra_bx6525other", ExtraBusinessHelperByBase.isRvExtraAbtest);
        // At most one of the five can be true, since isRvExtraAbtest can equal only one literal.
        return isBx6406RvExtraBx6525Us || isBx6406RvExtraBx6525Eu || isBx6406RvExtraBx6525Jkc ||
                isBx6406RvExtraBx6525Lowecpm || isBx6406RvExtraBx6525Other;
    }

    /**
     * Every local below tests bx6405 for both the group and isRvBaseAbtest, whatever its name
     * says. Only the isRvExtraAbtest literal differs. The group string is read from
     * AppActivity.abtest.
     */
    public static boolean isRvExtraBx6526Enabled() {
        boolean isBx6405RvExtraBx6526Us = StringUtils.equals("bx6405", AppActivity.abtest)
                && StringUtils.equals("bx6405", ExtraBusinessHelperByBase.isRvBaseAbtest)
                && StringUtils.equals("is_rv_extra_bx6526us", ExtraBusinessHelperByBase.isRvExtraAbtest);
        boolean isBx6406RvExtraBx6526Eu = StringUtils.equals("bx6405", AppActivity.abtest)
                && StringUtils.equals("bx6405", ExtraBusinessHelperByBase.isRvBaseAbtest)
                && StringUtils.equals("is_rv_extra_bx6526eu", ExtraBusinessHelperByBase.isRvExtraAbtest);
        boolean isBx6406RvExtraBx6526Jkc = StringUtils.equals("bx6405", AppActivity.abtest)
                && StringUtils.equals("bx6405", ExtraBusinessHelperByBase.isRvBaseAbtest)
                && StringUtils.equals("is_rv_extra_bx6526jkc", ExtraBusinessHelperByBase.isRvExtraAbtest);
        // The "_five" and "_thirteen" values exist only in this bx6526 set. The bx6525 set above
        // has no counterpart for them.
        boolean isBx6406RvExtraBx6526Five = StringUtils.equals("bx6405", AppActivity.abtest)
                && StringUtils.equals("bx6405", ExtraBusinessHelperByBase.isRvBaseAbtest)
                && StringUtils.equals("is_rv_extra_bx6526_five", ExtraBusinessHelperByBase.isRvExtraAbtest);
        boolean isBx6406RvExtraBx6526Thirteen = StringUtils.equals("bx6405", AppActivity.abtest)
                && StringUtils.equals("bx6405", ExtraBusinessHelperByBase.isRvBaseAbtest)
                && StringUtils.equals("is_rv_extra_bx6526_thirteen", ExtraBusinessHelperByBase.isRvExtraAbtest);
        boolean isBx6406RvExtraBx6526Other = StringUtils.equals("bx6405", AppActivity.abtest)
                && StringUtils.equals("bx6405", ExtraBusinessHelperByBase.isRvBaseAbtest)
                && StringUtils.equals("is_rv_extra_bx6526_other", ExtraBusinessHelperByBase.isRvExtraAbtest);
        // The | operator binds tighter than ||, so Other | Five | Thirteen is grouped first. All
        // six operands are already-computed locals, so the result is the plain OR of all six. For
        // example, only Five true gives true.
        return isBx6405RvExtraBx6526Us || isBx6406RvExtraBx6526Eu || isBx6406RvExtraBx6526Jkc ||
                isBx6406RvExtraBx6526Other
                | isBx6406RvExtraBx6526Five | isBx6406RvExtraBx6526Thirteen;
    }

    /**
     * Both the us and other variants of bx4805 count. Any other suffix does not.
     */
    public static boolean isFeature4805Enabled() {
        return StringUtils.equals(AppActivity.abtest, "bx4805us")
                || StringUtils.equals(AppActivity.abtest, "bx4805other");
    }

    /**
     * Either of the two literal groups enables this. No regional suffix is accepted.
     */
    public static boolean isFeature3002Or3202Enabled() {
        return StringUtils.equals("bx3002", AppActivity.abtest)
                || StringUtils.equals("bx3202", AppActivity.abtest);
    }

    /**
     * Besides its direct callers, this check also feeds isLegacyFeatureEnabled2.
     */
    public static boolean isFeature5314Enabled() {
        return StringUtils.equals(AppActivity.abtest, "bx5314useu")
                || StringUtils.equals(AppActivity.abtest, "bx5314other");
    }

    /**
     * Besides its direct callers, this check also feeds isLegacyFeatureEnabled2.
     */
    public static boolean isFeature5315Enabled() {
        return StringUtils.equals(AppActivity.abtest, "bx5315useu")
                || StringUtils.equals(AppActivity.abtest, "bx5315other");
    }

    /**
     * The three groups are separate literals, so a suffixed variant such as a regional one would
     * not match.
     */
    public static boolean isFeature4409Group() {
        return StringUtils.equals(AppActivity.abtest, "bx4409")
                || StringUtils.equals(AppActivity.abtest, "bx4410")
                || StringUtils.equals(AppActivity.abtest, "bx4411");
    }

    /**
     * Both groups also appear in the isAdSlotAllowed list. Changing either string here without
     * changing it there splits the two checks.
     */
    public static boolean isFeature6306Enabled() {
        return StringUtils.equals(AppActivity.abtest, "bx6306phmxbr")
                || StringUtils.equals(AppActivity.abtest, "bx6306ru");
    }

}
