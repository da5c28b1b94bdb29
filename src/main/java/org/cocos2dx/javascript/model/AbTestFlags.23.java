package org.cocos2dx.javascript.model;

import ad.adx2.BusinessCutHelper;
import app.flags.AdServiceRegistry;
import com.zaldetec.juggle.common.utils.DebugFlags;
import com.zaldetec.juggle.common.utils.ExtraBusinessHelperByBase;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.ad.almax.api.WAdConfig;

import org.cocos2dx.javascript.AppActivity;

/**
 * Static A/B test checks keyed on group names. Every member is static and the abstract class
 * cannot be instantiated directly. Most checks read AppActivity.abtest at call time, so a result
 * changes whenever that field is reassigned.
 */
public abstract class AbTestFlags {

    public static double ratio;
    public static boolean adFlag;

    /**
     * True only for reward ads whose current group is in the list below. Any other ad type gives
     * false whatever the group.
     */
    public static boolean isRewardAdAbtest(WAdConfig.AdType adType) {
        // The constant is the receiver of equals, so a null adType yields false rather than
        // throwing. Because of short-circuiting, the group list is only scanned for reward ads.
        // The checks are ORed, so their order does not change the result. A new group needs its
        // own entry, and removing one turns this off for that group. Some groups here (bx9965us,
        // bx6221eu, bx6401jkc, bx6221lowecpm, bx6101other) also drive isBiddingBannerAbtest, so a
        // group can be in both.
        return WAdConfig.AdType.rewardAd.equals(adType) && (
                StringUtils.matches(AppActivity.abtest, "bx5401") ||
                        StringUtils.matches(AppActivity.abtest, "bx5505") ||
                        StringUtils.matches(AppActivity.abtest, "bx5408") ||
                        StringUtils.matches(AppActivity.abtest, "bx5402") ||
                        StringUtils.matches(AppActivity.abtest, "bx5501jkc") ||
                        StringUtils.matches(AppActivity.abtest, "bx5401_5502") ||
                        StringUtils.matches(AppActivity.abtest, "bx5401_5525") ||
                        StringUtils.matches(AppActivity.abtest, "bx5502jkc") ||
                        StringUtils.matches(AppActivity.abtest, "bx5525jkc") ||
                        StringUtils.matches(AppActivity.abtest, "bx6507") ||
                        StringUtils.matches(AppActivity.abtest, "bx6425") ||
                        StringUtils.matches(AppActivity.abtest, "bx6608lowecpm") ||
                        StringUtils.matches(AppActivity.abtest, "bx6601") ||
                        StringUtils.matches(AppActivity.abtest, "bx5506useu") ||
                        StringUtils.matches(AppActivity.abtest, "bx6306phmxbr") ||
                        StringUtils.matches(AppActivity.abtest, "bx5506jkc") ||
                        StringUtils.matches(AppActivity.abtest, "bx5508") ||
                        StringUtils.matches(AppActivity.abtest, "bx5522useu") ||
                        StringUtils.matches(AppActivity.abtest, "bx5522jkc") ||
                        StringUtils.matches(AppActivity.abtest, "bx5526") ||
                        StringUtils.matches(AppActivity.abtest, "bx5527") ||
                        StringUtils.matches(AppActivity.abtest, "bx5528") ||

                        StringUtils.matches(AppActivity.abtest, "bx5701us") ||
                        StringUtils.matches(AppActivity.abtest, "bx5701eu") ||
                        StringUtils.matches(AppActivity.abtest, "bx5701jkc") ||
                        StringUtils.matches(AppActivity.abtest, "bx5602us") ||
                        StringUtils.matches(AppActivity.abtest, "bx5602eu") ||
                        StringUtils.matches(AppActivity.abtest, "bx5602jkc") ||
                        StringUtils.matches(AppActivity.abtest, "bx5603us") ||
                        StringUtils.matches(AppActivity.abtest, "bx5603eu") ||
                        StringUtils.matches(AppActivity.abtest, "bx5603jkc") ||
                        StringUtils.matches(AppActivity.abtest, "bx5604us") ||
                        StringUtils.matches(AppActivity.abtest, "bx5604eu") ||
                        StringUtils.matches(AppActivity.abtest, "bx5604jkc") ||
                        StringUtils.matches(AppActivity.abtest, "bx5622us") ||
                        StringUtils.matches(AppActivity.abtest, "bx5622eu") ||
                        StringUtils.matches(AppActivity.abtest, "bx5622jkc") ||
                        StringUtils.matches(AppActivity.abtest, "bx5623us") ||
                        StringUtils.matches(AppActivity.abtest, "bx5623eu") ||
                        StringUtils.matches(AppActivity.abtest, "bx5623jkc") ||
                        StringUtils.matches(AppActivity.abtest, "bx6001other") ||

                        StringUtils.matches(AppActivity.abtest, "bx6010us") ||
                        StringUtils.matches(AppActivity.abtest, "bx6010eu") ||
                        StringUtils.matches(AppActivity.abtest, "bx6010jkc") ||
                        StringUtils.matches(AppActivity.abtest, "bx6010other") ||
                        StringUtils.matches(AppActivity.abtest, "bx6002uejkc") ||
                        StringUtils.matches(AppActivity.abtest, "bx6003uejkc") ||
                        StringUtils.matches(AppActivity.abtest, "bx6002other") ||
                        StringUtils.matches(AppActivity.abtest, "bx6003other") ||

                        StringUtils.matches(AppActivity.abtest, "bx6005us") ||
                        StringUtils.matches(AppActivity.abtest, "bx6005eu") ||
                        StringUtils.matches(AppActivity.abtest, "bx6005jkc") ||
                        StringUtils.matches(AppActivity.abtest, "bx6005other") ||

                        StringUtils.matches(AppActivity.abtest, "bx6008us") ||
                        StringUtils.matches(AppActivity.abtest, "bx6008eu") ||
                        StringUtils.matches(AppActivity.abtest, "bx6008jkc") ||
                        StringUtils.matches(AppActivity.abtest, "bx6008other") ||

                        StringUtils.matches(AppActivity.abtest, "bx6004us") ||
                        StringUtils.matches(AppActivity.abtest, "bx6004eu") ||
                        StringUtils.matches(AppActivity.abtest, "bx6004jkc") ||
                        StringUtils.matches(AppActivity.abtest, "bx6004other") ||

                        StringUtils.matches(AppActivity.abtest, "bx6006") ||
                        StringUtils.matches(AppActivity.abtest, "bx6006other") ||
                        StringUtils.matches(AppActivity.abtest, "bx6007") ||
                        StringUtils.matches(AppActivity.abtest, "bx6007other") ||
                        StringUtils.matches(AppActivity.abtest, "bx6024us") ||
                        StringUtils.matches(AppActivity.abtest, "bx6024eu") ||
                        StringUtils.matches(AppActivity.abtest, "bx6024jkc") ||
                        StringUtils.matches(AppActivity.abtest, "bx6024other") ||
                        StringUtils.matches(AppActivity.abtest, "bx6025") ||
                        StringUtils.matches(AppActivity.abtest, "bx6026") ||

                        StringUtils.matches(AppActivity.abtest, "bx6022") ||
                        StringUtils.matches(AppActivity.abtest, "bx6023") ||
                        StringUtils.matches(AppActivity.abtest, "bx6022other") ||
                        StringUtils.matches(AppActivity.abtest, "bx6023other") ||

                        StringUtils.matches(AppActivity.abtest, "bx6027us") ||
                        StringUtils.matches(AppActivity.abtest, "bx6027eu") ||
                        StringUtils.matches(AppActivity.abtest, "bx6027jkc") ||
                        StringUtils.matches(AppActivity.abtest, "bx6027other") ||


                        StringUtils.matches(AppActivity.abtest, "bx6101us") ||
                        StringUtils.matches(AppActivity.abtest, "bx6101other") ||
                        StringUtils.matches(AppActivity.abtest, "bx6306ru") ||
                        StringUtils.matches(AppActivity.abtest, "bx6101jkc") ||
                        StringUtils.matches(AppActivity.abtest, "bx6102us") ||
                        StringUtils.matches(AppActivity.abtest, "bx6102other") ||
                        StringUtils.matches(AppActivity.abtest, "bx6105us") ||
                        StringUtils.matches(AppActivity.abtest, "bx6105other") ||
                        StringUtils.matches(AppActivity.abtest, "bx6128other") ||
                        StringUtils.matches(AppActivity.abtest, "bx6124us") ||
                        StringUtils.matches(AppActivity.abtest, "bx6124eujkc") ||
                        StringUtils.matches(AppActivity.abtest, "bx6124other") ||

                        StringUtils.matches(AppActivity.abtest, "bx6125us") ||
                        StringUtils.matches(AppActivity.abtest, "bx6125eujkc") ||
                        StringUtils.matches(AppActivity.abtest, "bx6125other") ||
                        StringUtils.matches(AppActivity.abtest, "bx6124lowecpm") ||
                        StringUtils.matches(AppActivity.abtest, "bx6125lowecpm") ||


                        StringUtils.matches(AppActivity.abtest, "bx6132us") ||
                        StringUtils.matches(AppActivity.abtest, "bx6132eu") ||
                        StringUtils.matches(AppActivity.abtest, "bx6132jkc") ||
                        StringUtils.matches(AppActivity.abtest, "bx6132other") ||

                        StringUtils.matches(AppActivity.abtest, "bx6133us") ||
                        StringUtils.matches(AppActivity.abtest, "bx6133eu") ||
                        StringUtils.matches(AppActivity.abtest, "bx6133jkc") ||
                        StringUtils.matches(AppActivity.abtest, "bx6133other") ||


                        StringUtils.matches(AppActivity.abtest, "bx5935t3f4") ||
                        StringUtils.matches(AppActivity.abtest, "bx5936t3f4") ||
                        StringUtils.matches(AppActivity.abtest, "bx5937t3f4") ||
                        StringUtils.matches(AppActivity.abtest, "bx5951t3f3") ||

                        StringUtils.matches(AppActivity.abtest, "bx5981mx") ||
                        StringUtils.matches(AppActivity.abtest, "bx5951br") ||
                        StringUtils.matches(AppActivity.abtest, "bx5981br") ||

                        StringUtils.matches(AppActivity.abtest, "bx6221eu") ||
                        StringUtils.matches(AppActivity.abtest, "bx6221jkc") ||
                        StringUtils.matches(AppActivity.abtest, "bx6401jkc") ||
                        StringUtils.matches(AppActivity.abtest, "bx6221lowecpm") ||
                        StringUtils.matches(AppActivity.abtest, "bx6206us") ||
                        StringUtils.matches(AppActivity.abtest, "bx6206other") ||
                        StringUtils.matches(AppActivity.abtest, "bx6204lowecpm") || //低ecpm

                        StringUtils.matches(AppActivity.abtest, "bx6205lowecpm") || //低ecpm 2

                        StringUtils.matches(AppActivity.abtest, "bx6223us") ||
                        StringUtils.matches(AppActivity.abtest, "bx9965us") ||
                        StringUtils.matches(AppActivity.abtest, "bx9963us") ||
                        StringUtils.matches(AppActivity.abtest, "bx6223eji") ||
                        StringUtils.matches(AppActivity.abtest, "bx6223other") ||

                        StringUtils.matches(AppActivity.abtest, "bx5952t3f3") ||
                        StringUtils.matches(AppActivity.abtest, "bx5952br") ||
                        StringUtils.matches(AppActivity.abtest, "bx5953in") ||
                        StringUtils.matches(AppActivity.abtest, "bx5953mx") ||
                        StringUtils.matches(AppActivity.abtest, "bx5953id") ||
                        StringUtils.matches(AppActivity.abtest, "bx5953br") ||

                        StringUtils.matches(AppActivity.abtest, "bx5961id") ||
                        StringUtils.matches(AppActivity.abtest, "bx5981id")
        );
    }

