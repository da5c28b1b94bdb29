package org.cocos2dx.javascript.model;

import android.text.TextUtils;

import adsupport.AdGroupHelper;
import adunit.DynamicAdunitConfig;
import com.zaldetec.juggle.common.utils.ExtraBusinessHelperByBase;
import com.zaldetec.juggle.common.utils.StringUtils;
import diagnostics2.ExceptionReporter;

import org.cocos2dx.javascript.AppActivity;

/**
 * Every check reads static fields at call time and caches nothing. Results follow whatever
 * AppActivity.abtest and the ExtraBusinessHelperByBase fields hold at that moment.
 */
public abstract class AbTestFlags {

    public static boolean enabled = true;

    /** rv 额外广告 bx6403 分组：us / jkc / t8fh / other，需同时命中 abtest 与 base 分组 */
    public static boolean isRvExtraBx6403Enabled() {
        // All three values must name the same region: the current group, the rv base group and the
        // rv extra group. Abtest "bx6402us" with base "bx6402jkc" is false, even when the extra
        // value is "is_rv_extra_bx6403jkc".
        return (StringUtils.equals("bx6402us", AppActivity.abtest)
                && StringUtils.equals("bx6402us", ExtraBusinessHelperByBase.isRvBaseAbtest)
                && StringUtils.equals("is_rv_extra_bx6403us", ExtraBusinessHelperByBase.isRvExtraAbtest))
                || (StringUtils.equals("bx6402jkc", AppActivity.abtest)
                && StringUtils.equals("bx6402jkc", ExtraBusinessHelperByBase.isRvBaseAbtest)
                && StringUtils.equals("is_rv_extra_bx6403jkc", ExtraBusinessHelperByBase.isRvExtraAbtest))
                || (StringUtils.equals("bx6402t8fh", AppActivity.abtest)
                && StringUtils.equals("bx6402t8fh", ExtraBusinessHelperByBase.isRvBaseAbtest)
                && StringUtils.equals("is_rv_extra_bx6403t8fh", ExtraBusinessHelperByBase.isRvExtraAbtest))
                || (StringUtils.equals("bx6402other", AppActivity.abtest)
                && StringUtils.equals("bx6402other", ExtraBusinessHelperByBase.isRvBaseAbtest)
                && StringUtils.equals("is_rv_extra_bx6403other", ExtraBusinessHelperByBase.isRvExtraAbtest));
    }

    /** bx4602 / bx4604 分组 */
    public static boolean isBx4602Or4604Enabled() {
        // Exact match only. A suffixed group such as "bx4602other" gives false.
        return StringUtils.equals(AppActivity.abtest, "bx4602")
                || StringUtils.equals(AppActivity.abtest, "bx4604");
    }

    /** bx6128other 分组 */
    public static boolean isBx6128OtherEnabled() {
        return StringUtils.equals(AppActivity.abtest, "bx6128other");
    }

    /** bx4902 各分组（bx4903other 另需 isAllowed()） */
    public static boolean isBx4902GroupEnabled() {
        // bx4903other also needs AdGroupHelper.isAllowed(). The && only calls it when the group
        // string matches. Matching is exact, so "bx4903us" is not accepted here.
        return StringUtils.equals(AppActivity.abtest, "bx4902other")
                || (StringUtils.equals(AppActivity.abtest, "bx4903other") && AdGroupHelper.isAllowed())
                || StringUtils.equals(AppActivity.abtest, "bx4904nous")
                || StringUtils.equals(AppActivity.abtest, "bx4904nous")
                || StringUtils.equals(AppActivity.abtest, "bx4902other_bx4908")
                || StringUtils.equals(AppActivity.abtest, "bx4908other")
                || StringUtils.equals(AppActivity.abtest, "bx4907other")
                || StringUtils.equals(AppActivity.abtest, "bx4909other")
                || StringUtils.equals(AppActivity.abtest, "bx4968_bx4966")
                || StringUtils.equals(AppActivity.abtest, "bx4968_bx4966_bx5025")
                || StringUtils.equals(AppActivity.abtest, "bx4902other_bx5026")
                || StringUtils.equals(AppActivity.abtest, "bx4902other_bx5027")
                || StringUtils.equals(AppActivity.abtest, "bx4902other_bx5028");
    }

