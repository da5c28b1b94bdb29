package org.cocos2dx.javascript.model;

import android.text.TextUtils;

import com.zaldetec.juggle.common.utils.ExtraBusinessHelperByBase;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.VSPUtils;

import adpolicy.AdPolicy;
import ad.adx2.BusinessHelper;
import adutil.AdUtils;
import diagnostics2.ExceptionReporter;

import org.cocos2dx.javascript.AppActivity;

/**
 * Every flag re-reads the static group fields on each call and caches nothing. A result can
 * therefore change once those fields are assigned.
 */
public abstract class AbTestFlags {

    public static boolean enabled = true;

    public static boolean isRvExtraBx6402Enabled() {
        // && binds tighter than ||, so each line triple is one group. AppActivity.abtest and
        // isRvBaseAbtest must both hold the same bx6402 suffix, and isRvExtraAbtest must hold the
        // bx6424 value with that suffix. A mix of suffixes across the three fields never matches.
        return StringUtils.equals("bx6402us", AppActivity.abtest) && StringUtils.equals(
        "bx6402us", ExtraBusinessHelperByBase.isRvBaseAbtest) && StringUtils.equals(
        "is_rv_extra_bx6424us", ExtraBusinessHelperByBase.isRvExtraAbtest) || StringUtils.equals(
        "bx6402jkc", AppActivity.abtest) && StringUtils.equals("bx6402jkc",
        ExtraBusinessHelperByBase.isRvBaseAbtest) && StringUtils.equals(
        "is_rv_extra_bx6424jkc", ExtraBusinessHelperByBase.isRvExtraAbtest) || StringUtils.equals(
        "bx6402t8fh", AppActivity.abtest) && StringUtils.equals("bx6402t8fh",
        ExtraBusinessHelperByBase.isRvBaseAbtest) && StringUtils.equals(
        "is_rv_extra_bx6424t8fh", ExtraBusinessHelperByBase.isRvExtraAbtest) || StringUtils.equals(
        "bx6402other", AppActivity.abtest) && StringUtils.equals(
        "bx6402other", ExtraBusinessHelperByBase.isRvBaseAbtest) && StringUtils.equals(
        "is_rv_extra_bx6424other", ExtraBusinessHelperByBase.isRvExtraAbtest);
    }

    /**
     * The message check runs first and short-circuits, so the group list is read only for
     * ad-loading messages. Group values are exact, case-sensitive matches, so a suffix such as
     * "useu" or "jkc" must be listed separately to be included.
     */
    public static boolean isCorridorAdUnitEligible(String str) {
        return BusinessHelper.isAdLoadingMessage(str) && (StringUtils.equals(
                        AppActivity.abtest, "bx5403") || StringUtils.equals(AppActivity.abtest,
                "bx6725") || StringUtils.equals(AppActivity.abtest, "bx5405") || StringUtils.equals(
                        AppActivity.abtest, "bx6606lowecpm") || StringUtils.equals(AppActivity.abtest,
                        "bx6602lowecpm") || StringUtils.equals(AppActivity.abtest,
                        "bx5426") || StringUtils.equals(
                        AppActivity.abtest, "bx5503") || StringUtils.equals(AppActivity.abtest,
                        "bx5504") || StringUtils.equals(AppActivity.abtest,
                        "bx5522useu") || StringUtils.equals(AppActivity.abtest,
                        "bx5522jkc") || StringUtils.equals(AppActivity.abtest,
                        "bx5522other") || StringUtils.equals(AppActivity.abtest,
                        "bx6128other") || StringUtils.equals(AppActivity.abtest,
                        "bx6206us") || StringUtils.equals(AppActivity.abtest,
                        "bx6206other") || StringUtils.equals(AppActivity.abtest,
                        "bx204102") || StringUtils.equals(
                        AppActivity.abtest, "bx204202") || StringUtils.equals(AppActivity.abtest,
                        "bx204203") || StringUtils.equals(
                        AppActivity.abtest, "bx204103") || StringUtils.equals(AppActivity.abtest,
                        "bx204104") || StringUtils.equals(
                        AppActivity.abtest, "bx204207") || StringUtils.equals(AppActivity.abtest,
                "bx2044202"));
    }