    /**
     * Requires the "each" group and a Pangle ad network, plus at least one usable service. A
     * usable service is either the primary service being ready with a non-empty cut id, or the
     * secondary service being ready with a non-empty cut tag.
     */
    public static boolean isEachAbtestReady() {
        // The inner grouping relies on && binding tighter than ||. The parenthesised part is
        // (primary ready && cutId) || (secondary ready && cutTag), and both branches still need
        // "each" and Pangle. Each service is null-checked before isReady is called. Unbalanced
        // edits to these parentheses would let one branch bypass the group and network checks.
        return StringUtils.matches(AppActivity.abtest, "each") &&
                (BusinessCutHelper.getInstance().isAdNetworkPangle()) &&
                (AdServiceRegistry.getPrimaryService() != null &&
                        AdServiceRegistry.getPrimaryService().isReady() &&
                        StringUtils.isNotEmpty(BusinessCutHelper.getInstance().getCutId()) ||
                        AdServiceRegistry.getSecondaryService() != null &&
                                AdServiceRegistry.getSecondaryService().isReady() &&
                                StringUtils.isNotEmpty(BusinessCutHelper.getInstance().getCutTag()));
    }

    /**
     * True for either of two group names. The literal is passed as the first argument here, unlike
     * most checks in this class, which pass AppActivity.abtest first.
     */
    public static boolean isBx9959Abtest() {
        return StringUtils.matches("bx9959jkc", AppActivity.abtest) ||
                StringUtils.matches("bx9959lowecpm_thirteen", AppActivity.abtest);
    }

