package org.cocos2dx.javascript.model;

import androidx.startup.blackswan.BlackSwanController;

import app.extra.ExtraAdxRewardHelper;
import ad.adx2.BusinessCutHelper;
import org.cocos2dx.javascript.AppActivity;

/**
 * Stateless predicates over process-wide static strings. Nothing is cached, so each call sees the
 * current field values, and a result can change between calls once those fields are reassigned.
 */
public abstract class AbTestFlags {
    public static double ratio;

    public static boolean isBiddingBannerExtraEnabled(String str) {
        if (com.zaldetec.juggle.common.utils.DebugFlags.verboseLogging) {
            StringBuilder sb = new StringBuilder();
            sb.append("abtest:");
            sb.append(str);
            sb.append(",biddingBannerBaseAbtest:");
            sb.append(com.zaldetec.juggle.common.utils.ExtraBusinessHelperByBase.biddingBannerBaseAbtest);
            sb.append(",biddingBannerExtraAbtest:");
            sb.append(com.zaldetec.juggle.common.utils.ExtraBusinessHelperByBase.biddingBannerExtraAbtest);
        }
        // Six alternatives, each needing three values to agree: the argument, the base
        // bidding-banner group and its paired extra group. The argument must name the same group
        // as biddingBannerBaseAbtest, so a caller passing any other string gets false even when
        // the static fields match.
        return (com.zaldetec.juggle.common.utils.StringUtils.isMatch("bx9965us", str) && com.zaldetec.juggle.common.utils.StringUtils.isMatch("bx9965us", com.zaldetec.juggle.common.utils.ExtraBusinessHelperByBase.biddingBannerBaseAbtest) && com.zaldetec.juggle.common.utils.StringUtils.isMatch("bidding_banner_extra_bx6423us", com.zaldetec.juggle.common.utils.ExtraBusinessHelperByBase.biddingBannerExtraAbtest)) || (com.zaldetec.juggle.common.utils.StringUtils.isMatch("bx6221eu", str) && com.zaldetec.juggle.common.utils.StringUtils.isMatch("bx6221eu", com.zaldetec.juggle.common.utils.ExtraBusinessHelperByBase.biddingBannerBaseAbtest) && com.zaldetec.juggle.common.utils.StringUtils.isMatch("bidding_banner_extra_bx6423eu", com.zaldetec.juggle.common.utils.ExtraBusinessHelperByBase.biddingBannerExtraAbtest)) || (com.zaldetec.juggle.common.utils.StringUtils.isMatch("bx6401jkc", str) && com.zaldetec.juggle.common.utils.StringUtils.isMatch("bx6401jkc", com.zaldetec.juggle.common.utils.ExtraBusinessHelperByBase.biddingBannerBaseAbtest) && com.zaldetec.juggle.common.utils.StringUtils.isMatch("bidding_banner_extra_bx6423jkc", com.zaldetec.juggle.common.utils.ExtraBusinessHelperByBase.biddingBannerExtraAbtest)) || (com.zaldetec.juggle.common.utils.StringUtils.isMatch("bx6221lowecpm", str) && com.zaldetec.juggle.common.utils.StringUtils.isMatch("bx6221lowecpm", com.zaldetec.juggle.common.utils.ExtraBusinessHelperByBase.biddingBannerBaseAbtest) && com.zaldetec.juggle.common.utils.StringUtils.isMatch("bidding_banner_extra_bx6423lowecpm", com.zaldetec.juggle.common.utils.ExtraBusinessHelperByBase.biddingBannerExtraAbtest)) || (com.zaldetec.juggle.common.utils.StringUtils.isMatch("bx6221lowecpm", str) && com.zaldetec.juggle.common.utils.StringUtils.isMatch("bx6221lowecpm", com.zaldetec.juggle.common.utils.ExtraBusinessHelperByBase.biddingBannerBaseAbtest) && com.zaldetec.juggle.common.utils.StringUtils.isMatch("bidding_banner_extra_bx6423lowecpm_thirteen", com.zaldetec.juggle.common.utils.ExtraBusinessHelperByBase.biddingBannerExtraAbtest)) || (com.zaldetec.juggle.common.utils.StringUtils.isMatch("bx6101other", str) && com.zaldetec.juggle.common.utils.StringUtils.isMatch("bx6101other", com.zaldetec.juggle.common.utils.ExtraBusinessHelperByBase.biddingBannerBaseAbtest) && com.zaldetec.juggle.common.utils.StringUtils.isMatch("bidding_banner_extra_bx6423other", com.zaldetec.juggle.common.utils.ExtraBusinessHelperByBase.biddingBannerExtraAbtest));
    }