    /**
     * Each || branch needs three matching fields: the app group, bannerBaseAbtest and
     * bannerExtraAbtest. The bx6027other pair expects banner_extra_bx6126_low rather than an
     * "other" suffix. The us case lives in isBx6101UsEnabled, not here.
     */
    public static boolean isBannerExtraEnabled4() {
        return StringUtils.equals(AppActivity.abtest, "bx6027eu") && StringUtils.equals(
                        ExtraBusinessHelperByBase.bannerBaseAbtest, "bx6027eu")
                && StringUtils.equals(ExtraBusinessHelperByBase.bannerExtraAbtest,
                        "banner_extra_bx6126eu") || StringUtils.equals(AppActivity.abtest,
                        "bx6101jkc") && StringUtils.equals(ExtraBusinessHelperByBase.bannerBaseAbtest,
                                "bx6101jkc") && StringUtils.equals(
                        ExtraBusinessHelperByBase.bannerExtraAbtest,
                        "banner_extra_bx6126jkc") || StringUtils.equals(AppActivity.abtest,
                        "bx6027other") && StringUtils.equals(
                        ExtraBusinessHelperByBase.bannerBaseAbtest, "bx6027other") && StringUtils.equals(
                        ExtraBusinessHelperByBase.bannerExtraAbtest,
                        "banner_extra_bx6126_low") || StringUtils.equals(AppActivity.abtest,
                "bx6101other") && StringUtils.equals(
                ExtraBusinessHelperByBase.bannerBaseAbtest, "bx6101other") && StringUtils.equals(
                ExtraBusinessHelperByBase.bannerExtraAbtest, "banner_extra_bx6126other");
    }

    /**
     * && binds tighter than ||, so only bx4903us and bx4903other also need AdUtils.isAllowed().
     * Every other value here enables the variant on its own. Keep the pairing if this list is
     * reflowed.
     */
    public static boolean isRewardVariantEnabled() {
        return StringUtils.equals(AppActivity.abtest,
                "bx4902other") || StringUtils.equals(AppActivity.abtest,
                "bx4902us") || StringUtils.equals(AppActivity.abtest,
                        "bx4903us") && AdUtils.isAllowed() || StringUtils.equals(
                        AppActivity.abtest, "bx4903other") && AdUtils.isAllowed()
                || StringUtils.equals(AppActivity.abtest, "bx4904us") || StringUtils.equals(
                AppActivity.abtest, "bx4904nous") || StringUtils.equals(AppActivity.abtest,
                        "bx4902us_bx4908") || StringUtils.equals(
                        AppActivity.abtest, "bx4902other_bx4908") || StringUtils.equals(
                        AppActivity.abtest, "bx4908other") || StringUtils.equals(AppActivity.abtest,
                        "bx4907other") || StringUtils.equals(
                        AppActivity.abtest, "bx4907us") || StringUtils.equals(AppActivity.abtest,
                        "bx4909other") || StringUtils.equals(
                        AppActivity.abtest, "bx4909us") || StringUtils.equals(AppActivity.abtest,
                        "bx4902us_bx5026") || StringUtils.equals(
                        AppActivity.abtest, "bx4902other_bx5026") || StringUtils.equals(
                        AppActivity.abtest, "bx4902us_bx5027") || StringUtils.equals(
                        AppActivity.abtest, "bx4902other_bx5027") || StringUtils.equals(
                        AppActivity.abtest, "bx4902us_bx5028") || StringUtils.equals(
                        AppActivity.abtest, "bx4902other_bx5028") || StringUtils.equals(
                        AppActivity.abtest, "bx5102other") || StringUtils.equals(
                        AppActivity.abtest, "bx5202other") || StringUtils.equals(
                        AppActivity.abtest, "bx5203other") || StringUtils.equals(
                        AppActivity.abtest, "bx5204other") || StringUtils.equals(
                        AppActivity.abtest, "bx5205other")
                || StringUtils.equals(AppActivity.abtest, "bx5208other") || StringUtils.equals(
                        AppActivity.abtest, "bx5209other") || StringUtils.equals(
                        AppActivity.abtest, "bx5206other") || StringUtils.equals(
                        AppActivity.abtest, "bx5207other") || StringUtils.equals(
                        AppActivity.abtest, "bx5310other") || StringUtils.equals(
                        AppActivity.abtest, "bx5311other") || StringUtils.equals(
                        AppActivity.abtest, "bx5406other") || StringUtils.equals(
                        AppActivity.abtest, "bx5407other") || StringUtils.equals(
                        AppActivity.abtest, "bx5312other") || StringUtils.equals(
                        AppActivity.abtest, "bx5313other") || StringUtils.equals(
                        AppActivity.abtest, "bx5314other") || StringUtils.equals(
                        AppActivity.abtest, "bx203201in") || StringUtils.equals(
                        AppActivity.abtest, "bx5301other") || StringUtils.equals(
                        AppActivity.abtest, "bx5301jkc") || StringUtils.equals(
                        AppActivity.abtest, "bx5316other") || StringUtils.equals(
                        AppActivity.abtest, "bx5316jkc") || StringUtils.equals(
                        AppActivity.abtest, "bx5303other") || StringUtils.equals(
                        AppActivity.abtest, "bx5303jkc") || StringUtils.equals(
                        AppActivity.abtest, "bx5307other") || StringUtils.equals(
                        AppActivity.abtest, "bx5307jkc") || StringUtils.equals(
                        AppActivity.abtest, "bx5309other") || StringUtils.equals(
                        AppActivity.abtest, "bx5309jkc") || StringUtils.equals(
                        AppActivity.abtest, "bx5301jkc_5351jkc") || StringUtils.equals(
                        AppActivity.abtest, "bx5301other_5351other") || StringUtils.equals(
                        AppActivity.abtest, "bx5301jkc_5352jkc") || StringUtils.equals(
                        AppActivity.abtest, "bx5301other_5352other") || StringUtils.equals(
                        AppActivity.abtest, "bx5301jkc_5353jkc") || StringUtils.equals(
                        AppActivity.abtest, "bx5301other_5353other") || StringUtils.equals(
                        AppActivity.abtest, "bx5503") || StringUtils.equals(AppActivity.abtest,
                        "bx5504");
    }

