package org.cocos2dx.javascript.model;

import android.text.TextUtils;

import com.zaldetec.juggle.ad.almax.api.WAdConfig;
import com.zaldetec.juggle.common.utils.ExtraBusinessHelperByBase;
import com.zaldetec.juggle.common.utils.StringUtils;
import com.zaldetec.juggle.common.utils.VSPUtils;

import app.business.SharedPrefsUtils;

import org.cocos2dx.javascript.AppActivity;

/*
 * Static checks that read the current A/B test configuration and report which
 * test groups and variants are active.
 */
public abstract class AbTestFlags {

    /**
     * 是否正常优化用户
     */
    public static boolean isNormalOptimizeUser() {
        // The mediation type is read before the condition is evaluated, so it is fetched even when
        // the banner bidding switch alone already decides the result.
        String networkType = VSPUtils.getInstance().getMediationType();
        // The checks run left to right and stop at the first failure. The literals sit on the left
        // of equals, so a null networkType passes both exclusions, while a null
        // s_optimize_userwaynum fails the last check. TextUtils.isEmpty rejects abtest when it is
        // null or "".
        boolean result = !SharedPrefsUtils.isCloseBiddingBanner()
                && !TextUtils.isEmpty(AppActivity.abtest)
                && !"local".equals(networkType)
                && !"default".equals(networkType)
                && "normal".equals(AppActivity.s_optimize_userwaynum);
        return result;
    }

    /**
     * banner附加的6027ex
     */
    public static boolean hasBannerExtraBx6027Variant(){
        // && binds tighter than ||, so this expression is five separate triples. It is true only
        // when abtest, bannerBaseAbtest and bannerExtraAbtest all match inside one triple; a match
        // spread across different triples gives false. For "bx6101other", either
        // "banner_extra_bx6103ca" or "banner_extra_bx6103other" is accepted as the extra value.
        return StringUtils.isEqual(AppActivity.abtest, "bx6027eu") &&
                StringUtils.isEqual(ExtraBusinessHelperByBase.bannerBaseAbtest, "bx6027eu") &&
                StringUtils.isEqual(ExtraBusinessHelperByBase.bannerExtraAbtest, "banner_extra_bx6103eu")
                || StringUtils.isEqual(AppActivity.abtest, "bx6101jkc") &&
                StringUtils.isEqual(ExtraBusinessHelperByBase.bannerBaseAbtest, "bx6101jkc") &&
                StringUtils.isEqual(ExtraBusinessHelperByBase.bannerExtraAbtest, "banner_extra_bx6103jkc")
                || StringUtils.isEqual(AppActivity.abtest, "bx6101other") &&
                StringUtils.isEqual(ExtraBusinessHelperByBase.bannerBaseAbtest, "bx6101other") &&
                StringUtils.isEqual(ExtraBusinessHelperByBase.bannerExtraAbtest, "banner_extra_bx6103ca")
                || StringUtils.isEqual(AppActivity.abtest, "bx6027other") &&
                StringUtils.isEqual(ExtraBusinessHelperByBase.bannerBaseAbtest, "bx6027other") &&
                StringUtils.isEqual(ExtraBusinessHelperByBase.bannerExtraAbtest, "banner_extra_bx6103lowecpm")
                || StringUtils.isEqual(AppActivity.abtest, "bx6101other") &&
                StringUtils.isEqual(ExtraBusinessHelperByBase.bannerBaseAbtest, "bx6101other") &&
                StringUtils.isEqual(ExtraBusinessHelperByBase.bannerExtraAbtest, "banner_extra_bx6103other");

    }

    /**
     * 命中 bx4968_bx4966 或 bx4968_bx4966_bx5025 且为激励广告
     */
    public static boolean isRewardAdAbEnabled(WAdConfig.AdType adType) {
        // The parentheses are required. Without them, && would bind only to the second group, and
        // "bx4968_bx4966" would pass for every ad type. A null adType gives false, because an enum
        // constant's equals(null) is false.
        return (StringUtils.isEqual(AppActivity.abtest, "bx4968_bx4966")
            || StringUtils.isEqual(AppActivity.abtest, "bx4968_bx4966_bx5025"))
                && WAdConfig.AdType.rewardAd.equals(adType);
    }

