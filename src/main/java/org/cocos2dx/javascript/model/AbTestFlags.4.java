package org.cocos2dx.javascript.model;

import ad.adx2.BiddingPriceReporter;
import com.zaldetec.juggle.common.utils.ExtraBusinessHelperByBase;
import com.zaldetec.juggle.common.utils.StringUtils;
import org.cocos2dx.javascript.AppActivity;

/**
 * Declared abstract and holds only static members, so the class is used without instances.
 */
public abstract class AbTestFlags {
    public static boolean enabled2 = true;
    private static boolean cached;

    /**
     * 判断bx6132和bx6133系列实验组
     */
    public static boolean isBx6132Or6133Variant() {
        // AppActivity.abtest is read on every call, so the result follows its current value.
        // Matches are exact, so any other suffix returns false.
        return StringUtils.isSame(AppActivity.abtest, "bx6132us")
                || StringUtils.isSame(AppActivity.abtest, "bx6132eu")
                || StringUtils.isSame(AppActivity.abtest, "bx6132jkc")
                || StringUtils.isSame(AppActivity.abtest, "bx6132other")
                || StringUtils.isSame(AppActivity.abtest, "bx6133us")
                || StringUtils.isSame(AppActivity.abtest, "bx6133eu")
                || StringUtils.isSame(AppActivity.abtest, "bx6133jkc")
                || StringUtils.isSame(AppActivity.abtest, "bx6133other");
    }

    /**
     * bx5303实验组
     */
    public static boolean isBx5303Variant() {
        // US and EU share the single value "bx5303useu". There is no separate us or eu value.
        return StringUtils.isSame("bx5303useu", AppActivity.abtest)
                || StringUtils.isSame("bx5303jkc", AppActivity.abtest)
                || StringUtils.isSame("bx5303other", AppActivity.abtest);
    }


    /**
     * Besides bx3507, this group also matches bx3607 and bx3806.
     */
    public static boolean isBx3507Group() {
        return StringUtils.isSame(AppActivity.abtest, "bx3507")
                || StringUtils.isSame(AppActivity.abtest, "bx3607")
                || StringUtils.isSame(AppActivity.abtest, "bx3806");
    }

    /**
     * bx5934(基于bx5701other)是否激活
     * is_extra_t3f4_bx5934other
     * is_extra_t3f4_pangle_bx5934other
     */
    public static boolean isExtraT3f4Bx5934() {
        // True only when abtest and isBaseAbtest are both "bx5701other" and isExtraAbtest is one
        // of the two bx5934 values. Both branches share the first two checks and differ only in
        // the extra value.
        if (StringUtils.isSame(AppActivity.abtest, "bx5701other")
                && StringUtils.isSame(ExtraBusinessHelperByBase.isBaseAbtest, "bx5701other")
                && StringUtils.isSame(ExtraBusinessHelperByBase.isExtraAbtest, "is_extra_t3f4_bx5934other")) {
            return true;
        } else if (StringUtils.isSame(AppActivity.abtest, "bx5701other")
                && StringUtils.isSame(ExtraBusinessHelperByBase.isBaseAbtest, "bx5701other")
                && StringUtils.isSame(ExtraBusinessHelperByBase.isExtraAbtest, "is_extra_t3f4_pangle_bx5934other")) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * True if the current abtest is in any listed group. Checks stop at the first match, so the
     * BiddingPriceReporter and helper calls run only when earlier checks fail.
     */
    public static boolean isLegacyFeatureEnabled() {
        return StringUtils.isSame(AppActivity.abtest, "bx4609us")
                || StringUtils.isSame(AppActivity.abtest, "bx4609other")
                || StringUtils.isSame(AppActivity.abtest, "bx4613us")
                || StringUtils.isSame(AppActivity.abtest, "bx4613other")
                || BiddingPriceReporter.isExtra6429Any()
                || BiddingPriceReporter.isExtra6430Any()
                || matchesBx4807(AppActivity.abtest)
                || matchesBx4808(AppActivity.abtest)
                || isBx4810Region(AppActivity.abtest)
                || StringUtils.isSame(AppActivity.abtest, "bx4909us")
                || StringUtils.isSame(AppActivity.abtest, "bx4909other")
                || StringUtils.isSame(AppActivity.abtest, "bx5024us_bx5029")
                || StringUtils.isSame(AppActivity.abtest, "bx5024other_bx5029")
                || StringUtils.isSame(AppActivity.abtest, "bx5314useu")
                || StringUtils.isSame(AppActivity.abtest, "bx5314other")
                || StringUtils.isSame(AppActivity.abtest, "bx5315useu")
                || StringUtils.isSame(AppActivity.abtest, "bx5315other")
                || StringUtils.isSame(AppActivity.abtest, "bx5423useu")
                || StringUtils.isSame(AppActivity.abtest, "bx5423other")
                || isCoreAbGroup()
                || isBx6132Or6133Variant();
    }

    /**
     * 判断bx5953实验组: in, mx, id, br地区
     */
    public static boolean isBx5953Region() {
        return StringUtils.isSame(AppActivity.abtest, "bx5953in")
                || StringUtils.isSame(AppActivity.abtest, "bx5953mx")
                || StringUtils.isSame(AppActivity.abtest, "bx5953id")
                || StringUtils.isSame(AppActivity.abtest, "bx5953br");
    }

    /**
     * 判断单元组, bx4414
     */
    public static boolean isBx4414Enabled() {
        return StringUtils.isSame(AppActivity.abtest, "bx4414");
    }

}
