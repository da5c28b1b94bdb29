package org.cocos2dx.javascript.model;

import org.cocos2dx.javascript.AppActivity;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.ExtraBusinessHelperByBase;
import com.zaldetec.juggle.common.utils.VSPUtils;
import ad.almax.mediation.KatAdALMaxAdapter;
import ad.adx2.BiddingPriceReporter;
import app.business.SharedPrefsUtils;

/**
 * Static predicates over the current group in AppActivity.abtest, some of which also require the
 * extra-group fields in ExtraBusinessHelperByBase. Every call reads those fields afresh and no
 * result is stored, so a change to them takes effect on the next call. The class is abstract and
 * has only static members, so it is used without instances.
 */
public abstract class AbTestFlags {

    public static boolean enabled2 = true;
    private static boolean cached;

    public static boolean isCoreAbGroup() {
        // Terms are evaluated left to right and stop at the first match. The helper checks
        // therefore run first, and the string comparisons run only when all of them fail.
        return isFeature5314Enabled()
                || isFeature5315Enabled()
                || isBx5423Group()
                || StringUtils.isEqual("bx5505", AppActivity.abtest)
                || StringUtils.isEqual(AppActivity.abtest, "bx5701us")
                || StringUtils.isEqual(AppActivity.abtest, "bx5602us")
                || StringUtils.isEqual(AppActivity.abtest, "bx5602eu")
                || StringUtils.isEqual(AppActivity.abtest, "bx5602jkc")
                || StringUtils.isEqual(AppActivity.abtest, "bx5602other")
                || StringUtils.isEqual(AppActivity.abtest, "bx5603us")
                || StringUtils.isEqual(AppActivity.abtest, "bx5603eu")
                || StringUtils.isEqual(AppActivity.abtest, "bx5603jkc")
                || StringUtils.isEqual(AppActivity.abtest, "bx5603other")
                || StringUtils.isEqual(AppActivity.abtest, "bx5604us")
                || StringUtils.isEqual(AppActivity.abtest, "bx5622us")
                || StringUtils.isEqual(AppActivity.abtest, "bx5623us")
                || StringUtils.isEqual(AppActivity.abtest, "bx6010us")
                || StringUtils.isEqual(AppActivity.abtest, "bx6005us")
                || StringUtils.isEqual(AppActivity.abtest, "bx6008us")
                || StringUtils.isEqual(AppActivity.abtest, "bx6004us")
                || StringUtils.isEqual(AppActivity.abtest, "bx6004eu")
                || StringUtils.isEqual(AppActivity.abtest, "bx6004jkc")
                || StringUtils.isEqual(AppActivity.abtest, "bx6004other")
                || StringUtils.isEqual(AppActivity.abtest, "bx6024us")
                || StringUtils.isEqual(AppActivity.abtest, "bx6027us")
                || StringUtils.isEqual(AppActivity.abtest, "bx6101us")
                || StringUtils.isEqual(AppActivity.abtest, "bx5732us");
    }

    public static boolean isT3f4Group() {
        return StringUtils.isEqual(AppActivity.abtest, "bx5956t3f4");
    }

    public static boolean isBx5403Group() {
        return StringUtils.isEqual("bx5403", AppActivity.abtest);
    }

    public static boolean isExtraPangleGroup() {
        // Both alternatives need abtest and the rewarded base abtest to be "bx5701other". They
        // differ only in which of two rewarded extra values is accepted, so either extra is
        // enough.
        return ((StringUtils.isEqual(AppActivity.abtest, "bx5701other") && StringUtils.isEqual(ExtraBusinessHelperByBase.rvBaseAbtest, "bx5701other")) && StringUtils.isEqual(ExtraBusinessHelperByBase.rvExtraAbtest, "rv_extra_t3f4_pangle_bx5934other")) || ((StringUtils.isEqual(AppActivity.abtest, "bx5701other") && StringUtils.isEqual(ExtraBusinessHelperByBase.rvBaseAbtest, "bx5701other")) && StringUtils.isEqual(ExtraBusinessHelperByBase.rvExtraAbtest, "rv_extra_t3f4_bx5934other"));
    }