    public static boolean isAbBx3207Enabled() {
        return StringUtils.isEqual(AppActivity.abtest, "bx3207");
    }

    /**
     * abtest 与 is 基础分组同为 bx5732 某一分组，且 is 扩展分组为对应的 is_extra_bx5732
     */
    public static boolean isExtraBx5732Enabled() {
        // Each || branch needs abtest and isBaseAbtest to be the same bx5732 group, and
        // isExtraAbtest to be is_extra_bx5732 with that group's suffix. isExtraAbtest holds one
        // value, so at most one of the 5732 to 5736 checks is true at a time. For example, abtest
        // "bx5732eu", base "bx5732eu" and extra "is_extra_bx5733eu" pass isExtraBx5733Enabled and
        // fail this check.
        return StringUtils.isEqual(AppActivity.abtest, "bx5732us")
                && StringUtils.isEqual(ExtraBusinessHelperByBase.isBaseAbtest, "bx5732us")
                && StringUtils.isEqual(ExtraBusinessHelperByBase.isExtraAbtest, "is_extra_bx5732us")
                || StringUtils.isEqual(AppActivity.abtest, "bx5732eu")
                && StringUtils.isEqual(ExtraBusinessHelperByBase.isBaseAbtest, "bx5732eu")
                && StringUtils.isEqual(ExtraBusinessHelperByBase.isExtraAbtest, "is_extra_bx5732eu")
                || StringUtils.isEqual(AppActivity.abtest, "bx5732jkc")
                && StringUtils.isEqual(ExtraBusinessHelperByBase.isBaseAbtest, "bx5732jkc")
                && StringUtils.isEqual(ExtraBusinessHelperByBase.isExtraAbtest, "is_extra_bx5732jkc")
                || StringUtils.isEqual(AppActivity.abtest, "bx5732lowecpm")
                && StringUtils.isEqual(ExtraBusinessHelperByBase.isBaseAbtest, "bx5732lowecpm")
                && StringUtils.isEqual(ExtraBusinessHelperByBase.isExtraAbtest, "is_extra_bx5732lowecpm")
                || StringUtils.isEqual(AppActivity.abtest, "bx5732other")
                && StringUtils.isEqual(ExtraBusinessHelperByBase.isBaseAbtest, "bx5732other")
                && StringUtils.isEqual(ExtraBusinessHelperByBase.isExtraAbtest, "is_extra_bx5732other");
    }

    /**
     * banner附加的6221ex
     */
    public static boolean hasBannerExtraBx6221Variant(){
        // This uses the same triple grouping as the 6027 check, so abtest, bannerBaseAbtest and
        // bannerExtraAbtest must match together in one branch. For "bx6101other", the extra value
        // may be "banner_extra_bx6225ca" or "banner_extra_bx6225other".
        return StringUtils.isEqual(AppActivity.abtest, "bx6221eu") &&
                StringUtils.isEqual(ExtraBusinessHelperByBase.bannerBaseAbtest, "bx6221eu") &&
                StringUtils.isEqual(ExtraBusinessHelperByBase.bannerExtraAbtest, "banner_extra_bx6225eu")
                || StringUtils.isEqual(AppActivity.abtest, "bx6221jkc") &&
                StringUtils.isEqual(ExtraBusinessHelperByBase.bannerBaseAbtest, "bx6221jkc") &&
                StringUtils.isEqual(ExtraBusinessHelperByBase.bannerExtraAbtest, "banner_extra_bx6225jkc")
                || StringUtils.isEqual(AppActivity.abtest, "bx6101other") &&
                StringUtils.isEqual(ExtraBusinessHelperByBase.bannerBaseAbtest, "bx6101other") &&
                StringUtils.isEqual(ExtraBusinessHelperByBase.bannerExtraAbtest, "banner_extra_bx6225ca")
                || StringUtils.isEqual(AppActivity.abtest, "bx6221lowecpm") &&
                StringUtils.isEqual(ExtraBusinessHelperByBase.bannerBaseAbtest, "bx6221lowecpm") &&
                StringUtils.isEqual(ExtraBusinessHelperByBase.bannerExtraAbtest, "banner_extra_bx6225lowecpm")
                || StringUtils.isEqual(AppActivity.abtest, "bx6101other") &&
                StringUtils.isEqual(ExtraBusinessHelperByBase.bannerBaseAbtest, "bx6101other") &&
                StringUtils.isEqual(ExtraBusinessHelperByBase.bannerExtraAbtest, "banner_extra_bx6225other");

    }