    /**
     * Both values also appear in isRewardVariantEnabled, so a true result here implies that method
     * is true as well.
     */
    public static boolean isBx4909Enabled() {
        return StringUtils.equals(AppActivity.abtest, "bx4909us") || StringUtils.equals(
                AppActivity.abtest, "bx4909other");
    }

    /**
     * The group comes from VSPUtils here, not from AppActivity.abtest, so the two sources can
     * disagree. All five branches need bx6406 in both base fields. They differ only in the
     * accepted isRvExtraAbtest value.
     */
    public static boolean isRvExtraBx6504Enabled() {
        String abTest = VSPUtils.getInstance().getAbTest();
        return StringUtils.equals("bx6406", abTest) && StringUtils.equals(
        "bx6406", ExtraBusinessHelperByBase.isRvBaseAbtest) && StringUtils.equals(
        "is_rv_extra_bx6504us", ExtraBusinessHelperByBase.isRvExtraAbtest) || StringUtils.equals(
        "bx6406", abTest) && StringUtils.equals("bx6406",
        ExtraBusinessHelperByBase.isRvBaseAbtest) && StringUtils.equals(
        "is_rv_extra_bx6504eu", ExtraBusinessHelperByBase.isRvExtraAbtest) || StringUtils.equals(
        "bx6406", abTest) && StringUtils.equals("bx6406",
        ExtraBusinessHelperByBase.isRvBaseAbtest) && StringUtils.equals(
        "is_rv_extra_bx6504jkc", ExtraBusinessHelperByBase.isRvExtraAbtest) || StringUtils.equals(
        "bx6406", abTest) && StringUtils.equals("bx6406",
        ExtraBusinessHelperByBase.isRvBaseAbtest) && StringUtils.equals(
        "is_rv_extra_bx6504lowecpm", ExtraBusinessHelperByBase.isRvExtraAbtest) || StringUtils.equals(
        "bx6406", abTest) && StringUtils.equals("bx6406",
        ExtraBusinessHelperByBase.isRvBaseAbtest) && StringUtils.equals(
        "is_rv_extra_bx6504other", ExtraBusinessHelperByBase.isRvExtraAbtest);
    }

    /**
     * This needs the exact combined value bx204202_204207. The plain bx204202 and bx204207 groups
     * do not match here; they are handled in isCorridorAdUnitEligible.
     */
    public static boolean isAdUnitBx204202Eligible(String str) {
        return BusinessHelper.isAdLoadingMessage(str) && StringUtils.equals(AppActivity.abtest,
                "bx204202_204207");
    }