    /** 给定分组是否为 bx4810 分组 */
    public static boolean isBx4810Region(String region) {
        // Tests the passed string, not AppActivity.abtest, so callers can check any group name,
        // such as a stored one.
        return StringUtils.equals(region, "bx4810us")
                || StringUtils.equals(region, "bx4810other");
    }

    /** rv 额外广告 bx6404 分组 */
    public static boolean isRvExtraBx6404Enabled() {
        // This is the same three-way match as isRvExtraBx6403Enabled and uses the same bx6402 base
        // groups. Only the extra value ("bx6404" instead of "bx6403") decides which of the two
        // methods is true.
        return (StringUtils.equals("bx6402us", AppActivity.abtest)
                && StringUtils.equals("bx6402us", ExtraBusinessHelperByBase.isRvBaseAbtest)
                && StringUtils.equals("is_rv_extra_bx6404us", ExtraBusinessHelperByBase.isRvExtraAbtest))
                || (StringUtils.equals("bx6402jkc", AppActivity.abtest)
                && StringUtils.equals("bx6402jkc", ExtraBusinessHelperByBase.isRvBaseAbtest)
                && StringUtils.equals("is_rv_extra_bx6404jkc", ExtraBusinessHelperByBase.isRvExtraAbtest))
                || (StringUtils.equals("bx6402t8fh", AppActivity.abtest)
                && StringUtils.equals("bx6402t8fh", ExtraBusinessHelperByBase.isRvBaseAbtest)
                && StringUtils.equals("is_rv_extra_bx6404t8fh", ExtraBusinessHelperByBase.isRvExtraAbtest))
                || (StringUtils.equals("bx6402other", AppActivity.abtest)
                && StringUtils.equals("bx6402other", ExtraBusinessHelperByBase.isRvBaseAbtest)
                && StringUtils.equals("is_rv_extra_bx6404other", ExtraBusinessHelperByBase.isRvExtraAbtest));
    }

    /** bx3602 分组 */
    public static boolean isBx3602Enabled() {
        return StringUtils.equals(AppActivity.abtest, "bx3602");
    }