    /**
     * Lists every group that isCoreAbGroup lists, plus the two BiddingPriceReporter checks and the
     * bx6132/bx6133 groups. So this is true whenever isCoreAbGroup is. A group added to only one
     * of the two lists makes them disagree for that group.
     */
    public static boolean isExtendedAbGroup() {
        // The BiddingPriceReporter checks run only when the three helper checks and "bx5505" have
        // all failed, because || stops at the first true term.
        return isFeature5314Enabled()
                || isFeature5315Enabled()
                || isBx5423Group()
                || StringUtils.isEqual("bx5505", AppActivity.abtest)
                || BiddingPriceReporter.isExtra6429Any()
                || BiddingPriceReporter.isExtra6430Any()
                || StringUtils.isEqual(AppActivity.abtest, "bx5701us")
                || StringUtils.isEqual(AppActivity.abtest, "bx5602us")
                || StringUtils.isEqual(AppActivity.abtest, "bx5602eu")
                || StringUtils.isEqual(AppActivity.abtest, "bx5602jkc")
                || StringUtils.isEqual(AppActivity.abtest, "bx5602other")
                || StringUtils.isEqual(AppActivity.abtest, "bx5603us")
                || StringUtils.isEqual(AppActivity.abtest, "bx5603eu")
                || StringUtils.isEqual(AppActivity.abtest, "bx5603jkc")
                || StringUtils.isEqual(AppActivity.abtest, "bx5603other")
                || StringUtils.isEqual(AppActivity.abtest, "bx5604us")
                || StringUtils.isEqual(AppActivity.abtest, "bx5622us")
                || StringUtils.isEqual(AppActivity.abtest, "bx5623us")
                || StringUtils.isEqual(AppActivity.abtest, "bx6010us")
                || StringUtils.isEqual(AppActivity.abtest, "bx6005us")
                || StringUtils.isEqual(AppActivity.abtest, "bx6008us")
                || StringUtils.isEqual(AppActivity.abtest, "bx6004us")
                || StringUtils.isEqual(AppActivity.abtest, "bx6004eu")
                || StringUtils.isEqual(AppActivity.abtest, "bx6004jkc")
                || StringUtils.isEqual(AppActivity.abtest, "bx6004other")
                || StringUtils.isEqual(AppActivity.abtest, "bx6024us")
                || StringUtils.isEqual(AppActivity.abtest, "bx6027us")
                || StringUtils.isEqual(AppActivity.abtest, "bx6101us")
                || StringUtils.isEqual(AppActivity.abtest, "bx6132us")
                || StringUtils.isEqual(AppActivity.abtest, "bx6132eu")
                || StringUtils.isEqual(AppActivity.abtest, "bx6132jkc")
                || StringUtils.isEqual(AppActivity.abtest, "bx6132other")
                || StringUtils.isEqual(AppActivity.abtest, "bx6133us")
                || StringUtils.isEqual(AppActivity.abtest, "bx6133eu")
                || StringUtils.isEqual(AppActivity.abtest, "bx6133jkc")
                || StringUtils.isEqual(AppActivity.abtest, "bx6133other")
                || StringUtils.isEqual(AppActivity.abtest, "bx5732us");
    }