    /**
     * Single-group check against the current AppActivity.abtest.
     */
    public static boolean isBx6705Abtest() {
        return StringUtils.matches(AppActivity.abtest, "bx6705");
    }

    /**
     * Checks the passed-in group, not AppActivity.abtest. For a row to apply, three values must
     * all match: the argument, the stored base group and the stored extra group.
     */
    public static boolean isBiddingBannerAbtest(String abtest) {
        if (DebugFlags.verboseLogging) {
            StringBuilder sb = new StringBuilder();
            sb.append("abtest:").append(abtest).append(",").
                    append("biddingBannerBaseAbtest:").append(ExtraBusinessHelperByBase.biddingBannerBaseAbtest).append(",").
                    append("biddingBannerExtraAbtest:").append(ExtraBusinessHelperByBase.biddingBannerExtraAbtest);
        }

        // Each row is an AND of three matches, and the rows are ORed. The base value must equal
        // the row's group, and the extra value must be that row's own bidding_banner_extra name.
        // For example, abtest "bx6221eu" with base "bx6221eu" but extra
        // "bidding_banner_extra_bx6422us" gives false. bx6221lowecpm appears in two rows, so
        // either of its two extra names is accepted.
        return StringUtils.matches("bx9965us", abtest) && StringUtils.matches("bx9965us", ExtraBusinessHelperByBase.biddingBannerBaseAbtest) && StringUtils.matches("bidding_banner_extra_bx6422us", ExtraBusinessHelperByBase.biddingBannerExtraAbtest) ||
                StringUtils.matches("bx6221eu", abtest) && StringUtils.matches("bx6221eu", ExtraBusinessHelperByBase.biddingBannerBaseAbtest) && StringUtils.matches("bidding_banner_extra_bx6422eu", ExtraBusinessHelperByBase.biddingBannerExtraAbtest) ||
                StringUtils.matches("bx6401jkc", abtest) && StringUtils.matches("bx6401jkc", ExtraBusinessHelperByBase.biddingBannerBaseAbtest) && StringUtils.matches("bidding_banner_extra_bx6422jkc", ExtraBusinessHelperByBase.biddingBannerExtraAbtest) ||
                StringUtils.matches("bx6221lowecpm", abtest) && StringUtils.matches("bx6221lowecpm", ExtraBusinessHelperByBase.biddingBannerBaseAbtest) && StringUtils.matches("bidding_banner_extra_bx6422lowecpm", ExtraBusinessHelperByBase.biddingBannerExtraAbtest) ||
                StringUtils.matches("bx6221lowecpm", abtest) && StringUtils.matches("bx6221lowecpm", ExtraBusinessHelperByBase.biddingBannerBaseAbtest) && StringUtils.matches("bidding_banner_extra_bx6422lowecpm_thirteen", ExtraBusinessHelperByBase.biddingBannerExtraAbtest) ||
                StringUtils.matches("bx6101other", abtest) && StringUtils.matches("bx6101other", ExtraBusinessHelperByBase.biddingBannerBaseAbtest) && StringUtils.matches("bidding_banner_extra_bx6422other", ExtraBusinessHelperByBase.biddingBannerExtraAbtest);
    }