    /** bx4902 各分组扩展（含 bx5026/5027/5028 及后续分组） */
    public static boolean isBx4902GroupExtendedEnabled() {
        // This list contains every group of isBx4902GroupEnabled plus later ones. A group that
        // should pass both checks must be added to both lists. bx4903other keeps its extra
        // AdGroupHelper.isAllowed() condition here as well.
        return StringUtils.equals(AppActivity.abtest, "bx4902other")
                || (StringUtils.equals(AppActivity.abtest, "bx4903other") && AdGroupHelper.isAllowed())
                || StringUtils.equals(AppActivity.abtest, "bx4904nous")
                || StringUtils.equals(AppActivity.abtest, "bx4908other")
                || StringUtils.equals(AppActivity.abtest, "bx4902other_bx4908")
                || StringUtils.equals(AppActivity.abtest, "bx4907other")
                || StringUtils.equals(AppActivity.abtest, "bx4909other")
                || StringUtils.equals(AppActivity.abtest, "bx4968_bx4966")
                || StringUtils.equals(AppActivity.abtest, "bx4968_bx4966_bx5025")
                || StringUtils.equals(AppActivity.abtest, "bx4902other_bx5026")
                || StringUtils.equals(AppActivity.abtest, "bx4902other_bx5027")
                || StringUtils.equals(AppActivity.abtest, "bx4902other_bx5028")
                || StringUtils.equals(AppActivity.abtest, "bx5102other")
                || StringUtils.equals(AppActivity.abtest, "bx5202other")
                || StringUtils.equals(AppActivity.abtest, "bx5203other")
                || StringUtils.equals(AppActivity.abtest, "bx5205other")
                || StringUtils.equals(AppActivity.abtest, "bx5208other")
                || StringUtils.equals(AppActivity.abtest, "bx5209other")
                || StringUtils.equals(AppActivity.abtest, "bx5206other")
                || StringUtils.equals(AppActivity.abtest, "bx5207other")
                || StringUtils.equals(AppActivity.abtest, "bx5310other")
                || StringUtils.equals(AppActivity.abtest, "bx5311other")
                || StringUtils.equals(AppActivity.abtest, "bx5406other")
                || StringUtils.equals(AppActivity.abtest, "bx5407other")
                || StringUtils.equals(AppActivity.abtest, "bx5312other")
                || StringUtils.equals(AppActivity.abtest, "bx5313other")
                || StringUtils.equals(AppActivity.abtest, "bx5314other")

                || StringUtils.equals(AppActivity.abtest, "bx203201in")

                || StringUtils.equals(AppActivity.abtest, "bx5403")

                || StringUtils.equals(AppActivity.abtest, "bx5501other")
                || StringUtils.equals(AppActivity.abtest, "bx5502other")

                || StringUtils.equals(AppActivity.abtest, "bx5525other")
                || StringUtils.equals(AppActivity.abtest, "bx5522other")
                || StringUtils.equals(AppActivity.abtest, "bx5503")
                || StringUtils.equals(AppActivity.abtest, "bx5504")
                || StringUtils.equals(AppActivity.abtest, "bx5506other")

                || StringUtils.equals(AppActivity.abtest, "bx5701other")
                || StringUtils.equals(AppActivity.abtest, "bx5602other")
                || StringUtils.equals(AppActivity.abtest, "bx5603other")
                || StringUtils.equals(AppActivity.abtest, "bx5604other")
                || StringUtils.equals(AppActivity.abtest, "bx5903t3f4")
                || StringUtils.equals(AppActivity.abtest, "bx5622other")
                || StringUtils.equals(AppActivity.abtest, "bx5623other")
                || StringUtils.equals(AppActivity.abtest, "bx6001other")
                || StringUtils.equals(AppActivity.abtest, "bx6010other")
                || StringUtils.equals(AppActivity.abtest, "bx6002other")
                || StringUtils.equals(AppActivity.abtest, "bx6003other")
                || StringUtils.equals(AppActivity.abtest, "bx6005other")
                || StringUtils.equals(AppActivity.abtest, "bx6008other")
                || StringUtils.equals(AppActivity.abtest, "bx6004other")
                || StringUtils.equals(AppActivity.abtest, "bx6024other")
                || StringUtils.equals(AppActivity.abtest, "bx6022other")
                || StringUtils.equals(AppActivity.abtest, "bx6023other")
                || StringUtils.equals(AppActivity.abtest, "bx6027other")
                || StringUtils.equals(AppActivity.abtest, "bx6124lowecpm")
                || StringUtils.equals(AppActivity.abtest, "bx6125lowecpm")
                || StringUtils.equals(AppActivity.abtest, "bx6132other")
                || StringUtils.equals(AppActivity.abtest, "bx6133other")

                || StringUtils.equals(AppActivity.abtest, "bx5933t3f4");
    }