    /**
     * This covers the us case, which is not part of isBannerExtraEnabled4. All three fields must
     * match for it to return true.
     */
    public static boolean isBx6101UsEnabled() {
        return StringUtils.equals(AppActivity.abtest, "bx6101us") && StringUtils.equals(
                ExtraBusinessHelperByBase.bannerBaseAbtest, "bx6101us") && StringUtils.equals(
                ExtraBusinessHelperByBase.bannerExtraAbtest, "banner_extra_bx6126us");
    }

    // Matches the given ad unit against the third comma-separated entry of the pre-ecpm config
    public static boolean isRvCorridor3BiddingAdUnit(String str) {
        // Any exception from the policy or substring calls is reported and then ends in the false
        // result below, so callers never see a throw.
        try {
            // The corridor check runs only in the bx5403 group, and only while
            // AdPolicy.powerCurrentRamLimit() is true. If the group does not match, the policy
            // call never runs.
            if (StringUtils.equals(AppActivity.abtest, "bx5403") && AdPolicy.powerCurrentRamLimit()) {
                // Index 2 picks the third comma-separated entry. For a config of "u1,u2,u3" it
                // yields "u3".
                String subString = AdUtils.getSubStringAt(AdPolicy.getDefaultInsertPreEcpm(), ",", 2);
                // If either value is null or empty, the method returns false, so two missing
                // values never count as a match.
                if (!TextUtils.isEmpty(subString) && !TextUtils.isEmpty(str)) {
                    // This is an exact, case-sensitive comparison, with no trimming of either
                    // value.
                    return subString.equals(str);
                }
            }
        } catch (Exception e) {
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/model/ConfigModel", "loadRvCorridor3AdunitByBiddingFailOrShowNeddThreeReward");
        }
        // Falling through here covers other groups, the RAM limit being off, empty values and
        // caught exceptions.
        return false;
    }

    /**
     * Only the combined bx5024 + bx5029 values match. A plain bx5024 group returns false.
     */
    public static boolean isBx5024Enabled() {
        return StringUtils.equals(AppActivity.abtest,
        "bx5024us_bx5029") || StringUtils.equals(AppActivity.abtest,
                "bx5024other_bx5029");
    }

    /**
     * Same shape as isRvExtraBx6504Enabled. The group is read from VSPUtils and must be bx6406 in
     * both base fields, with one of five bx6506 extra values.
     */
    public static boolean isRvExtraBx6506Enabled() {
        String abTest = VSPUtils.getInstance().getAbTest();
        return StringUtils.equals("bx6406", abTest) && StringUtils.equals(
        "bx6406", ExtraBusinessHelperByBase.isRvBaseAbtest) && StringUtils.equals(
        "is_rv_extra_bx6506us", ExtraBusinessHelperByBase.isRvExtraAbtest) || StringUtils.equals(
        "bx6406", abTest) && StringUtils.equals("bx6406",
        ExtraBusinessHelperByBase.isRvBaseAbtest) && StringUtils.equals(
        "is_rv_extra_bx6506eu", ExtraBusinessHelperByBase.isRvExtraAbtest) || StringUtils.equals(
        "bx6406", abTest) && StringUtils.equals("bx6406",
        ExtraBusinessHelperByBase.isRvBaseAbtest) && StringUtils.equals(
        "is_rv_extra_bx6506jkc", ExtraBusinessHelperByBase.isRvExtraAbtest) || StringUtils.equals(
        "bx6406", abTest) && StringUtils.equals("bx6406",
        ExtraBusinessHelperByBase.isRvBaseAbtest) && StringUtils.equals(
        "is_rv_extra_bx6506lowecpm", ExtraBusinessHelperByBase.isRvExtraAbtest) || StringUtils.equals(
        "bx6406", abTest) && StringUtils.equals("bx6406",
        ExtraBusinessHelperByBase.isRvBaseAbtest) && StringUtils.equals(
        "is_rv_extra_bx6506other", ExtraBusinessHelperByBase.isRvExtraAbtest);
    }