    /**
     * 命中 bx4110_bx5025 且不是 banner 广告
     */
    public static boolean isNonBannerAdAbEnabled(WAdConfig.AdType adType) {
        // A null adType counts as not a banner. bannerAd.equals(null) is false, so its negation is
        // true.
        return StringUtils.isEqual(AppActivity.abtest, "bx4110_bx5025")
                && !WAdConfig.AdType.bannerAd.equals(adType);
    }

    /**
     * Both values are also listed in hasAnyBx5700SeriesVariant, so a user in either group passes
     * both checks.
     */
    public static boolean isAbBx6407Or6426Enabled() {
        return StringUtils.isEqual(AppActivity.abtest, "bx6407")
                || StringUtils.isEqual(AppActivity.abtest, "bx6426");
    }

    /**
     * abtest 与 is 基础分组同为 bx5732 某一分组，且 is 扩展分组为对应的 is_extra_bx5733
     */
    public static boolean isExtraBx5733Enabled() {
        // This has the same grouping as isExtraBx5732Enabled and differs only in needing the
        // is_extra_bx5733 prefix on the extra value.
        return StringUtils.isEqual(AppActivity.abtest, "bx5732us")
                && StringUtils.isEqual(ExtraBusinessHelperByBase.isBaseAbtest, "bx5732us")
                && StringUtils.isEqual(ExtraBusinessHelperByBase.isExtraAbtest, "is_extra_bx5733us")
                || StringUtils.isEqual(AppActivity.abtest, "bx5732eu")
                && StringUtils.isEqual(ExtraBusinessHelperByBase.isBaseAbtest, "bx5732eu")
                && StringUtils.isEqual(ExtraBusinessHelperByBase.isExtraAbtest, "is_extra_bx5733eu")
                || StringUtils.isEqual(AppActivity.abtest, "bx5732jkc")
                && StringUtils.isEqual(ExtraBusinessHelperByBase.isBaseAbtest, "bx5732jkc")
                && StringUtils.isEqual(ExtraBusinessHelperByBase.isExtraAbtest, "is_extra_bx5733jkc")
                || StringUtils.isEqual(AppActivity.abtest, "bx5732lowecpm")
                && StringUtils.isEqual(ExtraBusinessHelperByBase.isBaseAbtest, "bx5732lowecpm")
                && StringUtils.isEqual(ExtraBusinessHelperByBase.isExtraAbtest, "is_extra_bx5733lowecpm")
                || StringUtils.isEqual(AppActivity.abtest, "bx5732other")
                && StringUtils.isEqual(ExtraBusinessHelperByBase.isBaseAbtest, "bx5732other")
                && StringUtils.isEqual(ExtraBusinessHelperByBase.isExtraAbtest, "is_extra_bx5733other");
    }

    /**
     * This tests the tag passed in, not AppActivity.abtest. It is true for three exact tags,
     * including "bx5981br", which does not carry the bx5951 prefix.
     */
    public static boolean isBx5951SetTag(String tag) {
        return  StringUtils.isEqual(tag, "bx5951t3f3") ||
                StringUtils.isEqual(tag, "bx5951br") ||
                StringUtils.isEqual(tag, "bx5981br");
    }

    /**
     * This matches four abtest values, not two: "bx6505" and "bx9958other" also return true.
     */
    public static boolean isBx5956OrBx6405Enabled() {
        return  StringUtils.isEqual(AppActivity.abtest, "bx5956t3f4") ||
                StringUtils.isEqual(AppActivity.abtest, "bx6405")||
                StringUtils.isEqual(AppActivity.abtest, "bx6505")||
                StringUtils.isEqual(AppActivity.abtest, "bx9958other");
    }

    public static boolean isBx5529Or6025Enabled() {
        return  StringUtils.isEqual(AppActivity.abtest, "bx5529") ||
                StringUtils.isEqual(AppActivity.abtest, "bx6025");
    }