    /** 当前分组下该广告位是否命中 */
    public static boolean isAdUnitAllowed(String adUnitId) {
        // Each group is tied to one per-unit check. The first block, bx5102other through
        // bx203201in, uses AdGroupHelper.isTestDeviceId. The later block uses
        // isInterstitialBiddingAdUnit. A group missing here returns false for every ad unit, even
        // when isBx4902GroupExtendedEnabled accepts it. bx5403 is such a group, and its per-unit
        // check is isCorridor3Match. A group added to the extended list needs an entry here with
        // the matching check.
        return (StringUtils.equals(AppActivity.abtest, "bx5102other") && AdGroupHelper.isTestDeviceId(adUnitId))
                || (StringUtils.equals(AppActivity.abtest, "bx5202other") && AdGroupHelper.isTestDeviceId(adUnitId))
                || (StringUtils.equals(AppActivity.abtest, "bx5203other") && AdGroupHelper.isTestDeviceId(adUnitId))
                || (StringUtils.equals(AppActivity.abtest, "bx5205other") && AdGroupHelper.isTestDeviceId(adUnitId))
                || (StringUtils.equals(AppActivity.abtest, "bx5208other") && AdGroupHelper.isTestDeviceId(adUnitId))
                || (StringUtils.equals(AppActivity.abtest, "bx5209other") && AdGroupHelper.isTestDeviceId(adUnitId))
                || (StringUtils.equals(AppActivity.abtest, "bx5206other") && AdGroupHelper.isTestDeviceId(adUnitId))
                || (StringUtils.equals(AppActivity.abtest, "bx5207other") && AdGroupHelper.isTestDeviceId(adUnitId))
                || (StringUtils.equals(AppActivity.abtest, "bx5310other") && AdGroupHelper.isTestDeviceId(adUnitId))
                || (StringUtils.equals(AppActivity.abtest, "bx5311other") && AdGroupHelper.isTestDeviceId(adUnitId))
                || (StringUtils.equals(AppActivity.abtest, "bx5406other") && AdGroupHelper.isTestDeviceId(adUnitId))
                || (StringUtils.equals(AppActivity.abtest, "bx5407other") && AdGroupHelper.isTestDeviceId(adUnitId))
                || (StringUtils.equals(AppActivity.abtest, "bx5312other") && AdGroupHelper.isTestDeviceId(adUnitId))
                || (StringUtils.equals(AppActivity.abtest, "bx5313other") && AdGroupHelper.isTestDeviceId(adUnitId))
                || (StringUtils.equals(AppActivity.abtest, "bx5314other") && AdGroupHelper.isTestDeviceId(adUnitId))
                || (StringUtils.equals(AppActivity.abtest, "bx203201in") && AdGroupHelper.isTestDeviceId(adUnitId))

                || (StringUtils.equals(AppActivity.abtest, "bx5503") && isInterstitialBiddingAdUnit(adUnitId))
                || (StringUtils.equals(AppActivity.abtest, "bx5504") && isInterstitialBiddingAdUnit(adUnitId))

                || (StringUtils.equals(AppActivity.abtest, "bx5501other") && isInterstitialBiddingAdUnit(adUnitId))
                || (StringUtils.equals(AppActivity.abtest, "bx5502other") && isInterstitialBiddingAdUnit(adUnitId))

                || (StringUtils.equals(AppActivity.abtest, "bx5525other") && isInterstitialBiddingAdUnit(adUnitId))
                || (StringUtils.equals(AppActivity.abtest, "bx5506other") && isInterstitialBiddingAdUnit(adUnitId))

                || (StringUtils.equals(AppActivity.abtest, "bx5522other") && isInterstitialBiddingAdUnit(adUnitId))
                || (StringUtils.equals(AppActivity.abtest, "bx5701other") && isInterstitialBiddingAdUnit(adUnitId))
                || (StringUtils.equals(AppActivity.abtest, "bx5602other") && isInterstitialBiddingAdUnit(adUnitId))
                || (StringUtils.equals(AppActivity.abtest, "bx5603other") && isInterstitialBiddingAdUnit(adUnitId))
                || (StringUtils.equals(AppActivity.abtest, "bx5604other") && isInterstitialBiddingAdUnit(adUnitId))
                || (StringUtils.equals(AppActivity.abtest, "bx5903t3f4") && isInterstitialBiddingAdUnit(adUnitId))
                || (StringUtils.equals(AppActivity.abtest, "bx5622other") && isInterstitialBiddingAdUnit(adUnitId))
                || (StringUtils.equals(AppActivity.abtest, "bx5623other") && isInterstitialBiddingAdUnit(adUnitId))
                || (StringUtils.equals(AppActivity.abtest, "bx6001other") && isInterstitialBiddingAdUnit(adUnitId))
                || (StringUtils.equals(AppActivity.abtest, "bx6010other") && isInterstitialBiddingAdUnit(adUnitId))
                || (StringUtils.equals(AppActivity.abtest, "bx6002other") && isInterstitialBiddingAdUnit(adUnitId))
                || (StringUtils.equals(AppActivity.abtest, "bx6003other") && isInterstitialBiddingAdUnit(adUnitId))
                || (StringUtils.equals(AppActivity.abtest, "bx6005other") && isInterstitialBiddingAdUnit(adUnitId))
                || (StringUtils.equals(AppActivity.abtest, "bx6008other") && isInterstitialBiddingAdUnit(adUnitId))
                || (StringUtils.equals(AppActivity.abtest, "bx6004other") && isInterstitialBiddingAdUnit(adUnitId))
                || (StringUtils.equals(AppActivity.abtest, "bx6024other") && isInterstitialBiddingAdUnit(adUnitId))
                || (StringUtils.equals(AppActivity.abtest, "bx6022other") && isInterstitialBiddingAdUnit(adUnitId))
                || (StringUtils.equals(AppActivity.abtest, "bx6023other") && isInterstitialBiddingAdUnit(adUnitId))
                || (StringUtils.equals(AppActivity.abtest, "bx6027other") && isInterstitialBiddingAdUnit(adUnitId))
                || (StringUtils.equals(AppActivity.abtest, "bx6124lowecpm") && isInterstitialBiddingAdUnit(adUnitId))
                || (StringUtils.equals(AppActivity.abtest, "bx6125lowecpm") && isInterstitialBiddingAdUnit(adUnitId))
                || (StringUtils.equals(AppActivity.abtest, "bx6132other") && isInterstitialBiddingAdUnit(adUnitId))
                || (StringUtils.equals(AppActivity.abtest, "bx6132other") && isInterstitialBiddingAdUnit(adUnitId))
                || (StringUtils.equals(AppActivity.abtest, "bx6133other") && isInterstitialBiddingAdUnit(adUnitId))
                || (StringUtils.equals(AppActivity.abtest, "bx5933t3f4") && isInterstitialBiddingAdUnit(adUnitId));

    }