    /**
     * This accepts loading or timeout messages, which is broader than isCorridorAdUnitEligible.
     * bx5316other and bx5316jkc also appear in isRewardVariantEnabled, so those groups pass both
     * checks.
     */
    public static boolean isAdUnitGroupEligible(String str) {
        return BusinessHelper.isAdLoadingOrTimeoutMessage(str) && (StringUtils.equals(
                AppActivity.abtest, "bx5302useu") || StringUtils.equals(AppActivity.abtest,
                        "bx5302other") || StringUtils.equals(AppActivity.abtest,
                "bx5304useu") || StringUtils.equals(AppActivity.abtest, "bx5304other") || StringUtils.equals(
                AppActivity.abtest, "bx5315useu") || StringUtils.equals(AppActivity.abtest,
                "bx5315other") || StringUtils.equals(AppActivity.abtest,
                "bx5305useu") || StringUtils.equals(AppActivity.abtest, "bx5305other") || StringUtils.equals(
                AppActivity.abtest, "bx5422useu") || StringUtils.equals(AppActivity.abtest,
                "bx5422other") || StringUtils.equals(AppActivity.abtest,
                "bx5423useu") || StringUtils.equals(AppActivity.abtest, "bx5423other") || StringUtils.equals(
                AppActivity.abtest, "bx5523") || StringUtils.equals(AppActivity.abtest,
                "bx5524") || StringUtils.equals(AppActivity.abtest,
                "bx5308useu") || StringUtils.equals(AppActivity.abtest, "bx5308other") || StringUtils.equals(
                AppActivity.abtest, "bx5306useu") || StringUtils.equals(AppActivity.abtest,
                "bx5306other") || StringUtils.equals(AppActivity.abtest,
                "bx5316other") || StringUtils.equals(AppActivity.abtest,
                "bx5316useu") || StringUtils.equals(AppActivity.abtest,
                "bx5316jkc") || StringUtils.equals(AppActivity.abtest,
                "bx5529") || StringUtils.equals(AppActivity.abtest,
                "bx6009net"));
    }

    /**
     * bx203201in is also in isRewardVariantEnabled, but bx203202in is not.
     */
    public static boolean isBx203201InEnabled() {
        return StringUtils.equals(AppActivity.abtest,
        "bx203201in") || StringUtils.equals(AppActivity.abtest,
                "bx203202in");
    }

    public static void setCorridorFlag(boolean flag) {
        isCorridorFromDispatch = flag;
    }

    /**
     * Only the useu suffix matches. bx5208other is handled in isRewardVariantEnabled instead.
     */
    public static boolean isBx5208UseuEnabled() {
        return StringUtils.equals(AppActivity.abtest, "bx5208useu");
    }

    /**
     * Same shape as isRvExtraBx6504Enabled. The group is read from VSPUtils and must be bx6406 in
     * both base fields, with one of five bx6524 extra values.
     */
    public static boolean isRvExtraBx6524Enabled() {
        String abTest = VSPUtils.getInstance().getAbTest();
        return StringUtils.equals("bx6406", abTest) && StringUtils.equals(
        "bx6406", ExtraBusinessHelperByBase.isRvBaseAbtest) && StringUtils.equals(
        "is_rv_extra_bx6524us", ExtraBusinessHelperByBase.isRvExtraAbtest) || StringUtils.equals(
        "bx6406", abTest) && StringUtils.equals("bx6406",
        ExtraBusinessHelperByBase.isRvBaseAbtest) && StringUtils.equals(
        "is_rv_extra_bx6524eu", ExtraBusinessHelperByBase.isRvExtraAbtest) || StringUtils.equals(
        "bx6406", abTest) && StringUtils.equals("bx6406",
        ExtraBusinessHelperByBase.isRvBaseAbtest) && StringUtils.equals(
        "is_rv_extra_bx6524jkc", ExtraBusinessHelperByBase.isRvExtraAbtest) || StringUtils.equals(
        "bx6406", abTest) && StringUtils.equals("bx6406",
        ExtraBusinessHelperByBase.isRvBaseAbtest) && StringUtils.equals(
        "is_rv_extra_bx6524lowecpm", ExtraBusinessHelperByBase.isRvExtraAbtest) || StringUtils.equals(
        "bx6406", abTest) && StringUtils.equals("bx6406",
        ExtraBusinessHelperByBase.isRvBaseAbtest) && StringUtils.equals(
        "is_rv_extra_bx6524other", ExtraBusinessHelperByBase.isRvExtraAbtest);
    }

    private static boolean isCorridorFromDispatch;
}
