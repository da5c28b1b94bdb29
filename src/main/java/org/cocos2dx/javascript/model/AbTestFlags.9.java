package org.cocos2dx.javascript.model;

import com.zaldetec.juggle.common.utils.ExtraBusinessHelperByBase;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.VSPUtils;

import org.cocos2dx.javascript.AppActivity;

/**
 * AbTestFlags.java
 *
 * 描述：A/B 测试分组判断标志位与分组组合方法。
 */
public abstract class AbTestFlags {

    public static boolean enabled = true;

    private static boolean cached = false;

    /**
     * 判断 AppActivity.abtest 是否命中下列任一分组
     */
    public static boolean isInAbTestGroupA() {
        // Matching is by substring, not equality, so a short token also matches every longer value
        // that contains it. "bx5401" alone already matches "bx5401_5502" and "bx5401_5525", and
        // "bx5301other" matches "bx5301other_5351other". Taking a group out therefore means
        // removing every shorter token it contains, not just its own entry.
        return StringUtils.contains(AppActivity.abtest, "bx5204useu") || StringUtils.contains(AppActivity.abtest, "bx5204other")
                || StringUtils.contains(AppActivity.abtest, "bx5301other")
                || StringUtils.contains(AppActivity.abtest, "bx5301useu")
                || StringUtils.contains(AppActivity.abtest, "bx5301jkc")
                || StringUtils.contains(AppActivity.abtest, "bx5316other")
                || StringUtils.contains(AppActivity.abtest, "bx5316useu")
                || StringUtils.contains(AppActivity.abtest, "bx5316jkc") || StringUtils.contains(AppActivity.abtest, "bx5303other")
                || StringUtils.contains(AppActivity.abtest, "bx5303useu") || StringUtils.contains(AppActivity.abtest, "bx5303jkc")
                || StringUtils.contains(AppActivity.abtest, "bx5307other") || StringUtils.contains(AppActivity.abtest, "bx5307useu")
                || StringUtils.contains(AppActivity.abtest, "bx5307jkc") || StringUtils.contains(AppActivity.abtest, "bx5309other")
                || StringUtils.contains(AppActivity.abtest, "bx5309useu") || StringUtils.contains(AppActivity.abtest, "bx5309jkc")
                || StringUtils.contains(AppActivity.abtest, "bx5401") || StringUtils.contains(AppActivity.abtest, "bx5505")
                || (StringUtils.contains(AppActivity.abtest, "bx5424") && !VSPUtils.verboseLogs)
                || StringUtils.contains(AppActivity.abtest, "bx5301useu_5351useu")
                || StringUtils.contains(AppActivity.abtest, "bx5301jkc_5351jkc")
                || StringUtils.contains(AppActivity.abtest, "bx5301other_5351other")
                || StringUtils.contains(AppActivity.abtest, "bx5301useu_5352useu")
                || StringUtils.contains(AppActivity.abtest, "bx5301jkc_5352jkc")
                || StringUtils.contains(AppActivity.abtest, "bx5301other_5352other")
                || StringUtils.contains(AppActivity.abtest, "bx5301useu_5353useu")
                || StringUtils.contains(AppActivity.abtest, "bx5301jkc_5353jkc")
                || StringUtils.contains(AppActivity.abtest, "bx5301other_5353other")
                || StringUtils.contains(AppActivity.abtest, "bx5408")
                || StringUtils.contains(AppActivity.abtest, "bx5402")
                || StringUtils.contains(AppActivity.abtest, "bx5501jkc")
                || StringUtils.contains(AppActivity.abtest, "bx5401_5502")
                || StringUtils.contains(AppActivity.abtest, "bx5401_5525")
                || StringUtils.contains(AppActivity.abtest, "bx5502jkc")
                || StringUtils.contains(AppActivity.abtest, "bx5525jkc")
                || StringUtils.contains(AppActivity.abtest, "bx5506useu")
                || StringUtils.contains(AppActivity.abtest, "bx5506jkc")
                || StringUtils.contains(AppActivity.abtest, "bx5508")
                || StringUtils.contains(AppActivity.abtest, "bx5522useu")
                || StringUtils.contains(AppActivity.abtest, "bx5522jkc")
                || StringUtils.contains(AppActivity.abtest, "bx5526")
                || StringUtils.contains(AppActivity.abtest, "bx5527")
                || StringUtils.contains(AppActivity.abtest, "bx5528")
                || StringUtils.contains(AppActivity.abtest, "bx5701us")
                || StringUtils.contains(AppActivity.abtest, "bx5701eu")
                || StringUtils.contains(AppActivity.abtest, "bx5701jkc")
                || StringUtils.contains(AppActivity.abtest, "bx5602us")
                || StringUtils.contains(AppActivity.abtest, "bx5602eu")
                || StringUtils.contains(AppActivity.abtest, "bx5602jkc")
                || StringUtils.contains(AppActivity.abtest, "bx5603us")
                || StringUtils.contains(AppActivity.abtest, "bx5603eu")
                || StringUtils.contains(AppActivity.abtest, "bx5603jkc")
                || StringUtils.contains(AppActivity.abtest, "bx5604us")
                || StringUtils.contains(AppActivity.abtest, "bx5604eu")
                || StringUtils.contains(AppActivity.abtest, "bx5604jkc")
                || StringUtils.contains(AppActivity.abtest, "bx5622us")
                || StringUtils.contains(AppActivity.abtest, "bx5622eu")
                || StringUtils.contains(AppActivity.abtest, "bx5622jkc")
                || StringUtils.contains(AppActivity.abtest, "bx5623us")
                || StringUtils.contains(AppActivity.abtest, "bx5623eu")
                || StringUtils.contains(AppActivity.abtest, "bx5623jkc")
                || StringUtils.contains(AppActivity.abtest, "bx6010us")
                || StringUtils.contains(AppActivity.abtest, "bx6010eu")
                || StringUtils.contains(AppActivity.abtest, "bx6010jkc")
                || StringUtils.contains(AppActivity.abtest, "bx6002uejkc")
                || StringUtils.contains(AppActivity.abtest, "bx6003uejkc")
                || StringUtils.contains(AppActivity.abtest, "bx6005us")
                || StringUtils.contains(AppActivity.abtest, "bx6005eu")
                || StringUtils.contains(AppActivity.abtest, "bx6005jkc")
                || StringUtils.contains(AppActivity.abtest, "bx6008us")
                || StringUtils.contains(AppActivity.abtest, "bx6008eu")
                || StringUtils.contains(AppActivity.abtest, "bx6008jkc")
                || StringUtils.contains(AppActivity.abtest, "bx6004us")
                || StringUtils.contains(AppActivity.abtest, "bx6004eu")
                || StringUtils.contains(AppActivity.abtest, "bx6004jkc")
                || StringUtils.contains(AppActivity.abtest, "bx6024us")
                || StringUtils.contains(AppActivity.abtest, "bx6024eu")
                || StringUtils.contains(AppActivity.abtest, "bx6024jkc")
                || StringUtils.contains(AppActivity.abtest, "bx6022")
                || StringUtils.contains(AppActivity.abtest, "bx6023")
                || StringUtils.contains(AppActivity.abtest, "bx6027us")
                || StringUtils.contains(AppActivity.abtest, "bx6027eu")
                || StringUtils.contains(AppActivity.abtest, "bx6027jkc")
                || StringUtils.contains(AppActivity.abtest, "bx6101us")
                || StringUtils.contains(AppActivity.abtest, "bx9965us")
                || StringUtils.contains(AppActivity.abtest, "bx9963us")
                || StringUtils.contains(AppActivity.abtest, "bx6105us")
                || StringUtils.contains(AppActivity.abtest, "bx6105other")
                || StringUtils.contains(AppActivity.abtest, "bx6124us")
                || StringUtils.contains(AppActivity.abtest, "bx6124eujkc")
                || StringUtils.contains(AppActivity.abtest, "bx6125us")
                || StringUtils.contains(AppActivity.abtest, "bx6125eujkc")
                || StringUtils.contains(AppActivity.abtest, "bx6132us")
                || StringUtils.contains(AppActivity.abtest, "bx6132eu")
                || StringUtils.contains(AppActivity.abtest, "bx6132jkc")
                || StringUtils.contains(AppActivity.abtest, "bx6133us")
                || StringUtils.contains(AppActivity.abtest, "bx6133eu")
                || StringUtils.contains(AppActivity.abtest, "bx6133jkc")
                || StringUtils.contains(AppActivity.abtest, "bx5935t3f4")
                || StringUtils.contains(AppActivity.abtest, "bx5951t3f3")
                || StringUtils.contains(AppActivity.abtest, "bx5981mx")
                || StringUtils.contains(AppActivity.abtest, "bx5951br")
                || StringUtils.contains(AppActivity.abtest, "bx5981br")
                || StringUtils.contains(AppActivity.abtest, "bx5952t3f3")
                || StringUtils.contains(AppActivity.abtest, "bx5952br")
                || StringUtils.contains(AppActivity.abtest, "bx5953in")
                || StringUtils.contains(AppActivity.abtest, "bx5953mx")
                || StringUtils.contains(AppActivity.abtest, "bx5953id")
                || StringUtils.contains(AppActivity.abtest, "bx5953br")
                || StringUtils.contains(AppActivity.abtest, "bx5961id")
                || StringUtils.contains(AppActivity.abtest, "bx5981id")
                || StringUtils.contains(AppActivity.abtest, "bx6221eu");
    }