    /**
     * abtest 与 is 基础分组同为 bx5732 某一分组，且 is 扩展分组为对应的 is_extra_bx5734
     */
    public static boolean isExtraBx5734Enabled() {
        // This has the same grouping as isExtraBx5732Enabled and differs only in needing the
        // is_extra_bx5734 prefix on the extra value.
        return StringUtils.isEqual(AppActivity.abtest, "bx5732us")
                && StringUtils.isEqual(ExtraBusinessHelperByBase.isBaseAbtest, "bx5732us")
                && StringUtils.isEqual(ExtraBusinessHelperByBase.isExtraAbtest, "is_extra_bx5734us")
                || StringUtils.isEqual(AppActivity.abtest, "bx5732eu")
                && StringUtils.isEqual(ExtraBusinessHelperByBase.isBaseAbtest, "bx5732eu")
                && StringUtils.isEqual(ExtraBusinessHelperByBase.isExtraAbtest, "is_extra_bx5734eu")
                || StringUtils.isEqual(AppActivity.abtest, "bx5732jkc")
                && StringUtils.isEqual(ExtraBusinessHelperByBase.isBaseAbtest, "bx5732jkc")
                && StringUtils.isEqual(ExtraBusinessHelperByBase.isExtraAbtest, "is_extra_bx5734jkc")
                || StringUtils.isEqual(AppActivity.abtest, "bx5732lowecpm")
                && StringUtils.isEqual(ExtraBusinessHelperByBase.isBaseAbtest, "bx5732lowecpm")
                && StringUtils.isEqual(ExtraBusinessHelperByBase.isExtraAbtest, "is_extra_bx5734lowecpm")
                || StringUtils.isEqual(AppActivity.abtest, "bx5732other")
                && StringUtils.isEqual(ExtraBusinessHelperByBase.isBaseAbtest, "bx5732other")
                && StringUtils.isEqual(ExtraBusinessHelperByBase.isExtraAbtest, "is_extra_bx5734other");
    }

    /**
     * This tests the tag passed in. Besides the three bx5701 regional tags it also accepts
     * "bx6001other".
     */
    public static boolean isBx5701SetTag(String tag) {
        return  StringUtils.isEqual(tag, "bx5701us") ||
                StringUtils.isEqual(tag, "bx5701eu") ||
                StringUtils.isEqual(tag, "bx5701jkc") ||
                StringUtils.isEqual(tag, "bx6001other");
    }

    /**
     * Every value is an exact match. The five bx5732 groups, "bx6407", "bx6426", "bx6722" and
     * "bx6723" also appear in other checks in this class, so one abtest value can make several of
     * these methods true at once.
     */
    public static boolean hasAnyBx5700SeriesVariant() {
        return  StringUtils.isEqual(AppActivity.abtest, "bx203703")||
                StringUtils.isEqual(AppActivity.abtest, "bx6723")||
                StringUtils.isEqual(AppActivity.abtest, "bx6702")||
                StringUtils.isEqual(AppActivity.abtest, "bx6722")||
                StringUtils.isEqual(AppActivity.abtest, "bx6604lowecpm")||
                StringUtils.isEqual(AppActivity.abtest, "bx5704")||
                StringUtils.isEqual(AppActivity.abtest, "bx5705")||
                StringUtils.isEqual(AppActivity.abtest, "bx5702")||
                StringUtils.isEqual(AppActivity.abtest, "bx5703")||
                StringUtils.isEqual(AppActivity.abtest, "bx5905t3f4")||
                StringUtils.isEqual(AppActivity.abtest, "bx5722")||
                StringUtils.isEqual(AppActivity.abtest, "bx5723")||
                StringUtils.isEqual(AppActivity.abtest, "bx5724")||
                StringUtils.isEqual(AppActivity.abtest, "bx5725")||
                StringUtils.isEqual(AppActivity.abtest, "bx5954t3f4")||
                StringUtils.isEqual(AppActivity.abtest, "bx5961br")||
                StringUtils.isEqual(AppActivity.abtest, "bx5981brnotwifi")||
                StringUtils.isEqual(AppActivity.abtest, "bx6022")||
                StringUtils.isEqual(AppActivity.abtest, "bx6023")||
                StringUtils.isEqual(AppActivity.abtest, "bx6101us") ||
                StringUtils.isEqual(AppActivity.abtest, "bx9965us") ||
                StringUtils.isEqual(AppActivity.abtest, "bx9963us") ||
                StringUtils.isEqual(AppActivity.abtest, "bx6105us") ||
                StringUtils.isEqual(AppActivity.abtest, "bx6105other") ||
                StringUtils.isEqual(AppActivity.abtest, "bx6124us") ||
                StringUtils.isEqual(AppActivity.abtest, "bx6124eujkc") ||
                StringUtils.isEqual(AppActivity.abtest, "bx6125us") ||
                StringUtils.isEqual(AppActivity.abtest, "bx6125eujkc") ||
                StringUtils.isEqual(AppActivity.abtest, "bx6133us") ||
                StringUtils.isEqual(AppActivity.abtest, "bx6133jkc") ||
                StringUtils.isEqual(AppActivity.abtest, "bx6133eu") ||
                StringUtils.isEqual(AppActivity.abtest, "bx6202us") ||
                StringUtils.isEqual(AppActivity.abtest, "bx6202other") ||
                StringUtils.isEqual(AppActivity.abtest, "bx6203us") ||
                StringUtils.isEqual(AppActivity.abtest, "bx6203other") ||
                StringUtils.isEqual(AppActivity.abtest, "bx5732us") ||
                StringUtils.isEqual(AppActivity.abtest, "bx5732eu") ||
                StringUtils.isEqual(AppActivity.abtest, "bx5732jkc") ||
                StringUtils.isEqual(AppActivity.abtest, "bx5732lowecpm") ||
                StringUtils.isEqual(AppActivity.abtest, "bx5732other") ||
                StringUtils.isEqual(AppActivity.abtest, "bx6407") ||
                StringUtils.isEqual(AppActivity.abtest, "bx6426") ||
                StringUtils.isEqual(AppActivity.abtest, "bx6428us") ||
                StringUtils.isEqual(AppActivity.abtest, "bx6428eu") ||
                StringUtils.isEqual(AppActivity.abtest, "bx6427us") ||
                StringUtils.isEqual(AppActivity.abtest, "bx6427eu");

    }