    public static boolean isAbtestGroup204() {
        // Differs from isAbtest2041Group only by also accepting "bx204202_204207"; keep the two
        // lists separate when adding groups.
        return com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx204102") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx204103") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx204104") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx204202") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx204203") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx204207") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx204202_204207") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx2044202");
    }

    public static boolean isPangleInitialized() {
        // && evaluates left to right and stops at the first false, so
        // BusinessCutHelper.getInstance() is reached only when the rv extra check passes, and the
        // Pangle init flag only after both earlier checks pass.
        return isRvExtraAbtest() && BusinessCutHelper.getInstance().isAdNetworkPangle() && BlackSwanController.isInitPANGLE;
    }

    public static boolean isAbtest6523Or9958Lowecpm() {
        // Either of two unrelated groups; bx9958lowecpm is also in isAbtestInGroupRegional.
        return com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx6523") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx9958lowecpm");
    }

    public static boolean isAbtest3507Or3607() {
        // True for either of two groups; no other method here tests them.
        return com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx3507") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx3607");
    }

    public static boolean isAbtest2041Group() {
        // Same list as isAbtestGroup204 minus "bx204202_204207", so a user in that combined group
        // is false here.
        return com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx204102") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx204103") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx204104") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx204202") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx204203") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx204207") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx2044202");
    }

    public static boolean isRvExtra301302Enabled() {
        // && binds tighter than ||, so this is an OR of five triples: the current abtest,
        // isRvBaseAbtest and isRvExtraAbtest must all name one region. The us and other regions
        // use bx6101 bases, while eu, jkc and lowecpm use bx6221.
        return com.zaldetec.juggle.common.utils.StringUtils.isMatch("bx6101us", AppActivity.abtest) && com.zaldetec.juggle.common.utils.StringUtils.isMatch("bx6101us", com.zaldetec.juggle.common.utils.ExtraBusinessHelperByBase.isRvBaseAbtest) && com.zaldetec.juggle.common.utils.StringUtils.isMatch("is_rv_extra_bx301302us", com.zaldetec.juggle.common.utils.ExtraBusinessHelperByBase.isRvExtraAbtest) || com.zaldetec.juggle.common.utils.StringUtils.isMatch("bx6221eu", AppActivity.abtest) && com.zaldetec.juggle.common.utils.StringUtils.isMatch("bx6221eu", com.zaldetec.juggle.common.utils.ExtraBusinessHelperByBase.isRvBaseAbtest) && com.zaldetec.juggle.common.utils.StringUtils.isMatch("is_rv_extra_bx301302eu", com.zaldetec.juggle.common.utils.ExtraBusinessHelperByBase.isRvExtraAbtest) || com.zaldetec.juggle.common.utils.StringUtils.isMatch("bx6221jkc", AppActivity.abtest) && com.zaldetec.juggle.common.utils.StringUtils.isMatch("bx6221jkc", com.zaldetec.juggle.common.utils.ExtraBusinessHelperByBase.isRvBaseAbtest) && com.zaldetec.juggle.common.utils.StringUtils.isMatch("is_rv_extra_bx301302jkc", com.zaldetec.juggle.common.utils.ExtraBusinessHelperByBase.isRvExtraAbtest) || com.zaldetec.juggle.common.utils.StringUtils.isMatch("bx6221lowecpm", AppActivity.abtest) && com.zaldetec.juggle.common.utils.StringUtils.isMatch("bx6221lowecpm", com.zaldetec.juggle.common.utils.ExtraBusinessHelperByBase.isRvBaseAbtest) && com.zaldetec.juggle.common.utils.StringUtils.isMatch("is_rv_extra_bx301302lowecpm", com.zaldetec.juggle.common.utils.ExtraBusinessHelperByBase.isRvExtraAbtest) || com.zaldetec.juggle.common.utils.StringUtils.isMatch("bx6101other", AppActivity.abtest) && com.zaldetec.juggle.common.utils.StringUtils.isMatch("bx6101other", com.zaldetec.juggle.common.utils.ExtraBusinessHelperByBase.isRvBaseAbtest) && com.zaldetec.juggle.common.utils.StringUtils.isMatch("is_rv_extra_bx301302other", com.zaldetec.juggle.common.utils.ExtraBusinessHelperByBase.isRvExtraAbtest);
    }

    public static boolean isAbtestInGroup5961() {
        // Besides the two "in" groups, bx6405 is accepted as a member.
        return com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx5961in") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx5981in") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx6405");
    }

    public static boolean isAbtestInGroupRegional() {
        // Also accepts every "in" name from isAbtestInGroup5961 except bx6405, so a bx6405 user is
        // true there but false here.
        return com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx5961in") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx5981in") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx5961id") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx5981id") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx6605lowecpm") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx6406") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx9959other") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx9959lowecpm_thirteen") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx9959jkc") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx9959us") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx9958uscaau") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx9958lowecpm") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx9958eu") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx9958jkc") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx6502") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx6503");
    }

    public static boolean isAbtestInGroup0912Family() {
        // Overlaps the 204 groups for bx204104, bx204202, bx204203, bx204202_204207 and bx2044202,
        // but leaves out bx204102, bx204103 and bx204207. It also adds bx204205 and bx2044207,
        // which appear in neither 204 method.
        return com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx0912") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx3001") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx203102") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx203103") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx203504") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx203104c15") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx203104other") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx203502") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx203503") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx203505") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx203702") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx203802") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx203804") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx203805") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx203806") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx203803") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx203805_203806") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx203902") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx203903") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx203904") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx203906") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx203907") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx203903_203904") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx204104") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx204205") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx204202") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx204203") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx204202_204207") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx2044202") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx2044207");
    }

    public static boolean isRvExtra301332Enabled() {
        // Same layout as isRvExtra301302Enabled, differing only in the extra group names; when one
        // region is edited, edit the other method too or the two experiments will cover different
        // regions.
        return com.zaldetec.juggle.common.utils.StringUtils.isMatch("bx6101us", AppActivity.abtest) && com.zaldetec.juggle.common.utils.StringUtils.isMatch("bx6101us", com.zaldetec.juggle.common.utils.ExtraBusinessHelperByBase.isRvBaseAbtest) && com.zaldetec.juggle.common.utils.StringUtils.isMatch("is_rv_extra_bx301332us", com.zaldetec.juggle.common.utils.ExtraBusinessHelperByBase.isRvExtraAbtest) || com.zaldetec.juggle.common.utils.StringUtils.isMatch("bx6221eu", AppActivity.abtest) && com.zaldetec.juggle.common.utils.StringUtils.isMatch("bx6221eu", com.zaldetec.juggle.common.utils.ExtraBusinessHelperByBase.isRvBaseAbtest) && com.zaldetec.juggle.common.utils.StringUtils.isMatch("is_rv_extra_bx301332eu", com.zaldetec.juggle.common.utils.ExtraBusinessHelperByBase.isRvExtraAbtest) || com.zaldetec.juggle.common.utils.StringUtils.isMatch("bx6221jkc", AppActivity.abtest) && com.zaldetec.juggle.common.utils.StringUtils.isMatch("bx6221jkc", com.zaldetec.juggle.common.utils.ExtraBusinessHelperByBase.isRvBaseAbtest) && com.zaldetec.juggle.common.utils.StringUtils.isMatch("is_rv_extra_bx301332jkc", com.zaldetec.juggle.common.utils.ExtraBusinessHelperByBase.isRvExtraAbtest) || com.zaldetec.juggle.common.utils.StringUtils.isMatch("bx6221lowecpm", AppActivity.abtest) && com.zaldetec.juggle.common.utils.StringUtils.isMatch("bx6221lowecpm", com.zaldetec.juggle.common.utils.ExtraBusinessHelperByBase.isRvBaseAbtest) && com.zaldetec.juggle.common.utils.StringUtils.isMatch("is_rv_extra_bx301332lowecpm", com.zaldetec.juggle.common.utils.ExtraBusinessHelperByBase.isRvExtraAbtest) || com.zaldetec.juggle.common.utils.StringUtils.isMatch("bx6101other", AppActivity.abtest) && com.zaldetec.juggle.common.utils.StringUtils.isMatch("bx6101other", com.zaldetec.juggle.common.utils.ExtraBusinessHelperByBase.isRvBaseAbtest) && com.zaldetec.juggle.common.utils.StringUtils.isMatch("is_rv_extra_bx301332other", com.zaldetec.juggle.common.utils.ExtraBusinessHelperByBase.isRvExtraAbtest);
    }

    public static boolean isAbtest204106() {
        // One exact group only; the other 2041 and 204 variants are not accepted here.
        return com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx204106");
    }

    public static boolean isAbtest6705() {
        // One exact group, separate from the 6405 and 6406 names used by the regional checks.
        return com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx6705");
    }

    public static boolean isAbtest203805Family() {
        // Every name here is also in isAbtestInGroup0912Family, so whenever this returns true that
        // method returns true as well. Branches that test both must check this one first.
        return com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx203805") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx203805_203806") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx203902") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx203907") || com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx203904");
    }

    public static boolean isRvExtra321372Enabled() {
        // The parentheses matter: abtest must be "each" and the cross-only flag must be "1", and
        // only then is one of the five 321372 extra names accepted. Without them, a lone extra
        // match would satisfy the check.
        return com.zaldetec.juggle.common.utils.StringUtils.isMatch("each", AppActivity.abtest) && com.zaldetec.juggle.common.utils.StringUtils.isMatch("1", ExtraAdxRewardHelper.adxIsExtraAdxCrossOnlyTest) && (com.zaldetec.juggle.common.utils.StringUtils.isMatch("is_rv_extra_bx321372us", ExtraAdxRewardHelper.adxIsRvExtraAbtest) || com.zaldetec.juggle.common.utils.StringUtils.isMatch("is_rv_extra_bx321372eulowecpm", ExtraAdxRewardHelper.adxIsRvExtraAbtest) || com.zaldetec.juggle.common.utils.StringUtils.isMatch("is_rv_extra_bx321372auca", ExtraAdxRewardHelper.adxIsRvExtraAbtest) || com.zaldetec.juggle.common.utils.StringUtils.isMatch("is_rv_extra_bx321372jkc", ExtraAdxRewardHelper.adxIsRvExtraAbtest) || com.zaldetec.juggle.common.utils.StringUtils.isMatch("is_rv_extra_bx321372other", ExtraAdxRewardHelper.adxIsRvExtraAbtest));
    }

    public static boolean isAbtest2044208() {
        // Distinct from bx2044202 and bx2044207, which belong to the wider group lists; this one
        // appears in none of them.
        return com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx2044208");
    }

    public static boolean isAbtest204107() {
        // One exact group, not part of isAbtest2041Group or isAbtestGroup204.
        return com.zaldetec.juggle.common.utils.StringUtils.isMatch(AppActivity.abtest, "bx204107");
    }
}