    /** 是否命中 ba87016usother 或 ba87016eujkclowecpm 分组 */
    public static boolean isBa87016Group() {
        // This check reads the A code from the VSPUtils instance, not AppActivity.abtest. A user
        // can be in this group while matching no bx token, and the reverse.
        String abCodeAValue = VSPUtils.getInstance().getAbCodeAValue();
        // Both tokens are matched as substrings. A code such as "ba87016usother_x" still counts.
        return StringUtils.contains(abCodeAValue, "ba87016usother")
                || StringUtils.contains(abCodeAValue, "ba87016eujkclowecpm");
    }

    /**
     * Extended group. It is true when AppActivity.abtest matches any listed token or any of the
     * three helper checks below. The value is evaluated fresh on each call with no caching.
     */
    public static boolean isExtendedAbTestGroup() {
        // The groups overlap with the narrower checks in this class. "bx4407" also makes
        // isBx4406Group true. "bx4109" and every "bx4415" variant also make isBx4109Group true.
        // Callers testing several of these methods in turn get true from more than one for the
        // same user.
        return StringUtils.contains(AppActivity.abtest, "bx4102")
                || StringUtils.contains(AppActivity.abtest, "bx4104")
                || StringUtils.contains(AppActivity.abtest, "bx4107")
                || StringUtils.contains(AppActivity.abtest, "bx4109")
                || StringUtils.contains(AppActivity.abtest, "bx4110") || StringUtils.contains(AppActivity.abtest, "bx4111")
                || StringUtils.contains("bx3003", AppActivity.abtest) || StringUtils.contains("bx3104", AppActivity.abtest)
                || StringUtils.contains("bx3110", AppActivity.abtest) || StringUtils.contains("bx3211", AppActivity.abtest)
                || StringUtils.contains("bx3204", AppActivity.abtest) || StringUtils.contains("bx320002", AppActivity.abtest)
                || StringUtils.contains("bx320011", AppActivity.abtest)
                || StringUtils.contains(AppActivity.abtest, "bx3603")
                || StringUtils.contains(AppActivity.abtest, "bx3604")
                || StringUtils.contains(AppActivity.abtest, "bx3605")
                || StringUtils.contains(AppActivity.abtest, "bx3606")
                || StringUtils.contains(AppActivity.abtest, "bx3610")
                || StringUtils.contains(AppActivity.abtest, "bx3803")
                || StringUtils.contains(AppActivity.abtest, "bx3806") || StringUtils.contains(AppActivity.abtest, "bx3807")
                || StringUtils.contains(AppActivity.abtest, "bx4405")
                || StringUtils.contains(AppActivity.abtest, "bx4405other")
                || StringUtils.contains(AppActivity.abtest, "bx4407")
                || StringUtils.contains(AppActivity.abtest, "bx4413")
                || StringUtils.contains(AppActivity.abtest, "bx4415us")
                || StringUtils.contains(AppActivity.abtest, "bx4415jkc")
                || StringUtils.contains(AppActivity.abtest, "bx4415other")
                || StringUtils.contains(AppActivity.abtest, "bx4416")
                || StringUtils.contains(AppActivity.abtest, "bx4417") || StringUtils.contains(AppActivity.abtest, "bx4414")
                || StringUtils.contains(AppActivity.abtest, "bx4418") || StringUtils.contains(AppActivity.abtest, "bx4419")
                || StringUtils.contains(AppActivity.abtest, "bx4605us")
                || StringUtils.contains(AppActivity.abtest, "bx4605other")
                || StringUtils.contains(AppActivity.abtest, "bx4609us")
                || StringUtils.contains(AppActivity.abtest, "bx4609other") || matchesBx4807(AppActivity.abtest)
                || matchesBx4808(AppActivity.abtest) || isBx4810Region(AppActivity.abtest)
                || StringUtils.contains(AppActivity.abtest, "bx4612us")
                || StringUtils.contains(AppActivity.abtest, "bx4612other")
                || StringUtils.contains(AppActivity.abtest, "bx4613us")
                || StringUtils.contains(AppActivity.abtest, "bx4613other")
                || StringUtils.contains(AppActivity.abtest, "bx4611")
                || StringUtils.contains(AppActivity.abtest, "bx4110_bx4406")
                || StringUtils.contains(AppActivity.abtest, "bx4110_bx4802")
                || StringUtils.contains(AppActivity.abtest, "bx3803_bx4802")
                || StringUtils.contains(AppActivity.abtest, "bx3803_bx4406")
                || StringUtils.contains(AppActivity.abtest, "bx4110_bx4906")
                || StringUtils.contains(AppActivity.abtest, "bx4110_bx4910")
                || StringUtils.contains(AppActivity.abtest, "bx3803_bx4906")
                || StringUtils.contains(AppActivity.abtest, "bx3803_bx4910")
                || StringUtils.contains(AppActivity.abtest, "bx4909us")
                || StringUtils.contains(AppActivity.abtest, "bx4909other")
                || StringUtils.contains(AppActivity.abtest, "bx5024us_bx5029")
                || StringUtils.contains(AppActivity.abtest, "bx5024other_bx5029")
                || StringUtils.contains(AppActivity.abtest, "bx5208useu")
                || StringUtils.contains(AppActivity.abtest, "bx5209useu")
                || StringUtils.contains(AppActivity.abtest, "bx5209other")
                || StringUtils.contains(AppActivity.abtest, "bx5314useu")
                || StringUtils.contains(AppActivity.abtest, "bx5314other")
                || StringUtils.contains(AppActivity.abtest, "bx5315useu")
                || StringUtils.contains(AppActivity.abtest, "bx5315other")
                || StringUtils.contains(AppActivity.abtest, "bx5423useu")
                || StringUtils.contains(AppActivity.abtest, "bx5423other");
    }