    /**
     * True when the current group is one of the listed names. Combined names such as
     * bx203805_203806 and bx203903_203904 are entries of their own. Listing the single groups does
     * not stand in for them.
     */
    public static boolean isAbtestGroupV() {
        // ORed and short-circuited, so order does not affect the result. Adding or dropping a
        // group here changes only this check. bx203805_203806 is also required by isRvExtraAbtest.
        return StringUtils.matches(AppActivity.abtest, "bx3001") ||
                StringUtils.matches(AppActivity.abtest, "bx203102") ||
                StringUtils.matches(AppActivity.abtest, "bx203103") ||
                StringUtils.matches(AppActivity.abtest, "bx203504") ||
                StringUtils.matches(AppActivity.abtest, "bx203104c15") ||
                StringUtils.matches(AppActivity.abtest, "bx203104other") ||
                StringUtils.matches(AppActivity.abtest, "bx203202in") ||
                StringUtils.matches(AppActivity.abtest, "bx203502") ||
                StringUtils.matches(AppActivity.abtest, "bx203503") ||
                StringUtils.matches(AppActivity.abtest, "bx203505") ||
                StringUtils.matches(AppActivity.abtest, "bx203702") ||
                StringUtils.matches(AppActivity.abtest, "bx203704") ||
                StringUtils.matches(AppActivity.abtest, "bx203802") ||
                StringUtils.matches(AppActivity.abtest, "bx203804") ||
                StringUtils.matches(AppActivity.abtest, "bx203805") ||
                StringUtils.matches(AppActivity.abtest, "bx203806") ||
                StringUtils.matches(AppActivity.abtest, "bx203803") ||
                StringUtils.matches(AppActivity.abtest, "bx203805_203806") ||
                StringUtils.matches(AppActivity.abtest, "bx203902") ||
                StringUtils.matches(AppActivity.abtest, "bx203903") ||
                StringUtils.matches(AppActivity.abtest, "bx203904") ||
                StringUtils.matches(AppActivity.abtest, "bx203906") ||
                StringUtils.matches(AppActivity.abtest, "bx203907") ||
                StringUtils.matches(AppActivity.abtest, "bx203903_203904") ||

                StringUtils.matches(AppActivity.abtest, "bx204002") ||
                StringUtils.matches(AppActivity.abtest, "bx204003") ||

                StringUtils.matches(AppActivity.abtest, "bx204202") ||
                StringUtils.matches(AppActivity.abtest, "bx204203") ||
                StringUtils.matches(AppActivity.abtest, "bx204102") ||
                StringUtils.matches(AppActivity.abtest, "bx204103") ||
                StringUtils.matches(AppActivity.abtest, "bx204106") ||
                StringUtils.matches(AppActivity.abtest, "bx204107") ||
                StringUtils.matches(AppActivity.abtest, "bx204104") ||
                StringUtils.matches(AppActivity.abtest, "bx204205") ||
                StringUtils.matches(AppActivity.abtest, "bx204207") ||
                StringUtils.matches(AppActivity.abtest, "bx204202_204207") ||
                StringUtils.matches(AppActivity.abtest, "bx2044202") ||
                StringUtils.matches(AppActivity.abtest, "bx2044207") ||
                StringUtils.matches(AppActivity.abtest, "bx2044208");
    }

    /**
     * True only when all three values line up. The current group and the stored base group must
     * both be bx203805_203806, and the stored extra value must be is_rv_extra_bx203905.
     */
    public static boolean isRvExtraAbtest() {
        // A device in bx203805_203806 without the matching stored base and extra values gets false
        // here. It still passes isAbtestGroupV, which checks only the current group.
        return StringUtils.matches(AppActivity.abtest, "bx203805_203806") && StringUtils.matches(ExtraBusinessHelperByBase.isRvBaseAbtest, "bx203805_203806") && StringUtils.matches(ExtraBusinessHelperByBase.isRvExtraAbtest, "is_rv_extra_bx203905");
    }

    /**
     * Single-group check against the current AppActivity.abtest. bx204107 is also listed in
     * isAbtestGroupV, so true here implies true there.
     */
    public static boolean isBx204107Abtest() {
        return StringUtils.matches(AppActivity.abtest, "bx204107");
    }
}