    public static boolean isBannerExtraGroup() {
        // Each alternative needs three matches: the main abtest, the banner base abtest naming
        // that same group, and one specific banner extra value. "bx6101other" is accepted with
        // either the "ca" or the "other" extra. Any other pairing of base and extra returns false.
        return ((StringUtils.isEqual(AppActivity.abtest, "bx6101us") && StringUtils.isEqual(ExtraBusinessHelperByBase.bannerBaseAbtest, "bx6101us")) && StringUtils.isEqual(ExtraBusinessHelperByBase.bannerExtraAbtest, "banner_extra_bx6123us")) || ((StringUtils.isEqual(AppActivity.abtest, "bx6027eu") && StringUtils.isEqual(ExtraBusinessHelperByBase.bannerBaseAbtest, "bx6027eu")) && StringUtils.isEqual(ExtraBusinessHelperByBase.bannerExtraAbtest, "banner_extra_bx6123eu")) || ((StringUtils.isEqual(AppActivity.abtest, "bx6101jkc") && StringUtils.isEqual(ExtraBusinessHelperByBase.bannerBaseAbtest, "bx6101jkc")) && StringUtils.isEqual(ExtraBusinessHelperByBase.bannerExtraAbtest, "banner_extra_bx6123jkc")) || ((StringUtils.isEqual(AppActivity.abtest, "bx6101other") && StringUtils.isEqual(ExtraBusinessHelperByBase.bannerBaseAbtest, "bx6101other")) && StringUtils.isEqual(ExtraBusinessHelperByBase.bannerExtraAbtest, "banner_extra_bx6123ca")) || ((StringUtils.isEqual(AppActivity.abtest, "bx6027other") && StringUtils.isEqual(ExtraBusinessHelperByBase.bannerBaseAbtest, "bx6027other")) && StringUtils.isEqual(ExtraBusinessHelperByBase.bannerExtraAbtest, "banner_extra_bx6123lowecpm")) || ((StringUtils.isEqual(AppActivity.abtest, "bx6101other") && StringUtils.isEqual(ExtraBusinessHelperByBase.bannerBaseAbtest, "bx6101other")) && StringUtils.isEqual(ExtraBusinessHelperByBase.bannerExtraAbtest, "banner_extra_bx6123other"));
    }

