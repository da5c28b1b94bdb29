package org.cocos2dx.javascript.model;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.BannerAbTest;
import com.zaldetec.juggle.common.utils.StringUtils;

import org.cocos2dx.javascript.AppActivity;

/**
 * All checks are static and read the shared experiment fields on every call. Results follow any
 * later reassignment of those fields, and nothing is cached.
 */
public abstract class AbTestFlags {

    public static boolean isBannerExtra6323Enabled() {
        // For bx6101other, either banner_extra_bx6323ca or banner_extra_bx6323other turns this on.
        // Every other group accepts exactly one extra value. In each group all three fields must
        // match: the experiment key, the banner base key (always the same value as the key) and
        // the banner extra key. A match on abtest alone is not enough.
        return (
                (StringUtils.equals(AppActivity.abtest, "bx6101us") && StringUtils.equals(BannerAbTest.bannerBaseAbtest, "bx6101us") && StringUtils.equals(BannerAbTest.bannerExtraAbtest, "banner_extra_bx6323us"))
                        || (StringUtils.equals(AppActivity.abtest, "bx6221eu") && StringUtils.equals(BannerAbTest.bannerBaseAbtest, "bx6221eu") && StringUtils.equals(BannerAbTest.bannerExtraAbtest, "banner_extra_bx6323eu"))
                        || (StringUtils.equals(AppActivity.abtest, "bx6221jkc") && StringUtils.equals(BannerAbTest.bannerBaseAbtest, "bx6221jkc") && StringUtils.equals(BannerAbTest.bannerExtraAbtest, "banner_extra_bx6323jkc"))
                        || (StringUtils.equals(AppActivity.abtest, "bx6101other") && StringUtils.equals(BannerAbTest.bannerBaseAbtest, "bx6101other") && StringUtils.equals(BannerAbTest.bannerExtraAbtest, "banner_extra_bx6323ca"))
                        || (StringUtils.equals(AppActivity.abtest, "bx6221lowecpm") && StringUtils.equals(BannerAbTest.bannerBaseAbtest, "bx6221lowecpm") && StringUtils.equals(BannerAbTest.bannerExtraAbtest, "banner_extra_bx6323lowecpm"))
                        || (StringUtils.equals(AppActivity.abtest, "bx6101other") && StringUtils.equals(BannerAbTest.bannerBaseAbtest, "bx6101other")
                        && StringUtils.equals(BannerAbTest.bannerExtraAbtest, "banner_extra_bx6323other"))
        );
    }

    public static boolean isBx6132Or6133Enabled2() {
        // Only the four listed suffixes (us, eu, jkc, other) match for each of 6132 and 6133. A
        // new region key has to be added here.
        return StringUtils.equals(AppActivity.abtest, "bx6132us") || StringUtils.equals(AppActivity.abtest, "bx6132eu") || StringUtils.equals(AppActivity.abtest, "bx6132jkc") || StringUtils.equals(AppActivity.abtest, "bx6132other")
                || StringUtils.equals(AppActivity.abtest, "bx6133us") || StringUtils.equals(AppActivity.abtest, "bx6133eu") || StringUtils.equals(AppActivity.abtest, "bx6133jkc") || StringUtils.equals(AppActivity.abtest, "bx6133other");
    }

    public static boolean isExtendedTestEnabled2() {
        // Matching is exact, not by prefix. Combined keys such as bx4110_bx5023 are separate
        // experiment values, so listing bx4110 does not cover them. Each combination has to be
        // added as its own entry.
        return StringUtils.equals(AppActivity.abtest, "bx320011")
                || StringUtils.equals(AppActivity.abtest, "bx4111")
                || StringUtils.equals(AppActivity.abtest, "bx4110")
                || StringUtils.equals(AppActivity.abtest, "bx4109") || StringUtils.equals(AppActivity.abtest, "bx4107")
                || StringUtils.equals(AppActivity.abtest, "bx4104") || StringUtils.equals(AppActivity.abtest, "bx3603")
                || StringUtils.equals(AppActivity.abtest, "bx3604") || StringUtils.equals(AppActivity.abtest, "bx3605")
                || StringUtils.equals(AppActivity.abtest, "bx3606") || StringUtils.equals(AppActivity.abtest, "bx3610")
                || StringUtils.equals(AppActivity.abtest, "bx3803") || StringUtils.equals(AppActivity.abtest, "bx3806")
                || StringUtils.equals(AppActivity.abtest, "bx4405") || StringUtils.equals(AppActivity.abtest, "bx4405other")
                || StringUtils.equals(AppActivity.abtest, "bx4409") || StringUtils.equals(AppActivity.abtest, "bx4414")
                || StringUtils.equals(AppActivity.abtest, "bx4415us") || StringUtils.equals(AppActivity.abtest, "bx4415jkc")
                || StringUtils.equals(AppActivity.abtest, "bx4415other") || StringUtils.equals(AppActivity.abtest, "bx4418")
                || StringUtils.equals(AppActivity.abtest, "bx4419") || StringUtils.equals(AppActivity.abtest, "bx4611")
                || StringUtils.equals(AppActivity.abtest, "bx4110_bx4406") || StringUtils.equals(AppActivity.abtest, "bx4110_bx4802")
                || StringUtils.equals(AppActivity.abtest, "bx3803_bx4406") || StringUtils.equals(AppActivity.abtest, "bx3803_bx4802")
                || StringUtils.equals(AppActivity.abtest, "bx2963") || StringUtils.equals(AppActivity.abtest, "bx4110_bx4906")
                || StringUtils.equals(AppActivity.abtest, "bx4110_bx4910") || StringUtils.equals(AppActivity.abtest, "bx4110_bx5023")
                || StringUtils.equals(AppActivity.abtest, "bx3803_bx4906") || StringUtils.equals(AppActivity.abtest, "bx3803_bx4910")
                || StringUtils.equals(AppActivity.abtest, "bx4968_bx4966") || StringUtils.equals(AppActivity.abtest, "bx4966_bx5023")
                || StringUtils.equals(AppActivity.abtest, "bx4110_bx5025") || StringUtils.equals(AppActivity.abtest, "bx4968_bx4966_bx5025");
    }