    /**
     * 判断是否属于 banner 额外广告组：abtest、bannerBaseAbtest 与 bannerExtraAbtest 需同时命中对应分组
     */
    public static boolean isBannerExtraGroup2() {
        // 条件1：bx6101us + bannerBaseAbtest 存在bx6101us + 额外广告 bannerExtraAbtest 存在banner_extra_bx6305us
        return (StringUtils.contains(AppActivity.abtest, "bx6101us")
                && StringUtils.contains(ExtraBusinessHelperByBase.bannerBaseAbtest, "bx6101us")
                && StringUtils.contains(ExtraBusinessHelperByBase.bannerExtraAbtest, "banner_extra_bx6305us"))
                // 条件2 bx6221eu 和 bannerExtraAbtest 存在banner_extra_bx6305eu
                || (StringUtils.contains(AppActivity.abtest, "bx6221eu")
                && StringUtils.contains(ExtraBusinessHelperByBase.bannerBaseAbtest, "bx6221eu")
                && StringUtils.contains(ExtraBusinessHelperByBase.bannerExtraAbtest, "banner_extra_bx6305eu"))
                // 条件3 bx6221jkc 和 bannerExtraAbtest 存在 banner_extra_bx6305jkc
                || (StringUtils.contains(AppActivity.abtest, "bx6221jkc")
                && StringUtils.contains(ExtraBusinessHelperByBase.bannerBaseAbtest, "bx6221jkc")
                && StringUtils.contains(ExtraBusinessHelperByBase.bannerExtraAbtest, "banner_extra_bx6305jkc"))
                // 条件4 bx6221lowecpm 和 bannerExtraAbtest 存在 banner_extra_bx6305lowecpm
                || (StringUtils.contains(AppActivity.abtest, "bx6221lowecpm")
                && StringUtils.contains(ExtraBusinessHelperByBase.bannerBaseAbtest, "bx6221lowecpm")
                && StringUtils.contains(ExtraBusinessHelperByBase.bannerExtraAbtest, "banner_extra_bx6305lowecpm"))
                // 条件5 bx6101other 和 bannerExtraAbtest 存在 banner_extra_bx6305other
                || (StringUtils.contains(AppActivity.abtest, "bx6101other")
                && StringUtils.contains(ExtraBusinessHelperByBase.bannerBaseAbtest, "bx6101other")
                && StringUtils.contains(ExtraBusinessHelperByBase.bannerExtraAbtest, "banner_extra_bx6305other"))
                ;
    }