    /** bx4903 分组 */
    public static boolean isBx4903Enabled() {
        // Accepts both bx4903 regions. Unlike the bx4902 lists, bx4903other needs no
        // AdGroupHelper.isAllowed() here.
        return StringUtils.equals(AppActivity.abtest, "bx4903us")
                || StringUtils.equals(AppActivity.abtest, "bx4903other");
    }

    /** rv 额外广告 bx6409 分组 */
    public static boolean isRvExtraBx6409Enabled() {
        // The base groups here differ in name per region, so the suffix of the group alone does
        // not predict the extra value. bx6221lowecpm is the one group that accepts two extra
        // values, "_five" and "_thirteen". Either one gives true.
        return (StringUtils.equals("bx9965us", AppActivity.abtest)
                && StringUtils.equals("bx9965us", ExtraBusinessHelperByBase.isRvBaseAbtest)
                && StringUtils.equals("is_rv_extra_bx6409us", ExtraBusinessHelperByBase.isRvExtraAbtest))
                || (StringUtils.equals("bx6221eu", AppActivity.abtest)
                && StringUtils.equals("bx6221eu", ExtraBusinessHelperByBase.isRvBaseAbtest)
                && StringUtils.equals("is_rv_extra_bx6409eu", ExtraBusinessHelperByBase.isRvExtraAbtest))
                || (StringUtils.equals("bx6401jkc", AppActivity.abtest)
                && StringUtils.equals("bx6401jkc", ExtraBusinessHelperByBase.isRvBaseAbtest)
                && StringUtils.equals("is_rv_extra_bx6409jkc", ExtraBusinessHelperByBase.isRvExtraAbtest))
                || (StringUtils.equals("bx6221lowecpm", AppActivity.abtest)
                && StringUtils.equals("bx6221lowecpm", ExtraBusinessHelperByBase.isRvBaseAbtest)
                && StringUtils.equals("is_rv_extra_bx6409lowecpm_five", ExtraBusinessHelperByBase.isRvExtraAbtest))
                || (StringUtils.equals("bx6221lowecpm", AppActivity.abtest)
                && StringUtils.equals("bx6221lowecpm", ExtraBusinessHelperByBase.isRvBaseAbtest)
                && StringUtils.equals("is_rv_extra_bx6409lowecpm_thirteen", ExtraBusinessHelperByBase.isRvExtraAbtest))
                || (StringUtils.equals("bx6101other", AppActivity.abtest)
                && StringUtils.equals("bx6101other", ExtraBusinessHelperByBase.isRvBaseAbtest)
                && StringUtils.equals("is_rv_extra_bx6409other", ExtraBusinessHelperByBase.isRvExtraAbtest));
    }