    public static boolean isLargeAbGroup() {
        // Each name is compared whole, so a combined group such as "bx3910_bx4606" needs its own
        // entry even though "bx3910" is listed. A few entries need a second condition:
        // "bx4806other" and "bx4903us" count only while KatAdALMaxAdapter.isAllowed() is true, and
        // "bx5424" and "bx5425" only while VSPUtils.extraAbEnabled is set. The bx4807 to bx4810
        // families go through their own helper methods instead of a single literal.
        return StringUtils.isEqual(AppActivity.abtest, "bx3009") ||
                StringUtils.isEqual(AppActivity.abtest, "bx3103") ||
                StringUtils.isEqual(AppActivity.abtest, "bx320010") ||
                StringUtils.isEqual(AppActivity.abtest, "bx320011") ||
                StringUtils.isEqual(AppActivity.abtest, "bx4111") ||
                StringUtils.isEqual(AppActivity.abtest, "bx4109") ||
                StringUtils.isEqual(AppActivity.abtest, "bx4110") ||
                StringUtils.isEqual(AppActivity.abtest, "bx3606") ||
                StringUtils.isEqual(AppActivity.abtest, "bx3608") ||
                StringUtils.isEqual(AppActivity.abtest, "bx3608_20240820") ||
                StringUtils.isEqual(AppActivity.abtest, "bx3808") ||
                StringUtils.isEqual(AppActivity.abtest, "bx3610") ||
                StringUtils.isEqual(AppActivity.abtest, "bx3803") ||
                StringUtils.isEqual(AppActivity.abtest, "bx3807") ||
                StringUtils.isEqual(AppActivity.abtest, "bx3810") ||
                StringUtils.isEqual(AppActivity.abtest, "bx3910") ||
                StringUtils.isEqual(AppActivity.abtest, "bx4102") ||
                StringUtils.isEqual(AppActivity.abtest, "bx4104") ||
                StringUtils.isEqual(AppActivity.abtest, "bx4107") ||
                StringUtils.isEqual(AppActivity.abtest, "bx4403") ||
                StringUtils.isEqual(AppActivity.abtest, "bx4404") ||
                StringUtils.isEqual(AppActivity.abtest, "bx4405") ||
                StringUtils.isEqual(AppActivity.abtest, "bx4405other") ||
                StringUtils.isEqual(AppActivity.abtest, "bx4405us") ||
                StringUtils.isEqual(AppActivity.abtest, "bx4405eu") ||
                StringUtils.isEqual(AppActivity.abtest, "bx4405jkc") ||
                StringUtils.isEqual(AppActivity.abtest, "bx4406") ||
                StringUtils.isEqual(AppActivity.abtest, "bx4407") ||
                StringUtils.isEqual(AppActivity.abtest, "bx4408") ||
                StringUtils.isEqual(AppActivity.abtest, "bx4409") ||
                StringUtils.isEqual(AppActivity.abtest, "bx4410") ||
                StringUtils.isEqual(AppActivity.abtest, "bx4411") ||
                StringUtils.isEqual(AppActivity.abtest, "bx4413") ||
                StringUtils.isEqual(AppActivity.abtest, "bx4414") ||
                StringUtils.isEqual(AppActivity.abtest, "bx4415us") ||
                StringUtils.isEqual(AppActivity.abtest, "bx4415jkc") ||
                StringUtils.isEqual(AppActivity.abtest, "bx4415other") ||
                StringUtils.isEqual(AppActivity.abtest, "bx4416") ||
                StringUtils.isEqual(AppActivity.abtest, "bx4417") ||
                StringUtils.isEqual(AppActivity.abtest, "bx4418") ||
                StringUtils.isEqual(AppActivity.abtest, "bx4419") ||
                StringUtils.isEqual(AppActivity.abtest, "bx4603us") ||
                StringUtils.isEqual(AppActivity.abtest, "bx4603other") ||
                StringUtils.isEqual(AppActivity.abtest, "bx4605us") ||
                StringUtils.isEqual(AppActivity.abtest, "bx4605other") ||
                StringUtils.isEqual(AppActivity.abtest, "bx4609us") ||
                StringUtils.isEqual(AppActivity.abtest, "bx4609other") ||
                matchesBx4807(AppActivity.abtest) ||
                matchesBx4808(AppActivity.abtest) ||
                matchesBx4809(AppActivity.abtest) ||
                isBx4810Region(AppActivity.abtest) ||
                StringUtils.isEqual(AppActivity.abtest, "bx4612us") ||
                StringUtils.isEqual(AppActivity.abtest, "bx4612other") ||
                StringUtils.isEqual(AppActivity.abtest, "bx4613us") ||
                StringUtils.isEqual(AppActivity.abtest, "bx4613other") ||
                StringUtils.isEqual(AppActivity.abtest, "bx4611") ||
                StringUtils.isEqual(AppActivity.abtest, "bx3910_bx4606") ||
                StringUtils.isEqual(AppActivity.abtest, "bx4406_bx4606") ||
                StringUtils.isEqual(AppActivity.abtest, "bx4110_bx4406") ||
                StringUtils.isEqual(AppActivity.abtest, "bx4110_bx4802") ||
                StringUtils.isEqual(AppActivity.abtest, "bx3803_bx4406") ||
                StringUtils.isEqual(AppActivity.abtest, "bx2963") ||
                StringUtils.isEqual(AppActivity.abtest, "bx3803_bx4802") ||
                StringUtils.isEqual(AppActivity.abtest, "bx3910_bx4802") ||
                StringUtils.isEqual(AppActivity.abtest, "bx4406_bx4802") ||
                StringUtils.isEqual(AppActivity.abtest, "bx4805us") ||
                StringUtils.isEqual(AppActivity.abtest, "bx4805other") ||
                StringUtils.isEqual(AppActivity.abtest, "bx4806us") ||
                StringUtils.isEqual(AppActivity.abtest, "bx3910_bx4906") ||
                StringUtils.isEqual(AppActivity.abtest, "bx3910_bx4910") ||
                StringUtils.isEqual(AppActivity.abtest, "bx4406_bx4906") ||
                StringUtils.isEqual(AppActivity.abtest, "bx4406_bx4910") ||
                StringUtils.isEqual(AppActivity.abtest, "bx4110_bx4906") ||
                StringUtils.isEqual(AppActivity.abtest, "bx4110_bx4910") ||
                StringUtils.isEqual(AppActivity.abtest, "bx3803_bx4906") ||
                StringUtils.isEqual(AppActivity.abtest, "bx3803_bx4910") ||
                (StringUtils.isEqual(AppActivity.abtest, "bx4806other") && KatAdALMaxAdapter.isAllowed()) ||
                StringUtils.isEqual(AppActivity.abtest, "bx4902us") ||
                (StringUtils.isEqual(AppActivity.abtest, "bx4903us") && KatAdALMaxAdapter.isAllowed()) ||
                StringUtils.isEqual(AppActivity.abtest, "bx4904us") ||
                StringUtils.isEqual(AppActivity.abtest, "bx4902us_bx4908") ||
                StringUtils.isEqual(AppActivity.abtest, "bx4907us") ||
                StringUtils.isEqual(AppActivity.abtest, "bx4909us") ||
                StringUtils.isEqual(AppActivity.abtest, "bx3910_bx5025") ||
                StringUtils.isEqual(AppActivity.abtest, "bx4406_bx5025") ||
                StringUtils.isEqual(AppActivity.abtest, "bx4110_bx5025") ||
                StringUtils.isEqual(AppActivity.abtest, "bx4902us_bx5026") ||
                StringUtils.isEqual(AppActivity.abtest, "bx4902us_bx5027") ||
                StringUtils.isEqual(AppActivity.abtest, "bx4902us_bx5028") ||
                StringUtils.isEqual(AppActivity.abtest, "bx5022us") ||
                StringUtils.isEqual(AppActivity.abtest, "bx5022other") ||
                StringUtils.isEqual(AppActivity.abtest, "bx5024us") ||
                StringUtils.isEqual(AppActivity.abtest, "bx5024other") ||
                StringUtils.isEqual(AppActivity.abtest, "bx5024us_bx5029") ||
                StringUtils.isEqual(AppActivity.abtest, "bx5024other_bx5029") ||
                StringUtils.isEqual(AppActivity.abtest, "bx5102useu") ||
                StringUtils.isEqual(AppActivity.abtest, "bx5104us") ||
                StringUtils.isEqual(AppActivity.abtest, "bx5103us") ||
                StringUtils.isEqual(AppActivity.abtest, "bx5103other") ||
                StringUtils.isEqual(AppActivity.abtest, "bx5202useu") ||
                StringUtils.isEqual(AppActivity.abtest, "bx5203useu") ||
                StringUtils.isEqual(AppActivity.abtest, "bx5205useu") ||
                StringUtils.isEqual(AppActivity.abtest, "bx5208useu") ||
                StringUtils.isEqual(AppActivity.abtest, "bx5209useu") ||
                StringUtils.isEqual(AppActivity.abtest, "bx5206useu") ||
                StringUtils.isEqual(AppActivity.abtest, "bx5207useu") ||
                StringUtils.isEqual(AppActivity.abtest, "bx5310useu") ||
                StringUtils.isEqual(AppActivity.abtest, "bx5311useu") ||
                StringUtils.isEqual(AppActivity.abtest, "bx5312useu") ||
                StringUtils.isEqual(AppActivity.abtest, "bx5313useu") ||
                StringUtils.isEqual(AppActivity.abtest, "bx5314useu") ||
                (StringUtils.isEqual(AppActivity.abtest, "bx5424") && VSPUtils.extraAbEnabled) ||
                (StringUtils.isEqual(AppActivity.abtest, "bx5425") && VSPUtils.extraAbEnabled);
    }

