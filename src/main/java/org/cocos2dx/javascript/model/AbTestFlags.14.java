package org.cocos2dx.javascript.model;

import com.zaldetec.juggle.common.utils.ExtraBusinessHelperByBase;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.VSPUtils;
import org.cocos2dx.javascript.AppActivity;

/**
 * All checks read the static group fields at each call, so a result follows any later reassignment
 * of those fields.
 */
public abstract class AbTestFlags {

    public static double ratio;

    public static boolean isBx5701Enabled() {
        // Group names are only compared once globalEnabled is true; without it every bx5701 group
        // reports false.
        return VSPUtils.globalEnabled
                && (StringUtils.isEqual(AppActivity.abtest, "bx5701us")
                || StringUtils.isEqual(AppActivity.abtest, "bx5701eu")
                || StringUtils.isEqual(AppActivity.abtest, "bx5701jkc")
                || StringUtils.isEqual(AppActivity.abtest, "bx5701other"));
    }


    public static boolean isBx5732Enabled() {
        // All three fields must name the same region, e.g. "bx5732eu" with "is_extra_bx5739eu"; a
        // mix such as "bx5732eu" with "is_extra_bx5739us" yields false.
        return (StringUtils.isEqual(AppActivity.abtest, "bx5732us")
                && StringUtils.isEqual(ExtraBusinessHelperByBase.bannerBaseAbtest, "bx5732us")
                && StringUtils.isEqual(ExtraBusinessHelperByBase.isExtraAbtest, "is_extra_bx5739us")
        )
                || (StringUtils.isEqual(AppActivity.abtest, "bx5732eu")
                && StringUtils.isEqual(ExtraBusinessHelperByBase.bannerBaseAbtest, "bx5732eu")
                && StringUtils.isEqual(ExtraBusinessHelperByBase.isExtraAbtest, "is_extra_bx5739eu")
        )
                || (StringUtils.isEqual(AppActivity.abtest, "bx5732jkc")
                && StringUtils.isEqual(ExtraBusinessHelperByBase.bannerBaseAbtest, "bx5732jkc")
                && StringUtils.isEqual(ExtraBusinessHelperByBase.isExtraAbtest, "is_extra_bx5739jkc")
        )
                || (StringUtils.isEqual(AppActivity.abtest, "bx5732lowecpm")
                && StringUtils.isEqual(ExtraBusinessHelperByBase.bannerBaseAbtest, "bx5732lowecpm")
                && StringUtils.isEqual(ExtraBusinessHelperByBase.isExtraAbtest, "is_extra_bx5739lowecpm")
        )
                || (StringUtils.isEqual(AppActivity.abtest, "bx5732other")
                && StringUtils.isEqual(ExtraBusinessHelperByBase.bannerBaseAbtest, "bx5732other")
                && StringUtils.isEqual(ExtraBusinessHelperByBase.isExtraAbtest, "is_extra_bx5739other")
        );
    }

    /**
     * Checks only the given name against the five bx5732 groups, not the banner or extra fields
     * that isBx5732Enabled also requires.
     */
    public static boolean isBx5732Variant(String variant) {
        return (StringUtils.isEqual(variant, "bx5732us")
                || StringUtils.isEqual(variant, "bx5732eu")
                || StringUtils.isEqual(variant, "bx5732jkc")
                || StringUtils.isEqual(variant, "bx5732lowecpm")
                || StringUtils.isEqual(variant, "bx5732other"));
    }


    public static boolean isBrTestEnabled() {
        return (StringUtils.isEqual(AppActivity.abtest, "bx5936t3f4")
                || StringUtils.isEqual(AppActivity.abtest, "bx5937t3f4")
                || StringUtils.isEqual(AppActivity.abtest, "bx5951br")
                || StringUtils.isEqual(AppActivity.abtest, "bx5981br")
                || StringUtils.isEqual(AppActivity.abtest, "bx5952br")
                || StringUtils.isEqual(AppActivity.abtest, "bx5953br"));
    }

    public static boolean isBx6407Enabled() {
        return StringUtils.isEqual(AppActivity.abtest, "bx6407")
                || StringUtils.isEqual(AppActivity.abtest, "bx6426");
    }

}
