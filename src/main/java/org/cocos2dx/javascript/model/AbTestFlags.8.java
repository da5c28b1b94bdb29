package org.cocos2dx.javascript.model;

import com.zaldetec.juggle.common.utils.ExtraBusinessHelperByBase;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.VSPUtils;
import org.cocos2dx.javascript.AppActivity;

/**
 * Each check compares the current experiment code against a fixed list by exact string equality,
 * so a combined code such as "bx4406_bx5025" matches only if it is listed itself; "bx4406" being
 * listed does not cover it. AppActivity.abtest is read on every call and nothing is cached, so a
 * change to it takes effect on the next call.
 */
public abstract class AbTestFlags {
    public static boolean isExtendedTestEnabled() {
        // && binds tighter than ||, so getAbtestEnabled() gates only "bx4903us" and "bx4903other".
        // Because of short-circuiting it is called only when abtest equals one of those two codes.
        // Every other code listed here enables the flag on its own.
        return StringUtils.isEqual(AppActivity.abtest, "bx3910")
                || StringUtils.isEqual(AppActivity.abtest, "bx4406")
                || StringUtils.isEqual(AppActivity.abtest, "bx4110")
                || StringUtils.isEqual(AppActivity.abtest, "bx3803")
                || StringUtils.isEqual(AppActivity.abtest, "bx4806us")
                || StringUtils.isEqual(AppActivity.abtest, "bx4806other")
                || StringUtils.isEqual(AppActivity.abtest, "bx4903us") && getAbtestEnabled()
                || StringUtils.isEqual(AppActivity.abtest, "bx4903other") && getAbtestEnabled()
                || StringUtils.isEqual(AppActivity.abtest, "bx3910_bx5025")
                || StringUtils.isEqual(AppActivity.abtest, "bx4406_bx5025")
                || StringUtils.isEqual(AppActivity.abtest, "bx4110_bx5025")
                || StringUtils.isEqual(AppActivity.abtest, "bx5022us")
                || StringUtils.isEqual(AppActivity.abtest, "bx5022other")
                || StringUtils.isEqual(AppActivity.abtest, "bx5024us")
                || StringUtils.isEqual(AppActivity.abtest, "bx5024other")
                || StringUtils.isEqual(AppActivity.abtest, "bx5024us_bx5029")
                || StringUtils.isEqual(AppActivity.abtest, "bx5024other_bx5029")
                || StringUtils.isEqual(AppActivity.abtest, "bx5102useu")
                || StringUtils.isEqual(AppActivity.abtest, "bx5104us")
                || StringUtils.isEqual(AppActivity.abtest, "bx5103us")
                || StringUtils.isEqual(AppActivity.abtest, "bx5103other")
                || StringUtils.isEqual(AppActivity.abtest, "bx5202useu")
                || StringUtils.isEqual(AppActivity.abtest, "bx5203useu")
                || StringUtils.isEqual(AppActivity.abtest, "bx5204useu")
                || StringUtils.isEqual(AppActivity.abtest, "bx5205useu")
                || StringUtils.isEqual(AppActivity.abtest, "bx5208useu")
                || StringUtils.isEqual(AppActivity.abtest, "bx5209useu")
                || StringUtils.isEqual(AppActivity.abtest, "bx5206useu")
                || StringUtils.isEqual(AppActivity.abtest, "bx5207useu")
                || StringUtils.isEqual(AppActivity.abtest, "bx5302useu")
                || StringUtils.isEqual(AppActivity.abtest, "bx5304useu")
                || StringUtils.isEqual(AppActivity.abtest, "bx5306useu")
                || StringUtils.isEqual(AppActivity.abtest, "bx5310useu")
                || StringUtils.isEqual(AppActivity.abtest, "bx5311useu")
                || StringUtils.isEqual(AppActivity.abtest, "bx5305useu")
                || StringUtils.isEqual(AppActivity.abtest, "bx5422useu")
                || StringUtils.isEqual(AppActivity.abtest, "bx5423useu")
                || StringUtils.isEqual(AppActivity.abtest, "bx5523")
                || StringUtils.isEqual(AppActivity.abtest, "bx5524")
                || StringUtils.isEqual(AppActivity.abtest, "bx5308useu")
                || StringUtils.isEqual(AppActivity.abtest, "bx5312useu")
                || StringUtils.isEqual(AppActivity.abtest, "bx5313useu")
                || StringUtils.isEqual(AppActivity.abtest, "bx5314useu")
                || StringUtils.isEqual(AppActivity.abtest, "bx5315useu")
                || StringUtils.isEqual(AppActivity.abtest, "bx5301useu")
                || StringUtils.isEqual(AppActivity.abtest, "bx5316useu")
                || StringUtils.isEqual(AppActivity.abtest, "bx5303useu")
                || StringUtils.isEqual(AppActivity.abtest, "bx5307useu")
                || StringUtils.isEqual(AppActivity.abtest, "bx5309useu")
                || StringUtils.isEqual(AppActivity.abtest, "bx5301useu_5351useu")
                || StringUtils.isEqual(AppActivity.abtest, "bx5301useu_5352useu")
                || StringUtils.isEqual(AppActivity.abtest, "bx5301useu_5353useu")
                ;
    }