    public static boolean isBx2961Group() {
        return StringUtils.isEqual(AppActivity.abtest, "bx2961");
    }
    /**
     * Devices with 4.0 GB of RAM or less are refused early loading unless the stored preference
     * allows it. The bound is inclusive, so exactly 4.0 GB counts as low memory. With 3.8 GB and
     * the preference off this returns false. With 3.8 GB and the preference on, or with 6 GB, it
     * returns true.
     */
    public static boolean isPreloadAllowed() {
        // The messages are built but never logged.
        if (CheckConfigHelper.ramTotalGb <= 4.0 && !SharedPrefsUtils.isAllowFourGMemoryAddLoad()) {
            new StringBuilder()
                    .append("不允许4g及以下设备进行提前load,memory:")
                    .append(CheckConfigHelper.ramTotalGb);
            // Only the low-memory case without the preference reaches this return; every other
            // device falls through to true.
            return false;
        }
        new StringBuilder().append("允许4g及以下设备进行提前load,memory:")
                .append(CheckConfigHelper.ramTotalGb);
        return true;
    }
    public static boolean isBannerBx6222Group() {
        // As in isBannerExtraGroup, all three values must agree. A user in "bx6101us" with any
        // other banner extra is not in this group.
        return StringUtils.isEqual(AppActivity.abtest, "bx6101us") && StringUtils.isEqual(ExtraBusinessHelperByBase.bannerBaseAbtest, "bx6101us") && StringUtils.isEqual(ExtraBusinessHelperByBase.bannerExtraAbtest, "banner_extra_bx6222us");
    }
}