    /**
     * bx4406 分组
     */
    public static boolean isBx4406Group() {
        // "bx4406" is matched as a substring, so on its own it already covers every "bx4406_..."
        // composite listed after it. Dropping a composite entry does not change the result while
        // "bx4406" stays.
        return StringUtils.contains(AppActivity.abtest, "bx4406") || StringUtils.contains(AppActivity.abtest, "bx4407")
                || StringUtils.contains(AppActivity.abtest, "bx4406_bx4606")
                || StringUtils.contains(AppActivity.abtest, "bx4406_bx4802")
                || StringUtils.contains(AppActivity.abtest, "bx4406_bx4906")
                || StringUtils.contains(AppActivity.abtest, "bx4406_bx4910")
                || StringUtils.contains(AppActivity.abtest, "bx4406_bx5023")
                || StringUtils.contains(AppActivity.abtest, "bx4406_bx4910")
                || StringUtils.contains(AppActivity.abtest, "bx4406_bx5025");
    }

    /**
     * bx4109 分组
     */
    public static boolean isBx4109Group() {
        // Every token here is also listed in isExtendedAbTestGroup. Any user in this group is
        // therefore also in the extended group, but not the other way round.
        return StringUtils.contains(AppActivity.abtest, "bx4109")
                || StringUtils.contains(AppActivity.abtest, "bx4415us")
                || StringUtils.contains(AppActivity.abtest, "bx4415jkc")
                || StringUtils.contains(AppActivity.abtest, "bx4415other");
    }

}