    public static boolean isBx6223Enabled() {
        return StringUtils.isEqual(AppActivity.abtest, "bx6223us")
                || StringUtils.isEqual(AppActivity.abtest, "bx6223eji")
                || StringUtils.isEqual(AppActivity.abtest, "bx6223other");
    }

    public static boolean isBx5955T3f4Enabled() {
        return StringUtils.isEqual(AppActivity.abtest, "bx5955t3f4");
    }

    /**
     * Codes listed here may also appear in other checks, for example "bx5022us" in
     * isExtendedTestEnabled, so one code can switch on several flags at once.
     */
    public static boolean isLowEcpmVariantEnabled() {
        return StringUtils.isEqual(AppActivity.abtest, "bx5022us")
                || StringUtils.isEqual(AppActivity.abtest, "bx5022other")
                || StringUtils.isEqual(AppActivity.abtest, "bx5104us")
                || StringUtils.isEqual(AppActivity.abtest, "bx6602lowecpm")
                || StringUtils.isEqual(AppActivity.abtest, "bx5203useu")
                || StringUtils.isEqual(AppActivity.abtest, "bx5203other")
                || StringUtils.isEqual(AppActivity.abtest, "bx5302useu")
                || StringUtils.isEqual(AppActivity.abtest, "bx5302other")
                || StringUtils.isEqual(AppActivity.abtest, "bx5304useu")
                || StringUtils.isEqual(AppActivity.abtest, "bx5304other")
                || StringUtils.isEqual(AppActivity.abtest, "bx5306useu")
                || StringUtils.isEqual(AppActivity.abtest, "bx5306other")
                || StringUtils.isEqual(AppActivity.abtest, "bx5315useu")
                || StringUtils.isEqual(AppActivity.abtest, "bx5315other")
                || StringUtils.isEqual(AppActivity.abtest, "bx5403")
                || StringUtils.isEqual(AppActivity.abtest, "bx5405")
                || StringUtils.isEqual(AppActivity.abtest, "bx5424")
                || StringUtils.isEqual(AppActivity.abtest, "bx5425")
                || StringUtils.isEqual(AppActivity.abtest, "bx5529")
                || StringUtils.isEqual(AppActivity.abtest, "bx6026")
                || StringUtils.isEqual(AppActivity.abtest, "bx5936t3f4")
                || StringUtils.isEqual(AppActivity.abtest, "bx5937t3f4")
                || StringUtils.isEqual(AppActivity.abtest, "bx6206us")
                || StringUtils.isEqual(AppActivity.abtest, "bx6206other")
                || StringUtils.isEqual(AppActivity.abtest, "bx6202us")
                || StringUtils.isEqual(AppActivity.abtest, "bx6202other")
                || StringUtils.isEqual(AppActivity.abtest, "bx6203us")
                || StringUtils.isEqual(AppActivity.abtest, "bx6203other")
                || StringUtils.isEqual(AppActivity.abtest, "bx6428us")
                || StringUtils.isEqual(AppActivity.abtest, "bx6428eu")
                || StringUtils.isEqual(AppActivity.abtest, "bx6427us")
                || StringUtils.isEqual(AppActivity.abtest, "bx6427eu");
    }

    public static boolean isDisabledFlag() {
        return false;
    }