    /**
     * This is true for eight abtest values, not only "bx6101other". The others are the ru and
     * phmxbr groups, two other-suffixed groups and three lowecpm groups.
     */
    public static boolean isBx6101OtherVariant() {
        return  StringUtils.isEqual(AppActivity.abtest, "bx6101other") ||
                StringUtils.isEqual(AppActivity.abtest, "bx6306ru")||
                StringUtils.isEqual(AppActivity.abtest, "bx6306phmxbr")||
                StringUtils.isEqual(AppActivity.abtest, "bx6124other")||
                StringUtils.isEqual(AppActivity.abtest, "bx6125other")||
                StringUtils.isEqual(AppActivity.abtest, "bx6221lowecpm")||
                StringUtils.isEqual(AppActivity.abtest, "bx6204lowecpm")||
                StringUtils.isEqual(AppActivity.abtest, "bx6205lowecpm");
    }

    /**
     * abtest 与 is 基础分组同为 bx5732 某一分组，且 is 扩展分组为对应的 is_extra_bx5735
     */
    public static boolean isExtraBx5735Enabled() {
        // This has the same grouping as isExtraBx5732Enabled and differs only in needing the
        // is_extra_bx5735 prefix on the extra value.
        return StringUtils.isEqual(AppActivity.abtest, "bx5732us")
                && StringUtils.isEqual(ExtraBusinessHelperByBase.isBaseAbtest, "bx5732us")
                && StringUtils.isEqual(ExtraBusinessHelperByBase.isExtraAbtest, "is_extra_bx5735us")
                || StringUtils.isEqual(AppActivity.abtest, "bx5732eu")
                && StringUtils.isEqual(ExtraBusinessHelperByBase.isBaseAbtest, "bx5732eu")
                && StringUtils.isEqual(ExtraBusinessHelperByBase.isExtraAbtest, "is_extra_bx5735eu")
                || StringUtils.isEqual(AppActivity.abtest, "bx5732jkc")
                && StringUtils.isEqual(ExtraBusinessHelperByBase.isBaseAbtest, "bx5732jkc")
                && StringUtils.isEqual(ExtraBusinessHelperByBase.isExtraAbtest, "is_extra_bx5735jkc")
                || StringUtils.isEqual(AppActivity.abtest, "bx5732lowecpm")
                && StringUtils.isEqual(ExtraBusinessHelperByBase.isBaseAbtest, "bx5732lowecpm")
                && StringUtils.isEqual(ExtraBusinessHelperByBase.isExtraAbtest, "is_extra_bx5735lowecpm")
                || StringUtils.isEqual(AppActivity.abtest, "bx5732other")
                && StringUtils.isEqual(ExtraBusinessHelperByBase.isBaseAbtest, "bx5732other")
                && StringUtils.isEqual(ExtraBusinessHelperByBase.isExtraAbtest, "is_extra_bx5735other");
    }