    /** bx5957 分组 */
    public static boolean isBx5957Enabled() {
        return StringUtils.equals(AppActivity.abtest, "bx5957t3f4");
    }

    /** banner 额外广告 bx6127 分组 */
    public static boolean isBannerExtraEnabled3() {
        // Group, banner base group and banner extra group must all agree. For bx6027other the
        // extra value ends in "_low", not "other", so a new region cannot be added just by copying
        // the suffix.
        return (StringUtils.equals(AppActivity.abtest, "bx6101us")
                && StringUtils.equals(ExtraBusinessHelperByBase.bannerBaseAbtest, "bx6101us")
                && StringUtils.equals(ExtraBusinessHelperByBase.bannerExtraAbtest, "banner_extra_bx6127us"))
                || (StringUtils.equals(AppActivity.abtest, "bx6027eu")
                && StringUtils.equals(ExtraBusinessHelperByBase.bannerBaseAbtest, "bx6027eu")
                && StringUtils.equals(ExtraBusinessHelperByBase.bannerExtraAbtest, "banner_extra_bx6127eu"))
                || (StringUtils.equals(AppActivity.abtest, "bx6101jkc")
                && StringUtils.equals(ExtraBusinessHelperByBase.bannerBaseAbtest, "bx6101jkc")
                && StringUtils.equals(ExtraBusinessHelperByBase.bannerExtraAbtest, "banner_extra_bx6127jkc"))
                || (StringUtils.equals(AppActivity.abtest, "bx6027other")
                && StringUtils.equals(ExtraBusinessHelperByBase.bannerBaseAbtest, "bx6027other")
                && StringUtils.equals(ExtraBusinessHelperByBase.bannerExtraAbtest, "banner_extra_bx6127_low"))
                || (StringUtils.equals(AppActivity.abtest, "bx6101other")
                && StringUtils.equals(ExtraBusinessHelperByBase.bannerBaseAbtest, "bx6101other")
                && StringUtils.equals(ExtraBusinessHelperByBase.bannerExtraAbtest, "banner_extra_bx6127other"));
    }

    /** bx5403 分组下，判断是否为服务端下发插屏广告位列表中的第 3 个 */
    public static boolean isCorridor3Match(String adUnitId) {
        // Gives true only for bx5403 with dynamic ad unit ids on and a non-empty id equal to the
        // chosen server entry. Every other path, including a thrown exception, ends in false.
        try {
            // The dynamic ad unit switch is checked before the group. With dynamic ids off, even
            // bx5403 always gets false.
            if (DynamicAdunitConfig.isAllowDynamicAdunitIds()) {
                if (StringUtils.equals(AppActivity.abtest, "bx5403")) {
                    // Index 2 is passed, so the third comma-separated entry of the server
                    // interstitial list is the one compared. For "a,b,c,d" only an ad unit id of
                    // "c" gives true. An empty picked entry makes the check below return false
                    // instead of comparing.
                    String corridorAdunitId = AdGroupHelper.getSubStringAt(DynamicAdunitConfig.getServerInterstitialAdunitIds(), ",", 2);
                    // Both sides must be non-empty. An empty or null ad unit id never matches, not
                    // even against an empty entry.
                    if (!TextUtils.isEmpty(corridorAdunitId) && !TextUtils.isEmpty(adUnitId)) {
                        return corridorAdunitId.equals(adUnitId);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception while reading or splitting the server list is reported here and turns
            // into false, so callers never see it thrown. Reports from this method are filed under
            // these location strings.
            ExceptionReporter.reportException(e, "org/cocos2dx/javascript/model/ConfigModel", "loadCorridor3AdunitByBiddingFailOrShowByMuiltAdIds");
        }
        return false;
    }

    /** bx4904 分组 */
    public static boolean isBx4904GroupEnabled() {
        // Accepts both bx4904 groups. Only "bx4904nous" also appears in the bx4902 lists, so
        // "bx4904us" passes this check but not those.
        return StringUtils.equals(AppActivity.abtest, "bx4904us")
                || StringUtils.equals(AppActivity.abtest, "bx4904nous");
    }
}