    public static boolean isBx9965Enabled() {
        return StringUtils.isEqual(AppActivity.abtest, "bx9965us")
                || StringUtils.isEqual(AppActivity.abtest, "bx9963us");
    }

    public static boolean isBx5955T3f4Active() {
        return StringUtils.isEqual(AppActivity.abtest, "bx5955t3f4");
    }

    public static boolean isBx4406FamilyEnabled() {
        return StringUtils.isEqual(AppActivity.abtest, "bx4406")
                || StringUtils.isEqual(AppActivity.abtest, "bx4409")
                || StringUtils.isEqual(AppActivity.abtest, "bx4410")
                || StringUtils.isEqual(AppActivity.abtest, "bx4411")
                || StringUtils.isEqual(AppActivity.abtest, "bx4406_bx4606")
                || StringUtils.isEqual(AppActivity.abtest, "bx4406_bx4802")
                || StringUtils.isEqual(AppActivity.abtest, "bx4406_bx4906")
                || StringUtils.isEqual(AppActivity.abtest, "bx4406_bx4910")
                || StringUtils.isEqual(AppActivity.abtest, "bx4406_bx5023")
                || StringUtils.isEqual(AppActivity.abtest, "bx4406_bx5025");
    }

    /**
     * This check reads its code from VSPUtils instead of AppActivity.abtest, so it follows that
     * source and not the main experiment code.
     */
    public static boolean isBa87006Enabled() {
        // The code is read once into a local, so both comparisons test the same value.
        String s = VSPUtils.getInstance().getAbCodeAValue();
        return StringUtils.isEqual(s, "ba87006usother")
                || StringUtils.isEqual(s, "ba87006eujkclowecpm");
    }

    /**
     * A row matches only when all three values agree with each other. Example: abtest "bx6221eu",
     * bannerBaseAbtest "bx6221eu" and bannerExtraAbtest "banner_extra_bx6302eu" gives true.
     * Changing only the extra value to "banner_extra_bx6302us" gives false, because values from
     * different rows are never mixed.
     */
    public static boolean isBannerExtraEnabled() {
        // Each row requires abtest and bannerBaseAbtest to hold the same code, and the extra code
        // must end in that row's own suffix. Adding a new variant therefore means adding a
        // complete three-way row.
        return (StringUtils.isEqual(AppActivity.abtest, "bx6101us") && StringUtils.isEqual(ExtraBusinessHelperByBase.bannerBaseAbtest, "bx6101us") && StringUtils.isEqual(ExtraBusinessHelperByBase.bannerExtraAbtest, "banner_extra_bx6302us"))
                || (StringUtils.isEqual(AppActivity.abtest, "bx6221eu") && StringUtils.isEqual(ExtraBusinessHelperByBase.bannerBaseAbtest, "bx6221eu") && StringUtils.isEqual(ExtraBusinessHelperByBase.bannerExtraAbtest, "banner_extra_bx6302eu"))
                || (StringUtils.isEqual(AppActivity.abtest, "bx6221jkc") && StringUtils.isEqual(ExtraBusinessHelperByBase.bannerBaseAbtest, "bx6221jkc") && StringUtils.isEqual(ExtraBusinessHelperByBase.bannerExtraAbtest, "banner_extra_bx6302jkc"))
                || (StringUtils.isEqual(AppActivity.abtest, "bx6221lowecpm") && StringUtils.isEqual(ExtraBusinessHelperByBase.bannerBaseAbtest, "bx6221lowecpm") && StringUtils.isEqual(ExtraBusinessHelperByBase.bannerExtraAbtest, "banner_extra_bx6302lowecpm"))
                || (StringUtils.isEqual(AppActivity.abtest, "bx6101other") && StringUtils.isEqual(ExtraBusinessHelperByBase.bannerBaseAbtest, "bx6101other") && StringUtils.isEqual(ExtraBusinessHelperByBase.bannerExtraAbtest, "banner_extra_bx6302other"));
    }

    /**
     * Unlike the other checks, the literal is passed first here. Only the code "bx0830" enables
     * this flag.
     */
    public static boolean isBx0830Enabled() {
        return StringUtils.isEqual("bx0830", AppActivity.abtest);
    }
}