    /**
     * This tests the tag passed in. Besides "bx6101us" it accepts the three bx6221 tags and
     * "bx6101other".
     */
    public static boolean isBx6101UsSetTag(String tag) {
        return StringUtils.isEqual(tag, "bx6101us") ||
                StringUtils.isEqual(tag, "bx6221eu")||
                StringUtils.isEqual(tag, "bx6221jkc")||
                StringUtils.isEqual(tag, "bx6221lowecpm") ||
                StringUtils.isEqual(tag, "bx6101other");
    }

    public static boolean isBx4804OrAdDebugEnabled() {
        // || stops at the first true operand, so RemoteSwitchReader.isSwitch22() is called only
        // when abtest is not "bx4804t1".
        return StringUtils.isEqual(AppActivity.abtest, "bx4804t1") || RemoteSwitchReader.isSwitch22();
    }

    /**
     * This matches eight values, including eu groups such as "bx6428eu" and groups without a
     * region suffix such as "bx6502".
     */
    public static boolean isBx6428UsVariant() {
        return  StringUtils.isEqual(AppActivity.abtest, "bx6428us") ||
                StringUtils.isEqual(AppActivity.abtest, "bx6722") ||
                StringUtils.isEqual(AppActivity.abtest, "bx6723") ||
                StringUtils.isEqual(AppActivity.abtest, "bx6428eu") ||
                StringUtils.isEqual(AppActivity.abtest, "bx6502") ||
                StringUtils.isEqual(AppActivity.abtest, "bx6503") ||
                StringUtils.isEqual(AppActivity.abtest, "bx6522") ||
                StringUtils.isEqual(AppActivity.abtest, "bx6523");
    }

    /**
     * abtest 与 is 基础分组同为 bx5732 某一分组，且 is 扩展分组为对应的 is_extra_bx5736
     */
    public static boolean isExtraBx5736Enabled() {
        // This has the same grouping as isExtraBx5732Enabled and differs only in needing the
        // is_extra_bx5736 prefix on the extra value.
        return StringUtils.isEqual(AppActivity.abtest, "bx5732us")
                && StringUtils.isEqual(ExtraBusinessHelperByBase.isBaseAbtest, "bx5732us")
                && StringUtils.isEqual(ExtraBusinessHelperByBase.isExtraAbtest, "is_extra_bx5736us")
                || StringUtils.isEqual(AppActivity.abtest, "bx5732eu")
                && StringUtils.isEqual(ExtraBusinessHelperByBase.isBaseAbtest, "bx5732eu")
                && StringUtils.isEqual(ExtraBusinessHelperByBase.isExtraAbtest, "is_extra_bx5736eu")
                || StringUtils.isEqual(AppActivity.abtest, "bx5732jkc")
                && StringUtils.isEqual(ExtraBusinessHelperByBase.isBaseAbtest, "bx5732jkc")
                && StringUtils.isEqual(ExtraBusinessHelperByBase.isExtraAbtest, "is_extra_bx5736jkc")
                || StringUtils.isEqual(AppActivity.abtest, "bx5732lowecpm")
                && StringUtils.isEqual(ExtraBusinessHelperByBase.isBaseAbtest, "bx5732lowecpm")
                && StringUtils.isEqual(ExtraBusinessHelperByBase.isExtraAbtest, "is_extra_bx5736lowecpm")
                || StringUtils.isEqual(AppActivity.abtest, "bx5732other")
                && StringUtils.isEqual(ExtraBusinessHelperByBase.isBaseAbtest, "bx5732other")
                && StringUtils.isEqual(ExtraBusinessHelperByBase.isExtraAbtest, "is_extra_bx5736other");
    }

}