    public static boolean isBx53xxOtherEnabled() {
        // This also matches bx5406other, bx5407other and the unsuffixed bx5503 and bx5504, not
        // only the bx53xx other keys.
        return StringUtils.equals(AppActivity.abtest, "bx5310other")
                || StringUtils.equals(AppActivity.abtest, "bx5311other")
                || StringUtils.equals(AppActivity.abtest, "bx5312other")
                || StringUtils.equals(AppActivity.abtest, "bx5313other")
                || StringUtils.equals(AppActivity.abtest, "bx5314other")
                || StringUtils.equals(AppActivity.abtest, "bx5406other")
                || StringUtils.equals(AppActivity.abtest, "bx5407other")
                || StringUtils.equals(AppActivity.abtest, "bx5503")
                || StringUtils.equals(AppActivity.abtest, "bx5504");
    }

    public static boolean isBannerExtra6324Enabled() {
        // Unlike the 6323 check, the bx6101other group here accepts only banner_extra_bx6324other.
        // It has no ca variant, so the two checks can disagree for the same base group.
        return (
                (StringUtils.equals(AppActivity.abtest, "bx6101us") && StringUtils.equals(BannerAbTest.bannerBaseAbtest, "bx6101us") && StringUtils.equals(BannerAbTest.bannerExtraAbtest, "banner_extra_bx6324us"))
                        || (StringUtils.equals(AppActivity.abtest, "bx6221eu") && StringUtils.equals(BannerAbTest.bannerBaseAbtest, "bx6221eu") && StringUtils.equals(BannerAbTest.bannerExtraAbtest, "banner_extra_bx6324eu"))
                        || (StringUtils.equals(AppActivity.abtest, "bx6221jkc") && StringUtils.equals(BannerAbTest.bannerBaseAbtest, "bx6221jkc") && StringUtils.equals(BannerAbTest.bannerExtraAbtest, "banner_extra_bx6324jkc"))
                        || (StringUtils.equals(AppActivity.abtest, "bx6221lowecpm") && StringUtils.equals(BannerAbTest.bannerBaseAbtest, "bx6221lowecpm") && StringUtils.equals(BannerAbTest.bannerExtraAbtest, "banner_extra_bx6324lowecpm"))
                        || (StringUtils.equals(AppActivity.abtest, "bx6101other") && StringUtils.equals(BannerAbTest.bannerBaseAbtest, "bx6101other")
                        && StringUtils.equals(BannerAbTest.bannerExtraAbtest, "banner_extra_bx6324other"))
        );
    }

    public static boolean isRewardAdTestEnabled(WAdConfig.AdType adType) {
        // Every branch also requires adType to be rewardAd. Any other ad type returns false
        // whatever the experiment key. The constant sits on the left of equals, so a null adType
        // yields false and does not throw.
        return (StringUtils.equals(AppActivity.abtest, "bx5505") && WAdConfig.AdType.rewardAd.equals(adType)) ||
                (StringUtils.equals(AppActivity.abtest, "bx5701us") && WAdConfig.AdType.rewardAd.equals(adType)) ||
                (StringUtils.equals(AppActivity.abtest, "bx5604us") && WAdConfig.AdType.rewardAd.equals(adType)) ||
                (StringUtils.equals(AppActivity.abtest, "bx5622us") && WAdConfig.AdType.rewardAd.equals(adType)) ||
                (StringUtils.equals(AppActivity.abtest, "bx5623us") && WAdConfig.AdType.rewardAd.equals(adType)) ||
                (StringUtils.equals(AppActivity.abtest, "bx6010us") && WAdConfig.AdType.rewardAd.equals(adType)) ||
                (StringUtils.equals(AppActivity.abtest, "bx6005us") && WAdConfig.AdType.rewardAd.equals(adType)) ||
                (StringUtils.equals(AppActivity.abtest, "bx6008us") && WAdConfig.AdType.rewardAd.equals(adType)) ||
                (StringUtils.equals(AppActivity.abtest, "bx6024us") && WAdConfig.AdType.rewardAd.equals(adType)) ||
                (StringUtils.equals(AppActivity.abtest, "bx6027us") && WAdConfig.AdType.rewardAd.equals(adType)) ||
                (StringUtils.equals(AppActivity.abtest, "bx6101us") && WAdConfig.AdType.rewardAd.equals(adType)) ||
                (StringUtils.equals(AppActivity.abtest, "bx5732us") && WAdConfig.AdType.rewardAd.equals(adType));
    }
}
